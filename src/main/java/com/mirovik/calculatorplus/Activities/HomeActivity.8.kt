package com.mirovik.calculatorplus.Activities

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.Helpers.setBackgroundButtonTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.Helpers.setTint
import com.mirovik.calculatorplus.adapter.CalculationAdapter
import com.mirovik.calculatorplus.databinding.HomeScreenBinding

// This file shows one part of the HomeActivity class: the theme and text size setup for the
// calculator buttons, and the helpers that turn the typed input into an expression and check
// whether a result should be calculated. The listed members are declared in other parts:
//   val removeButton: AppCompatButton
//   val button_0: AppCompatButton
//   val button_1: AppCompatButton
//   val button_2: AppCompatButton
//   val button_3: AppCompatButton
//   val button_4: AppCompatButton
//   val button_5: AppCompatButton
//   val button_6: AppCompatButton
//   val button_7: AppCompatButton
//   val button_8: AppCompatButton
//   val button_9: AppCompatButton
//   val button_dot: AppCompatButton
//   val button_division: AppCompatButton
//   val button_multiply: AppCompatButton
//   val button_subtraction: AppCompatButton
//   val button_addition: AppCompatButton
//   val button_equals: AppCompatButton
//   val percent: AppCompatButton
//   val add_bracket_left: AppCompatButton
//   val add_brackets_right: AppCompatButton
//   fun isSign(value: String): Boolean
//   fun CalculateExpression()
//   companion object
class HomeActivity : AppCompatActivity(), UpdateDataInterface, ShowSnackbarInterface {

    private lateinit var binding: HomeScreenBinding
    private var iseuqalpress = false
    private lateinit var expression: String
    private var alertDialog: AlertDialog? = null
    lateinit var lastInput : String

    private fun setThemeHomeActivity(){

        // Function and bracket keys only get the text theme, while operator keys below get the
        // background theme instead.
        setTextTheme(binding.addBracketLeft)
        setTextTheme(binding.addBracketsRight)
        setTextTheme(binding.removeButton)
        setTextTheme(binding.percent)
        setTextTheme(binding.buttonPlusMinus)
        setTextTheme(binding.buttonPie)
        setTextTheme(binding.buttonCarat)
        setTextTheme(binding.buttonExclamation)
        setTextTheme(binding.buttonRad)
        setTextTheme(binding.buttonInv)
        setTextTheme(binding.buttonE)
        setTextTheme(binding.buttonEx)
        setTextTheme(binding.buttonSin)
        setTextTheme(binding.buttonCos)
        setTextTheme(binding.buttonTan)
        setTextTheme(binding.buttonLog)
        setTextTheme(binding.buttonRoot)

        setBackgroundButtonTheme(binding.buttonDivision)
        setBackgroundButtonTheme(binding.buttonMultiply)
        setBackgroundButtonTheme(binding.buttonSubtraction)
        setBackgroundButtonTheme(binding.buttonAddition)
        setBackgroundButtonTheme(binding.buttonEquals)

        setTint(binding.ivMoreScientific)
    }

    override fun onPause() {
        // The adapter keeps its dialog in a shared static field, so it is dismissed here whenever
        // this activity pauses. The null check and isShowing keep dismiss from running on a
        // missing or already closed dialog.
        if(CalculationAdapter.alertDialog != null && CalculationAdapter.alertDialog!!.isShowing) {
            CalculationAdapter.alertDialog?.dismiss()
        }
        super.onPause()
    }

