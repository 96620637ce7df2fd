package com.mirovik.calculatorplus.Activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Calculations.Words
import com.mirovik.calculatorplus.Helpers.Currency.Currency
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.NumberToWordsConverter
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.SingleClickListener
import com.mirovik.calculatorplus.Helpers.TransUpdateApp
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.adapter.CalculationAdapter
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.databinding.HomeScreenBinding
import com.mirovik.calculatorplus.model.DataModel
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.dortavan.MyAd
import java.util.ArrayList
import java.util.regex.Pattern
import kotlin.text.Regex

/**
 * Main calculator screen: builds the expression in input, shows the live result in output and
 * stores finished calculations through DataBaseHelper.
 */
class HomeActivity : AppCompatActivity(), UpdateDataInterface, ShowSnackbarInterface {
    private lateinit var binding: HomeScreenBinding
    /**
     * When true, every change to input refreshes the result display from the text watcher.
     */
    var iseuqaldataInsert: Boolean = false
    private var myAds: ArrayList<MyAd>?=null
    private lateinit var adContainerView: RelativeLayout
    private lateinit var drawer_layout: RelativeLayout
    private lateinit var views: View

    private lateinit var recycler_View: RecyclerView


    var subitemList: ArrayList<DataModel>? = null


    var historyList: ArrayList<DataModel>? = null
    var mDatabase: DataBaseHelper? = null

    @JvmField
    var lastOutput: String? = null
    lateinit var history: RelativeLayout
    lateinit var reverse: RelativeLayout
    lateinit var history_erase: RelativeLayout

    private var isScientific = false
    private val broadCastReceiver = BroadCastReceiver()

    private lateinit var relativeImgMenu: RelativeLayout
    lateinit var button_1: AppCompatButton
    lateinit var button_2: AppCompatButton
    lateinit var button_3: AppCompatButton
    lateinit var button_4: AppCompatButton
    lateinit var button_5: AppCompatButton
    lateinit var button_6: AppCompatButton
    lateinit var button_7: AppCompatButton
    lateinit var button_8: AppCompatButton
    lateinit var button_9: AppCompatButton
    lateinit var button_0: AppCompatButton
    lateinit var button_dot: AppCompatButton
    lateinit var button_addition: AppCompatButton
    lateinit var button_subtraction: AppCompatButton
    lateinit var button_multiply: AppCompatButton
    lateinit var button_division: AppCompatButton
    lateinit var add_brackets_right: AppCompatButton
    lateinit var add_bracket_left: AppCompatButton
    lateinit var percent: AppCompatButton
    lateinit var button_equals: AppCompatButton
    /**
     * True while a finished result is shown; the next key either replaces it or builds on it.
     */
    var isreplaceans: Boolean = false

    /**
     * Tells the key handlers that the current operand may take a decimal separator again.
     */
    var addDotvalue = false
    private lateinit var relative_main: RelativeLayout

    private lateinit var audioManager: AudioManager
    private var sound_1 = 0
    private var sound_3 = 0
    private var sound_4 = 0
    private var sound_5 = 0
    private var error_sound = 0
    private var remove_sound = 0
    private var ac_sound = 0
    var alertDialog: AlertDialog? = null
    var isFirstTime = false
    /**
     * Set by '%' and '!'; together with iseuqalpress it makes the next key press only clear both
     * flags.
     */
    private var isPerecent = false
    var isequals = false
    var iseuqalpress = false
    val helper = Helper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Helper.SetLanguage(this)
        setTheme(R.style.AppTheme)
        binding = HomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        oneSignalDialogs()
        backPressed()

        val context = this@HomeActivity

