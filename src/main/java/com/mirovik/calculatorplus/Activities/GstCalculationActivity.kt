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

class GstCalculationActivity : AppCompatActivity() {
    lateinit var binding: ActivityGstCalculationBinding

    companion object{
        /**
         * Shared by every instance, so each onCreate repoints it at that activity's own output
         * view.
         */
        lateinit var output: TextView
        var result: Double = Double.NaN // NaN (not a number)
    }
    // Inflated text_layout holding the output view
    private lateinit var views: View



    private var isEqualLastAction: Boolean = false
    private var isPerecent: Boolean = false
    var iseuqaldataInsert: Boolean = false
    var iseuqalpress: Boolean = false
    private var isreplaceans: Boolean = false
    var secondClick: Boolean = false
    private var tt1: String? = null

    private var isAddition: Boolean = true
    private var mSepIndexes = ArrayList<Int>()
    private val THOUS_SEP = ","
    var helper = Helper()

    lateinit var soundPool: SoundPool
    private var volume = 0f

    private var sound_1 = 0
    private var sound_3 = 0
    private var sound_4 = 0
    private var sound_5 = 0
    private var error_sound = 0
    private var remove_sound = 0
    private var ac_sound = 0
    private var newValue: String? = null
    private var audioManager: AudioManager? = null

    /**
     * Taken from the default locale when the activity is built, e.g. "," for US English and "."
     * for German.
     */
    val groupingSeparatorSymbol =
        DecimalFormatSymbols.getInstance().groupingSeparator.toString()

    internal val decimalSeparatorSymbol =
        DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    val prefs: SharedPref by lazy {
        SharedPref.newInstance(this@GstCalculationActivity)
    }

    private var isDegreeModeActivated = true
    var expression = "historycalculator"
    var addDotvalue = true
    internal var formattedResult = ""
    /**
     * At least one integer digit and no trailing zeros, e.g. 2.50 formats as "2.5" and 3.0 as "3";
     * no grouping separators are added.
     */
    val df = DecimalFormat("0.##################################################################################")
    internal var lastInput = ""
    internal var lastOutput = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGstCalculationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backPressed()

        val inflater = LayoutInflater.from(this)
        // Inflated with no parent so onResume can attach it to whichever container the single-line
        // setting selects; with a null root, the layout_* attributes on the root element are not
        // applied.
        views = inflater.inflate(R.layout.text_layout, null)
        output = views.findViewById(R.id.output) as TextView
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // 10 is the maximum number of streams playing at once, 3 is AudioManager.STREAM_MUSIC, and
        // the last argument is the quality, 0.
        soundPool = SoundPool(10, 3, 0)


        soundPool.setOnLoadCompleteListener { _, _, _ ->
        }

        // load is asynchronous and returns an ID at once; playing an ID before loading finishes
        // produces no sound.
        sound_1 = soundPool.load(this, R.raw.sound_1, 1)
        sound_3 = soundPool.load(this, R.raw.sound_3, 1)
        sound_4 = soundPool.load(this, R.raw.sound_4, 1)
        sound_5 = soundPool.load(this, R.raw.sound_5, 1)
        error_sound = soundPool.load(this, R.raw.new_error_sound, 1)
        remove_sound = soundPool.load(this, R.raw.remove_sound, 1)
        ac_sound = soundPool.load(this, R.raw.ac_sound, 1)

        setUpButtonListeners()
        // Routed through the dispatcher so this button takes the same path as the system back
        // gesture.
        binding.btnBackHistory.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }


    private fun backPressed() {
        // Always enabled, so back closes this screen instead of falling through to other handlers.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * True only for one or more ASCII letters or spaces; an empty string and accented letters
     * return false.
     */
    fun isAlphabetic(input: String): Boolean {
        val regex = "[a-zA-Z ]+".toRegex()
        return input.matches(regex)
    }


    /**
     * Every display setting is reapplied here rather than in onCreate, so changes made on other
     * screens take effect when the user returns.
     */
    override fun onResume() {
        super.onResume()
        if (RemoteData.checkLoadAds(this, RemoteData.BN10_GST_CALCULATOR_SCREEN_BANNER) ){

            // Type 9 picks the banner kind from the screen's own banner type; types 1 and 2 fix it
            // directly, and any other value shows no banner.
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


        // A stored 0 turns on single-line mode; the default of 1 means multi-line, so the output
        // sits in relTextMain unless the user changed it.
        if (prefs.getInt(SharedPref.SINGLE_LINE_CALCULATION_ON_OFF, 1) == 0) {
            binding.inputCal.maxLines = 1
            binding.inputCal.setHorizontallyScrolling(true)
            binding.inputCal.isEnabled = true
            output.maxLines = 1
            output.setHorizontallyScrolling(true)
            output.isEnabled = true
            binding.horizontalScrollView.visibility = View.VISIBLE
            // A View can have only one parent, and addView throws if it still has one, so it is
            // detached from both containers first, since either may hold it from an earlier
            // resume.
            binding.horizontalScrollView.removeView(views)
            binding.relTextMain.removeView(views)
            binding.horizontalScrollView.addView(views)

            binding.relTextMain.visibility = View.GONE

        } else {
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


        // Setting 1 (the default), 2 and 3 map to 19, 24 and 30 passed through dpToPx on tablets,
        // and to 25, 35 and 45 on phones; any other value falls back to 14 or 15.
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

        // Cleared explicitly as well, so switching the setting off takes effect on the next
        // resume.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }


    }

    /**
     * Converts once and applies the same size to every key, including the brackets and delete key.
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

}
