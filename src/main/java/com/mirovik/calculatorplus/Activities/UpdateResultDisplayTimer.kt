/*
 * A Thread that, when run, calls setVisibilityGone unless the output text contains "0.0", printing
 * any exception.
 */
package com.mirovik.calculatorplus.Activities

class UpdateResultDisplayTimer(private val context: GstCalculationActivity) : Thread() {
    override fun run() {
        try {
            if (!GstCalculationActivity.output.text.contains("0.0")) {
                context.setVisibilityGone()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