        // The currency list is seeded with the default currencies only when nothing is stored yet.
        val tempList: ArrayList<Currency> = prefs.getTempList(context, SharedPref.CURRENCY_LIST)
        if (tempList.size == 0 && tempList.isEmpty()) {
            prefs.saveTempList(context, Helper.CURRENCIES, SharedPref.CURRENCY_LIST)
        }
        // The remote ad list is read one second after creation, so myAds stays null until then.
        Handler().postDelayed(Runnable {
            myAds = RemoteData.getMOtherAppGetSet();
        }, 1000)
        updateWidget()
        // The action string must match the sender's action exactly, spelling included.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(broadCastReceiver, IntentFilter("DELTE ITEM"))
        TransUpdateApp(this)
        val sharedPref = SharedPref.newInstance(context)
        sharedPref.putString("activity", "FromHomeActivity")
        val inflater = LayoutInflater.from(context)
        views = inflater.inflate(R.layout.text_layout, null)
        // input is found in the activity layout, while output comes from the separately inflated
        // text_layout.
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
        // Long press is disabled so the system selection menu does not open over the calculator
        // input.
        input.isLongClickable = false
        audioManager = this.getSystemService(AUDIO_SERVICE) as AudioManager
        val maxStreams = 10
        val streamType: Int = AudioManager.STREAM_MUSIC
        val srcQuality = 0
        // Up to 10 sounds can overlap on the music stream; the quality argument is 0.
        soundPool = SoundPool(maxStreams, streamType, srcQuality)
        soundPool.setOnLoadCompleteListener(SoundLoadListener())

        // Sound ids are only valid once loading finishes, which SoundLoadListener is told about.
        sound_1 = soundPool.load(context, R.raw.sound_1, 1)
        sound_3 = soundPool.load(context, R.raw.sound_3, 1)
        sound_4 = soundPool.load(context, R.raw.sound_4, 1)
        sound_5 = soundPool.load(context, R.raw.sound_5, 1)
        error_sound =
            soundPool.load(context, R.raw.new_error_sound, 1)
        remove_sound =
            soundPool.load(context, R.raw.remove_sound, 1)
        ac_sound = soundPool.load(context, R.raw.ac_sound, 1)
        loadBannerAd()
        output.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                // The copy dialog only opens for an actual result, not for an empty, "Error" or
                // "NaN" output.
                if (!output.text.isNullOrEmpty() && !output.text.equals("Error") && !output.text.equals("NaN")) {
                    val builder = AlertDialog.Builder(this@HomeActivity)
                    view = LayoutInflater.from(this@HomeActivity)
                        .inflate(R.layout.copy_dialog, null)
                    builder.setView(view)
                    alertDialog = builder.create()

                    // A transparent window background lets the layout's own shape show.
                    alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
                    alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

                    alertDialog!!.setCanceledOnTouchOutside(true)
                    alertDialog!!.setCancelable(true)
                    // findViewById on the dialog only finds the copy layout's views after show()
                    // has attached its content.
                    alertDialog!!.show()

                    val linearLayout =
                        alertDialog!!.findViewById<LinearLayout>(R.id.linear_cancel)!!
                    val linearLayoutYes = alertDialog!!.findViewById<LinearLayout>(R.id.linear_yes)!!
                    val copy_title = alertDialog!!.findViewById<TextView>(R.id.txt_copytext)!!
                    val cancel_txt = alertDialog!!.findViewById<TextView>(R.id.txt_cancel)!!
                    val yes_txt = alertDialog!!.findViewById<TextView>(R.id.txt_input_size)!!
                    yes_txt.setTextTheme()
                    cancel_txt.setTextTheme()
                    // The dialog title shows the value that will be copied.
                    copy_title.setText(output.text)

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
        // Keep-screen-on is enabled only when the stored setting is 1; any other value clears the
        // flag.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        relativeImgMenu.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this, "ho_set")
            startActivity(Intent(this@HomeActivity, SettingActivity::class.java))
        }
        // input comes from the on-screen buttons, so the soft keyboard stays hidden
        input.setShowSoftInputOnFocus(false)
        // The database helper is created before the erase handler below, which dereferences it
        // with !!.
        mDatabase = DataBaseHelper(context, null)
        history_erase.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {

                val dialog: Dialog =
                    Dialog(this@HomeActivity, R.style.AlertDialogCustom)
                // The dialog can only be closed through its two buttons.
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

                    // Only dates whose entries still have flag 0 are fetched, and each entry is
                    // marked with updatehistory(id, 1) rather than removed here.
                    dataList =
                        mDatabase?.DateListWithDelete(0)!!
                    for (x in dataList.indices) {
                        subitemList =
                            mDatabase!!.getDateWiseDataDelete(dataList[x], 0)

                        for (a in subitemList!!.indices) {
                            mDatabase!!.updatehistory(
                                (subitemList as ArrayList<DataModel>)[a].id,
                                1
                            )
                        }
                    }

                    // The shared adapter is refreshed before the lists are cleared, and only if
                    // one has been set.
                    mainhistoryadapter?.notifyDataSetChanged()
                    dataList.clear()
                    historyList?.clear()
                    subitemList?.clear()

                    dialog!!.dismiss()

                    // The list is queried again after marking, so the erase icon reflects what is
                    // actually left.
                    if (mDatabase?.DateListWithDelete(0)!!.size > 0) {
                        history_erase.visibility = View.VISIBLE
                    } else {
                        history_erase.visibility = View.GONE
                        // With the history emptied, live result updates are turned on again.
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
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // The remove key shows a backspace glyph while there is text and "AC" once the
                    // field is empty; the tap handler picks its sound from this label.
                    removeButton.text = "⌫"
                    // Every non-empty edit moves the cursor to the end.
                    input.setSelection(input.text.length)

                    // The live result only refreshes once an operator, bracket or backspace has
                    // set this flag.
                    if (iseuqaldataInsert) {
                        updateResultDisplay()
                    }
                } else {

                    removeButton.text = "AC"
                }


            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, aft: Int) {
                beforeTextLength = s.length

            }

