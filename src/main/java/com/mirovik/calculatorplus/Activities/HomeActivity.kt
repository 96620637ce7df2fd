/*
 * Runs the main calculator screen. The on-screen keys edit the expression in input, and each key
 * handler applies its own rules for where a digit, operator or bracket may go. The edited text is
 * evaluated off the main thread to show a live result in output. Evaluation takes two routes that
 * finish on the main thread: CalculateExpression hands its figures through updateCalculationResult
 * to calculateExpression, while an equals press runs equal_click and passes its figures to
 * EqualClickHandler through equalClickResult. Boolean fields carry state between presses, chiefly
 * iseuqaldataInsert, isreplaceans, iseuqalpress, isPerecent and secondClick, and each handler must
 * set them before the text changes that read them. Around this the activity plays key sounds and
 * vibration, keeps a date-grouped history list from DataBaseHelper, resizes text from preferences,
 * refreshes the home-screen widget and registers banner and notification-dialog callbacks.
 */
package com.mirovik.calculatorplus.Activities

import android.app.AlertDialog
import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortavan.MyAd
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import com.mirovik.calculatorplus.Calculations.Words
import com.mirovik.calculatorplus.Calculations.division_by_0
import com.mirovik.calculatorplus.Calculations.domain_error
import com.mirovik.calculatorplus.Calculations.is_infinity
import com.mirovik.calculatorplus.Calculations.getResult
import com.mirovik.calculatorplus.Calculations.prepareExpression
import com.mirovik.calculatorplus.Calculations.require_real_number
import com.mirovik.calculatorplus.Calculations.syntax_error
import com.mirovik.calculatorplus.Calculations.tryBalancingBrackets
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Currency.Currency
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.NumberToWordsConverter
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.SingleClickListener
import com.mirovik.calculatorplus.Helpers.TransUpdateApp
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.Helpers.setBackgroundButtonTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.Helpers.setTint
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Widget.CalculatorWidget
import com.mirovik.calculatorplus.adapter.CalculationAdapter
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.databinding.HomeScreenBinding
import com.mirovik.calculatorplus.model.DataModel
import com.mirovik.calculatorplus.sharedprefrense.SettingFunctional
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.susamp.os_notifications.OSNotificationHelper
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.text.Regex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements UpdateDataInterface, whose onUpdateData is empty here, and ShowSnackbarInterface,
 * whose onShowSnackbar shows a no-internet message anchored on the history view.
 */
class HomeActivity : AppCompatActivity(), UpdateDataInterface, ShowSnackbarInterface {
    /**
     * Dates that still have undeleted history rows, as returned by DateListWithDelete(0). It is
     * reloaded in onResume, updateRecyclerview and the clear-history dialog, then walked to build
     * historyList.
     */
    var dataList: ArrayList<String> = ArrayList()

    private lateinit var binding: HomeScreenBinding
    /**
     * Root of the copy dialog layout, inflated again on every tap of the output.
     */
    var view: View? = null

    private lateinit var drawer_layout: RelativeLayout
    /**
     * Clear-history button. It is shown only while historyList or the database still has rows, and
     * hidden once the clear dialog leaves no dated rows.
     */
    lateinit var history_erase: RelativeLayout
    /**
     * Opens HistoryActivity with request code 101, whose reply comes back through
     * onActivityResult. It also anchors the back-press and no-internet snackbars.
     */
    lateinit var history: RelativeLayout
    /**
     * Scratch text that getInputExpression overwrites on every call. That method assigns it before
     * reading it, so the initial value never reaches an evaluation.
     */
    var expression:String = "historycalculator"
    /**
     * Sent as text with every history header row and every insert, through title.toString().
     */
    var title: String? = ""

    /**
     * Created in onCreate and replaced in onActivityResult. Every history read and write goes
     * through it, mostly with !!, so it must exist before onResume, which the lifecycle always
     * runs after onCreate.
     */
    var mDatabase: DataBaseHelper? = null

    private lateinit var recycler_View: RecyclerView

    /**
     * True for 2000 ms after a first back press. A second press inside that window finishes the
     * activity.
     */
    private var singleBack = false

    var isFirstTime = false
    /**
     * Fixed German-style symbols, whatever the device locale: '.' groups thousands and ',' marks
     * decimals.
     */
    val symbols = DecimalFormatSymbols(Locale.GERMANY).apply { groupingSeparator = '.';decimalSeparator = ',' }
    /**
     * With these symbols 1234.5 prints as 1.234,5 and 1234.567 as 1.234,57. At most two fraction
     * digits are kept and none are forced.
     */
    val decimalFormat = DecimalFormat("#,###.##", symbols).apply { minimumFractionDigits = 0;
            maximumFractionDigits = 2;}
    var id = 0
    private lateinit var relative_main: RelativeLayout





    // Views and ads
    private lateinit var adContainerView: RelativeLayout

    /**
     * The inflated text_layout that holds output. onResume moves it between relTextMain and
     * horizontalScrollView, so output is not on screen until the first onResume.
     */
    private lateinit var views: View

    /**
     * Copy dialog opened from the output; kept in this field so its Yes and Cancel rows can
     * dismiss it.
     */
    var alertDialog: AlertDialog? = null

    private lateinit var relativeImgMenu: RelativeLayout


    lateinit var percent: AppCompatButton

    /**
     * Words key. setVisibilityGone hides it after almost every edit, because the spelled-out value
     * no longer matches the expression; setVisibility brings it back after equals.
     */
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

    /**
     * Text built by updateDisplay before formatting. It is lateinit, so only updateDisplay may
     * read it, after assigning it.
     */
    private lateinit var newValue: String
    /**
     * Set by the equals key and cleared by the next digit or function key. While it is set
     * together with isPerecent, the next digit or function press is swallowed and both flags
     * reset.
     */
    var  iseuqalpress = false

    var current: String = ""
    var isequals = false
    /**
     * Read by the trig, log, ln and root helpers to choose the inverse token; only invButton flips
     * it.
     */
    private var isInvButtonClicked = false
    /**
     * When true, updateDisplay clears the text before a digit and backspaceButton evaluates first;
     * updateDisplay resets it to false.
     */
    private var isEqualLastAction = false

    private var hasDecimalPoint = false
    var decimalAdded = false
    /**
     * Scratch list holding one date's history rows, reused by every loop that rebuilds
     * historyList.
     */
    var subitemList: ArrayList<DataModel>? = ArrayList()
    /**
     * Rows shown by CalculationAdapter: each date header followed by that date's rows. The adapter
     * holds this same list object, so it is cleared and refilled in place rather than replaced.
     */
    var historyList: ArrayList<DataModel>? = ArrayList()

    //sound code
    private var  sound_1 = 0
    /**
     * Sample ids returned by soundPool.load in onCreate, 0 until then. soundonClick chooses among
     * sound_1, sound_3, sound_4 and sound_5 by preference.
     */
    private var  sound_3 = 0
    private var  sound_4 = 0
    private var  sound_5 = 0

    /**
     * Played by the equals key when output reads "Error". remove_sound and ac_sound are played by
     * the remove key and its long press.
     */
    private var  error_sound = 0
    private var  remove_sound = 0
    private var  ac_sound = 0

    /**
     * Queried before every key sound for the music-stream volume and the ringer mode.
     */
    private lateinit var audioManager: AudioManager
    /**
     * Holds every key sound and is released in onDestroy, so no sound may be played after that.
     */
    lateinit var soundPool: SoundPool

    //helper classes..
    var helper: Helper = Helper()


    var isCount = false
    /**
     * Input text in the form the Calculator expects, written by updateResultDisplay on an IO
     * thread; lateinit.
     */
    lateinit var formatedStr: String
    /**
     * Turns live results on: the TextWatcher calls updateResultDisplay only while this is true.
     * Operator, bracket, function, e and remove keys set it. Digits do not, so digits typed before
     * any such key show no live result. Nothing in this class sets it back to false.
     */
    var iseuqaldataInsert: Boolean = false
    /**
     * Set by the percent and factorial keys and cleared by equals. If it is set after equals, the
     * next digit or function press is swallowed and both flags reset.
     */
    private var isPerecent = false
    /**
     * Whether the two extra scientific rows are visible; relMoreScientific toggles it.
     */
    private var isScientific = false
    /**
     * Set by equal_click. The next key then replaces the input, either with the answer plus an
     * operator or with a fresh value, instead of appending to it.
     */
    var isreplaceans: Boolean = false

    /**
     * Creation time in epoch milliseconds as text, taken once when this instance is built. Every
     * history insert made by this instance therefore carries the same value.
     */
    private var current_date: String = Calendar.getInstance().timeInMillis.toString()

    /**
     * Cleared by dotClick after a decimal point goes in, and set again by operator, bracket and
     * clear keys, each of which starts a new number.
     */
    var addDotvalue = true
    /**
     * Angle mode passed to Calculator.evaluate. It starts in degrees and flips in
     * toggleDegreeMode.
     */
    private var isDegreeModeActivated = true
    var lastInput = ""
    /**
     * Checked together with output by the words key, which does nothing when both are empty.
     */
    @JvmField
    var lastOutput: String? = null
    /**
     * This uses the device's default locale, so it can differ from the fixed '.' and ',' above.
     */
    val groupingSeparatorSymbol: String = DecimalFormatSymbols.getInstance().groupingSeparator.toString()
    /**
     * Decimal separator reported by NumberFormatter. It is used when cleaning input for the
     * Calculator and when backspace checks whether it removed a decimal separator.
     */
    val decimalSeparatorSymbol: String = NumberFormatter.decimalSeparatorSymbol
    /**
     * Created on first use; onCreate reads it before binding any view.
     */
    val prefs by lazy { SharedPref.newInstance(this) }
    /**
     * Formatted live result from updateResultDisplay. It is compared with the typed text so that a
     * result that only repeats the input is hidden.
     */
    var formattedResult: String? = null
    /**
     * Plain decimal formatter with no grouping and a very long fraction, so small doubles print
     * without an exponent: 1.0E-5 prints as 0.00001 where the locale uses '.' for decimals.
     */
    val df = DecimalFormat("0.##################################################################################")

    // Refreshes the history list when an item has been deleted
    private val broadCastReceiver = object : BroadcastReceiver() {
        // Handles only the "DELTE ITEM" action, the exact string registered in onCreate, so
        // senders must use that same spelling.
        override fun onReceive(contxt: Context?, intent: Intent?) {
            if (intent != null && intent.action == "DELTE ITEM") {
                updateRecyclerview()
            }
        }
    }
    /**
     * Other-app entries copied from RemoteData one second after onCreate; null until then.
     */
    private var myAds: ArrayList<MyAd>?=null
    /**
     * Id of the history row picked in HistoryActivity, taken from the calc_id extra.
     */
    private var id_2 = 0


    /**
     * Splits an expression into runs of digits and '.', plus every other character as its own
     * token, and drops spaces. "12+3.5" gives [12, +, 3.5], "sin(30)" gives [s, i, n, (, 30, )]
     * and "1,5" gives [1, ",", 5]. The TextWatcher formats each number token separately.
     */
    fun tokenizeExpression(expression: String): List<String> {
        val tokens = mutableListOf<String>()
        var currentToken = ""
        for (c in expression) {
            // '-' ends a number like any other symbol, so a sign never becomes part of a number
            // token.
            if (c in "0123456789.".toCharArray()) {
                currentToken += c
            } else {
                // A non-number character first closes the current run, then is added on its own.
                if (currentToken.isNotEmpty()) {
                    tokens.add(currentToken)
                    currentToken = ""
                }
                if (c != ' ') {
                    tokens.add(c.toString())
                }
            }
        }
        // Adds a number that runs to the end of the text.
        if (currentToken.isNotEmpty()) {
            tokens.add(currentToken)
        }
        return tokens
    }

        /**
         * Regroups the integer part with '.' every three digits and keeps the part after the first
         * ',' as it is. Every character other than a digit or ',' is dropped first, so
         * "1234567,89" and "1.234.567,89" both give "1.234.567,89". If the integer part is empty
         * or too long for a Long, as with ",5", the original text is returned.
         */
        private fun formatInputText(inputText: String): String {
            val formattedString = inputText.replace(Regex("[^\\d,]"), "")
            val hasComma = formattedString.contains(",") // Check if the string contains a comma
            val numberParts = formattedString.split(",") // Split the string into integer and decimal parts
            val integerPart = numberParts[0].toLongOrNull() // Parse the integer part as a Long
            if (integerPart != null) {
                val symbols = DecimalFormatSymbols(Locale.GERMAN).apply { groupingSeparator = '.';decimalSeparator = ',' }
                val decimalFormat = DecimalFormat("#,###", symbols)
                var formattedNumber = decimalFormat.format(integerPart)
                // Only the part right after the first comma is kept: "1,2,3" splits into three
                // parts and becomes "1,2".
                if (hasComma && numberParts.size > 1) {
                    formattedNumber += "," + numberParts[1] // Add the comma and the decimal part
                }
                return formattedNumber
            }
            return inputText
        }

