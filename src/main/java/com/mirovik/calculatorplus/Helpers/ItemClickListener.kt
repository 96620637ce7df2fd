/*
 * Single callback reporting a clicked position with its DataModel.
 */
package com.mirovik.calculatorplus.Helpers

import com.mirovik.calculatorplus.model.DataModel

interface ItemClickListener {

    fun onClick(position: Int, value: DataModel)

}
