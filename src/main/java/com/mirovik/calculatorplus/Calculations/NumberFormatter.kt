package com.mirovik.calculatorplus.Calculations

import java.text.DecimalFormatSymbols

/** Groups the numbers inside an expression text with the device's separators. */
object NumberFormatter {
    val decimalSeparatorSymbol: String = DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    private val groupingSeparatorSymbol: String =
        DecimalFormatSymbols.getInstance().groupingSeparator.toString()

    /**
     * Regroups every number in text by thousands; everything else (signs, functions, "NaN",
     * "E-5") is kept, so only grouping separators are added or removed.
     */
    fun format(text: String): String {
        val out = StringBuilder()
        var i = 0
        while (i < text.length) {
            val end = numberEnd(text, i)
            if (end == i) {
                out.append(text[i++])
                continue
            }
            val number = text.substring(i, end)
            val point = number.indexOf(decimalSeparatorSymbol)
            val whole = (if (point < 0) number else number.substring(0, point))
                .replace(groupingSeparatorSymbol, "")
            whole.forEachIndexed { k, digit ->
                if (k > 0 && (whole.length - k) % 3 == 0) out.append(groupingSeparatorSymbol)
                out.append(digit)
            }
            if (point >= 0) out.append(number.substring(point))
            i = end
        }
        return out.toString()
    }

    /** The numbers in text in order, as written there (separators and decimal part included). */
    fun extractNumbers(text: String): List<String> {
        val numbers = ArrayList<String>()
        var i = 0
        while (i < text.length) {
            val end = numberEnd(text, i)
            if (end == i) i++ else {
                numbers.add(text.substring(i, end))
                i = end
            }
        }
        return numbers
    }

    // End of the number starting at start (digits with grouping separators between them, then an
    // optional decimal part), or start when no number starts there.
    private fun numberEnd(text: String, start: Int): Int {
        var i = start
        while (i < text.length) {
            if (text[i].isDigit()) i++
            else if (i > start && text.startsWith(groupingSeparatorSymbol, i) &&
                text.getOrNull(i + groupingSeparatorSymbol.length)?.isDigit() == true
            ) i += groupingSeparatorSymbol.length
            else break
        }
        if (text.startsWith(decimalSeparatorSymbol, i) &&
            (i > start || text.getOrNull(i + decimalSeparatorSymbol.length)?.isDigit() == true)
        ) {
            i += decimalSeparatorSymbol.length
            while (i < text.length && text[i].isDigit()) i++
        }
        return i
    }
}
