/*
 * Empties the shared output text, then calls setVisibilityGone on the activity.
 */
package com.mirovik.calculatorplus.Activities

import com.mirovik.calculatorplus.Activities.HomeActivity.Companion.output

fun HomeActivity.clearResultDisplay() {
    output.text = ""
    setVisibilityGone()
}
