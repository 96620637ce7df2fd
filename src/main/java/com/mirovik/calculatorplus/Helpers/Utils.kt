package com.mirovik.calculatorplus.Helpers

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Number text helpers of the tool screens. Grouping is always "," and the decimal mark ".", which
 * is what the screens strip and parse back.
 */
object Utils {

    /**
     * Groups the whole part of a typed number by thousands and keeps the rest as typed, so
     * "1234.50" gives "1,234.50" and "12." stays "12.".
     */
    fun formatNumber(number: String): String {
        val dot = number.indexOf('.')
        val whole = if (dot < 0) number else number.substring(0, dot)
        val rest = if (dot < 0) "" else number.substring(dot)
        return whole.replace(Regex("(?<=\\d)(?=(\\d{3})+$)"), ",") + rest
    }

    /**
     * Money format with two decimals rounded half-up, "1234.5" gives "1,234.50". Also takes
     * Double.toString() forms such as "1.0E10"; "NaN" or "Infinity" throw NumberFormatException.
     */
    fun formatNumberFinance(number: String): String {
        val format = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(BigDecimal(number))
    }

    /**
     * Exact decimal of numerator / denominator with a recurring part in brackets: 1/4 gives
     * "0.25", 1/3 gives "0.(3)", 1/6 gives "0.1(6)".
     */
    fun fractionToDecimal(numerator: Int, denominator: Int): String {
        val num = numerator.toLong()
        val den = denominator.toLong()
        val result = StringBuilder()
        result.append(num / den)
        var remainder = num % den
        if (remainder == 0L) return result.toString()
        result.append('.')
        // Remembers where each remainder first gave a digit; a repeat marks the recurring part.
        val seen = HashMap<Long, Int>()
        while (remainder != 0L) {
            val start = seen[remainder]
            if (start != null) {
                result.insert(start, '(').append(')')
                break
            }
            seen[remainder] = result.length
            remainder *= 10
            result.append(remainder / den)
            remainder %= den
        }
        return result.toString()
    }

    /**
     * Fraction in lowest terms of a decimal whose recurring part may be in brackets: "0.5" gives
     * "1/2", "0.(3)" gives "1/3", "1.25" gives "5/4", "2" gives "2". Text of another shape gives "".
     */
    fun decimalToFraction(decimal: String): String {
        val match = Regex("^(\\d*)(?:\\.(\\d*)(?:\\((\\d+)\\))?)?$").find(decimal) ?: return ""
        val whole = match.groupValues[1]
        val fixed = match.groupValues[2]
        val recurring = match.groupValues[3]
        if (whole.isEmpty() && fixed.isEmpty() && recurring.isEmpty()) return ""
        val wholeAndFixed = BigInteger(whole + fixed + "0") / BigInteger.TEN
        var numerator = wholeAndFixed
        var denominator = BigInteger.TEN.pow(fixed.length)
        if (recurring.isNotEmpty()) {
            // x = W.F(R): x * 10^f * (10^r - 1) = WFR - WF.
            numerator = BigInteger(whole + fixed + recurring + "0") / BigInteger.TEN - wholeAndFixed
            denominator = denominator * (BigInteger.TEN.pow(recurring.length) - BigInteger.ONE)
        }
        val gcd = numerator.gcd(denominator)
        numerator /= gcd
        denominator /= gcd
        return if (denominator == BigInteger.ONE) numerator.toString() else "$numerator/$denominator"
    }

    fun closeKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
