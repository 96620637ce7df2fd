package com.mirovik.calculatorplus.Widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.prepareExpression
import com.mirovik.calculatorplus.Calculations.getResult
import com.mirovik.calculatorplus.Calculations.tryBalancingBrackets
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.regex.Pattern

/**
 * AppWidgetProvider instances are short-lived, so state that must survive between clicks lives in
 * the companion object and lasts as long as the process.
 */
class CalculatorWidget : AppWidgetProvider() {

    companion object {
        /**
         * NaN until the first evaluation succeeds. Later clicks reformat this value with the
         * current format settings instead of evaluating again.
         */
        var result = Double.NaN
        private var isreplaceans = false
        var iseuqaldataInsert = false
        var secondClick = false

    }
    /**
     * Must be assigned before equal_click runs; every branch adds the text view to it, and the
     * early clear at the top is outside the try.
     */
    private lateinit var views: RemoteViews
    private var helper: Helper = Helper()
    private var isDegreeModeActivated: Boolean = false
    private val df: DecimalFormat = DecimalFormat()
    /**
     * Both separators are read once from the default locale when the instance is built and passed
     * to getCleanExpression.
     */
    private val decimalSeparatorSymbol: String = DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    private val groupingSeparatorSymbol: String = DecimalFormatSymbols.getInstance().groupingSeparator.toString()

