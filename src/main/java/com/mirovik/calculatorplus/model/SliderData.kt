/*
 * Mutable data class holding two Int image values, slideImage and slideImageTab, compared and
 * copied by value.
 */
package com.mirovik.calculatorplus.model

data class SliderData(
    var slideImage: Int,
    var slideImageTab: Int
)
