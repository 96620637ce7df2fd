package com.mirovik.calculatorplus.Activities

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.calculatorplus.Calculations.Words
import com.mirovik.calculatorplus.Helpers.NumberToWordsConverter
import com.mirovik.calculatorplus.Helpers.setBackgroundButtonTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.math.BigDecimal

class GstCalculationActivity : AppCompatActivity() {

    private lateinit var tt1: String
    private var isAddition = true

    private var secondClick = false

    private var zeroFound = false
    private var first = 1

    /**
     * Shared across instances. result stays NaN until a value is computed.
     */
    companion object {
        lateinit var output: TextView
        var result = Double.NaN
    }

    private fun setTheme() {
        setBackgroundButtonTheme(binding.buttonDivision)
        setBackgroundButtonTheme(binding.buttonMultiply)
        setBackgroundButtonTheme(binding.buttonSubtraction)
        setBackgroundButtonTheme(binding.buttonAddition)
        setBackgroundButtonTheme(binding.buttonEquals)
        setTextTheme(binding.addBracketLeft)
        setTextTheme(binding.addBracketsRight)
        setTextTheme(binding.removeButton)
        setTextTheme(binding.btn025Perc)
        setTextTheme(binding.btn3Perc)
        setTextTheme(binding.btn5Perc)
        setTextTheme(binding.btn12Perc)
        setTextTheme(binding.btn18Perc)
        setTextTheme(binding.btn28Perc)
        setTextTheme(binding.btnMin025Perc)
        setTextTheme(binding.btnMin3Perc)
        setTextTheme(binding.btnMin5Perc)
        setTextTheme(binding.btnMin12Perc)
        setTextTheme(binding.btnMin18Perc)
        setTextTheme(binding.btnMin28Perc)
    }

