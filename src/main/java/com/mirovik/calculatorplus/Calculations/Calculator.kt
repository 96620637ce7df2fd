package com.mirovik.calculatorplus.Calculations

import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext
import java.math.RoundingMode

// Why the last Calculator.evaluate gave no finite number; the screens reset them before each call.
var division_by_0 = false
var domain_error = false
var syntax_error = false
var is_infinity = false
var require_real_number = false

class Calculator(private val precision: Int) {

    /**
     * Value of a cleaned expression (see Expression), rounded to precision decimal places. NaN or
     * an infinity comes back where the expression has no finite value, with the flag telling why.
     */
    fun evaluate(expression: String, isDegreeModeActivated: Boolean): Double {
        division_by_0 = false
        domain_error = false
        syntax_error = false
        is_infinity = false
        require_real_number = false
        return try {
            val value = Parser(prepareExpression(expression), isDegreeModeActivated).parse()
                .setScale(precision, RoundingMode.HALF_UP).toDouble()
            is_infinity = value.isInfinite()
            value
        } catch (f: Fault) {
            when (f.kind) {
                Fault.Kind.SYNTAX -> syntax_error = true
                Fault.Kind.DIVISION_BY_ZERO -> division_by_0 = true
                Fault.Kind.DOMAIN -> domain_error = true
                Fault.Kind.NOT_REAL -> {
                    domain_error = true
                    require_real_number = true
                }
                Fault.Kind.OVERFLOW -> is_infinity = true
            }
            f.value
        }
    }
}

/** Closes the brackets left open at the end of expression. */
fun tryBalancingBrackets(expression: String): String {
    val open = expression.count { it == '(' } - expression.count { it == ')' }
    return if (open > 0) expression + ")".repeat(open) else expression
}

/** Drops spaces and the operators left dangling at the end, so "5+" reads as "5". */
fun prepareExpression(expression: String): String =
    expression.replace(" ", "").trimEnd('+', '-', '*', '/', '^', '×', '÷', '−')

/**
 * Value of a machine expression as plain decimal text (up to 15 significant digits), trigonometry
 * in degrees when mode is "deg". Otherwise "Can't divide by zero", "Infinity"/"-Infinity" beyond
 * the range of a Double, "NaN" outside a function's domain, or "*" when it does not parse.
 */
fun getResult(expression: String, mode: String): String = try {
    val value = Parser(expression, mode == "deg").parse()
    val double = value.toDouble()
    if (double.isInfinite()) double.toString()
    else value.round(MathContext(15)).stripTrailingZeros().toPlainString()
} catch (f: Fault) {
    when (f.kind) {
        Fault.Kind.SYNTAX -> "*"
        Fault.Kind.DIVISION_BY_ZERO -> "Can't divide by zero"
        Fault.Kind.OVERFLOW -> f.value.toString()
        else -> "NaN"
    }
}

internal class Fault(val kind: Kind, val value: Double = Double.NaN) : Exception() {
    enum class Kind { SYNTAX, DIVISION_BY_ZERO, DOMAIN, NOT_REAL, OVERFLOW }
}

/**
 * Recursive descent over the expression, lowest precedence first: + and - (where "a+b%" adds b
 * percent of a), then * / and implicit multiplication ("2(3)", "2π"), unary signs, ^ (right to
 * left, "-2^2" = -4), postfix ! and %, then numbers, π, e, √, brackets and functions. A bracket
 * still open at the end counts as closed.
 */
private class Parser(private val s: String, private val degrees: Boolean) {
    private var i = 0
    private var percentTail = false
    private var termIsPercent = false

    fun parse(): BigDecimal {
        val value = sum()
        if (i < s.length) throw Fault(Fault.Kind.SYNTAX)
        return value
    }

    private fun sum(): BigDecimal {
        var left = term()
        while (i < s.length && (s[i] == '+' || s[i] == '-' || s[i] == '−')) {
            val minus = s[i++] != '+'
            var right = term()
            if (termIsPercent) right = left.multiply(right, MC)
            left = fit(if (minus) left.subtract(right, MC) else left.add(right, MC))
        }
        return left
    }

