package com.mirovik.calculatorplus.Activities

import kotlin.jvm.internal.Ref

class HomeActivity {
    /**
     * Maps the evaluated text in mResult onto the output view. The Ref holders are only read here,
     * never assigned, so callers keep ownership of their values.
     */
    private fun calculateExpression(
        mResult: Ref.ObjectRef<String>,
        signCount: Ref.IntRef,
        cnt: Int,
        count: Ref.IntRef,
        count1: Ref.IntRef
    ) {
        // idx is the live input text; putting the caret at its length keeps the cursor at the end
        // after evaluation.
        val idx = input!!.text
        input!!.setSelection(idx.length)
        // Results are matched by exact text, so a changed divide-by-zero message or infinity
        // string resource stops these branches from matching.
        if (mResult.element == "Can't divide by zero") {
            output!!.text = "Can't divide by zero"
            setVisibilityGone()
        } else if (mResult.element == this.getString(com.mirovik.calculatorplus.R.string.infinity)) {
            output!!.text = this.getString(com.mirovik.calculatorplus.R.string.infinity)
            setVisibilityGone()
        } else {
            if (mResult.element == "*") {
                output!!.text = "Error"
                setVisibilityGone()
            } else {
                // When isSignedMinus rejects the trimmed input, output is cleared but the views
                // are not hidden.
                if (!isSignedMinus(input!!.text.toString().trim { it <= ' ' })) {
                    output!!.text = ""
                } else {
                    // Empty input clears output without returning, so the checks below still run.
                    if (input!!.text.isNullOrEmpty()) {
                        output!!.text = ""
                    }
                    // The emptiness check must come first because last() throws on empty text.
                    if (!input!!.text.isNullOrEmpty() && input!!.text.last() == '^') {
                        output!!.text = "Error"
                        setVisibilityGone()
                    } else {
                        // Character right after the first '(' of the trimmed input, or ')' if there is none
                        val onParenthesis = input!!.text.toString().trim { it <= ' ' }.indexOf('(', 0)
                        // Both guards keep onParenthesis + 1 in range: "5(3" gives '3', while "5("
                        // (paren last) and "53" (none) both give ')'.
                        val nextOnParenthesis: Char = if (onParenthesis != input!!.text.toString().trim { it <= ' ' }.length - 1 && onParenthesis >= 0) {
                            input!!.text.toString().trim { it <= ' ' }[onParenthesis + 1]
                        } else {
                            ')'
                        }
                        if (mResult.element.isNullOrEmpty() || mResult.element!!.isNotEmpty() || mResult.element == "" || mResult.element == "NaN") {
                            output!!.text =""
                            setVisibilityGone()
                        } else {
                            if (isSign(input!!.text.toString().trim { it <= ' ' })) {
                                output!!.text = ""
                            } else if (input!!.text.startsWith('-') && signCount.element == 1) {
                                output!!.text = ""
                            } else {
                                // Any cnt other than 0 or 1 formats the current result straight
                                // away and skips the checks below.
                                if (!(cnt == 0 || cnt == 1)) {
                                    // Missing preferences fall back to format position 0 and limit
                                    // 1.
                                    output!!.text = helper!!.getFormattedDigits(
                                        this,
                                        result,
                                        prefs!!.getInt(
                                            "select_formate_position",
                                            0
                                        ),
                                        prefs!!.getInt(
                                            "select_Limit_presesure",
                                            1
                                        )
                                    )
                                } else
                                    if (isSign(mResult.element!!) && nextOnParenthesis == '!') {
                                    } else {
                                        // Input shaped like "(...%" with no digits is reported as
                                        // an error.
                                        if (input!!.text.startsWith("(") && input!!.text.last() == '%' && !containsNumbers(
                                                input!!.text.toString().trim { it <= ' ' }
                                            )
                                        ) {
                                            output!!.text = "Error"
                                            setVisibilityGone()
                                        } else {
                                            if (!mResult.element!!.trim { it <= ' ' }.toDouble()
                                                    .isInfinite()
                                            ) {
                                                if (!isSignedMinus(input!!.text.toString())) {
                                                    output!!.text = ""
                                                } else {
                                                    // Input containing "^-" shows mResult unformatted.
                                                    if (!input!!.text.toString()
                                                            .contains("^-")
                                                    ) {

                                                        // The formatted result is shown only when count and
                                                        // count1 match; otherwise output reads "Error".
                                                        if(count.element==count1.element)
                                                        {

                                                            output!!.text = helper!!.getFormattedDigits(
                                                                this,
                                                                result,
                                                                prefs!!.getInt(
                                                                    "select_formate_position",
                                                                    0
                                                                ),
                                                                prefs!!.getInt(
                                                                    "select_Limit_presesure",
                                                                    1
                                                                )
                                                            )

                                                        }
                                                        else
                                                        {
                                                            output!!.text="Error"
                                                        }


                                                    } else {
                                                        output!!.text = mResult.element
                                                    }
                                                }
                                            } else {
                                                // result is replaced only by a non-empty, non-"NaN"
                                                // value; otherwise the previous result is formatted.
                                                if (mResult.element!!.isNotEmpty() && mResult.element != "" && mResult.element != "NaN"
                                                ) {
                                                    result =
                                                        mResult.element!!.trim { it <= ' ' }
                                                            .toDouble()
                                                }
                                                output!!.text = helper!!.getFormattedDigits(
                                                    this,
                                                    result,
                                                    prefs!!.getInt(
                                                        "select_formate_position",
                                                        0
                                                    ),
                                                    prefs!!.getInt(
                                                        "select_Limit_presesure",
                                                        1
                                                    )
                                                )
                                            }
                                        }
                                    }
                            }
                        }

                    }
                }
            }

        }
    }
}
