/*
 * Callback reporting a spinner's selected position plus an optional, nullable list of strings.
 */
package com.mirovik.calculatorplus.Helpers

interface SpinnerItemSelectedListener {
    fun onClick(Spinnerselectedpos: Int, selectedStrings: List<String>?)
}
