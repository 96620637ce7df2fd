/*
 * Runs the calculator's equals press, using the expression in HomeActivity.input, the precomputed
 * mResult string, HomeActivity.result and counters shared with the caller. A chain of checks runs
 * first, and each one that fails writes a message to HomeActivity.output, calls setVisibilityGone
 * and stops. When the checks pass, the result is committed: lastInput saves the old expression,
 * dataInsert gets a branch code from 1 to 4, updateRecyclerview runs, input slides into place,
 * input is replaced by the result and output is cleared. Visibility then depends on whether the
 * new input text is shorter than 14 characters.
 */
package com.mirovik.calculatorplus.Activities

import android.view.animation.TranslateAnimation
import com.mirovik.calculatorplus.R
import kotlin.jvm.internal.Ref

/**
 * Only cnt is a plain copy; count, count1 and secondcharacter are Ref holders, so execute reads
 * whatever values they hold at the moment it runs.
 */
internal class EqualClickHandler(
    private val mResult: String,
    private val homeActivity: HomeActivity,
    private val count: Ref.IntRef,
    private val count1: Ref.IntRef,
    private val cnt: Int,
    private val secondcharacter: Ref.CharRef
) {
    /**
     * Message checks on mResult come first, then checks on the input text, and only then the
     * commit.
     */
    fun execute() {
        // Unqualified calls such as setVisibilityGone, dataInsert, getString, prefs and helper
        // resolve against the activity passed in.
        with(homeActivity) {
            // These are exact string matches on mResult, tested before the input text is looked
            // at, so these messages win even when the input is empty.
            if (mResult == "Can't divide by zero") {
                HomeActivity.output.text = "Can't divide by zero"
                setVisibilityGone()
                return
            } else if (mResult == getString(R.string.infinity)) {
                HomeActivity.output.text = getString(R.string.infinity)
                setVisibilityGone()
                return
            } else if (HomeActivity.input.text.isNullOrEmpty()) {
                HomeActivity.output.text = ""
                setVisibilityGone()
                return
            }
            // A trailing exponent sign, as in "2^", has no operand and is rejected.
            if (HomeActivity.input.text.last() == '^') {
                HomeActivity.output.text = "Error"
                setVisibilityGone()
                return
            }
            if (HomeActivity.input.text.contains(")(!")) {
                HomeActivity.output.text = "Error"
                setVisibilityGone()
                return
            }
            // Any mismatch between the two shared counters stops here.
            if (count.element != count1.element) {
                HomeActivity.output.text = "Error"
                setVisibilityGone()
                return
            }
            // Catches an opening bracket with no closing one anywhere, as in "(5+3".
            if (HomeActivity.input.text.contains("(") && !HomeActivity.input.text.contains(")")) {
                HomeActivity.output.text = "Error"
                setVisibilityGone()
                return
            }
            // A non-empty mResult takes the branches below; an empty one falls to the branch that
            // reads HomeActivity.result directly.
            if (mResult.isNotEmpty()) {
                // Empty brackets show Error; the else-if chain ends here, so this needs no return.
                if (HomeActivity.input.text.contains("()")) {
                    HomeActivity.output.text = "Error"
                    setVisibilityGone()
                } else if (HomeActivity.input.text.startsWith("(") && HomeActivity.input.text.contains(
                        ")"
                    ) && HomeActivity.input.text.last() == '-'
                ) {
                    // Reached for text such as "(2)-", which has a bracket pair and ends in a
                    // dangling minus.
                    HomeActivity.output.text = "Error"
                    setVisibilityGone()
                    return
                } else if (cnt == 0 || cnt == 1) {

                    if (HomeActivity.input.text.toString()
                            .contains('(') && secondcharacter.element == '!'
                    ) {
                        HomeActivity.output.text = "Error"
                        setVisibilityGone()
                        return
                    } else if (HomeActivity.input.text.startsWith("(") && HomeActivity.input.text.last() == '%') {
                        // "(%" holds no digit and fails, while text like "(5)%" that has digits
                        // goes on to the later checks.
                        if (!containsNumbers(HomeActivity.input.text.toString().trim())) {
                            HomeActivity.output.text = "Error"
                            setVisibilityGone()
                            return
                        }
                    }
                    // A closing bracket with no opening one, as in "5)", is rejected.
                    if (HomeActivity.input.text.contains(")") && !HomeActivity.input.text.contains(
                            "("
                        )
                    ) {
                        HomeActivity.output.text = "Error"
                        setVisibilityGone()
                        return
                    }
                    // Expressions with a negative exponent, such as "2^-1", show mResult exactly
                    // as given instead of running it through getFormattedDigits.
                    if (HomeActivity.input.text.toString().contains("^-")) {

                        // This must be saved before setText below overwrites the expression.
                        lastInput = HomeActivity.input.text.toString()
                        HomeActivity.secondClick = false
                        iseuqaldataInsert = false
                        dataInsert(2)
                        updateRecyclerview()
                        // Set up animation for the TextView
                        val animation = TranslateAnimation(
                            0f,
                            0f,
                            HomeActivity.input.height.toFloat(),
                            0f
                        )
                        animation.duration = 700 // Animation duration in milliseconds
                        animation.fillAfter = true // Keep the end state after animation completes

                        // Start the animation on the desired TextView
                        HomeActivity.input.startAnimation(animation)

                        HomeActivity.input.setText(mResult)
                        lastOutput = mResult
                        HomeActivity.output.text = ""

                        // The threshold is 14 characters: "12345.678" has 9 and is shown, while a
                        // result of 14 or more hides it.
                        if (!HomeActivity.input.text.isNullOrEmpty() && HomeActivity.input.text.length < 14) {
                            setVisibility()
                        } else if (!HomeActivity.input.text.isNullOrEmpty() && HomeActivity.input.text.startsWith(
                                "-"
                            )
                            && HomeActivity.input.text.length < 14
                        ) {
                            setVisibility()
                        } else {
                            setVisibilityGone()
                        }
                    } else if (count.element == count1.element) {
                        // Nothing is committed when output already shows the infinity text.
                        if (HomeActivity.output.text != getString(R.string.infinity)) {
                            lastInput = HomeActivity.input.text.toString()
                            HomeActivity.secondClick = false
                            iseuqaldataInsert = false
                            dataInsert(1)
                            updateRecyclerview()
                            // Set up animation for the TextView
                            val animation = TranslateAnimation(
                                0f,
                                0f,
                                HomeActivity.input.height.toFloat(),
                                0f
                            )
                            animation.duration = 700 // Animation duration in milliseconds
                            animation.fillAfter = true // Keep the end state after animation completes

                            // Start the animation on the desired TextView
                            HomeActivity.input.startAnimation(animation)
                            // Reads the format choice and limit from prefs, falling back to 0 and
                            // 1 when they are unset.
                            lastOutput =
                                helper.getFormattedDigits(
                                    homeActivity,
                                    HomeActivity.result,
                                    prefs.getInt("select_formate_position", 0),
                                    prefs.getInt("select_Limit_presesure", 1)
                                )
                            // Formatting can give "-0", which shows as "0"; only the shown text
                            // changes, and lastOutput keeps "-0".
                            if (lastOutput == "-0") {
                                HomeActivity.input.setText(lastOutput!!.replace("-", ""))
                            } else {
                                HomeActivity.input.setText(lastOutput)
                            }
                            HomeActivity.output.text = ""

                            // Double.toString uses E notation for small values, for example
                            // 1.0E-5, and any such result is hidden whatever its length.
                            if (HomeActivity.result.toString().contains("E-")) {
                                setVisibilityGone()
                            } else if (!HomeActivity.input.text.isNullOrEmpty() && HomeActivity.input.text.length < 14) {

                                setVisibility()
                            } else if (!HomeActivity.input.text.isNullOrEmpty() && HomeActivity.input.text.startsWith(
                                    "-"
                                ) && HomeActivity.input.text.length < 14
                            ) {
                                setVisibility()
                            } else {
                                setVisibilityGone()
                            }
                        }
                    }else{
                        HomeActivity.output.text = "Error"
                        setVisibilityGone()
                    }

                } else {
                    // With cnt outside 0 and 1, the expression is committed with code 3 without
                    // the bracket and "^-" checks.
                    lastInput = HomeActivity.input.text.toString()
                    HomeActivity.secondClick = false
                    iseuqaldataInsert = false
                    dataInsert(3)
                    updateRecyclerview()
                    // Set up animation for the TextView
                    val animation =
                        TranslateAnimation(0f, 0f, HomeActivity.input.height.toFloat(), 0f)
                    animation.duration = 700 // Animation duration in milliseconds
                    animation.fillAfter = true // Keep the end state after animation completes

                    // Start the animation on the desired TextView
                    HomeActivity.input.startAnimation(animation)

                    // The same formatting call runs twice, once for the shown text and once for
                    // lastOutput; unlike code 1, "-0" is not normalized here.
                    HomeActivity.input.setText(
                        helper.getFormattedDigits(
                            homeActivity,
                            HomeActivity.result,
                            prefs.getInt("select_formate_position", 0),
                            prefs.getInt("select_Limit_presesure", 1)
                        )
                    )
                    lastOutput =
                        helper.getFormattedDigits(
                            homeActivity,
                            HomeActivity.result,
                            prefs.getInt("select_formate_position", 0),
                            prefs.getInt("select_Limit_presesure", 1)
                        )
                    HomeActivity.output.text = ""


                    if (!HomeActivity.input.text.isNullOrEmpty() && HomeActivity.input.text.length < 14) {
                        setVisibility()
                    } else if (!HomeActivity.input.text.isNullOrEmpty() && HomeActivity.input.text.startsWith(
                            "-"
                        )
                        && HomeActivity.input.text.length < 14
                    ) {
                        setVisibility()
                    } else {
                        setVisibilityGone()
                    }
                }

            } else {
                // The empty-mResult path relies wholly on HomeActivity.result.
                if (HomeActivity.input.text.contains("()")) {
                    HomeActivity.output.text = "Error"
                    setVisibilityGone()
                } else {
                    // Output is cleared before the infinity test, so a finite result leaves it
                    // blank.
                    HomeActivity.output.text = ""
                    setVisibilityGone()
                    // An infinite result shows the infinity text; any other goes on to history.
                    if (HomeActivity.result.isInfinite()) {
                        HomeActivity.output.text = getString(R.string.infinity)
                        setVisibilityGone()
                    } else {
                        lastInput = HomeActivity.input.text.toString()
                        HomeActivity.secondClick = false
                        iseuqaldataInsert = false
                        // Code 4 marks commits made when mResult was empty.
                        dataInsert(4)
                        updateRecyclerview()
                        // Set up animation for the TextView
                        val animation =
                            TranslateAnimation(0f, 0f, HomeActivity.input.height.toFloat(), 0f)
                        animation.duration = 700 // Animation duration in milliseconds
                        animation.fillAfter = true // Keep the end state after animation completes

                        // Start the animation on the desired TextView
                        HomeActivity.input.startAnimation(animation)

                        HomeActivity.input.setText(
                            helper.getFormattedDigits(
                                homeActivity,
                                HomeActivity.result,
                                prefs.getInt("select_formate_position", 0),
                                prefs.getInt("select_Limit_presesure", 1)
                            )
                        )
                        lastOutput =
                            helper.getFormattedDigits(
                                homeActivity,
                                HomeActivity.result,
                                prefs.getInt("select_formate_position", 0),
                                prefs.getInt("select_Limit_presesure", 1)
                            )
                        HomeActivity.output.text = ""


                        if (!HomeActivity.input.text.isNullOrEmpty() && HomeActivity.input.text.length < 14) {
                            setVisibility()
                        } else if (!HomeActivity.input.text.isNullOrEmpty() && HomeActivity.input.text.startsWith(
                                "-"
                            )
                            && HomeActivity.input.text.length < 14
                        ) {
                            setVisibility()
                        } else {
                            setVisibilityGone()

                        }
                    }
                }
            }
        }
    }
}
