package com.mirovik.calculatorplus.Calculations

class Expression {

    /**
     * Turns the text shown on the display into the expression Calculator reads: grouping separators
     * go, the decimal separator becomes '.', and the display signs and inverse functions get their
     * plain forms. Brackets stay as typed, so "()" comes back as "()".
     */
    fun getCleanExpression(
        expression: String,
        decimalSeparatorSymbol: String,
        groupingSeparatorSymbol: String
    ): String {
        return expression.trim()
            .replace(groupingSeparatorSymbol, "")
            .replace(decimalSeparatorSymbol, ".")
            .replace("×", "*")
            .replace("÷", "/")
            .replace("−", "-")
            .replace("sin⁻¹(", "asin(")
            .replace("cos⁻¹(", "acos(")
            .replace("tan⁻¹(", "atan(")
            .replace(" ", "")
    }
}
