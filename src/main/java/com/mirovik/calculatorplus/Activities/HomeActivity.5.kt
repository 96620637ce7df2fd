package com.mirovik.calculatorplus.Activities

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.getResult
import com.mirovik.calculatorplus.Calculations.prepareExpression
import com.mirovik.calculatorplus.Calculations.tryBalancingBrackets
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.adapter.CalculationAdapter
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.model.DataModel
import java.text.DecimalFormat
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This file shows part 4 of 10 of the HomeActivity class. This part holds the equal-click
// handling, the visibility toggles, the expression parsing helpers and the history list update.
// Members used here and declared in other parts:
//   val reverse: RelativeLayout
//   val history_erase: RelativeLayout
//   val groupingSeparatorSymbol: String
//   val prefs: SharedPref
//   private val inputExpression: String
//   companion object members output and input
class HomeActivity : AppCompatActivity(), UpdateDataInterface, ShowSnackbarInterface {

    companion object {
        private var mainhistoryadapter: CalculationAdapter? = null
        private var secondClick = false
        var result = Double.NaN
    }

    private var isequals = false
    private var iseuqaldataInsert = false
    private var isreplaceans = false
    private var mDatabase: DataBaseHelper? = null
    private lateinit var recycler_View: RecyclerView
    private var dataList: ArrayList<String>? = null
    private var subitemList: ArrayList<DataModel>? = null
    private var historyList: ArrayList<DataModel>? = null
    private var title: String? = null

    val helper: Helper

    private var isDegreeModeActivated = false

    val decimalSeparatorSymbol: String
    private val df: DecimalFormat

