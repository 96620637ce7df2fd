/*
 * Runs a calculator keypad screen. Its buttons edit the input line binding.inputCal, and
 * coroutines evaluate that text and write the answer into output. output is a TextView kept in the
 * companion object with the last numeric result, so the file's top-level helpers can reach both.
 * Each key handler first plays the configured click sound and vibration, then applies its own
 * editing rules, and most end by calling CalculateExpression for a live result; the equals key
 * runs equal_click, which hands the final text to EqualClickAction. Flags such as
 * iseuqaldataInsert, iseuqalpress, isreplaceans, secondClick and addDotvalue carry state from one
 * press to the next, so the key after equals can continue from the result or replace it. The GST
 * buttons take the current value, work out the tax added or contained at the chosen rate, and
 * start GSTResultActivity with the formatted amounts; onCreate must bind views, create output and
 * load sounds before onResume places output and applies the stored settings.
 */
package com.mirovik.calculatorplus.Activities

import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.databinding.ActivityGstCalculationBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.mirovik.calculatorplus.Calculations.Words
import com.mirovik.calculatorplus.Helpers.NumberToWordsConverter
import com.mirovik.calculatorplus.Helpers.setBackgroundButtonTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import java.math.BigDecimal
import androidx.lifecycle.lifecycleScope
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.division_by_0
import com.mirovik.calculatorplus.Calculations.domain_error
import com.mirovik.calculatorplus.Calculations.getResult
import com.mirovik.calculatorplus.Calculations.is_infinity
import com.mirovik.calculatorplus.Calculations.prepareExpression
import com.mirovik.calculatorplus.Calculations.require_real_number
import com.mirovik.calculatorplus.Calculations.syntax_error
import com.mirovik.calculatorplus.Calculations.tryBalancingBrackets
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import java.math.RoundingMode
import kotlin.jvm.internal.Ref

class GstCalculationActivity : AppCompatActivity() {
    lateinit var binding: ActivityGstCalculationBinding

    /**
     * Static holders shared by every instance of this screen and by the private top-level helpers
     * at the end of the file; being static, they outlive a single activity, and each new onCreate
     * rebinds output.
     */
    companion object{
        /**
         * Set in onCreate from the inflated text_layout; reading it before the first onCreate
         * throws UninitializedPropertyAccessException.
         */
        lateinit var output: TextView
        /**
         * Last numeric answer, written by CalculateExpression, equal_click and
         * updateResultDisplay. It is NaN until an evaluation succeeds, and clickRemove, clickClear
         * and clickEqual test isNaN to clear output or hide the reverse button.
         */
        var result: Double = Double.NaN // NaN (not a number)
    }
    // Inflated text_layout holding the output view
    private lateinit var views: View



    /**
     * When true, updateDisplay clears the line before a digit or the decimal mark, and
     * backspaceButton deletes from the end of the text instead of at the cursor.
     */
    private var isEqualLastAction: Boolean = false
    private var isPerecent: Boolean = false
    /**
     * Set true by digit, operator, "(" and backspace presses; equal_click starts its background
     * evaluation only while it is true.
     */
    var iseuqaldataInsert: Boolean = false
    /**
     * Set by clickEqual; the next digit, dot or bracket press clears it, and if isPerecent is also
     * set, that press is swallowed.
     */
    var iseuqalpress: Boolean = false
    /**
     * Set by equal_click when an evaluation starts. The next key then either replaces the input
     * (digits, dot, brackets) or continues from the formatted result (operators), and clears the
     * flag; backspace and clear also clear it.
     */
    private var isreplaceans: Boolean = false
    /**
     * Toggle for the reverse button: false means the next tap writes the text for result into
     * output, and true means it clears output. The digit, dot, operator, bracket, backspace and
     * clear handlers all reset it to false.
     */
    var secondClick: Boolean = false
    /**
     * Two-decimal, comma-grouped total computed by setTexDetail, e.g. "1,180.00" for 1000 plus 18
     * percent.
     */
    private var tt1: String? = null

    /**
     * Direction of the last GST button: true when tax was added to the entered amount, false when
     * it was taken out. setTexDetail uses it to swap the netPrice and totalPrice extras.
     */
    private var isAddition: Boolean = true
    /**
     * Filled by getSepTextHelper with the index of each separator it inserted, measured in the
     * growing string; it is cleared at the start of every call.
     */
    private var mSepIndexes = ArrayList<Int>()
    /**
     * Grouping mark that getSepTextHelper inserts, fixed to a comma whatever the locale;
     * setTexDetail strips the same comma before parsing.
     */
    private val THOUS_SEP = ","
    var helper = Helper()

    lateinit var soundPool: SoundPool
    /**
     * Fraction of the music stream's maximum volume, e.g. 7 of 15 gives about 0.47. Each key
     * handler recomputes it except clickClear, which plays at the last stored value.
     */
    private var volume = 0f

    /**
     * Sound ids returned by soundPool.load in onCreate and passed to soundPool.play.
     */
    private var sound_1 = 0
    private var sound_3 = 0
    private var sound_4 = 0
    private var sound_5 = 0
    private var error_sound = 0
    private var remove_sound = 0
    private var ac_sound = 0
    private lateinit var audioManager: AudioManager

    /**
     * Read from the default locale when the activity is constructed, e.g. "," for English. It is
     * passed to Expression.getCleanExpression, and backspaceButton strips it from the text before
     * the cursor.
     */
    val groupingSeparatorSymbol =
        DecimalFormatSymbols.getInstance().groupingSeparator.toString()

    /**
     * Default-locale decimal mark. updateDisplay keeps it when the formatter drops it,
     * backspaceButton compares the deleted character with its first char, and updateResultDisplay
     * swaps it in for "." before formatting.
     */
    internal val decimalSeparatorSymbol =
        DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    /**
     * Created on first use and reused by onResume, clickEqual, clickClear, clickReverse and the
     * evaluators; several key handlers call SharedPref.newInstance directly instead.
     */
    val prefs: SharedPref by lazy {
        SharedPref.newInstance(this@GstCalculationActivity)
    }

    /**
     * Passed to Calculator.evaluate by each evaluation; it stays true in this class, and the
     * getResult calls pass "deg" separately.
     */
    private var isDegreeModeActivated = true
    /**
     * Holds the last text built by getInputExpression, with ÷ and × already turned into / and *;
     * the first call overwrites the starting value.
     */
    var expression = "historycalculator"
    /**
     * dot_click reads this only when the text ends in "!", and then ignores the press while it is
     * false. A dot press clears it, and operators, brackets, backspace, clear and the equals trim
     * set it again.
     */
    var addDotvalue = true
    /**
     * Result text formatted on a background thread by updateResultDisplay before the display
     * helpers run on the main thread.
     */
    internal var formattedResult = ""
    /**
     * No grouping and only optional decimals, so trailing zeros vanish: 2.50 formats as "2.5" and
     * 3.0 as "3". equal_click uses it when output contains "0.0".
     */
    val df = DecimalFormat("0.##################################################################################")
    internal var lastInput = ""
    internal var lastOutput = ""
    // A Thread starts only once, so every read gives showRoundedResult a new timer.
    internal val updateResultDisplayTimer get() = UpdateResultDisplayTimer(this)



    /**
     * Sets up state in the order the rest of the class needs: binding and back handling first,
     * then the free-standing output view, then the sound pool and its sounds, and only then the
     * listeners that play them. output is not attached to the screen here; onResume adds views to
     * one of two containers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGstCalculationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backPressed()

        val inflater = LayoutInflater.from(this)
        // Inflated with no parent, so onResume can place it in either horizontalScrollView or
        // relTextMain depending on the single-line setting.
        views = inflater.inflate(R.layout.text_layout, null)
        // Stored in the companion, so the most recent onCreate decides which view every later
        // write goes to.
        output = views.findViewById<TextView>(R.id.output) as TextView
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Allows up to 10 simultaneous streams on stream type 3, the music stream, which matches
        // the STREAM_MUSIC volume the key handlers read.
        soundPool = SoundPool(10, 3, 0)


        soundPool.setOnLoadCompleteListener { _, _, _ ->
        }

        // load returns the id at once while decoding continues in the background.
        sound_1 = soundPool.load(this, R.raw.sound_1, 1)
        sound_3 = soundPool.load(this, R.raw.sound_3, 1)
        sound_4 = soundPool.load(this, R.raw.sound_4, 1)
        sound_5 = soundPool.load(this, R.raw.sound_5, 1)
        error_sound = soundPool.load(this, R.raw.new_error_sound, 1)
        remove_sound = soundPool.load(this, R.raw.remove_sound, 1)
        ac_sound = soundPool.load(this, R.raw.ac_sound, 1)

        // Comes after the sound loading because every listener plays one of these ids.
        setUpButtonListeners()
        // Goes through the dispatcher, so the callback registered in backPressed runs and finishes
        // the activity.
        binding.btnBackHistory.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }


    /**
     * Frees the decoded sounds when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundPool.release()
    }

    /**
     * Registers an enabled callback, tied to this activity's lifecycle, that finishes the screen
     * for both the system back action and btnBackHistory.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Full match of ASCII letters and spaces: "Error" gives true, "12" and "" give false.
     * SetClickButtons uses it to skip an output that holds text rather than a number.
     */
    fun isAlphabetic(input: String): Boolean {
        val regex = "[a-zA-Z ]+".toRegex()
        return input.matches(regex)
    }


    /**
     * Reapplies the user settings on every return to the screen, so changes made elsewhere take
     * effect without recreating the activity: ads, theme, one-line or wrapped display, text and
     * key sizes, and the keep-screen-on flag.
     */
    override fun onResume() {
        super.onResume()
        // Only when checkLoadAds allows this banner. Network type 9 picks the banner by
        // BN10_GST_CALCULATOR_SCREEN_BANNER_TYPE (1 DetailedBanner, 2 adxBanner), network 1 or 2
        // picks it directly, and any other value loads nothing.
        if (RemoteData.checkLoadAds(this, RemoteData.BN10_GST_CALCULATOR_SCREEN_BANNER) ){

            if (RemoteData.ADS_NETWORK_TYPE==9) {
                if (RemoteData.BN10_GST_CALCULATOR_SCREEN_BANNER_TYPE == 1) {
                    AdsHelper.DetailedBanner(binding.adViewContainer, this)

                } else if (RemoteData.BN10_GST_CALCULATOR_SCREEN_BANNER_TYPE == 2) {
                    AdsHelper.adxBanner(binding.adViewContainer, this)
                }
            }
            else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.DetailedBanner(binding.adViewContainer, this)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(binding.adViewContainer, this)
            }
        }
        setTheme()


