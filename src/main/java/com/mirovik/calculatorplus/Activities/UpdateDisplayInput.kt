/*
 * Inserts a typed value into the input field at the cursor. A lone decimal separator is dropped
 * when the number touching the cursor already has one. A value that holds a separator but is not
 * just the separator is spliced in, after any neighbouring decimal number is wrapped in
 * parentheses, and the rebuilt text is passed through NumberFormatter.format. In every other case
 * the caller's newValueFormatted is shown unchanged, so the caller must fill it first.
 */
package com.mirovik.calculatorplus.Activities

import com.mirovik.calculatorplus.Calculations.NumberFormatter
import kotlin.jvm.internal.Ref

fun GstCalculationActivity.updateDisplayInput(value: String, cursorStart: Int, suffix: String, newValueFormatted: Ref.ObjectRef<String>) {

    // Ignore a second decimal separator inside the number around the cursor
    if (value == decimalSeparatorSymbol) {
        if (binding.inputCal.text.toString().contains(decimalSeparatorSymbol) && binding.inputCal.text.toString().length > 0) {
            val prevChar: String

            // With the cursor at 0, or a non-number character just left of it, there is no
            // previous number; number characters here are digits, a backslash and the separator.
            if (cursorStart > 0) {
                val numberStopper = "0123456789\\" + decimalSeparatorSymbol
                val char = binding.inputCal.text.toString().substring(0, cursorStart)

                if (numberStopper.contains(char.last())) {
                    prevChar = NumberFormatter.extractNumbers(binding.inputCal.text.toString().substring(0, cursorStart)).last()
                } else {
                    prevChar = ""
                }
            } else {
                prevChar = ""
            }

            val nextChar: String

            // A cursor after the last character yields no following number.
            if (cursorStart < binding.inputCal.text.length) {
                nextChar = NumberFormatter.extractNumbers(binding.inputCal.text.toString().substring(cursorStart, binding.inputCal.text.length)).firstOrNull() ?: ""
            } else {
                nextChar = ""
            }

            if (prevChar.contains(decimalSeparatorSymbol) || nextChar.contains(decimalSeparatorSymbol)) {
                return
            }
        }
    }

    // Wrap decimal numbers in parentheses when a decimal value is inserted next to them
    if (binding.inputCal.text.length > 0 && cursorStart > 0) {
        if (value.contains(decimalSeparatorSymbol) && value != decimalSeparatorSymbol && !NumberFormatter.extractNumbers(value).isEmpty()) {
            // Only the first and last numbers in value are checked; if neither has the separator,
            // the text is left as the caller set it.
            val lastChar = NumberFormatter.extractNumbers(value).first()
            val nextChar = NumberFormatter.extractNumbers(value).last()

            if (lastChar.contains(decimalSeparatorSymbol) || nextChar.contains(decimalSeparatorSymbol)) {

                var prevChar = binding.inputCal.text.toString().substring(0, cursorStart)
                // After an operator or a constant, prevChar is empty.
                if (!"()*-/+^!√πe".contains(prevChar.last())){
                    prevChar = NumberFormatter.extractNumbers(prevChar).last()
                } else {
                    prevChar = ""
                }
                var nextChar = ""
                if (cursorStart < binding.inputCal.text.length - 1) {
                    nextChar = NumberFormatter.extractNumbers(binding.inputCal.text.toString().substring(cursorStart, binding.inputCal.text.length)).firstOrNull() ?: ""
                }

                var value = value
                var increment = 0

                if (prevChar.contains(decimalSeparatorSymbol)) {
                    prevChar = "($prevChar)"
                    increment = 2
                }

                if (nextChar.contains(decimalSeparatorSymbol)) {
                    value = "($value)"
                }

                // increment offsets the two added parentheses: for "2.5" with the cursor at 3, if
                // extractNumbers returns "2.5", prevChar becomes "(2.5)" of length 5, so the
                // prefix is substring(0, 3 + 2 - 5), which is empty, and the unwrapped number is
                // dropped.
                val prefix = binding.inputCal.text.toString().substring(0, cursorStart + increment - prevChar.length)
                val suffix = prefix + prevChar + value + suffix

                newValueFormatted.element = NumberFormatter.format(suffix)
            }
        }
    }

    binding.inputCal.setText(newValueFormatted.element)
}
