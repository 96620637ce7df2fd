package com.mirovik.calculatorplus.Widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.math.BigDecimal
import java.math.RoundingMode

class CalculatorWidget : AppWidgetProvider() {
    private val groupingSeparatorSymbol: String = "" // Default empty
    private val decimalSeparatorSymbol: String = "" // Default empty

    private val scientificFunctionsList = listOf("cos\u207B\u00B9(", "sin\u207B\u00B9(", "tan\u207B\u00B9(", "cos(", "sin(", "tan(", "ln(", "log(", "exp(")
    /**
     * Android creates a new receiver object for each broadcast, so only these companion fields
     * keep their values between taps; instance fields start over every time.
     */
    companion object {
        var result: Double = Double.NaN
        private var isreplaceans = false

        var iseuqaldataInsert = false

        var secondClick = false
    }

    /**
     * Must be assigned before backspaceButton, dot_click or changeSign run, or the first
     * views.addView throws UninitializedPropertyAccessException.
     */
    private lateinit var views: RemoteViews

    private fun roundResult(result: Double): Double {
        return if (result.isNaN() || result.isInfinite()) {
            result
        } else {
            // BigDecimal(Double) throws on NaN and infinities, so those are returned unchanged
            // above. Scale 12 with HALF_EVEN trims binary noise, e.g. 0.1 + 0.2 =
            // 0.30000000000000004 becomes 0.3.
            BigDecimal(result).setScale(12, RoundingMode.HALF_EVEN).toDouble()
        }
    }

    fun backspaceButton(textRemoteView: RemoteViews, context: Context) {
        val inputText = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")
        var newText = ""

        var caret: Int = getselectionstart(context)
        var removeFlag = false
        var decimalRemoved = false
        val lastcharbakspace = inputText!!.length

        // After "=", deletion works from the end of the text, not from the stored selection.
        if (isEqualLastAction) {

            caret = lastcharbakspace
            showResult(context,inputText,textRemoteView )
        }
        if (caret != 0 && inputText.length != 0) {
            // Function names are removed whole, so one backspace after "sin(" deletes all four
            // characters and moves the caret back by four.
            for (function in scientificFunctionsList) {
                if (inputText.subSequence(0, caret).toString().endsWith(function)) {
                    val temp = inputText.subSequence(0, caret - function.length).toString()
                    newText = temp + inputText.subSequence(caret, inputText.length)
                    caret -= function.length
                    removeFlag = true
                    showResult(context,inputText,textRemoteView )
                    break
                }
            }
            if (!removeFlag) {
                val text = inputText.subSequence(0, caret).toString()
                val numberText =
                    text.replace(groupingSeparatorSymbol, "")
                val groupingCount: Int = text.length - numberText.length
                val numberCount: Int = numberText.length
                var i: Int =
                    numberText.subSequence(0, numberText.length - 1).toString().length
                newText = numberText.subSequence(0, i).toString() + inputText.subSequence(
                    caret,
                    inputText.length
                )
                if (inputText[caret - 1] == decimalSeparatorSymbol[0]) {
                    decimalRemoved = true
                }
                showResult(context,inputText,textRemoteView )
            }
            // Count the digits that follow the caret.
            if (decimalRemoved) {
                var numberCount = 0
                while (caret < inputText.length && inputText[caret].isDigit()) {
                    caret++
                    numberCount++
                }
                // Digits after the caret divided by three, e.g. 7 digits give 2 groups.
                val groupingCount: Int = numberCount / 3

                showResult(context,inputText,textRemoteView )
            }
            val text = NumberFormatter.format(newText)
            // Shifts the caret by the number of characters the formatter added or removed.
            val caretPosition: Int = caret - (text.length - newText.length)
            textRemoteView.setTextViewText(R.id.input, text)
            saveText(context, text)
            views.addView(R.id.layTextview, textRemoteView)

            showResult(context,inputText,textRemoteView )

        }
    }

    fun showResult(context: Context, inputtext: String, textRemoteView: RemoteViews) {
        // Evaluation runs only when isSign reports false for the text.
        if (!isSign(inputtext)) {
            CalculateExpression(context,textRemoteView)
        }
    }

    private fun splitByOperators(input: String): Array<String> {
        val regex = "[+\\-×÷π^!]".toRegex()
        // Trailing empties are dropped but a leading one is kept, so "3+4×" gives ["3","4"] and
        // "-2" gives ["","2"].
        return regex.split(input)
            .dropLastWhile { it.isEmpty() }
            .toTypedArray<String>()
    }


