/*
 * Turns numbers into English words for display. convert is the entry point. With checknum 0 it
 * joins integer words to the decimal words from Convertwithpoint; otherwise it uses
 * ConvertWithoutpoint alone. ConvertWithoutpoint splits a Long into seven fixed three-digit groups
 * and spells each one with convertLessThanOneThousand. Convertwithpoint walks an Int integer part
 * a thousand at a time with convertThreeDigitsToWords, then reads the fraction digit by digit.
 * ConvertWithoutpoint also writes the object's numberLong and isMinus fields, which persist
 * between calls and are read through the getters.
 */
package com.mirovik.calculatorplus.Calculations

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object Words {
    /**
     * Holds the absolute value of the last Long given to ConvertWithoutpoint, or whatever
     * setNumberLong stored. It lives on the singleton, so every caller shares it.
     */
    private var numberLong: Long = 0
    /**
     * ConvertWithoutpoint sets this to true for negative input, and only setMinus clears it, so a
     * positive call after a negative one leaves it true.
     */
    private var isMinus = false

    /**
     * Scale words for Convertwithpoint, indexed by thousand-group. Its integer part is an Int, so
     * only indexes 0 to 3 are reached.
     */
    private val units = arrayOf("", "thousand", "million", "billion", "trillion")
    /**
     * Indexed by the tens digit. Only 2 to 9 are reached, because both converters look up values
     * under 20 in numNames.
     */
    private val tensNames = arrayOf(
        "",
        "ten ",
        "twenty ",
        "thirty ",
        "forty ",
        "fifty ",
        "sixty ",
        "seventy ",
        "eighty ",
        "ninety "
    )


    /**
     * Covers 0 to 19, so teens need no tens lookup. Entry 0 is empty, which lets a zero unit digit
     * add nothing, so twenty stays 'twenty '.
     */
    private val numNames = arrayOf(
        "",
        "one ",
        "two ",
        "three ",
        "four ",
        "five ",
        "six ",
        "seven ",
        "eight ",
        "nine ",
        "ten ",
        "eleven ",
        "twelve ",
        "thirteen ",
        "fourteen ",
        "fifteen ",
        "sixteen ",
        "seventeen ",
        "eighteen ",
        "nineteen "
    )

    /**
     * Spells 0 to 999 with a trailing space, or returns an empty string for 0. Example 342: 42 is
     * at least 20, so 'two ' and then 'forty ' are taken, leaving 3, which gives 'three hundred
     * forty two '. Example 115: 15 is under 20 and is looked up whole, giving 'one hundred fifteen
     * '.
     */
    fun convertLessThanOneThousand(number: Int): String {
        var current: String
        var number1 = number

        if (number1 % 100 < 20) {
            current = numNames[number1 % 100]
            number1 /= 100
        } else {
            current = numNames[number1 % 10]
            number1 /= 10

            current = tensNames[number1 % 10] + current
            number1 /= 10
        }
        // There is no hundreds digit, so no 'hundred' word is added.
        if (number1 == 0) return current
        return numNames[number1] + "hundred " + current
    }

    fun getNumberLong(): Long {
        return numberLong
    }

    fun setNumberLong(numberLong: Long) {
        this.numberLong = numberLong
    }

    fun isMinus(): Boolean {
        return isMinus
    }

    fun setMinus(minus: Boolean) {
        isMinus = minus
    }


    /**
     * number1 supplies the fraction digits, and the integer words for non-negative values. number
     * supplies the integer words for negative values and whenever checknum is not 0. Every branch
     * collapses double spaces and trims.
     */
    fun convert(number1: Double, number: Long, checknum: Int): String {

        if (checknum == 0) {
            // For a negative number1 not starting with '-0', Convertwithpoint writes no integer
            // words, because a negative integer part stops its loop at once. The 'minus' and
            // integer words therefore come from ConvertWithoutpoint(number). Example: -12.5 with
            // number -12 gives 'minus twelve point five'.
            return if (number1.toString().startsWith("-")) {
                // A '-0' prefix means the integer part is zero, which ConvertWithoutpoint would
                // render as plain 'zero' without a sign, so the sign is written here.
                if (number1.toString().startsWith("-0")) {
                    "minus zero ${Convertwithpoint(number1)}".replace("  ", " ").trim()
                } else
                    "${ConvertWithoutpoint(number)} ${Convertwithpoint(number1)}".replace("  ", " ").trim()
            } else {
                // Convertwithpoint writes nothing for a zero integer part, so 'zero' is prefixed
                // here.
                if (number.toInt() == 0) {
                    "zero ${Convertwithpoint(number1)}".replace("  ", " ").trim()
                } else {
                    Convertwithpoint(number1).replace("  ", " ").trim()
                }
            }
        }
        else{
           return ConvertWithoutpoint(number).replace("  ", " ").trim()
        }
    }

    private fun Convertwithpoint(number1: Double): String {
        // The pattern '#.##' with US symbols rounds to at most two fraction digits and drops
        // trailing zeros. It has no grouping separator and uses '.' as the decimal point, which is
        // what the split below relies on.
        val part2 = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        val numStr = part2.format(number1)

        val parts = numStr.split('.')
        // Keeps the pieces up to the last non-empty one, dropping trailing empty pieces.
        val arr = parts.subList(
            0,
            if (parts.isEmpty() || parts.indexOfLast { it.isNotEmpty() } < 0) 0 else parts.indexOfLast { it.isNotEmpty() } + 1
        ).toTypedArray()

        val absValue: Int = arr[0].toInt()
        var currentWords = ""
        var unitIndex = 0

        var num = absValue

        // Builds from the lowest group up, prepending each group. Example 1234.5: chunk 234 gives
        // 'two hundred thirty four', then chunk 1 prepends 'one thousand'. Zero chunks add
        // nothing, so 1000005 reads 'one million five'.
        while (num > 0) {
            val chunk = num % 1000
            if (chunk != 0) {
                currentWords = convertThreeDigitsToWords(chunk) + " " + units[unitIndex] + " " + currentWords
            }
            num /= 1000
            unitIndex++
        }
        if (arr.size > 1) {
            val decimalPart = arr[1]
            currentWords=  currentWords + "point "
            // Fraction digits are read one at a time, so .25 gives 'point two five'. The digit '0'
            // needs its own word because numNames[0] is empty.
            for (digit in decimalPart.toString().toCharArray()) {
                currentWords=  currentWords + if (digit == '0') "zero " else numNames[Character.getNumericValue(digit)]
            }
        }

        return currentWords.replace("  ", " ").trim()
    }

    /**
     * Works on the absolute value, kept in numberLong, and adds 'minus' only at the end.
     */
    private fun ConvertWithoutpoint(number: Long): String {
        numberLong = number
        if (number == 0L) {
            return "zero"
        }
        if (number.toString().startsWith("-")) {
            numberLong = number.toString().substring(1).toLong()
            isMinus = true
        }
        var snumber = numberLong.toString()

        // pad with "0"
        val mask = "000000000000000000000"
        // Pads to 21 digits so the seven three-digit groups sit at fixed offsets. Example: 1234567
        // becomes "000000000000001234567", which gives groups 0, 0, 0, 0, 1, 234 and 567.
        val df = DecimalFormat(mask)
        // A Long has at most 19 digits, so the 21-digit mask always fits and the leading group
        // never exceeds 9.
        snumber = df.format(numberLong)

        // Groups above billions, read from the left.
        val quintillions = snumber.substring(0, 3).toInt()
        val quadrillions = snumber.substring(3, 6).toInt()
        val trillions = snumber.substring(6, 9).toInt()
        // XXXnnnnnnnnn
        val billions = snumber.substring(9, 12).toInt()
        // nnnXXXnnnnnn
        val millions = snumber.substring(12, 15).toInt()
        // nnnnnnXXXnnn
        val hundredThousands = snumber.substring(15, 18).toInt()
        // nnnnnnnnnXXX
        val thousands = snumber.substring(18, 21).toInt()

        // Each nonzero group is spelled and followed by its scale word, while zero groups
        // contribute nothing, so 1000000000 gives 'one billion '.
        var tradBillions: String
        tradBillions = when (billions) {
            0 -> ""
            1 -> convertLessThanOneThousand(billions) + "billion "
            else -> convertLessThanOneThousand(billions) + "billion "
        }
        var result = (if (quintillions == 0) "" else convertLessThanOneThousand(quintillions) + "quintillion ") +
            (if (quadrillions == 0) "" else convertLessThanOneThousand(quadrillions) + "quadrillion ") +
            (if (trillions == 0) "" else convertLessThanOneThousand(trillions) + "trillion ") + tradBillions

        var tradMillions: String
        tradMillions = when (millions) {
            0 -> ""
            1 -> convertLessThanOneThousand(millions) + "million "
            else -> convertLessThanOneThousand(millions) + "million "
        }
        result = result + tradMillions

        var tradHundredThousands: String
        // This group holds digits 16 to 18, the count of thousands; thousands below holds the last
        // three digits. For 1234567 this gives 234 here and 567 there, producing 'one million two
        // hundred thirty four thousand five hundred sixty seven'.
        tradHundredThousands = when (hundredThousands) {
            0 -> ""
            1 -> "one thousand "
            else -> convertLessThanOneThousand(hundredThousands) + "thousand "
        }
        result = result + tradHundredThousands

        var tradThousand: String
        // Always appended; a zero last group returns an empty string.
        tradThousand = convertLessThanOneThousand(thousands)
        result = result + tradThousand

        // remove extra spaces!

        if (number < 0) result = "minus $result"
        // Strips leading whitespace before the final double-space collapse and trim.
        result = result.replaceFirst("^\\s+".toRegex(), "")
        result = result.replace("\\b\\s{2,}\\b".toRegex(), "")

        return result.replace("  ", " ").trim()
    }

    /**
     * Returns trimmed text with no trailing space, unlike convertLessThanOneThousand;
     * Convertwithpoint adds its own spaces around the scale word. Example 207: 'two hundred ' plus
     * numNames[7] gives 'two hundred seven'.
     */
    private fun convertThreeDigitsToWords(num: Int): String {
        var words = ""
        val hundreds = num / 100
        if (hundreds > 0) {
            words = numNames[hundreds] + "hundred "
        }
        val tensAndUnits = num % 100
        if (tensAndUnits >= 20) {
            words += tensNames[tensAndUnits / 10]
            words += numNames[tensAndUnits % 10]
        } else {
            words += numNames[tensAndUnits]
        }
        return words.replace("  ", " ").trim()
    }

}