        // Setting 0 means one scrolling line: both fields are enabled so they can scroll, and
        // views moves into horizontalScrollView. The default 1 uses up to three wrapped lines
        // inside relTextMain.
        if (prefs.getInt(SharedPref.SINGLE_LINE_CALCULATION_ON_OFF, 1) == 0) {
            binding.inputCal.maxLines = 1
            binding.inputCal.setHorizontallyScrolling(true)
            binding.inputCal.isEnabled = true
            output.maxLines = 1
            output.setHorizontallyScrolling(true)
            output.isEnabled = true
            binding.horizontalScrollView.visibility = View.VISIBLE
            // views is removed from both possible parents before addView, because addView throws
            // for a view that still has a parent; this also makes repeated onResume calls move the
            // view rather than fail.
            binding.horizontalScrollView.removeView(views)
            binding.relTextMain.removeView(views)
            binding.horizontalScrollView.addView(views)

            binding.relTextMain.visibility = View.GONE

        } else {
            // Wrapped mode disables both fields, so they show text without taking touch or focus,
            // and lets output grow to any number of lines.
            binding.inputCal.maxLines = 3
            binding.inputCal.setHorizontallyScrolling(false)
            binding.inputCal.isEnabled = false
            output.maxLines = Integer.MAX_VALUE
            output.setHorizontallyScrolling(false)
            output.isEnabled = false
            binding.relTextMain.visibility = View.VISIBLE
            binding.horizontalScrollView.removeView(views)
            binding.relTextMain.removeView(views)
            binding.relTextMain.addView(views)

            binding.horizontalScrollView.visibility = View.GONE

        }


        // On tablets input_text_size_sml 1, 2 and 3 map to 19, 24 and 30, and any other value to
        // 14, each passed through Helper.dpToPx.
        if (Helper.isTablet(this)){

            if (prefs.getInt("input_text_size_sml", 1) == 1) {
                binding.inputCal.textSize = Helper.dpToPx(this@GstCalculationActivity,19)
                output.textSize = Helper.dpToPx(this@GstCalculationActivity,19)
            } else if (prefs.getInt("input_text_size_sml", 1) == 2) {
                binding.inputCal.textSize = Helper.dpToPx(this@GstCalculationActivity,24)
                output.textSize = Helper.dpToPx(this@GstCalculationActivity,24)
            } else if (prefs.getInt("input_text_size_sml", 1) == 3) {
                binding.inputCal.textSize = Helper.dpToPx(this@GstCalculationActivity,30)
                output.textSize = Helper.dpToPx(this@GstCalculationActivity,30)
            } else {
                binding.inputCal.textSize = Helper.dpToPx(this@GstCalculationActivity,14)
                output.textSize = Helper.dpToPx(this@GstCalculationActivity,14)
            }
        }

        else{
            // Phones use 25, 35, 45 and 15 as plain floats, which Kotlin's textSize setter hands
            // to setTextSize(float), a scaled-pixel size.
            if (prefs.getInt("input_text_size_sml", 1) == 1) {
                binding.inputCal.textSize = 25f
                output.textSize = 25f
            } else if (prefs.getInt("input_text_size_sml", 1) == 2) {
                binding.inputCal.textSize = 35f
                output.textSize = 35f
            } else if (prefs.getInt("input_text_size_sml", 1) == 3) {
                binding.inputCal.textSize = 45f
                output.textSize = 45f
            } else {
                binding.inputCal.textSize = 15f
                output.textSize = 15f
            }

        }

