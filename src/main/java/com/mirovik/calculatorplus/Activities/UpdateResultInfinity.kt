/*
 * Shows a signed infinity label in the shared output when the shared result is infinite and no
 * error flag is set, and otherwise clears the output; the result and both flags must be set before
 * this is called.
 */
package com.mirovik.calculatorplus.Activities

import com.mirovik.calculatorplus.Activities.HomeActivity.Companion.output
import com.mirovik.calculatorplus.Activities.HomeActivity.Companion.result
import com.mirovik.calculatorplus.Calculations.division_by_0
import com.mirovik.calculatorplus.Calculations.domain_error
import com.mirovik.calculatorplus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.updateResultInfinity() {
    if (result.isInfinite() && !division_by_0 && !domain_error){
        if (formatedStr.isNotEmpty()) {
            // A negative infinite result gets a minus prefix before the label.
            if (result < 0) {
                output.text = "-" + getString(R.string.infinity)
            } else {
                output.text = getString(R.string.infinity)
                setVisibilityGone()
            }
        } else {
            withContext(Dispatchers.Main) {
                output.text = ""
                setVisibilityGone()
            }
        }
    } else {
        // Clearing switches to the main dispatcher because it updates views.
        withContext(Dispatchers.Main) {
            output.text = ""
            setVisibilityGone()
        }
    }
}
