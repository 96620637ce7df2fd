package com.mirovik.calculatorplus.Widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.getResult
import com.mirovik.calculatorplus.Calculations.prepareExpression
import com.mirovik.calculatorplus.Calculations.tryBalancingBrackets
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.util.regex.Matcher
import java.util.regex.Pattern

class CalculatorWidget : AppWidgetProvider() {
    companion object {
        /**
         * Companion fields are shared by every instance of this provider within the process.
         */
        var iseuqaldataInsert = false
        var result = Double.NaN
        var secondClick = false
    }

    private lateinit var views: RemoteViews
    private val decimalSeparatorSymbol: String = ""
    private var helper: Helper = Helper()
    private var isDegreeModeActivated = false
    private val groupingSeparatorSymbol: String = ""

    private fun getselectionstart(context: Context): Int {
        val text = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")
        // Length of the stored text, or 0 when none is stored.
        return text?.length ?: 0
    }

    /**
     * Evaluates the stored CALCULATE_TEXT and writes the preview into textRemoteView inside
     * layTextview, saving the same text with saveTextOutput. views must be initialised before this
     * call.
     */
    private fun CalculateExpression(context: Context, textRemoteView: RemoteViews) {
        try {
            val sharedPref = SharedPref.newInstance(context)
            val input = sharedPref.getString(SharedPref.CALCULATE_TEXT,"")

            // A null stored text throws here, and the catch blanks the output. The remove button
            // reads AC when the text is empty and ⌫ otherwise.
            if(input!!.length > 0) views.setTextViewText(R.id.remove_button,"⌫")
            else views.setTextViewText(R.id.remove_button,"AC")

            val evaluator =
                Expression().getCleanExpression(input.toString(), decimalSeparatorSymbol, groupingSeparatorSymbol)
            val precision = SharedPref.newInstance(context).getNumberPrecision()
            val calculator = Calculator(precision!!.toInt())
            // Stored in the companion field before any display choice, because later branches
            // format this value rather than finalResult.
            result = calculator.evaluate(evaluator, isDegreeModeActivated).toDouble()

            val regex1 = "([)])"
            val pattern1: Pattern = Pattern.compile(regex1)
            val matcher1: Matcher = pattern1.matcher(input.trim())
            var close = 0

            while (matcher1.find()) {
                close++
            }
            val regex = "([(])"

            val pattern: Pattern = Pattern.compile(regex)
            val matcher: Matcher = pattern.matcher(input.trim())

            var open: Int = 0

            while (matcher.find()) {
                open++
            }

            // Commas and dots are stripped so the digits around a separator join into one run for
            // the \d+ match. For example, "+1,200!" becomes "+1200!".
            val inputFirst = input.trim().replace(",", "").trim().replace(".", "")
            var params = 0

            // Count the signs and brackets in the expression
            inputFirst.forEachIndexed { index, it ->
                if (it == '+' || it == '-' || it == '÷' || it == '×' || it == '^' || it == '!' || it == 'π' || it == '(' || it == ')') {
                    params++
                }
            }

            var textBeforeBang: String = ""
            if (params >= 2) {
                textBeforeBang = getTextBetweenSecondLastSignAndExclamation(inputFirst)
            } else {
                val index = input.indexOf('!')
                if (index != -1) {
                    textBeforeBang = input.substring(0, index)
                }
            }
            val mainNumber: String = textBeforeBang.replace(",","")
            val number = if (mainNumber != "") mainNumber.toDouble() else -1.0


            val formatInput = helper.formatstring(getInputExpression(context), SharedPref.newInstance(context).getInt(
                "select_formate_position",0))

            val finalResult: String = when {
                formatInput.isNotEmpty() -> when {
                    formatInput.endsWith("/0") -> "Can't divide by zero"
                    // 170 is the largest whole number whose factorial fits in a Double; 171! is
                    // about 1.24e309, above Double.MAX_VALUE of about 1.8e308, so a larger
                    // factorial operand shows infinity instead of being evaluated.
                    number != -1.0 && number > 170 -> context.resources.getString(R.string.infinity)
                    // Only evaluated when the bracket counts match. An unbalanced input previews
                    // as "0".
                    close == open -> getResult(prepareExpression(tryBalancingBrackets(formatInput)), "deg")
                    else -> "0"
                }

                else -> "0"
            }

            // A count of 0 or 1 dots means finalResult is read as a single number. Any other count
            // shows the formatted result.
            var count = 0
            for (char in finalResult) { if (char == '.') { count++ } }

            // These branches save their message and return, so the later display logic never
            // overwrites it.
            if (finalResult == "Can't divide by zero") {
               textRemoteView.setTextViewText(R.id.output, "Can't divide by zero");saveTextOutput(context,"Can't divide by zero")
                views.addView(R.id.layTextview, textRemoteView)
                setVisibilityGone();return
            } else if (finalResult == context.getString(R.string.infinity)) {
                textRemoteView.setTextViewText(R.id.output, context.getString(R.string.infinity));
                saveTextOutput(context,context.getString(R.string.infinity))
                views.addView(R.id.layTextview, textRemoteView)
                setVisibilityGone();return
            }

            else if (input.length == 0){textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                views.addView(R.id.layTextview, textRemoteView) }
            else if (input.length != 0 && input.last() == '^'){textRemoteView.setTextViewText(R.id.output, "Error");saveTextOutput(context,"Error")
                views.addView(R.id.layTextview, textRemoteView)
                setVisibilityGone();return}
            // Character right after the first opening bracket, or ')' when there is none
            val fl_open = input.trim().indexOf('(')
            val fl = when {
                fl_open != input.trim().length - 1 && fl_open >= 0 -> input.trim()[fl_open + 1]
                else -> ')'
            }
            when {
                finalResult.isEmpty() -> {
                    textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()
                    // Whole-number results fail this test: 3.0 gives 30 % 10 = 0.0. Results with a
                    // tenths digit pass it: 2.5 gives 25 % 10 = 5.0. NaN also passes, since NaN
                    // never equals 0.0.
                    if (!(result * 10 % 10 == 0.0)) {
                        val displayString = helper.getFormattedDigits(
                            context,
                            result,
                            SharedPref.newInstance(context).getInt("select_formate_position",0),SharedPref.newInstance(context).getInt(
                            "select_Limit_presesure", 1))
                        textRemoteView.setTextViewText(R.id.output, displayString);saveTextOutput(context,displayString)
                        views.addView(R.id.layTextview, textRemoteView)
                    }
                    else{textRemoteView.setTextViewText(R.id.output, context.getString(R.string.infinity));saveTextOutput(context,context.getString(R.string.infinity))
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()}
                }
                !isSign(input.trim()) -> {
                    // A leading minus with only one sign counted, such as "-5", shows no preview.
                    if (input.startsWith("-") && params == 1) {
                        textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                        views.addView(R.id.layTextview, textRemoteView)
                    }
                    else if (count == 0  || count == 1) {
                        when {
                            (isSign(finalResult) && fl == '!') -> {}
                            input.startsWith("(") && input.last() == '%' && !containsNumbers(input.trim()) -> {
                                textRemoteView.setTextViewText(R.id.output, "Error");saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview, textRemoteView)
                                setVisibilityGone()
                            }
                            finalResult.toDouble().isInfinite() -> {
                                result = finalResult.toDouble()
                                val displayString = helper.getFormattedDigits(
                                    context,
                                    result,SharedPref.newInstance(context).getInt("select_formate_position",0),
                                    SharedPref.newInstance(context).getInt(
                                        "select_Limit_presesure", 1))
                                textRemoteView.setTextViewText(R.id.output, displayString)
                                saveTextOutput(context,displayString)
                                views.addView(R.id.layTextview, textRemoteView)
                            }
                            isSignedMinus(input) -> {
                                when {
                                    // With "^-" present, the raw finalResult is shown instead of
                                    // the formatted result.
                                    !input.contains("^-") -> {
                                        when {
                                            close == open -> {
                                                val displayString = helper.getFormattedDigits(
                                                    context,
                                                    result,
                                                    SharedPref.newInstance(context).getInt("select_formate_position",0),
                                                    SharedPref.newInstance(context).getInt(
                                                        "select_Limit_presesure", 1))
                                                textRemoteView.setTextViewText(R.id.output, displayString)
                                                saveTextOutput(context,displayString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                            }
                                            else -> {
                                                textRemoteView.setTextViewText(R.id.output, "Error")
                                                saveTextOutput(context,"Error")
                                                views.addView(R.id.layTextview, textRemoteView)
                                            }
                                        }
                                    }
                                    else -> {textRemoteView.setTextViewText(R.id.output, finalResult);saveTextOutput(context,finalResult)
                                        views.addView(R.id.layTextview, textRemoteView)}
                                }
                            }
                            else -> {textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                                views.addView(R.id.layTextview, textRemoteView)}
                        }
                    }
                    else {
                        val displayString = helper.getFormattedDigits(
                            context,
                            result,
                            SharedPref.newInstance(context).getInt("select_formate_position",0),SharedPref.newInstance(context).getInt(
                            "select_Limit_presesure", 1))
                        textRemoteView.setTextViewText(R.id.output, displayString);saveTextOutput(context,displayString)
                        views.addView(R.id.layTextview, textRemoteView)
                    }
                }
                else -> {textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                    views.addView(R.id.layTextview, textRemoteView)}
            }

        }catch (e:Exception){ e.printStackTrace()
            when {
                // Only an exception whose message is exactly "Overflow" shows infinity. Every
                // other failure shows an empty output.
                e.message == "Overflow" ->{
                    textRemoteView.setTextViewText(R.id.output, context.getString(R.string.infinity));saveTextOutput(context,context.getString(R.string.infinity))
                    views.addView(R.id.layTextview, textRemoteView)
                }
                else ->{textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                    views.addView(R.id.layTextview, textRemoteView)}
            } 
            // Runs after either catch branch.
            setVisibilityGone()
        }
    }