    private fun setUpButtonListeners() {
        binding.removeButton.setOnClickListener { clickRemove() }
        // Returning false leaves the long press unconsumed, so the click listener also runs on
        // release after the clear.
        binding.removeButton.setOnLongClickListener {
            clickClear()
            false
        }
        binding.button1.setOnClickListener { clickButtons("1") }

        binding.button2.setOnClickListener { clickButtons("2") }

        binding.button3.setOnClickListener { clickButtons("3") }

        binding.button4.setOnClickListener { clickButtons("4") }

        binding.button5.setOnClickListener { clickButtons("5") }

        binding.button6.setOnClickListener { clickButtons("6") }

        binding.button7.setOnClickListener { clickButtons("7") }

        binding.button8.setOnClickListener { clickButtons("8") }

        binding.button9.setOnClickListener { clickButtons("9") }

        binding.button0.setOnClickListener { clickButtons("0") }
        binding.button00.setOnClickListener { clickButtons("00") }

        binding.buttonDot.setOnClickListener { clickDot() }

        binding.reverse.setOnClickListener { clickReverse() }

        binding.buttonAddition.setOnClickListener { clickButtonsSigns("+") }

        binding.buttonSubtraction.setOnClickListener { addSub("-") }



        binding.buttonDivision.setOnClickListener { clickButtonsSigns("÷") }


        binding.buttonMultiply.setOnClickListener { clickButtonsSigns("×") }


        binding.buttonEquals.setOnClickListener { clickEqual() }

        binding.addBracketLeft.setOnClickListener { clickBracketsAdd("(") }
        binding.addBracketsRight.setOnClickListener { clickBracketsAdd(")") }


        binding.inputCal.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {


                // The dot is enabled again after an operator, a bracket or a root, since a new
                // number starts there. It is disabled once the text holds a dot anywhere.
                if (first == 0) {
                    if (binding.inputCal.text.toString().isEmpty() || binding.inputCal.text.toString().endsWith("÷", false) || binding.inputCal.text.toString().endsWith("*", false) || binding.inputCal.text.toString().endsWith(
                            "-",
                            false
                        ) || binding.inputCal.text.toString().endsWith("+", false) || binding.inputCal.text.toString().endsWith(
                            "(",
                            false
                        ) || binding.inputCal.text.toString().endsWith(")", false) || binding.inputCal.text.toString().contains("sqrt",true) || binding.inputCal.text.toString().contains("√",true)) {
                        binding.buttonDot.isEnabled = true
                        zeroFound = true
                    } else if (binding.inputCal.text.toString().contains(".", true)) {

                        binding.buttonDot.isEnabled = false
                    } else {
                        binding.buttonDot.isEnabled = true
                    }
                }
                // Counts every text change, including the ones this watcher skipped.
                first++
            }
        })

        setUpGSTButtons()

    }

    var lastOutput : String? = null

    private fun clickReverse()
    {
        try {

            // Returns when there is neither a current nor a previous output to turn into words.
            if (output.text.isNullOrEmpty() && (lastOutput.isNullOrEmpty() || lastOutput?.isEmpty() == true))
                return

            // Presses alternate: the first shows the result in words, the next clears the output.
            if (secondClick)
            {
                secondClick = false
                output.text = ""
            }
            else {
                secondClick = true

                // With this preference at 0, the result is cut to one decimal before conversion,
                // so 12.46 is read as 12.5.
                if (prefs.getInt("select_Limit_presesure", 1) == 0)
                {
                     result = String.format("%.1f",result).toDouble()
                }

                if (prefs.getInt(SharedPref.WORDFORMAT, 0) == 0) {
                    when {
                        result.toString().contains(".") || result.toString().contains(",") -> {
                            output.text = Words.convert(result, result.toLong(), 0)
                            secondClick = true
                        }
                        else -> {
                            output.text = Words.convert(result, result.toLong(), 1)
                        }
                    }
                } else {

                    when {
                        result.toString().contains(".") || result.toString().contains(",") ->
                        {
                            output.text = NumberToWordsConverter.convert(result, result.toLong())
                            secondClick = true
                        }
                        else ->
                        {
                            output.text = NumberToWordsConverter.convert(result, result.toLong())
                        }

                    }
                }
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    private fun setUpGSTButtons() {
        binding.btn025Perc.setOnClickListener {
            SetClickButtons(0.25f, "+")
            }

        binding.btn3Perc.setOnClickListener {
            SetClickButtons(3.0f, "+")
        }
        binding.btn5Perc.setOnClickListener {
            SetClickButtons(5.0f, "+")
        }
        binding.btn12Perc.setOnClickListener {
            SetClickButtons(12.0f, "+")
        }
        binding.btn18Perc.setOnClickListener {
            SetClickButtons(18.0f, "+")
        }
        binding.btn28Perc.setOnClickListener {
            SetClickButtons(28.0f, "+")
        }
        binding.btnMin025Perc.setOnClickListener {
            SetClickButtons(0.25f, "-")
        }

        binding.btnMin3Perc.setOnClickListener {
            SetClickButtons(3.0f, "-")
        }
        binding.btnMin5Perc.setOnClickListener {
            SetClickButtons(5.0f, "-")
        }
        binding.btnMin12Perc.setOnClickListener {
            SetClickButtons(12.0f , "-")
        }
        binding.btnMin18Perc.setOnClickListener {
            SetClickButtons(18.0f , "-")
        }
        binding.btnMin28Perc.setOnClickListener {
            SetClickButtons(28.0f , "-")
        }

    }

    fun SetClickButtons(percentage: Float , sign: String) {
        // No GST is worked out while the output shows one of these error texts.
        if (!output.text.equals("Error") && !output.text.equals("Can't divide by zero") && !output.text.equals("NaN")) {

            if (!binding.inputCal.text.isEmpty() && !isAlphabetic(output.text.toString())) {

                // When isSignedBracket is true for the input, a computed result must already be
                // shown to serve as the base value.
                if ( (isSignedBracket(binding.inputCal.text.toString()) && !output.text.toString().equals("")))
                    setTexDetail(percentage, sign)

                else if (!isSignedBracket(binding.inputCal.text.toString()) )
                    setTexDetail(percentage, sign)
            }
        }
    }
    private fun setTexDetail(percentage: Float , sign: String) {
        val value: Double = if (output.text.equals("")) {
            if (output.text.isEmpty())
               binding.inputCal.text.toString()
                    .replace(",", "")
                    .toDouble()
            else
                output.text.toString()
                    .replace(",", "")
                    .toDouble()
        } else {
            output.text.toString()
                .replace(",", "")
                .toDouble()
        }

        // Rounding to two decimals before the BigDecimal conversion keeps binary fraction digits
        // out of the displayed text.
        var valueWithComma = String.format("%.2f", value)
        val mainValueText = getSepDispText(BigDecimal(valueWithComma).toString())


        // Getting Values of addition and subtraction
        var temp = 0.0
        var temp1 = 0.0
        var totalPrice = 0.0
        var netPrice = 0.0

        // For "+" the entered value excludes GST, so the tax is value × rate / 100: 1000 at 18%
        // gives 180. For "-" the value already includes GST, so the tax is value × rate / (100 +
        // rate): 1180 at 18% gives 180. Any other sign leaves the tax at zero.
        netPrice = if (sign == "+")
        {
            temp = (percentage * value)
            temp1 = 100.0
            temp / temp1
        }
        else if (sign == "-")
        {
            temp = (percentage * value)
            temp1 = (100 + percentage).toDouble()
            temp / temp1
        }
        else {
            0.0
        }

        // Calculation for cgst
        val sgst = BigDecimal(netPrice / 2)

        //Converting decimals only into two
        valueWithComma = String.format("%.2f", getSepDispText(BigDecimal(netPrice).toString()).replace(",", "").toDouble())
        val gst = getSepDispText(valueWithComma)
        var sgstDecimal = "SGST " + "(" + (percentage / 2 + percentage / 2) + ")"

        // Half of the tax for each of CGST and SGST, two decimals
        valueWithComma = String.format("%.2f", sgst)
        var cgstFormat = valueWithComma

        valueWithComma = String.format("%.2f", sgst)
        var sgstFormat = valueWithComma
        val cgst = getSepDispText(cgstFormat)
        var cgstSgst = "$cgst + ${getSepDispText(sgstFormat)}"


        if (sign == "+") {
            totalPrice = value + netPrice
            isAddition = true

            valueWithComma = String.format("%.2f", totalPrice)
            tt1 = getSepDispText(BigDecimal(valueWithComma).toString())

        } else if(sign == "-") {
            totalPrice = value - netPrice
            isAddition = false


            valueWithComma = String.format("%.2f", totalPrice)
            tt1 = getSepDispText(BigDecimal(valueWithComma).toString())
        }

        var sgstDecimalSelected = String.format("%.3f", percentage/2)
        var sgstFormatSelected = String.format("%.2f", percentage)

        // A rate of 0.25 needs more digits to show its half, giving 0.125 and 0.25. Other rates
        // use one decimal, so 18 gives 9.0 and 18.0.
        if (percentage != 0.25f)
        {
            sgstDecimalSelected = String.format("%.1f", percentage/2)
            sgstFormatSelected = String.format("%.1f", percentage)
        }

        intent = Intent(this, GSTResultActivity::class.java)

        // The entered value is the net price when GST is added and the total when it is removed,
        // so these two extras swap on isAddition. tt1 fills the other slot.
        intent.putExtra("netPrice", if (isAddition) mainValueText else tt1)
        intent.putExtra("gst" , gst)
        intent.putExtra("totalPrice", if (isAddition)  tt1  else  mainValueText)
        intent.putExtra("cgst", cgst)
        intent.putExtra("cgstRate" , sgstDecimalSelected )
        intent.putExtra("gstRate" , sgstFormatSelected )
        intent.putExtra("heading" , if (isAddition) "Excl. GST"  else "Incl . GST")

        startActivity(intent)
    }

}
