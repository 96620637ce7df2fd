/*
 * Watches the calculator input field. It switches the remove button between backspace and the AC
 * label depending on whether text is present. It also refreshes the live result while the
 * activity's iseuqaldataInsert flag is set. When the format-position preference is 0, it rewrites
 * the text after each change: it tokenizes the expression, formats every number token and puts the
 * result back. The watcher detaches itself while doing this so the rewrite does not call it again.
 */
package com.mirovik.calculatorplus.Activities

import android.text.Editable
import android.text.TextWatcher
import com.mirovik.calculatorplus.Activities.GstCalculationActivity.Companion.result
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.databinding.ActivityGstCalculationBinding

class InputTextWatcher(
    private val binding: ActivityGstCalculationBinding,
    private val activity: GstCalculationActivity
) : TextWatcher {

    private var beforeTextLength = 0

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isNotEmpty()) {
            binding.removeButton.text = "⌫"
            // Keeps the caret at the end after every change, including the watcher's own rewrites.
            activity.binding.inputCal.setSelection(activity.binding.inputCal.text.length)
            // EqualClickAction clears this flag before it writes a committed result, so that write
            // does not trigger a recompute.
            if (activity.iseuqaldataInsert)
                activity.updateResultDisplay() // Update result on text change
        } else {
            binding.removeButton.text = activity.resources.getString(R.string.calculation_ac)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, aft: Int) {
        beforeTextLength = s.length
    }

    override fun afterTextChanged(s: Editable) {
        // formating input as digit comma grouping
        try {
            if (s.isEmpty()) {
                return
            }
            // Grouping is applied only for format position 0; other positions leave the typed text
            // untouched.
            if (activity.prefs.getInt("select_formate_position", 0) == 0) {
                if (s.toString().isNotEmpty()) {
                    activity.binding.inputCal.removeTextChangedListener(this)
                    try {
                        val list: Collection<String> =
                            activity.tokenizeExpression(
                                activity.helper.formatstring(
                                    s.toString(),
                                    activity.prefs.getInt("select_formate_position", 0)
                                )
                            )

                        var mainstr: String = ""
                        for (k in list) {
                            // Operator and function tokens are copied verbatim. Every other token
                            // is treated as a number and formatted with the current format and
                            // limit preferences.
                            if (k == "+" || k == "-" || k == "×" || k == "÷" || k == "%" || k == "(" || k == "!" || k == "^" || k == ")" || k == "√" || k == "π" || k == "sin(" || k == "tan(" || k == "sin⁻¹(" || k == "cos⁻¹(" || k == "tan⁻¹(" || k == "cos(" || k == "log(" || k == "ln(")
                                mainstr = mainstr + k
                            else
                                mainstr = mainstr + activity.helper.getFormattedDigitsforTextWatcher(
                                    activity,
                                    k,
                                    activity.prefs.getInt("select_formate_position", 0),
                                    activity.prefs.getInt("select_Limit_presesure", 1)
                                )
                        }
                        // The shared result is reset to 0.0 and shown before the text is replaced,
                        // so the displayed result does not come from the previous expression.
                        result = 0.0
                        activity.showResult()
                        activity.binding.inputCal.setText(mainstr)
                        activity.binding.inputCal.setSelection(activity.binding.inputCal.text.length)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    activity.binding.inputCal.addTextChangedListener(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
