package com.mirovik.calculatorplus.Activities

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent
import android.view.View
import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Widget.CalculatorWidget
import com.mirovik.calculatorplus.databinding.HomeScreenBinding
import com.google.android.material.snackbar.Snackbar
import java.math.BigDecimal
import java.math.RoundingMode

// This file holds one part of HomeActivity: the calculator button handlers, the
// backspace and sign-change logic, key volume handling, and the widget update.
// Members used here but declared in other parts:
//   val history: RelativeLayout
//   fun showResult()
//   private fun updateDisplay(value: String)
//   private fun triggerAppWidgetUpdate()
//   private fun setTheme(textRemoteView: RemoteViews)
//   fun setSizes(textRemoteView: RemoteViews)
//   companion object Companion (input, output)
class HomeActivity : AppCompatActivity(), UpdateDataInterface, ShowSnackbarInterface {

    private lateinit var binding: HomeScreenBinding
    private var isEqualLastAction = false
    private var isInvButtonClicked = false
    private lateinit var views: View
    private var isDegreeModeActivated = false
    private val groupingSeparatorSymbol: String
    internal val decimalSeparatorSymbol: String

    private fun roundResult(result: Double): Double {
        return if (!result.isNaN() && !result.isInfinite()) {
            // BigDecimal(double) throws NumberFormatException on NaN or infinity, which is why
            // those values skip rounding. Twelve decimals with HALF_EVEN turns 0.1+0.2 =
            // 0.30000000000000004 into 0.3.
            BigDecimal(result).setScale(12, RoundingMode.HALF_EVEN).toDouble()
        } else {
            result
        }
    }

    private fun pieButton() {
        updateDisplay("π")
    }

    fun squareButton() {
        if (!isInvButtonClicked) {
            updateDisplay("√")
        } else {
            updateDisplay("^2")
        }
    }

    fun sineButton() {
        if (!isInvButtonClicked) {
            updateDisplay("sin(")
        } else {
            updateDisplay("sin⁻¹(")
        }
    }

    fun cosineButton() {
        if (!isInvButtonClicked) {
            updateDisplay("cos(")
        } else {
            updateDisplay("cos⁻¹(")
        }
    }

    fun tangentButton() {
        if (!isInvButtonClicked) {
            updateDisplay("tan(")
        } else {
            updateDisplay("tan⁻¹(")
        }
    }

    fun logarithmButton() {
        if (!isInvButtonClicked) {
            updateDisplay("log(")
        } else {
            updateDisplay("10^")
        }
    }

    fun naturalLogarithmButton() {
        if (!isInvButtonClicked) {
            updateDisplay("ln(")
        } else {
            updateDisplay("exp(")
        }
    }

    /**
     * The function handlers read isInvButtonClicked, so these labels must flip together with the
     * flag to match what gets inserted.
     */
    fun invButton() {

        if (!isInvButtonClicked) {
            isInvButtonClicked = true
            binding.buttonSin!!.setText(R.string.sineInv)
            binding.buttonCos!!.setText(R.string.cosineInv)
            binding.buttonTan!!.setText(R.string.tangentInv)
            binding.buttonEx!!.setText(R.string.eINV)
            binding.buttonLog!!.setText(R.string.logarithmInv)
            binding.buttonRoot!!.setText(R.string.rootInv)
        } else {
            isInvButtonClicked = false
            binding.buttonSin!!.setText(R.string.sine)
            binding.buttonCos!!.setText(R.string.cosine)
            binding.buttonTan!!.setText(R.string.tangent)
            binding.buttonEx!!.setText(R.string.naturalLogarithm)
            binding.buttonLog!!.setText(R.string.logarithm)
            binding.buttonRoot!!.setText(R.string.root)
        }
    }

    /**
     * The label follows the new mode: it switches to the radian string when degree mode turns off.
     */
    private fun toggleDegreeMode() {
        if (isDegreeModeActivated) {
            binding.buttonRad!!.text = getString(R.string.radian)
        } else {
            binding.buttonRad!!.text = getString(R.string.degree)
        }
        binding.buttonRad!!.setText(binding.buttonRad!!.text)
        isDegreeModeActivated = !isDegreeModeActivated
    }

