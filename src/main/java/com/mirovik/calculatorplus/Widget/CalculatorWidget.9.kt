package com.mirovik.calculatorplus.Widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import com.mirovik.calculatorplus.Calculations.division_by_0
import com.mirovik.calculatorplus.Calculations.domain_error
import com.mirovik.calculatorplus.Calculations.is_infinity
import com.mirovik.calculatorplus.Calculations.require_real_number
import com.mirovik.calculatorplus.Calculations.syntax_error
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.regex.Pattern

class CalculatorWidget : AppWidgetProvider() {
    companion object {
        /**
         * Companion fields are static, so they keep their values across provider instances within
         * the process. The instance fields below start fresh with each instance.
         */
        var iseuqaldataInsert = false
        /**
         * NaN means no value yet; the display check treats it like a failed evaluation.
         */
        var result: Double = Double.NaN
        var secondClick = false
    }

    private     var mDatabase: DataBaseHelper? = null

    /**
     * This must be assigned before updateResultDisplay runs, because its first statement writes to
     * it.
     */
    private lateinit var views: RemoteViews
    /**
     * Taken from the default locale once per instance; it is ',' in many European locales. The
     * grouping separator below is read the same way.
     */
    private val decimalSeparatorSymbol: String = DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    private var helper: Helper = Helper()
    private var current_date: String? = null
    private var title: String?  = null
      private var isDegreeModeActivated = false
    private val groupingSeparatorSymbol: String = DecimalFormatSymbols.getInstance().groupingSeparator.toString()
    /**
     * Uses the default locale's pattern. Under Locale.US, 1234.5678 formats as "1,234.568".
     */
    private val df: DecimalFormat = DecimalFormat()
    private var formattedResult: String? = ""

