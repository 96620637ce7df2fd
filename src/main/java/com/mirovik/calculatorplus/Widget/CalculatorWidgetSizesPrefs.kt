package com.mirovik.calculatorplus.Widget

import android.content.Context

import com.mirovik.calculatorplus.sharedprefrense.SharedPref

/**
 * A Function0, so each call fetches SharedPref from newInstance using the held context.
 */
class CalculatorWidgetSizesPrefs(private val context: Context) : Function0<SharedPref> {
    override fun invoke(): SharedPref {
        return SharedPref.newInstance(context)
    }
}
