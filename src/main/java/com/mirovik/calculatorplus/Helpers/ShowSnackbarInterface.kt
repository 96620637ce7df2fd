/*
 * Single callback asking the implementer to show a snackbar.
 */
package com.mirovik.calculatorplus.Helpers

interface ShowSnackbarInterface {

    fun onShowSnackbar()
}