    private fun getTextBetweenSecondLastSignAndExclamation(input: String): String {
        // Captures the first run of digits that comes after one or more signs and is followed,
        // perhaps after more signs, by '!'. For example, "2+5!" gives "5" and "(3)!" gives "3". A
        // leading number with no sign before it, as in "12!", does not match and gives "".
        val regex = Regex("[\\+\\-\\×\\÷\\^π\\(\\)]+(\\d+)[\\+\\-\\×\\÷\\^π\\(\\)]*!")
        val result = regex.find(input)
        return result?.groups?.get(1)?.value ?: "" // Extract the number safely
    }

    fun containsNumbers(input: String?): Boolean {
        val pattern: Pattern = Pattern.compile("\\d")
        return pattern.matcher(input!!).find()
    }

    /**
     * Exact match only, so it is true when the whole text is a single operator or function token.
     * "sin(" is true and "sin(3" is false.
     */
    private fun isSign(text: String): Boolean =
        text == "-" || text == "+" || text == "×" || text == "÷" || text == "%" || text == "," || text == "(" || text == ")" || text == "√" || text == "π" || text == "^" || text == "!" || text == "sin(" || text == "cos(" || text == "tan(" || text == "log(" || text == "ln(" || text == "sin⁻¹(" || text == "cos⁻¹(" || text == "tan⁻¹("

    /**
     * Substring checks, except the comma, which must be the entire text.
     */
    private fun isSignedMinus(text: String): Boolean =
        text.contains("-") || text.contains("+") || text.contains("×") || text.contains("÷") || text.contains("%") || text == "," || text.contains('√') || text.contains('π') || text.contains("^") || text.contains('!') || text.contains("sin(") || text.contains(
            "cos("
        ) || text.contains("tan(") || text.contains("log(") || text.contains("ln(") || text.contains(
            "sin⁻¹("
        ) || text.contains("cos⁻¹(") || text.contains("tan⁻¹(")
}
