package com.mirovik.calculatorplus.Activities

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import com.mirovik.calculatorplus.Calculations.prepareExpression
import com.mirovik.calculatorplus.Calculations.tryBalancingBrackets
import com.mirovik.calculatorplus.Calculations.getResult
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GstCalculationActivity : AppCompatActivity() {

    private var expression: String? = null

    private val groupingSeparatorSymbol: String = ""
    private val decimalSeparatorSymbol: String = ""
    private var isEqualLastAction: Boolean = false
    private var isDegreeModeActivated = false
    private var isreplaceans = false
    private var addDotvalue = false

    companion object {
        /**
         * Shared by every instance of this activity. Reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var output: TextView
        var result: Double = 0.0
    }


    //Auto Calculation
    internal fun CalculateExpression() {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                val expression = Expression()
                val userExp = binding.inputCal.text.toString().trim()
                var exp = expression.getCleanExpression(
                    userExp,
                    decimalSeparatorSymbol,
                    getGroupingSeparatorSymbol()
                )
                if (exp.isNotEmpty() && exp != "" && exp != "NaN") {
                    val calculator = Calculator(prefs.numberPrecision!!.toInt())
                    var result = calculator.evaluate(exp, isDegreeModeActivated).toString()
                    result = result.trim()
                    // Stores the parsed answer in the shared companion field, not in the local
                    // result.
                    GstCalculationActivity.result = result.toDouble()
                }

                // openCount counts ')' and open counts '('; the expression is only evaluated when
                // both totals match.
                val pattern2 ="([)])"
                val pattern1: Pattern = Pattern.compile(pattern2)
                val matcher = pattern1.matcher(binding.inputCal.text.toString().trim())
                var openCount = 0
                while (matcher.find()) {
                    openCount++
                }
                //finding Opening extra Bracket
                val pattern22 ="([(])"
                val pattern11: Pattern = Pattern.compile(pattern22)
                val matcher2 =
                    pattern11.matcher(binding.inputCal.text.toString().trim())
                var open = 0
                while (matcher2.find()) {
                    open++
                }

                var signCount = 0
                val cleanExpression: String = binding.inputCal.text.toString().trim()
                    .replace(",","")
                    .trim()
                    .replace(".", "")



                // '(' , ')', '!' and 'π' count as signs here alongside the arithmetic operators.
                cleanExpression.forEach {
                    when (it) {
                        '+', '-', '÷', '×', '^',  '!', 'π', '(', ')' -> {
                            signCount++
                        }
                    }
                }
                // With two or more signs the operand comes from the regex; otherwise it is
                // everything before the first '!', e.g. "5!" gives "5", and no '!' gives "".
                val cleanedInput  = if (signCount >=2) {

                getTextBetweenSecondLastSignAndExclamation(cleanExpression)
                }  else {

                    val exclamationIndex = binding.inputCal.text.indexOf('!')
                    if (exclamationIndex != -1 && exclamationIndex <= binding.inputCal.text.length) {
                        val substring = binding.inputCal.text.subSequence(0, exclamationIndex).toString()
                        substring
                    }else {
                        ""
                    }
                }

                val cleanedText = cleanedInput.replace(",", "")
                // -1.0 marks "no factorial operand found"; any real operand above 170 yields the
                // infinity text, because 171! exceeds the Double range while 170! (about 7.3e306)
                // still fits.
                val number: Double =
                    if (cleanedText == "" || cleanedText == "NaN") -1.0 else if (cleanedText.isNotEmpty()) cleanedText.trim()
                        .toDouble() else -1.0
                var result_c = "0"

                val inputExpression = getInputExpression()
                val string = helper.formatstring(inputExpression, prefs.getInt("select_formate_position", 0))
                if (string.isNotEmpty()) {
                    // Checks run in order: a trailing "/0" wins over the factorial cap, which wins
                    // over evaluation; result_c stays "0" if none applies.
                    if (string.endsWith("/0")) {
                        result_c = "Can't divide by zero"
                    } else if (number != -1.0 && number > 170.0) {
                        result_c = getString(R.string.infinity)
                    } else if (openCount == open) {
                        result_c = getResult(prepareExpression(tryBalancingBrackets(string)), "deg")
                    }
                }






                var countDots_c = 0
                for (element in result_c) {
                    if (element == '.') {
                        countDots_c++
                    }
                }
                // The TextView must be updated on the main thread, since this block runs on
                // Dispatchers.IO.
                withContext(Dispatchers.Main) {


                    if (!(signCount < 0 || countDots_c < 0)) {
                        output.text = result_c
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.message.equals("Overflow", ignoreCase = false)) {
                output.text = getString(R.string.infinity)
                setVisibilityGone()
            } else {
                output.text = ""
                setVisibilityGone()
            }
        }
    }





    private fun backspaceButton() {
        var selectionStart = binding.inputCal.selectionStart
        val length = binding.inputCal.text.length

        var newText = ""
        var isNeedToDeleteCommaSeparator = false
        // After "=", deletion acts at the end of the text rather than at the cursor.
        if (isEqualLastAction) {

            showResult()
            selectionStart = length

        }

        // Nothing lies before the cursor to delete.
        if (selectionStart == 0 || length == 0) {
            return
        }

        var inputText: CharSequence = binding.inputCal.text.subSequence(0, selectionStart)
        var preText: CharSequence
        var posText: CharSequence
        // A function name is deleted together with its "(" as one unit: 6 characters for the
        // inverse forms, 4 for cos/sin/tan/log/exp, 3 for ln.
        if (binding.inputCal.text.subSequence(0, selectionStart)
                .toString()
                .endsWith("cos⁻¹(")
        ) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 6)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()
        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("sin⁻¹(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 6)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("tan⁻¹(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 6)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("cos(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 4)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()
        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("sin(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 4)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("tan(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 4)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("ln(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 3)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("log(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 4)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("exp(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 4)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else {
            // Grouping separators are stripped before the last character is removed, and
            // NumberFormatter regroups the result afterwards.
            inputText = inputText.toString().replace(groupingSeparatorSymbol, "")
            preText = inputText.subSequence(0, inputText.length - 1)
            posText = binding.inputCal.text.subSequence(
                    selectionStart, length
            )
            newText = "" + preText + posText

            if (binding.inputCal.text[selectionStart -1] == decimalSeparatorSymbol[0]) {
                isNeedToDeleteCommaSeparator = true
            }
            showResult()



        }

        if (isNeedToDeleteCommaSeparator) {
            val text = binding.inputCal.text.toString()

            var indexforward = selectionStart
            var numbersdigitcount = 0
            while ((indexforward < length) && Character.isDigit(
                    text[indexforward]
                )
            ) {
                indexforward += 1
                ++numbersdigitcount
            }
            val removeCount = if ((numbersdigitcount > 3)) numbersdigitcount / 3 else 0
            showResult()
        }

        newText = NumberFormatter.format(newText)
        binding.inputCal.setText(newText)
        showResult()
    }


    private fun dot_click() {



        // A dot is refused only when the text ends with '!' and addDotvalue is false; text ending
        // in anything else always passes this guard.
        if (!(addDotvalue && !binding.inputCal.text.toString().endsWith("%")
                    || !binding.inputCal.text.toString().endsWith("!"))
        ) {
            return
        }

        binding.inputCal.text!!.length.equals(0)
        if (binding.inputCal.text.length > 0) {
            if (binding.inputCal.selectionStart == (binding.inputCal.text.length)) {
                if ((binding.inputCal.text.toString()[binding.inputCal.text.length - 1] != '.')) {
                    var newdecimal: String = binding.inputCal.text.toString() + "."
                    binding.inputCal.setText(newdecimal)
                    addDotvalue = false
                    output.text = ""

                }

            } else {
                // With the cursor mid-text, the dot is refused when the character at or just
                // before the cursor is already '.'.
                if (binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '.') {
                    if (binding.inputCal.selectionStart == 0) {
                        val newdecimal = binding.inputCal.text.toString() + "."
                        binding.inputCal.setText(newdecimal)
                        addDotvalue = false
                        output.text = ""
                    } else {
                        if (binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '.') {
                            val newdecimal = binding.inputCal.text.toString() + "."
                            binding.inputCal.setText(newdecimal)
                            addDotvalue = false

                            output.text = ""
                        }
                    }
                }
            }
        } else {
            // Empty input starts with the decimal mark of the selected format: position 1 uses
            // ',', every other position uses '.'.
            val sharedPref = SharedPref.newInstance(this)
            if (sharedPref.getInt("select_formate_position", 0) == 1) {
                binding.inputCal.setText(",")
            } else {
                binding.inputCal.setText(".")
            }
            addDotvalue = false
        }
        // After an answer replaced the input, a dot starts fresh input, except that an infinite
        // result just clears the text.
        if (isreplaceans) {
            isreplaceans = false
            if (output.text.toString().equals("∞")) {
                binding.inputCal.setText("")

            } else {
                binding.inputCal.setText(".")

            }
            output.text = ""
            setVisibilityGone()
        }
    }

    fun showResult() {
        // Evaluation runs only when isSign rejects the current text.
        if (!isSign(binding.inputCal.text.toString())) {
            CalculateExpression()
        }
    }

    // Rounds finite results to 12 decimal places
    private fun roundResult(result: Double): Double {
        // BigDecimal cannot hold NaN or Infinity, so those pass through unchanged. Otherwise the
        // exact binary value is rounded, e.g. 0.1 (stored as 0.1000000000000000055…) comes back as
        // 0.1.
        return if (result.isNaN() || result.isInfinite()) {
            result
        } else BigDecimal(result).setScale(12, RoundingMode.HALF_EVEN).toDouble()
    }

    private fun getTextBetweenSecondLastSignAndExclamation(input: String): String {
        // Captures the digit run between a run of signs and a trailing '!', e.g. "3+5!" gives "5".
        // The caller strips dots and commas first, so "2+4.5!" yields "45".
        val regex = Regex("""[\+\-×÷\^π\(\)]+(\d+)[\+\-×÷\^π\(\)]*!""")

        val matchResult = regex.find(input)

        return matchResult?.groups?.get(1)?.value ?: ""
    }

    private fun getInputExpression(): String {
        expression = binding.inputCal.getText()!!.replace("÷".toRegex(), "/")
        expression = expression!!.replace("×".toRegex(), "*")
        // "-(" becomes "-1(" so getfinalExpression turns it into "-1*(", e.g. "-(2+3)" evaluates
        // as "-1*(2+3)".
        if (expression!!.contains("-(")) {
            expression = expression!!.replace("-(", "-1(")
        }
        val finalExpression = getfinalExpression(expression!!)
        expression = finalExpression
        return finalExpression
    }

    private fun getfinalExpression(expression: String): String {

        // 2(  --> 2*(
        val pattern = "(\\d)\\("
        // 1(2+2) --> 1*(2+2)

        val replacement = "$1*("

        val pattern1 = "\\)(?=\\d|\\()"
        // 1(2+2)2-->1(2+2)*2

        val replacement1 = ")*"
        // (2+2)(2+2) --> (2+2)*(2+2)

        val pattern2 = "\\)(?=\\()"

        val replacement2 = ")*("
        // Applied in sequence, e.g. "2(3)(4)5" becomes "2*(3)(4)5", then "2*(3)*(4)*5".
        var result = expression.replace(Regex(pattern), replacement)
        result = result.replace(Regex(pattern1), replacement1)
        result = result.replace(Regex(pattern2), replacement2)
        return result
    }

    fun setVisibility() {

        if (binding.reverse.visibility == View.GONE) {
            binding.reverse.visibility = View.VISIBLE
        }
    }

    fun setVisibilityGone() {

        if (binding.reverse.visibility == View.VISIBLE) {
            binding.reverse.visibility = View.GONE
        }
    }

    /**
     * Digits and '.' are grouped into one token; every other non-space character is its own token.
     * For example, "12.5+(3)" gives [12.5, +, (, 3, )], and "-2" gives [-, 2].
     */
    fun tokenizeExpression(expression: String): List<String> {
        val result = mutableListOf<String>()
        val currentToken = StringBuilder()

        for (char in expression) {
            when {
                char in "0123456789." -> {
                    currentToken.append(char)
                }
                else -> {
                    if (currentToken.isNotEmpty()) {
                        result.add(currentToken.toString())
                        currentToken.clear()
                    }
                    if (char != ' ') {
                        result.add(char.toString())
                    }
                }
            }
        }

        if (currentToken.isNotEmpty()) {
            result.add(currentToken.toString())
        }

        return result
    }

    private fun playVibration() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect needs API 26; older devices fall back to the deprecated vibrate(long).
        // Both paths vibrate for 50 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    50, VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            vibrator.vibrate(50)
        }
    }

    /**
     * Splits on operator characters. Only trailing empty parts are dropped, so "3+4!" gives [3, 4]
     * but "-5" gives ["", 5].
     */
    private fun splitByOperators(input: String): Array<String> {
        val regex = Regex("[+\\-×÷π^!]")

        val parts = input.split(regex)
        return parts.dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    private fun countDots(input: String): Int {
        return input.count { it == '.' }
    }

    fun replaceConsecutiveMinuses(input: String): String {
        // Collapses runs of two or more minus signs, e.g. "5---3" becomes "5-3". Mixed runs such
        // as "+-" are left alone.
        return input.replace(Regex("-{2,}"), "-")
    }

    /**
     * input must not be null; the !! throws a NullPointerException on null.
     */
    internal fun containsNumbers(input: String?): Boolean {
        val pattern = Pattern.compile("\\d") // matches any digit
        val matcher = pattern.matcher(input!!)
        return matcher.find()
    }

}
