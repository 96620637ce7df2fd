package com.mirovik.calculatorplus.Activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import com.mirovik.calculatorplus.Calculations.division_by_0
import com.mirovik.calculatorplus.Calculations.domain_error
import com.mirovik.calculatorplus.Calculations.syntax_error
import com.mirovik.calculatorplus.Calculations._infinity
import com.mirovik.calculatorplus.Calculations.require_real_number
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import java.text.DecimalFormat
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivity : AppCompatActivity(), UpdateDataInterface, ShowSnackbarInterface {

    /**
     * These are shared by all instances. result starts as NaN and keeps its last value between
     * evaluations.
     */
    companion object {
        lateinit var input: EditText
        lateinit var output: EditText
        private var update: String = ""
        var result = Double.NaN
    }

    private var isDegreeModeActivated = false
    private var singleBack = false
    lateinit var formatedStr: String
    private var id_2 = 0
    private var isEqualLastAction = false
    private var iseuqaldataInsert = false
    private var mDatabase: DataBaseHelper? = null
    private lateinit var expression: String
    private lateinit var newValue: String

    val decimalSeparatorSymbol: String = NumberFormatter.decimalSeparatorSymbol

    private var title: String? = null
    private var current_date: String? = null
    var formattedResult: String? = null

    private lateinit var df: DecimalFormat

    fun dataInsert(value: Int) {

        if (input.getText().endsWith("%")) {
            mDatabase?.insertData(
                input.getText().toString(),
                result,
                current_date,
                title.toString(),
                0
            )
        } else {
            // Results whose display contains "0.0" are stored as text through df rather than as a
            // double.
            if (output.getText().contains("0.0")) {

                mDatabase?.insertData11(
                    input.getText().toString(),
                    df.format(result),
                    current_date,
                    title.toString(),
                    0
                )
            } else {
                // With a negative exponent, the stored value is re-read from the output text.
                // Nothing is stored when the output is empty.
                if (!input.getText().contains("^-")) {
                    mDatabase?.insertData(
                        input.getText().toString(),
                        result,
                        current_date,
                        title.toString(),
                        0
                    )
                } else {
                    if (output.getText().toString().length > 0) {
                        result = output.getText().toString().toDouble()
                        mDatabase?.insertData(
                            input.getText().toString(),
                            result,
                            current_date,
                            title.toString(),
                            0
                        )
                    }
                }
            }
        }
    }

    private fun backPressed() {

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A second press while the flag is still set finishes the activity. The snackbar
                // still shows on that press.
                if (singleBack) {
                    finish()
                }

                singleBack = true
                val snackbar = Snackbar.make(history, "Press once again to exit", Snackbar.LENGTH_LONG)
                snackbar.show()

                // The flag resets 2000 ms after each press, so only two presses within that window
                // exit.
                Handler().postDelayed({
                    singleBack = false
                }, 2000)
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("Update")) {
                update = data.getStringExtra("Update")!!
                if (update == "update") {
                    mDatabase = DataBaseHelper(this@HomeActivity, null)
                    // When "calc_id" is absent, it defaults to 0.
                    id_2 = data.getIntExtra("calc_id", 0)
                    val p = mDatabase!!.dataModel(id_2)
                    input.setText(p!!.total)
                    input.setSelection(input.getText().length)
                    result = p.ans
                    val fo = Helper().getFormattedDigits(
                        this@HomeActivity,
                        result,
                        SharedPref.newInstance(this@HomeActivity)
                            .getInt("select_formate_position", 0),
                        SharedPref.newInstance(this@HomeActivity)
                            .getInt("select_Limit_presesure", 1)
                    )
                    output.setText(fo)
                    // Marks that the shown result was loaded from history.
                    iseuqaldataInsert = true
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun copyToClipBoard(text: CharSequence) {
        val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    private fun replaceConsecutiveMinuses(input: String): String {
        // For example, "5---3" becomes "5-3".
        val pattern = "-{2,}".toRegex()
        return pattern.replace(input, "-")
    }

    private fun replaceConsecutiveSigns(input: String?): String {
        // A run of two or more of these signs keeps only the last one typed, because group 1 holds
        // the final repetition. For example, "5+×3" becomes "5×3". A null input throws here.
        val pattern = Pattern.compile("(\\+|×|÷|!|\\^|π){2,}")
        val matcher = pattern.matcher(input!!)
        return matcher.replaceAll("$1")
    }

    private fun showRateApp() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                // Nothing happens after the review flow ends, whatever its outcome.
                flow.addOnCompleteListener { _ ->
                }
            } else {
                Toast.makeText(this, "dismiss", Toast.LENGTH_SHORT).show()
            }
        }
    }


    private fun updateDisplay(value: String) {
        if (isEqualLastAction) {
            // After "=", a digit or decimal separator starts a new expression. Any other key
            // continues from the shown text with the cursor at the end.
            if (("0123456789$decimalSeparatorSymbol".toCharArray()
                    .map { it.toString() }.contains(value))
            )
                input.setText("")
            else {
                if (input.getText().length > 0) {
                    input.setSelection(input.getText().length)
                }
            }
            isEqualLastAction = false
        }
        lifecycleScope.launch(Dispatchers.Default) {
            val old_text = input.getText().toString()
            val cursorPosition =
                if (input.selectionStart >= 0) input.selectionStart else 0
            val leftSideText =
                old_text.subSequence(0, input.text.length).toString()
            val rightSideText =
                old_text.subSequence(input.text.length, old_text.length)
                    .toString()
            newValue = leftSideText
            newValue += value
            newValue += rightSideText
            val formatted_newValue = NumberFormatter.format(newValue)
            withContext(Dispatchers.Main) {
                input.setText(formatted_newValue)
                // Place the cursor after the inserted value, shifted by the separators the formatting added
                val cursorOffset = formatted_newValue.length - newValue.length
                // Clamped so the selection never passes the text end. For example, a cursor at 3,
                // a one-character value and one added separator give 3 + 1 + 1 = 5.
                input.setSelection((cursorPosition + value.length + cursorOffset).coerceIn(0, input.text.length))
            }
        }
    }

    private fun updateResultDisplay() {
        lifecycleScope.launch(Dispatchers.IO) {


            // With format position 1, the typed text is passed through formatToNormal before
            // evaluation.
            if (prefs.getInt("select_formate_position", 0) == 1) {
                formatedStr = formatToNormal(input.text.toString())
            } else {
                formatedStr = input.text.toString()
            }
            val calculation = formatedStr
            withContext(Dispatchers.Main) {
                // Clear the old result as soon as the input is emptied
                if (calculation == "") {
                    output.setText("")
                }
            }

            if (prefs.getInt("select_formate_position", 0) != 1) {
                // This preset uses the previous result. It is replaced below only when the new
                // result is finite.
                formattedResult =
                    NumberFormatter.format(result.toString().replace(".", decimalSeparatorSymbol))
            }
            if (calculation != "") {
                // The evaluator's error flags are cleared first so an earlier failure doesn't
                // carry into this evaluation.
                division_by_0 = false
                domain_error = false
                syntax_error = false
                _infinity = false
                require_real_number = false
                val expr = Expression()
                val cleanExpression = expr.getCleanExpression(
                    formatedStr,
                    decimalSeparatorSymbol,
                    groupingSeparatorSymbol
                )
                // Empty parentheses mean there is nothing to evaluate, and result keeps its
                // previous value.
                if (cleanExpression != "()") {
                    val prec = prefs.getNumberPrecision()!!.toInt()
                    val calc = Calculator(prec)
                    result =
                        calc.evaluate(
                            cleanExpression,
                            isDegreeModeActivated
                        ).toDouble()
                }
                // Nested empty parentheses up to five levels deep count as nothing to show.
                if (!result.isNaN() && !result.isInfinite() && !result.isNaN() && cleanExpression != "()" && cleanExpression != "(())" && cleanExpression != "((()))" && cleanExpression != "(((())))" && cleanExpression != "((((()))))") {
                    result = roundResult(result)
                    formattedResult =
                        NumberFormatter.format(result.toString().replace(".", NumberFormatter.decimalSeparatorSymbol))
                    // Negative zero compares equal to 0.0, so both end up as plain 0.0 and never
                    // display as "-0".
                    if (result == -0.0) {
                        result = 0.0
                    }
                    // Integer test: 4.0 gives 40 % 10 = 0, while 4.5 gives 45 % 10 = 5.
                    if (result * 10 % 10 == 0.0) {
                        // The result is an integer
                        val result1 = String.format("%.0f", result)
                        formattedResult = NumberFormatter.format(result1)

                        withContext(Dispatchers.Main) {
                            // Show the result only when it differs from what was typed
                            if (formattedResult != calculation) {
                                output.setText(formattedResult)
                            } else {
                                output.setText("")
                            }
                        }
                        return@launch
                    }

                    withContext(Dispatchers.Main) {
                        // Show the result only when it differs from what was typed
                        if (formattedResult != calculation) {
                            output.setText(formattedResult)
                        } else {
                            output.setText("")
                        }
                    }
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    // The expression gave no finite result
                    output.setText("")
                }
            } else {
                withContext(Dispatchers.Main) {
                    output.setText("")
                }
            }
        }
    }

    /**
     * trim() only strips the ends, and the replace removes every U+FEFF, including ones inside the
     * text.
     */
    fun String.fullTrim() = trim().replace("\uFEFF", "")

}
