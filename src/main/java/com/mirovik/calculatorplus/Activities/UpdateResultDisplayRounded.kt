/*
 * Decides what the output shows for formattedResult. When it equals calCulation's element, nothing
 * changes. Otherwise result is parsed from it, and the input text is checked in order, with the
 * first match winning: a tiny value, empty brackets, a leading ')', a trailing open '(', or a ')'
 * without any '('. The last case formats result with the user's settings. Each change restarts
 * updateResultDisplayTimer.
 */
package com.mirovik.calculatorplus.Activities

import com.mirovik.calculatorplus.Activities.GstCalculationActivity.Companion.output
import com.mirovik.calculatorplus.Activities.GstCalculationActivity.Companion.result
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

/**
 * Refreshes the output only when the formatted result differs from calCulation's value, then
 * restarts the display timer.
 */
fun GstCalculationActivity.showRoundedResult(calCulation: Ref.ObjectRef<String?>) {
    var nubers: List<String> = ("0123456789" + decimalSeparatorSymbol).toList()
        .map { it.toString() }

    val stringA = binding.inputCal.text.toString()

    var rightParentheses = 0
    val rightMatcher = Pattern.compile("([)])").matcher(stringA)
    while (rightMatcher.find()) rightParentheses++
    var leftParentheses = 0
    val leftMatcher = Pattern.compile("([(])").matcher(stringA)
    while (leftMatcher.find()) leftParentheses++
    val aa = stringA.indexOf(')')
    // The character just before the first ')'. For "5*(2)" it is '2', and for "5*()" it is '('. It
    // stays '(' when there is no ')' or the input starts with one.
    var value1 = '('
    if (aa != 0) {
        if (aa >= 0) {
            value1 = stringA[aa - 1]
        }
    }

    when {
        formattedResult != calCulation.element -> {
            // Grouping commas are stripped before parsing, so "1,234.5" becomes 1234.5.
            result = formattedResult!!.replace(",", "").toDouble()
            when {
                // Scientific-notation and leading "0.0" values use df instead of the user's digit
                // settings.
                result.toString().contains("E-") -> output.text = df.format(result)
                // For example, 0.05 prints as "0.05" and 0.00001 prints as "1.0E-5". Both are
                // caught before any bracket check.
                result.toString().startsWith("0.0") -> output.text = df.format(result)
                // A '(' right before the first ')' means empty parentheses, e.g. "5*()".
                binding.inputCal.text.toString()
                    .contains('(') && value1 == '(' && binding.inputCal.text.toString()
                    .contains(')') -> {
                    output.text = "Error"
                }

                binding.inputCal.text.toString().startsWith(')') -> {
                    output.text = "Error"
                }

                // An input ending in a '(' that has no ')' yet, e.g. "5*(", shows nothing rather
                // than an error.
                binding.inputCal.text.toString()
                    .endsWith('(') && !binding.inputCal.text.toString()
                    .contains(')') && !binding.inputCal.text.toString()
                    .endsWith(nubers.toString()) -> {
                    output.text = ""
                }

                // A closing parenthesis with no opening one is an error.
                binding.inputCal.text.contains(")") && !binding.inputCal.text
                    .contains("(") -> {
                    output.text = "Error"
                    setVisibilityGone()
                }

                else -> {
                    // The format and limit settings default to 0 and 1 when they were never saved.
                    val formattedDigits = helper.getFormattedDigits(
                        this,
                        result,
                        prefs.getInt("select_formate_position", 0),
                        prefs.getInt("select_Limit_presesure", 1)
                    )
                    // "-0" is shown as "0".
                    if (formattedDigits == "-0") output.text =
                        formattedDigits.replace("-", "") else output.text =
                        formattedDigits
                }

            }
            // The timer restarts only when the result changed, and it must already exist.
            updateResultDisplayTimer!!.start()
        }
    }
}