    private fun keyboardTabletSize(btnTextSize: Int) {
        // The dp value is converted once, and every key gets the same size. The button list here
        // must stay in step with keyboardSize.
        val textSizePx = Helper.dpToPx(this, btnTextSize)
        button_0.textSize = textSizePx
        binding.button00.textSize = textSizePx
        button_1.textSize = textSizePx
        button_2.textSize = textSizePx
        button_3.textSize = textSizePx
        button_4.textSize = textSizePx
        button_5.textSize = textSizePx
        button_6.textSize = textSizePx
        button_7.textSize = textSizePx
        button_8.textSize = textSizePx
        button_9.textSize = textSizePx
        button_addition.textSize = textSizePx
        button_subtraction.textSize = textSizePx
        button_multiply.textSize = textSizePx
        button_division.textSize = textSizePx
        percent.textSize = textSizePx
        button_dot.textSize = textSizePx
        button_equals.textSize = textSizePx
        removeButton.textSize = textSizePx
        add_bracket_left.textSize = textSizePx
        add_brackets_right.textSize = textSizePx
        binding.buttonPie.textSize = textSizePx
        binding.buttonExclamation.textSize = textSizePx
        binding.buttonCarat.textSize = textSizePx
        binding.buttonPlusMinus.textSize = textSizePx
        binding.buttonRad.textSize = textSizePx
        binding.buttonInv.textSize = textSizePx
        binding.buttonE.textSize = textSizePx
        binding.buttonEx.textSize = textSizePx
        binding.buttonSin.textSize = textSizePx
        binding.buttonCos.textSize = textSizePx
        binding.buttonTan.textSize = textSizePx
        binding.buttonLog.textSize = textSizePx
        binding.buttonRoot.textSize = textSizePx
    }

    private fun keyboardSize(txtsize: Float) {
        // The size is applied as given, with no dp conversion, unlike keyboardTabletSize.
        button_0.textSize = txtsize
        binding.button00.textSize = txtsize
        button_1.textSize = txtsize
        button_2.textSize = txtsize
        button_3.textSize = txtsize
        button_4.textSize = txtsize
        button_5.textSize = txtsize
        button_6.textSize = txtsize
        button_7.textSize = txtsize
        button_8.textSize = txtsize
        button_9.textSize = txtsize
        button_addition.textSize = txtsize
        button_subtraction.textSize = txtsize
        button_multiply.textSize = txtsize
        button_division.textSize = txtsize
        percent.textSize = txtsize
        button_dot.textSize = txtsize
        button_equals.textSize = txtsize
        removeButton.textSize = txtsize
        add_bracket_left.textSize = txtsize
        add_brackets_right.textSize = txtsize
        binding.buttonPie.textSize = txtsize
        binding.buttonExclamation.textSize = txtsize
        binding.buttonCarat.textSize = txtsize
        binding.buttonPlusMinus.textSize = txtsize
        binding.buttonRad.textSize = txtsize
        binding.buttonInv.textSize = txtsize
        binding.buttonE.textSize = txtsize
        binding.buttonEx.textSize = txtsize
        binding.buttonSin.textSize = txtsize
        binding.buttonCos.textSize = txtsize
        binding.buttonTan.textSize = txtsize
        binding.buttonLog.textSize = txtsize
        binding.buttonRoot.textSize = txtsize
    }


    private fun getInputExpression(): String {

        // The display shows ÷ and ×, and the expression needs / and * in their place. This also
        // stores the converted text in the expression field.
        expression = input.text.replace(Regex("÷"),"/")
        expression = expression.replace(Regex("×"),"*")

        //to fix issue of  -(
        if(expression.contains("-(")){
            // This must run before getfinalExpression, which then turns "1(" into "1*(", so
            // "-(2+3)" ends up as "-1*(2+3)".
            expression = expression.replace("-(","-1(")
        }

        expression = getfinalExpression(expression)

        return expression

    }
    //fix for missing multiplication sign
    private fun getfinalExpression(expression: String): String {
        var finalExpression = expression
        // A digit directly before an opening bracket gets an explicit multiplication, so "2(3)"
        // becomes "2*(3)".
        finalExpression = finalExpression.replace(Regex("""(\d)\("""), "$1*(")
        // A closing bracket directly before a digit or another opening bracket gets a
        // multiplication, so "(2)3" becomes "(2)*3" and "(1)(2)" becomes "(1)*(2)".
        finalExpression = finalExpression.replace(Regex("""\)(?=\d|\()"""), ")*")
        finalExpression = finalExpression.replace(Regex("""\)(?=\()"""), ")*(")
        return finalExpression
    }

    //to show result
    fun showResult(){
        if(!iseuqalpress) {
            // Only a false result triggers a calculation. A true result does nothing.
            when(isSign(input.text.toString())){
               false -> CalculateExpression()
            }
        }
        else{
            // After equals has been pressed, the check uses lastInput instead of the current
            // display text. lastInput is lateinit, so it must be assigned before this branch runs,
            // or reading it throws.
            when(isSign(lastInput)){
                false -> CalculateExpression()
            }
        }

    }

}