    private fun term(): BigDecimal {
        var left = unary()
        var factors = 1
        while (i < s.length) {
            left = when {
                s[i] == '*' || s[i] == '×' -> { i++; fit(left.multiply(unary(), MC)) }
                s[i] == '/' || s[i] == '÷' -> { i++; divide(left, unary()) }
                s[i].isDigit() || s[i] == '.' || s[i] == '(' || s[i] == '√' || s[i].isLetter() ->
                    fit(left.multiply(unary(), MC))
                else -> break
            }
            factors++
        }
        termIsPercent = factors == 1 && percentTail
        return left
    }

    private fun unary(): BigDecimal = when {
        i < s.length && (s[i] == '-' || s[i] == '−') -> { i++; unary().negate() }
        i < s.length && s[i] == '+' -> { i++; unary() }
        else -> power()
    }

    private fun power(): BigDecimal {
        val base = postfix()
        if (i < s.length && s[i] == '^') {
            i++
            val exponent = unary()
            percentTail = false
            return power(base, exponent)
        }
        return base
    }

    private fun postfix(): BigDecimal {
        var value = primary()
        percentTail = false
        while (i < s.length && (s[i] == '!' || s[i] == '%')) {
            percentTail = s[i++] == '%'
            value = if (percentTail) value.movePointLeft(2) else factorial(value)
        }
        return value
    }

    private fun primary(): BigDecimal {
        if (i >= s.length) throw Fault(Fault.Kind.SYNTAX)
        val c = s[i]
        if (c.isDigit() || c == '.') return number()
        if (c == '(') { i++; return group() }
        if (c == 'π') { i++; return PI }
        if (c == '√') {
            i++
            val x = unary()
            if (x.signum() < 0) throw Fault(Fault.Kind.NOT_REAL)
            return fromDouble(Math.sqrt(x.toDouble()))
        }
        for (name in FUNCTIONS) {
            if (s.startsWith("$name(", i)) {
                i += name.length + 1
                return function(name, group())
            }
        }
        if (c == 'e') { i++; return E }
        throw Fault(Fault.Kind.SYNTAX)
    }

    // The inside of a bracket whose '(' is already read.
    private fun group(): BigDecimal {
        val value = sum()
        if (i < s.length) {
            if (s[i] != ')') throw Fault(Fault.Kind.SYNTAX)
            i++
        }
        return value
    }

    private fun number(): BigDecimal {
        val start = i
        while (i < s.length && (s[i].isDigit() || s[i] == '.')) i++
        // Exponent as Double.toString writes it, e.g. "1.0E-5"; a lone 'e' is Euler's number.
        if (i < s.length && s[i] == 'E') {
            var j = i + 1
            if (j < s.length && (s[j] == '-' || s[j] == '+')) j++
            if (j < s.length && s[j].isDigit()) {
                while (j < s.length && s[j].isDigit()) j++
                i = j
            }
        }
        return s.substring(start, i).toBigDecimalOrNull() ?: throw Fault(Fault.Kind.SYNTAX)
    }

    private fun function(name: String, x: BigDecimal): BigDecimal = when (name) {
        "sin", "cos", "tan" -> {
            val angle = if (degrees) {
                val turn = x.remainder(FULL_TURN)
                if (name == "tan" && turn.remainder(HALF_TURN).abs().compareTo(RIGHT_ANGLE) == 0) {
                    throw Fault(Fault.Kind.DOMAIN)
                }
                Math.toRadians(turn.toDouble())
            } else x.toDouble()
            val y = when (name) {
                "sin" -> Math.sin(angle)
                "cos" -> Math.cos(angle)
                else -> Math.tan(angle)
            }
            // What is left of a zero after rounding the angle, e.g. cos(90°) = 6e-17.
            if (Math.abs(y) < 1e-15) BigDecimal.ZERO else fromDouble(y)
        }
        "ln", "log" -> {
            if (x.signum() <= 0) {
                throw Fault(Fault.Kind.DOMAIN, if (x.signum() == 0) Double.NEGATIVE_INFINITY else Double.NaN)
            }
            fromDouble(if (name == "ln") Math.log(x.toDouble()) else Math.log10(x.toDouble()))
        }
        "exp" -> fromDouble(Math.exp(x.toDouble()))
        else -> {
            val y = when (name) {
                "asin", "sin⁻¹" -> Math.asin(x.toDouble())
                "acos", "cos⁻¹" -> Math.acos(x.toDouble())
                else -> Math.atan(x.toDouble())
            }
            fromDouble(if (degrees) Math.toDegrees(y) else y)
        }
    }