    private fun backspaceButton() {
        var firstPart: CharSequence
        var removedTextLength = 0
        var startSelection = input.selectionStart
        val totalTextLength = input.text.length
        var decimalCountDifference = false
        var shouldUpdate = false
        var newText = ""
        // After "=", the cursor is treated as being at the end of the text.
        if (isEqualLastAction) {
            showResult()
            startSelection = totalTextLength
        }
        // Nothing is deleted when the cursor is at the start or the input is empty.
        if (startSelection != 0 && totalTextLength != 0) {
            // List of long symbols
            val arrSymbols = listOf(
                "cos⁻¹(", "sin⁻¹(", "tan⁻¹(", "cos(",
                "sin(", "tan(", "ln(", "log(", "exp("
            )
            for (symbol in arrSymbols) {
                // Only the text before the cursor is tested, so a function token is deleted whole:
                // "2+sin(" becomes "2+".
                if (input.text.subSequence(0, startSelection).toString().endsWith(symbol)) {
                    removedTextLength = symbol.length
                    firstPart = input.text.subSequence(0, startSelection - removedTextLength)
                    val secondPart = input.text.subSequence(startSelection, totalTextLength)
                    newText = "$firstPart$secondPart"
                    shouldUpdate = true
                    showResult()
                    break
                }
            }
            // If no symbols I have to remove digit and check if it is decimal
            if (!shouldUpdate) {
                // Grouping separators are stripped before the last character is dropped, so a
                // separator is never the deleted character: "1,234" becomes "123".
                var text = input.text.subSequence(0, startSelection).toString().replace(groupingSeparatorSymbol, "")
                firstPart = text.subSequence(0, text.length - 1)
                val secondPart = input.text.subSequence(startSelection, totalTextLength)
                newText = "$firstPart$secondPart"
                // This tests the character just before the cursor in the unmodified text.
                if (input.text[startSelection - 1] == decimalSeparatorSymbol[0]) {
                    decimalCountDifference = true
                }
                shouldUpdate = true
                showResult()
            }
            // Count the digits after the cursor and how many groups of 3 they form
            if (decimalCountDifference) {
                val inputNewText = input.text.toString()
                var index = startSelection
                while (index < totalTextLength && inputNewText[index].isDigit()) {
                    removedTextLength++
                    index++
                }
                index = if (removedTextLength > 3) {
                    removedTextLength / 3
                } else {
                    0
                }
                shouldUpdate = true
                showResult()
            }
            // Format text after removing long symbol or one digit
            val newFormattedText = NumberFormatter.format(newText)
            val shift = newFormattedText.length - newText.length
            input.setText(newFormattedText)
            showResult()
        }
    }

