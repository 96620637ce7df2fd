/*
 * Thread that, once started, calls setVisibilityGone on the given widget whether or not outputtext
 * contains "0.0", and prints any exception instead of letting it escape.
 */
package com.mirovik.calculatorplus.Widget

class CalculatorWidgetContainsZeroTimer(
    private val outputtext: String,
    private val widget: CalculatorWidget
) : Thread() {
    override fun run() {
        try {
            if (outputtext.contains("0.0")) {
                widget.setVisibilityGone()
            } else {
                widget.setVisibilityGone()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
