/*
 * Turns a Double into English words: the value is formatted to at most two decimals, the whole
 * part is spelled recursively in hundreds, thousands, lakhs and crores, and each fractional digit
 * is spelled separately after "point". Word pieces carry their own spaces, so convert collapses
 * doubled spaces and trims at the end.
 */
package com.mirovik.calculatorplus.Helpers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberToWordsConverter {
    /**
     * Indexed by value 0–19; each word keeps a trailing space, and slot 0 is empty so a zero
     * remainder adds nothing.
     */
    public static final String[] units = {"", "One ", "Two ", "Three ", "Four ", "Five ",
            "Six ", "Seven ", "Eight ", "Nine ", "Ten ", "Eleven ", "Twelve ", "Thirteen ",
            "Fourteen ", "Fifteen ", "Sixteen ", "Seventeen ", "Eighteen ", "Nineteen "};

    /**
     * Indexed by the tens digit; slots 0 and 1 stay empty because values under 20 come from units.
     */
    public static final String[] tens = {"", // 0
            "", // 1
            "Twenty", // 2
            "Thirty", // 3
            "Forty", // 4
            "Fifty", // 5
            "Sixty", // 6
            "Seventy", // 7
            "Eighty", // 8
            "Ninety" // 9
    };

    /**
     * Example convert(12.05, 1): "12.05" splits into "12" and "05", giving "Twelve " + " point " +
     * "Zero " + "Five ", which cleans to "Twelve point Zero Five".
     */
    public static String convert(Double numDouble, long zero) {
        // "#.##" keeps at most two fraction digits and drops trailing zeros, and Locale.US fixes
        // the separator as '.', so 7.0 becomes "7" and the split yields one part.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        String number = df.format(numDouble);
        String result = "";
        String zeroo = "";
        String[] val = number.split("\\.");

        // Zero is prefixed whenever the caller passes 0, whatever the whole part is.
        if (zero == 0) {
            zeroo = "Zero";
        }
        result = zeroo + convertDigits(Long.parseLong(val[0]));
        if (val.length > 1) {
            result = result + " point ";
            char digits[] = val[1].toCharArray();
            for (char numberString : digits) {
                int each = Character.getNumericValue(numberString);
                // units[0] is empty, so a zero digit needs its own word.
                result = result + (each == 0 ? "Zero " : units[each]);
            }
        }

        return result.toString().replace("  ", " ").trim();
    }


    private static String convertDigits(int value) {
        if (value < 0) {
            return "Minus " + convertDigits(-value);
        }
        if (value < 20) {
            return units[value];
        }
        if (value < 100) {
            return tens[value / 10] + ((value % 10 == 0) ? "" : " ") + units[value % 10];
        }
        if (value < 1000) {
            return units[value / 100] + " Hundred" + ((value % 100 == 0) ? "" : " ")
                    + convertDigits(value % 100);
        }
        // Example 45678: 45 gives "Forty Five ", then " Thousand", then 678 gives "Six Hundred
        // Seventy Eight ".
        if (value < 100000) {
            // 1000 - 100000
            return convertDigits(value / 1000) + " Thousand" + ((value % 10000 == 0) ? "" : " ")
                    + convertDigits(value % 1000);
        }
        if (value < 10000000) {
            // 100000 - 10000000
            return convertDigits(value / 100000) + " Lakhs" + ((value % 100000 == 0) ? "" : " ")
                    + convertDigits(value % 100000);
        }
        return convertDigits(value / 10000000) + " Crore" + ((value % 10000000 == 0) ? ""
                : " ") + convertDigits(value % 10000000);
    }

    /**
     * Handles only values outside int range itself, splitting off crores with long division until
     * the rest fits an int.
     */
    private static String convertDigits(long value) {
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            return convertDigits((int) value);
        }
        if (value < 0) {
            return "Minus " + convertDigits(-value);
        }
        // The remainder is below ten million, so the int cast cannot overflow.
        return convertDigits(value / 10000000) + " Crore" + ((value % 10000000 == 0) ? "" : " ")
                + convertDigits((int) (value % 10000000));
    }
}
