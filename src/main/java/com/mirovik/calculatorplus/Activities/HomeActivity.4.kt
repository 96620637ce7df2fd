package com.mirovik.calculatorplus.Activities

import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceFragmentCompat
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.getResult
import com.mirovik.calculatorplus.Calculations.prepareExpression
import com.mirovik.calculatorplus.Calculations.tryBalancingBrackets
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivity : AppCompatActivity(), UpdateDataInterface, ShowSnackbarInterface {
    // region boolean flags
    private var isFirstTime = false
    private var isInvButtonClicked = false
    private var isreplaceans = false
    private var iseuqalpress = false
    private var isPerecent = false
    private var isequals = false
    private var isDegreeModeActivated = false
    // endregion

    internal lateinit var decimalSeparatorSymbol: String

    // The helper function used for Scientific functions(sin, cos, tan, log, ln, root)
    private fun clickScientific(normalValue: String, invValue: String, name: String) {

        secondClick = false
        if (prefs.getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        soundonClick()

        // region Here we validate input view
        if ((input.text.isNotEmpty() && input.text.last() == '%') && (!input.text.contains('(')) && (!input.text.contains(
                ')'
            )) && !iseuqalpress
        ) {
            return
        } else if (iseuqalpress && isPerecent) {
            iseuqalpress = false
            isPerecent = false
            return
        } else if (iseuqalpress) {
            iseuqalpress = false
        }
        // Normally the function is appended through its button handler; after an answer is shown,
        // the input is replaced by the plain or inverse form instead.
        if (!isreplaceans) {
            when (name) {
                "SIN" -> sineButton()
                "COS" -> cosineButton()
                "TAN" -> tangentButton()
                "LOG" -> logarithmButton()
                "LN" -> naturalLogarithmButton()
                "ROOT" -> squareButton()
                else -> {}
            }
        } else {
            isreplaceans = false
            if (!isInvButtonClicked) {
                input.setText(normalValue)
            } else {
                input.setText(invValue)
            }
            output.text = ""
            input.setSelection(input.text.length)
            setVisibilityGone()
        }
        isequals = false
        isFirstTime = false
        setVisibilityGone()
    }

    //region Here we plays vibration on button click
    private fun playVibration() {
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // Vibrate for 50 milliseconds
        if (Build.VERSION.SDK_INT >= 26) {
            v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(50)
        }
    }
    //endregion

    // Checks whether the given text is exactly one sign or function token
    internal fun isSign(expr: String): Boolean {
        // Exact match only, so "sin(2" is not a sign.
        return ((expr == "-") || (expr == "+")
                || (expr == "×") || (expr == "÷") || (expr == "%")
                || (expr == ",") || (expr == "(") || (expr == ")") || (expr == "√") || (expr == "π") || (expr == "^") || (expr == "!") ||
                expr == "sin(" || expr == "cos(" || expr == "tan(" || expr == "log(" || expr == "ln(" || expr == "sin⁻¹("
                || expr == "cos⁻¹(" || expr == "tan⁻¹("
                )
    }

    /**
     * True as soon as any operator or function token appears anywhere in expr.
     */
    internal fun isSignedMinus(expr: String): Boolean {

        /** This Function will only return false if there is no sign entered*/
        if (expr.contains("-") || expr.contains("+") ||
            expr.contains("×") || expr.contains("÷") || expr.contains("%") ||
            expr.contains("√") || expr.contains("π") || expr.contains("^") || expr.contains("!") || expr.contains("sin(")
            || expr.contains("cos(") || expr.contains("tan(") || expr.contains("log(") ||
            expr.contains("ln(") || expr.contains("sin⁻¹(") || expr.contains("cos⁻¹(")
            || expr.contains("tan⁻¹(")
        ) {
            return true
        }

        return false

    }

    /**
     * Same as isSignedMinus but also counts ')', so a bracketed number like "(5)" counts as
     * signed.
     */
    private fun isSignedMinusEqual(expr: String): Boolean {

        /** This Function will only return false if there is no sign entered*/
        if (expr.contains("-") || expr.contains("+") ||
            expr.contains("×") || expr.contains("÷") || expr.contains("%") ||
            expr.contains("√") || expr.contains("π") || expr.contains("^") || expr.contains(")")
            || expr.contains("!") || expr.contains("sin(")
            || expr.contains("cos(") || expr.contains("tan(") || expr.contains("log(") ||
            expr.contains("ln(") || expr.contains("sin⁻¹(") || expr.contains("cos⁻¹(")
            || expr.contains("tan⁻¹(")
        ) {
            return true
        }

        return false

    }

    internal fun CalculateExpression() {

        try {
            lifecycleScope.launch(Dispatchers.IO) {
                val woliu =
                    Expression()
                val cleanText=woliu.getCleanExpression(input.text.toString().trim(),decimalSeparatorSymbol,getGroupingSeparatorSymbol())
                var result: String

                if (cleanText != "" && cleanText.isNotEmpty() && cleanText != "NaN") {
                    val calculator =
                        Calculator(Integer.parseInt(prefs.numberPrecision!!));
                    val results =
                        calculator.evaluate(cleanText,isDegreeModeActivated).toString()
                    result = results
                    setResult(result.trim().toDouble())
                }


                val patternCloseBracket: Pattern = Pattern.compile("([)])")
                val matcherCloseBracket: Matcher =
                    patternCloseBracket.matcher(input.text.toString().trim())
                var countCloseBracket = 0
                while (matcherCloseBracket.find())
                    countCloseBracket += 1;

                val patternOpenBracket: Pattern = Pattern.compile("([(])")
                val matcherOpenBracket: Matcher =
                    patternOpenBracket.matcher(input.text.toString().trim())
                var countOpenBracket = 0
                while (matcherOpenBracket.find())
                    countOpenBracket += 1;



                var signCounts = 0

                var textInside = ""
                // Both ',' and '.' are removed before sign counting, so "1,200!" is scanned as
                // "1200!".
                val inputString =
                    input.text.toString().trim().replace(",", "").trim().replace(".", "")
                for (itr in 0 until inputString.length) {
                    // Only these characters count as signs; '%' and function letters do not,
                    // though a function's '(' does.
                    when (inputString[itr]) {
                        '+', '-', '÷', '×', '^', '!', 'π', '(', ')' -> {
                            signCounts += 1
                        }
                        else -> {

                        }
                    }
                }

                if (signCounts >= 2) {
                    textInside = getTextBetweenSecondLastSignAndExclamation(inputString)
                } else {
                    // With fewer than two signs, the operand is everything before the first '!' in
                    // the raw input text, not in inputString.
                    val exclamationIndex = input.text.toString().indexOf('!')

                    if (exclamationIndex != -1) {
                        if (exclamationIndex <= input.text.length) {
                            textInside = input.text.subSequence(0, exclamationIndex).toString()
                        }
                    }

                }
                val number = textInside.replace(",", "").toDoubleOrNull()
                // -1.0 marks "no factorial operand" so the limit check below is skipped.
                val numberAsDouble = if (number == null || number.isNaN()) {
                    -1.0
                } else {
                    number
                }


                val formatted = getHelper().formatstring(
                    getInputExpression(), prefs.getInt("select_formate_position", 0)
                )

                result = if (formatted.isNotEmpty()) {
                    // A formatted expression ending in "/0" is reported as division by zero before
                    // any evaluation.
                    if (formatted.endsWith("/0")) {
                        "Can't divide by zero"
                    } else if (numberAsDouble != -1.0 && numberAsDouble > 170) {
                        getString(R.string.infinity)
                    } else if (countOpenBracket == countCloseBracket) {

                        // The mode string passed here is always "deg", regardless of
                        // isDegreeModeActivated.
                        prepareExpression(tryBalancingBrackets(formatted)).getResult("deg")


                    } else {
                        "0"
                    }

                } else {
                    "0"
                }
                val countDecimalPoints = result.count { it == '.' }
                // The result is handed to updateCalculationResult on the main thread, where views
                // may be touched.
                withContext(Dispatchers.Main) {
                    updateCalculationResult(
                        result,
                        this@HomeActivity,
                        signCounts,
                        countDecimalPoints,
                        countCloseBracket,
                        countOpenBracket
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception whose message is "Overflow" shows infinity; any other clears the
            // output.
            if (e.message == "Overflow") {
                output.text = getString(R.string.infinity)
            } else {
                output.text = ""

            }
            setVisibilityGone()

        }
    }


    companion object {
        private var secondClick = false
        /**
         * These views are static and shared by every instance; setResult before they are assigned
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var input: EditText
        private lateinit var output: TextView


        fun setResult(data: String) {
            var itr = 0

            if (data.toString().contains(helper.getDecimalSeparatorSymbol())) {
                // itr is the count of characters after the first decimal separator, and it becomes
                // the maximum fraction digits; with ',' as separator, "3,14" gives 2.
                itr = data.toString()
                    .substring(data.toString().indexOf(helper.getDecimalSeparatorSymbol()) + 1)
                    .length
            }
            val rawNumber = data.replace(helper.getDecimalSeparatorSymbol(), ".")
            if (rawNumber.isNotEmpty() && rawNumber.toDouble() >= 1e+20 && rawNumber.toDouble() <= -1e+20) {

                output.text = data.toString()
            } else {
                if (rawNumber.toDoubleOrNull() != null) output.text = getNumberFormat(itr).format(
                    rawNumber.replace(helper.getDecimalSeparatorSymbol(), ".").toDouble()
                )
                else output.text = rawNumber.replace(".", helper.getDecimalSeparatorSymbol())
            }
        }

        fun setResult(data: Double) {
            // Magnitudes of 1e20 or more use Double.toString, giving exponent form such as
            // "1.0E20" rather than a long grouped number.
            if ((data >= 1e+20) or (data <= -1e+20)) {

                output.text = data.toString()
            } else {
                // With zero fraction digits and the separator always shown, 1234.56 prints as
                // "1,235." including the trailing separator.
                output.text = Companion.getNumberFormat(0).format(data)
            }
        }

        private fun getNumberFormat(decimalScale: Int): DecimalFormat {
            val df = DecimalFormat()
            df.isGroupingUsed = true
            df.groupingSize = 3
            df.minimumIntegerDigits = 1
            df.maximumFractionDigits = decimalScale
            df.isDecimalSeparatorAlwaysShown = true
            if (helper.getDecimalSeparatorSymbol()
                == ","
            ) {
                val symbols =
                    DecimalFormatSymbols()
                // When the decimal separator is ',', grouping switches to '.' so the two symbols
                // never coincide; otherwise the default locale symbols are kept.
                symbols.decimalSeparator = ','
                symbols.groupingSeparator = '.'
                df.decimalFormatSymbols = symbols
            }
            return df
        }


        private class SettingsContent : PreferenceFragmentCompat() {
            override fun onCreatePreferences(
                savedInstanceState: Bundle?,
                rootKey: String?,
            ) {
                setPreferencesFromResource(R.xml.preferences, rootKey)
            }
        }
    }

}
