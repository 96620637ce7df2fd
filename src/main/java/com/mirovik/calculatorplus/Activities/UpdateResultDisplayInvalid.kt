/*
 * Shows a signed infinity label for an infinite result with no error flags and non-empty input,
 * otherwise clears the output and calls setVisibilityGone.
 */
package com.mirovik.calculatorplus.Activities

import com.mirovik.calculatorplus.Activities.GstCalculationActivity.Companion.output
import com.mirovik.calculatorplus.Activities.GstCalculationActivity.Companion.result
import com.mirovik.calculatorplus.Calculations.division_by_0
import com.mirovik.calculatorplus.Calculations.domain_error
import com.mirovik.calculatorplus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GstCalculationActivity.showInfinityOrClear() {
    when {
        (result.isInfinite() && !division_by_0 && !domain_error && binding.inputCal.text.toString().isNotEmpty()) -> {
            // For example, a result of -Infinity yields "-" plus the infinity string, and
            // visibility is left unchanged.
            if (result < 0) {
                output.text = "-" + getString(R.string.infinity)
            } else {
                output.text = getString(R.string.infinity)
                setVisibilityGone()
            }
        }

        else -> {
            // Only this clearing branch switches to Dispatchers.Main before touching the view.
            withContext(Dispatchers.Main) {
                output.text = ""
                setVisibilityGone()
            }
        }

    }
}