    /**
     * Builds the screen and wires every key. Helper.SetLanguage and setTheme run before the layout
     * is inflated. The notification-dialog callbacks and the back handler are registered before
     * any view lookup. Every listener below reads and writes the shared flag fields and the
     * companion's input, output and result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Helper.SetLanguage(this)
        setTheme(R.style.AppTheme)
        binding = HomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        oneSignalDialogs()
        backPressed()

        val context = this@HomeActivity

        // Seeds the currency list from Helper.CURRENCIES when nothing is saved under CURRENCY_LIST
        // yet.
        val tempList: ArrayList<Currency> = prefs.getTempList(context, SharedPref.CURRENCY_LIST)
        if (tempList.size == 0 && tempList.isEmpty()) {
            prefs.saveTempList(context, Helper.CURRENCIES, SharedPref.CURRENCY_LIST)
        }
        // The Handler is bound to the main looper here, so the assignment runs on the main thread
        // one second later; myAds stays null until then.
        Handler().postDelayed(Runnable {
            myAds = RemoteData.mOtherAppGetSet;
        }, 1000)
        // Pushes the current theme, sizes and purchase state to the home-screen widget each time
        // the screen is created.
        updateWidget()
        // Paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(broadCastReceiver, IntentFilter("DELTE ITEM"))
        TransUpdateApp(this)
        val sharedPref = SharedPref.newInstance(context)
        sharedPref.putString("activity", "FromHomeActivity")
        val inflater = LayoutInflater.from(context)
        // output lives in text_layout, not in the activity layout, so it is looked up through
        // views; input comes from the activity layout.
        views = inflater.inflate(R.layout.text_layout, null)
        // input and output are companion fields, so this assignment also replaces any reference a
        // previous instance left in them.
        input = findViewById<View>(R.id.input) as EditText
        output = views.findViewById(R.id.output) as TextView
        removeButton = findViewById(R.id.remove_button)
        history = findViewById(R.id.history)
        reverse = findViewById(R.id.reverse)
        button_1 = findViewById(R.id.button_1)
        button_2 = findViewById(R.id.button_2)
        button_3 = findViewById(R.id.button_3)
        button_4 = findViewById(R.id.button_4)
        button_5 = findViewById(R.id.button_5)
        button_6 = findViewById(R.id.button_6)
        button_7 = findViewById(R.id.button_7)
        button_8 = findViewById(R.id.button_8)
        button_9 = findViewById(R.id.button_9)
        add_brackets_right = findViewById(R.id.add_brackets_right)
        add_bracket_left = findViewById(R.id.add_bracket_left)
        percent = findViewById(R.id.percent)
        button_dot = findViewById(R.id.button_dot)
        button_0 = findViewById(R.id.button_0)
        button_equals = findViewById(R.id.button_equals)
        button_division = findViewById(R.id.button_division)
        button_multiply = findViewById(R.id.button_multiply)
        button_subtraction = findViewById(R.id.button_subtraction)
        button_addition = findViewById(R.id.button_addition)
        recycler_View = findViewById(R.id.recycler_View)
        drawer_layout = findViewById(R.id.drawer_layout)
        relativeImgMenu = findViewById(R.id.relative_img_menu)
        history_erase = findViewById(R.id.history_erase)
        adContainerView = findViewById(R.id.adView_container)
        relative_main = findViewById(R.id.relative_main)

        input.requestFocus()
        // Key handlers treat selectionStart and selectionEnd as a plain caret; with long-press
        // off, the user cannot open a selection that way.
        input.isLongClickable = false
        audioManager = this.getSystemService(AUDIO_SERVICE) as AudioManager
        // Up to ten key sounds may overlap on the music stream; 0 is the default sample-rate
        // quality.
        val maxStreams = 10
        val streamType: Int = AudioManager.STREAM_MUSIC
        val srcQuality = 0
        soundPool = SoundPool(maxStreams, streamType, srcQuality)
        soundPool.setOnLoadCompleteListener(SoundLoadCompleteListener())

        // Sound ids are only valid once loading finishes, which SoundLoadCompleteListener is told about.
        sound_1 = soundPool.load(context, R.raw.sound_1, 1)
        sound_3 = soundPool.load(context, R.raw.sound_3, 1)
        sound_4 = soundPool.load(context, R.raw.sound_4, 1)
        sound_5 = soundPool.load(context, R.raw.sound_5, 1)
        error_sound =
            soundPool.load(context, R.raw.new_error_sound, 1)
        remove_sound =
            soundPool.load(context, R.raw.remove_sound, 1)
        ac_sound = soundPool.load(context, R.raw.ac_sound, 1)
        // RemoteData decides whether a banner is shown and which helper fills adContainerView.
        loadBannerAd()
        // Tapping the result opens a copy dialog unless output is empty, "Error" or "NaN".
        // SingleClickListener receives the tap and calls performClick.
        output.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                if (!output.text.isNullOrEmpty() && !output.text.equals("Error") && !output.text.equals("NaN")) {
                    val builder = AlertDialog.Builder(this@HomeActivity)
                    view = LayoutInflater.from(this@HomeActivity)
                        .inflate(R.layout.copy_dialog, null)
                    builder.setView(view)
                    alertDialog = builder.create()

                    // Makes the window background transparent so only the dialog layout's own
                    // shape shows. create() must run first, because before it the dialog has no
                    // window.
                    alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
                    alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

                    // Tapping outside or pressing back closes the dialog without copying.
                    alertDialog!!.setCanceledOnTouchOutside(true)
                    alertDialog!!.setCancelable(true)
                    alertDialog!!.show()

                    // The rows are looked up after show(), once the dialog has installed its
                    // layout; each !! fails if the layout lacks that id.
                    val linearLayout =
                        alertDialog!!.findViewById<LinearLayout>(R.id.linear_cancel)!!
                    val linearLayoutYes = alertDialog!!.findViewById<LinearLayout>(R.id.linear_yes)!!
                    val copy_title = alertDialog!!.findViewById<TextView>(R.id.txt_copytext)!!
                    val cancel_txt = alertDialog!!.findViewById<TextView>(R.id.txt_cancel)!!
                    val yes_txt = alertDialog!!.findViewById<TextView>(R.id.txt_input_size)!!
                    yes_txt.setTextTheme()
                    cancel_txt.setTextTheme()
                    // Shows the exact text that will be copied.
                    copy_title.setText(output.text)

                    // Copies output as it reads at the moment of the tap, confirms with a toast
                    // and closes the dialog.
                    linearLayoutYes.setOnClickListener {
                        val copied_string = output.text

                        copyToClipBoard(copied_string)
                        val toast =
                            Toast.makeText(this@HomeActivity, "Copied", Toast.LENGTH_SHORT)
                        toast.show()
                        alertDialog!!.dismiss()
                    }
                    linearLayout.setOnClickListener {
                        alertDialog!!.dismiss()
                    }


                }
            }

        })
        // Applied here and again in onResume, so a change made in settings takes effect when the
        // screen returns.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Logs the ho_set event and opens settings; onResume reads the changed values back on
        // return.
        relativeImgMenu.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this, "ho_set")
            startActivity(Intent(this@HomeActivity, SettingActivity::class.java))
        }
        // input comes from the on-screen buttons, so the soft keyboard stays hidden
        input.setShowSoftInputOnFocus(false)
        // Created here; onResume, which the lifecycle always runs after onCreate, relies on it.
        mDatabase = DataBaseHelper(context, null)
        // Clear-history dialog. Yes passes every row of every undeleted date to updatehistory(id,
        // 1), then checks the database again to decide whether the clear button stays visible.
        history_erase.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {

                val dialog: Dialog =
                    Dialog(this@HomeActivity, R.style.AlertDialogCustom)
                // Not cancelable, so the dialog closes only through its Yes or Cancel rows.
                dialog.setCancelable(false)
                val window = dialog.window
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                dialog!!.setContentView(R.layout.main_history_delete_bottomsheet)

                dialog!!.show()
                val linearLayout = dialog!!.findViewById<LinearLayout>(R.id.linear_cancel)!!
                val linearLayoutYes = dialog!!.findViewById<LinearLayout>(R.id.linear_yes)!!
                val cancel_txt = dialog!!.findViewById<TextView>(R.id.txt_cancel)!!
                val yes_txt = dialog!!.findViewById<TextView>(R.id.txt_input_size)!!
                yes_txt.setTextTheme()
                cancel_txt.setTextTheme()
                linearLayoutYes.setOnClickListener {
                    var fEvents = FEvents()
                    fEvents.clickMainCategoryEvent(this@HomeActivity, "ho_clsc_clear")

                    // The dates before clearing; each date's rows come from
                    // getDateWiseDataDelete(date, 0).
                    dataList =
                        mDatabase?.DateListWithDelete(0)!!
                    for (x in dataList.indices) {
                        subitemList =
                            mDatabase!!.getDateWiseDataDelete(dataList[x], 0)

                        for (a in subitemList!!.indices) {
                            // Applies updatehistory with flag 1 to each row id, one call per row.
                            mDatabase!!.updatehistory(
                                (subitemList as ArrayList<DataModel>)[a].id,
                                1
                            )
                        }
                    }

                    mainhistoryadapter?.notifyDataSetChanged()
                    dataList.clear()
                    historyList?.clear()
                    subitemList?.clear()

                    dialog!!.dismiss()

                    // Asks the database again rather than trusting the lists cleared just above.
                    if (mDatabase?.DateListWithDelete(0)!!.size > 0) {
                        history_erase.visibility = View.VISIBLE
                    } else {
                        history_erase.visibility = View.GONE
                        // With history gone, live results are turned on for whatever is typed
                        // next.
                        iseuqaldataInsert = true

                    }
                }

                linearLayout.setOnClickListener {
                    dialog.dismiss()

                }

            }
        })

//Result added here
        input.addTextChangedListener(object : TextWatcher {
            private var beforeTextLength: Int = 0
            // Runs for every change, including the setText calls made in afterTextChanged and in
            // the key handlers. The remove key label follows whether the text is empty, and the
            // caret is moved to the end.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    removeButton.text = "⌫"
                    // Every text change moves the caret to the end, so after an insertion in the
                    // middle the caret sits after the last character unless the caller places it
                    // again.
                    input.setSelection(input.text.length)

                    // The live result only refreshes once an operator, bracket, function, e or
                    // backspace has set this flag.
                    if (iseuqaldataInsert) {
                        updateResultDisplay()
                    }
                } else {

                    // With empty text the same key acts as clear-all, and the click listener picks
                    // the AC sound by reading this label.
                    removeButton.text = "AC"
                }


            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, aft: Int) {
                beforeTextLength = s.length

            }

            // Regroups numbers only in format position 0. The watcher removes itself while it
            // calls setText, so its own change does not re-enter this method, and adds itself back
            // afterwards. The inner catch makes sure it is re-added even when formatting throws;
            // any error leaves the text as typed.
            override fun afterTextChanged(s: Editable) {
                try {
                    if (s.isEmpty()) {
                        return
                    } else {
                        if (prefs.getInt("select_formate_position", 0) == 0) {
                            if (s.toString().isNotEmpty()) {
                                input.removeTextChangedListener(this)
                                try {
                                    var inputValue = s.toString()
                                    // helper.formatstring first normalizes the text for the chosen
                                    // format position; then each token is either copied or
                                    // formatted.
                                    var passedValue = helper.formatstring(
                                        inputValue,
                                        prefs.getInt("select_formate_position", 0)
                                    )

                                    // A token found in this list is copied unchanged. Every other
                                    // token goes through getFormattedDigitsforTextWatcher with the
                                    // format and precision preferences.
                                    val operators = listOf("+", "-", "×", "÷", "%", "(", "!", "^", ")", "√", "π", "sin(", "tan(", "sin⁻¹(", "cos⁻¹(", "tan⁻¹(", "cos(", "log(", "ln(")

                                    val tokens = tokenizeExpression(passedValue)

                                    var finalValue = ""
                                    for (token in tokens) {
                                        if (token in operators) {
                                            finalValue += token
                                        } else {
                                            finalValue += helper.getFormattedDigitsforTextWatcher(this@HomeActivity,
                                                token,
                                                prefs.getInt("select_formate_position", 0),
                                                prefs.getInt("select_Limit_presesure", 1)
                                            )
                                        }
                                    }

                                    // result keeps the last answer: words and history read it after equals.
                                    showResult()

                                    // The rebuilt text replaces the input while this watcher is
                                    // detached, so no second formatting pass runs.
                                    input.setText(finalValue)

                                    input.setSelection(input.text.length)
                                    isCount = false

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                input.addTextChangedListener(this)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Shows or hides the two extra scientific rows; the arrow is turned 180 degrees while they
        // are open and back to 360 when they close.
        binding.relMoreScientific.setOnClickListener {
            if (isScientific) {
                binding.ivMoreScientific.setImageResource(R.drawable.ic_drop_down)
                binding.ivMoreScientific.rotation = 360f
                binding.rowscientific1.visibility = View.GONE
                binding.rowscientific2.visibility = View.GONE

                isScientific = false
            } else {
                var fEvents = FEvents()
                fEvents.clickMainCategoryEvent(this, "scientific_open")
                binding.ivMoreScientific.setImageResource(R.drawable.ic_drop_down)
                binding.ivMoreScientific.rotation = 180f
                binding.rowscientific1.visibility = View.VISIBLE
                binding.rowscientific2.visibility = View.VISIBLE

                isScientific = true
            }
        }

        // Like every key, this resets secondClick, so the next words press spells the value again
        // instead of clearing it.
        binding.buttonRad!!.setOnClickListener {
            secondClick = false
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            // Flips the angle mode. The result already shown is not recalculated; the new mode
            // applies from the next evaluation.
            toggleDegreeMode()
            setVisibilityGone()
        }
        // Swaps the six function labels and the inverse flag that clickScientific and the function
        // helpers read.
        binding.buttonInv!!.setOnClickListener {
            secondClick = false

            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            invButton()
            setVisibilityGone()
        }
        // Each function key passes its normal token, its inverse token and the name that
        // clickScientific dispatches on.
        binding.buttonSin!!.setOnClickListener {
            clickScientific("sin(", "sin⁻¹(", "SIN")
        }
        binding.buttonCos!!.setOnClickListener {
            clickScientific("cos(", "cos⁻¹(", "COS")
        }

        binding.buttonTan!!.setOnClickListener {
            clickScientific("tan(", "tan⁻¹(", "TAN")

        }
        // The root key pairs √ with ^2 as its inverse.
        binding.buttonRoot!!.setOnClickListener {
            clickScientific("√", "^2", "ROOT")

        }
        // ln pairs with exp( as its inverse, and log pairs with 10^.
        binding.buttonEx!!.setOnClickListener {
            clickScientific("ln(", "exp(", "LN")

        }
        binding.buttonLog!!.setOnClickListener {
            clickScientific("log(", "10^", "LOG")
        }
        // Inserts the constant e under the same guards as a digit.
        binding.buttonE!!.setOnClickListener {
            secondClick = false
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            // Same guard as the digits: the key is refused only when the text ends with '%',
            // contains no bracket and equals was not just pressed.
            if (input.text.toString().isEmpty() || (input.text.toString().last() != '%' || input.text.toString()
                    .contains('(') || input.text.toString().contains(')') || iseuqalpress)
            ) {
                // After equals followed by a percent or factorial press, this press is swallowed
                // and both flags are cleared.
                if (iseuqalpress && isPerecent) {
                    isPerecent = false
                    iseuqalpress = false
                } else {
                    if (iseuqalpress) {
                        iseuqalpress = false
                    }
                    // Right after equals, e starts a new expression instead of extending the
                    // answer.
                    if (isreplaceans) {
                        isreplaceans = false
                        input.setText("e")
                        output.text = ""
                        input.setSelection(input.text.length)
                        setVisibilityGone()

                    } else {
                        updateDisplay("e")
                    }
                    isequals = false
                    // Unlike the digits, e turns on live results.
                    iseuqaldataInsert = true
                    isFirstTime = false
                    setVisibilityGone()
                }
            }

        }

        // Long press clears everything. It returns false, which leaves the long press unconsumed,
        // so the view still delivers its click on release and the click listener runs on the
        // already cleared text.
        removeButton.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                if (prefs.getInt("select_on", 1) == 1) {
                    // Getting the user sound settings
                    val actualVolume =
                        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                            .toFloat()
                    val maxVolume =
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                            .toFloat()
                    val volume = actualVolume / maxVolume
                    val ringerMode = audioManager.ringerMode
                    // The sound plays only in normal ringer mode, so silent and vibrate modes stay
                    // quiet.
                    if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        soundPool.play(remove_sound, volume, volume, 1, 0, 1f)
                    }
                }

                if (!output.text.isNullOrEmpty() && output.text.contains(".") && output.text.length < 13) {

                } else if (output.text.isNullOrEmpty() || output.text.length >= 13) {
                    setVisibilityGone()
                }
                // result is NaN until the first evaluation; in that case output is blanked and the
                // words key hidden.
                if (result.isNaN()) {
                    output.text = ""
                    setVisibilityGone()
                }
                // Resets every per-expression flag, because the next input starts a new number and
                // a new expression.
                addDotvalue = true
                secondClick = false
                input.setText("")
                output.text = ""
                isequals = false
                isFirstTime = false
                isreplaceans = false
                return false
            }
        })


        // Backspace. It turns live results on, plays the AC or remove sound according to the
        // current label, then deletes through backspaceButton.
        removeButton.setOnClickListener {
            secondClick = false
            addDotvalue = true
            iseuqaldataInsert = true
            isreplaceans = false

            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            if (prefs.getInt("select_on", 1) == 1) {
                // Getting the user sound settings
                val ringerMode = audioManager.ringerMode
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    val actualVolume =
                        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                            .toFloat()
                    val maxVolume =
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                            .toFloat()
                    val volume = actualVolume / maxVolume
                    // The label reads "AC" only while the input is empty, as set by the
                    // TextWatcher.
                    if (removeButton.text.toString() == "AC") {
                        soundPool.play(ac_sound, volume, volume, 1, 0, 1f)
                    } else {
                        soundPool.play(remove_sound, volume, volume, 1, 0, 1f)
                    }

                }
            }
            // If the deletion leaves the input empty, the shown result is cleared as well.
            backspaceButton()
            if (input.text.isNullOrEmpty()) {
                output.text = ""
                setVisibilityGone()
            }
            if (result.isNaN()) {
                output.text = ""
                setVisibilityGone()
            }
            setVisibilityGone()
            isequals = false
            isFirstTime = false

        }

        // Double zero. It uses the same guards as a digit, plus a check that stops extra zeros
        // from following a lone zero.
        binding.button00.setOnClickListener {
            secondClick = false
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            if (input.text.toString().isEmpty() || (input.text.toString().last() != '(' && (input.text.toString().last() != '%' || input.text.toString()
                    .contains('(') || input.text.toString().contains(')') || iseuqalpress))
            ) {
                if (iseuqalpress && isPerecent) {
                    isPerecent = false
                    iseuqalpress = false
                } else {
                    if (iseuqalpress) {
                        iseuqalpress = false
                    }
                    if (isreplaceans) {
                        isreplaceans = false
                        input.setText("00")
                        input.setSelection(input.text.length)
                        output.text = ""
                        setVisibilityGone()
                    } else {
                        // Takes the last two characters, or the whole text when it has two or
                        // fewer.
                        val previousCharacters: CharSequence = if (input.text.length > 2) {
                            input.text.subSequence(input.text.length - 2, input.text.length)

                        } else {
                            input.text
                        }
                        val sign = previousCharacters.toString()

                        // A sign followed by a single 0 means the current number is just 0, so
                        // "00" is refused: "5+0" stays as it is instead of becoming "5+000". For a
                        // two-character text such as "(0" the whole text is the pair checked.
                        if (sign in listOf(
                                "!0",
                                "(0",
                                "+0",
                                "-0",
                                "^0",
                                "×0",
                                "÷0",
                                "π0"
                            )
                        ) {
                            return@setOnClickListener
                        } else {
                            updateDisplay("00")
                        }
                    }
                    // Adjusts the caret and ends any replace-after-equals state.
                    doubleZeroClick()
                    isequals = false
                    isFirstTime = false
                    setVisibilityGone()
                }
            }
        }


        // Zero key. It follows the rules of button00 but inserts a single zero, so "5×0" refuses
        // another zero and the number cannot become "00".
        button_0.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()
                // Digits are refused only when the text ends with '%', contains no bracket and
                // equals was not just pressed: "50%" takes no digit, while "(50%" does.
                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("0")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()
                        } else {
                            val previousCharacters: CharSequence = if (input.text.length > 2) {
                                input.text.subSequence(input.text.length - 2, input.text.length)

                            } else {
                                input.text
                            }
                            val sign = previousCharacters.toString()

                            if (sign in listOf(
                                    "!0",
                                    "(0",
                                    "+0",
                                    "-0",
                                    "^0",
                                    "×0",
                                    "÷0",
                                    "π0"
                                )
                            )
                                return
                            updateDisplay("0")
                        }
                        zeroClick()
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()

                    }
                }
            }
        })

        // Keys 1 to 9 share this shape: feedback, the '%' guard, the swallow after equals, then
        // either a fresh input after equals or an insertion at the caret through updateDisplay.
        button_1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()

                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        // After equals the digit replaces the answer: input becomes "1" and the
                        // old result is cleared.
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("1")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()

                        } else {
                            // updateDisplay inserts at the caret and regroups the whole text, so
                            // separators can move.
                            updateDisplay("1")
                        }
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()
                    }
                }
            }
        })

        // Feedback comes before the guard, so a refused press still vibrates and clicks.
        button_2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false

                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()


                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("2")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()

                        } else {
                            updateDisplay("2")
                        }
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()
                    }
                }
            }
        })


        // Digits leave iseuqaldataInsert unchanged; once an operator has set it, the TextWatcher
        // refreshes the live result on every digit.
        button_3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()


                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("3")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()

                        } else {
                            updateDisplay("3")
                        }
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()
                    }
                }

            }
        })

        // isreplaceans is cleared as soon as a digit uses it, so only the first digit after equals
        // replaces the answer.
        button_4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()

                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("4")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()

                        } else {
                            updateDisplay("4")
                        }
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()
                    }
                }
            }
        })


        // The caret rules live in updateDisplay, so a digit goes in at the caret rather than
        // always at the end.
        button_5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()

                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("5")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()

                        } else {
                            updateDisplay("5")
                        }
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()
                    }

                }
            }
        })
        // setVisibilityGone hides the words key because the expression has changed.
        button_6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()

                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("6")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()

                        } else {
                            updateDisplay("6")
                        }
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()
                    }
                }
            }
        })
        // isequals and isFirstTime are reset on every accepted digit.
        button_7.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false

                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()

                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {

                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("7")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()

                        } else {
                            updateDisplay("7")
                        }
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()
                    }
                }


            }
        })

        // A refused press changes no flag other than secondClick.
        button_8.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()

                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {

                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("8")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()

                        } else {
                            updateDisplay("8")
                        }
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()
                    }
                }
            }
        })


        // Same guard as the other digits: "(12%" still accepts a 9 because it contains a bracket.
        button_9.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()
                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("9")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()

                        } else {
                            updateDisplay("9")
                        }
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()
                    }
                }

            }
        })

        // Adds a decimal point only when the number after the last operator has none: "3.5+2" gets
        // one, "3.5" does not.
        button_dot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()

                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        // This trimmed copy shadows the input field inside the listener.
                        // splitByOperators cuts it at + - × ÷ π ^ !, so the last part is the
                        // number being typed: "3.5+2" gives [3.5, 2].
                        val input = input.text.toString().trim()
                        val values = splitByOperators(input)
                        val sizeOfLastArray = values.size
                        if (values.equals("") || values.size == 0) {
                            return
                        }
                        // When the text ends with an operator the last part is empty, e.g. "3+"
                        // gives [3, ""] with no dots, so a point is still allowed.
                        val countDots: Int = countDots(values[sizeOfLastArray - 1])
                        countCommas(values[sizeOfLastArray - 1])
                        if (countDots == 0) {
                            // The point is always passed as '.', whatever the format position.
                            dotClick(".")
                        }
                    }
                }
            }
        })
        // Closes a bracket only when the text has an unmatched '(' and does not end in an operator
        // or '('. "(2+3" becomes "(2+3)", and a second press changes nothing because the counts
        // then match.
        add_brackets_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                iseuqaldataInsert = true
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()
                var index: Int
                if (input.text.toString()
                        .isEmpty() || (input.text.toString().contains('(') || (input.text.toString()
                        .contains(')') || iseuqalpress))
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        // The bracket goes in at the caret, not necessarily at the end.
                        index = input.selectionStart
                        var countRightBracket = 0
                        // ')' and '(' are counted over the trimmed text by two separate regex
                        // scans.
                        val pRightBracket = Pattern.compile("([)])")
                        val mRightBracket =
                            pRightBracket.matcher(input.text.toString().trim { it <= ' ' })
                        while (mRightBracket.find()) {
                            countRightBracket++
                        }
                        var countLeftBracket = 0
                        val pLeftBracket = Pattern.compile("([(])")
                        val mLeftBracket =
                            pLeftBracket.matcher(input.text.toString().trim { it <= ' ' })
                        while (mLeftBracket.find()) {
                            countLeftBracket++
                        }
                        if (input.text.toString().contains("(")) {
                            // No bracket is closed right after an operator or an open bracket, so
                            // "(2+" takes nothing.
                            if (!(input.text.last() == '-' || input.text.last() == '+' || input.text.last() == '^' || input.text.last() == '÷' || input.text.last() == '×' || input.text.last() == '(')) {
                                if (countRightBracket != countLeftBracket) {
                                    input.text.insert(index, ")")
                                        .toString()
                                }
                                setVisibilityGone()
                                isequals = false
                                isFirstTime = false
                                addDotvalue = true
                            }
                        }
                    }
                }

            }
        })
        // Opens a bracket at the caret without any balance check. After equals, the whole input
        // becomes "(" instead.
        add_bracket_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false

                iseuqaldataInsert = true
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()
                if (input.text.toString()
                        .isEmpty() || (input.text.toString().last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        val index = input.selectionStart
                        var countRightBracket = 0
                        val pRightBracket = Pattern.compile("([)])")
                        val mRightBracket =
                            pRightBracket.matcher(input.text.toString().trim { it <= ' ' })
                        while (mRightBracket.find()) {
                            countRightBracket++
                        }
                        var countLeftBracket = 0
                        val pLeftBracket = Pattern.compile("([(])")
                        val mLeftBracket =
                            pLeftBracket.matcher(input.text.toString().trim { it <= ' ' })
                        while (mLeftBracket.find()) {
                            countLeftBracket++
                        }
                        // The bracket is inserted first; the branch below then replaces the whole
                        // text after equals, so the answer is not kept.
                        input.text.insert(index, "(").toString()
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("(")
                            output.text = ""
                            input.setSelection(input.text.length)
                            setVisibilityGone()
                        }
                        isequals = false
                        isFirstTime = false
                        addDotvalue = true
                    }

                }

            }
        })

        // Appends or inserts '%'. After equals, the answer followed by '%' becomes the new input.
        // Otherwise the caret position decides between three cases: inside the text, at the start,
        // or at the end, where a trailing operator is replaced.
        percent.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this, "ho_percentage_equals")
            secondClick = false
            iseuqaldataInsert = true
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            if (input.text.length == 0) {
                isequals = false
            }
            // Set on every percent press; if equals came just before, the next digit or function
            // press is swallowed and both flags reset.
            isPerecent = true
            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "%")
                    input.setSelection(input.text.length)
                    setVisibilityGone()
                } else {
                    // An "Error" answer leaves an empty input rather than "Error%".
                    if (output.text.toString() == "Error") {
                        input.setText("")
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    } else {
                        // Reformats the stored result with the current format and precision
                        // preferences before reusing it, so the new input shows the same digits as
                        // output.
                        output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))
                        // An infinite answer cannot be reused, so the input is emptied.
                        if (output.text.toString() != "∞") {
                            input.setText(output.text.toString() + "%")
                        } else {
                            input.setText("")
                        }
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    }
                }
            } else {
                if (input.text.toString().isNotEmpty()) {
                    // Caret strictly inside the text: '%' goes in only when neither neighbour is
                    // an operator, π, '!' or '%'. With the caret between 2 and 3, "123" becomes
                    // "12%3"; with the caret right after '+' in "12+3" the press is refused.
                    if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' &&
                            input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' &&
                            input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != 'π' &&
                            input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != '%' &&
                            input.text.toString()[input.selectionStart - 1] != '+' && input.text.toString()[input.selectionStart - 1] != '-' &&
                            input.text.toString()[input.selectionStart - 1] != '×' && input.text.toString()[input.selectionStart - 1] != '÷' &&
                            input.text.toString()[input.selectionStart - 1] != '!' && input.text.toString()[input.selectionStart - 1] != '^' &&
                            input.text.toString()[input.selectionStart - 1] != 'π' && input.text.toString()[input.selectionStart - 1] != '%'
                        ) {
                            input.text.insert(input.selectionStart, "%").apply {
                                // setText is followed by moving the caret to the end, not to just
                                // after the inserted '%'.
                                input.setText(this)
                                input.setSelection(input.text.lastIndex + 1)
                            }
                        }
                    } else if (input.selectionStart == 0) {
                        // Caret at the start: '%' is put in front unless the first character is
                        // already an operator.
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != '%'
                        ) {
                            input.setText("%" + input.text)
                        }
                    } else {
                        // A text that is only "-" or "." is cleared instead of taking a percent.
                        if (!(input.text.toString() == "-" || input.text.toString() == ".")) {
                            if (input.selectionStart == input.text.toString().length) {
                                // Caret at the end: a trailing operator, '%', '!', '.' or ',' is
                                // swapped for '%', so "5+" and "5." both become "5%"; any other
                                // last character just gets '%' added.
                                when (input.text.last()) {
                                    '+' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "%"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    '-' -> {
                                        val data =
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ) + "%"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    '×' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "%"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    '÷' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "%"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    '%' -> {
                                        val data =
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ) + "%"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    '!' -> {
                                        val data =
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ) + "%"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    '^' -> {
                                        val data =
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ) + "%"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    '!' -> {
                                        val data =
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ) + "%"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }
                                    '.' ->{
                                        val data =input.text.toString().substring(0, input.text.toString().length - 1) + "%"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        // The point left with the last character, so a new point
                                        // is allowed again.
                                        addDotvalue=true

                                    }
                                    ',' ->{
                                        val data =input.text.toString().substring(0, input.text.toString().length - 1) + "%"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue=true

                                    }

                                    else -> {
                                        // The last character is a digit, π, bracket or other
                                        // symbol, and '%' is added at the caret.
                                        input.text.insert(input.selectionStart, "%").toString()
                                        setVisibilityGone()
                                    }
                                }
                            }
                        } else {
                            input.text.clear()
                            output.text = ""
                            addDotvalue = true
                        }
                    }
                }

                if (isreplaceans) {
                    isreplaceans = false
                    if (output.text.isNullOrEmpty()) {
                        input.setText(input.text.toString() + "%")
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    } else {
                        input.setText(output.text.toString() + "%")
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    }
                }
            }
        }
        // Toggles the sign of the current number through changeSign. After equals it negates the
        // shown answer instead.
        binding.buttonPlusMinus.setOnClickListener {
            setVisibilityGone()
            secondClick = false
            iseuqaldataInsert = true

            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            if (input.text.toString().trim().isEmpty()) {
                isequals = false
            }

            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText("-" + input.text)
                    input.setSelection(input.text.toString().trim().length)

                    setVisibilityGone()
                } else {
                    if (output.text.toString() == "Error") {
                        input.setText("-")
                        input.setSelection(input.text.toString().trim().length)

                        setVisibilityGone()
                    } else {
                        output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))

                        if (output.text.toString() != "∞") {
                            // An answer that is already negative is reused as it is, so "-5" stays
                            // "-5".
                            if (output.text.toString().trim().startsWith("-")) {
                                input.setText("" + output.text.toString())
                            } else {
                                input.setText("-" + output.text.toString())
                            }
                        } else {
                            input.setText("")
                        }
                        input.setSelection(input.text.toString().trim().lastIndex + 1)
                        setVisibilityGone()
                        // Re-evaluates so output shows the value of the new expression.
                        CalculateExpression()
                    }
                }
            } else {
                // changeSign works on the trimmed text; its examples show each case.
                input.setText(changeSign(input.text.toString().trim()))
                input.setSelection(input.text.toString().trim().lastIndex + 1)
                input.requestFocus()
            }
        }
        // Inserts π at the caret. After equals, π is added after the answer, so 3 becomes "3π".
        binding.buttonPie.setOnClickListener {
            setVisibilityGone()
            secondClick = false
            iseuqaldataInsert = true
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            if (input.text.length == 0) {
                isequals = false
            }

            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "π")
                    input.setSelection(input.text.toString().trim().length)

                    setVisibilityGone()
                } else {
                    if (output.text.toString() == "Error") {
                        input.setText("π")
                        input.setSelection(input.text.toString().trim().length)

                        setVisibilityGone()
                    } else {
                        output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))
                        if (output.text.toString() != "∞") {
                            input.setText(output.text.toString() + "π")
                        } else {
                            input.setText("")
                        }
                        input.setSelection(input.text.toString().trim().length)
                        setVisibilityGone()
                        CalculateExpression()
                    }
                }
            } else {
                pieButton()
            }
        }
        // Power key. It uses the same three caret cases as percent, but re-evaluates with
        // CalculateExpression after each successful insertion.
        binding.buttonCarat.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this, "ho_hatriangle_equals")
            setVisibilityGone()
            secondClick = false
            iseuqaldataInsert = true
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            if (input.text.length == 0) {
                isequals = false
            }

            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "^")
                    input.setSelection(input.text.length)
                    setVisibilityGone()
                } else {
                    if (output.text.toString() == "Error") {
                        input.setText("")
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    } else {
                        output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))
                        if (output.text.toString() != "∞") {
                            input.setText(
                                output.text.toString() + "^"
                            )
                        } else {
                            input.setText("")
                        }
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                        CalculateExpression()
                    }
                }
            } else {
                if (input.text.toString().isNotEmpty()) {
                    if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
                        // Inside the text '^' goes in only between two plain characters; a '.' on
                        // the right side also blocks it.
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' &&
                            input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' &&
                            input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '!' &&
                            input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' &&
                            input.text.toString()[input.selectionStart] != '.' &&
                            input.text.toString()[input.selectionStart - 1] != '+' && input.text.toString()[input.selectionStart - 1] != '-' &&
                            input.text.toString()[input.selectionStart - 1] != '×' && input.text.toString()[input.selectionStart - 1] != '÷' &&
                            input.text.toString()[input.selectionStart - 1] != '%' && input.text.toString()[input.selectionStart - 1] != '!' &&
                            input.text.toString()[input.selectionStart - 1] != '^' && input.text.toString()[input.selectionStart - 1] != 'π' &&
                            input.text.toString()[input.selectionStart] != '.'

                        ) {
                            input.text.insert(input.selectionStart, "^").apply {
                                input.setText(this)
                                input.setSelection(input.text.lastIndex + 1)
                                addDotvalue = true

                                CalculateExpression()
                            }
                        }
                    } else if (input.selectionStart == 0) {
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '.'
                        ) {
                            input.setText("^" + input.text)
                            addDotvalue = true

                            CalculateExpression()

                        }
                    } else {
                        if (!(input.text.toString() == "-" || input.text.toString() == ".")) {
                            if (input.selectionStart == input.text.toString().length) {
                                // At the end, a trailing operator becomes '^'. When that operator
                                // follows π it is only removed, so "π+" becomes "π" and π stays
                                // the base.
                                when (input.text.last()) {
                                    '+' -> {
                                        if (input.text.toString().length >= 2) {
                                            if (input.text.toString()[input.text.toString().length - 2] == 'π') {
                                                input.text.toString().substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ).apply {
                                                    input.setText(this)
                                                    input.setSelection(input.text.lastIndex + 1)
                                                    input.requestFocus()
                                                    addDotvalue = true
                                                    setVisibilityGone()
                                                }
                                            } else {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        ) + "^"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "^"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }
                                    }

                                    '-' -> {
                                        // A '-' right after a bracket is only removed: "(-"
                                        // becomes "(" and "(2)-" becomes "(2)".
                                        if (input.text.toString().length > 1 && (input.text.toString()[input.text.lastIndex - 1] == '(' || input.text.toString()[input.text.lastIndex - 1] == ')')) {
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ).apply {
                                                input.setText(this)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            if (input.text.toString().length >= 2) {
                                                if (input.text.toString()[input.text.toString().length - 2] == 'π') {
                                                    val data =
                                                        input.text.toString()
                                                            .substring(
                                                                0,
                                                                input.text.toString().length - 1
                                                            )
                                                    input.setText(data)
                                                    input.setSelection(input.text.lastIndex + 1)
                                                    input.requestFocus()
                                                    addDotvalue = true
                                                    setVisibilityGone()
                                                } else {
                                                    val data =
                                                        input.text.toString()
                                                            .substring(
                                                                0,
                                                                input.text.toString().length - 1
                                                            ) + "^"
                                                    input.setText(data)
                                                    input.setSelection(input.text.lastIndex + 1)
                                                    input.requestFocus()
                                                    addDotvalue = true
                                                    setVisibilityGone()
                                                }
                                            } else {
                                                val data =
                                                    input.text.toString().substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "^"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        }

                                    }

                                    '×' -> {
                                        if (input.text.toString().length >= 2) {
                                            if (input.text.toString()[input.text.toString().length - 2] == 'π') {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        )
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            } else {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        ) + "^"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "^"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                    }

                                    '÷' -> {
                                        if (input.text.toString().length >= 2) {
                                            if (input.text.toString()[input.text.toString().length - 2] == 'π') {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        )
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            } else {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        ) + "^"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "^"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                    }

                                    '%' -> {
                                        if (input.text.toString().length >= 2) {
                                            if (input.text.toString()[input.text.toString().length - 2] == 'π') {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        )
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            } else {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        ) + "^"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "^"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }
                                    }

                                    '^' -> {
                                        val data =
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ) + "^"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '!' -> {
                                        val data =
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ) + "^"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                     '.' ->{
                                        // The '.' is dropped and '^' added, then
                                        // replaceConsecutiveSigns keeps only the last sign of any
                                        // run, so "2+." becomes "2^".
                                        if (prefs.getInt("select_formate_position", 0) == 1) {
                                            val data = replaceConsecutiveSigns(input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString()
                                                        .length - 1
                                                ) + "^")
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        } else {
                                            val data = replaceConsecutiveSigns(input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString()
                                                        .length - 1
                                                ) + "^")
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()

                                        }
                                    }
                                    ',' ->{
                                        // A trailing ',' is dropped and '^' added, without
                                        // collapsing runs of signs.
                                        val data = (input.text.toString()
                                            .substring(
                                                0,
                                                input.text.toString()
                                                    .length - 1
                                            ) + "^")
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '(' -> {
                                        // After '(' no power is added; the text is set again
                                        // unchanged.
                                        val data = "" + input.text
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '∞' -> {
                                        // A trailing ∞ is removed and no '^' is added.
                                        val data = input.text.toString().substring(
                                            0,
                                            input.text.toString().length - 1
                                        )
                                        input.setText((data))
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    else -> {
                                        val selectionStart = input.selectionStart
                                        input.text.insert(selectionStart, "^").toString()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                }
                                // Runs for every end-of-text case, including those that left the
                                // text unchanged.
                                CalculateExpression()
                            }
                        } else {
                            // A text that is only "-" or "." is cleared instead.
                            input.text.clear()
                            addDotvalue = true
                        }
                    }
                }
            }

        }
        // Factorial key. It works like percent but with '!', and it also sets isPerecent.
        binding.buttonExclamation.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this, "ho_factorial_equals")
            secondClick = false
            iseuqaldataInsert = true
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            if (input.text.length == 0) {
                isequals = false
            }
            // Shares the percent flag, so after equals a factorial press also makes the next digit
            // or function press a no-op.
            isPerecent = true
            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "!")
                    input.setSelection(input.text.length)
                    setVisibilityGone()
                } else {
                    if (output.text.toString() != "Error") {
                        output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))

                        if (output.text.toString() != "∞") {
                            input.setText(output.text.toString() + "!")
                        } else {
                            input.setText("")
                        }
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    } else {
                        input.setText("")
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    }
                }
            } else {
                if (input.text.toString().isNotEmpty()) {
                    if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' &&
                            input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' &&
                            input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != 'π' &&
                            input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != '!' &&
                            input.text.toString()[input.selectionStart - 1] != '+' && input.text.toString()[input.selectionStart - 1] != '-' &&
                            input.text.toString()[input.selectionStart - 1] != '×' && input.text.toString()[input.selectionStart - 1] != '÷' &&
                            input.text.toString()[input.selectionStart - 1] != '%' && input.text.toString()[input.selectionStart - 1] != '^' &&
                            input.text.toString()[input.selectionStart - 1] != 'π' && input.text.toString()[input.selectionStart - 1] != '!'
                        ) {
                            input.text.insert(input.selectionStart, "!").apply {
                                input.setText(this)
                                input.setSelection(input.text.lastIndex + 1)
                            }
                        }
                    } else if (input.selectionStart == 0) {
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '!'
                        ) {
                            ("!" + input.text).apply {
                                input.setText(this)
                            }
                        }
                    } else {
                        if (!(input.text.toString() == "-" || input.text.toString() == ".")) {
                            if (input.selectionStart == input.text.toString().length) {
                                when (input.text.last()) {
                                    '+' ->
                                        if (input.text.toString().length >= 2) {
                                            // When the '+' follows π it is only removed and no '!'
                                            // added: "π+" becomes "π".
                                            if (input.text.toString()[input.text.toString().length - 2] == 'π') {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        )
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                            } else {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        ) + "!"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "!"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                        }

                                    '-' -> {
                                        if (input.text.toString().length >= 2) {
                                            if (input.text.toString()[input.text.toString().length - 2] == 'π') {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        )
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                            } else {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        ) + "!"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "!"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                        }
                                    }

                                    '×' -> {
                                        if (input.text.toString().length >= 2) {
                                            if (input.text.toString()[input.text.toString().length - 2] == 'π') {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        )
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                            } else {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        ) + "!"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "!"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                        }
                                    }

                                    '÷' -> {
                                        if (input.text.toString().length >= 2) {
                                            if (input.text.toString()[input.text.toString().length - 2] == 'π') {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        )
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                            } else {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        ) + "!"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "!"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                        }
                                    }

                                    '∞' -> {
                                        // A trailing ∞ is removed and no '!' is added.
                                        val data = input.text.toString().substring(
                                            0,
                                            input.text.toString().length - 1
                                        )
                                        input.setText((data))
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    '%' -> {
                                        if (input.text.toString().length >= 2) {
                                            if (input.text.toString()[input.text.toString().length - 2] == 'π') {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        )
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                            } else {
                                                val data =
                                                    input.text.toString()
                                                        .substring(
                                                            0,
                                                            input.text.toString().length - 1
                                                        ) + "!"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "!"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                        }
                                    }

                                    '!' -> {
                                        val data =
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ) + "!"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    'π' -> {
                                        // A trailing π is dropped and no '!' added: "2π" becomes
                                        // "2".
                                        val data = input.text.toString().substring(
                                            0,
                                            input.text.toString().length - 1
                                        )
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    '^' -> {
                                        val data =
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ) + "!"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                    }

                                    '.' ->{
                                        // The '.' is replaced by '!' and runs of signs collapse to
                                        // their last sign, so "3." becomes "3!".
                                        val data = replaceConsecutiveSigns(input.text.toString()
                                            .substring(
                                                0,
                                                input.text.toString()
                                                    .length - 1
                                            ) +"!")
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue=true

                                    }
                                    ',' ->{
                                        val data = (input.text.toString()
                                            .substring(
                                                0,
                                                input.text.toString()
                                                    .length - 1
                                            ) +"!")
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue=true

                                    }
                                    else -> {
                                        val selectionStart = input.selectionStart
                                        input.text.insert(selectionStart, "!").toString()
                                        setVisibilityGone()
                                    }
                                }
                            }
                        } else {
                            input.text.clear()
                            output.text = ""
                            addDotvalue = true
                        }
                    }
                }
            }
        }
        // Division key. After equals, the formatted answer followed by '÷' becomes the new input;
        // otherwise the caret rules of the power key apply, with '÷' replacing a trailing
        // operator.
        button_division.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this, "ho_divide_equals")
            setVisibilityGone()
            secondClick = false
            iseuqaldataInsert = true
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            if (input.text.length == 0) {
                isequals = false
            }
            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "÷")
                    input.setSelection(input.text.length)
                    setVisibilityGone()
                } else {
                    if (output.text.toString() != "Error") {
                        // The answer is reformatted from result with the current preferences
                        // before '÷' is added after it.
                        output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))

                        if (output.text.toString() != "∞") {
                            input.setText(output.text.toString() + "÷")
                        } else {
                            input.setText("")
                        }
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                        CalculateExpression()
                    } else {
                        input.setText("")
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    }
                }
            } else {
                if (input.text.toString().isNotEmpty()) {
                    if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
                        // Inside the text '÷' goes in only when neither neighbour is an operator,
                        // π, '!' or '%', and the right neighbour is not '.'.
                        if (input.text.toString()[input.selectionStart] != '+' &&
                            input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '.' && input.text.toString()[input.selectionStart - 1] != '+' && input.text.toString()[input.selectionStart - 1] != '-' && input.text.toString()[input.selectionStart - 1] != '×' && input.text.toString()[input.selectionStart - 1] != '÷' && input.text.toString()[input.selectionStart - 1] != '%' && input.text.toString()[input.selectionStart - 1] != '!' && input.text.toString()[input.selectionStart - 1] != 'π' && input.text.toString()[input.selectionStart - 1] != '^' && input.text.toString()[input.selectionStart] != '.'
                        ) {
                            input.text.insert(input.selectionStart, "÷").apply {
                                input.setText(this)
                                input.setSelection(input.text.lastIndex + 1)
                                addDotvalue = true

                                CalculateExpression()
                            }
                        }
                    } else if (input.selectionStart == 0) {
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '.'
                        ) {
                            ("÷" + input.text).apply {
                                input.setText(this)
                                addDotvalue = true

                                CalculateExpression()
                            }
                        }
                    } else {
                        if (!(input.text.toString() == "-" || input.text.toString() == ".")) {
                            if (input.selectionStart == input.text.toString().length) {
                                when (input.text.last()) {
                                    '+' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "÷"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '-' -> {
                                        // A '-' right after a bracket is only removed, so "(-"
                                        // becomes "(" and no '÷' is added there.
                                        if (input.text.toString().length > 1 && (input.text.toString()[input.text.lastIndex - 1] == '(' || input.text.toString()[input.text.lastIndex - 1] == ')')) {
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ).apply {
                                                input.setText(this)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "÷"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }
                                    }

                                    '×' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "÷"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '÷' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "÷"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '%' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "÷"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '∞' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                )
                                        input.setText((data))
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '!' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "÷"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '^' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "÷"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                 '.' ->{
                                        if (prefs.getInt("select_formate_position", 0) == 1) {
                                            val data = replaceConsecutiveSigns(input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString()
                                                        .length - 1
                                                ) + "÷")
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        } else {
                                            val data = replaceConsecutiveSigns(input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString()
                                                        .length - 1
                                                ) + "÷")
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()

                                        }
                                    }
                                    ',' ->{
                                        val data = (input.text.toString()
                                            .substring(
                                                0,
                                                input.text.toString()
                                                    .length - 1
                                            ) + "÷")
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()

                                    }
                                    '(' -> {
                                        // After '(' nothing is added, so "(" followed by ÷ never
                                        // appears.
                                        val data = "" + input.text
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    else -> {
                                        val selectionStart = input.selectionStart
                                        input.text.insert(selectionStart, "÷").toString()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                }
                                // Re-evaluates for every end-of-text case.
                                CalculateExpression()
                            }
                        } else {
                            input.text.clear()
                            addDotvalue = true
                        }
                    }
                }
            }
        }
        // Multiplication key. It follows the same rules as division, with '×'.
        button_multiply.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this, "ho_multiply_equals")
            setVisibilityGone()
            secondClick = false
            iseuqaldataInsert = true
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            if (input.text.length == 0) {
                isequals = false
            }
            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "×")
                    input.setSelection(input.text.length)
                    setVisibilityGone()
                    // Unlike the other operators, an empty output after equals also triggers
                    // evaluation here.
                    CalculateExpression()
                } else {
                    if (output.text.toString() != "Error") {
                        output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))

                        if (output.text.toString() != "∞") {
                            input.setText(output.text.toString() + "×")
                        } else {
                            input.setText("")
                        }
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                        CalculateExpression()
                    } else {
                        input.setText("")
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    }
                }
            } else {
                if (input.text.toString().isNotEmpty()) {
                    if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
                        // The same neighbour test as for division: both sides of the caret must be
                        // plain characters.
                        if (input.text.toString()[input.selectionStart] != '+' &&
                            input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '.' && input.text.toString()[input.selectionStart - 1] != '+' && input.text.toString()[input.selectionStart - 1] != '-' && input.text.toString()[input.selectionStart - 1] != '×' && input.text.toString()[input.selectionStart - 1] != '÷' && input.text.toString()[input.selectionStart - 1] != '%' && input.text.toString()[input.selectionStart - 1] != '!' && input.text.toString()[input.selectionStart - 1] != 'π' && input.text.toString()[input.selectionStart - 1] != '^' && input.text.toString()[input.selectionStart] != '.'
                        ) {
                            input.text.insert(input.selectionStart, "×").apply {
                                input.setText(this)
                                input.setSelection(input.text.lastIndex + 1)
                                addDotvalue = true

                                CalculateExpression()
                            }
                        }
                    } else if (input.selectionStart == 0) {
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '.'
                        ) {
                            ("×" + input.text).apply {
                                input.setText(this)
                                addDotvalue = true

                                CalculateExpression()
                            }
                        }
                    } else {
                        if (!(input.text.toString() == "-" || input.text.toString() == ".")) {
                            if (!(input.text.toString() == "-" || input.text.toString() == ".")) {
                                if (input.selectionStart == input.text.toString().length) {
                                    when (input.text.last()) {
                                        '+' -> {
                                            val data =
                                                input.text.toString().substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "×"
                                            input.setText((data))
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '-' -> {
                                            if (input.text.toString().length > 1 && (input.text.toString()[input.text.lastIndex - 1] == '(' || input.text.toString()[input.text.lastIndex - 1] == ')')) {
                                                input.text.toString().substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ).apply {
                                                    input.setText(this)
                                                    input.setSelection(input.text.lastIndex + 1)
                                                    input.requestFocus()
                                                    addDotvalue = true
                                                    setVisibilityGone()
                                                }
                                            } else {
                                                val data = input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "×"
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        }

                                        '×' -> {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "×"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '÷' -> {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "×"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '%' -> {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "×"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '!' -> {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "×"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '^' -> {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "×"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                         '.' ->{
                                            if (prefs.getInt("select_formate_position", 0) == 1) {
                                                val data = replaceConsecutiveSigns(input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString()
                                                            .length - 1
                                                    ) + "×")
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            } else {
                                                val data = replaceConsecutiveSigns(input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString()
                                                            .length - 1
                                                    ) + "×")
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()

                                            }
                                        }
                                        ',' ->{
                                            val data = (input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString()
                                                            .length - 1
                                                    ) + "×")
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()

                                        }
                                        '(' -> {
                                            val data = "" + input.text
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        else -> {
                                            val selectionStart = input.selectionStart
                                            input.text.insert(selectionStart, "×").toString()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }
                                    }
                                    CalculateExpression()
                                }
                            } else {
                                input.text.clear()
                                addDotvalue = true
                            }
                        }
                    }
                }
            }
        }
        // Minus key. On empty input it starts with "-". Otherwise it behaves like the other
        // operators, but it skips evaluation while the input is a lone sign and collapses runs of
        // minus signs.
        button_subtraction.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this, "ho_minus_equals")
            setVisibilityGone()
            secondClick = false
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            iseuqaldataInsert = true
            if (input.text.length == 0) {
                // An empty input becomes a leading minus for a negative first number.
                input.setText("-")
                input.setSelection(input.text.lastIndex + 1)
                input.requestFocus()
                addDotvalue = true
                // isSign("-") is true, so a lone minus is not evaluated.
                if (!isSign(input.text.toString())) {
                    CalculateExpression()
                }
            } else {
                if (input.selectionStart == 0) {
                    ("-" + input.text).apply {
                        input.setText(this)
                        addDotvalue = true
                    }
                }
                if (isreplaceans) {
                    isreplaceans = false
                    if (output.text.isNullOrEmpty()) {
                        input.setText(input.text.toString() + "-")
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    } else {
                        if (output.text.toString() != "Error") {
                            output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))
                            if (output.text.toString() != "∞") {
                                input.setText(output.text.toString() + "-")
                            } else {
                                input.setText("")
                            }
                            input.setSelection(input.text.length)
                            setVisibilityGone()
                            if (!isSign(input.text.toString())) {
                                CalculateExpression()
                            }
                        } else {
                            input.setText("")
                            input.setSelection(input.text.length)
                            setVisibilityGone()
                        }
                    }
                } else {
                    if (input.text.toString().isNotEmpty()) {
                        if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
                            if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '.' && input.text.toString()[input.selectionStart - 1] != '+' && input.text.toString()[input.selectionStart - 1] != '-' && input.text.toString()[input.selectionStart - 1] != '×' && input.text.toString()[input.selectionStart - 1] != '÷' && input.text.toString()[input.selectionStart - 1] != '%' && input.text.toString()[input.selectionStart - 1] != '!' && input.text.toString()[input.selectionStart - 1] != 'π' && input.text.toString()[input.selectionStart - 1] != '^' && input.text.toString()[input.selectionStart] != '.'
                            ) {
                                input.text.insert(input.selectionStart, "-").apply {
                                    input.setText(this)
                                    input.setSelection(input.text.lastIndex + 1)
                                    addDotvalue = true
                                    if (!isSign(input.text.toString())) {
                                        CalculateExpression()
                                    }
                                }
                            }
                        } else if (input.selectionStart == 0) {
                            if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '.'
                            ) {
                                ("-" + input.text).apply {
                                    input.setText(this)
                                    addDotvalue = true
                                    if (!isSign(input.text.toString())) {
                                        CalculateExpression()
                                    }
                                }
                            }
                        } else {
                            if (input.text.toString() == ".") {
                                input.text.clear()
                                addDotvalue = true
                            } else {
                                if (input.selectionStart == input.text.toString().length) {
                                    when (input.text.last()) {
                                        '+' -> {
                                            val data =
                                                input.text.toString().substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "-"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '-' -> {
                                            // A second minus replaces the first, so "5-" stays
                                            // "5-".
                                            val data =
                                                input.text.toString().substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "-"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '×' -> {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "-"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '÷' -> {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "-"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '%' -> {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "-"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '!' -> {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "-"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        '^' -> {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "-"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                         '.' ->{
                                            if (prefs.getInt("select_formate_position", 0) == 1) {
                                                // Drops the '.', adds '-', then collapses any run of
                                                // '-' into one: "5-." becomes "5-".
                                                val data = replaceConsecutiveMinuses(input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString()
                                                            .length - 1
                                                    ) + "-")
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            } else {
                                                val data = replaceConsecutiveMinuses(input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString()
                                                            .length - 1
                                                    ) + "-")
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()

                                            }
                                        }
                                        ',' ->{
                                            val data = replaceConsecutiveMinuses(input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString()
                                                            .length - 1
                                                    ) + "-")
                                                input.setText(data)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()

                                        }
                                        else -> {
                                            val selectionStart = input.selectionStart
                                            input.text.insert(selectionStart, "-").toString()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }
                                    }
                                    // A text that is only a sign is not evaluated.
                                    if (!isSign(input.text.toString())) {
                                        CalculateExpression()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Plus key. It works like division, but inside the text a bracket on either side of the
        // caret also blocks it.
        button_addition.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this, "ho_plus_equals")
            setVisibilityGone()
            secondClick = false
            iseuqaldataInsert = true
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            if (input.text.length == 0) {
                isequals = false
            }
            if (input.text.isNullOrEmpty()) {
                output.text = ""
            }
            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "+")
                    input.setSelection(input.text.length)
                    setVisibilityGone()
                } else {
                    if (output.text.toString() != "Error") {
                        output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))
                        if (output.text.toString() != "∞") {
                            input.setText(output.text.toString() + "+")
                        } else {
                            input.setText("")
                        }
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                        CalculateExpression()
                    } else {
                        input.setText("")
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    }
                }
            } else {
                if (input.text.toString().isNotEmpty()) {
                    if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
                        // Brackets next to the caret block '+', unlike the other operator keys.
                        if (input.text.toString()[input.selectionStart] != '+' &&
                            input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != '(' && input.text.toString()[input.selectionStart] != ')' && input.text.toString()[input.selectionStart] != '.' && input.text.toString()[input.selectionStart - 1] != '+' && input.text.toString()[input.selectionStart - 1] != '-' && input.text.toString()[input.selectionStart - 1] != '×' && input.text.toString()[input.selectionStart - 1] != '÷' && input.text.toString()[input.selectionStart - 1] != '!' && input.text.toString()[input.selectionStart - 1] != '^' && input.text.toString()[input.selectionStart - 1] != 'π' && input.text.toString()[input.selectionStart - 1] != '%' && input.text.toString()[input.selectionStart - 1] != '(' && input.text.toString()[input.selectionStart - 1] != ')' && input.text.toString()[input.selectionStart] != '.'
                        ) {
                            input.text.insert(input.selectionStart, "+").apply {
                                input.setText(this)
                                input.setSelection(input.text.lastIndex + 1)
                                addDotvalue = true

                                CalculateExpression()
                            }
                        }
                    } else if (input.selectionStart == 0) {
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != '(' && input.text.toString()[input.selectionStart] != ')' && input.text.toString()[input.selectionStart] != '.'
                        ) {
                            ("+" + input.text).apply {
                                input.setText(this)
                                addDotvalue = true

                                CalculateExpression()
                            }
                        }
                    } else {
                        if (!(input.text.toString() == "-" || input.text.toString() == ".")) {
                            if (input.selectionStart == input.text.toString().length) {
                                when (input.text.last()) {
                                    '+' -> {
                                        val data =
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ) + "+"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '-' -> {
                                        // A '-' right after a bracket is only removed, so "(-"
                                        // becomes "(" rather than "(+".
                                        if (input.text.toString().length > 1 && (input.text.toString()[input.text.lastIndex - 1] == '(' || input.text.toString()[input.text.lastIndex - 1] == ')')) {
                                            input.text.toString().substring(
                                                0,
                                                input.text.toString().length - 1
                                            ).apply {
                                                input.setText(this)
                                                input.setSelection(input.text.lastIndex + 1)
                                                input.requestFocus()
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            val data =
                                                input.text.toString()
                                                    .substring(
                                                        0,
                                                        input.text.toString().length - 1
                                                    ) + "+"
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }
                                    }

                                    '×' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "+"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '÷' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "+"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '%' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "+"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '!' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "+"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '^' -> {
                                        val data =
                                            input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString().length - 1
                                                ) + "+"
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '.' ->{
                                        if (prefs.getInt("select_formate_position", 0) == 1) {
                                            // Both format positions drop the '.', add '+' and keep
                                            // only the last sign of any run, so "2×." becomes
                                            // "2+".
                                            val data = replaceConsecutiveSigns(input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString()
                                                        .length - 1
                                                ) + "+")
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true

                                        } else {
                                            val data = replaceConsecutiveSigns(input.text.toString()
                                                .substring(
                                                    0,
                                                    input.text.toString()
                                                        .length - 1
                                                ) + "+")
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()

                                        }
                                    }
                                    ',' ->{
                                        val data = (input.text.toString()
                                            .substring(
                                                0,
                                                input.text.toString()
                                                    .length - 1
                                            ) + "+")
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()

                                    }
                                     '(' -> {
                                         val data = "" + input.text
                                         input.setText(data)
                                         input.setSelection(input.text.lastIndex + 1)
                                         input.requestFocus()
                                         addDotvalue = true
                                         setVisibilityGone()
                                    }

                                    else -> {
                                        val selectionStart = input.selectionStart
                                        input.text.insert(selectionStart, "+").toString()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                }
                                CalculateExpression()
                            }
                        } else {
                            input.text.clear()
                            addDotvalue = true
                        }
                    }
                }
            }
        }

        // Equals. It trims a dangling "-", point or comma, evaluates through equal_click when the
        // text holds an operator, plays the error or click sound, and counts presses for the
        // review prompt.
        button_equals.setOnClickListener{
            FEvents().clickMainCategoryEvent(this, "ho_sccal_equals")
            // Set before anything else, so the next digit or function key can tell that an equals
            // came first.
            iseuqalpress = true

            if (isPerecent) {
                isPerecent = false
            }
            // A trailing separator or a lone minus is dropped first: "5." becomes "5" and "-"
            // becomes empty.
            if (input.text.toString() == "-" || input.text.toString().endsWith(".") || input.text.toString().endsWith(",")
            ) {
                if (prefs.getInt("select_formate_position", 0) == 1) {
                    val data = input.text.toString()
                        .substring(0, input.text.toString().length - 1)
                    input.setText(data)
                    input.setSelection(input.text.lastIndex + 1)
                    input.requestFocus()
                    addDotvalue = true
                } else {
                    val data = input.text.toString()
                        .substring(0, input.text.toString().length - 1)
                    input.setText(data)
                    input.setSelection(input.text.lastIndex + 1)
                    input.requestFocus()
                    addDotvalue = true
                    setVisibilityGone()
                }
            }
            if (input.text.isNullOrEmpty()) {
                output.text = ""
                setVisibilityGone()
            }
            // The leading minus is cut off before the check, so a plain negative number such as
            // "-5" gives "5", has no operator and is not evaluated; "-5+2" gives "5+2" and is
            // evaluated.
            var value2 = ""
            value2 = if (!(input.text.toString().isNullOrEmpty()
                    ) && (input.text.toString()
                    .startsWith("-"))
            ) {
                val value1 = input.text.toString().substring(0, 0)
                "$value1${input.text.toString().substring(1)}"
            } else {
                input.text.toString()
            }
            // Text ending in + - × ÷ is not evaluated, so "3+" stays as typed.
            if (value2.isNotEmpty() && isSignedMinusEqual(value2) && !value2.matches(Regex(".*[+\\-×÷]$"))) {
                equal_click()
            }
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            if (prefs.getInt("select_on", 1) == 1) {
                // Plays the error sound when output reads "Error", otherwise the normal key sound.
                if (output.text.equals("Error")) {
                    val actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        .toFloat()
                    val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        .toFloat()
                    val volume = actualVolume / maxVolume
                    val ringerMode = audioManager.ringerMode
                    if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        soundPool.play(error_sound, volume, volume, 1, 0, 1f)
                    }
                } else {
                    soundonClick()
                }
            }
            if (result.isNaN()) {
                setVisibilityGone()
            }
            // Counts equals presses up to 4 and stores the count. The review flow is requested
            // only on the press that brings it to 2 (0→1, 1→2 prompt, 2→3, 3→4); after that the
            // count stays at 4.
            var _is_firsttime = prefs.getInt("is_firsttime", 0)
            if (_is_firsttime <= 3) {
                _is_firsttime++
                prefs.putInt("is_firsttime", _is_firsttime)
            }
            if (_is_firsttime == 2) {
                showRateApp()
            }
        }
        binding.relMoretools!!.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this@HomeActivity, "ho_tools")
            startActivity(Intent(this@HomeActivity, ToolBoxActivity::class.java))

        }

        // Opened for a result: an entry picked there comes back through onActivityResult.
        history.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this@HomeActivity, "ho_history")
            startActivityForResult(Intent(this@HomeActivity, HistoryActivity::class.java), 101)
        }
        // Words key. The first press spells the result in words and the second clears output.
        // secondClick records which comes next, and every other key resets it.
        reverse.setOnClickListener(View.OnClickListener {
            try {
                var fEvents = FEvents()
                fEvents.clickMainCategoryEvent(this@HomeActivity, "ho_aiw")
                if (output.text.isNullOrEmpty() && lastOutput.isNullOrEmpty()) return@OnClickListener
                if (secondClick) {
                    secondClick = false
                    output.text = ""
                } else {
                    secondClick = true
                    if (prefs.getInt("select_Limit_presesure", 1) == 0) {
                        val format = String.format(Locale.US, "%.1f", result)
                        result = format.toDouble()
                    }
                    var option = prefs.getInt(SharedPref.WORDFORMAT, 0)
                    // Fractional results go to Words.convert with mode 0 and whole ones with mode
                    // 1; a WORDFORMAT other than 0 always uses NumberToWordsConverter.
                    // result.toLong() passes the whole part, so 12.5 gives 12.
                    if (result % 1.0 != 0.0
                    ) {
                        if (option == 0) {
                            output.text = Words.convert(result, result.toLong(), 0)
                        } else {
                            output.text =
                                NumberToWordsConverter.convert(result, result.toLong())
                        }
                        secondClick = true
                    } else {
                        if (option == 0) {
                            output.text =
                                Words.convert(result, result.toLong(), 1)
                        } else {
                            output.text =
                                NumberToWordsConverter.convert(result, result.toLong())
                        }
                    }
                }
            } catch (e: NumberFormatException) {
                // Only a NumberFormatException, such as one from parsing the rounded text, is
                // caught here.
                e.printStackTrace()
            }
        })


    }

    // The helper function used for Scientific functions(sin, cos, tan, log, ln, root)
    private fun clickScientific(normalValue: String, invValue: String, name: String) {

        // Every key clears secondClick first.
        secondClick = false
        if (prefs.getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        soundonClick()

        // region Here we validate input view
        if ((input.text.isNotEmpty() && input.text.last() == '%') && (!input.text.contains('(')) && (!input.text.contains(
                ')'
            )) && !iseuqalpress
        ) {
            // A text ending in '%' with no brackets takes no function, unless equals was just
            // pressed.
            return
        } else if (iseuqalpress && isPerecent) {
            // After equals followed by a percent or factorial press, this press is swallowed.
            iseuqalpress = false
            isPerecent = false
            return
        } else if (iseuqalpress) {
            // After a plain equals the flag is cleared and the function is added below.
            iseuqalpress = false
        }
        if (!isreplaceans) {
            // Normal case: the token goes in at the caret, and the helper picks the normal or
            // inverse form from isInvButtonClicked.
            when (name) {
                "SIN" -> sineButton()
                "COS" -> cosineButton()
                "TAN" -> tangentButton()
                "LOG" -> logarithmButton()
                "LN" -> naturalLogarithmButton()
                "ROOT" -> squareButton()
                else -> {}
            }
        } else {
            // After equals the input is replaced by the bare function token, such as "sin(", and
            // the answer is dropped.
            isreplaceans = false
            if (!isInvButtonClicked) {
                input.setText(normalValue)
            } else {
                input.setText(invValue)
            }
            output.text = ""
            input.setSelection(input.text.length)
            setVisibilityGone()
        }
        isequals = false
        isFirstTime = false
        // Function keys turn on live results.
        iseuqaldataInsert = true
        setVisibilityGone()
    }

    //region Here we plays vibration on button click
    private fun playVibration() {
        // A 50 ms pulse. API 26 and above use VibrationEffect; older versions use the millisecond
        // overload that API 26 deprecated.
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // Vibrate for 50 milliseconds
        if (Build.VERSION.SDK_INT >= 26) {
            v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(50)
        }
    }
    //endregion

    // Checks whether the given text is exactly one sign or function token
    internal fun isSign(expr: String): Boolean {
        // Matches exact text only: "(" is a sign but "(2" is not. showResult uses this to skip
        // evaluating a text that is a single token.
        return ((expr == "-") || (expr == "+")
                || (expr == "×") || (expr == "÷") || (expr == "%")
                || (expr == ",") || (expr == "(") || (expr == ")") || (expr == "√") || (expr == "π") || (expr == "^") || (expr == "!") ||
                expr == "sin(" || expr == "cos(" || expr == "tan(" || expr == "log(" || expr == "ln(" || expr == "sin⁻¹("
                || expr == "cos⁻¹(" || expr == "tan⁻¹("
                )
    }

    /**
     * True when any operator, π, '!' or function token appears anywhere, a leading minus included:
     * "12" gives false, while "-12" and "2π" give true. calculateExpression clears output when it
     * is false.
     */
    internal fun isSignedMinus(expr: String): Boolean {

        /** This Function will only return false if there is no sign entered*/
        if (expr.contains("-") || expr.contains("+") ||
            expr.contains("×") || expr.contains("÷") || expr.contains("%") ||
            expr.contains("√") || expr.contains("π") || expr.contains("^") || expr.contains("!") || expr.contains("sin(")
            || expr.contains("cos(") || expr.contains("tan(") || expr.contains("log(") ||
            expr.contains("ln(") || expr.contains("sin⁻¹(") || expr.contains("cos⁻¹(")
            || expr.contains("tan⁻¹(")
        ) {
            return true
        }

        return false

    }

