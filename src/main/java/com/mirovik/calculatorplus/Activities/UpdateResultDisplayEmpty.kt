/*
 * Clears the shared companion output text, then calls setVisibilityGone.
 */
package com.mirovik.calculatorplus.Activities

import com.mirovik.calculatorplus.Activities.GstCalculationActivity.Companion.output

fun GstCalculationActivity.clearResultDisplay() {
    output.text = ""
    setVisibilityGone()
}
