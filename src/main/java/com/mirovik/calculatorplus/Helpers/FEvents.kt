package com.mirovik.calculatorplus.Helpers

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends a named click event (for example "ho_tools_uc") to analytics.
 */
class FEvents {
    fun clickMainCategoryEvent(context: Context, event: String) {
        FirebaseAnalytics.getInstance(context).logEvent(event, null)
    }
}
