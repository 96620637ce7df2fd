package com.mirovik.calculatorplus.Helpers.Currency

/**
 * One currency of the converter list. The list is stored as Gson JSON, so the property names are
 * the stored keys. pos indexes the flag list, select marks the currencies the user keeps.
 */
class Currency(val pos: Int, val symbol: String, val englishName: String, var select: Boolean)