    // Evaluates the entered expression and shows the result, or an error, in the widget.
    fun equal_click(outputText: String?, inputtext: String?, textRemoteView: RemoteViews, context: Context)
    {
        // The !! makes a null output or input throw NullPointerException before anything is shown.
        updateResultDisplay(inputtext!!,outputText!!,context,textRemoteView)
        textRemoteView.setTextViewText(R.id.input, inputtext)
        // An empty output only clears the display; it does not return, so the steps below still
        // run.
        if(outputText.isEmpty())
        {
            setVisibilityGone()
            textRemoteView.setTextViewText(R.id.output, "")
            saveTextOutput(context,"")
            views.addView(R.id.layTextview, textRemoteView)

        }
        var fomatedreult = ""
        if (secondClick) {
            secondClick = false
            // An output containing "0.0" is shown with the plain DecimalFormat instead of the
            // user's format position and limit.
            if (!outputText.contains("0.0")) {
                fomatedreult = helper.getFormattedDigits(context,result,SharedPref.newInstance(context).getInt("select_formate_position",0),SharedPref.newInstance(context).getInt("select_Limit_presesure",1))
                textRemoteView.setTextViewText(R.id.output, fomatedreult)
                saveTextOutput(context,fomatedreult)
                views.addView(R.id.layTextview, textRemoteView)
                setVisibility()
            } else {
                textRemoteView.setTextViewText(R.id.output, df.format(result))
                saveTextOutput(context,df.format(result))
                views.addView(R.id.layTextview, textRemoteView)
            }
        } else {
            secondClick = false
        }
        // Evaluation runs only while iseuqaldataInsert is set. The successful branches clear it
        // after writing history, so a repeated click does not store the same entry twice.
        if (iseuqaldataInsert) {
            secondClick = false
            isreplaceans = true
            var numberDigits: Int
            try {
                val exp: com.mirovik.calculatorplus.Calculations.Expression =
                    Expression()
                val evaluatedInput = exp.getCleanExpression(
                    inputtext,
                    decimalSeparatorSymbol,
                    groupingSeparatorSymbol
                )
                val numberPrecision = SharedPref.newInstance(context).numberPrecision
                // A null precision throws here; the catch at the bottom handles it.
                numberDigits = numberPrecision!!.toInt()
                result =
                    Calculator(numberDigits).evaluate(
                        evaluatedInput,
                        isDegreeModeActivated
                    ).toDouble()
                val new_input = inputtext.trim().replace(",", "")
                var numberOfOperators = 0
                // Brackets and π count as operators too. For example, "5+3!" gives 2 and "171!"
                // gives 1.
                for (i in 0 until new_input.length) {
                    val c = new_input[i]
                    if (c == '+' || c == '-' || c == '÷' || c == '×' || c == '^' || c == '!' || c == 'π' || c == '(' || c == ')') {
                        numberOfOperators++
                    }
                }
                var preSign: String =
                    if (numberOfOperators >= 2) {
                        getTextBetweenSecondLastSignAndExclamation(new_input)
                    } else {
                        // With fewer than two operators, the operand of '!' is everything before
                        // the first '!'. For example, "171!" gives "171".
                        val indexOfExclamation = inputtext.indexOf('!')
                        if (indexOfExclamation != -1) {
                            inputtext.substring(0, indexOfExclamation)
                        } else {
                            ""
                        }
                    }
                preSign = preSign.replace(",", "")
                var NumberBeforeSign: Double
                NumberBeforeSign =
                    if (preSign != "" && preSign != "(" && preSign != ")" && preSign != "()" && preSign != ")(") {
                        preSign.toDouble()
                    } else {
                        -1.0
                    }
                val expression = helper.formatstring(getInputExpression(context),SharedPref.newInstance(context).getInt("select_formate_position",0))
                if (expression.endsWith("/0")) {
                    fomatedreult = "Can't divide by zero"
                } else if (NumberBeforeSign != -1.0 && NumberBeforeSign > 170) {
                    fomatedreult = context.getString(R.string.infinity)
                }
                else
                {
                    val reExp = prepareExpression(tryBalancingBrackets(expression))
                    // This string is used only for the sentinel checks, the dot count and the
                    // emptiness test. Most display branches show the value in result, which
                    // Calculator produced.
                    fomatedreult = getResult(reExp, "deg")
                }
                // Zero or one dot means a plain number and goes through the syntax checks. More
                // dots skip straight to formatting result.
                var dotCount = 0
                for (element in fomatedreult) {
                    if (element == '.') {
                        dotCount++
                    }
                }
                val new_input_string = inputtext.trim()
                val firstOpenParanthesisIndex = new_input_string.indexOf('(')
                // This is the character right after the first '('. ')' is a placeholder when there
                // is no '(' or it is the last character. For example, "(!5" gives '!'.
                val afterospningparaindex: Char =
                    if(firstOpenParanthesisIndex == new_input_string.length - 1 || firstOpenParanthesisIndex < 0) {
                        ')'
                    }
                    else {
                        new_input_string[firstOpenParanthesisIndex + 1]
                    }
                // The open and close bracket counts must match at the check further down, or
                // "Error" is shown.
                val pattern = Pattern.compile("([(])")
                val matcher = pattern.matcher(new_input_string)
                var numberOfOpeningParanthesis = 0
                while (matcher.find()) {
                    numberOfOpeningParanthesis++
                }
                val pattern1 = Pattern.compile("([)])")
                val matcher1 = pattern1.matcher(new_input_string)
                var numberOfClosingParanthesis = 0
                while (matcher1.find()) {
                    numberOfClosingParanthesis++
                }
                if (fomatedreult == "Can't divide by zero") {
                    textRemoteView.setTextViewText(
                        R.id.output,
                        "Can't divide by zero"
                    )
                    saveTextOutput(context,"Can't divide by zero")
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()
                } else if (fomatedreult == context.getString(R.string.infinity)) {
                    textRemoteView.setTextViewText(
                        R.id.output,
                        context.getString(R.string.infinity)
                    )
                    saveTextOutput(context,context.getString(R.string.infinity))
                    // Only the infinity case also stores the input text; the divide-by-zero case
                    // stores just the message.
                    saveText(context, inputtext)
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()
                } else {
                    // This branch does not return. An empty input then makes last() below throw
                    // NoSuchElementException, which the catch handles.
                    if (inputtext.isEmpty()) {
                        textRemoteView.setTextViewText(
                            R.id.output,
                            ""
                        )
                        saveTextOutput(context,"")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                    }
                    // The checks below return early with "Error" and leave iseuqaldataInsert set,
                    // so no history entry is written for them.
                    if (inputtext.last() == '^') {
                        textRemoteView.setTextViewText(R.id.output, "Error")
                        saveTextOutput(context,"Error")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                        return
                    }
                    if (inputtext.contains(")(!")) {
                        textRemoteView.setTextViewText(R.id.output, "Error")
                        saveTextOutput(context,"Error")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                        return
                    }
                    if (inputtext.contains("(") && !inputtext.contains(")")) {
                        textRemoteView.setTextViewText(R.id.output, "Error")
                        saveTextOutput(context,"Error")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                        return
                    }
                    if (inputtext.contains("()")) {
                        textRemoteView.setTextViewText(R.id.output, "Error")
                        saveTextOutput(context,"Error")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                        return
                    }
                    if (fomatedreult.isNotEmpty() ) {
                        if (inputtext.startsWith("(") && inputtext.contains(")") && inputtext.last() == '-') {
                            textRemoteView.setTextViewText(R.id.output, "Error")
                            saveTextOutput(context,"Error")
                            views.addView(R.id.layTextview, textRemoteView)
                            setVisibilityGone()
                        } else if (dotCount == 0 || dotCount == 1) {
                            if (inputtext.contains('(') && afterospningparaindex == '!') {
                                textRemoteView.setTextViewText(R.id.output, "Error")
                                saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview, textRemoteView)
                                setVisibilityGone()
                            } else if (inputtext.startsWith("(") && inputtext.last() == '%' && !containsNumbers(
                                    inputtext.trim())
                            ) {
                                textRemoteView.setTextViewText(R.id.output, "Error")
                                saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview, textRemoteView)
                                setVisibilityGone()
                            } else {
                                if (!inputtext.contains("^-")) {
                                    if (numberOfClosingParanthesis == numberOfOpeningParanthesis) {
                                        if (outputText != context.getString(R.string.infinity)) {
                                            fomatedreult = helper.getFormattedDigits(context,result,SharedPref.newInstance(context).getInt("select_formate_position",0),SharedPref.newInstance(context).getInt("select_Limit_presesure",1))
                                            // A negative zero from rounding is shown and saved as
                                            // "0".
                                            if (fomatedreult == "-0") {
                                                textRemoteView.setTextViewText(
                                                    R.id.output,
                                                    fomatedreult.replace("-", "")
                                                )
                                                saveTextOutput(context,fomatedreult.replace("-", ""))
                                            } else {
                                                textRemoteView.setTextViewText(R.id.output, fomatedreult)
                                                saveTextOutput(context,fomatedreult)
                                            }
                                            views.addView(R.id.layTextview, textRemoteView)
                                            // The output is read back from SharedPref under
                                            // OUTPUT_TEXT. That value drives the visibility test
                                            // and becomes the history entry.
                                            val lastDashInNumber = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT,"")
                                            // Double.toString switches to scientific notation
                                            // below 1e-3, so "E-" marks a tiny result and keeps
                                            // the extra views hidden. For example, 0.0001 prints
                                            // as "1.0E-4".
                                            if (result.toString().contains("E-")) {
                                                setVisibilityGone()
                                            } else if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.length < 14) {
                                                setVisibility()
                                            } else if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.startsWith("-") && lastDashInNumber.length < 14) {
                                                setVisibility()
                                            } else {
                                                setVisibilityGone()
                                            }
                                            // Both flags are cleared before dataInsert, so the
                                            // next click starts a new evaluation.
                                            secondClick = false
                                            iseuqaldataInsert = false
                                            dataInsert(lastDashInNumber, inputtext)
                                        }
                                    } else {
                                        textRemoteView.setTextViewText(R.id.output, "Error")
                                        saveTextOutput(context,"Error")
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()
                                    }
                                } else {
                                    // Input containing "^-" skips the bracket-balance test and
                                    // shows the getResult string as is.
                                    textRemoteView.setTextViewText(R.id.output, fomatedreult)
                                    saveTextOutput(context,fomatedreult)
                                    views.addView(R.id.layTextview, textRemoteView)
                                    val lastDashInNumber = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT,"")
                                    if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.length < 14) {
                                        setVisibility()
                                    } else if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.startsWith(
                                            "-"
                                        ) && lastDashInNumber.length < 14
                                    ) {
                                        setVisibility()
                                    } else {
                                        setVisibilityGone()
                                    }
                                    secondClick = false
                                    iseuqaldataInsert = false
                                    dataInsert(lastDashInNumber, inputtext)
                                }
                            }
                        } else {
                            fomatedreult = helper.getFormattedDigits(context,result,SharedPref.newInstance(context).getInt("select_formate_position",0),SharedPref.newInstance(context).getInt("select_Limit_presesure",1))
                            textRemoteView.setTextViewText(R.id.output, fomatedreult)
                            saveTextOutput(context,fomatedreult)
                            views.addView(R.id.layTextview, textRemoteView)
                            val lastDashInNumber = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT,"")

                            if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.length < 14) {
                                setVisibility()
                            } else if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.startsWith(
                                    "-"
                                ) && lastDashInNumber.length < 14) {
                                setVisibility()
                            } else {
                                setVisibilityGone()
                            }
                            secondClick = false
                            iseuqaldataInsert = false
                            dataInsert(lastDashInNumber, inputtext)
                        }
                    } else {
                        if (inputtext.contains("()")) {
                            textRemoteView.setTextViewText(R.id.output, "Error")
                            saveTextOutput(context,"Error")
                            views.addView(R.id.layTextview, textRemoteView)
                            setVisibilityGone()
                        } else {
                            // An empty getResult string clears the output first. One of the two
                            // outcomes below then overwrites it.
                            textRemoteView.setTextViewText(R.id.output, "")
                            saveTextOutput(context,"")
                            views.addView(R.id.layTextview, textRemoteView)
                            setVisibilityGone()
                            // This is true when result is a whole number: 4.0 gives 40.0 % 10.0 =
                            // 0.0. Such a result is then shown as infinity. NaN never matches,
                            // because NaN % 10.0 is NaN.
                            if (result * 10.0 % 10.0 == 0.0) {
                                textRemoteView.setTextViewText(
                                    R.id.output,
                                    context.getString(R.string.infinity)
                                )
                                saveTextOutput(context,context.getString(R.string.infinity))
                                views.addView(R.id.layTextview, textRemoteView)
                                setVisibilityGone()
                                return
                            }
                            // numberDigits now holds the format position, not the precision, and
                            // is passed as the format argument.
                            numberDigits = SharedPref.newInstance(context).getInt("select_formate_position",0)
                            fomatedreult = helper.getFormattedDigits(context,result,numberDigits,SharedPref.newInstance(context).getInt("select_Limit_presesure",1))
                            textRemoteView.setTextViewText(R.id.output, fomatedreult)
                            saveTextOutput(context,fomatedreult)
                            views.addView(R.id.layTextview, textRemoteView)
                            val lastDashInNumber = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT,"")
                            if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.length < 14) {
                                setVisibility()
                            } else if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.startsWith(
                                    "-"
                                ) && lastDashInNumber.length < 14
                            ) {
                                setVisibility()
                            } else {
                                setVisibilityGone()
                            }
                            secondClick = false
                            iseuqaldataInsert = false
                            dataInsert(lastDashInNumber, inputtext)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure (bad number text, missing precision, empty input) only hides the
                // extra views. The output keeps whatever was last set.
                e.printStackTrace()
                setVisibilityGone()
            }
        }
    }

}