    private fun countDots(input: String): Int {
        var dotCount = 0
        for (char in input.toCharArray()) {
            if (char == '.') {
                dotCount++
            }
        }
        return dotCount
    }

    private fun dot_click(text: String, textRemoteView: RemoteViews, context: Context) {
        val sharedPrefs: SharedPref = SharedPref.newInstance(context)
        val outputText: String? = sharedPrefs.getString(SharedPref.OUTPUT_TEXT, "")



        // && binds tighter than ||, so this reads (addDotvalue && !text.endsWith("%")) ||
        // !text.endsWith("!").
        if (addDotvalue && !text.endsWith("%") || !text.endsWith("!")) {
            isequals = false
            if (text.length == 0) {
                isequals = false
            }
            if (text.length > 0) {
                if (getselectionstart(context) == text.length) {
                    if (text[text.length - 1] != '.') {
                        textRemoteView.setTextViewText(R.id.input, "$text.")
                        saveText(context, "$text.")
                        // Clearing the flag blocks a second dot until something sets it again; the
                        // output is cleared because the pending number changed.
                        addDotvalue = false
                        textRemoteView.setTextViewText(R.id.output, "")
                        saveTextOutput(context, "")
                        views.addView(R.id.layTextview, textRemoteView)
                    }
                } else if (text.last() != '.') {
                    if (getselectionstart(context) != 0) {
                        if (text[getselectionstart(context) - 1] != '.') {
                            textRemoteView.setTextViewText(R.id.input, "$text.")
                            saveText(context, "$text.")
                            addDotvalue = false
                            textRemoteView.setTextViewText(R.id.output, "")
                            saveTextOutput(context, "")
                            views.addView(R.id.layTextview, textRemoteView)
                        }

                    } else {
                        textRemoteView.setTextViewText(R.id.input, "$text.")
                        saveText(context, "$text.")
                        addDotvalue = false
                        textRemoteView.setTextViewText(R.id.output, "")
                        saveTextOutput(context, "")
                        views.addView(R.id.layTextview, textRemoteView)
                    }

                }
            } else {
                // Format position 1 starts an empty input with a comma as the decimal mark; any
                // other position uses a dot.
                if (SharedPref.newInstance(context).getInt("select_formate_position", 0) == 1) {
                    textRemoteView.setTextViewText(R.id.input, ",")
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, ",")
                } else {
                    textRemoteView.setTextViewText(R.id.input, ".")
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, ".")
                }
                addDotvalue = false
            }
            // After a result was taken over as the answer, a dot starts new input, except when the
            // output was "∞", where the input is emptied.
            if (isreplaceans) {
                isreplaceans = false
                if (outputText.toString() != "\u221E") {
                    textRemoteView.setTextViewText(R.id.input, ".")
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, ".")


                } else {
                    textRemoteView.setTextViewText(R.id.input, "")
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, "")

                }
                textRemoteView.setTextViewText(R.id.output, "")
                views.addView(R.id.layTextview, textRemoteView)
                saveTextOutput(context, "")

                setVisibilityGone()

            }
        }
    }

    fun changeSign(inputText: String, textRemoteView: RemoteViews, context: Context): String {
        var temp = ""
        temp = if (!inputText.endsWith(")")) {
            // 0 here means either no operator at all or an operator at index 0, so the else branch
            // handles both.
            val lastSymbolIndex = lastIndexOfSymbol(inputText)
            if (lastSymbolIndex != 0) {
                val operators = arrayOf("+", "-", "×", "÷","π", "^", "!", "(", ")")
                // Since lastSymbolIndex is at least 1, index - 1 is valid. A minus right after
                // another operator is a sign and is removed, so "5×-3" becomes "5×3"; otherwise
                // one is inserted, so "5×3" becomes "5×-3".
                if (inputText.get(lastSymbolIndex).toString() == operators[1] && operators.contains(inputText.get(lastSymbolIndex - 1).toString())
                ) {
                    inputText.substring(0, lastSymbolIndex) + inputText.substring(lastSymbolIndex + 1)
                } else {
                    inputText.substring(0, lastSymbolIndex + 1) + "-" + inputText.substring(lastSymbolIndex + 1)
                }
            } else {
                if (inputText.startsWith("(")) {
                    "(" + "-" + inputText.substring(1)
                } else {
                    if (inputText.startsWith("-")) {
                        if (inputText.length == 1) {
                            // Input is just "-" here, and substring(0, 0) is empty, so the result
                            // stays "-".
                            inputText.substring(0, lastSymbolIndex) + "-"
                        } else {
                            val signedText = inputText.substring(0, lastSymbolIndex) + inputText.substring(lastSymbolIndex + 1)
                            // Dropping the leading sign changes the value, so the stale output is
                            // cleared.
                            textRemoteView.setTextViewText(R.id.output, "")
                            views.addView(R.id.layTextview, textRemoteView)
                            saveTextOutput(context, "")
                            signedText
                        }
                    } else {
                        "-" + inputText
                    }
                }
            }
        } else {
            // After a closing bracket a minus is appended as an operator.
            inputText + "-"
        }
        return temp
    }

    fun lastIndexOfSymbol(input: String): Int {
        val operators = arrayOf("+", "-", "×", "÷", "π", "^", "!", "(", ")")
        var lastSymbolIndex = 0
        // Keeps the largest index over all nine operators, e.g. "12+3×4" gives 4; with none
        // present it stays 0.
        for (i in 0..8) {
            if (lastSymbolIndex < input.lastIndexOf(operators[i])) {
                lastSymbolIndex = input.lastIndexOf(operators[i])
            }
        }
        return lastSymbolIndex
    }

    private fun setTheme(context: Context, textRemoteView: RemoteViews) {
        textRemoteView.setTextColor(R.id.add_bracket_left, getColorWidget(context))
        textRemoteView.setTextColor(R.id.add_brackets_right, getColorWidget(context))
        textRemoteView.setTextColor(R.id.remove_button, getColorWidget(context))
        textRemoteView.setTextColor(R.id.percent, getColorWidget(context))
        textRemoteView.setTextColor(R.id.button_plusMinus, getColorWidget(context))
        textRemoteView.setTextColor(R.id.button_carat, getColorWidget(context))
        textRemoteView.setTextColor(R.id.button_pie, getColorWidget(context))
        textRemoteView.setTextColor(R.id.button_exclamation, getColorWidget(context))
        // Operator buttons get white text on a theme-colored background, while the other keys use
        // the theme color as text.
        textRemoteView.setTextColor(R.id.button_division, context.resources.getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_multiply, context.resources.getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_subtraction, context.resources.getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_addition, context.resources.getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_equals, context.resources.getColor(R.color.white))
        textRemoteView.setInt(R.id.button_division, "setBackgroundColor", getColorWidget(context))
        textRemoteView.setInt(R.id.button_multiply, "setBackgroundColor", getColorWidget(context))
        textRemoteView.setInt(R.id.button_subtraction, "setBackgroundColor", getColorWidget(context))
        textRemoteView.setInt(R.id.button_addition, "setBackgroundColor", getColorWidget(context))
        textRemoteView.setInt(R.id.button_equals, "setBackgroundColor", getColorWidget(context))
    }

    fun getColorWidget(context: Context): Int {
        val prefs by lazy { SharedPref.newInstance(context) }
        // A missing preference falls back to theme 1; positions 9 to 12 and any unmatched value
        // also give theme_1.
        val themePos: Int = prefs.getInt(SharedPref.THEME_POSITION, 1)
        var colorWidget: Int = context.resources.getColor(R.color.theme_1)
        when (themePos) {
            1 -> { colorWidget = context.resources.getColor(R.color.theme_1)
            }
            2 -> {
                colorWidget = context.resources.getColor(R.color.theme_2)
            }
            3 -> {
                colorWidget = context.resources.getColor(R.color.theme_3)
            }
            4 -> {
                colorWidget = context.resources.getColor(R.color.theme_4)
            }
            5 -> {
                colorWidget = context.resources.getColor(R.color.theme_5)
            }
            6 -> {
                colorWidget = context.resources.getColor(R.color.theme_6)
            }
            7 -> {
                colorWidget = context.resources.getColor(R.color.theme_7)
            }
            8 -> {
                colorWidget = context.resources.getColor(R.color.theme_8)
            }
            9 -> {
                colorWidget = context.resources.getColor(R.color.theme_1)
            }
            10 -> {
                colorWidget = context.resources.getColor(R.color.theme_1)
            }
            11 -> {
                colorWidget = context.resources.getColor(R.color.theme_1)
            }
            12 -> {
                colorWidget = context.resources.getColor(R.color.theme_1)
            }
        }
        return colorWidget
    }

    private var addDotvalue = false
    private var isEqualLastAction = false
    private var isequals = false
    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }
}
