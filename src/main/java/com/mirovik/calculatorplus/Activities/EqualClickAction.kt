/*
 * Handles the equals press on the GST calculation screen. It takes a result string computed
 * earlier, together with counters and a character supplied by the caller. It checks the input
 * field's text against a chain of malformed-expression patterns. Each failed check writes "Error",
 * the infinity text or an empty string to the shared output view and stops. Otherwise it commits
 * the result: it stores lastInput, clears secondClick and iseuqaldataInsert, slides the input
 * field in, writes the formatted companion result (or mResult) into it, sets lastOutput, and
 * chooses the output area's visibility from the new text's length.
 */
package com.mirovik.calculatorplus.Activities

import android.view.animation.TranslateAnimation
import com.mirovik.calculatorplus.Activities.GstCalculationActivity.Companion.output
import com.mirovik.calculatorplus.Activities.GstCalculationActivity.Companion.result
import com.mirovik.calculatorplus.R
import kotlin.jvm.internal.Ref

/**
 * The Ref boxes are read through element only when execute runs, so they hold whatever values the
 * caller has in them at that moment.
 */
class EqualClickAction(
    private val mResult: String,
    private val activity: GstCalculationActivity,
    private val cnt: Int,
    private val secondCharacter: Ref.CharRef,
    private val count: Ref.IntRef,
    private val count1: Ref.IntRef
) {

    /**
     * The checks run in order and most failures return early. The mResult message checks come
     * before the empty-input check, so a divide-by-zero message is shown even when the field is
     * empty.
     */
    fun execute() {

        if (mResult == "Can't divide by zero") {
            output.text = "Can't divide by zero"
            activity.setVisibilityGone()
            return
        }
        if (mResult == activity.getString(R.string.infinity)) {
            output.text = activity.getString(R.string.infinity)
            activity.setVisibilityGone()
            return
        }

        // An empty field clears the output and commits nothing, because the later code calls
        // last() on the text.
        if (activity.binding.inputCal.text.isNullOrEmpty()) {
            output.text = ""
            activity.setVisibilityGone()
            return
        }

        // An input that ends in '^' has no exponent after it and is rejected.
        if (activity.binding.inputCal.text.last() == '^') {

            output.text = "Error"
            activity.setVisibilityGone()

            return
        }
        if (activity.binding.inputCal.text.contains(")(!")) {
            output.text = "Error"
            activity.setVisibilityGone()
            return
        }

        // This only tests whether the characters are present, not whether they balance, so "((2)"
        // is not stopped here.
        if (activity.binding.inputCal.text.contains("(") && !activity.binding.inputCal.text.contains(
                ")"
            )
        ) {

            output.text = "Error"
            activity.setVisibilityGone()

            return
        }

        // A non-empty mResult goes through the detailed checks below. An empty mResult falls to
        // the else branch, which formats the companion result directly.
        if (mResult.isNotEmpty()) {

            if (activity.binding.inputCal.text.contains("()")) {
                output.text = "Error"
                activity.setVisibilityGone()
            } else if (activity.binding.inputCal.text.startsWith("(") && activity.binding.inputCal.text.contains(
                    ")"
                ) && activity.binding.inputCal.text.last() == '-'
            ) {
                output.text = "Error"
                activity.setVisibilityGone()
                return
            } else if (!(cnt == 0 || cnt == 1)) {

                // Reached when cnt is neither 0 nor 1. The shown value comes from the companion
                // result, not from mResult.
                activity.lastInput = activity.binding.inputCal.text.toString()


                // Clearing iseuqaldataInsert before setText stops InputTextWatcher from calling
                // updateResultDisplay on the committed text.
                activity.secondClick = false


                activity.iseuqaldataInsert = false


                // The animation moves the field vertically from one field-height below its place
                // up to 0, and fillAfter keeps the end position.
                val animationPortSketchFinity = TranslateAnimation(
                    0f,
                    0f,
                    activity.binding.inputCal.height.toFloat(),
                    0f
                )
                animationPortSketchFinity.duration = 700
                animationPortSketchFinity.fillAfter = true
                activity.binding.inputCal.startAnimation(animationPortSketchFinity)
                // Both calls format with the same preferences (format position default 0, limit
                // default 1), so the field and lastOutput get identical strings.
                activity.binding.inputCal.setText(
                    activity.helper.getFormattedDigits(
                        activity, result,
                        activity.prefs.getInt("select_formate_position", 0),
                        activity.prefs.getInt("select_Limit_presesure", 1)
                    )
                )



                activity.lastOutput = activity.helper.getFormattedDigits(
                    activity, result,
                    activity.prefs.getInt("select_formate_position", 0),
                    activity.prefs.getInt("select_Limit_presesure", 1)
                )



                // The output line is cleared because the result now lives in the input field.
                output.text = ""


                // Text shorter than 14 characters shows the extra area. Empty text, or text of 14
                // or more characters such as a 14-digit number, hides it.
                if (!activity.binding.inputCal.text.isNullOrEmpty() && activity.binding.inputCal.text.length < 14) {

                    activity.setVisibility()

                } else if (!activity.binding.inputCal.text.isNullOrEmpty() && activity.binding.inputCal.text.startsWith(
                        "-"
                    ) && activity.binding.inputCal.text.length < 14
                ) {

                    activity.setVisibility()

                } else {
                    activity.setVisibilityGone()
                }
            } else if (activity.binding.inputCal.text.toString()
                    .contains('(') && secondCharacter.element == '!'
            ) {

                // A '(' in the input combined with a secondCharacter of '!' is rejected.
                output.text = "Error"
                activity.setVisibilityGone()

            } else if ((activity.binding.inputCal.text.startsWith("(") && activity.binding.inputCal.text.last() == '%') && !activity.containsNumbers(
                    activity.binding.inputCal.text.toString().trim()
                )
            ) {
                // Rejects input such as "(%": it starts with '(', ends with '%' and
                // containsNumbers finds no digits.
                output.text = "Error"
                activity.setVisibilityGone()
                return
            } else if (activity.binding.inputCal.text.contains(")") && !activity.binding.inputCal.text.contains(
                    "("
                )
            ) {
                // A closing parenthesis with no opening one anywhere is rejected.
                output.text = "Error"
                activity.setVisibilityGone()

                return
            } else {
                // When the input contains a negative exponent, mResult is shown exactly as the
                // caller passed it, not the reformatted companion result.
                if (activity.binding.inputCal.text.toString().contains("^-")) {
                    activity.lastInput = activity.binding.inputCal.text.toString()

                    activity.secondClick = false
                    activity.iseuqaldataInsert = false


                    val animationPortSketchFinity = TranslateAnimation(
                        0f,
                        0f,
                        activity.binding.inputCal.height.toFloat(),
                        0f
                    )
                    animationPortSketchFinity.duration = 700
                    animationPortSketchFinity.fillAfter = true
                    activity.binding.inputCal.startAnimation(animationPortSketchFinity)

                    activity.binding.inputCal.setText(mResult)
                    activity.lastOutput = mResult

                    output.text = ""

                    if (!activity.binding.inputCal.text.isNullOrEmpty() && activity.binding.inputCal.text.length < 14) {
                        activity.setVisibility()
                    } else if (!activity.binding.inputCal.text.isNullOrEmpty() && activity.binding.inputCal.text.startsWith(
                            "-"
                        ) && activity.binding.inputCal.text.length < 14
                    ) {
                        activity.setVisibility()
                    } else {
                        activity.setVisibilityGone()
                    }
                } else {

                    if (count.element == count1.element) {
                        // If the output already shows the infinity text, nothing is committed and
                        // the output is left unchanged.
                        if (output.text != activity.getString(R.string.infinity)) {

                            activity.lastInput = activity.binding.inputCal.text.toString()

                            activity.secondClick = false
                            activity.iseuqaldataInsert = false


                            val animationPortSketchFinity = TranslateAnimation(
                                0f,
                                0f,
                                activity.binding.inputCal.height.toFloat(),
                                0f
                            )
                            animationPortSketchFinity.duration = 700
                            animationPortSketchFinity.fillAfter = true
                            activity.binding.inputCal.startAnimation(animationPortSketchFinity)


                            activity.lastOutput = activity.helper.getFormattedDigits(
                                activity, result,
                                activity.prefs.getInt("select_formate_position", 0),
                                activity.prefs.getInt("select_Limit_presesure", 1)
                            )
                            // A formatted "-0" appears as "0" in the field, but lastOutput keeps
                            // the "-0".
                            if (activity.lastOutput == "-0") {
                                activity.binding.inputCal.setText(activity.lastOutput.replace("-", ""))
                            } else {
                                activity.binding.inputCal.setText(activity.lastOutput)
                            }
                            output.text = ""
                            // This tests the Double's own string, not the formatted one. For
                            // example, 0.00001 gives "1.0E-5", so the area is hidden whatever the
                            // field length.
                            if (result.toString().contains("E-")) {
                                activity.setVisibilityGone()
                            } else if (!activity.binding.inputCal.text.isNullOrEmpty() && activity.binding.inputCal.text.length < 14) {
                                activity.setVisibility()
                            } else if (!activity.binding.inputCal.text.isNullOrEmpty() && activity.binding.inputCal.text.startsWith(
                                    "-"
                                ) && activity.binding.inputCal.text.length < 14
                            ) {
                                activity.setVisibility()
                            } else {
                                activity.setVisibilityGone()
                            }
                        }
                    } else {
                        output.text = "Error"
                        activity.setVisibilityGone()
                    }
                }

            }

        } else {

            // This is the empty-mResult path. An empty "()" pair is rejected before anything is
            // committed.
            if (activity.binding.inputCal.text.contains("()")) {
                output.text = "Error"
                activity.setVisibilityGone()
                return
            } else {
                // The output is cleared and the area hidden first, so an early return below leaves
                // no stale result on screen.
                output.text = ""
                activity.setVisibilityGone()
            }
            // An infinite companion result shows the infinity text and skips the commit, so the
            // field keeps the expression.
            if (result.isInfinite()) {
                output.text = activity.getString(R.string.infinity)
                activity.setVisibilityGone()
                return
            }

            // From here the commit mirrors the cnt branch above: it records input, clears the
            // flags, animates, and writes the formatted result to the field and to lastOutput.
            activity.lastInput = activity.binding.inputCal.text.toString()

            activity.secondClick = false
            activity.iseuqaldataInsert = false

            val animationPortSketchFinity =
                TranslateAnimation(0f, 0f, activity.binding.inputCal.height.toFloat(), 0f)
            animationPortSketchFinity.duration = 700
            animationPortSketchFinity.fillAfter = true
            activity.binding.inputCal.startAnimation(animationPortSketchFinity)

            activity.binding.inputCal.setText(
                activity.helper.getFormattedDigits(activity, result,
                    activity.prefs.getInt("select_formate_position", 0),
                    activity.prefs.getInt("select_Limit_presesure", 1)
                )
            )


            activity.lastOutput = activity.helper.getFormattedDigits(
                activity, result,
                activity.prefs.getInt("select_formate_position", 0),
                activity.prefs.getInt("select_Limit_presesure", 1)
            )

            output.text = ""


            if (!activity.binding.inputCal.text.isNullOrEmpty() && activity.binding.inputCal.text.length < 14) {

                activity.setVisibility()

            } else if (!activity.binding.inputCal.text.isNullOrEmpty() && activity.binding.inputCal.text.startsWith(
                    "-"
                ) && activity.binding.inputCal.text.length < 14
            ) {

                activity.setVisibility()

            } else {
                activity.setVisibilityGone()
            }

        }
    }
}
