/*
 * Callbacks for a currency clicked by position or symbol, or removed.
 */
package com.mirovik.calculatorplus.Helpers

interface CurrencyClick {
    fun onCurrencyClick(position: Int, isAdded:Boolean)
    fun onCurrencyClick(symbol: String, isAdded:Boolean)
    fun onCurrencyRemove(position: Int)
}
