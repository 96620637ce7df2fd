package com.mirovik.calculatorplus.Activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.adapter.CalculationAdapter
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.databinding.HomeScreenBinding
import com.mirovik.calculatorplus.model.DataModel
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.dortavan.MyAd
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class HomeActivity : AppCompatActivity() , UpdateDataInterface ,ShowSnackbarInterface {
    var dataList: ArrayList<String> = ArrayList()

    companion object{
        // These are shared by all instances. Reading input or output before assignment throws
        // UninitializedPropertyAccessException.
        lateinit var output:TextView
        private var result: Double = Double.NaN
        private var update: String = ""
        lateinit var input: EditText
        private var secondClick = false
        private lateinit var mainhistoryadapter: CalculationAdapter
    }
    private var binding: HomeScreenBinding? = null
    var view: View? = null

    private var drawer_layout: RelativeLayout? = null
    lateinit var history_erase: RelativeLayout
    lateinit var history: RelativeLayout
    var expression:String = "historycalculator"
    var title: String? = ""

    var mDatabase: DataBaseHelper? = null

    private var recycler_View: RecyclerView? = null

    private var singleBack = false

    var isFirstTime = false
    /**
     * Fixed German-style separators, independent of the device locale. Example: 1234567.891
     * formats as "1.234.567,89", with at most two decimals.
     */
    val symbols = DecimalFormatSymbols(Locale.GERMANY).apply { groupingSeparator = '.';decimalSeparator = ',' }
    val decimalFormat = DecimalFormat("#,###.##", symbols).apply { minimumFractionDigits = 0;
            maximumFractionDigits = 2;}
    var id = 0
    private var relative_main: RelativeLayout? = null





    // Views and ads
    private var adContainerView: RelativeLayout? = null

    private var views: View? = null

    var alertDialog: AlertDialog? = null

    private var relativeImgMenu: RelativeLayout? = null


    lateinit var percent: AppCompatButton

    lateinit var reverse: RelativeLayout
    // basic operation buttons

    lateinit var button_addition: AppCompatButton
    lateinit var button_subtraction: AppCompatButton
    lateinit var button_multiply: AppCompatButton
    lateinit var button_division: AppCompatButton
    lateinit var button_equals: AppCompatButton
    lateinit var button_0: AppCompatButton
    lateinit var button_1: AppCompatButton
    lateinit var button_2: AppCompatButton
    lateinit var button_3: AppCompatButton
    lateinit var button_4: AppCompatButton
    lateinit var button_5: AppCompatButton
    lateinit var button_6: AppCompatButton
    lateinit var button_7: AppCompatButton
    lateinit var button_8: AppCompatButton
    lateinit var button_9: AppCompatButton
    lateinit var button_dot: AppCompatButton
    lateinit var removeButton: AppCompatButton
    lateinit var add_bracket_left: AppCompatButton
    lateinit var add_brackets_right: AppCompatButton

    private var newValue: String? = null
    var  iseuqalpress = false

    var current: String = ""
    var isequals = false
    private var isInvButtonClicked = false
    private var isEqualLastAction = false

    private var hasDecimalPoint = false
    var decimalAdded = false
    var subitemList: ArrayList<DataModel>? = ArrayList()
    var historyList: ArrayList<DataModel>? = ArrayList()

    //sound code
    private var  sound_1 = 0
    private var  sound_3 = 0
    private var  sound_4 = 0
    private var  sound_5 = 0

    private var  error_sound = 0
    private var  remove_sound = 0
    private var  ac_sound = 0

    private var  audioManager: AudioManager? = null
    lateinit var soundPool: SoundPool

    //helper classes..
    var helper: Helper = Helper()


    var isCount = false
    private var formatedStr: String? = null
    var iseuqaldataInsert = false
    private var isPerecent = false
    private var isScientific = false
    var isreplaceans = false

    /**
     * Taken once when the activity is created, as epoch milliseconds.
     */
    private var current_date: String = Calendar.getInstance().timeInMillis.toString()
    var addDotvalue = true
    private var isDegreeModeActivated = true
    private var lastInput = ""
    private var lastOutput = ""
    /**
     * These use the device's default locale, so they can differ from the fixed '.' and ',' above.
     */
    val groupingSeparatorSymbol: String = DecimalFormatSymbols.getInstance().groupingSeparator.toString()
    private val decimalSeparatorSymbol: String = DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    val prefs by lazy { SharedPref.newInstance(this) }
    private var formattedResult = ""
    /**
     * No grouping, and trailing fractional zeros are dropped. Example: 2.50 gives "2.5" with the
     * default locale's decimal separator.
     */
    val df = DecimalFormat("0.##################################################################################")

    // Refreshes the history list when an item has been deleted
    private val broadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context?, intent: Intent?) {
            // Must match the sender's action string exactly.
            if (intent != null && intent.action == "DELTE ITEM") {
                updateRecyclerview()
            }
        }
    }
    private var myAds: ArrayList<MyAd> = ArrayList()

    /**
     * Splits an expression into number and symbol tokens. Digits and '.' build up one number; any
     * other character ends it and becomes its own one-character token, and spaces only end it.
     * Example: "12 + 3.5*(4)" gives [12, +, 3.5, *, (, 4, )]. A leading "-" stays a separate
     * token, a ',' is a token of its own, and an empty string gives an empty list.
     */
    fun tokenizeExpression(expression: String): List<String> {
        val tokens = mutableListOf<String>()
        var currentToken = ""
        for (c in expression) {
            if (c in "0123456789.".toCharArray()) {
                currentToken += c
            } else {
                if (currentToken.isNotEmpty()) {
                    tokens.add(currentToken)
                    currentToken = ""
                }
                if (c != ' ') {
                    tokens.add(c.toString())
                }
            }
        }
        // Flush the number the input ends with, since no following character triggers it.
        if (currentToken.isNotEmpty()) {
            tokens.add(currentToken)
        }
        return tokens
    }

        private fun formatInputText(inputText: String): String {
            // Keeping only digits and ',' drops any '.' grouping from earlier formatting so the
            // number can be regrouped. It also drops a minus sign.
            val formattedString = inputText.replace(Regex("[^\\d,]"), "")
            val hasComma = formattedString.contains(",") // Check if the string contains a comma
            val numberParts = formattedString.split(",") // Split the string into integer and decimal parts
            // Null when the part before the comma is empty (",5"), has no digits, or exceeds the
            // Long range. The input is then returned unchanged.
            val integerPart = numberParts[0].toLongOrNull() // Parse the integer part as a Long
            if (integerPart != null) {
                val symbols = DecimalFormatSymbols(Locale.GERMAN).apply { groupingSeparator = '.';decimalSeparator = ',' }
                val decimalFormat = DecimalFormat("#,###", symbols)
                var formattedNumber = decimalFormat.format(integerPart)
                // The decimal digits are appended as typed, with no rounding. Anything after a
                // second comma is dropped. Example: "1.234.567,89" gives 1234567 and "89", which
                // becomes "1.234.567,89".
                if (hasComma && numberParts.size > 1) {
                    formattedNumber += "," + numberParts[1] // Add the comma and the decimal part
                }
                return formattedNumber
            }
            return inputText
        }

}
