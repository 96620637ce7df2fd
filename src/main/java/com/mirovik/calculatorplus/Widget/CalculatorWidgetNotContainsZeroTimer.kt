/*
 * Thread that, once started, calls the widget's setVisibilityGone only when outputtext lacks
 * "0.0": "12.5" hides it, while "10.05" does nothing; exceptions are printed.
 */
package com.mirovik.calculatorplus.Widget

class CalculatorWidgetNotContainsZeroTimer(
    private val outputtext: String,
    private val widget: CalculatorWidget
) : Thread() {
    override fun run() {
        try {
            if (!outputtext.contains("0.0")) {
                widget.setVisibilityGone()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
