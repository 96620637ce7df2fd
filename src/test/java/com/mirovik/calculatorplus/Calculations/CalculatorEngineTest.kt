/*
 * Checks the expression engine without any screen. calc first cleans display text the way the
 * keypad writes it (×, ÷, −, ⁻¹ and grouping commas) and then evaluates it to a Double. After each
 * evaluation the tests read the package-level error flags that evaluation left set. getResult is a
 * second path: it takes an already prepared string and an angle-mode word and returns text.
 * NumberFormatter's digit grouping is checked on its own.
 */
package com.mirovik.calculatorplus.Calculations

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CalculatorEngineTest {
    /**
     * "." and "," are passed as the two separators, so "log(1,000)" below is read as log of 1000.
     */
    private fun calc(display: String, degrees: Boolean = true): Double =
        Calculator(10).evaluate(Expression().getCleanExpression(display, ".", ","), degrees)

    @Test
    fun operatorsBindInTheRightOrder() {
        assertEquals(7.0, calc("1+2×3"), 0.0)
        // Power binds tighter than a leading minus, so this is −(2²) = −4, not (−2)² = 4.
        assertEquals(-4.0, calc("-2^2"), 0.0)
        // Power groups from the right: 2^(3^2) = 2^9 = 512, where (2^3)^2 would give 64.
        assertEquals(512.0, calc("2^3^2"), 0.0)
        assertEquals(0.25, calc("2^-2"), 0.0)
        // The factorial is applied before the power: 3! = 6, then 2^6 = 64.
        assertEquals(64.0, calc("2^3!"), 0.0)
        // ÷ and − group from the left: (10÷2)÷2 = 2.5 and (8−4)−3 = 1.
        assertEquals(2.5, calc("10÷2÷2"), 0.0)
        assertEquals(1.0, calc("8−4−3"), 0.0)
    }

    @Test
    fun bracketsNestImplyMultiplicationAndCloseAtTheEnd() {
        assertEquals(20.0, calc("2(3+(4−2))×2"), 0.0)
        // Brackets written next to each other or after a number multiply, so (1+1)(3) = 2×3 = 6.
        assertEquals(6.0, calc("(1+1)(3)"), 0.0)
        // An unclosed bracket is closed at the end, and a trailing operator is dropped, so "5×"
        // evaluates as 5.
        assertEquals(5.0, calc("(2+3"), 0.0)
        assertEquals(5.0, calc("5×"), 0.0)
        assertEquals("()", Expression().getCleanExpression("()", ".", ","))
        // Empty brackets pass through cleaning unchanged and only fail at evaluation, which
        // returns NaN and sets syntax_error.
        assertTrue(calc("()").isNaN() && syntax_error)
    }

    @Test
    fun percentIsAHundredthOrAShareOfTheLeftSum() {
        assertEquals(0.05, calc("5%"), 0.0)
        // After + or −, a percent is that share of the sum on its left: 10% of 200 is 20, giving
        // 220 and 180. After ×, it is a plain hundredth: 200 × 0.1 = 20.
        assertEquals(220.0, calc("200+10%"), 0.0)
        assertEquals(180.0, calc("200−10%"), 0.0)
        assertEquals(20.0, calc("200×10%"), 0.0)
    }

    @Test
    fun factorialAndItsLimits() {
        assertEquals(120.0, calc("5!"), 0.0)
        assertEquals(1.0, calc("0!"), 0.0)
        // A factorial of a non-integer is treated as a domain error rather than as a gamma value.
        assertTrue(calc("2.5!").isNaN() && domain_error)
        // 171! is beyond the largest double, so the result is +Infinity and is_infinity is set.
        assertEquals(Double.POSITIVE_INFINITY, calc("171!"), 0.0)
        assertTrue(is_infinity)
    }

    @Test
    fun functionsFollowTheAngleMode() {
        assertEquals(0.5, calc("sin(30)"), 0.0)
        // The tolerance is 0.0, so degree mode must give exactly 0 for cos(90), not a tiny
        // rounding remainder.
        assertEquals(0.0, calc("cos(90)"), 0.0)
        assertEquals(30.0, calc("sin⁻¹(0.5)"), 0.0)
        assertEquals(0.0, calc("sin(π)", degrees = false), 0.0)
        assertEquals(Math.PI / 4, calc("tan⁻¹(1)", degrees = false), 1e-10)
        assertEquals(3.0, calc("log(1,000)"), 0.0)
        assertEquals(2.0, calc("ln(e^2)"), 0.0)
        assertEquals(6.0, calc("2√9"), 0.0)
        assertEquals(100.0, calc("10^2"), 0.0)
    }

    @Test
    fun errorsSetTheirFlag() {
        // 5÷0 gives Infinity with division_by_0 set, and it is not also counted as a domain error.
        // 0÷0 gives NaN under the same flag.
        assertTrue(calc("5÷(2−2)").isInfinite() && division_by_0 && !domain_error)
        assertTrue(calc("0÷0").isNaN() && division_by_0)
        assertTrue(calc("√(−4)").isNaN() && domain_error && require_real_number)
        assertTrue(calc("tan(90)").isNaN() && domain_error)
        assertTrue(calc("ln(0)").isInfinite() && domain_error)
        assertTrue(calc("sin⁻¹(2)").isNaN() && domain_error)
        assertTrue(calc("5+×2").isNaN() && syntax_error)
        // A clean evaluation clears all four flags the earlier errors set, so a flag never leaks
        // into the next calculation.
        calc("1+1")
        assertTrue(!division_by_0 && !domain_error && !syntax_error && !is_infinity)
    }

    @Test
    fun getResultGivesTheShapesCallersParse() {
        // Whole results come back without ".0", for example "5" for (2+3 after bracket balancing.
        assertEquals("0.125", getResult(prepareExpression(tryBalancingBrackets("2^-3")), "deg"))
        assertEquals("5", getResult(prepareExpression(tryBalancingBrackets("(2+3")), "deg"))
        assertEquals("0.5", getResult("sin(30)", "deg"))
        // Division by zero yields a message rather than a number. Overflows yield "Infinity" or
        // "-Infinity", a square root of a negative yields "NaN", and "()" yields "*".
        assertEquals("Can't divide by zero", getResult("5/(1-1)", "deg"))
        assertEquals("Infinity", getResult("10^400^2", "deg"))
        assertEquals("-Infinity", getResult("-10^400", "deg"))
        assertEquals("NaN", getResult("√(-1)", "deg"))
        assertEquals("*", getResult("()", "deg"))
    }

    @Test
    fun formatRegroupsEveryNumberOnly() {
        // Existing grouping commas are dropped before regrouping, so "1,2" becomes 12 and
        // 1234567.8901 becomes 1,234,567.8901. The fraction digits are left ungrouped.
        assertEquals("1,234,567.8901+12×(1,000)", NumberFormatter.format("1234567.8901+1,2×(1000)"))
        assertEquals("1.0E-5", NumberFormatter.format("1.0E-5"))
        assertEquals("NaN", NumberFormatter.format("NaN"))
        // extractNumbers keeps grouping commas and a trailing point, and skips function names and
        // operators.
        assertEquals(listOf("1,234.5", "6", "7."), NumberFormatter.extractNumbers("1,234.5×sin(6)−7."))
    }
}