    private fun divide(a: BigDecimal, b: BigDecimal): BigDecimal {
        if (b.signum() == 0) {
            throw Fault(
                Fault.Kind.DIVISION_BY_ZERO,
                if (a.signum() == 0) Double.NaN else a.signum() * Double.POSITIVE_INFINITY
            )
        }
        return fit(a.divide(b, MC))
    }

    private fun power(a: BigDecimal, b: BigDecimal): BigDecimal {
        val whole = b.signum() == 0 || b.stripTrailingZeros().scale() <= 0
        if (a.signum() == 0) {
            if (b.signum() < 0) throw Fault(Fault.Kind.DIVISION_BY_ZERO, Double.POSITIVE_INFINITY)
            return if (b.signum() == 0) BigDecimal.ONE else BigDecimal.ZERO
        }
        if (!whole && a.signum() < 0) throw Fault(Fault.Kind.NOT_REAL)
        val digits = b.toDouble() * log10(a.abs())
        val negative = a.signum() < 0 && b.toBigInteger().testBit(0)
        if (digits > LIMIT) throw Fault(Fault.Kind.OVERFLOW, if (negative) Double.NEGATIVE_INFINITY else Double.POSITIVE_INFINITY)
        if (digits < -LIMIT) return BigDecimal.ZERO
        return if (whole && b.abs() <= MAX_EXACT_EXPONENT) fit(a.pow(b.intValueExact(), MC))
        else fromDouble(Math.pow(a.toDouble(), b.toDouble()))
    }

    private fun factorial(n: BigDecimal): BigDecimal {
        if (n.signum() < 0 || n.stripTrailingZeros().scale() > 0) throw Fault(Fault.Kind.DOMAIN)
        // 171! is beyond what a Double holds.
        if (n > MAX_FACTORIAL) throw Fault(Fault.Kind.OVERFLOW, Double.POSITIVE_INFINITY)
        var product = BigInteger.ONE
        for (k in 2..n.toInt()) product = product.multiply(BigInteger.valueOf(k.toLong()))
        return BigDecimal(product)
    }

    private fun log10(x: BigDecimal): Double = Math.log10(x.unscaledValue().toDouble()) - x.scale()

    // Keeps numbers within 10^±LIMIT: beyond that an overflow, below it zero.
    private fun fit(x: BigDecimal): BigDecimal {
        if (x.signum() == 0) return x
        val exponent = x.precision() - x.scale() - 1
        if (exponent > LIMIT) throw Fault(Fault.Kind.OVERFLOW, x.signum() * Double.POSITIVE_INFINITY)
        return if (exponent < -LIMIT) BigDecimal.ZERO else x
    }

    // A Double from Math, cut to the 15 digits it is good for (asin(0.5)° = 30.000000000000004).
    private fun fromDouble(d: Double): BigDecimal = when {
        d.isNaN() -> throw Fault(Fault.Kind.DOMAIN)
        d.isInfinite() -> throw Fault(Fault.Kind.OVERFLOW, d)
        else -> BigDecimal(d).round(MathContext(15))
    }

    companion object {
        val MC: MathContext = MathContext.DECIMAL128
        const val LIMIT = 1000
        val PI = BigDecimal("3.141592653589793238462643383279503")
        val E = BigDecimal("2.718281828459045235360287471352662")
        val FULL_TURN = BigDecimal(360)
        val HALF_TURN = BigDecimal(180)
        val RIGHT_ANGLE = BigDecimal(90)
        val MAX_FACTORIAL = BigDecimal(170)
        val MAX_EXACT_EXPONENT = BigDecimal(9999)
        val FUNCTIONS = listOf("sin⁻¹", "cos⁻¹", "tan⁻¹", "asin", "acos", "atan", "sin", "cos", "tan", "log", "ln", "exp")
    }
}
