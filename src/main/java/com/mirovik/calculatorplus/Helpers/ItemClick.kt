/*
 * Single callback reporting a clicked item as an integer.
 */
package com.mirovik.calculatorplus.Helpers

interface ItemClick {
    fun onClick(item : Int)
}