    /**
     * Same as isSignedMinus but also counts ')' and e, so a bracketed number like "(5)" or the
     * constant e counts as signed.
     */
    private fun isSignedMinusEqual(expr: String): Boolean {

        /** This Function will only return false if there is no sign entered*/
        if (expr.contains("-") || expr.contains("+") ||
            expr.contains("×") || expr.contains("÷") || expr.contains("%") ||
            expr.contains("√") || expr.contains("π") || expr.contains("e") || expr.contains("^") || expr.contains(")")
            || expr.contains("!") || expr.contains("sin(")
            || expr.contains("cos(") || expr.contains("tan(") || expr.contains("log(") ||
            expr.contains("ln(") || expr.contains("sin⁻¹(") || expr.contains("cos⁻¹(")
            || expr.contains("tan⁻¹(")
        ) {
            return true
        }

        return false

    }

    /**
     * Live evaluation for the key handlers. On an IO coroutine it evaluates the input and writes
     * the number to output through setResult. It then builds a second result string with getResult
     * and passes it, along with sign, point and bracket counts, to calculateExpression on the main
     * thread.
     */
    internal fun CalculateExpression() {

        // Runs on Dispatchers.IO; every view write switches back with
        // withContext(Dispatchers.Main).
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val expression =
                    Expression()
                // Cleans the typed text using the decimal and grouping symbols, so the Calculator
                // receives plain numbers.
                val cleanText=expression.getCleanExpression(input.text.toString().trim(),decimalSeparatorSymbol,groupingSeparatorSymbol)
                // This local String shadows the companion result Double inside the block; the
                // Double is not changed here.
                var result: String

                // Empty or "NaN" text is not evaluated, and output keeps its old text until
                // calculateExpression runs.
                if (cleanText != "" && cleanText.isNotEmpty() && cleanText != "NaN") {
                    // The precision preference is stored as text and parsed here; a non-number
                    // throws and ends in the catch below.
                    val calculator =
                        Calculator(Integer.parseInt(prefs.numberPrecision!!));
                    val results =
                        calculator.evaluate(cleanText,isDegreeModeActivated).toString()
                    result = results
                    // setResult(Double) formats with no fraction digits; calculateExpression
                    // usually overwrites this text right after.
                    withContext(Dispatchers.Main) { setResult(result.trim().toDouble()) }
                }


                // Bracket counts over the trimmed input; unequal counts make the second result "0"
                // and can later show Error.
                val patternCloseBracket: Pattern = Pattern.compile("([)])")
                val matcherCloseBracket: Matcher =
                    patternCloseBracket.matcher(input.text.toString().trim())
                var countCloseBracket = 0
                while (matcherCloseBracket.find())
                    countCloseBracket += 1;

                val patternOpenBracket: Pattern = Pattern.compile("([(])")
                val matcherOpenBracket: Matcher =
                    patternOpenBracket.matcher(input.text.toString().trim())
                var countOpenBracket = 0
                while (matcherOpenBracket.find())
                    countOpenBracket += 1;



                // Counts + - ÷ × ^ ! π and brackets after ',' and '.' are removed, so "1,234+5!"
                // has two signs.
                var signCounts = 0

                var textInside = ""
                val inputString =
                    input.text.toString().trim().replace(",", "").trim().replace(".", "")
                for (itr in 0 until inputString.length) {
                    when (inputString[itr]) {
                        '+', '-', '÷', '×', '^', '!', 'π', '(', ')' -> {
                            signCounts += 1
                        }
                        else -> {

                        }
                    }
                }

                // With two or more signs the factorial operand comes from the regex helper, e.g.
                // "12+3!" gives "3". With fewer, everything before the first '!' is used, e.g.
                // "171!" gives "171".
                if (signCounts >= 2) {
                    textInside = getTextBetweenSecondLastSignAndExclamation(inputString)
                } else {
                    val exclamationIndex = input.text.toString().indexOf('!')

                    if (exclamationIndex != -1) {
                        if (exclamationIndex <= input.text.length) {
                            textInside = input.text.subSequence(0, exclamationIndex).toString()
                        }
                    }

                }
                // A missing or unreadable operand becomes -1.0, which never triggers the infinity
                // rule.
                val number = textInside.replace(",", "").toDoubleOrNull()
                val numberAsDouble = if (number == null || number.isNaN()) {
                    -1.0
                } else {
                    number
                }


                // Second evaluation path: ÷ and × become / and *, implicit products get '*', and
                // helper.formatstring normalizes the number format.
                val formatted = helper.formatstring(
                    getInputExpression(), prefs.getInt("select_formate_position", 0)
                )

                result = if (formatted.isNotEmpty()) {
                    // The checks run in order: a trailing "/0", then a factorial operand above
                    // 170, then bracket balance. 171! is larger than the largest Double, while
                    // 170! still fits.
                    if (formatted.endsWith("/0")) {
                        "Can't divide by zero"
                    } else if (numberAsDouble != -1.0 && numberAsDouble > 170) {
                        getString(R.string.infinity)
                    } else if (countOpenBracket == countCloseBracket) {

                        // Only balanced text reaches here; tryBalancingBrackets and
                        // prepareExpression rewrite it before getResult evaluates it. This path
                        // always passes "deg", whatever isDegreeModeActivated holds.
                        getResult(prepareExpression(tryBalancingBrackets(formatted)), "deg")


                    } else {
                        "0"
                    }

                } else {
                    "0"
                }
                // Number of '.' in the result string, passed on as cnt; two or more take a shorter
                // branch in calculateExpression.
                val countDecimalPoints = result.count { it == '.' }
                withContext(Dispatchers.Main) {
                    updateCalculationResult(
                        result,
                        this@HomeActivity,
                        signCounts,
                        countDecimalPoints,
                        countCloseBracket,
                        countOpenBracket
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    // An exception with the message "Overflow" shows infinity; any other exception
                    // clears output.
                    if (e.message == "Overflow") {
                        output.text = getString(R.string.infinity)
                    } else {
                        output.text = ""

                    }
                    setVisibilityGone()
                }
            }
        }
    }

    /**
     * Decides what output shows after CalculateExpression. Its inputs are the result string
     * mResult, the sign count, cnt (points in mResult), count (the ')' count) and count1 (the '('
     * count). Special strings win first: division by zero, infinity, and "*" as Error. After that,
     * text without an operator blanks output, a trailing '^' is an Error, and the formatted
     * companion result is shown when the brackets balance.
     */
    private fun calculateExpression(
        mResult: Ref.ObjectRef<String>,
        signCount: Ref.IntRef,
        cnt: Int,
        count: Ref.IntRef,
        count1: Ref.IntRef
    ) {
        // Moves the caret to the end before the display is chosen.
        val idx = input!!.text
        input!!.setSelection(idx.length)
        if (mResult.element == "Can't divide by zero") {
            output!!.text = "Can't divide by zero"
            setVisibilityGone()
        } else if (mResult.element == this.getString(com.mirovik.calculatorplus.R.string.infinity)) {
            output!!.text = this.getString(com.mirovik.calculatorplus.R.string.infinity)
            setVisibilityGone()
        } else {
            // A result of "*" from getResult is shown as Error.
            if (mResult.element == "*") {
                output!!.text = "Error"
                setVisibilityGone()
            } else {
                // A plain number such as "12" has no operator, so no separate result is shown.
                if (!isSignedMinus(input!!.text.toString().trim { it <= ' ' })) {
                    output!!.text = ""
                } else {
                    if (input!!.text.isNullOrEmpty()) {
                        output!!.text = ""
                    }
                    // An expression ending in '^' has no exponent yet and shows Error.
                    if (!input!!.text.isNullOrEmpty() && input!!.text.last() == '^') {
                        output!!.text = "Error"
                        setVisibilityGone()
                    } else {
                        // Character right after the first '(' of the trimmed input, or ')' if there is none
                        val onParenthesis = input!!.text.toString().trim { it <= ' ' }.indexOf('(', 0)
                        val nextOnParenthesis: Char = if (onParenthesis != input!!.text.toString().trim { it <= ' ' }.length - 1 && onParenthesis >= 0) {
                            input!!.text.toString().trim { it <= ' ' }[onParenthesis + 1]
                        } else {
                            ')'
                        }
                        // Empty or "NaN" results clear output.
                        if (mResult.element.isNullOrEmpty() || mResult.element == "" || mResult.element == "NaN") {
                            output!!.text =""
                            setVisibilityGone()
                        } else {
                            // A text that is one lone token, such as "(", shows no result.
                            if (isSign(input!!.text.toString().trim { it <= ' ' })) {
                                output!!.text = ""
                            } else if (input!!.text.startsWith('-') && signCount.element == 1) {
                                output!!.text = ""
                            } else {
                                // With two or more points in mResult, the companion result is
                                // formatted straight away, skipping the checks below.
                                if (!(cnt == 0 || cnt == 1)) {
                                    output!!.text = helper!!.getFormattedDigits(
                                        this,
                                        result,
                                        prefs!!.getInt(
                                            "select_formate_position",
                                            0
                                        ),
                                        prefs!!.getInt(
                                            "select_Limit_presesure",
                                            1
                                        )
                                    )
                                } else
                                    if (isSign(mResult.element!!) && nextOnParenthesis == '!') {
                                    } else {
                                        // A text that starts with '(', ends with '%' and has no
                                        // digit at all, such as "(%", is an Error.
                                        if (input!!.text.startsWith("(") && input!!.text.last() == '%' && !containsNumbers(
                                                input!!.text.toString().trim { it <= ' ' }
                                            )
                                        ) {
                                            output!!.text = "Error"
                                            setVisibilityGone()
                                        } else {
                                            // For a finite mResult, the companion result is shown
                                            // when the brackets balance and the text has no "^-";
                                            // with "^-" the raw mResult string is shown instead.
                                            if (!mResult.element!!.trim { it <= ' ' }.toDouble()
                                                    .isInfinite()
                                            ) {
                                                if (!isSignedMinus(input!!.text.toString())) {
                                                    output!!.text = ""
                                                } else {
                                                    if (!input!!.text.toString()
                                                            .contains("^-")
                                                    ) {

                                                        // Unequal '(' and ')' counts show Error. For
                                                        // example, while "(2+3" is typed the result string
                                                        // is "0", the counts are 1 and 0, and output reads
                                                        // Error.
                                                        if(count.element==count1.element)
                                                        {

                                                            output!!.text = helper!!.getFormattedDigits(
                                                                this,
                                                                result,
                                                                prefs!!.getInt(
                                                                    "select_formate_position",
                                                                    0
                                                                ),
                                                                prefs!!.getInt(
                                                                    "select_Limit_presesure",
                                                                    1
                                                                )
                                                            )

                                                        }
                                                        else
                                                        {
                                                            output!!.text="Error"
                                                        }


                                                    } else {
                                                        output!!.text = mResult.element
                                                    }
                                                }
                                            } else {
                                                // For an infinite mResult, its value replaces the
                                                // companion result before formatting.
                                                if (mResult.element!!.isNotEmpty() && mResult.element != "" && mResult.element != "NaN"
                                                ) {
                                                    result =
                                                        mResult.element!!.trim { it <= ' ' }
                                                            .toDouble()
                                                }
                                                output!!.text = helper!!.getFormattedDigits(
                                                    this,
                                                    result,
                                                    prefs!!.getInt(
                                                        "select_formate_position",
                                                        0
                                                    ),
                                                    prefs!!.getInt(
                                                        "select_Limit_presesure",
                                                        1
                                                    )
                                                )
                                            }
                                        }
                                    }
                            }
                        }

                    }
                }
            }

        }
    }

    /**
     * Hands the figures counted in CalculateExpression to calculateExpression in the Ref holders
     * it reads: dotCount becomes cnt, closeCount and openCount become count and count1.
     */
    private fun updateCalculationResult(
        result: String,
        activity: HomeActivity,
        signCounts: Int,
        dotCount: Int,
        closeCount: Int,
        openCount: Int
    ) {
        val mResult = Ref.ObjectRef<String>().apply { element = result }
        val signCount = Ref.IntRef().apply { element = signCounts }
        val count = Ref.IntRef().apply { element = closeCount }
        val count1 = Ref.IntRef().apply { element = openCount }
        activity.calculateExpression(mResult, signCount, dotCount, count, count1)
    }

    /**
     * Runs the equals checks of EqualClickHandler: closeCount and openCount are its count and
     * count1, charAfterFirstParen its secondcharacter.
     */
    private fun equalClickResult(
        finalResult: String,
        activity: HomeActivity,
        closeCount: Int,
        openCount: Int,
        dotCount: Int,
        charAfterFirstParen: Char
    ) {
        EqualClickHandler(
            finalResult,
            activity,
            Ref.IntRef().apply { element = closeCount },
            Ref.IntRef().apply { element = openCount },
            dotCount,
            Ref.CharRef().apply { element = charAfterFirstParen }
        ).execute()
    }

    /**
     * Equals work. If the words were showing, output first returns to the number. Then, when live
     * results are on, the input is evaluated on an IO coroutine into the companion result, the
     * same checks as CalculateExpression build finalResult, and EqualClickHandler receives it on
     * the main thread. isreplaceans is set before the coroutine starts, so the next key already
     * treats the answer as finished.
     */
    fun equal_click() {
        if (output?.text.isNullOrEmpty()) {
            setVisibilityGone()
            output?.text = ""
        }
        if (secondClick) {
            secondClick = false
            // Displays containing "0.0", such as 0.05, use df so no exponent appears; other values
            // use the preference-based formatter, and the words key comes back.
            if (output.text.contains("0.0")) {
                output?.text = df?.format(result)
            } else {
                output?.text = helper.getFormattedDigits(
                    this, result,
                    prefs.getInt("select_formate_position", 0), prefs.getInt("select_Limit_presesure", 1)
                )
                setVisibility()
            }
        } else {
            secondClick = false
        }

        // Nothing is evaluated while iseuqaldataInsert is false, as for digits typed before any
        // operator.
        if (iseuqaldataInsert) {
            secondClick = false
            isreplaceans = true
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val cleanExpression = Expression().getCleanExpression(
                        input.text.toString(),
                        decimalSeparatorSymbol,
                        groupingSeparatorSymbol
                    )
                    // Overwrites the shared result. A parse or evaluation exception skips the rest
                    // and only hides the words key.
                    result = (Calculator(prefs.numberPrecision!!.toInt())
                        .evaluate(
                            cleanExpression,
                            isDegreeModeActivated
                        ).toDouble())

                    val replace = input?.text.toString().trim().replace(",", "")
                    var signcout = 0
                    for (i in 0 until replace.length) {
                        // Counts the same signs as CalculateExpression plus 'e', with ',' removed
                        // but '.' kept.
                        if (replace[i] == '+' || replace[i] == '-' || replace[i] == '÷' || replace[i] == '×' || replace[i] == '^' || replace[i] == '!' || replace[i] == 'π' || replace[i] == '(' || replace[i] == ')' || replace[i] == 'e'
                        ) {
                            signcout++
                        }
                    }

                    val sub2 = if (signcout >= 2) {
                        getTextBetweenSecondLastSignAndExclamation(replace)
                    } else {
                        val exclamationIndex = input.text.toString().indexOf('!')
                        if (exclamationIndex != -1) {
                            input.text.subSequence(0, exclamationIndex).toString()
                        } else {
                            ""
                        }
                    }
                    val checklimitCond = sub2.replace(",", "")
                    // Bare brackets or no operand give -1.0, meaning there is no factorial to
                    // limit.
                    var fct2: Double = if (checklimitCond.isEmpty() || checklimitCond == "(" || checklimitCond == ")" || checklimitCond == "()" || checklimitCond == ")("
                    ) -1.0 else checklimitCond.toDoubleOrNull() ?: -1.0


                    val formatstring = getInputExpression().let {
                        helper.formatstring(
                            it, prefs.getInt("select_formate_position", 0))
                    }
                    var finalResult: String
                    // Same order as in CalculateExpression, but without the bracket-balance check:
                    // unbalanced text goes straight to tryBalancingBrackets.
                    if (formatstring!!.endsWith("/0")) {
                        finalResult = "Can't divide by zero"
                    } else {
                        finalResult =
                            if (fct2 != -1.0 && fct2 > 170) getString(R.string.infinity) else getResult(
                                prepareExpression(tryBalancingBrackets(formatstring!!)), "deg")
                    }

                    // Counts the points in finalResult; passed on as dotCount.
                    var decmalDig = 0
                    for (ch in finalResult) {
                        if (ch == '.') {
                            decmalDig++
                        }
                    }

                    // The character just after the first '(' in the trimmed input, or ')' when
                    // there is no '(' or it is last: "5×(3!)" gives '3'.
                    var decpointValue =
                        if (input?.text.toString().trim().indexOf('(') != input?.text.toString()
                                .trim().length - 1 && input?.text.toString().trim().indexOf('(') >= 0
                        ) {
                            input?.text.toString().trim().get(
                                input?.text.toString().trim().indexOf('(') + 1
                            )
                        } else {
                            ')'
                        }


                    // i counts '(' and j counts ')'; they reach equalClickResult as openCount and
                    // closeCount.
                    val lbracCount = Pattern.compile("([(])").matcher(input.text.toString().trim())
                    var i = 0
                    while (lbracCount.find()) i++
                    val rbracCount = Pattern.compile("([)])").matcher(input.text.toString().trim())
                    var j = 0

                    while (rbracCount.find()) j++

                    withContext(Dispatchers.Main) {
                        equalClickResult(finalResult, this@HomeActivity, j, i, decmalDig, decpointValue)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) { setVisibilityGone() }
                }
            }
        }

    }

    fun setVisibility() {
        if (reverse!!.visibility == View.GONE) reverse!!.visibility = View.VISIBLE
    }

    /**
     * Hides the words key. Nearly every edit calls this, because a spelled-out value no longer
     * matches a changed expression.
     */
    fun setVisibilityGone() {
        if (reverse!!.visibility == View.VISIBLE) reverse!!.visibility = View.GONE
    }

    /**
     * Returns the digits of the first factorial operand that follows at least one sign. The regex
     * needs one or more of + - × ÷ ^ π ( ), then digits, then optional signs, then '!'. "2+5!"
     * gives "5", "3×(12)!" gives "12", and "5!" alone gives "" because no sign comes first. A
     * point breaks the match, so "2+1.5!" gives "".
     */
    private fun getTextBetweenSecondLastSignAndExclamation(input: String): String {
        val pattern =
            Regex("[\\+\\-\\×\\÷\\^π\\(\\)]+(\\d+)[\\+\\-\\×\\÷\\^π\\(\\)]*!")
        val matchResult = pattern.find(input)
        return matchResult?.groups?.get(1)?.value ?: ""
    }

    /**
     * True when the text holds any digit 0-9; a null argument throws because of !!.
     */
    fun containsNumbers(input: String?): Boolean {
        val pattern = Pattern.compile("\\d")
        val matcher = pattern.matcher(input!!)
        return matcher.find()
    }

    /**
     * Index of the last + - × ÷ π ^ !, scanning from the end, or -1 if there is none. Brackets and
     * '%' do not count: "2×(3+4)" gives 4.
     */
    fun findLastSignPositionFromStart(expression: String): Int {
        val signs = listOf('+', '-', '×', '÷', 'π', '^', '!')
        for (i in expression.length - 1 downTo 0) {
            if (signs.contains(expression[i])) {
                return i
            }
        }
        return -1
    }

    /**
     * Returns -1 when there is no '('.
     */
    fun findLastOpeningBracketPosition(str: String): Int {
        return str.lastIndexOf('(')
    }


    /**
     * True when the character right after that '(' is '-': "2×(-" with position 2 gives true,
     * while a '(' at the very end gives false.
     */
    private fun isMinusAfterLastOpeningBracket(str: String, lastOpeningBracketPosition: Int): Boolean {
        return lastOpeningBracketPosition != -1 &&
                lastOpeningBracketPosition !=  str.length - 1 && str[lastOpeningBracketPosition + 1] == '-'
    }

    /**
     * The sign that appears last, left to right, or Char.MIN_VALUE when the text has none.
     */
    private fun findLastSign(expression: String): Char {
        val signs = charArrayOf('+', '-', '×', '÷', 'π', '^', '!')
        var lastSign: Char = Char.MIN_VALUE

        for (char in expression) {
            for (sign in signs) {
                if (char == sign) {
                    lastSign = char
                }
            }
        }
        return lastSign
    }

    /**
     * Rebuilds the history list from the database. Each date becomes a header row (a DataModel
     * carrying the date and empty text) followed by that date's rows from getDateWiseData2, and
     * the view scrolls to the last row. The adapter is attached to historyList before the list is
     * refilled and reads the new rows through the same list object.
     */
    fun updateRecyclerview() {
        recycler_View.layoutManager = LinearLayoutManager(this)
        recycler_View.setHasFixedSize(true)
        mainhistoryadapter =
            CalculationAdapter(historyList!!, this, this)
        recycler_View.adapter = mainhistoryadapter
        isequals = true
        dataList = mDatabase?.DateListWithDelete(0)!!

        // The old rows are cleared before the dates are added again.
        historyList?.clear()
        if (dataList!!.size > 0) {
            for (i in 0..dataList!!.size - 1) {
                // Header row: only the date and title carry information; the numbers are zero.
                historyList!!.add(DataModel(0, "", 0.0, dataList!![i], 0, title.toString(), 0))
                subitemList = mDatabase!!.getDateWiseData2(dataList!![i])
                for (j in 0..subitemList!!.size - 1) historyList!!.add(
                    subitemList!![j]
                )
            }
        }
        recycler_View.scrollToPosition(historyList!!.size - 1)
        if (historyList!!.size > 0) {
            history_erase.visibility = View.VISIBLE
        } else {
            history_erase.visibility = View.GONE
        }
    }

    private fun splitByOperators(input: String): Array<String> {
        // Empty parts are kept. For example, "3+" gives ["3", ""] and "-3" gives ["", "3"].
        return input.split(Regex("[+\\-×÷π^!]"))
            .toTypedArray()
    }

    /**
     * Counts '.' only; countCommas counts ','.
     */
    private fun countDots(input: String): Int {
        var count = 0
        for (char in input.toCharArray()) {
            if (char == '.') {
                count++
            }
        }
        return count
    }

    private fun countCommas(input: String): Int {
        var count = 0
        for (char in input.toCharArray()) {
            if (char == ',') {
                count++
            }
        }
        return count
    }

    /**
     * Turns ',' decimal text into '.' decimal text by deleting every '.' first: "1.234,5" becomes
     * "1234.5". The order matters, because swapping the two replaces would delete the new point as
     * well.
     */
    fun formatToNormal(formattedNumber: String): String {
        return formattedNumber.replace(".", "").replace(",", ".")
    }

    /**
     * Adds the decimal point at the caret. In format position 1 the checks look at ',' neighbours,
     * otherwise at '.', and a separator never goes next to another one. Each success clears
     * output, sets decimalAdded and clears addDotvalue; an empty input simply becomes the point.
     */
    private fun dotClick(value: String) {
        if (addDotvalue && !input.text.toString().endsWith("%") || !input.text.toString().endsWith("!")) {
            isequals = false
            if (input.text.length == 0) {
                isequals = false
            }
            if (input.text.length > 0) {
                // Format position 1 uses ',' as the decimal separator
                if (prefs.getInt("select_formate_position", 0) == 1) {
                    // Caret at the end: refused when the text already ends with ','.
                    if (input.selectionStart == input.text.length) {
                        if (input.text.toString()[input.text.lastIndex] != ',') {
                            input.setText(input.text.toString() + value)
                            input.setSelection(input.text.lastIndex + 1)
                            input.requestFocus()
                            addDotvalue = false
                            decimalAdded = true
                            output.text = ""
                        }
                    } else if (input.text.toString()[input.selectionStart] != ',') {
                        // Inside the text: refused when the character before the caret is ','. At
                        // position 0 only the character after the caret is checked.
                        if (input.selectionStart != 0) {
                            if (input.text.toString()[input.selectionStart - 1] != ',') {
                                input.setText(input.text.insert(input.selectionStart, value))
                                input.setSelection(input.text.lastIndex + 1)
                                input.requestFocus()
                                addDotvalue = false
                                decimalAdded = true
                                output.text = ""
                            }
                        } else {
                            input.setText(input.text.insert(input.selectionStart, value))
                            input.setSelection(input.text.lastIndex + 1)
                            input.requestFocus()
                            addDotvalue = false
                            decimalAdded = true
                            output.text = ""
                        }
                    }
                } else if (input.selectionStart == input.text.length) {
                    if (input.text.toString()[input.text.lastIndex] != '.') {
                        input.setText(input.text.toString() + value)
                        input.setSelection(input.text.lastIndex + 1)
                        input.requestFocus()
                        addDotvalue = false
                        decimalAdded = true
                        output.text = ""
                    }
                } else if (input.text.toString()[input.selectionStart] != '.') {
                    if (input.selectionStart != 0) {
                        if (input.text.toString()[input.selectionStart - 1] != '.') {
                            input.setText(input.text.insert(input.selectionStart, value))
                            input.setSelection(input.text.lastIndex + 1)
                            input.requestFocus()
                            addDotvalue = false
                            decimalAdded = true
                            output.text = ""
                        }
                    } else {
                        input.setText(input.text.insert(input.selectionStart, value))
                        input.setSelection(input.text.lastIndex + 1)
                        input.requestFocus()
                        addDotvalue = false
                        decimalAdded = true
                        output.text = ""
                    }
                }
            } else {
                // An empty input becomes just the point.
                input.setText(value)
                input.setSelection(input.text.lastIndex + 1)
                input.requestFocus()
                addDotvalue = false
                decimalAdded = true
            }
            // After equals the point starts a new number instead of extending the answer.
            if (isreplaceans) {
                isreplaceans = false
                if (output.text.toString() != "∞") {
                    input.setText(value)
                } else {
                    input.setText("")
                }
                output.text = ""
                input.setSelection(input.text.length)
                setVisibilityGone()
            }
        }
    }

    /**
     * When the caret is not at the end it is moved one place to the right; a selectionStart of -1
     * is treated as 0. After equals the input becomes "00".
     */
    private fun doubleZeroClick() {
        var cursorPosition = input.selectionStart
        var endCursor = false
        if (cursorPosition == input.text.length) {
            endCursor = true
        }
        if ((!input.text.toString().endsWith("%") || !input.text.toString().endsWith("!"))
            && cursorPosition == -1
        ) {
            cursorPosition = 0
        }
        if (!endCursor) {
            input.setSelection(cursorPosition + 1)
        }
        if (isreplaceans) {
            isreplaceans = false
            input.setText("00")
            input.setSelection(input.text.length)
            setVisibilityGone()
        }
        isequals = false
        isFirstTime = false
    }

    /**
     * Same as doubleZeroClick for a single zero; after equals the input becomes "0".
     */
    private fun zeroClick() {
        var cursorPosition = input.selectionStart
        var endCursor = false
        if (cursorPosition == input.text.length) {
            endCursor = true
        }
        if ((!input.text.toString().endsWith("%") || !input.text.toString().endsWith("!"))
            && cursorPosition == -1
        ) {
            cursorPosition = 0
        }
        if (!endCursor) {
            input.setSelection(cursorPosition + 1)
        }
        if (isreplaceans) {
            isreplaceans = false
            input.setText("0")
            input.setSelection(input.text.length)
            setVisibilityGone()
        }
        isequals = false
        isFirstTime = false
    }

    // Inserts a '.' separator after every three digits, counting from the right
    private fun formatWithCommas(numberString: String): String {
        val result = StringBuilder()
        var count = 0

        // "1234567" gives "1.234.567", and "123" gives "123" because no dot goes before the first
        // digit. Signs and decimal points are not handled: every character counts as a digit.
        for (i in numberString.length - 1 downTo 0) {
            result.append(numberString[i])
            count++
            if (count % 3 == 0 && i != 0) {
                result.append('.')
            }
        }
        return result.reverse().toString()
    }


    /**
     * RemoteData.checkLoadAds decides whether a banner loads at all. Network types 1 and 2 map to
     * HomeBanner and adxBanner; type 9 defers to BN2_HOME_SCREEN_BANNER_TYPE with the same 1 and 2
     * mapping. Any other value shows no banner.
     */
    fun loadBannerAd() {
        if (RemoteData.checkLoadAds(this, RemoteData.BN2_HOME_SCREEN_BANNER)) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.BN2_HOME_SCREEN_BANNER_TYPE == 1) {
                    AdsHelper.HomeBanner(adContainerView, this)
                } else if (RemoteData.BN2_HOME_SCREEN_BANNER_TYPE == 2) {
                    AdsHelper.adxBanner(adContainerView, this)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.HomeBanner(adContainerView, this)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(adContainerView, this)
            }
        }

    }

    // Applies the display mode, reloads the history and restores the text sizes.
    override fun onResume() {
        super.onResume()

        // Theme colours are applied on every resume, so changes made in settings show on return.
        setThemeHomeActivity()

        // Single-line setting 0: input and output scroll sideways on one line inside
        // horizontalScrollView. Otherwise they wrap inside relTextMain, with input up to three
        // lines.
        if (prefs.getInt(SharedPref.SINGLE_LINE_CALCULATION_ON_OFF, 1) == 0){
            input.maxLines = 1
            input.setHorizontallyScrolling(true)
            input.isEnabled = true
            output.maxLines = 1
            output.setHorizontallyScrolling(true)
            output.isEnabled = true
            binding.horizontalScrollView.visibility = View.VISIBLE
            // views is removed from both possible parents before being added, because a view that
            // still has a parent cannot be added again.
            binding.relTextMain.removeView(views)
            binding.horizontalScrollView.removeView(views)
            binding.horizontalScrollView.addView(views)
            binding.relTextMain.visibility = View.GONE
        }else{
            input.maxLines = 3
            input.setHorizontallyScrolling(false)
            input.isEnabled = false

            output.maxLines = Int.MAX_VALUE
            output.setHorizontallyScrolling(false)
            output.isEnabled = false

            binding.relTextMain.visibility = View.VISIBLE
            binding.horizontalScrollView.removeView(views)
            binding.relTextMain.removeView(views)
            binding.relTextMain.addView(views)
            binding.horizontalScrollView.visibility = View.GONE
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, hence the SDK check.
        if (Build.VERSION.SDK_INT > 32) {
            if (!checkSelfPermission()) getPermission()
        }


        // Rebuilds historyList like updateRecyclerview, but takes each date's rows from
        // getDateWiseDataDelete(date, 0), the same call the clear dialog uses.
        dataList = mDatabase!!.DateListWithDelete(0)
        historyList?.clear()
        // A non-empty input found on resume turns live results on.
        if (input.text.toString().isNotEmpty()) {
            iseuqaldataInsert = true
        }

        if (dataList.size > 0) {
            for (d in dataList.indices) {
                historyList!!.add(DataModel(0, "", 0.0, dataList[d], 0, title.toString(), 0))
                subitemList =
                    mDatabase!!.getDateWiseDataDelete(dataList[d], 0)
                for (i in subitemList!!.indices) historyList!!.add(subitemList!![i])
            }
        }
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(this@HomeActivity)
        recycler_View.layoutManager = layoutManager
        recycler_View.setHasFixedSize(true)


        // A new adapter is created on every resume over the same historyList.
        mainhistoryadapter = CalculationAdapter(historyList!!, this@HomeActivity, this)
        recycler_View.adapter = mainhistoryadapter
        mainhistoryadapter!!.notifyDataSetChanged()

        isequals = true
        recycler_View.scrollToPosition(historyList!!.size - 1)



        if (historyList!!.size > 0) {
            history_erase.visibility = View.VISIBLE
        } else {
            history_erase.visibility = View.GONE
        }

        // Tablets get dp sizes converted by Helper.dpToPx; phones get fixed values. Preference
        // values 1, 2 and 3 map to 19, 24 and 30 on tablets and to 25, 35 and 45 on phones; any
        // other value maps to 14 or 15.
        if (Helper.isTablet(this@HomeActivity)) {
            if (prefs.getInt(
                    "input_text_size_sml",
                    1
                ) == 1
            ) {
                input.textSize = Helper.dpToPx(this@HomeActivity, 19)
                output.textSize = Helper.dpToPx(this@HomeActivity, 19)

            } else if (prefs.getInt(
                    "input_text_size_sml",
                    1
                ) == 2
            ) {
                input.textSize = Helper.dpToPx(this@HomeActivity, 24)
                output.textSize = Helper.dpToPx(this@HomeActivity, 24)
            } else if (prefs.getInt(
                    "input_text_size_sml",
                    1
                ) == 3
            ) {
                input.textSize = Helper.dpToPx(this@HomeActivity, 30)
                output.textSize = Helper.dpToPx(this@HomeActivity, 30)
            } else {
                input.textSize = Helper.dpToPx(this@HomeActivity, 14)
                output.textSize = Helper.dpToPx(this@HomeActivity, 14)
            }

        } else {
            if (prefs.getInt(
                    "input_text_size_sml",
                    1
                ) == 1
            ) {

                input.textSize = 25F
                output.textSize = 25F

            } else if (prefs.getInt(
                    "input_text_size_sml",
                    1
                ) == 2
            ) {
                input.textSize = 35F
                output.textSize = 35F
            } else if (prefs.getInt(
                    "input_text_size_sml",
                    1
                ) == 3
            ) {
                input.textSize = 45F
                output.textSize = 45F
            } else {
                input.textSize = 15F
                output.textSize = 15F
            }
        }

        // The key-size preference uses the same scale, applied to every key through
        // keyboardTabletSize or keyboardSize.
        if (Helper.isTablet(this@HomeActivity)) {
            if (prefs.getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 1
            ) {
                keyboardTabletSize(19)
            } else if (prefs.getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 2
            ) {
                keyboardTabletSize(24)
            } else if (prefs.getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 3
            ) {
                keyboardTabletSize(30)
            } else {
                keyboardTabletSize(14)
            }

        } else {
            if (prefs.getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 1
            ) {
                keyboardSize(25F)
            } else if (prefs.getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 2
            ) {
                keyboardSize(35F)
            } else if (prefs.getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 3
            ) {
                keyboardSize(45F)
            } else {
                keyboardSize(15F)
            }
        }


        // Keep-screen-on is applied again, so a change in settings takes effect on return.
        if (prefs.getInt(
                "select__keep_screen_on",
                0
            ) == 1
        ) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

    }
    /**
     * 0 is PackageManager.PERMISSION_GRANTED.
     */
    private fun checkSelfPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.POST_NOTIFICATIONS
            ) == 0
        ) return true

        return false
    }

    /**
     * Asks for POST_NOTIFICATIONS through Dexter. The result is not used, and when a rationale
     * would be due the request simply continues.
     */
    private fun getPermission() {

        Dexter.withContext(this)
            .withPermissions(
                android.Manifest.permission.POST_NOTIFICATIONS
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                }


                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Applies the theme text colour to the function keys and the theme background to the four
     * operator keys and equals, then tints the scientific arrow.
     */
    private fun setThemeHomeActivity(){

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

    /**
     * A dialog opened through CalculationAdapter is dismissed before the screen leaves the
     * foreground; that dialog is shared state reached through the class.
     */
    override fun onPause() {
        if(CalculationAdapter.alertDialog != null && CalculationAdapter.alertDialog!!.isShowing) {
            CalculationAdapter.alertDialog?.dismiss()
        }
        super.onPause()
    }

    /**
     * Converts the size once and applies it to all 34 keys: digits, 00, operators, brackets and
     * every scientific key.
     */
    private fun keyboardTabletSize(btnTextSize: Int) {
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

    /**
     * Same key list as keyboardTabletSize, with the size used as given.
     */
    private fun keyboardSize(txtsize: Float) {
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


    /**
     * Converts the typed text into the form getResult reads: ÷ becomes '/', × becomes '*', "-("
     * becomes "-1(", and missing '*' are added. "2×(3-1)÷4" gives "2*(3-1)/4" and "-(2)3" gives
     * "-1*(2)*3". The result is also left in the expression field.
     */
    private fun getInputExpression(): String {

        expression = input.text.replace(Regex("÷"),"/")
        expression = expression.replace(Regex("×"),"*")

        //to fix issue of  -(
        if(expression.contains("-(")){
            expression = expression.replace("-(","-1(")
        }

        expression = getfinalExpression(expression)

        return expression

    }
    //fix for missing multiplication sign
    private fun getfinalExpression(expression: String): String {
        // "2(3)4(5)" becomes "2*(3)*4*(5)": '*' is put between a digit and a following '(', and
        // after any ')' followed by a digit or '('.
        var finalExpression = expression
        finalExpression = finalExpression.replace(Regex("""(\d)\("""), "$1*(")
        finalExpression = finalExpression.replace(Regex("""\)(?=\d|\()"""), ")*")
        finalExpression = finalExpression.replace(Regex("""\)(?=\()"""), ")*(")
        return finalExpression
    }

    //to show result
    fun showResult(){
        // Before equals the current text decides; a lone token such as "(" or "sin(" is not
        // evaluated.
        if(!iseuqalpress) {
            when(isSign(input.text.toString())){
               false -> CalculateExpression()
               else -> {}
            }
        }
        else{
            // After equals has been pressed, the check uses lastInput instead of the current
            // display text; it stays "" until an equals press stores the expression.
            when(isSign(lastInput)){
                false -> CalculateExpression()
                else -> {}
            }
        }

    }

    /**
     * Saves the current expression and result as a history row under current_date and title. Text
     * ending in '%' stores result as it is. Output containing "0.0" stores df's plain text through
     * insertData11. Text containing "^-" stores the number parsed from output, and anything else
     * stores result.
     */
    fun dataInsert(value: Int) {

        if (input.getText().endsWith("%")) {
            mDatabase?.insertData(
                input.getText().toString(),
                result,
                current_date,
                title.toString(),
                0
            )
        } else {
            if (output.getText().contains("0.0")) {

                mDatabase?.insertData11(
                    input.getText().toString(),
                    df.format(result),
                    current_date,
                    title.toString(),
                    0
                )
            } else {
                if (!input.getText().contains("^-")) {
                    mDatabase?.insertData(
                        input.getText().toString(),
                        result,
                        current_date,
                        title.toString(),
                        0
                    )
                } else {
                    if (output.getText().toString().length > 0) {
                        result = output.getText().toString().toDouble()
                        mDatabase?.insertData(
                            input.getText().toString(),
                            result,
                            current_date,
                            title.toString(),
                            0
                        )
                    }
                }
            }
        }
    }

    /**
     * Registers a back callback tied to this activity's lifecycle. The first press shows a
     * snackbar and opens a 2000 ms window; a second press inside that window finishes the
     * activity.
     */
    private fun backPressed() {

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (singleBack) {
                    finish()
                }

                singleBack = true
                val snackbar = Snackbar.make(history, "Press once again to exit", Snackbar.LENGTH_LONG)
                snackbar.show()

                Handler().postDelayed({
                    singleBack = false
                }, 2000)
            }
        })
    }


    /**
     * Handles the reply from HistoryActivity. When the Update extra equals "update", row calc_id
     * is loaded: its total becomes the input and its ans the shared result, shown with the current
     * format preferences. Results other than RESULT_OK go to the superclass, and OK results
     * without the extra are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("Update")) {
                update = data.getStringExtra("Update")!!
                if (update == "update") {
                    // A fresh DataBaseHelper replaces the one created in onCreate.
                    mDatabase = DataBaseHelper(this@HomeActivity, null)
                    id_2 = data.getIntExtra("calc_id", 0)
                    val p = mDatabase!!.dataModel(id_2)
                    input.setText(p!!.total)
                    input.setSelection(input.getText().length)
                    result = p.ans
                    val fo = Helper().getFormattedDigits(
                        this@HomeActivity,
                        result,
                        SharedPref.newInstance(this@HomeActivity)
                            .getInt("select_formate_position", 0),
                        SharedPref.newInstance(this@HomeActivity)
                            .getInt("select_Limit_presesure", 1)
                    )
                    output.setText(fo)
                    // Turns live results on for the restored expression.
                    iseuqaldataInsert = true
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labelled "label".
     */
    private fun copyToClipBoard(text: CharSequence) {
        val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * "5---3" becomes "5-3"; single minuses are kept.
     */
    private fun replaceConsecutiveMinuses(input: String): String {
        val pattern = "-{2,}".toRegex()
        return pattern.replace(input, "-")
    }

    /**
     * Collapses any run of two or more of + × ÷ ! ^ π into the last sign of the run, because a
     * repeated group keeps its last match: "2+×3" becomes "2×3" and "2ππ" becomes "2π". '-' is not
     * in the set, so "2+-3" is left alone.
     */
    private fun replaceConsecutiveSigns(input: String?): String {
        val pattern = Pattern.compile("(\\+|×|÷|!|\\^|π){2,}")
        val matcher = pattern.matcher(input!!)
        return matcher.replaceAll("$1")
    }

    /**
     * Requests in-app review info and launches the review flow once it arrives; a failed request
     * shows a short toast instead. The flow's completion listener does nothing.
     */
    private fun showRateApp() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                }
            } else {
                Toast.makeText(this, "dismiss", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Inserts value at the caret, regroups the whole text with NumberFormatter and puts the caret
     * after the inserted value. The work runs in a coroutine launched on Dispatchers.Main, which
     * is posted, so code that runs right after this call, such as zeroClick, still sees the text
     * from before the insertion.
     */
    private fun updateDisplay(value: String) {
        if (isEqualLastAction) {
            // Only when isEqualLastAction is set: a digit or decimal separator clears the old
            // text, while anything else moves the caret to the end to extend it.
            if (("0123456789$decimalSeparatorSymbol".toCharArray()
                    .map { it.toString() }.contains(value))
            )
                input.setText("")
            else {
                if (input.getText().length > 0) {
                    input.setSelection(input.getText().length)
                }
            }
            isEqualLastAction = false
        }
        lifecycleScope.launch(Dispatchers.Main) {
            val old_text = input.getText().toString()
            // selectionStart is -1 when there is no selection, and 0 is used then.
            val cursorPosition =
                if (input.selectionStart >= 0) input.selectionStart else 0
            val leftSideText =
                old_text.subSequence(0, cursorPosition).toString()
            val rightSideText =
                old_text.subSequence(cursorPosition, old_text.length)
                    .toString()
            newValue = leftSideText
            newValue += value
            newValue += rightSideText
            val formatted_newValue = NumberFormatter.format(newValue)
            withContext(Dispatchers.Main) {
                input.setText(formatted_newValue)
                // Place the cursor after the inserted value, shifted by the separators the formatting added
                val cursorOffset = formatted_newValue.length - newValue.length
                // Example: caret at 4 in "1234" with value "5" gives newValue "12345". If
                // formatting adds one separator, the offset is 1 and the caret goes to 4+1+1=6,
                // the end. coerceIn keeps the caret inside the text.
                input.setSelection((cursorPosition + value.length + cursorOffset).coerceIn(0, input.text.length))
            }
        }
    }

    /**
     * Live result for the TextWatcher. On an IO coroutine the input is cleaned, evaluated into the
     * shared result and rounded. Output is set on the main thread only when the formatted result
     * differs from the typed text. The error flags of the Calculations package are reset before
     * each evaluation, so earlier failures do not carry over.
     */
    private fun updateResultDisplay() {
        lifecycleScope.launch(Dispatchers.IO) {


            // Format position 1 text such as "1.234,5" is turned into plain decimals, "1234.5",
            // first.
            if (prefs.getInt("select_formate_position", 0) == 1) {
                formatedStr = formatToNormal(input.text.toString())
            } else {
                formatedStr = input.text.toString()
            }
            val calculation = formatedStr
            withContext(Dispatchers.Main) {
                // Clear the old result as soon as the input is emptied
                if (calculation == "") {
                    output.setText("")
                }
            }

            // Pre-fills formattedResult from the previous result; it is replaced below when a new
            // finite result exists.
            if (prefs.getInt("select_formate_position", 0) != 1) {
                formattedResult =
                    NumberFormatter.format(result.toString().replace(".", decimalSeparatorSymbol))
            }
            if (calculation != "") {
                // Clears the shared error flags so that they describe only this expression.
                division_by_0 = false
                domain_error = false
                syntax_error = false
                is_infinity = false
                require_real_number = false
                val expr = Expression()
                val cleanExpression = expr.getCleanExpression(
                    formatedStr,
                    decimalSeparatorSymbol,
                    groupingSeparatorSymbol
                )
                // "()" is not evaluated, and result keeps its previous value.
                if (cleanExpression != "()") {
                    val prec = prefs.numberPrecision!!.toInt()
                    val calc = Calculator(prec)
                    result =
                        calc.evaluate(
                            cleanExpression,
                            isDegreeModeActivated
                        ).toDouble()
                }
                // Non-finite results and empty brackets nested up to five levels deep show
                // nothing.
                if (!result.isNaN() && !result.isInfinite() && !result.isNaN() && cleanExpression != "()" && cleanExpression != "(())" && cleanExpression != "((()))" && cleanExpression != "(((())))" && cleanExpression != "((((()))))") {
                    // Rounding to 12 decimals removes binary noise: 0.1+0.2 evaluates to
                    // 0.30000000000000004 and shows as 0.3.
                    result = roundResult(result)
                    formattedResult =
                        NumberFormatter.format(result.toString().replace(".", NumberFormatter.decimalSeparatorSymbol))
                    // Double == treats -0.0 and 0.0 as equal, so any zero becomes 0.0 and "-0"
                    // never shows.
                    if (result == -0.0) {
                        result = 0.0
                    }
                    // Whole numbers: 7.0×10 % 10 is 0, so "%.0f" prints "7" without a fraction
                    // before NumberFormatter groups it.
                    if (result * 10 % 10 == 0.0) {
                        // The result is an integer
                        val result1 = String.format("%.0f", result)
                        formattedResult = NumberFormatter.format(result1)

                        withContext(Dispatchers.Main) {
                            // Show the result only when it differs from what was typed
                            if (formattedResult != calculation) {
                                output.setText(formattedResult)
                            } else {
                                output.setText("")
                            }
                        }
                        return@launch
                    }

                    withContext(Dispatchers.Main) {
                        // Show the result only when it differs from what was typed
                        if (formattedResult != calculation) {
                            output.setText(formattedResult)
                        } else {
                            output.setText("")
                        }
                    }
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    // The expression gave no finite result
                    output.setText("")
                }
            } else {
                withContext(Dispatchers.Main) {
                    output.setText("")
                }
            }
        }
    }

    /**
     * Trims whitespace, then removes every U+FEFF byte-order mark.
     */
    fun String.fullTrim() = trim().replace("\uFEFF", "")

    /**
     * BigDecimal(double) takes the exact binary value, and HALF_EVEN at 12 places then rounds it.
     * NaN and infinities are returned unchanged because BigDecimal cannot hold them.
     */
    private fun roundResult(result: Double): Double {
        return if (!result.isNaN() && !result.isInfinite()) {
            BigDecimal(result).setScale(12, RoundingMode.HALF_EVEN).toDouble()
        } else {
            result
        }
    }

    private fun pieButton() {
        updateDisplay("π")
    }

    /**
     * Inserts √ normally, or ^2 when the inverse is on, so the inverse of a root is written as a
     * power.
     */
    fun squareButton() {
        if (!isInvButtonClicked) {
            updateDisplay("√")
        } else {
            updateDisplay("^2")
        }
    }

    /**
     * The inverse tokens put ⁻¹ before the bracket, the same form that isSign and backspaceButton
     * recognise as one token.
     */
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

    /**
     * The inverse inserts "10^" without a bracket; backspaceButton has no entry for it and removes
     * it one character at a time.
     */
    fun logarithmButton() {
        if (!isInvButtonClicked) {
            updateDisplay("log(")
        } else {
            updateDisplay("10^")
        }
    }

    /**
     * "exp(" is in backspaceButton's token list, so it is deleted in one step.
     */
    fun naturalLogarithmButton() {
        if (!isInvButtonClicked) {
            updateDisplay("ln(")
        } else {
            updateDisplay("exp(")
        }
    }

    /**
     * The labels and isInvButtonClicked change together; clickScientific and the function helpers
     * read only the flag.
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
     * The label names the mode being switched to, which becomes active at the end: in degree mode
     * the label turns to the radian string and the flag to false.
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

    /**
     * Deletes what lies just before the caret: a whole function token such as "sin(" or "cos⁻¹(",
     * or else one character after the grouping separators left of the caret are stripped. The new
     * text is regrouped with NumberFormatter and written back. Nothing happens when the caret is
     * at 0 or the text is empty.
     */
    private fun backspaceButton() {
        var firstPart: CharSequence
        var removedTextLength = 0
        var startSelection = input.selectionStart
        val totalTextLength = input.text.length
        var decimalCountDifference = false
        var shouldUpdate = false
        var newText = ""
        if (isEqualLastAction) {
            showResult()
            startSelection = totalTextLength
        }
        if (startSelection != 0 && totalTextLength != 0) {
            // List of long symbols
            val arrSymbols = listOf(
                "cos⁻¹(", "sin⁻¹(", "tan⁻¹(", "cos(",
                "sin(", "tan(", "ln(", "log(", "exp("
            )
            // "12sin(" with the caret at the end becomes "12". Tokens are checked in list order,
            // inverse forms first.
            for (symbol in arrSymbols) {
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
                // Grouping separators are removed before deleting, so the last real character
                // goes: with ',' grouping, "1,234" becomes "123" rather than "1,23".
                var text = input.text.subSequence(0, startSelection).toString().replace(groupingSeparatorSymbol, "")
                firstPart = text.subSequence(0, text.length - 1)
                val secondPart = input.text.subSequence(startSelection, totalTextLength)
                newText = "$firstPart$secondPart"
                // Checks the original text, so deleting a decimal separator is noticed even though
                // grouping was stripped.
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
            // setText goes through the TextWatcher, which moves the caret to the end.
            input.setText(newFormattedText)
            showResult()
        }
    }

    // Adds symbol to the editText with checking conditions
    private fun addSymbol(currentSymbol: String) {

        val textLength = input.text.length

        if (textLength > 0) {
            val selectionStart = input.selectionStart
            // The text "0" is used when the caret is at the end, and likewise for the character
            // before when the caret is at the start.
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
                // Repeating the symbol right before the caret does nothing: "5+" followed by "+"
                // stays "5+".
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
                // After '(' only a minus is accepted.
                chBefore == "(" && currentSymbol != "-" -> {
                    return
                }
                // If operator before operator then replace the operator before to current one
                chBefore.matches(Regex("[+\\-÷×^]")) -> {
                    val start = input.text.subSequence(0, selectionStart - 1).toString()
                    val end =
                        input.text.subSequence(selectionStart, textLength).toString()
                    // A minus after + or - replaces it ("5+" becomes "5-"); after × ÷ ^ it is
                    // added as a sign ("5×" becomes "5×-").
                    if (currentSymbol == "-") {
                        if ("+-".contains(chBefore)) {
                            input.setText("$start$currentSymbol$end")
                            input.setSelection(selectionStart)
                        } else {
                            input.setText("$start$chBefore$currentSymbol$end")
                            input.setSelection(selectionStart + 1)
                        }
                    } else {
                        // Other symbols replace the operator unless it is the first character or
                        // follows '(': "5×" with "+" gives "5+", while a lone "-" with "+" removes
                        // the minus.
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
                    // The operator after the caret is replaced: with the caret after 5 in "5×3",
                    // "+" gives "5+3". At the start or after '(' a plus only deletes that
                    // operator.
                    if (selectionStart > 0 && chBefore != "(") {
                        input.setText("$start$currentSymbol$end")
                        input.setSelection(selectionStart + 1)
                    } else {
                        if (currentSymbol == "+") {
                            input.setText("$start$end")
                        }
                    }
                }
                // Otherwise the symbol goes in unless the caret is at the start, where only a
                // minus in front of existing text is accepted.
                selectionStart > 0 || (chAfter != "0" && currentSymbol == "-") -> {
                    updateDisplay(currentSymbol)
                }
            }
        } else if (currentSymbol == "-") {
            // An empty text accepts only a minus.
            updateDisplay(currentSymbol)
        }
    }

    /**
     * Volume keys change the music stream, the one the key sounds play on, and show the system
     * volume bar; these events are consumed. Other keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        val audioManager =
            applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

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

    /**
     * Releases what onCreate set up: the local receiver, the SoundPool, and views from whichever
     * container holds it.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadCastReceiver)
        soundPool.release()
        binding.horizontalScrollView.removeView(views)
        binding.relTextMain.removeView(views)
    }

    /**
     * Toggles the sign of the last number in the text. "5+3" becomes "5+-3" and back to "5+3";
     * "12" becomes "-12" and back to "12"; "(5" becomes "(-5". A text ending in ')' gets a
     * trailing '-', so "(5)" becomes "(5)-".
     */
    private fun changeSign(inputText: String): String {
        val combination: String
        var newInputText = inputText
        // If last character is ")" then to put symbol "-" after it
        if (newInputText.endsWith(")")) {
            combination = "$newInputText-"
        } else {
            // 0 also means that the only symbol found is at index 0, so "-12" and "12" both take
            // the else branch below.
            val lastSymbolIndex = lastIndexOfSymbol(newInputText)
            // If a symbol was found after the start
            if (lastSymbolIndex != 0) {

                val arrSymbols = arrayOf("+", "-", "×", "÷", "π", "^", "!", "(", ")")

                // A minus right after another symbol is a sign and is removed; any other last
                // symbol gets a minus added after it.
                if (newInputText[lastSymbolIndex].toString() == "-" &&
                    (newInputText[lastSymbolIndex - 1].toString() in arrSymbols)
                ) {
                    val subStart = newInputText.substring(0, lastSymbolIndex)
                    val subEnd = newInputText.substring(lastSymbolIndex + 1)
                    combination = "$subStart$subEnd"
                // In other conditions just put sign "-" after the last symbol
                } else {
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
                        val subStart = newInputText.substring(0, lastSymbolIndex)
                        val subEnd = newInputText.substring(lastSymbolIndex + 1)
                        combination = "$subStart$subEnd"
                        // Removing the leading minus also clears the shown result.
                        output.setText("")
                    }
                // The last condition - just add '-' sign before full expression
                } else {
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
        // Checks all nine symbols and keeps the highest lastIndexOf; a -1 never beats the start
        // value 0. "2×3+4" gives 3, the index of '+'.
        for (i in 0..8) {
            val symbol = arrSymbols[i]
            if (mostRightIndexSymbol < input.lastIndexOf(symbol)) {
                mostRightIndexSymbol = input.lastIndexOf(symbol)
            }
        }
        return mostRightIndexSymbol
    }

    /**
     * Called by code that holds this activity as a ShowSnackbarInterface; the snackbar is anchored
     * on the history view.
     */
    override fun onShowSnackbar() {
        val snackbar = Snackbar.make(
            history, "It seems like you are not connect to internet",
            Snackbar.LENGTH_SHORT
        )
        snackbar.show()
    }

    /**
     * Builds one RemoteViews for calculator_widget with the current colours, sizes and pro-badge
     * state, asks the widget provider to update, then pushes these views to every instance.
     */
    private fun updateWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val thisWidget = ComponentName(applicationContext, CalculatorWidget::class.java)
        val views = RemoteViews(
            applicationContext.packageName,
            R.layout.calculator_widget
        )
        setTheme(views)
        setSizes(views)
        triggerAppWidgetUpdate()
        // proView is hidden when Helper.isPurchaseOrNot returns true and shown otherwise.
        if (Helper.isPurchaseOrNot(this)) {
            views.setViewVisibility(R.id.proView, View.GONE)
        } else {
            views.setViewVisibility(R.id.proView, View.VISIBLE)
        }

        appWidgetManager.updateAppWidget(thisWidget, views)
    }

    //widget
        private fun triggerAppWidgetUpdate() {
            // Sends ACTION_APPWIDGET_UPDATE with the ids of every placed CalculatorWidget
            // instance, so the provider's update runs for each one; with none placed, the id array
            // is empty.
            val intent = Intent(this, CalculatorWidget::class.java)
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            val ids = AppWidgetManager.getInstance(application)
                .getAppWidgetIds(ComponentName(application, CalculatorWidget::class.java))
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            sendBroadcast(intent)
        }

        /**
         * Shares its name with Activity.setTheme but takes RemoteViews, so it is an overload and
         * leaves the activity's theme alone. Function keys get the widget colour as their text
         * colour; operators and equals get white text on that colour through setBackgroundColor.
         */
        private fun setTheme(textRemoteView: RemoteViews) {
            textRemoteView.setTextColor(R.id.add_bracket_left, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.add_brackets_right, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.remove_button, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.percent, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.button_plusMinus, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.button_carat, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.button_pie, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.button_exclamation, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.button_division, resources.getColor(R.color.white))
            textRemoteView.setTextColor(R.id.button_multiply, resources.getColor(R.color.white))
            textRemoteView.setTextColor(R.id.button_subtraction, resources.getColor(R.color.white))
            textRemoteView.setTextColor(R.id.button_addition, resources.getColor(R.color.white))
            textRemoteView.setTextColor(R.id.button_equals, resources.getColor(R.color.white))
            textRemoteView.setInt(
                R.id.button_division,
                "setBackgroundColor",
                SettingFunctional.getColorWidget(this)
            )
            textRemoteView.setInt(
                R.id.button_multiply,
                "setBackgroundColor",
                SettingFunctional.getColorWidget(this)
            )
            textRemoteView.setInt(
                R.id.button_subtraction,
                "setBackgroundColor",
                SettingFunctional.getColorWidget(this)
            )
            textRemoteView.setInt(
                R.id.button_addition,
                "setBackgroundColor",
                SettingFunctional.getColorWidget(this)
            )
            textRemoteView.setInt(
                R.id.button_equals,
                "setBackgroundColor",
                SettingFunctional.getColorWidget(this)
            )
        }


    /**
     * Uses the same size table as onResume, applied to the widget's input, output and keys.
     * setFloat with "setTextSize" calls TextView.setTextSize(float) on the widget's view.
     */
    fun setSizes(textRemoteView: RemoteViews) {
        if (Helper.isTablet(this@HomeActivity)) {
            if (prefs!!.getInt("input_text_size_sml", 1) == 1) {
                textRemoteView.setFloat(
                    R.id.input,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 19).toFloat()
                )
                textRemoteView.setFloat(
                    R.id.output,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 19).toFloat()
                )
            } else if (prefs!!.getInt("input_text_size_sml", 1) == 2) {
                textRemoteView.setFloat(
                    R.id.input,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 24).toFloat()
                )
                textRemoteView.setFloat(
                    R.id.output,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 24).toFloat()
                )
            } else if (prefs!!.getInt("input_text_size_sml", 1) == 3) {
                textRemoteView.setFloat(
                    R.id.input,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 30).toFloat()
                )
                textRemoteView.setFloat(
                    R.id.output,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 30).toFloat()
                )
            } else {
                textRemoteView.setFloat(
                    R.id.input,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 14).toFloat()
                )
                textRemoteView.setFloat(
                    R.id.output,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 14).toFloat()
                )
            }
        } else {
            if (prefs!!.getInt("input_text_size_sml", 1) == 1) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 25F)
                textRemoteView.setFloat(R.id.output, "setTextSize", 25F)
            } else if (prefs!!.getInt("input_text_size_sml", 1) == 2) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 35F)
                textRemoteView.setFloat(R.id.output, "setTextSize", 35F)
            } else if (prefs!!.getInt("input_text_size_sml", 1) == 3) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 45F)
                textRemoteView.setFloat(R.id.output, "setTextSize", 45F)
            } else {
                textRemoteView.setFloat(R.id.input, "setTextSize", 15F)
                textRemoteView.setFloat(R.id.output, "setTextSize", 15F)
            }
        }
        if (Helper.isTablet(this@HomeActivity)) {
            if (prefs!!.getInt("keyboard_text_size_sml", 1) == 1) {
                SettingFunctional.keyboardWidgetSize(this@HomeActivity, textRemoteView, 19)
            } else if (prefs!!.getInt("keyboard_text_size_sml", 1) == 2) {
                SettingFunctional.keyboardWidgetSize(this@HomeActivity, textRemoteView, 24)
            } else if (prefs!!.getInt("keyboard_text_size_sml", 1) == 3) {
                SettingFunctional.keyboardWidgetSize(this@HomeActivity, textRemoteView, 30)
            } else {
                SettingFunctional.keyboardWidgetSize(this@HomeActivity, textRemoteView, 14)
            }
        } else {
            if (prefs!!.getInt("keyboard_text_size_sml", 1) == 1) {
                SettingFunctional.keyboarWidgetdmedium(textRemoteView)
            } else if (prefs!!.getInt("keyboard_text_size_sml", 1) == 2) {
                SettingFunctional.keyboardWidgetLarge(textRemoteView)
            } else if (prefs!!.getInt("keyboard_text_size_sml", 1) == 3) {
                SettingFunctional.keyboardWidgetextralarge(textRemoteView, this@HomeActivity)
            } else {
                SettingFunctional.keyboardWidgetsmall(textRemoteView)
            }

        }
    }

    // Plays the selected click sound at the current music volume, only in normal ringer mode
    fun soundonClick() {
        // Positions 0, 1 and 5 (the default) all play sound_1; positions 2, 3 and 4 play sound_3,
        // sound_4 and sound_5. A music volume of 6 out of 15 plays at 0.4.
        val toneVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (prefs!!.getInt("select_on", 1) == 1) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 0) {
                    soundPool!!.play(sound_1, toneVolume, toneVolume, 1, 0, 1.0f)
                }
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 1) {
                    soundPool!!.play(sound_1, toneVolume, toneVolume, 1, 0, 1.0f)
                }
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 2) {
                    soundPool!!.play(sound_3, toneVolume, toneVolume, 1, 0, 1.0f)
                }
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 3) {
                    soundPool!!.play(sound_4, toneVolume, toneVolume, 1, 0, 1.0f)
                }
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 4) {
                    soundPool!!.play(sound_5, toneVolume, toneVolume, 1, 0, 1.0f)
                }
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 5) {
                    soundPool!!.play(sound_1, toneVolume, toneVolume, 1, 0, 1.0f)
                }
            }
        }
    }


    /**
     * Registers callbacks with OSNotificationHelper for link, share, message, offer and rate
     * notifications, passing IntArray(0) to each call; each callback runs only when the helper
     * invokes it.
     */
    private fun oneSignalDialogs() {
        OSNotificationHelper.showLinkDialogNotification(this, IntArray(0)) { url ->
            try {
                // A link that no installed app can open is logged and ignored.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        // The share callback opens a chooser with the app name as subject and the share text as
        // body.
        OSNotificationHelper.showShareDialog(this, IntArray(0), Runnable {
            try {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
                val shareMessage = resources.getString(R.string.share_app_text)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                startActivity(Intent.createChooser(sharingIntent, "choose one"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })


        OSNotificationHelper.showMessageDialog(this, IntArray(0), Runnable {
        })

        OSNotificationHelper.showOfferDialogNotification(this,IntArray(0), Runnable {
            // Offer: opens SubscriptionActivity when a network is available, otherwise shows a
            // black snackbar for 3000 ms; setDuration overrides LENGTH_INDEFINITE.
            if(helper.isNetworkConnectionAvailable(this)){
                startActivity(Intent (this, SubscriptionActivity::class.java))
            }else{
                val snack = Snackbar.make (
                    binding.root,
                    "It seems like you are not connect to internet",
                    Snackbar.LENGTH_INDEFINITE
                )
                snack.setDuration (3000)
                snack.show ()
                val snackBarView = snack.view
                snackBarView.setBackgroundColor(ContextCompat.getColor(this,R.color.black))

            }
        })

        OSNotificationHelper.showRateDialogNotification(this,IntArray(0), Runnable {
            // Rate: shows the helper's rating bottom sheet over the root view.
            helper.rate_us_Bottomsheet (
                this,
                binding.root,
            )
        })
    }

    override fun onUpdateData(position: Int, value: Int) {
    }

    /**
     * Static state shared by every HomeActivity instance and by any code that reaches these fields
     * through the class.
     */
    companion object {

        /**
         * Set in each onCreate; reading it before the first onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var input: EditText

        /**
         * Points into text_layout, which onResume attaches to the screen.
         */
        lateinit var output: TextView

        /**
         * Adapter of the history list, replaced on each resume and each list rebuild.
         */
        var mainhistoryadapter: CalculationAdapter? = null
        /**
         * True while output shows the words from the words key. Every other key clears it, so the
         * next words press spells the value again.
         */
        var secondClick = false
        /**
         * Last evaluated value, NaN until the first evaluation. The words key, the operator keys
         * that reuse the answer, and history saves all read it.
         */
        @JvmField var result = Double.NaN
        /**
         * Copied from the Update extra in onActivityResult.
         */
        var update = ""

        /**
         * Shows a numeric string with as many fraction digits as it was given: with ',' as the
         * separator, "3,25" has 2 digits after ',' and 3.25 is formatted with up to 2. Values of
         * magnitude 1e20 or more are shown as given, and text that is not a number is shown with
         * '.' turned into the separator.
         */
        fun setResult(data: String) {
            var itr = 0

            if (data.toString().contains(NumberFormatter.decimalSeparatorSymbol)) {
                itr = data.toString()
                    .substring(data.toString().indexOf(NumberFormatter.decimalSeparatorSymbol) + 1)
                    .length
            }
            val rawNumber = data.replace(NumberFormatter.decimalSeparatorSymbol, ".")
            if (rawNumber.isNotEmpty() && rawNumber.toDoubleOrNull() != null && (rawNumber.toDouble() >= 1e+20 || rawNumber.toDouble() <= -1e+20)) {

                output.text = data.toString()
            } else {
                if (rawNumber.toDoubleOrNull() != null) output.text = getNumberFormat(itr).format(
                    rawNumber.replace(NumberFormatter.decimalSeparatorSymbol, ".").toDouble()
                )
                else output.text = rawNumber.replace(".", NumberFormatter.decimalSeparatorSymbol)
            }
        }

        /**
         * Uses no fraction digits and always shows the separator: 1234.56 rounds half-even to 1235
         * and prints as "1,235." with ',' grouping and '.' decimal symbols. Values of magnitude
         * 1e20 or more print in Double's own form, e.g. 1.0E20.
         */
        fun setResult(data: Double) {
            if ((data >= 1e+20) or (data <= -1e+20)) {

                output.text = data.toString()
            } else {
                output.text = Companion.getNumberFormat(0).format(data)
            }
        }

        /**
         * Groups digits in threes, with at least one integer digit, at most decimalScale fraction
         * digits and a separator that is always shown. When NumberFormatter uses ',' for decimals,
         * the symbols switch to ',' decimal and '.' grouping; otherwise the default locale's
         * symbols stay.
         */
        private fun getNumberFormat(decimalScale: Int): DecimalFormat {
            val df = DecimalFormat()
            df.isGroupingUsed = true
            df.groupingSize = 3
            df.minimumIntegerDigits = 1
            df.maximumFractionDigits = decimalScale
            df.isDecimalSeparatorAlwaysShown = true
            if (NumberFormatter.decimalSeparatorSymbol
                == ","
            ) {
                val symbols =
                    DecimalFormatSymbols()
                symbols.decimalSeparator = ','
                symbols.groupingSeparator = '.'
                df.decimalFormatSymbols = symbols
            }
            return df
        }


        /**
         * Inflates R.xml.preferences for the given root key.
         */
        private class SettingsContent : PreferenceFragmentCompat() {
            override fun onCreatePreferences(
                savedInstanceState: Bundle?,
                rootKey: String?,
            ) {
                setPreferencesFromResource(R.xml.preferences, rootKey)
            }
        }
    }
}