            override fun afterTextChanged(s: Editable) {
                try {
                    if (s.isEmpty()) {
                        return
                    } else {
                        // Grouping is only reapplied while the format setting is 0; other settings
                        // leave the typed text as it is.
                        if (prefs.getInt("select_formate_position", 0) == 0) {
                            if (s.toString().isNotEmpty()) {
                                // The watcher detaches itself before rewriting the text and
                                // reattaches afterwards; without that, input.setText below would
                                // fire this callback again and recurse.
                                input.removeTextChangedListener(this)
                                try {
                                    var inputValue = s.toString()
                                    var passedValue = helper.formatstring(
                                        inputValue,
                                        prefs.getInt("select_formate_position", 0)
                                    )

                                    // A token passes through unchanged only if it equals one of
                                    // these strings exactly; every other token is treated as a
                                    // number and sent through the digit formatter.
                                    val operators = listOf("+", "-", "×", "÷", "%", "(", "!", "^", ")", "√", "π", "sin(", "tan(", "sin⁻¹(", "cos⁻¹(", "tan⁻¹(", "cos(", "log(", "ln(")

                                    // Operators and numbers are split apart so that only the
                                    // numeric runs are regrouped, e.g. "1234+5678" is rebuilt
                                    // token by token as formatted "1234", "+", formatted "5678".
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

                                    // The held result is reset before the rebuilt text is put
                                    // back, so the display does not keep a value from the previous
                                    // text.
                                    result = 0.0
                                    showResult()

                                    input.setText(finalValue)

                                    // Setting the text moves the cursor, so it is pushed back to
                                    // the end after every rewrite.
                                    input.setSelection(input.text.length)
                                    setCount(false)

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Reattached outside the inner try, so a failure while formatting
                                // never leaves the watcher switched off.
                                input.addTextChangedListener(this)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binding.relMoreScientific.setOnClickListener {
            // The scientific rows are shown or hidden together; the arrow turns 180 degrees when
            // open and back to 360 when closed.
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

        // Toggling degree/radian mode resets the words toggle first.
        binding.buttonRad!!.setOnClickListener {
            secondClick = false
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            toggleDegreeMode()
            setVisibilityGone()
        }
        binding.buttonInv!!.setOnClickListener {
            secondClick = false

            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            invButton()
            setVisibilityGone()
        }
        binding.buttonSin!!.setOnClickListener {
            // Arguments are the normal function, its inverse form and the tag passed along with
            // them.
            clickScientific("sin(", "sin⁻¹(", "SIN")
        }
        binding.buttonCos!!.setOnClickListener {
            clickScientific("cos(", "cos⁻¹(", "COS")
        }

        binding.buttonTan!!.setOnClickListener {
            clickScientific("tan(", "tan⁻¹(", "TAN")

        }
        binding.buttonRoot!!.setOnClickListener {
            // The root key's second form is "^2" rather than a bracketed function.
            clickScientific("√", "^2", "ROOT")

        }
        binding.buttonEx!!.setOnClickListener {
            clickScientific("ln(", "exp(", "LN")

        }
        binding.buttonLog!!.setOnClickListener {
            clickScientific("log(", "10^", "LOG")
        }
        binding.buttonE!!.setOnClickListener {
            secondClick = false
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            // 'e' follows the same guard as the digit keys: refused after a trailing '%' unless
            // brackets are present or equals was just pressed.
            if (input.text.toString().isEmpty() || (input.text.toString().last() != '%' || input.text.toString()
                    .contains('(') || input.text.toString().contains(')') || iseuqalpress)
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
                        input.setText("e")
                        output.text = ""
                        input.setSelection(input.text.length)
                        setVisibilityGone()

                    } else {
                        updateDisplay("e")
                    }
                    isequals = false
                    isFirstTime = false
                    setVisibilityGone()
                }
            }

        }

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
                    // Sound follows the music stream level as a 0..1 fraction, e.g. 5 of 15 steps
                    // plays at about 0.33.
                    val volume = actualVolume / maxVolume
                    val ringerMode = audioManager.ringerMode
                    // Key sounds only play in normal ringer mode, never on silent or vibrate.
                    if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        soundPool.play(remove_sound, volume, volume, 1, 0, 1f)
                    }
                }

                if (!output.text.isNullOrEmpty() && output.text.contains(".") && output.text.length < 13) {

                } else if (output.text.isNullOrEmpty() || output.text.length >= 13) {
                    setVisibilityGone()
                }
                if (result.isNaN()) {
                    output.text = ""
                    setVisibilityGone()
                }
                // Clearing the text lets the next operand take a dot again.
                addDotvalue = true
                secondClick = false
                input.setText("")
                output.text = ""
                isequals = false
                isFirstTime = false
                isreplaceans = false
                // Returning false leaves the long press unconsumed, so the tap listener also runs
                // on release, now against an empty input.
                return false
            }
        })