    // Adds symbol to the editText with checking conditions
    private fun addSymbol(currentSymbol: String) {

        val textLength = input.text.length

        if (textLength > 0) {
            val selectionStart = input.selectionStart
            // At either edge the neighbour is taken as "0", so an edge behaves like a digit next
            // to the cursor.
            val chAfter: String = if (textLength - selectionStart > 0) {
                input.text[selectionStart].toString()
            } else {
                "0"
            }
            val chBefore: String = if (selectionStart > 0) {
                input.text[selectionStart - 1].toString()
            } else {
                "0"
            }
            when {
                // The same symbol twice in a row, such as "++", is ignored.
                currentSymbol == chBefore -> {
                    return
                }
                // To ignore multiplying "-" on "-"
                currentSymbol == chAfter -> {
                    return
                }
                // To ignore everything after root
                chBefore == "√" -> {
                    return
                }
                // Ignore if we have decimal point before
                chBefore == decimalSeparatorSymbol -> {
                    return
                }
                // After "(" only a minus is accepted, which starts a negative operand.
                chBefore == "(" && currentSymbol != "-" -> {
                    return
                }
                // If operator before operator then replace the operator before to current one
                chBefore.matches(Regex("[+\\-÷×^]")) -> {
                    val start = input.text.subSequence(0, selectionStart - 1).toString()
                    val end =
                        input.text.subSequence(selectionStart, textLength).toString()
                    // A minus after "+" or "-" replaces it. After "×", "÷" or "^" it is added,
                    // giving a negative operand: "3×" becomes "3×-".
                    if (currentSymbol == "-") {
                        if ("+-".contains(chBefore)) {
                            input.setText("$start$currentSymbol$end")
                            input.setSelection(selectionStart)
                        } else {
                            input.setText("$start$chBefore$currentSymbol$end")
                            input.setSelection(selectionStart + 1)
                        }
                    } else {
                        // Other symbols replace the previous operator, unless that operator is
                        // first or follows "(". In that case "+" just deletes it: "(-" becomes
                        // "(".
                        if (selectionStart > 1 && input.text[selectionStart - 2] != '(') {
                            input.setText("$start$currentSymbol$end")
                            input.setSelection(selectionStart)
                        } else if (currentSymbol == "+") {
                            input.setText("$start$end")
                            input.setSelection(selectionStart - 1)
                        }
                    }
                }
                // If operator after the cursor then replace it with the current one
                chAfter.matches(Regex("[+\\-÷×^%!]")) && currentSymbol != "%" -> {
                    val start = input.text.subSequence(0, selectionStart).toString()
                    val end = input.text.subSequence(selectionStart + 1, textLength).toString()
                    if (selectionStart > 0 && chBefore != "(") {
                        input.setText("$start$currentSymbol$end")
                        input.setSelection(selectionStart + 1)
                    } else {
                        if (currentSymbol == "+") {
                            input.setText("$start$end")
                        }
                    }
                }
                // At the start of the text only "-" is inserted, and not before a "0".
                selectionStart > 0 || (chAfter != "0" && currentSymbol == "-") -> {
                    updateDisplay(currentSymbol)
                }
            }
        } else if (currentSymbol == "-") {
            updateDisplay(currentSymbol)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        val audioManager =
            applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Volume keys change the music stream with the system slider shown. Returning true
        // consumes the key.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI
                )
                return true
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI
                )
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.horizontalScrollView.removeView(views)
        binding.relTextMain.removeView(views)
    }

    private fun changeSign(inputText: String): String {
        val combination: String
        var newInputText = inputText
        // If last character is ")" then to put symbol "-" after it
        if (newInputText.endsWith(")")) {
            combination = "$newInputText-"
        } else {
            // lastIndexOfSymbol returns 0 both when there is no symbol and when the only one is at
            // index 0, so the else branch handles both cases.
            val lastSymbolIndex = lastIndexOfSymbol(newInputText)
            // If a symbol was found after the start
            if (lastSymbolIndex != 0) {

                val arrSymbols = arrayOf("+", "-", "×", "÷", "π", "^", "!", "(", ")")

                // A "-" directly after another symbol is a unary minus, so it is removed: "5×-3"
                // becomes "5×3". lastSymbolIndex is at least 1 here, so index lastSymbolIndex - 1
                // is valid.
                if (newInputText[lastSymbolIndex].toString() == "-" &&
                    (newInputText[lastSymbolIndex - 1].toString() in arrSymbols)
                ) {
                    val subStart = newInputText.substring(0, lastSymbolIndex)
                    val subEnd = newInputText.substring(lastSymbolIndex + 1)
                    combination = "$subStart$subEnd"
                // In other conditions just put sign "-" after the last symbol
                } else {
                    // Otherwise a minus goes right after the last symbol: "5+3" becomes "5+-3".
                    val subStart = newInputText.substring(0, lastSymbolIndex + 1)
                    val subEnd = newInputText.substring(lastSymbolIndex + 1)
                    combination = "$subStart-$subEnd"
                }
            } else {
                // If expression starts with bracket then put "-" after bracket
                if (newInputText.startsWith("(")) {
                    val allDigits = newInputText.substring(1)
                    combination = "(-$allDigits"
                // If expression starts with symbol sign '-' then remove this sign
                } else if (newInputText.startsWith("-") ) {
                    // If it is the only character then keep it
                    if (newInputText.length == 1) {
                        val subStart = newInputText.substring(0, lastSymbolIndex)
                        combination = "$subStart-"
                    // Other conditions remove sign '-' and clear output result
                    } else {
                        // "-5" becomes "5", and the old result is cleared.
                        val subStart = newInputText.substring(0, lastSymbolIndex)
                        val subEnd = newInputText.substring(lastSymbolIndex + 1)
                        combination = "$subStart$subEnd"
                        output.setText("")
                    }
                // The last condition - just add '-' sign before full expression
                } else {
                    // "5" becomes "-5".
                    combination = "-$newInputText"
                }
            }
        }
        return combination
    }

    // Returns the index of the last math symbol in the input, or 0 if there is none
    private fun lastIndexOfSymbol(input: String): Int {

        val arrSymbols = arrayOf("+", "-", "×", "÷", "π", "^", "!", "(", ")")
        var mostRightIndexSymbol = 0
        // The range 0..8 must match the nine entries of arrSymbols. Adding a symbol means widening
        // it.
        for (i in 0..8) {
            val symbol = arrSymbols[i]
            // lastIndexOf gives -1 for an absent symbol, which never beats the starting 0.
            if (mostRightIndexSymbol < input.lastIndexOf(symbol)) {
                mostRightIndexSymbol = input.lastIndexOf(symbol)
            }
        }
        return mostRightIndexSymbol
    }

    override fun onShowSnackbar() {
        val snackbar = Snackbar.make(
            history, "It seems like you are not connect to internet",
            Snackbar.LENGTH_SHORT
        )
        snackbar.show()
    }

    private fun updateWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val thisWidget = ComponentName(applicationContext, CalculatorWidget::class.java)
        val views = RemoteViews(
            applicationContext.packageName,
            R.layout.calculator_widget
        )
        setTheme(views)
        setSizes(views)
        // The purchase check decides whether proView shows in the widget.
        triggerAppWidgetUpdate()
        if (Helper.isPurchaseOrNot(this)) {
            views.setViewVisibility(R.id.proView, View.GONE)
        } else {
            views.setViewVisibility(R.id.proView, View.VISIBLE)
        }

        // Giving a ComponentName pushes these views to every placed instance of CalculatorWidget.
        appWidgetManager.updateAppWidget(thisWidget, views)
    }
}
