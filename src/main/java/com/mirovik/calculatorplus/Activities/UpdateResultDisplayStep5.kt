package com.mirovik.calculatorplus.Activities

import com.mirovik.calculatorplus.Activities.GstCalculationActivity.Companion.output

/**
 * Clears the result text and hides the related views.
 */
fun GstCalculationActivity.updateResultDisplayStep5() {
    output.text = ""
    setVisibilityGone()
}
