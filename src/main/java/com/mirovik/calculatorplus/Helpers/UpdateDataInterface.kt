/*
 * Callback that hands a position and an integer type to whatever implements onUpdateData.
 */
package com.mirovik.calculatorplus.Helpers

interface UpdateDataInterface {
    fun onUpdateData(pos: Int, type: Int)
}