    /**
     * Stores one history row unless outputText is empty. outputText must not be null, and nothing
     * is written while mDatabase is null.
     */
    fun dataInsert(outputText: String?, inputtext: String) {
        if (outputText!!.isNotEmpty()) {
            if (inputtext.endsWith("%")) {
                // Input ending in "%" stores the current result unchanged.
                mDatabase?.insertData(inputtext, result, current_date, title.toString(), 0)
            } else if (outputText.contains("0.0")) {


                    // Outputs containing "0.0" are stored as df-formatted text through
                    // insertData11 instead of as a Double.
                    val v: String = df.format(result)
                    mDatabase?.insertData11(inputtext, v, current_date, title.toString(), 0)


            } else {
                if (!inputtext.contains("^-")) {
                    mDatabase?.insertData(inputtext, result, current_date, title.toString(), 0)
                } else {
                    // For inputs containing "^-", the stored value comes from the display text,
                    // which must parse as a Double. The shared result is overwritten with it.
                    result = outputText.toDouble()
                    mDatabase?.insertData(inputtext, result, current_date, title.toString(), 0)
                }
            }
        }
    }
    /**
     * Evaluates inputtext, writes the outcome to R.id.output on textRemoteView, adds that view to
     * layTextview and saves the text. When the formatted result equals the stripped input, the
     * output is left untouched.
     */
    private fun updateResultDisplay(inputtext: String,outputtext: String, context: Context
                                    ,textRemoteView: RemoteViews){
        // The delete key reads "⌫" while there is input and "AC" when it is empty.
        if (inputtext.isNotEmpty()) {
            views.setTextViewText(R.id.remove_button, "⌫")
        } else {
            views.setTextViewText(R.id.remove_button, "AC")
        }
        // Spaces are removed only for the empty test and the comparison with formattedResult.
        // Evaluation and the bracket checks still use the untrimmed inputtext. For example, " 1 +
        // 2 " becomes "1+2".
        val input: String = if (inputtext.trim().contains(" ")) {
            inputtext.trim().replace(" ", "")
        } else {
            inputtext
        }
        // This is computed from the result left by the previous call, before any evaluation. When
        // this call skips evaluation, this older text is what gets compared and shown.
        // Double.toString always uses '.', so it is swapped for the locale separator first.
        formattedResult = NumberFormatter.format(result.toString().replace(".", decimalSeparatorSymbol))
        if ((input != "")) {
            // These shared evaluator flags are only reset here. Clearing them first keeps an error
            // from the previous expression from steering the infinity check below.
            division_by_0 = false
            domain_error = false
            syntax_error = false
            is_infinity = false
            require_real_number = false
            val expression = Expression()
            val expressionToEvaluate =
                expression.getCleanExpression(
                    inputtext,
                    decimalSeparatorSymbol,
                    groupingSeparatorSymbol
                )
            // When the cleaned expression is "()", nothing is evaluated and result keeps its
            // previous value.
            if (expressionToEvaluate != "()") {
                // Precision is read on every evaluation. numberPrecision!! throws if the
                // preference is null, and toInt throws if it is not an integer string.
                val cal = Calculator(SharedPref.newInstance(context).numberPrecision!!.toInt())
                result =cal.evaluate(expressionToEvaluate, isDegreeModeActivated).toDouble()
            }

            // The compared strings are empty parentheses nested one to five deep. Those
            // expressions, and NaN or infinite results, skip the numeric display.
            if (!result.isNaN() && result.isFinite() && expressionToEvaluate != "()" && expressionToEvaluate != "(())" && expressionToEvaluate != "((()))" && expressionToEvaluate != "(((())))" && expressionToEvaluate != "((((()))))") {
                    result = roundResult(result)
                    formattedResult = NumberFormatter.format(
                        result.toString().replace(
                            ".",
                            NumberFormatter.decimalSeparatorSymbol
                        )
                    )
                    // This IEEE comparison also matches 0.0. Normalising means a later toString()
                    // gives "0.0" rather than "-0.0".
                    if (result == -0.0) {
                        result = 0.0
                    }
                    // This is the whole-number test. 3.0 gives 30.0 % 10 = 0.0 and enters here;
                    // 2.5 gives 25.0 % 10 = 5.0 and goes to the decimal branch further down.
                    if (result * 10 % 10 == 0.0) {
                        // "%.0f" drops the ".0" of a whole value, so 12.0 becomes "12" before
                        // NumberFormatter.format runs.
                        val str = String.format("%.0f", result)
                        formattedResult = NumberFormatter.format(str)
                        // listToString.toString() is the list's bracketed text, e.g. "[0, 1, …, 9,
                        // .]" when '.' is the separator. The endsWith checks below compare against
                        // that whole string.
                        val charArray = (("0123456789$decimalSeparatorSymbol").toCharArray())
                        val listToString = charArray.map{it.toString()}
                        // count1 counts ')' and count2 counts '(' in the raw input. For "(2+3"
                        // they are 0 and 1, which the balance check below turns into Error.
                        val p = Pattern.compile("([)])")
                        val m = p.matcher(inputtext)
                        var count1 = 0
                        while (m.find()) count1 += 1
                        val p1 = Pattern.compile("([(])")
                        val m1 = p1.matcher(inputtext)
                        var count2 = 0
                        while (m1.find()) count2 += 1
                        // indexOf finds the first ')', not the last. lastChar is the character
                        // before it, so "5×()" gives '('. It stays '(' when there is no ')' or the
                        // input starts with ')'.
                        var lastChar = '('
                        val indexOfLastClosingBraceClose = inputtext.indexOf(')')
                        if (indexOfLastClosingBraceClose != 0 && indexOfLastClosingBraceClose >= 0) {
                            lastChar = inputtext[indexOfLastClosingBraceClose - 1]
                        }
                        // This is the character right after the first '('. The '!' sentinel
                        // remains when there is no '(' or when '(' is the final character.
                        var firstTwo = '!'
                        val indexOfLastClosingBraceOpen = inputtext.indexOf('(')
                        if (indexOfLastClosingBraceOpen != inputtext.length - 1 && indexOfLastClosingBraceOpen >= 0) {
                            firstTwo = inputtext[indexOfLastClosingBraceOpen + 1]
                        }
                        if (formattedResult != input) {

                                // Double.toString switches to scientific notation below 10^-3,
                                // e.g. 0.0001 gives "1.0E-4". So "E-" marks a small magnitude,
                                // which is shown through df instead.
                                if (result.toString().contains("E-")) {
                                        setVisibilityGone()
                                       textRemoteView.setTextViewText(R.id.output, df.format(result))
                                    val sd=df.format(result)
                                     saveTextOutput(context,sd)
                                      views.addView(R.id.layTextview,textRemoteView)

                                } else if (result.toString().startsWith("0.0")) {
                                    if (!inputtext.isNullOrEmpty()) {
                                        if (inputtext.contains('(') && lastChar == '(' && inputtext.contains(')')) {
                                           textRemoteView.setTextViewText(R.id.output, "Error")
                                            saveTextOutput(context,"Error")
                                            views.addView(R.id.layTextview,textRemoteView)
                                        } else if (inputtext.contains('(') && firstTwo == '!' && inputtext.contains(')')) {
                                            textRemoteView.setTextViewText(R.id.output, "Error")
                                            saveTextOutput(context,"Error")
                                            views.addView(R.id.layTextview,textRemoteView)
                                        } else if (inputtext.startsWith(')')) {
                                            textRemoteView.setTextViewText(R.id.output, "Error")
                                            saveTextOutput(context,"Error")
                                            views.addView(R.id.layTextview,textRemoteView)
                                        } else if (inputtext.endsWith('(') && !inputtext.contains(')') && !inputtext.endsWith(listToString.toString())) {
                                            textRemoteView.setTextViewText(R.id.output, "")
                                            saveTextOutput(context,"")
                                            views.addView(R.id.layTextview,textRemoteView)
                                        } else if (inputtext.last() == '^') {
                                            textRemoteView.setTextViewText(R.id.output, "Error")
                                            saveTextOutput(context,"Error")
                                            views.addView(R.id.layTextview,textRemoteView)
                                        } else {
                                            CalculateExpression(context,textRemoteView)
                                        }
                                    }
                                } else {
                                        if (!inputtext.isNullOrEmpty()) {
                                            if (inputtext.contains('(') && lastChar == '(' && inputtext.contains(')')) {
                                                textRemoteView.setTextViewText(R.id.output, "Error")
                                                saveTextOutput(context,"Error")
                                                views.addView(R.id.layTextview,textRemoteView)
                                            } else if (inputtext.startsWith(')')) {
                                                textRemoteView.setTextViewText(R.id.output, "Error")
                                                saveTextOutput(context,"Error")
                                                views.addView(R.id.layTextview,textRemoteView)
                                            } else if (inputtext.endsWith('(') && !inputtext.contains(')') && !inputtext.endsWith(listToString.toString())) {
                                                textRemoteView.setTextViewText(R.id.output, "")
                                                saveTextOutput(context,"")
                                                views.addView(R.id.layTextview,textRemoteView)
                                            } else if (inputtext.last() == '^') {
                                                textRemoteView.setTextViewText(R.id.output, "Error")
                                                saveTextOutput(context,"Error")
                                                views.addView(R.id.layTextview,textRemoteView)
                                            } else if (inputtext.contains(")") && !inputtext.contains("(")) {
                                                textRemoteView.setTextViewText(R.id.output, "Error")
                                                saveTextOutput(context,"Error")
                                                views.addView(R.id.layTextview,textRemoteView)
                                            } else {
                                                // Only balanced parentheses give a displayable result
                                                if (count1 == count2) {
                                                    // This checks for a literal '.', whatever
                                                    // decimalSeparatorSymbol is.
                                                    if (inputtext.contains('.') && !isSignedMinus(inputtext)) {
                                                        textRemoteView.setTextViewText(R.id.output, "")
                                                        saveTextOutput(context,"")
                                                        views.addView(R.id.layTextview,textRemoteView)
                                                    } else {

                                                        // The format and digit-limit preferences default to
                                                        // 0 and 1 when never set.
                                                        val user_forma_position: Int = SharedPref.newInstance(context).getInt("select_formate_position",0)
                                                        val select_max_digits: Int = SharedPref.newInstance(context).getInt("select_Limit_presesure",1)
                                                      val dsd  =helper.getFormattedDigits(
                                                          context,
                                                          result,
                                                          user_forma_position,
                                                          select_max_digits
                                                      )
                                                        textRemoteView.setTextViewText(R.id.output, dsd)
                                                        saveTextOutput(context,dsd)
                                                        views.addView(R.id.layTextview,textRemoteView)

                                                    }
                                                } else {
                                                    textRemoteView.setTextViewText(R.id.output, "Error")
                                                    saveTextOutput(context,"Error")
                                                    views.addView(R.id.layTextview,textRemoteView)
                                                }
                                            }
                                        }
                                    }

                                // The flag is written on a separate thread, so it may change after
                                // this method has returned. It compares the formattedResult
                                // computed before display, not the text actually shown, against
                                // the caller's outputtext.
                                val timer = object : Thread() {
                                    override fun run() {
                                        iseuqaldataInsert = formattedResult == outputtext
                                    }
                                }
                                timer.start()

                        } else {
                            val charArray = (("0123456789$decimalSeparatorSymbol").toCharArray())
                            val listToString = charArray.map{it.toString()}
                            val p = Pattern.compile("([)])")
                            val m = p.matcher(inputtext)
                            while (m.find()) { }
                            val p1 = Pattern.compile("([(])")
                            val m1 = p1.matcher(inputtext)
                            while (m1.find()) { }
                            if (formattedResult != input) {
                                result = formattedResult!!.replace(",", "").toDouble()
                                if (result.toString().contains("E-")) {
                                    textRemoteView.setTextViewText(R.id.output, df.format(result))
                                    val sd=df.format(result)
                                    saveTextOutput(context,sd)
                                    views.addView(R.id.layTextview,textRemoteView)
                                } else if (result.toString().startsWith("0.0")) {
                                    textRemoteView.setTextViewText(R.id.output, df.format(result))
                                    val sd=df.format(result)
                                    saveTextOutput(context,sd)
                                    views.addView(R.id.layTextview,textRemoteView)
                                } else {
                                    if (inputtext.contains('(') && lastChar == '(' && inputtext.contains(')')) {
                                        textRemoteView.setTextViewText(R.id.output, "Error")
                                        saveTextOutput(context,"Error")
                                        views.addView(R.id.layTextview,textRemoteView)
                                    } else if (inputtext.startsWith(')')) {
                                        textRemoteView.setTextViewText(R.id.output, "Error")
                                        saveTextOutput(context,"Error")
                                        views.addView(R.id.layTextview,textRemoteView)
                                    } else if (inputtext.endsWith('(') && !inputtext.contains(')') && !inputtext.endsWith(listToString.toString())) {
                                        textRemoteView.setTextViewText(R.id.output, "")
                                        saveTextOutput(context,"")
                                        views.addView(R.id.layTextview,textRemoteView)
                                    } else if (inputtext.contains(")") && !inputtext.contains("(")) {
                                        textRemoteView.setTextViewText(R.id.output, "Error")
                                        saveTextOutput(context,"Error")
                                        views.addView(R.id.layTextview,textRemoteView)
                                        setVisibilityGone()
                                    } else {


                                        val user_forma_position: Int = SharedPref.newInstance(context).getInt("select_formate_position",0)
                                        val select_max_digits: Int = SharedPref.newInstance(context).getInt("select_Limit_presesure",1)
                                        val dsd  =helper.getFormattedDigits(
                                            context,
                                            result,
                                            user_forma_position,
                                            select_max_digits
                                        )
                                        if (dsd == "-0") {
                                            val digitsFormatted = dsd.replace("-","")
                                            textRemoteView.setTextViewText(R.id.output, digitsFormatted)
                                            saveTextOutput(context,digitsFormatted)
                                        } else {

                                            textRemoteView.setTextViewText(R.id.output, dsd)
                                            saveTextOutput(context,dsd)
                                        }
                                        views.addView(R.id.layTextview,textRemoteView)

                                    }
                                }
                                val timer = object : Thread() {
                                    override fun run() {
                                        iseuqaldataInsert = formattedResult == outputtext
                                    }
                                }
                                timer.start()
                            }
                        }
                    } else {
                    val charArray = (("0123456789$decimalSeparatorSymbol").toCharArray())
                    val listToString = charArray.map{it.toString()}
                    val p = Pattern.compile("([)])")
                    val m = p.matcher(inputtext)
                    while (m.find()) { }
                    val p1 = Pattern.compile("([(])")
                    val m1 = p1.matcher(inputtext)
                    while (m1.find()) { }
                    var lastChar = '('
                    val indexOfLastClosingBraceClose = inputtext.indexOf(')')
                    if (indexOfLastClosingBraceClose != 0 && indexOfLastClosingBraceClose >= 0) {
                        lastChar = inputtext[indexOfLastClosingBraceClose - 1]
                    }
                    if (formattedResult != input) {
                        result = formattedResult!!.replace(",", "").toDouble()
                        if (result.toString().contains("E-")) {
                            textRemoteView.setTextViewText(R.id.output, df.format(result))
                            val sd=df.format(result)
                            saveTextOutput(context,sd)
                            views.addView(R.id.layTextview,textRemoteView)
                        } else if (result.toString().startsWith("0.0")) {
                            textRemoteView.setTextViewText(R.id.output, df.format(result))
                            val sd=df.format(result)
                            saveTextOutput(context,sd)
                            views.addView(R.id.layTextview,textRemoteView)
                        } else {
                            if (inputtext.contains('(') && lastChar == '(' && inputtext.contains(')')) {
                                textRemoteView.setTextViewText(R.id.output, "Error")
                                saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview,textRemoteView)
                            } else if (inputtext.startsWith(')')) {
                                textRemoteView.setTextViewText(R.id.output, "Error")
                                saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview,textRemoteView)
                            } else if (inputtext.endsWith('(') && !inputtext.contains(')') && !inputtext.endsWith(listToString.toString())) {
                                textRemoteView.setTextViewText(R.id.output, "")
                                saveTextOutput(context,"")
                                views.addView(R.id.layTextview,textRemoteView)
                            } else if (inputtext.contains(")") && !inputtext.contains("(")) {
                                textRemoteView.setTextViewText(R.id.output, "Error")
                                saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview,textRemoteView)
                                setVisibilityGone()
                            } else {
                                val user_forma_position: Int = SharedPref.newInstance(context).getInt("select_formate_position",0)
                                val select_max_digits: Int = SharedPref.newInstance(context).getInt("select_Limit_presesure",1)
                                val dsd  =helper.getFormattedDigits(context, result,user_forma_position,select_max_digits)

                                textRemoteView.setTextViewText(R.id.output, dsd)
                                saveTextOutput(context,dsd)
                                views.addView(R.id.layTextview,textRemoteView)
                            }
                        }
                        val timer = object : Thread() {
                            override fun run() {
                                iseuqaldataInsert = formattedResult == outputtext
                            }
                        }
                        timer.start()
                    }
                }
            } else if (result.isInfinite() && !division_by_0 && !domain_error && inputtext.isNotEmpty()) {
                            // Reached only for infinities not flagged as division by zero or
                            // domain error. A negative value shows "-" before the infinity string.
                            if (result < 0) {
                                val sg="-" + context.resources.getString(R.string.infinity)
                                textRemoteView.setTextViewText(
                                    R.id.output, sg
                                )
                                saveTextOutput(context,sg)
                                views.addView(R.id.layTextview,textRemoteView)
                            } else {
                                val res = context.resources.getString(R.string.infinity)
                                textRemoteView.setTextViewText(R.id.output,  res)
                                saveTextOutput(context,res)
                                views.addView(R.id.layTextview,textRemoteView)
                                setVisibilityGone()
                            }
            } else {
                    // NaN results, flagged infinities and empty-parenthesis expressions show a
                    // blank result.
                    textRemoteView.setTextViewText(R.id.output,  "")
                    saveTextOutput(context,"")
                    views.addView(R.id.layTextview,textRemoteView)

                    setVisibilityGone()
            }
        } else {
            // Input that is empty after removing spaces shows a blank result.
            textRemoteView.setTextViewText(R.id.output,  "")
            saveTextOutput(context,"")
            views.addView(R.id.layTextview,textRemoteView)
            setVisibilityGone()
        }
    }

}
