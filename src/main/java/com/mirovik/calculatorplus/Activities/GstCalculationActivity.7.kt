package com.mirovik.calculatorplus.Activities

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import com.mirovik.calculatorplus.Calculations.division_by_0
import com.mirovik.calculatorplus.Calculations.domain_error
import com.mirovik.calculatorplus.Calculations.getResult
import com.mirovik.calculatorplus.Calculations.is_infinity
import com.mirovik.calculatorplus.Calculations.prepareExpression
import com.mirovik.calculatorplus.Calculations.require_real_number
import com.mirovik.calculatorplus.Calculations.syntax_error
import com.mirovik.calculatorplus.Calculations.tryBalancingBrackets
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.R
import java.text.DecimalFormat
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GstCalculationActivity : AppCompatActivity() {

    /**
     * Shared by every instance of this activity. result starts as NaN so nothing counts as a valid
     * answer before the first evaluation.
     */
    companion object {
        lateinit var output: TextView
        var result: Double = Double.NaN
    }

    internal var formattedResult: String = ""
    internal lateinit var decimalSeparatorSymbol: String

    private var iseuqaldataInsert: Boolean = false
    private var isreplaceans: Boolean = false
    private var secondClick: Boolean = false


    private var isDegreeModeActivated: Boolean = false


    private lateinit var helper: Helper

    private lateinit var df: DecimalFormat


    internal fun updateResultDisplay() {
        lifecycleScope.launch(Dispatchers.IO) {
            val input = binding.inputCal.text.toString()
            withContext(Dispatchers.Main) {
                updateResultDisplayMain(this@GstCalculationActivity, input)
            }

            // Format the result on a background thread
            formattedResult = NumberFormatter.format(result.toString().replace(".", decimalSeparatorSymbol))

            if (input != "") {
                // These flags are cleared before each evaluation, so a flag left by an earlier
                // input cannot mark this one as an error.
                division_by_0 = false
                domain_error = false
                syntax_error = false
                is_infinity = false
                require_real_number = false

                val cleanInput =
                    Expression().getCleanExpression(binding.inputCal.text.toString(), decimalSeparatorSymbol, groupingSeparatorSymbol)
                // A cleaned input of "()" is not evaluated. result keeps its earlier value, and
                // the check below reports it as invalid.
                if (cleanInput != "()") {
                    val numberPrecision = prefs.getNumberPrecision()!!.toInt()
                    result =
                        Calculator(numberPrecision).evaluate(cleanInput, isDegreeModeActivated).toDouble()

                }

                // Non-finite results and bracket nests with nothing inside, up to five deep, are
                // all shown as invalid.
                if (result.isNaN() || result.isInfinite() || result.isNaN() || cleanInput == "()" || cleanInput == "(())" || cleanInput == "((()))" || cleanInput == "(((())))" || cleanInput == "((((()))))") {
                    withContext(Dispatchers.Main) {
                        updateResultDisplayInvalid(this@GstCalculationActivity)
                    }
                } else {
                    result = roundResult(result)
                    formattedResult = NumberFormatter.format(result.toString().replace(".", NumberFormatter.decimalSeparatorSymbol))


                    // Replaces negative zero so that it never displays as "-0".
                    if (result == -0.0)
                        result = 0.0

                    // This is a whole-number test: 12.0 gives 120 % 10 = 0, so it prints as "12",
                    // while 12.5 gives 125 % 10 = 5 and takes the rounded path.
                    if (result * 10 % 10 == 0.0) {
                        formattedResult = NumberFormatter.format(String.format("%.0f", result))
                        withContext(Dispatchers.Main) {
                            updateResultDisplayFormatted(this@GstCalculationActivity, input)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            updateResultDisplayRounded(this@GstCalculationActivity, input)
                        }
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    updateResultDisplayEmpty(this@GstCalculationActivity)
                }
            }

        }
    }

    fun equal_click() {
        if (output.text.isNullOrEmpty()) {
            setVisibilityGone()
            output.text = ""
        }
        // secondClick lasts for one press only. It is false after this block whichever branch
        // runs.
        if (secondClick) {
            secondClick = false
            if (output.text.contains("0.0"))
                output.text = df.format(result)
            else {
                output.text = helper.getFormattedDigits(this@GstCalculationActivity, result, prefs.getInt("select_formate_position", 0), prefs.getInt("select_Limit_presesure", 1))
                setVisibility()
            }
        } else
            secondClick = false

        if (iseuqaldataInsert) {
            secondClick = false
            isreplaceans = true
            try {
                lifecycleScope.launch(Dispatchers.IO) {
                    val cleanInput =
                        Expression().getCleanExpression(binding.inputCal.text.toString(), decimalSeparatorSymbol, groupingSeparatorSymbol)
                    val numberPrecision = prefs.getNumberPrecision()!!.toInt()
                    result = Calculator(numberPrecision).evaluate(cleanInput, isDegreeModeActivated).toDouble()
                    val lastNumericValue = binding.inputCal.text.toString().trim()
                        .replace(",", "")

                    // Counts operators and brackets. With two or more, the operand is cut out
                    // between signs. For example, "5+3!" has '+' and '!', so it counts 2.
                    var countParenthesesForPresent = 0
                    for (element in lastNumericValue) {
                        when (element) {
                            '+', '-', '÷', '×', '^', '!', 'π', '(', ')' -> countParenthesesForPresent += 1
                        }
                    }

                    val input = if (countParenthesesForPresent >= 2) {
                        getTextBetweenSecondLastSignAndExclamation(lastNumericValue)
                    } else {
                        // With fewer than two signs, the operand is everything before '!'. For
                        // example, "3!" gives "3", and input without '!' gives "".
                        val factorialIndex = binding.inputCal.text.toString().indexOf('!')
                        if (factorialIndex != -1) {
                            binding.inputCal.text.subSequence(0, factorialIndex).toString()
                        } else {
                            ""
                        }
                    }

                    val cleanValue = input.replace(",", "")
                    // -1.0 means no numeric operand was found, so the factorial limit below is not
                    // applied.
                    val intnum = if (cleanValue != "" && cleanValue != "(" && cleanValue != ")" && cleanValue != "()" && cleanValue != ")(") {
                        cleanValue
                            .toDouble()
                    } else {
                        -1.0
                    }
                    val expression =
                        getHelper().formatstring(
                            getInputExpression(),
                            prefs.getInt("select_formate_position", 0)
                        )

                    val result = if (expression.endsWith("/0")) {
                        "Can't divide by zero"
                    } else if (intnum > 170 && intnum != -1.0) {
                        getString(R.string.infinity)
                    } else {
                        getResult(prepareExpression(tryBalancingBrackets(expression)), "deg")
                    }

                    // Counts the '.' characters in the result text, which showEqualResult
                    // receives.
                    var countParentheses1 = 0
                    for (element in result) {
                        if (element == '.') {
                            countParentheses1 += 1
                        }
                    }

                    // This is the character just after the first '(' when that bracket is not
                    // last. For example, "5×(3+2)" gives '3'. Otherwise it is ')'.
                    val char =
                        if (binding.inputCal.text.toString().trim()
                                .indexOf('(') != binding.inputCal.text.toString()
                                .trim().length - 1 && binding.inputCal.text.toString()
                                .trim().indexOf('(') >= 0
                        ) {
                            binding.inputCal.text.toString()
                                .trim()[binding.inputCal.text.toString().trim()
                                .indexOf('(') + 1]
                        } else {
                            ')'
                        }

                    // The opening and closing bracket counts are passed separately, so
                    // showEqualResult can compare them.
                    val p: Pattern = Pattern.compile("([(])")
                    val m: Matcher =
                        p.matcher(binding.inputCal.text.toString().trim())
                    var countParentheses = 0
                    while (m.find()) {
                        countParentheses++
                    }
                    val p1: Pattern = Pattern.compile("([)])")
                    val m1: Matcher =
                        p1.matcher(binding.inputCal.text.toString().trim())
                    var countParentheses3 = 0
                    while (m1.find()) {
                        countParentheses3++
                    }
                    withContext(Dispatchers.Main) {
                        showEqualResult(result, this@GstCalculationActivity, countParentheses1, char, countParentheses3, countParentheses)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                setVisibilityGone()
            }
        }
    }

}