    /**
     * The secondClick branch reuses the companion result from an earlier evaluation, and the
     * iseuqaldataInsert branch below computes a fresh one in the background.
     */
    fun equal_click() {
        if (output?.text.isNullOrEmpty()) {
            setVisibilityGone()
            output?.text = ""
        }
        if (secondClick) {
            secondClick = false
            // When the shown text contains "0.0", result goes through df; any other text uses the
            // user's chosen format and precision prefs.
            if (output.text.contains("0.0")) {
                output?.text = df?.format(result)
            } else {
                output?.text = helper.getFormattedDigits(
                    this, result,
                    prefs.getInt("select_formate_position", 0), prefs.getInt("select_Limit_presesure", 1)
                )
                setVisibility()
            }
        } else {
            secondClick = false
        }

        if (iseuqaldataInsert) {
            secondClick = false
            isreplaceans = true
            try {
                // Parsing and evaluation run on the IO dispatcher. Only equalClickResult is
                // switched back to the main thread, since it touches views.
                lifecycleScope.launch(Dispatchers.IO) {
                    val cleanExpression = Expression().getCleanExpression(
                        input.text.toString(),
                        decimalSeparatorSymbol,
                        groupingSeparatorSymbol
                    )
                    // Stored in the companion result so a later secondClick can show it again
                    // without re-evaluating.
                    result = (Calculator(prefs.numberPrecision!!.toInt())
                        .evaluate(
                            cleanExpression,
                            isDegreeModeActivated
                        ).toDouble())

                    val replace = input?.text.toString().trim().replace(",", "")
                    var signcout = 0
                    // Counts operators, brackets, π and e after grouping commas are removed. Two
                    // or more select the regex lookup; fewer use the text before the first '!'.
                    for (i in 0 until replace.length) {
                        if (replace[i] == '+' || replace[i] == '-' || replace[i] == '÷' || replace[i] == '×' || replace[i] == '^' || replace[i] == '!' || replace[i] == 'π' || replace[i] == '(' || replace[i] == ')' || replace[i] == 'e'
                        ) {
                            signcout++
                        }
                    }

                    val sub2 = if (signcout >= 2) {
                        getTextBetweenSecondLastSignAndExclamation(replace)
                    } else {
                        // For example, "6!" gives "6". Without a '!' the operand is empty, and
                        // fct2 becomes -1.0.
                        val exclamationIndex = input.text.toString().indexOf('!')
                        if (exclamationIndex != -1) {
                            input.text.subSequence(0, exclamationIndex).toString()
                        } else {
                            ""
                        }
                    }
                    val checklimitCond = sub2.replace(",", "")
                    // -1.0 means there is no factorial operand. An operand above 170 is shown as
                    // infinity, because 171! exceeds the largest Double.
                    var fct2: Double = if (checklimitCond.isEmpty() || checklimitCond == "(" || checklimitCond == ")" || checklimitCond == "()" || checklimitCond == ")("
                    ) -1.0 else checklimitCond.toDouble()


                    val formatstring = inputExpression?.let {
                        helper.formatstring(
                            it, prefs.getInt("select_formate_position", 0))
                    }
                    var finalResult: String
                    // Any formatted expression ending in "/0" gets the divide-by-zero message
                    // instead of being evaluated.
                    if (formatstring!!.endsWith("/0")) {
                        finalResult = "Can't divide by zero"
                    } else {
                        finalResult =
                            if (fct2 != -1.0 && fct2 > 170) getString(R.string.infinity) else getResult(
                                prepareExpression(tryBalancingBrackets(formatstring!!)), "deg")
                    }

                    var decmalDig = 0
                    for (ch in finalResult) {
                        if (ch == '.') {
                            decmalDig++
                        }
                    }

                    // This is the character right after the first '(' in the trimmed input, so
                    // "5×(-3" gives '-'. It falls back to ')' when there is no '(' or it is the
                    // last character.
                    var decpointValue =
                        if (input?.text.toString().trim().indexOf('(') != input?.text.toString()
                                .trim().length - 1 && input?.text.toString().trim().indexOf('(') >= 0
                        ) {
                            input?.text.toString().trim().get(
                                input?.text.toString().trim().indexOf('(') + 1
                            )
                        } else {
                            ')'
                        }


                    // Counts of '(' and ')'. They are passed as j (closing) and then i (opening),
                    // so keep that order.
                    val lbracCount = Pattern.compile("([(])").matcher(input.text.toString().trim())
                    var i = 0
                    while (lbracCount.find()) i++
                    val rbracCount = Pattern.compile("([)])").matcher(input.text.toString().trim())
                    var j = 0

                    while (rbracCount.find()) j++

                    withContext(Dispatchers.Main) {
                        equalClickResult(finalResult, this@HomeActivity, j, i, decmalDig, decpointValue)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                setVisibilityGone()
            }
        }

    }

    fun setVisibility() {
        if (reverse!!.visibility == View.GONE) reverse!!.visibility = View.VISIBLE
    }

    fun setVisibilityGone() {
        if (reverse!!.visibility == View.VISIBLE) reverse!!.visibility = View.GONE
    }

    private fun getTextBetweenSecondLastSignAndExclamation(input: String): String {
        val pattern =
            Regex("[\\+\\-\\×\\÷\\^π\\(\\)]+(\\d+)[\\+\\-\\×\\÷\\^π\\(\\)]*!")
        val matchResult = pattern.find(input)
        return matchResult?.groups?.get(1)?.value ?: ""
    }

    fun containsNumbers(input: String?): Boolean {
        val pattern = Pattern.compile("\\d")
        val matcher = pattern.matcher(input!!)
        return matcher.find()
    }

    fun findLastSignPositionFromStart(expression: String): Int {
        val signs = listOf('+', '-', '×', '÷', 'π', '^', '!')
        // Scans from the end, so this returns the index of the last sign, or -1. Brackets are not
        // signs here.
        for (i in expression.length - 1 downTo 0) {
            if (signs.contains(expression[i])) {
                return i
            }
        }
        return -1
    }

    fun findLastOpeningBracketPosition(str: String): Int {
        return str.lastIndexOf('(')
    }


    private fun isMinusAfterLastOpeningBracket(str: String, lastOpeningBracketPosition: Int): Boolean {
        // The first two checks short-circuit, so str[lastOpeningBracketPosition + 1] is never read
        // out of range.
        return lastOpeningBracketPosition != -1 &&
                lastOpeningBracketPosition !=  str.length - 1 && str[lastOpeningBracketPosition + 1] == '-'
    }

    private fun findLastSign(expression: String): Char {
        val signs = charArrayOf('+', '-', '×', '÷', 'π', '^', '!')
        // Char.MIN_VALUE is returned when the expression has no sign.
        var lastSign: Char = Char.MIN_VALUE

        for (char in expression) {
            for (sign in signs) {
                if (char == sign) {
                    lastSign = char
                }
            }
        }
        return lastSign
    }

    fun updateRecyclerview() {
        // Rebuilds the whole list on every call. Each date from DateListWithDelete(0) becomes a
        // header row with empty values, followed by that date's rows.
        recycler_View.layoutManager = LinearLayoutManager(this)
        recycler_View.setHasFixedSize(true)
        mainhistoryadapter =
            CalculationAdapter(historyList!!, this, this)
        recycler_View.adapter = mainhistoryadapter
        isequals = true
        dataList = mDatabase?.DateListWithDelete(0)!!

        if (dataList!!.size > 0) {
            // The old rows are cleared only when at least one date exists.
            historyList?.clear()
            for (i in 0..dataList!!.size - 1) {
                historyList!!.add(DataModel(0, "", 0.0, dataList!![i], 0, title.toString(), 0))
                subitemList = mDatabase!!.getDateWiseData2(dataList!![i])
                for (j in 0..subitemList!!.size - 1) historyList!!.add(
                    subitemList!![j]
                )
            }
        }
        recycler_View.scrollToPosition(historyList!!.size - 1)
        if (historyList!!.size > 0) {
            history_erase.visibility = View.VISIBLE
        } else {
            history_erase.visibility = View.GONE
        }
    }

    private fun splitByOperators(input: String): Array<String> {
        // Trailing empty parts are dropped but leading ones are kept. For example, "3+" gives
        // ["3"] and "-3" gives ["", "3"].
        return input.split(Regex("[+\\-×÷π^!]"))
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
    }

    private fun countDots(input: String): Int {
        var count = 0
        for (char in input.toCharArray()) {
            if (char == '.') {
                count++
            }
        }
        return count
    }

    private fun countCommas(input: String): Int {
        var count = 0
        for (char in input.toCharArray()) {
            if (char == ',') {
                count++
            }
        }
        return count
    }

    fun formatToNormal(formattedNumber: String): String {
        // Dots must be removed before commas become dots. For example, "1.234,5" gives "1234.5";
        // in the reverse order the decimal point would be lost too.
        return formattedNumber.replace(".", "").replace(",", ".")
    }

}