        removeButton.setOnClickListener {
            secondClick = false
            addDotvalue = true
            // A deletion also turns on live result updates in the text watcher.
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
                    // The label decides the sound: "AC" when the field was already empty, the
                    // backspace sound otherwise.
                    if (removeButton.text.toString() == "AC") {
                        soundPool.play(ac_sound, volume, volume, 1, 0, 1f)
                    } else {
                        soundPool.play(remove_sound, volume, volume, 1, 0, 1f)
                    }

                }
            }
            // Backspace runs after the sound, so the label checked above reflects the text before
            // deletion.
            backspaceButton()
            // Once the last character is gone the result row is emptied as well.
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

        binding.button00.setOnClickListener {
            secondClick = false
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            soundonClick()
            // Unlike the single digits, 00 is also refused right after '('.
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
                        // Looks at the last two characters, or the whole text when it is two
                        // characters or fewer, to catch a lone zero that follows an operator or
                        // bracket.
                        val previousCharacters: CharSequence = if (input.text.length > 2) {
                            input.text.subSequence(input.text.length - 2, input.text.length)

                        } else {
                            input.text
                        }
                        val sign = previousCharacters.toString()

                        // A zero that already stands right after an operator, '(', '!' or 'π' may
                        // not be padded with more zeros, e.g. "12+0" stays "12+0".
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
                            // Returning here also skips doubleZeroClick and the flag resets below.
                            return@setOnClickListener
                        } else {
                            updateDisplay("00")
                        }
                    }
                    doubleZeroClick()
                    isequals = false
                    isFirstTime = false
                    setVisibilityGone()
                }
            }
        }


        button_0.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()
                // Digits are accepted unless the text ends in '%' with no bracket anywhere and
                // equals was not just pressed; in that case the key does nothing.
                if (input.text.toString()
                        .isEmpty() || (input.text.toString()
                        .last() != '%' || input.text.toString()
                        .contains('(') || input.text.toString()
                        .contains(')') || iseuqalpress)
                ) {
                    // Right after equals on a percent expression, the first key press only clears
                    // both flags and enters nothing.
                    if (iseuqalpress && isPerecent) {
                        isPerecent = false
                        iseuqalpress = false
                    } else {
                        if (iseuqalpress) {
                            iseuqalpress = false
                        }
                        // After a result is shown, a digit starts a fresh expression instead of
                        // appending to the old one.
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

                            // Same leading-zero rule as the 00 key: "5×0" followed by 0 stays
                            // "5×0".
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
                                // Returning here also skips zeroClick and the flag resets below.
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

        button_1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                secondClick = false
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                soundonClick()

                // Same guard as the other digit keys: nothing is entered after a trailing '%'
                // unless brackets are present or equals was just pressed.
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
                        // The digit replaces the previous expression and the old result is
                        // cleared.
                        if (isreplaceans) {
                            isreplaceans = false
                            input.setText("1")
                            input.setSelection(input.text.length)
                            output.text = ""
                            setVisibilityGone()

                        } else {
                            updateDisplay("1")
                        }
                        isequals = false
                        isFirstTime = false
                        setVisibilityGone()
                    }
                }
            }
        })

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
                        val input = input.text.toString().trim()
                        // Only the last operand decides whether a dot may be added, e.g. "1.5+2"
                        // still accepts a dot because "2" has none.
                        val values = splitByOperators(input)
                        val sizeOfLastArray = values.size
                        // With no operand there is nothing to index, so the key returns before
                        // reading the last element.
                        if (values.equals("") || values.size == 0) {
                            return
                        }
                        val countDots: Int = countDots(values[sizeOfLastArray - 1])
                        countCommas(values[sizeOfLastArray - 1])
                        // A second dot in the same operand is refused.
                        if (countDots == 0) {
                            dotClick(".")
                        }
                    }
                }
            }
        })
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
                        // The bracket is inserted at the cursor, not at the end.
                        index = input.selectionStart
                        // Brackets are counted over the whole trimmed text, not just the part
                        // before the cursor.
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
                        // A closing bracket needs an opening one somewhere and must not follow an
                        // operator or '(', e.g. "(5+" gets no ')'.
                        if (input.text.toString().contains("(")) {
                            if (!(input.text.last() == '-' || input.text.last() == '+' || input.text.last() == '^' || input.text.last() == '÷' || input.text.last() == '×' || input.text.last() == '(')) {
                                // Nothing is inserted once the counts match, e.g. "(5)" stays as
                                // is, but the flags below are still reset.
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
                        // The bracket is inserted first; if the previous answer is being replaced,
                        // the whole text is then overwritten with a single "(".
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
            isPerecent = true
            // After a result, '%' is appended to the formatted result instead of to the typed
            // expression.
            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "%")
                    input.setSelection(input.text.length)
                    setVisibilityGone()
                } else {
                    // An error result leaves nothing to take a percent of, so the field is
                    // emptied.
                    if (output.text.toString() == "Error") {
                        input.setText("")
                        input.setSelection(input.text.length)
                        setVisibilityGone()
                    } else {
                        // The result is reformatted from the held double with the current format
                        // and precision settings before being reused as input.
                        output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))
                        // An infinite result is not carried forward; the field is emptied instead.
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
                    // Cursor somewhere inside the text: '%' goes in only when neither the
                    // character after the cursor nor the one before it is an operator, '!', 'π',
                    // '^' or '%'.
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
                                input.setText(this)
                                input.setSelection(input.text.lastIndex + 1)
                            }
                        }
                    } else if (input.selectionStart == 0) {
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != '%'
                        ) {
                            input.setText("%" + input.text)
                        }
                    } else {
                        // A text that is just "-" or "." cannot take a percent and is cleared
                        // instead.
                        if (!(input.text.toString() == "-" || input.text.toString() == ".")) {
                            if (input.selectionStart == input.text.toString().length) {
                                // Cursor at the end: a trailing operator, '!', '^', '%' or
                                // separator is swapped for '%', e.g. "50+" becomes "50%".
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
                                        // Dropping the trailing separator lets the next operand
                                        // take a dot again.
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
                                        // Any other trailing character, such as a digit, gets '%'
                                        // inserted at the cursor.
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

                // Runs after the cursor-based insertion above, so with a pending result the text
                // is replaced again by the result or the input followed by '%'.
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
                    // After an error the sign key starts a new negative number.
                    if (output.text.toString() == "Error") {
                        input.setText("-")
                        input.setSelection(input.text.toString().trim().length)

                        setVisibilityGone()
                    } else {
                        output.text= helper.getFormattedDigits(this,result,prefs.getInt("select_formate_position",0),prefs.getInt("select_Limit_presesure",1))

                        // A negative result is carried over as it is; a positive one gets a
                        // leading minus.
                        if (output.text.toString() != "∞") {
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
                        CalculateExpression()
                    }
                }
            } else {
                // Without a pending result the sign of the typed expression is toggled by
                // changeSign.
                input.setText(changeSign(input.text.toString().trim()))
                input.setSelection(input.text.toString().trim().lastIndex + 1)
                input.requestFocus()
            }
        }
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
                    // With an empty result, π is appended to the current input.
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
                            // The result is reused as the left-hand value, e.g. a result of 3
                            // gives "3π".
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
                    // Cursor inside the text: '^' is inserted only when both neighbours of the
                    // cursor are plain operands, not operators, '!', 'π' or a dot.
                    if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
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
                        // Cursor at the start: '^' is prepended unless the text already begins
                        // with an operator or a dot.
                        if (input.text.toString()[input.selectionStart] != '+' && input.text.toString()[input.selectionStart] != '-' && input.text.toString()[input.selectionStart] != '×' && input.text.toString()[input.selectionStart] != '÷' && input.text.toString()[input.selectionStart] != '%' && input.text.toString()[input.selectionStart] != '!' && input.text.toString()[input.selectionStart] != '^' && input.text.toString()[input.selectionStart] != 'π' && input.text.toString()[input.selectionStart] != '.'
                        ) {
                            input.setText("^" + input.text)
                            addDotvalue = true

                            CalculateExpression()

                        }
                    } else {
                        if (!(input.text.toString() == "-" || input.text.toString() == ".")) {
                            if (input.selectionStart == input.text.toString().length) {
                                // Cursor at the end: most trailing operators are swapped for '^',
                                // e.g. "2×" becomes "2^".
                                when (input.text.last()) {
                                    '+' -> {
                                        if (input.text.toString().length >= 2) {
                                            // A '+' that follows π is dropped without adding '^',
                                            // e.g. "π+" becomes "π".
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
                                        // A minus right after a bracket is dropped without adding
                                        // '^', e.g. "(-" becomes "(".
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
                                                // After π the trailing operator is only removed, so
                                                // "π-" becomes "π" rather than "π^".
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
                                        if (prefs.getInt("select_formate_position", 0) == 1) {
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
                                        // After '(' nothing is appended; the text is only set
                                        // again and the cursor moved to the end.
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
                                        // A trailing digit or other operand gets '^' at the
                                        // cursor.
                                        val selectionStart = input.selectionStart
                                        input.text.insert(selectionStart, "^").toString()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                }
                                // The expression is re-evaluated after every end-of-text edit.
                                CalculateExpression()
                            }
                        } else {
                            // A lone "-" or "." is cleared instead of taking '^'.
                            input.text.clear()
                            addDotvalue = true
                        }
                    }
                }
            }

        }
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
            // Sets the same flag as the percent key, so the next digit after equals is consumed
            // only to clear it.
            isPerecent = true
            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "!")
                    input.setSelection(input.text.length)
                    setVisibilityGone()
                } else {
                    // '!' is applied to the formatted result unless the result is an error or
                    // infinite.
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
                    // Cursor inside the text: '!' goes in only when neither neighbour of the
                    // cursor is an operator, 'π', '^' or '!'.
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
                                // Cursor at the end: a trailing operator is swapped for '!', e.g.
                                // "5+" becomes "5!"; after π the operator is only removed.
                                when (input.text.last()) {
                                    '+' ->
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
                                        // A trailing π is removed and no '!' is added, e.g. "2π"
                                        // becomes "2".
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
                                        // A trailing digit gets '!' at the cursor.
                                        val selectionStart = input.selectionStart
                                        input.text.insert(selectionStart, "!").toString()
                                        setVisibilityGone()
                                    }
                                }
                            }
                        } else {
                            // A lone "-" or "." is cleared and the output emptied.
                            input.text.clear()
                            output.text = ""
                            addDotvalue = true
                        }
                    }
                }
            }
        }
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
            // After a result, the formatted result becomes the left operand, e.g. a result of 8
            // gives "8÷".
            if (isreplaceans) {
                isreplaceans = false
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "÷")
                    input.setSelection(input.text.length)
                    setVisibilityGone()
                } else {
                    if (output.text.toString() != "Error") {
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
                    // Cursor inside the text: '÷' is inserted only between two plain operands,
                    // never next to another operator, '!', 'π', '^' or a dot.
                    if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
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
                        // Cursor at the start: '÷' is prepended unless the text already begins
                        // with an operator or a dot.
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
                                // Cursor at the end: a trailing operator is replaced rather than
                                // doubled, e.g. "9×" becomes "9÷".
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
                                        // A minus right after a bracket is dropped without adding
                                        // '÷', e.g. "5×(-" becomes "5×(".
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
                                        // A trailing ∞ is removed and no '÷' is added.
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
                                        // After '(' no divider is added.
                                        val data = "" + input.text
                                        input.setText(data)
                                        input.setSelection(input.text.lastIndex + 1)
                                        input.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    else -> {
                                        // A trailing digit gets '÷' at the cursor.
                                        val selectionStart = input.selectionStart
                                        input.text.insert(selectionStart, "÷").toString()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                }
                                CalculateExpression()
                            }
                        } else {
                            // A lone "-" or "." is cleared instead of taking '÷'.
                            input.text.clear()
                            addDotvalue = true
                        }
                    }
                }
            }
        }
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
                // With no result to carry, '×' is appended to the current input and the expression
                // evaluated.
                if (output.text.isNullOrEmpty()) {
                    input.setText(input.text.toString() + "×")
                    input.setSelection(input.text.length)
                    setVisibilityGone()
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
                    // Cursor inside the text: '×' is inserted only between two plain operands.
                    if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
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
                                    // Cursor at the end: a trailing operator is replaced, e.g.
                                    // "4-" becomes "4×"; a minus after a bracket is only removed.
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
                                                    ) + "+")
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
                                            // After '(' no multiplier is added.
                                            val data = "" + input.text
                                            input.setText(data)
                                            input.setSelection(input.text.lastIndex + 1)
                                            input.requestFocus()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                        else -> {
                                            // A trailing digit gets '×' at the cursor.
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
            // On empty input the minus starts a negative number instead of acting as an operator.
            if (input.text.length == 0) {
                input.setText("-")
                input.setSelection(input.text.lastIndex + 1)
                input.requestFocus()
                addDotvalue = true
                // A text that is only a sign is not evaluated.
                if (!isSign(input.text.toString())) {
                    CalculateExpression()
                }
            } else {
                // Cursor at the start: a leading minus is prepended before the rest of the handler
                // runs.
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
                        // After a result, the formatted result followed by '-' becomes the new
                        // input; after an error the field is emptied.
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
                        // Cursor inside the text: '-' is inserted only between two plain operands.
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
                            // A lone "." is cleared rather than followed by a minus.
                            if (input.text.toString() == ".") {
                                input.text.clear()
                                addDotvalue = true
                            } else {
                                if (input.selectionStart == input.text.toString().length) {
                                    // Cursor at the end: a trailing operator, including another
                                    // minus, is replaced, so "5--" cannot be entered this way.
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
                                                // The trailing separator is swapped for '-' and any
                                                // run of minuses collapsed by
                                                // replaceConsecutiveMinuses.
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
                                            // A trailing digit gets '-' at the cursor.
                                            val selectionStart = input.selectionStart
                                            input.text.insert(selectionStart, "-").toString()
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }
                                    }
                                    // Evaluation is skipped while the text is only a sign.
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
            // An empty input also clears a stale result.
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
                    // After a result, the formatted result followed by '+' becomes the new input;
                    // after an error the field is emptied.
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
                    // Cursor inside the text: '+' is also refused next to a bracket, unlike the
                    // other binary operators.
                    if (input.selectionStart != 0 && input.selectionEnd != input.text.length) {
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
                        // Cursor at the start: '+' is prepended unless the text begins with an
                        // operator, a bracket or a dot.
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
                                // Cursor at the end: a trailing operator is replaced, e.g. "6÷"
                                // becomes "6+"; a minus after a bracket is only removed.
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
                                            // The trailing separator is swapped for '+' and
                                            // repeated signs collapsed by replaceConsecutiveSigns.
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
                                         // After '(' no '+' is added.
                                         val data = "" + input.text
                                         input.setText(data)
                                         input.setSelection(input.text.lastIndex + 1)
                                         input.requestFocus()
                                         addDotvalue = true
                                         setVisibilityGone()
                                    }

                                    else -> {
                                        // A trailing digit gets '+' at the cursor.
                                        val selectionStart = input.selectionStart
                                        input.text.insert(selectionStart, "+").toString()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                }
                                CalculateExpression()
                            }
                        } else {
                            // A lone "-" or "." is cleared instead of taking '+'.
                            input.text.clear()
                            addDotvalue = true
                        }
                    }
                }
            }
        }

        button_equals.setOnClickListener{
            FEvents().clickMainCategoryEvent(this, "ho_sccal_equals")
            // Marks that equals was pressed; the next digit or operator key checks and clears this
            // flag.
            iseuqalpress = true

            if (isPerecent) {
                isPerecent = false
            }
            // A lone minus or a trailing dot or comma is trimmed before evaluating, e.g. "12."
            // becomes "12".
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
            var value2 = ""
            // substring(0, 0) is always empty, so this is the input with its first character
            // dropped, e.g. "-5+3" becomes "5+3".
            value2 = if (!(input.text.toString().isNullOrEmpty()
                    ) && (input.text.toString()
                    .startsWith("-"))
            ) {
                val value1 = input.text.toString().substring(0, 0)
                "$value1${input.text.toString().substring(1)}"
            } else {
                input.text.toString()
            }
            // Evaluation is skipped for an empty expression or one that ends in + - × or ÷, e.g.
            // "5+" is left unevaluated.
            if (value2.isNotEmpty() && isSignedMinusEqual(value2) && !value2.matches(Regex(".*[+\\-×÷]$"))) {
                equal_click()
            }
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            if (prefs.getInt("select_on", 1) == 1) {
                // The error sound is chosen from the text the evaluation left in the output view.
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
            // A NaN result means nothing could be evaluated, so the result row is hidden.
            if (result.isNaN()) {
                setVisibilityGone()
            }
            // The counter is only incremented while it is 3 or less, so it settles at 4 and stays
            // there.
            var _is_firsttime = prefs.getInt("is_firsttime", 0)
            if (_is_firsttime <= 3) {
                _is_firsttime++
                prefs.putInt("is_firsttime", _is_firsttime)
            }
            // The rate prompt fires once, on the equals press that brings the counter to 2.
            if (_is_firsttime == 2) {
                showRateApp()
            }
        }
        binding.relMoretools!!.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this@HomeActivity, "ho_tools")
            startActivity(Intent(this@HomeActivity, ToolBoxActivity::class.java))

        }

        history.setOnClickListener {
            var fEvents = FEvents()
            fEvents.clickMainCategoryEvent(this@HomeActivity, "ho_history")
            // The history screen is started for a result with request code 101; the result handler
            // has to check the same code.
            startActivityForResult(Intent(this@HomeActivity, HistoryActivity::class.java), 101)
        }
        reverse.setOnClickListener(View.OnClickListener {
            try {
                var fEvents = FEvents()
                fEvents.clickMainCategoryEvent(this@HomeActivity, "ho_aiw")
                // Nothing to convert when both the output and the last stored output are empty.
                if (output.text.isNullOrEmpty() && lastOutput.isNullOrEmpty()) return@OnClickListener
                // Each press toggles between showing the result in words and clearing the output;
                // secondClick holds which state is current.
                if (secondClick) {
                    secondClick = false
                    output.text = ""
                } else {
                    secondClick = true
                    // With precision setting 0 the result is rounded to one decimal before
                    // conversion, e.g. 2.46 becomes 2.5.
                    if (prefs.getInt("select_Limit_presesure", 1) == 0) {
                        val format = String.format("%.1f", result)
                        result = format.toDouble()
                    }
                    // The word format setting picks between Words and NumberToWordsConverter; 0
                    // selects Words.
                    var option = prefs.getInt(SharedPref.WORDFORMAT, 0)
                    if (result.toString().contains(".") || result.toString()
                            .contains(",")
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
                e.printStackTrace()
            }
        })


    }

    companion object {

        /**
         * Held in the companion so other classes can reach the current input field.
         */
        lateinit var input: EditText

        /**
         * Held in the companion so other classes can reach the result view.
         */
        lateinit var output: TextView

        var mainhistoryadapter: CalculationAdapter? = null
        /**
         * True while output shows the result in words.
         */
        var secondClick = false
        /**
         * NaN until something has been evaluated; handlers treat NaN as having no result to show.
         */
        var result = Double.NaN
    }
}
