package com.mirovik.calculatorplus.Helpers

import java.math.BigInteger

/**
 * Fraction arithmetic for the fraction tool. An expression is "A op B" with op one of + - * / and
 * each operand a mixed number "W_N/D" or a fraction "N/D". The answer is in lowest terms, as a
 * mixed number, a fraction or a whole number: "1_1/2 - 3/4" gives "3/4", "1/2 + 3/4" gives
 * "1_1/4", "1/2 * 4/1" gives "2"; a negative answer carries its sign on the first part ("-1_1/4",
 * "-1/4"). On a malformed operand or a zero denominator the message goes to onError and "" is
 * returned.
 */
object FracCalculator {

    private class Fraction(num: BigInteger, den: BigInteger) {
        val num: BigInteger
        val den: BigInteger

        init {
            // A zero denominator stays zero (calc reports it); den is never negative.
            val g = num.gcd(den)
            val gcd = if (g.signum() == 0) BigInteger.ONE else g
            this.num = num / gcd
            this.den = den / gcd
        }
    }

    fun calc(expression: String, onError: (String) -> Unit): String {
        val (first, operator, second) = expression.trim().split(Regex("\\s+"))
        val a = parse(first)
        val b = parse(second)
        if (a == null || b == null) {
            onError("Invalid fraction")
            return ""
        }
        if (a.den.signum() == 0 || b.den.signum() == 0) {
            onError("Denominator cannot be zero")
            return ""
        }
        val result = when (operator) {
            "+" -> Fraction(a.num * b.den + b.num * a.den, a.den * b.den)
            "-" -> Fraction(a.num * b.den - b.num * a.den, a.den * b.den)
            "*" -> Fraction(a.num * b.num, a.den * b.den)
            else -> {
                // "/"
                if (b.num.signum() == 0) {
                    onError("Cannot divide by zero")
                    return ""
                }
                Fraction(a.num * b.den, a.den * b.num)
            }
        }
        return format(result)
    }

    private fun parse(text: String): Fraction? {
        val match = Regex("^(?:(\\d+)_)?(\\d+)/(\\d+)$").find(text) ?: return null
        val (whole, num, den) = match.destructured
        val denominator = BigInteger(den)
        var numerator = BigInteger(num)
        if (whole.isNotEmpty()) numerator += BigInteger(whole) * denominator
        return Fraction(numerator, denominator)
    }

    private fun format(f: Fraction): String {
        if (f.den == BigInteger.ONE) return f.num.toString()
        val sign = if (f.num.signum() < 0) "-" else ""
        val abs = f.num.abs()
        if (abs < f.den) return "$sign$abs/${f.den}"
        return "$sign${abs / f.den}_${abs % f.den}/${f.den}"
    }
}