        // Same 1/2/3/other mapping for keyboard_text_size_sml, applied only to the keypad keys;
        // the GST and reverse buttons keep their layout size.
        if (Helper.isTablet(this)){
            if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
                keyboardTabletSize(19)
            }
            else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
                keyboardTabletSize(24)
            }
            else if (prefs.getInt("keyboard_text_size_sml", 1) == 3) {
                keyboardTabletSize(30)
            }
            else{
                keyboardTabletSize(14)
            }

        }

        else{

            if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
                keyboardSize(25f)
            }
            else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
                keyboardSize(35f)
            }
            else if (prefs.getInt("keyboard_text_size_sml", 1) == 3) {
                keyboardSize(45f)
            }
            else{
                keyboardSize(15f)
            }
        }

        // Only the value 1 keeps the screen on; any other value clears a flag that an earlier
        // resume may have set.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }


    }

    /**
     * Converts the size once through Helper.dpToPx and gives it to the twenty keypad keys: eleven
     * digit keys, four operators, dot, equals, backspace and both brackets.
     */
    private fun keyboardTabletSize(size: Int){
        val textsize = Helper.dpToPx(this@GstCalculationActivity,size)
        binding.button0.textSize=textsize
        binding.button00.textSize=textsize
        binding.button1.textSize=textsize
        binding.button2.textSize=textsize
        binding.button3.textSize=textsize
        binding.button4.textSize=textsize
        binding.button5.textSize=textsize
        binding.button6.textSize=textsize
        binding.button7.textSize=textsize
        binding.button8.textSize=textsize
        binding.button9.textSize=textsize
        binding.buttonAddition.textSize=textsize
        binding.buttonSubtraction.textSize=textsize
        binding.buttonMultiply.textSize=textsize
        binding.buttonDivision.textSize=textsize
        binding.buttonDot.textSize=textsize
        binding.buttonEquals.textSize=textsize
        binding.removeButton.textSize=textsize
        binding.addBracketLeft.textSize=textsize
        binding.addBracketsRight.textSize=textsize
    }
    /**
     * Phone twin of keyboardTabletSize; it uses the value as given.
     */
    private fun keyboardSize(textsize: Float){
        binding.button0.textSize=textsize
        binding.button00.textSize=textsize
        binding.button1.textSize=textsize
        binding.button2.textSize=textsize
        binding.button3.textSize=textsize
        binding.button4.textSize=textsize
        binding.button5.textSize=textsize
        binding.button6.textSize=textsize
        binding.button7.textSize=textsize
        binding.button8.textSize=textsize
        binding.button9.textSize=textsize
        binding.buttonAddition.textSize=textsize
        binding.buttonSubtraction.textSize=textsize
        binding.buttonMultiply.textSize=textsize
        binding.buttonDivision.textSize=textsize
        binding.buttonDot.textSize=textsize
        binding.buttonEquals.textSize=textsize
        binding.removeButton.textSize=textsize
        binding.addBracketLeft.textSize=textsize
        binding.addBracketsRight.textSize=textsize
    }




    private var zeroFound = false
    private var first = 1


    /**
     * Applies setBackgroundButtonTheme to the four operator keys and equals, and setTextTheme to
     * the brackets, the backspace key and the twelve GST buttons; it runs on every onResume, so a
     * theme change shows on return.
     */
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

    /**
     * Wires each key to its handler. Every digit goes through clickButtons with its own text,
     * minus goes to addSub and the other operators go to clickButtonsSigns, since a minus may also
     * start a negative number.
     */
    private fun setUpButtonListeners() {
        binding.removeButton.setOnClickListener { clickRemove() }
        // A long press clears everything. Returning false leaves the event unconsumed, so Android
        // still delivers the ordinary click when the finger lifts, and clickRemove then runs on
        // the already empty input.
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
        // Both zeros go in with one updateDisplay call.
        binding.button00.setOnClickListener { clickButtons("00") }

        binding.buttonDot.setOnClickListener { clickDot() }

        binding.reverse.setOnClickListener { clickReverse() }

        binding.buttonAddition.setOnClickListener { clickButtonsSigns("+") }

        binding.buttonSubtraction.setOnClickListener { addSub("-") }



        // The display uses ÷ and ×; getInputExpression converts them to / and * before evaluation.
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
                first++
            }
        })
        // The live result: InputTextWatcher groups the digits and refreshes the output as the input changes.
        binding.inputCal.addTextChangedListener(InputTextWatcher(binding, this))

        // Wired last; the GST buttons read output and the input line but do not edit either.
        setUpGSTButtons()

    }


    /**
     * Toggles output between the text for result and nothing. setVisibility in equal_click shows
     * the reverse button, and setVisibilityGone in most editing paths hides it.
     */
    private fun clickReverse()
    {
        try {

            // Nothing to convert when output is empty and lastOutput holds nothing either.
            if (output.text.isNullOrEmpty() && (lastOutput.isNullOrEmpty() || lastOutput?.isEmpty() == true))
                return

            // A second tap clears output. Because the key handlers reset secondClick, the next tap
            // after typing shows the text again.
            if (secondClick)
            {
                secondClick = false
                output.text = ""
            }
            else {
                secondClick = true

                if (prefs.getInt("select_Limit_presesure", 1) == 0)
                {
                     result = String.format(Locale.US, "%.1f",result).toDouble()
                }

                // WORDFORMAT 0 uses Words.convert, whose third argument is 0 when result has a
                // fraction and 1 when it is whole. Other values call NumberToWordsConverter with
                // the same two arguments in both cases.
                if (prefs.getInt(SharedPref.WORDFORMAT, 0) == 0) {
                    when {
                        // result % 1.0 is the fraction part (12.5 gives 0.5, 12.0 gives 0.0), and
                        // result.toLong() drops the fraction.
                        result % 1.0 != 0.0 -> {
                            output.text = Words.convert(result, result.toLong(), 0)
                            secondClick = true
                        }
                        else -> {
                            output.text = Words.convert(result, result.toLong(), 1)
                        }
                    }
                } else {

                    when {
                        result % 1.0 != 0.0 ->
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

    /**
     * Six rates, 0.25, 3, 5, 12, 18 and 28 percent, each with a "+" button that adds tax to the
     * amount and a "-" button that takes tax out of it.
     */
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

    /**
     * Guards setTexDetail. Nothing happens while output is "Error", "Can't divide by zero" or
     * "NaN", when the input is empty, or when output is letters only. An input that still holds an
     * operator, bracket or function needs a non-empty output, since that value is what gets taxed;
     * a plain number is taxed directly.
     */
    fun SetClickButtons(percentage: Float , sign: String) {
        if (!output.text.equals("Error") && !output.text.equals("Can't divide by zero") && !output.text.equals("NaN")) {

            if (!binding.inputCal.text.isEmpty() && !isAlphabetic(output.text.toString())) {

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

        // Locale.US keeps "." as the decimal mark so BigDecimal can parse the text: 1000 becomes
        // "1000.00", then "1,000.00" after getSepDispText.
        var valueWithComma = String.format(Locale.US, "%.2f", value)
        val mainValueText = getSepDispText(BigDecimal(valueWithComma).toString())


        // Getting Values of addition and subtraction
        var temp = 0.0
        var temp1 = 0.0
        var totalPrice = 0.0
        var netPrice = 0.0

        // Adding tax: tax = rate × amount / 100, e.g. 18 × 1000 / 100 = 180. Removing tax: tax =
        // rate × amount / (100 + rate), e.g. 18 × 1180 / 118 = 180, the share already inside a
        // gross amount. Any other sign gives 0.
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
        // Tax with two decimals and comma grouping, e.g. "180.00"; the String.format calls without
        // a Locale use the device's decimal mark.
        val gst = getSepDispText(valueWithComma)
        var sgstDecimal = "SGST " + "(" + (percentage / 2 + percentage / 2) + ")"

        // Half of the tax for each of CGST and SGST, two decimals
        valueWithComma = String.format("%.2f", sgst)
        // CGST and SGST are each half the tax, so for 180 both formatted halves are "90.00".
        var cgstFormat = valueWithComma

        valueWithComma = String.format("%.2f", sgst)
        var sgstFormat = valueWithComma
        // Only cgst is put into the intent as the half amount.
        val cgst = getSepDispText(cgstFormat)
        var cgstSgst = "$cgst + ${getSepDispText(sgstFormat)}"


        // Adding: total = amount + tax, e.g. 1000 + 180 = 1180, shown as "1,180.00".
        if (sign == "+") {
            totalPrice = value + netPrice
            isAddition = true

            valueWithComma = String.format(Locale.US, "%.2f", totalPrice)
            tt1 = getSepDispText(BigDecimal(valueWithComma).toString())

        } else if(sign == "-") {
            // Removing: total = amount − tax, e.g. 1180 − 180 = 1000, the price before GST.
            totalPrice = value - netPrice
            isAddition = false


            valueWithComma = String.format(Locale.US, "%.2f", totalPrice)
            tt1 = getSepDispText(BigDecimal(valueWithComma).toString())
        }

        // Half-rate and rate text for the intent. For 0.25, three and two decimals give "0.125"
        // and "0.25", where one decimal would show the half rate as "0.1". Other rates use one
        // decimal: 18 gives "9.0" and "18.0".
        var sgstDecimalSelected = String.format("%.3f", percentage/2)
        var sgstFormatSelected = String.format("%.2f", percentage)

        if (percentage != 0.25f)
        {
            sgstDecimalSelected = String.format("%.1f", percentage/2)
            sgstFormatSelected = String.format("%.1f", percentage)
        }

        // Assigning intent calls setIntent, which replaces the intent that started this screen
        // before the new one is filled and launched.
        intent = Intent(this, GSTResultActivity::class.java)

        // With tax added, netPrice is the entered amount and totalPrice the computed total. With
        // tax removed, the entered amount is the total, so the roles swap: 1180 at 18 percent
        // gives netPrice "1,000.00" and totalPrice "1,180.00".
        intent.putExtra("netPrice", if (isAddition) mainValueText else tt1)
        intent.putExtra("gst" , gst)
        intent.putExtra("totalPrice", if (isAddition)  tt1  else  mainValueText)
        intent.putExtra("cgst", cgst)
        intent.putExtra("cgstRate" , sgstDecimalSelected )
        intent.putExtra("gstRate" , sgstFormatSelected )
        intent.putExtra("heading" , if (isAddition) "Excl. GST"  else "Incl . GST")

        startActivity(intent)
    }



    /**
     * Public entry for comma grouping; it overwrites mSepIndexes with the positions inserted for
     * this string.
     */
    fun getSepText(str: String): String {
        val formattedStr = getSepTextHelper(str, mSepIndexes)
        return formattedStr
    }

    private fun getSepDispText(input: String): String {
        val formattedStr = getSepText(input)
        return formattedStr
    }

    /**
     * Scans left to right, counting each run of digits. When a run longer than three ends, at a
     * non-digit or at the end of the text, it inserts a comma before every third digit counted
     * from the run's right end. Digits after "." or "E" are skipped, so decimals and exponents
     * stay ungrouped; "1234567" becomes "1,234,567".
     */
    private fun getSepTextHelper(input: String, indList: ArrayList<Int>): String {
        var digitCount: Int
        var i: Int
        var char: String

        var formattedStr: String = input
        indList.clear()
        i = 0
        digitCount = 0
        // Runs one step past the last character, where char becomes "", so a digit run that
        // reaches the end of the text is still grouped.
        while (i <= formattedStr.length) {
            char = if (i < formattedStr.length) formattedStr.substring(
                i,
                i + 1
            ) else ""
            if (char.matches("\\d".toRegex())) {
                digitCount++
                i++
                continue
            }

            // length of digits before reaching the right end of string, or
            // an operator in between.
            if (digitCount > 3) {
                // a Separator every 3rd digit from last is output.
                var nextSepInd: Int = digitCount % 3
                // Starts at digitCount % 3, the length of the leading group (1 for seven digits),
                // and steps by 3. An offset of 0 is skipped because no comma goes before the first
                // digit, so six digits get only offset 3.
                while (nextSepInd < digitCount) {
                    if (nextSepInd != 0) {
                        // Position in the current text: the run began at i − digitCount, and i has
                        // already moved past each comma inserted so far. For "1234567", i = 7
                        // gives index 1, then i = 8 gives 8 − 7 + 4 = 5.
                        val tempInd = i - digitCount + nextSepInd
                        formattedStr = (formattedStr.substring(0, tempInd) + THOUS_SEP
                                + formattedStr.substring(tempInd, formattedStr.length))
                        indList.add(tempInd)
                        // Moves i over the new comma so it still points just past the run.
                        i++
                    }
                    nextSepInd += 3
                }
            }

            // Done if the run ended at the end of the text; otherwise i points at the non-digit
            // that ended it.
            if (i == formattedStr.length) {
                return formattedStr
            } else {
                char = formattedStr.substring(i, i + 1)
                // skip the digits following a decimal point or exponent
                if (char.matches("[E.]".toRegex())) {
                    // After "." or "E" the loop steps past the digits that follow so they are
                    // never counted, so "1000.0001" groups as "1,000.0001".
                    do {
                        i++
                    } while (i != formattedStr.length && formattedStr.substring(
                            i,
                            i + 1
                        ).matches("\\d".toRegex())
                    )
                }
            }// operator char, skip to next
            // Starts a fresh run; the i++ moves past the character that ended the scan.
            digitCount = 0
            i++
        }

        return formattedStr
    }
    /**
     * Digit keys, including "00". After the shared sound and vibration, the press is dropped when
     * the text ends in "%" with no brackets, or swallowed when it follows equals with isPerecent
     * set. Otherwise it starts a new input after a result (isreplaceans) or goes in at the cursor
     * through updateDisplay.
     */
    fun clickButtons(value: String) {
        secondClick = false // Reset flag when any button is clicked
        iseuqaldataInsert = true
        // Each preference read builds a new SharedPref through newInstance rather than using the
        // prefs property.
        if (SharedPref.newInstance(this@GstCalculationActivity).getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        if (SharedPref.newInstance(this@GstCalculationActivity).getInt(
                "select_on", 1
            ) == 1
        ) {
            val streamVolumeCurrent =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val streamVolumeMax =
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            volume = streamVolumeCurrent / streamVolumeMax
            // Sound plays only in normal ringer mode; silent and vibrate modes get no click.
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 0
                ) {
                    // select_sound_vibration_position picks the click: 0, 1 and the default 5 play
                    // sound_1, 2 plays sound_3, 3 plays sound_4, 4 plays sound_5, and any other
                    // value plays nothing. The same table repeats in the other key handlers.
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 1
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 2
                ) {
                    soundPool.play(sound_3, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt(
                            "select_sound_vibration_position", 5
                        ) == 3
                ) {
                    soundPool.play(sound_4, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 4
                ) {
                    soundPool.play(sound_5, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 5
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
            }
        }

        // A trailing "%" with no brackets ends the number, so further digits are ignored; the rule
        // does not apply right after equals (iseuqalpress).
        val lastDotAfterPercent =
            binding.inputCal.text.toString().isNotEmpty() && binding.inputCal.text.toString()
                .last() == '%' &&
                    !binding.inputCal.text.toString().contains('(') &&
                    !binding.inputCal.text.toString().contains(')') && !iseuqalpress
        if (lastDotAfterPercent) {
            return
        }

        // The first key after equals clears iseuqalpress, and if isPerecent was also set, that key
        // does nothing else.
        if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        } else if (iseuqalpress) {
            iseuqalpress = false
        }


        // After a result, a digit replaces the whole input instead of extending it; clearing the
        // flag lets the next digit append.
        if (!isreplaceans) {
            updateDisplay(value)
        } else {
            isreplaceans = false
            binding.inputCal.setText(value)
        }
    }

    /**
     * Adds a decimal point only if the last number has none. It applies the same "%" and
     * after-equals checks as clickButtons, then looks at the part after the last operator: in
     * "3.5+4" the last part is "4", so a dot is added, while "3+4.5" is refused.
     */
    private fun clickDot() {
        secondClick = false // Reset flag when a button is clicked
        if (SharedPref.newInstance(this@GstCalculationActivity).getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        val streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        volume = streamVolumeCurrent / streamVolumeMax
        if (SharedPref.newInstance(this@GstCalculationActivity).getInt("select_on", 1) == 1) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 0
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 1
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 2
                ) {
                    soundPool.play(sound_3, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 3
                ) {
                    soundPool.play(sound_4, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 4
                ) {
                    soundPool.play(sound_5, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 5
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
            }
        }

        val lastDotAfterPercent =
            binding.inputCal.text.toString().isNotEmpty() && binding.inputCal.text.toString()
                .last() == '%' &&
                    !binding.inputCal.text.toString().contains('(') &&
                    !binding.inputCal.text.toString().contains(')') && !iseuqalpress

        if (lastDotAfterPercent) {
            return
        }

        if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        } else if (iseuqalpress) {
            iseuqalpress = false
        }
        // Splits on operators only; brackets are not split characters, so "3+(2.5" has "(2.5" as
        // its last part.
        val arr = splitByOperators(binding.inputCal.text.toString().trim())
        val endNumber = arr.size
        if (!arr.equals("")) {
            if (arr.isEmpty() || arr.size == 0) {

            } else {
                // Index endNumber − 1 always exists because split returns at least one part, even
                // [""] for an empty string.
                if (countDots(arr[endNumber - 1]) == 0) {
                    dot_click()
                }
            }
        }
    }

    /**
     * Backspace. It resets the dot gate and leaves result-replacement mode, so the next digit
     * appends to what remains, and then deletes through backspaceButton.
     */
    private fun clickRemove() {
        secondClick = false // Reset flag when any button is clicked
        addDotvalue = true
        iseuqaldataInsert = true
        isreplaceans = false

        if (SharedPref.newInstance(this@GstCalculationActivity).getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        val streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        volume = streamVolumeCurrent / streamVolumeMax
        if (SharedPref.newInstance(this@GstCalculationActivity).getInt("select_on", 1) == 1) {
            // The remove sound plays whenever select_on is 1, without the ringer-mode check the
            // other keys use.
            soundPool.play(remove_sound, volume, volume, 1, 0, 1f)
        }

        backspaceButton()
        if (binding.inputCal.text.isNullOrEmpty()) {
            output.text = ""
            setVisibilityGone()

        }
        if (result.isNaN()) {
            output.text = ""
            setVisibilityGone()
        }
        // The reverse button is hidden after every backspace; the two checks above add clearing
        // output when the input becomes empty or result is NaN.
        setVisibilityGone()
    }

    /**
     * Equals. It first trims a lone "-" or a trailing "." or ",", then evaluates through
     * equal_click only when the text, ignoring a leading minus, holds an operator, function or ")"
     * and does not end in + − × ÷. "3+4" evaluates; "12" and "-5" do not. Sound, vibration and the
     * first-use counter follow in every case.
     */
    private fun clickEqual() {
        iseuqalpress=true
        if (isPerecent) {
            isPerecent = false
        }

        if (binding.inputCal.text.toString() == "-" ||
            binding.inputCal.text.toString().endsWith(".") || binding.inputCal.text.toString()
                .endsWith(",")
        ) {
            // Both branches drop the last character and move the cursor to the end; only the
            // default format also hides the reverse button.
            if (prefs.getInt("select_formate_position", 0) == 1) {
                var withoutLast = binding.inputCal.text.toString().substring(0, binding.inputCal.text.toString().length - 1)
                binding.inputCal.setText(withoutLast)

                val newData = withoutLast.toString().replace(".", ",")
                binding.inputCal.setSelection(binding.inputCal.text?.lastIndex!! + 1)
                binding.inputCal.requestFocus()
                addDotvalue = true
            } else {
                var withoutLast = binding.inputCal.text.toString().substring(0, binding.inputCal.text.toString().length - 1)
                binding.inputCal.setText(withoutLast)

                val newData = withoutLast.toString()
                binding.inputCal.setSelection(binding.inputCal.text?.lastIndex!! + 1)
                binding.inputCal.requestFocus()
                addDotvalue = true
                setVisibilityGone()
            }
        }
        if (binding.inputCal.text.isNullOrEmpty()) {
            output.text = ""
            setVisibilityGone()
        }

        var edtresult = ""
        if (binding.inputCal.text.isNullOrEmpty()) {
        } else {
            // substring(0, 0) is empty, so this is the text without its leading minus, which keeps
            // a negative number alone from counting as an expression.
            if (binding.inputCal.text.toString().startsWith("-")) {
                edtresult =
                    binding.inputCal.text.toString().substring(0, 0) + (binding.inputCal.text.toString()
                        .substring(1))

            } else {
                edtresult = binding.inputCal.text.toString()
            }
        }
        if (edtresult.isNullOrEmpty()) {
        } else {
            if (isSignedMinusEqual(edtresult) && !edtresult.matches(Regex(".*[+\\-×÷]$")
                )
            ) {
                equal_click()
            }
        }

        if (prefs.getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        val streamVolumeCurrent: Float = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val streamVolumeMax: Float = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        volume = streamVolumeCurrent / streamVolumeMax
        if (prefs.getInt("select_on", 1) == 1) {
            // An output of "Error" plays the error sound in normal ringer mode; anything else
            // plays the click from the select_sound_vibration_position table.
            if (output.text.equals("Error")) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(error_sound, volume, volume, 1, 0, 1f)
                }
            } else {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        if (prefs.getInt("select_sound_vibration_position", 5) == 0) {
                            soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                        }
                        if (prefs.getInt("select_sound_vibration_position", 5) == 1) {
                            soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                        }
                        if (prefs.getInt("select_sound_vibration_position", 5) == 2) {
                            soundPool.play(sound_3, volume, volume, 1, 0, 1f)
                        }
                        if (prefs.getInt("select_sound_vibration_position", 5) == 3) {
                            soundPool.play(sound_4, volume, volume, 1, 0, 1f)
                        }
                        if (prefs.getInt("select_sound_vibration_position", 5) == 4) {
                            soundPool.play(sound_5, volume, volume, 1, 0, 1f)
                        }
                        if (prefs.getInt("select_sound_vibration_position", 5) == 5) {
                            soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                        }
                    }
                }
            }
        }

        if (result.isNaN()) {
            setVisibilityGone()
        }

        // Counts uses up to 4: values 0 to 3 are raised by one, and once it reaches 4 it stays
        // there.
        val i = prefs.getInt("is_firsttime", 0)
        if (i <= 3) {
            prefs.putInt("is_firsttime", i + 1)
        }
    }

    // Handles the sign and operator buttons: plays the click sound and vibration, then edits the input line.
    public fun clickButtonsSigns(value: String) {
        secondClick = false
        iseuqaldataInsert = true
        if (SharedPref.newInstance(this).getInt("vibration_on",0) == 1) {
            playVibration()
        }

        // read current vol sound level from android mobile manager And play Sound From Mobile
        var curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        volume = curVolume.toFloat() / maxVolume.toFloat()
        if (SharedPref.newInstance(this).getInt("select_on",1) == 1) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {

                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 0) {

                    soundPool.play(sound_1, volume, volume, 1, 0, 1.0f)
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 1) {

                    soundPool.play(sound_1, volume, volume, 1, 0, 1.0f)
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 2) {

                    soundPool.play(sound_3, volume, volume, 1, 0, 1.0f)
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 3) {

                    soundPool.play(sound_4, volume, volume, 1, 0, 1.0f)
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 4) {

                    soundPool.play(sound_5, volume, volume, 1, 0, 1.0f)
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 5) {

                    soundPool.play(sound_1, volume, volume, 1, 0, 1.0f)
                }
            }
        }


        // An emptied input clears any stale result.
        if (binding.inputCal.text.isNullOrEmpty()) {

            output.setText("")

        }

        // After equals, an operator continues from the result. output is re-formatted from result
        // with the user's format and limit settings, and the input becomes that text plus the
        // operator, so result 12 and "+" give "12+". An "∞" result or "Error" output clears the
        // input instead, and an empty output just appends the operator.
        if (isreplaceans) {
            isreplaceans=false
            if (output.text.isNullOrEmpty()){

                binding.inputCal.setText(binding.inputCal.text.toString()+""+value)
                binding.inputCal.setSelection(binding.inputCal.text.length)
                setVisibilityGone()

            }else {

                if (output.text.toString()!="Error") {

                    output.setText(
                        helper.getFormattedDigits(
                            this,
                            result,
                            SharedPref.newInstance(this).getInt("select_formate_position",0),
                            SharedPref.newInstance(this).getInt("select_Limit_presesure",1)
                        )
                    )
                    // Infinity cannot be continued, so the input is cleared.
                    if (output.text.toString() != "∞"){
                        binding.inputCal.setText(output.text.toString()+""+value)
                    }
                    else {
                        binding.inputCal.setText("")
                    }

                    binding.inputCal.setSelection(binding.inputCal.text.length)
                    setVisibilityGone()
                    CalculateExpression()


                }else {
                    binding.inputCal.setText("")
                    binding.inputCal.setSelection(binding.inputCal.text.length)

                    setVisibilityGone()


                }
            }

        }
        else {
            if (binding.inputCal.text.toString().length > 0) {
                // Cursor strictly inside the text: the operator is allowed only when neither the
                // character at the cursor nor the one before it is an operator, bracket, "%", "!",
                // "π", "^" or "."; value is then appended to the end of the input.
                if (binding.inputCal.selectionStart != 0 && binding.inputCal.selectionEnd != binding.inputCal.text.length) {

                    if (binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '+' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '-' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '×' &&
                        binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '÷' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '%' &&
                        binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '^' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != 'π' &&
                        binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '!' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '(' &&
                        binding.inputCal.text.toString()[binding.inputCal.selectionStart] != ')' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '.' &&

                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != '+' && binding.inputCal.text[binding.inputCal.selectionStart - 1] != '-' &&
                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != '×' && binding.inputCal.text[binding.inputCal.selectionStart - 1] != '÷' &&
                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != '!' && binding.inputCal.text[binding.inputCal.selectionStart - 1] != '^' &&
                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != 'π' && binding.inputCal.text[binding.inputCal.selectionStart - 1] != '%' &&

                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != '(' && binding.inputCal.text[binding.inputCal.selectionStart - 1] != ')' &&
                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != '.'
                    ) {

                        val newStr = (binding.inputCal.text.toString() + value)

                        binding.inputCal.setText(newStr)

                        addDotvalue = true
                        CalculateExpression()
                    }


                } else {
                    // Cursor at the very start: value goes in front only when the first character
                    // is not already an operator, bracket, "%", "!", "π", "^" or ".".
                    if (binding.inputCal.selectionStart == 0) {
                        if (binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '+' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '-' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '×' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '÷' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '%' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '!' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != 'π' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '^' &&
                            binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '(' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != ')' &&
                            binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '.'

                        ) {

                            var newStr = value + "" + binding.inputCal.text

                            binding.inputCal.setText(newStr)

                            addDotvalue = true
                            CalculateExpression()
                        }
                    } else if (binding.inputCal.text.toString()!="-"&&binding.inputCal.text.toString()!=".") {

                        // With the cursor at the end, a trailing operator, "%", "!", "^", "." or
                        // "," is replaced by the new one, so "5+" followed by × gives "5×".
                        if (binding.inputCal.selectionStart == binding.inputCal.text.toString().length) {


                            when (binding.inputCal.text.last()) {


                                '+' -> {

                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }

                                '-' -> {
                                    // A "-" right after a bracket, as in "(-", is removed without
                                    // adding the new operator, leaving "("; in other positions it
                                    // is replaced like the rest.
                                    if (binding.inputCal.text.toString().length > 1) {
                                        if (binding.inputCal.text[binding.inputCal.text.lastIndex - 1].toString() != "(" && binding.inputCal.text[binding.inputCal.text.lastIndex - 1].toString() != ")") {

                                            var removelast =
                                                binding.inputCal.text.toString()
                                                    .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                            binding.inputCal.setText(removelast + "" + value)
                                            binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                            binding.inputCal.requestFocus()
                                            addDotvalue = true
                                        }
                                        else {
                                            var removelast =
                                                binding.inputCal.text.toString()
                                                    .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                            binding.inputCal.setText(removelast)
                                            binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                            binding.inputCal.requestFocus()
                                            addDotvalue = true

                                        }


                                    }
                                    else {
                                        var removelast =
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                        binding.inputCal.setText(removelast + "" + value)
                                        binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                        binding.inputCal.requestFocus()
                                        addDotvalue = true

                                    }

                                }
                                '×' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '÷' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '%' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '!' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '^' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '.' -> {
                                    // In the comma format every "." in the rebuilt text becomes
                                    // ",".
                                    if (SharedPref.newInstance(this).getInt("select_formate_position",0) == 1) {
                                        var removelast =
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char
                                        var add = (removelast + "" + value).replace(".", ",")
                                        binding.inputCal.setText(add)
                                        binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                        binding.inputCal.requestFocus()
                                        addDotvalue = true
                                    }
                                    else {
                                        var removelast =
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                        binding.inputCal.setText(removelast + "" + value)
                                        binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                        binding.inputCal.requestFocus()
                                        addDotvalue = true
                                    }


                                }
                                ',' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '(' -> {


                                    // No operator goes straight after "(": the text is set again
                                    // unchanged.
                                    binding.inputCal.setText("" + binding.inputCal.text)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                else -> {

                                    // Any other last character gets the operator at the cursor,
                                    // which is the end here; insert edits the Editable in place,
                                    // so updatedText is only a copy.
                                    val cursorPosition = binding.inputCal.selectionStart
                                    // Insert the new value at the cursor position
                                    val updatedText = binding.inputCal.text.insert(cursorPosition, value).toString()

                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true
                                }
                            }


                            // Recalculates the live result after whichever case ran above.
                            CalculateExpression()
                        }
                    }
                    else{
                        // A lone "-" or "." is discarded rather than followed by an operator.
                        binding.inputCal.text.clear()
                        addDotvalue = true
                    }
                }
            }
        }
    }

    // Plays the key sound and vibration, then inserts the operator value into the input field.
    fun addSub(value: String) {
        // Minus key. Unlike the other operators, it may start an empty input or go in front of a
        // number to make it negative. It hides the reverse button at once.
        setVisibilityGone()
        secondClick = false
        if (SharedPref.newInstance(this).getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        val actualVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat()
        val maxVolume =
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                .toFloat()
        volume = actualVolume / maxVolume
        if(SharedPref.newInstance(this@GstCalculationActivity).getInt("select_on",1)==1) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 0
                ) soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 1
                ) soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 2
                ) soundPool.play(sound_3, volume, volume, 1, 0, 1f)
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 3
                ) soundPool.play(sound_4, volume, volume, 1, 0, 1f)
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 4
                ) soundPool.play(sound_5, volume, volume, 1, 0, 1f)
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 5
                ) soundPool.play(sound_1, volume, volume, 1, 0, 1f)
            }
        }
        iseuqaldataInsert = true

        // An empty input becomes "-"; isSign("-") is true, so no evaluation starts for a lone
        // sign.
        if (binding.inputCal.text.isEmpty()) {
            binding.inputCal.setText(value)
            addDotvalue = true
            if (!isSign(binding.inputCal.text.toString())) CalculateExpression()

        } else {

            // Cursor at the start: the minus goes in front, so "5" becomes "-5".
            if (binding.inputCal.selectionStart == 0) {
                binding.inputCal.setText(value + binding.inputCal.text)
                addDotvalue = true
            }

            // After equals, this is the same continuation as in clickButtonsSigns: the result text
            // plus "-", cleared for "∞" or "Error".
            if (isreplaceans) {

                isreplaceans = false
                if (output.text.isNullOrEmpty()) {

                    binding.inputCal.setText(binding.inputCal.text.toString() + value)
                    setVisibilityGone()

                } else if (output.text.toString() != "Error") {
                    val s = helper.getFormattedDigits(
                        this@GstCalculationActivity, result,
                        SharedPref.newInstance(this@GstCalculationActivity)
                            .getInt("select_formate_position", 0),
                        SharedPref.newInstance(this@GstCalculationActivity)
                            .getInt("select_Limit_presesure", 1)
                    )
                    output.text = s
                    if (output.text.toString() != "∞")
                        binding.inputCal.setText(output.text.toString() + value)
                    else binding.inputCal.setText("")
                    setVisibilityGone()
                    if (!isSign(binding.inputCal.text.toString())) CalculateExpression()
                } else {
                    binding.inputCal.setText("")
                    setVisibilityGone()
                }
            } else {

                if (binding.inputCal.text.toString().isNotEmpty()) {

                    // Mid-text cursor: allowed unless an operator, "%", "!", "π", "^" or "." is at
                    // or just before the cursor. Brackets are allowed neighbours here, unlike in
                    // clickButtonsSigns, and the minus is appended to the end of the text.
                    if (binding.inputCal.selectionStart != 0 && binding.inputCal.selectionEnd != binding.inputCal.text.length) {
                        if (binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '+'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '-'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '×'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '÷'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '%'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '!'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != 'π'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '^'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '.'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '+'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '-'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '×'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '÷'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '%'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '!'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != 'π'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '^'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '.'
                        ) {

                            val la = binding.inputCal.text.toString() + value
                            binding.inputCal.setText(la)
                            addDotvalue = true
                            if (!isSign(binding.inputCal.text.toString()))
                                CalculateExpression()
                        }
                    } else if (binding.inputCal.selectionStart == 0) {
                        // Cursor at the start of a non-empty text: the minus is prefixed unless
                        // the first character is already an operator, "%", "!", "^", "π" or ".".
                        if (binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '+'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '-'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '×'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '÷'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '%'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '!'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '^'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != 'π'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '.'
                        ) {
                            binding.inputCal.setText(value + binding.inputCal.text)
                            addDotvalue = true
                            if (!isSign(binding.inputCal.text.toString()))
                                CalculateExpression()
                        }

                    } else {
                        // A lone "." is discarded rather than followed by a minus.
                        if (binding.inputCal.text.toString() == ".") {
                            binding.inputCal.setText("")
                            addDotvalue = true
                        } else {

                            if (binding.inputCal.selectionStart == binding.inputCal.text.toString().length) {

                                // A trailing operator or separator is replaced by the new value
                                when (binding.inputCal.text.last()) {
                                    '+' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '-' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '×' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '÷' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '%' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '!' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '^' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '.' -> {

                                        // A trailing "." is replaced and any run of minuses
                                        // collapsed to one; in the comma format the remaining dots
                                        // become ",".
                                        val s =
                                            if (SharedPref.newInstance(this@GstCalculationActivity)
                                                    .getInt("select_formate_position", 0) == 1
                                            )
                                                replaceConsecutiveMinuses(
                                                    binding.inputCal.text.toString()
                                                        .substring(
                                                            0,
                                                            binding.inputCal.text.toString().length - 1
                                                        ) + value
                                                ).replace(".", ",")
                                            else replaceConsecutiveMinuses(
                                                binding.inputCal.text.toString()
                                                    .substring(
                                                        0,
                                                        binding.inputCal.text.toString().length - 1
                                                    ) + value
                                            )

                                        binding.inputCal.setText(s)
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    ',' -> {
                                        binding.inputCal.setText(
                                            replaceConsecutiveMinuses(
                                                (binding.inputCal.text.toString()
                                                    .substring(
                                                        0,
                                                        binding.inputCal.text.toString().length - 1
                                                    ) + value)
                                            )
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    else -> {
                                        // Any other last character, such as a digit or ")", gets
                                        // "-" at the cursor, so "(2)" becomes "(2)-".
                                        binding.inputCal.text.insert(
                                            binding.inputCal.selectionStart,
                                            value
                                        )
                                        binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                        binding.inputCal.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                }

                                // isSign is true only for a text that is exactly one sign or
                                // function token, so the live result still runs for "3-" and only
                                // a bare "-" is skipped.
                                if (!isSign(binding.inputCal.text.toString()))
                                    CalculateExpression()
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Text built by updateDisplay from the parts around the cursor; it is assigned and read inside
     * the same coroutine.
     */
    private lateinit var newValue: String

    /**
     * Bracket keys. "(" is inserted at the cursor without conditions. ")" goes in only when the
     * text has an "(", its last character is not an operator or "(", and the "(" and ")" counts
     * differ, so "(2+3" gets ")" but "(2+3)" and "(2+" do not. After equals, a bracket that passes
     * these checks replaces the input with itself and clears output.
     */
    private fun clickBracketsAdd(sign: String) {
        secondClick = false
        // Only "(" marks new input for equal_click.
        if (sign.equals("(")) {
            iseuqaldataInsert = true
        }
        if (SharedPref.newInstance(this).getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        val actualVolume =
            audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVolume =
            audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        volume = actualVolume / maxVolume
        if (SharedPref.newInstance(this).getInt("select_on", 1) == 1) {
            if (audioManager!!.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 0) {
                    soundPool.play(
                        sound_1, volume, volume, 1, 0, 1f
                    )
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 1) {
                    soundPool.play(
                        sound_1, volume, volume, 1, 0, 1f
                    )
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 2) {
                    soundPool.play(
                        sound_3, volume, volume, 1, 0, 1f
                    )
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 3) {
                    soundPool.play(
                        sound_4, volume, volume, 1, 0, 1f
                    )
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 4) {
                    soundPool.play(
                        sound_5, volume, volume, 1, 0, 1f
                    )
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 5) {
                    soundPool.play(
                        sound_1, volume, volume, 1, 0, 1f
                    )
                }
            }
        }
        if (binding.inputCal.text.toString().isNotEmpty() && binding.inputCal.text.toString()
                .last() == '%' && !binding.inputCal.text.toString().contains('(') && !binding.inputCal.text.toString()
                .contains(')') && !iseuqalpress
        ) {
            return
        }
        if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        }
        if (iseuqalpress) {
            iseuqalpress = false
        }
        val cursorPos = binding.inputCal.selectionStart
        // Counts of ")" and "(" across the whole text, not just before the cursor.
        val closePat = Pattern.compile(
            "([)])"
        )
        val close: Matcher = closePat.matcher(binding.inputCal.text.toString().trim())
        var counter = 0
        while (close.find()) {
            counter++
        }

        val openpat = Pattern.compile(
            "([(])"
        )
        val open: Matcher = openpat.matcher(binding.inputCal.text.toString().trim())
        var opencounter = 0

        while (open.find()) {
            opencounter += 1
        }
        if (sign.equals(")")) {
            // A closing bracket only follows an open one and never an operator or "("
            if (binding.inputCal.text.contains("(") && binding.inputCal.text.last() != '-' && binding.inputCal.text.last() != '+' && binding.inputCal.text.last() != '^' && binding.inputCal.text.last() != '÷' && binding.inputCal.text.last() != '×' && binding.inputCal.text.last() != '(') {
                // Inserted at the cursor, so "(2|+3" becomes "(2)+3".
                if (counter != opencounter) {
                    val stringBuilder = StringBuilder(binding.inputCal.text)
                    stringBuilder.insert(cursorPos, ")")
                    val builder: String = stringBuilder.toString()
                    binding.inputCal.setText(builder)
                }
                if (isreplaceans) {
                    isreplaceans = false
                    binding.inputCal.setText(sign)
                    output.text = ""
                    setVisibilityGone()
                }
            }
        } else {

            // insert edits the Editable in place; the toString result is discarded.
            binding.inputCal.text.insert(cursorPos, sign).toString()
            if (isreplaceans) {
                isreplaceans = false
                binding.inputCal.setText(sign)
                output.text = ""
                setVisibilityGone()
            }
        }


        addDotvalue = true
    }

    /**
     * Long-press clear. It plays the remove sound at the last stored volume and hides the reverse
     * button when output is empty, 13 or more characters long, or result is NaN. It then empties
     * input and output and leaves result-replacement mode; result itself is kept.
     */
    private fun clickClear() {
        if (prefs.getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        if (prefs.getInt("select_on", 1) == 1) {
            if (audioManager!!.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                soundPool.play(
                    remove_sound, volume, volume, 1, 0, 1f
                )
            }
        }
        if (!(output.text == null || output.text.isEmpty()) && output.text.contains(".") && output.text.length < 13) {
        } else if (output.text == null || output.text.isEmpty() || output.text.length >= 13) {
            if (!(output.text == null || output.text.isEmpty())) {
                if (!output.text.startsWith("-") || output.text.length >= 13) {
                    setVisibilityGone()
                }
            } else {
                setVisibilityGone()
            }
        }

        if (result.isNaN()) {
            output.text = ""
            setVisibilityGone()
        }


        addDotvalue = true
        secondClick = false
        binding.inputCal.setText("")
        output.text = ""
        isreplaceans = false
    }

    /**
     * Inserts str at the cursor, reformats the whole line through NumberFormatter and puts the
     * cursor back after the insertion. With "12|34" and "5", newValue is "12534"; if the formatter
     * returns "12,534", the cursor goes to 6 − 2 = 4, just after the 5, because "34" followed the
     * cursor.
     */
    private fun updateDisplay(str: String) {
        // When the last action was equals, a digit or the decimal mark starts a new number by
        // clearing the line; any other key moves the cursor to the end.
        if (isEqualLastAction) {
            if (("0123456789" + decimalSeparatorSymbol).toCharArray().map {
                    it.toString()
                }.contains(str)) {
                binding.inputCal.setText("")
            } else {
                if (binding.inputCal.text.isNotEmpty()) {
                    binding.inputCal.setSelection(binding.inputCal.text.length)
                }
            }
            isEqualLastAction = false
        }

        // Formatting runs at once on the main thread, so each key press sees the text the last one wrote.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Text and cursor are read inside the coroutine, right before the edit they feed.
            val originalText = binding.inputCal.text.toString()
            val editTextSelectedIndex =
                binding.inputCal.selectionStart


            val textBeforeCursor =
                originalText.subSequence(0, editTextSelectedIndex).toString()
            val textAfterCursor =
                originalText.subSequence(
                    editTextSelectedIndex,
                    originalText.length
                )
                    .toString()
            newValue = "$textBeforeCursor$str$textAfterCursor"
            var formatNumber = NumberFormatter.format(newValue)
            withContext(Dispatchers.Main.immediate) {
                binding.apply {
                    // Keep a just typed decimal separator that the formatter dropped
                    if (newValue != formatNumber && str == decimalSeparatorSymbol) {
                        formatNumber = newValue
                    }
                    inputCal.setText(formatNumber)
                    // Put the cursor back right after the inserted text
                    val cursorPosition = formatNumber.length - textAfterCursor.length
                    // If the formatter returned fewer characters than followed the cursor, the
                    // position would be negative, so it falls back to the old cursor plus the
                    // inserted length, capped at the text length.
                    inputCal.setSelection(
                        if (cursorPosition >= 0) cursorPosition
                        else minOf(editTextSelectedIndex + str.length, formatNumber.length)
                    )
                }
            }

        }
    }





    /**
     * Evaluates the live result on Dispatchers.IO and sends each UI step back to Main. It clears
     * output for empty input, re-evaluates, then picks the invalid, whole-number or rounded
     * display helper. Before each evaluation it resets division_by_0, domain_error, syntax_error,
     * is_infinity and require_real_number, so an earlier error does not carry over.
     */
    internal fun updateResultDisplay() {
        lifecycleScope.launch(Dispatchers.IO) {
            val input = binding.inputCal.text.toString()
            withContext(Dispatchers.Main) {
                updateResultDisplayMain(this@GstCalculationActivity, input)
            }

            // Format the result on a background thread
            formattedResult = NumberFormatter.format(result.toString().replace(".", decimalSeparatorSymbol))

            if (input != "") {
                division_by_0 = false
                domain_error = false
                syntax_error = false
                is_infinity = false
                require_real_number = false

                val cleanInput =
                    Expression().getCleanExpression(binding.inputCal.text.toString(), decimalSeparatorSymbol, groupingSeparatorSymbol)
                // Evaluation is skipped for "()", which leaves result at its previous value; the
                // check below then sends the display to the invalid case.
                if (cleanInput != "()") {
                    // numberPrecision must be non-null here, or !! throws.
                    val numberPrecision = prefs.numberPrecision!!.toInt()
                    result =
                        Calculator(numberPrecision).evaluate(cleanInput, isDegreeModeActivated).toDouble()

                }

                // NaN, infinity and empty bracket nests up to five deep, such as "(())", count as
                // invalid.
                if (result.isNaN() || result.isInfinite() || result.isNaN() || cleanInput == "()" || cleanInput == "(())" || cleanInput == "((()))" || cleanInput == "(((())))" || cleanInput == "((((()))))") {
                    withContext(Dispatchers.Main) {
                        updateResultDisplayInvalid(this@GstCalculationActivity)
                    }
                } else {
                    result = roundResult(result)
                    formattedResult = NumberFormatter.format(result.toString().replace(".", NumberFormatter.decimalSeparatorSymbol))


                    // For a Double, -0.0 == 0.0 is true in Kotlin, so this also rewrites a plain
                    // 0.0; either way the value ends as 0.0 and no "-0" is shown.
                    if (result == -0.0)
                        result = 0.0

                    // result × 10 % 10 is 0 only for whole numbers: 7.0 gives 70 % 10 = 0 and is
                    // shown as "7" through %.0f, while 7.25 gives 2.5 and goes to the rounded
                    // display.
                    if (result * 10 % 10 == 0.0) {
                        formattedResult = NumberFormatter.format(String.format("%.0f", result))
                        withContext(Dispatchers.Main) {
                            updateResultDisplayFormatted(this@GstCalculationActivity, input)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            updateResultDisplayRounded(this@GstCalculationActivity, input)
                        }
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    updateResultDisplayEmpty(this@GstCalculationActivity)
                }
            }

        }
    }

    /**
     * Final evaluation for equals. It first turns output back into a number when secondClick shows
     * the reverse-button text. Then, if iseuqaldataInsert is set, it evaluates on Dispatchers.IO
     * and passes the answer with dot and bracket counts to EqualClickAction on Main; an exception
     * only hides the reverse button.
     */
    fun equal_click() {
        if (output.text.isNullOrEmpty()) {
            setVisibilityGone()
            output.text = ""
        }
        // secondClick true means output holds the reverse-button text. It is replaced by the
        // number, in df's plain form when output contains "0.0" and otherwise with the user's
        // format, in which case the reverse button is shown.
        if (secondClick) {
            secondClick = false
            if (output.text.contains("0.0"))
                output.text = df.format(result)
            else {
                output.text = helper.getFormattedDigits(this@GstCalculationActivity, result, prefs.getInt("select_formate_position", 0), prefs.getInt("select_Limit_presesure", 1))
                setVisibility()
            }
        } else
            secondClick = false

        if (iseuqaldataInsert) {
            secondClick = false
            // Set before the work starts, so the next key continues from or replaces this result.
            isreplaceans = true
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val cleanInput =
                        Expression().getCleanExpression(binding.inputCal.text.toString(), decimalSeparatorSymbol, groupingSeparatorSymbol)
                    val numberPrecision = prefs.numberPrecision!!.toInt()
                    // Writes the companion result; the local String named result declared further
                    // down shadows it from that point on.
                    result = Calculator(numberPrecision).evaluate(cleanInput, isDegreeModeActivated).toDouble()
                    val lastNumericValue = binding.inputCal.text.toString().trim()
                        .replace(",", "")

                    // Counts operator, bracket, "!" and "π" characters. With two or more, the
                    // factorial operand is found by regex; otherwise it is everything before the
                    // first "!". "5!" gives "5", and "3+5!" gives "5".
                    var countParenthesesForPresent = 0
                    for (element in lastNumericValue) {
                        when (element) {
                            '+', '-', '÷', '×', '^', '!', 'π', '(', ')' -> countParenthesesForPresent += 1
                        }
                    }

                    val input = if (countParenthesesForPresent >= 2) {
                        getTextBetweenSecondLastSignAndExclamation(lastNumericValue)
                    } else {
                        val factorialIndex = binding.inputCal.text.toString().indexOf('!')
                        if (factorialIndex != -1) {
                            binding.inputCal.text.subSequence(0, factorialIndex).toString()
                        } else {
                            ""
                        }
                    }

                    val cleanValue = input.replace(",", "")
                    // Bracket-only or unparseable operands become -1, which means no factorial
                    // check.
                    val intnum = if (cleanValue != "" && cleanValue != "(" && cleanValue != ")" && cleanValue != "()" && cleanValue != ")(") {
                        cleanValue
                            .toDoubleOrNull() ?: -1.0
                    } else {
                        -1.0
                    }
                    // The input in evaluator form, with ÷ and × converted and implicit
                    // multiplication made explicit, then passed through helper.formatstring with
                    // the format setting.
                    val expression =
                        helper.formatstring(
                            getInputExpression(),
                            prefs.getInt("select_formate_position", 0)
                        )

                    // Text ending in "/0" gives the divide-by-zero message. A factorial operand
                    // above 170 gives the infinity string, since 171! is beyond the largest
                    // Double. Everything else goes through bracket balancing and getResult in
                    // degrees.
                    val result = if (expression.endsWith("/0")) {
                        "Can't divide by zero"
                    } else if (intnum > 170 && intnum != -1.0) {
                        getString(R.string.infinity)
                    } else {
                        getResult(prepareExpression(tryBalancingBrackets(expression)), "deg")
                    }

                    // Number of "." characters in the result text, passed to EqualClickAction as
                    // cnt.
                    var countParentheses1 = 0
                    for (element in result) {
                        if (element == '.') {
                            countParentheses1 += 1
                        }
                    }

                    // The character right after the first "(", or ')' when there is no "(" or it
                    // is the last character; "2×(3+4" gives '3'.
                    val char =
                        if (binding.inputCal.text.toString().trim()
                                .indexOf('(') != binding.inputCal.text.toString()
                                .trim().length - 1 && binding.inputCal.text.toString()
                                .trim().indexOf('(') >= 0
                        ) {
                            binding.inputCal.text.toString()
                                .trim()[binding.inputCal.text.toString().trim()
                                .indexOf('(') + 1]
                        } else {
                            ')'
                        }

                    // Counts of "(" and ")" in the whole input.
                    val p: Pattern = Pattern.compile("([(])")
                    val m: Matcher =
                        p.matcher(binding.inputCal.text.toString().trim())
                    var countParentheses = 0
                    while (m.find()) {
                        countParentheses++
                    }
                    val p1: Pattern = Pattern.compile("([)])")
                    val m1: Matcher =
                        p1.matcher(binding.inputCal.text.toString().trim())
                    var countParentheses3 = 0
                    while (m1.find()) {
                        countParentheses3++
                    }
                    withContext(Dispatchers.Main) {
                        showEqualResult(result, this@GstCalculationActivity, countParentheses1, char, countParentheses3, countParentheses)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) { setVisibilityGone() }
                }
            }
        }
    }




    //Auto Calculation
    internal fun CalculateExpression() {
        // Live result after each edit. On Dispatchers.IO it stores the Calculator value in the
        // companion result, then builds a display string separately through getResult, with
        // divide-by-zero and factorial-overflow texts, and writes it to output on Main. Any
        // exception clears output, except one whose message is "Overflow", which shows the
        // infinity string.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val expression = Expression()
                val userExp = binding.inputCal.text.toString().trim()
                var exp = expression.getCleanExpression(
                    userExp,
                    decimalSeparatorSymbol,
                    groupingSeparatorSymbol
                )
                // Skipped for an empty or "NaN" cleaned text, which leaves the companion result as
                // it was.
                if (exp.isNotEmpty() && exp != "" && exp != "NaN") {
                    val calculator = Calculator(prefs.numberPrecision!!.toInt())
                    var result = calculator.evaluate(exp, isDegreeModeActivated).toString()
                    result = result.trim()
                    // Assigns the companion, not the local String result declared just above.
                    GstCalculationActivity.result = result.toDouble()
                }

                // openCount is the number of ")" and open the number of "("; getResult is called
                // only when they are equal.
                val pattern2 ="([)])"
                val pattern1: Pattern = Pattern.compile(pattern2)
                val matcher = pattern1.matcher(binding.inputCal.text.toString().trim())
                var openCount = 0
                while (matcher.find()) {
                    openCount++
                }
                //finding Opening extra Bracket
                val pattern22 ="([(])"
                val pattern11: Pattern = Pattern.compile(pattern22)
                val matcher2 =
                    pattern11.matcher(binding.inputCal.text.toString().trim())
                var open = 0
                while (matcher2.find()) {
                    open++
                }

                var signCount = 0
                // Commas and dots are stripped before counting signs and searching for the
                // factorial operand, so "3+1,000!" is searched as "3+1000!" and yields 1000, which
                // is above 170.
                val cleanExpression: String = binding.inputCal.text.toString().trim()
                    .replace(",","")
                    .trim()
                    .replace(".", "")



                cleanExpression.forEach {
                    when (it) {
                        '+', '-', '÷', '×', '^',  '!', 'π', '(', ')' -> {
                            signCount++
                        }
                    }
                }
                // Same rule as in equal_click: with two or more signs the regex finds the operand,
                // otherwise it is the text before the first "!", or "" when there is none.
                val cleanedInput  = if (signCount >=2) {

                getTextBetweenSecondLastSignAndExclamation(cleanExpression)
                }  else {

                    val exclamationIndex = binding.inputCal.text.indexOf('!')
                    if (exclamationIndex != -1 && exclamationIndex <= binding.inputCal.text.length) {
                        val substring = binding.inputCal.text.subSequence(0, exclamationIndex).toString()
                        substring
                    }else {
                        ""
                    }
                }

                val cleanedText = cleanedInput.replace(",", "")
                val number: Double =
                    if (cleanedText == "" || cleanedText == "NaN") -1.0 else if (cleanedText.isNotEmpty()) cleanedText.trim()
                        .toDouble() else -1.0
                var result_c = "0"

                val inputExpression = getInputExpression()
                val string = helper.formatstring(inputExpression, prefs.getInt("select_formate_position", 0))
                // When the formatted text is empty, or the bracket counts differ and no earlier
                // rule applies, result_c keeps its "0".
                if (string.isNotEmpty()) {
                    if (string.endsWith("/0")) {
                        result_c = "Can't divide by zero"
                    } else if (number != -1.0 && number > 170.0) {
                        result_c = getString(R.string.infinity)
                    } else if (openCount == open) {
                        result_c = getResult(prepareExpression(tryBalancingBrackets(string)), "deg")
                    }
                }






                var countDots_c = 0
                for (element in result_c) {
                    if (element == '.') {
                        countDots_c++
                    }
                }
                withContext(Dispatchers.Main) {


                    if (!(signCount < 0 || countDots_c < 0)) {
                        output.text = result_c
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    if (e.message.equals("Overflow", ignoreCase = false)) {
                        output.text = getString(R.string.infinity)
                        setVisibilityGone()
                    } else {
                        output.text = ""
                        setVisibilityGone()
                    }
                }
            }
        }
    }





    /**
     * Deletes one character before the cursor, or a whole function token: "sin⁻¹(" is 6
     * characters, "cos(" 4, "ln(" 3. For plain characters, the grouping marks before the cursor
     * are removed first, then the last remaining character is cut and the whole line is
     * reformatted, so "1,234" with the cursor at the end becomes "1234" and then "123".
     */
    private fun backspaceButton() {
        var selectionStart = binding.inputCal.selectionStart
        val length = binding.inputCal.text.length

        var newText = ""
        var isNeedToDeleteCommaSeparator = false
        // After equals, deletion works from the end of the text instead of the cursor.
        if (isEqualLastAction) {

            showResult()
            selectionStart = length

        }

        // Nothing to delete at position 0 or in an empty field.
        if (selectionStart == 0 || length == 0) {
            return
        }

        var inputText: CharSequence = binding.inputCal.text.subSequence(0, selectionStart)
        var preText: CharSequence
        var posText: CharSequence
        if (binding.inputCal.text.subSequence(0, selectionStart)
                .toString()
                .endsWith("cos⁻¹(")
        ) {
            // selectionStart − 6 is where the token starts; the endsWith check guarantees the text
            // is at least that long.
            preText = binding.inputCal.text.subSequence(0, selectionStart - 6)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()
        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("sin⁻¹(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 6)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("tan⁻¹(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 6)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("cos(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 4)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()
        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("sin(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 4)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("tan(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 4)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("ln(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 3)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("log(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 4)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else if (binding.inputCal.text.subSequence(0, selectionStart).toString().endsWith("exp(")) {
            preText = binding.inputCal.text.subSequence(0, selectionStart - 4)
            posText = binding.inputCal.text.subSequence(selectionStart, length)
            newText = "" + preText + posText
            showResult()

        } else {
            // The text before the cursor is stripped of grouping marks, while the text after it
            // keeps them; NumberFormatter.format below regroups the joined result.
            inputText = inputText.toString().replace(groupingSeparatorSymbol, "")
            // Cuts the last character of the stripped prefix, so a cursor just after a grouping
            // mark deletes the digit before it: "1,|234" becomes "234".
            preText = inputText.subSequence(0, inputText.length - 1)
            posText = binding.inputCal.text.subSequence(
                    selectionStart, length
            )
            newText = "" + preText + posText

            // Checks the character actually deleted, in the unstripped text, to see whether it was
            // the decimal mark.
            if (binding.inputCal.text[selectionStart -1] == decimalSeparatorSymbol[0]) {
                isNeedToDeleteCommaSeparator = true
            }
            showResult()



        }

        if (isNeedToDeleteCommaSeparator) {
            val text = binding.inputCal.text.toString()

            var indexforward = selectionStart
            var numbersdigitcount = 0
            while ((indexforward < length) && Character.isDigit(
                    text[indexforward]
                )
            ) {
                indexforward += 1
                ++numbersdigitcount
            }
            val removeCount = if ((numbersdigitcount > 3)) numbersdigitcount / 3 else 0
            showResult()
        }

        // Every path ends here: the line is regrouped and replaced, and showResult recalculates
        // unless the text is a lone sign or token.
        newText = NumberFormatter.format(newText)
        binding.inputCal.setText(newText)
        showResult()
    }


    /**
     * Adds a decimal point. With the cursor at the end, it appends "." unless the last character
     * is "."; with the cursor elsewhere, it still appends at the end unless a "." sits at or just
     * before the cursor. An empty field gets "," or "." according to the format setting.
     */
    private fun dot_click() {



        // When the text ends in "!", the second test is false and the first reduces to
        // addDotvalue, so the method returns early only for a trailing "!" with addDotvalue false.
        if (!(addDotvalue && !binding.inputCal.text.toString().endsWith("%")
                    || !binding.inputCal.text.toString().endsWith("!"))
        ) {
            return
        }

        binding.inputCal.text!!.length.equals(0)
        if (binding.inputCal.text.length > 0) {
            if (binding.inputCal.selectionStart == (binding.inputCal.text.length)) {
                if ((binding.inputCal.text.toString()[binding.inputCal.text.length - 1] != '.')) {
                    var newdecimal: String = binding.inputCal.text.toString() + "."
                    binding.inputCal.setText(newdecimal)
                    addDotvalue = false
                    output.text = ""

                }

            } else {
                if (binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '.') {
                    if (binding.inputCal.selectionStart == 0) {
                        val newdecimal = binding.inputCal.text.toString() + "."
                        binding.inputCal.setText(newdecimal)
                        addDotvalue = false
                        output.text = ""
                    } else {
                        if (binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '.') {
                            val newdecimal = binding.inputCal.text.toString() + "."
                            binding.inputCal.setText(newdecimal)
                            addDotvalue = false

                            output.text = ""
                        }
                    }
                }
            }
        } else {
            val sharedPref = SharedPref.newInstance(this)
            if (sharedPref.getInt("select_formate_position", 0) == 1) {
                binding.inputCal.setText(",")
            } else {
                binding.inputCal.setText(".")
            }
            addDotvalue = false
        }
        // After equals, a dot starts a fresh number: the input becomes "." (or empty when output
        // showed "∞"), which overrides what was added above, and output is cleared.
        if (isreplaceans) {
            isreplaceans = false
            if (output.text.toString().equals("∞")) {
                binding.inputCal.setText("")

            } else {
                binding.inputCal.setText(".")

            }
            output.text = ""
            setVisibilityGone()
        }
    }

    /**
     * Gate for the live result: isSign skips only a text that is exactly one operator, bracket or
     * function token.
     */
    fun showResult() {
        if (!isSign(binding.inputCal.text.toString())) {
            CalculateExpression()
        }
    }

    // Rounds finite results to 12 decimal places
    private fun roundResult(result: Double): Double {
        // BigDecimal takes the exact binary value, so 0.1 + 0.2 = 0.30000000000000004 rounds to
        // 0.3. NaN and infinity have no BigDecimal form and are returned unchanged.
        return if (result.isNaN() || result.isInfinite()) {
            result
        } else BigDecimal(result).setScale(12, RoundingMode.HALF_EVEN).toDouble()
    }

    /**
     * Returns the digits of the first match: a run of operator or bracket characters, digits,
     * optional operators or brackets, then "!". "3+5!" gives "5", "2×(10)!" gives "10", and no
     * match gives "". The digits must follow a sign, so "5!" alone does not match.
     */
    private fun getTextBetweenSecondLastSignAndExclamation(input: String): String {
        val regex = Regex("""[\+\-×÷\^π\(\)]+(\d+)[\+\-×÷\^π\(\)]*!""")

        val matchResult = regex.find(input)

        return matchResult?.groups?.get(1)?.value ?: ""
    }

    /**
     * Turns the display text into evaluator syntax: ÷ becomes /, × becomes *, "-(" becomes "-1(",
     * then multiplication is made explicit, so "5×-(2)" becomes "5*-1*(2)". The result is also
     * kept in expression.
     */
    private fun getInputExpression(): String {
        expression = binding.inputCal.getText()!!.replace("÷".toRegex(), "/")
        expression = expression!!.replace("×".toRegex(), "*")
        if (expression!!.contains("-(")) {
            expression = expression!!.replace("-(", "-1(")
        }
        val finalExpression = getfinalExpression(expression!!)
        expression = finalExpression
        return finalExpression
    }

    /**
     * Adds * where the display leaves multiplication implicit: between a digit and "(", and after
     * a ")" that is followed by a digit or "(". "2(3)4" becomes "2*(3)4" and then "2*(3)*4", and
     * "(1)(2)" becomes "(1)*(2)".
     */
    private fun getfinalExpression(expression: String): String {

        // 2(  --> 2*(
        val pattern = "(\\d)\\("
        // 1(2+2) --> 1*(2+2)

        val replacement = "$1*("

        val pattern1 = "\\)(?=\\d|\\()"
        // 1(2+2)2-->1(2+2)*2

        val replacement1 = ")*"
        // (2+2)(2+2) --> (2+2)*(2+2)

        val pattern2 = "\\)(?=\\()"

        val replacement2 = ")*("
        var result = expression.replace(Regex(pattern), replacement)
        result = result.replace(Regex(pattern1), replacement1)
        result = result.replace(Regex(pattern2), replacement2)
        return result
    }

    /**
     * Shows the reverse button if it is hidden; equal_click calls it.
     */
    fun setVisibility() {

        if (binding.reverse.visibility == View.GONE) {
            binding.reverse.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the reverse button; most editing paths call it.
     */
    fun setVisibilityGone() {

        if (binding.reverse.visibility == View.VISIBLE) {
            binding.reverse.visibility = View.GONE
        }
    }

    /**
     * Splits into numbers and single-character tokens, dropping spaces: "12+3.5" gives ["12", "+",
     * "3.5"], and "sin(2)" gives ["s", "i", "n", "(", "2", ")"].
     */
    fun tokenizeExpression(expression: String): List<String> {
        val result = mutableListOf<String>()
        val currentToken = StringBuilder()

        for (char in expression) {
            when {
                char in "0123456789." -> {
                    currentToken.append(char)
                }
                else -> {
                    if (currentToken.isNotEmpty()) {
                        result.add(currentToken.toString())
                        currentToken.clear()
                    }
                    if (char != ' ') {
                        result.add(char.toString())
                    }
                }
            }
        }

        if (currentToken.isNotEmpty()) {
            result.add(currentToken.toString())
        }

        return result
    }

    /**
     * Vibrates for 50 ms at default strength. VibrationEffect needs API 26 (O), so older releases
     * use the plain millisecond call.
     */
    private fun playVibration() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    50, VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            vibrator.vibrate(50)
        }
    }

    /**
     * Splits on operator characters, keeping empty parts, so "3+4!" gives [3, 4, ""] and "-5"
     * gives ["", 5].
     */
    private fun splitByOperators(input: String): Array<String> {
        val regex = Regex("[+\\-×÷π^!]")

        val parts = input.split(regex)
        return parts.toTypedArray()
    }

    private fun countDots(input: String): Int {
        return input.count { it == '.' }
    }

    /**
     * Collapses any run of two or more minuses: "5--3" becomes "5-3" and "4---" becomes "4-".
     */
    fun replaceConsecutiveMinuses(input: String): String {
        return input.replace(Regex("-{2,}"), "-")
    }

    /**
     * True when any ASCII digit appears, so "a1" gives true and "π" gives false; a null argument
     * throws at !!.
     */
    internal fun containsNumbers(input: String?): Boolean {
        val pattern = Pattern.compile("\\d") // matches any digit
        val matcher = pattern.matcher(input!!)
        return matcher.find()
    }


// Helpers that test whether an expression string contains operators or function tokens,
// and the shared companion state.



    private fun isSignedMinusEqual(text: String): Boolean {
        // True when the text has an operator, "%", "√", "π", "^", ")", "!" or a function name
        // anywhere; clickEqual uses it to decide whether there is anything to evaluate.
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
     * Exact match, not containment: "-" gives true but "3-" gives false. showResult and addSub use
     * it to skip evaluating a lone sign or token.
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
     * Same test as isSignedMinusEqual without ")".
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
     * Same test as isSignedMinus plus "(" and ")"; SetClickButtons uses it to tell a plain number
     * from an expression.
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

}

// The cases of updateResultDisplay and the equals result; their bodies stand in UpdateResultDisplay*.kt
// and EqualClickAction.kt.
private fun updateResultDisplayMain(act: GstCalculationActivity, input: String) {
    // Clear the old result as soon as the input is emptied
    if (input == "") GstCalculationActivity.output.text = ""
}
/**
 * Declared suspend, so it can only be called from a coroutine, as updateResultDisplay does inside
 * withContext.
 */
private suspend fun updateResultDisplayInvalid(act: GstCalculationActivity) = act.showInfinityOrClear()
/**
 * Whole-number result: the input first passes through updateResultDisplayTrim, and
 * updateResultDisplayCheck then gets the holder.
 */
private fun updateResultDisplayFormatted(act: GstCalculationActivity, input: String) = act.updateResultDisplayCheck(trimmedCalculation(act, input))
/**
 * Fractional result: copies the trimmed text into a nullable-String holder for showRoundedResult.
 */
private fun updateResultDisplayRounded(act: GstCalculationActivity, input: String) =
    act.showRoundedResult(Ref.ObjectRef<String?>().apply { element = trimmedCalculation(act, input).element })
private fun updateResultDisplayEmpty(act: GstCalculationActivity) = act.clearResultDisplay()
/**
 * Wraps input in a mutable Ref.ObjectRef, so updateResultDisplayTrim can change element in place
 * and callers read the changed text back.
 */
private fun trimmedCalculation(act: GstCalculationActivity, input: String) =
    Ref.ObjectRef<String>().apply { element = input; act.updateResultDisplayTrim(this) }

/**
 * Boxes the three counts and the character into Ref holders before EqualClickAction.execute. As
 * called from equal_click, cnt is the dot count of the result, count the ")" count and count1 the
 * "(" count.
 */
private fun showEqualResult(result: String, act: GstCalculationActivity, cnt: Int, secondCharacter: Char, count: Int, count1: Int) =
    EqualClickAction(result, act, cnt, Ref.CharRef().apply { element = secondCharacter },
        Ref.IntRef().apply { element = count }, Ref.IntRef().apply { element = count1 }).execute()
