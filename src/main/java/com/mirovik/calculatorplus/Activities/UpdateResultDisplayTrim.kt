/*
 * Writes the input text, with every space removed, into calculation only when the trimmed text
 * still contains a space.
 */
package com.mirovik.calculatorplus.Activities

import kotlin.jvm.internal.Ref

fun GstCalculationActivity.updateResultDisplayTrim(calculation: Ref.ObjectRef<String>) {
    if (binding.inputCal.text.toString().trim().toString().contains(" ")) {
        calculation.element =
            binding.inputCal.text.toString().trim().toString().replace(" ", "")
    }
}
