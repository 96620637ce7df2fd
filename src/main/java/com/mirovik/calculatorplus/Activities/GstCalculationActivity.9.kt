package com.mirovik.calculatorplus.Activities

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

// Helpers that test whether an expression string contains operators or function tokens,
// and the shared companion state.
class GstCalculationActivity : AppCompatActivity() {



    /**
     * A closing bracket counts as a sign here but an opening one does not. "(5" returns false,
     * while "5)" returns true.
     */
    private fun isSignedMinusEqual(text: String): Boolean {
        val text1 = text
        if (text1.contains("-") || text1.contains("+")
            || text1.contains("×") || text1.contains("÷")
            || text1.contains("%") || text1.contains("√")
            || text1.contains("π") || text1.contains("^")
            || text1.contains(")") || text1.contains("!")
            || text1.contains("sin(") || text1.contains("cos(")
            || text1.contains("tan(") || text1.contains("log(")
            || text1.contains("ln(") || text1.contains("sin⁻¹(")
            || text1.contains("cos⁻¹(") || text1.contains("tan⁻¹(")
        ) {
            return true
        }
        return false
    }
    /**
     * Exact match on one whole token, unlike the contains checks around it. "," and "(" count
     * here, so "sin(" matches but "sin(3" does not.
     */
    fun isSign(text:String): Boolean {
        val text1 = text
        if (text1 == "-" || text1 == "+"
            || text1 == "×" || text1 == "÷"
            || text1 == "%" || text1 == ","
            || text1 == "(" || text1 == ")"
            || text1 == "√" || text1 == "π"
            || text1 == "^" || text1 == "!"
            || text1 == "sin(" || text1 == "cos("
            || text1 == "tan(" || text1 == "log("
            || text1 == "ln(" || text1 == "sin⁻¹("
            || text1 == "cos⁻¹(" || text1 == "tan⁻¹("
        ) {
            return true
        }
        return false
    }

    /**
     * Brackets alone never count here, so "(5)" returns false. The "⁻" in "sin⁻¹(" is not "-", so
     * the inverse tokens need their own checks.
     */
    fun isSignedMinus(text:String): Boolean {
        val text1 = text
        if (text1.contains("-") || text1.contains("+")
            || text1.contains("×") || text1.contains("÷")
            || text1.contains("%") || text1.contains("√")
            || text1.contains("π") || text1.contains("^")
            || text1.contains("!") || text1.contains("sin(")
            || text1.contains("cos(") || text1.contains("tan(")
            || text1.contains("log(") || text1.contains("ln(")
            || text1.contains("sin⁻¹(") || text1.contains("cos⁻¹(")
            || text1.contains("tan⁻¹(")
        ) {
            return true
        }
        return false
    }

    /**
     * Any bracket counts here, so "(5)" returns true.
     */
    private fun isSignedBracket(text: String): Boolean {
        val text1 = text
        if (text1.contains("-") || text1.contains("+")
            || text1.contains("×") || text1.contains("÷")
            || text1.contains("%") || text1.contains("√")
            || text1.contains("(") || text1.contains(")")
            || text1.contains("π") || text1.contains("^")
            || text1.contains("!") || text1.contains("sin(")
            || text1.contains("cos(") || text1.contains("tan(")
            || text1.contains("log(") || text1.contains("ln(")
            || text1.contains("sin⁻¹(") || text1.contains("cos⁻¹(")
            || text1.contains("tan⁻¹(")
        ) {
            return true
        }
        return false
    }

    /**
     * Shared by every instance of the activity. Reading output before it is assigned throws, and
     * result stays NaN until a value is stored.
     */
    companion object {
        var result : Double = Double.NaN
        lateinit var output: TextView


    }

}
