/*
 * Mutable data class of an image Int (default 0), a name and a description, compared by value.
 */
package com.mirovik.calculatorplus.model

data class PercentageModel(
    var image: Int = 0,
    var name: String,
    var description: String
)
