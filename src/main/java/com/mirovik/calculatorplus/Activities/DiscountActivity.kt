/*
 * Runs a discount calculator screen whose two fields, original price and discount percentage, are
 * filled only from an on-screen keypad. Each key press edits a raw digit string for whichever
 * field has focus, formats it and writes it into that field. The write fires the text watcher,
 * which recolours the fields and recomputes the discounted price and the saved amount. Stored
 * preferences decide key sounds, vibration, keypad text size, cursor colour and keep-screen-on;
 * onResume applies most of these again so that changes made elsewhere show on return. The sound
 * pool is loaded in onCreate and released in onDestroy.
 */
package com.mirovik.calculatorplus.Activities

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.TouchAnimation
import com.mirovik.calculatorplus.Helpers.Utils
import com.mirovik.calculatorplus.Helpers.setBackgroundButtonTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.databinding.ActivityDiscountBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref

/**
 * Acts as its own text watcher for both fields and as the click listener for every keypad button,
 * so a single onClick branches on the view id.
 */
class DiscountActivity : AppCompatActivity(), TextWatcher, View.OnClickListener {


    /**
     * Assigned in onCreate and read on each key press to scale sound volume to the current music
     * stream level.
     */
    private lateinit var audioManager: AudioManager
    /**
     * Holds the last computed ratio of current to maximum music volume, from 0 to 1, and is
     * recomputed before every sound.
     */
    private var volume = 0f
    /**
     * Sample ids returned by SoundPool.load; onClick picks one of these from the stored sound
     * position.
     */
    private var sound_1: Int = 0
    private var sound_3:Int=0
    private var sound_4:Int=0
    private var sound_5:Int=0
    private var remove_sound: Int = 0
    private var ac_sound: Int = 0
    lateinit var soundPool: SoundPool
    lateinit var binding: ActivityDiscountBinding
    /**
     * Raw, unformatted digits typed into the price field. The field itself shows the formatted
     * version, so backspace and append work on this string and never on the field text.
     */
    private var input: String = ""
    /**
     * Raw digits for the percentage field, kept the same way as input.
     */
    private var inputDiscount: String = ""
    /**
     * Built lazily on first use, which happens in onCreate when the haptic flags are read.
     */
    val prefs: SharedPref by lazy {
        SharedPref.newInstance(this)
    }
    /**
     * Formats the raw digit strings before they are shown in the fields.
     */
    var helper: Helper = Helper()
    /**
     * Sets up the layout, back handling, banner, sounds, field focus and listeners; keypad text
     * size and cursor colour are left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backPressed()
        // A banner is shown only when remote config allows it for this screen. Network type 9
        // picks the banner kind from the per-screen type (1 or 2), types 1 and 2 pick it directly,
        // and any other value shows none.
        if (RemoteData.checkLoadAds(
                this,
                RemoteData.BN15_DISCOUNT_CALCULATOR_SCREEN_BANNER
            )
        ) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.BN15_DISCOUNT_CALCULATOR_SCREEN_BANNER_TYPE == 1) {
                    AdsHelper.DetailedBanner(binding.adViewContainer, this)
                } else if (RemoteData.BN15_DISCOUNT_CALCULATOR_SCREEN_BANNER_TYPE == 2) {
                    AdsHelper.adxBanner(binding.adViewContainer, this)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.DetailedBanner(binding.adViewContainer, this)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(binding.adViewContainer, this)
            }
        }
        // Goes through the dispatcher so the header back button takes the same path as the system
        // back gesture, which runs the callback registered in backPressed.
        binding.btnBackHistory.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        audioManager =
            getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // At most 10 streams can play at once; the load listener is empty, so nothing waits for
        // samples to finish loading.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        soundPool.setOnLoadCompleteListener { soundPool, sampleId, status -> }
        // Each load returns an id that soundPool.play needs later; the priority argument is 1 for
        // every sample.
        sound_1 = soundPool.load(this, R.raw.sound_1, 1)
        sound_3 =soundPool.load(this, R.raw.sound_3, 1)
        sound_4 =soundPool.load(this, R.raw.sound_4, 1)
        sound_5 =soundPool.load(this, R.raw.sound_5, 1)
        remove_sound = soundPool.load(this, R.raw.remove_sound, 1)
        ac_sound = soundPool.load(this, R.raw.ac_sound, 1)

        // Focus decides which field the keypad edits, so the price field is the starting target.
        binding.etOriginalPrice.requestFocus() // Focus on the first EditText

        setTextTheme(binding.etOriginalPrice)
        // Input comes from the in-app keypad, so the soft keyboard stays hidden
        binding.etOriginalPrice.showSoftInputOnFocus = false
        binding.etDiscountPercentage.showSoftInputOnFocus = false
        // Add a listener for changes in both EditTexts
        binding.etOriginalPrice.addTextChangedListener(this)
        binding.etDiscountPercentage.addTextChangedListener(this)
        // Tapping a field gives it the theme text colour and resets the other field to white text
        // with a gray hint, which shows the user where keypad input will go.
        binding.etOriginalPrice.setOnClickListener {
            setTextTheme(binding.etOriginalPrice)
            binding.etDiscountPercentage.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.ic_gray
                )
            )
            binding.etDiscountPercentage.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        }

        binding.etDiscountPercentage.setOnClickListener {
            binding.etOriginalPrice.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.ic_gray
                )
            )
            binding.etOriginalPrice.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            setTextTheme(binding.etDiscountPercentage)
        }
        // Copies any text the fields already hold into the raw strings so that the first key press
        // or backspace continues from it.
        input = binding.etOriginalPrice.text.toString()
        inputDiscount = binding.etDiscountPercentage.text.toString()

        // Every key shares the onClick below; digit and dot keys fall through to the branch that
        // appends the button label.
        binding.button00.setOnClickListener(this)
        binding.button0.setOnClickListener(this)
        binding.button1.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        binding.button3.setOnClickListener(this)
        binding.button4.setOnClickListener(this)
        binding.button5.setOnClickListener(this)
        binding.button6.setOnClickListener(this)
        binding.button7.setOnClickListener(this)
        binding.button8.setOnClickListener(this)
        binding.button9.setOnClickListener(this)
        binding.buttonDot.setOnClickListener(this)
        binding.buttonAc.setOnClickListener(this)
        binding.buttonRemove.setOnClickListener(this)

        // Each button gets its own TouchAnimation bound to that button.
        binding.button00.setOnTouchListener(TouchAnimation(binding.button00))
        binding.button0.setOnTouchListener(TouchAnimation(binding.button0))
        binding.button1.setOnTouchListener(TouchAnimation(binding.button1))
        binding.button2.setOnTouchListener(TouchAnimation(binding.button2))
        binding.button3.setOnTouchListener(TouchAnimation(binding.button3))
        binding.button4.setOnTouchListener(TouchAnimation(binding.button4))
        binding.button5.setOnTouchListener(TouchAnimation(binding.button5))
        binding.button6.setOnTouchListener(TouchAnimation(binding.button6))
        binding.button7.setOnTouchListener(TouchAnimation(binding.button7))
        binding.button8.setOnTouchListener(TouchAnimation(binding.button8))
        binding.button9.setOnTouchListener(TouchAnimation(binding.button9))
        binding.buttonDot.setOnTouchListener(TouchAnimation(binding.buttonDot))
        binding.buttonAc.setOnTouchListener(TouchAnimation(binding.buttonAc))
        binding.buttonRemove.setOnTouchListener(TouchAnimation(binding.buttonRemove))

        // Haptic feedback is set once here from the stored "vib" flag and is not refreshed in
        // onResume.
        binding.button00.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button0.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button1.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button2.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button3.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button4.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button5.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button6.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button7.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button8.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button9.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.buttonDot.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.buttonAc.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.buttonRemove.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)

    }

    /**
     * Reapplies theme, cursor colour, keypad text size and screen-on state on every resume.
     */
    override fun onResume() {
        super.onResume()
        setTheme()

        // From API 29 the cursor drawable is public, so it is tinted directly; older versions need
        // the reflection path in setCursorDrawableColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Q = 29
            val cursorDrawableColor = ContextCompat.getColor(this, getColor(this))

            // For 1st EditText
            val cursorDrawable1 = binding.etOriginalPrice.textCursorDrawable
            // mutate gives this field its own drawable state, so the tint does not spread to other
            // views that share the same drawable.
            cursorDrawable1?.mutate()?.setColorFilter(cursorDrawableColor, PorterDuff.Mode.SRC_IN)
            binding.etOriginalPrice.textCursorDrawable = cursorDrawable1

            // For 2nd EditText
            val cursorDrawable2 = binding.etDiscountPercentage.textCursorDrawable
            cursorDrawable2?.mutate()?.setColorFilter(cursorDrawableColor, PorterDuff.Mode.SRC_IN)
            binding.etDiscountPercentage.textCursorDrawable = cursorDrawable2
        } else {
            // Below API 29 each field is tinted through reflection, and a failure there leaves its
            // default cursor.
            setCursorDrawableColor(binding.etOriginalPrice)
            setCursorDrawableColor(binding.etDiscountPercentage)
        }


        // Stored size 1, 2 and 3 map to 19, 24 and 30 on tablets, and any other value gives 14.
        // The default of 1 yields 19.
        if (Helper.isTablet(this)) {
            if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
                keyboardTabletSize(19)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
                keyboardTabletSize(24)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 3) {
                keyboardTabletSize(30)
            } else {
                keyboardTabletSize(14)
            }
        } else {
            // On phones the same positions map to 25, 35 and 45, with 15 for any other value.
            if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
                keyboardSize(25f)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
                keyboardSize(35f)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 3) {
                keyboardSize(45f)
            } else {
                keyboardSize(15f)
            }

        }
        // Setting 1 keeps the screen awake while this screen is shown; any other value clears the
        // flag, which undoes a flag left from an earlier resume.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Passes the value returned by Helper.dpToPx for the given size into the textSize setter of
     * all fourteen keys.
     */
    private fun keyboardTabletSize(size: Int) {
        val textsizess = Helper.dpToPx(this, size)
        binding.button0.textSize = textsizess
        binding.button00.textSize = textsizess
        binding.button1.textSize = textsizess
        binding.button2.textSize = textsizess
        binding.button3.textSize = textsizess
        binding.button4.textSize = textsizess
        binding.button5.textSize = textsizess
        binding.button6.textSize = textsizess
        binding.button7.textSize = textsizess
        binding.button8.textSize = textsizess
        binding.button9.textSize = textsizess
        binding.buttonDot.textSize = textsizess
        binding.buttonRemove.textSize = textsizess
        binding.buttonAc.textSize = textsizess
    }

    /**
     * Gives all fourteen keys the same text size, passed straight to the textSize setter.
     */
    private fun keyboardSize(textsize: Float) {
        binding.button0.textSize = textsize
        binding.button00.textSize = textsize
        binding.button1.textSize = textsize
        binding.button2.textSize = textsize
        binding.button3.textSize = textsize
        binding.button4.textSize = textsize
        binding.button5.textSize = textsize
        binding.button6.textSize = textsize
        binding.button7.textSize = textsize
        binding.button8.textSize = textsize
        binding.button9.textSize = textsize
        binding.buttonDot.textSize = textsize
        binding.buttonRemove.textSize = textsize
        binding.buttonAc.textSize = textsize
    }

    /**
     * Only the backspace and clear keys take the themed background.
     */
    private fun setTheme() {
        setBackgroundButtonTheme(binding.buttonRemove)
        setBackgroundButtonTheme(binding.buttonAc)
    }

    /**
     * Required by TextWatcher; all the work is done in afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Runs after every change to either field, including the setText calls from onClick and the
     * clear key, so each key press ends in a recalculation.
     */
    override fun afterTextChanged(s: Editable?) {
        if (binding.etOriginalPrice.isFocused) {
            setTextTheme(binding.etOriginalPrice)
            binding.etDiscountPercentage.setTextColor(getResources().getColor(R.color.white));
        } else {
            setTextTheme(binding.etDiscountPercentage)
            binding.etOriginalPrice.setTextColor(getResources().getColor(R.color.white));
        }
        // Recalculates on every change, so a field that has been emptied also clears the result
        // views.
        calculateDiscount()
    }

    /**
     * Fills the two result views only when both fields hold text. For example, price 200 and
     * discount 15 give 15 / 100 * 200 = 30.0 saved and 200 - 30.0 = 170.0 as the discounted price.
     */
    private fun calculateDiscount() {
        if (binding.etOriginalPrice.text.length > 0 && binding.etDiscountPercentage.text.length > 0) {
            try {
                // Commas are removed before parsing because the fields show grouped, formatted
                // text.
                val originalPrice =
                    binding.etOriginalPrice.text.toString().replace(",", "").toDouble()
                val discountPercentage =
                    binding.etDiscountPercentage.text.toString().replace(",", "").toDouble()

                val discountAmount = (discountPercentage / 100) * originalPrice
                val discountedPrice = originalPrice - discountAmount
                binding.tvDiscountedPrice.setText(Utils.formatNumberFinance(discountedPrice.toString()))
                binding.tvSavedAmount.setText(Utils.formatNumberFinance(discountAmount.toString()))
            } catch (e: Exception) {
                binding.tvDiscountedPrice.setText("")
                binding.tvSavedAmount.setText("")
            }
        } else {
            binding.tvDiscountedPrice.setText("")
            binding.tvSavedAmount.setText("")
        }
    }

    /**
     * The callback finishes the activity straight away, for both the system back gesture and the
     * header button.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }


    /**
     * Detaches this activity from both fields, which registered it as their text watcher in
     * onCreate, and releases the sound pool.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.etOriginalPrice.removeTextChangedListener(this)
        binding.etDiscountPercentage.removeTextChangedListener(this)
        soundPool.release()
    }

    /**
     * Gives a 50 ms buzz, using VibrationEffect from API 26 and the older millisecond overload
     * below that.
     */
    private fun playVibration() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    50,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            vibrator.vibrate(50)
        }
    }

    /**
     * Each branch first plays the optional vibration and sound, then edits the raw string of the
     * focused field and writes it back formatted with the cursor at the end.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.button_remove) {
            // Vibration follows the "vibration_on" setting, which is off by default. The buttons'
            // haptic flag is read from "vib", which the same settings switch writes.
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            // Volume is the ratio of current to maximum music volume, for example 7 of 15 gives
            // about 0.47 for both channels.
            val v2: Float = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat())
            volume = v2 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(remove_sound, volume, volume, 1, 0, 1f)
                }
            }
            // Backspace drops the last raw character and re-formats it; on an empty string it does
            // nothing, though the sound still plays.
            if (binding.etOriginalPrice.isFocused) {
                if (input.length > 0) {
                    input = input.substring(0, input.length - 1)
                    binding.etOriginalPrice.setText(
                        Utils.formatNumber(input)
                    )
                    binding.etOriginalPrice.setSelection(binding.etOriginalPrice.length())
                }
            } else {
                if (inputDiscount.length > 0) {
                    inputDiscount = inputDiscount.substring(0, inputDiscount.length - 1)
                    binding.etDiscountPercentage.setText(
                        Utils.formatNumber(inputDiscount)
                    )
                    binding.etDiscountPercentage.setSelection(binding.etDiscountPercentage.length())
                }
            }
        } else if (v.id == R.id.button_ac) {
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            val v2: Float = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat())
            volume = v2 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(ac_sound, volume, volume, 1, 0, 1f)
                }
            }
            // Clears both the fields and the raw strings, so the next key press starts from
            // nothing in both; the emptied fields make calculateDiscount clear the results.
            binding.etOriginalPrice.setText("")
            input = ""
            binding.etDiscountPercentage.setText("")
            inputDiscount = ""
            binding.etOriginalPrice.setSelection(binding.etOriginalPrice.length())
            binding.etDiscountPercentage.setSelection(binding.etDiscountPercentage.length())
        } else {
            // Vibration, volume and ringer checks match the backspace and clear branches.
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            val v2: Float = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat())
            volume = v2 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    // Sound positions 0, 1 and 5 play sound_1, while 2, 3 and 4 play sound_3,
                    // sound_4 and sound_5. The default is 5, and any other stored value plays
                    // nothing.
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
            // Appending is capped at 9 raw characters per field; once full, further keys are
            // ignored after their sound.
            if (binding.etOriginalPrice.isFocused) {
                if (input.length < 9) {
                    var btnInput: String=(v as AppCompatButton).text.toString();
                    // A dot on an empty field becomes "0." and a second dot is rejected with an
                    // early return, so the raw string holds at most one decimal point.
                    if ("." == btnInput && "." == btnInput) {
                        if (input.length == 0) {
                            input = "0"
                        } else if (input.contains(".")) {
                            return
                        }
                    }
                    // The raw string keeps the appended label, and only the field text is
                    // formatted using the stored format position and limit setting.
                    input += btnInput
                    binding.etOriginalPrice.setText(helper.getFormattedDigitsforTextWatcher(
                        this@DiscountActivity,
                        input, prefs.getInt("select_formate_position", 0),
                        prefs.getInt("select_Limit_presesure", 1)
                    ).toString())
                    binding.etOriginalPrice.setSelection(binding.etOriginalPrice.length())
                }
            } else {
                // Same append rules as the price field, applied to the percentage string.
                if (inputDiscount.length < 9) {
                    var btnInput: String=(v as AppCompatButton).text.toString();
                    if ("." == btnInput && "." == btnInput) {
                        if (inputDiscount.length == 0) {
                            inputDiscount = "0"
                        } else if (inputDiscount.contains(".")) {
                            return
                        }
                    }
                    inputDiscount = inputDiscount + btnInput
                    binding.etDiscountPercentage.setText(helper.getFormattedDigitsforTextWatcher(
                        this@DiscountActivity,
                        inputDiscount, prefs.getInt("select_formate_position", 0),
                        prefs.getInt("select_Limit_presesure", 1)
                    ).toString())
                    binding.etDiscountPercentage.setSelection(binding.etDiscountPercentage.length())
                }
            }
        }
    }

    /**
     * Tints the cursor on versions before API 29 by reading TextView's internal editor and its
     * cursor drawable array through reflection; any exception is printed and the cursor is left
     * unchanged.
     */
    fun setCursorDrawableColor(editText: EditText) {
        try {
            // Get the theme color
            val color = ContextCompat.getColor(this, getColor(this))

            // Get the field that holds the cursor drawable
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            // Both private fields must be made accessible before get can read them.
            editorField.isAccessible = true
            val editor = editorField.get(editText)

            val cursorDrawableField = editor.javaClass.getDeclaredField("mCursorDrawable")
            cursorDrawableField.isAccessible = true
            // Every drawable in the array is tinted, with mutate keeping the change local to this
            // field.
            val cursorDrawables = cursorDrawableField.get(editor) as Array<Drawable>

            // Apply color to the cursor drawables
            cursorDrawables.forEach {
                it.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the colour resource id for the stored theme position; both cursor paths pass the
     * result to ContextCompat.getColor.
     */
    fun getColor(context: Context): Int {
        val colorPrefs by lazy {
            SharedPref.newInstance(context)
        }
        // A missing theme position defaults to 1, which gives theme_1.
        val colorPosition = colorPrefs.getInt(SharedPref.THEME_POSITION, 1)
        var color = context.resources.getColor(R.color.theme_1)

        when (colorPosition) {
            1 -> color = R.color.theme_1
            2 -> color = R.color.theme_2
            3 -> color = R.color.theme_3
            4 -> color = R.color.theme_4
            5 -> color = R.color.theme_5
            6 -> color = R.color.theme_6
            7 -> color = R.color.theme_7
            8 -> color = R.color.theme_8
            // Positions 9 to 12 are written back to the preferences as 1, so later reads give
            // theme_1 directly.
            9 -> {
                colorPrefs.putInt(SharedPref.THEME_POSITION, 1)
                color = R.color.theme_1
            }
            10 -> {
                colorPrefs.putInt(SharedPref.THEME_POSITION,1)
                color = R.color.theme_1
            }
            11 -> {
                colorPrefs.putInt(SharedPref.THEME_POSITION,1)
                color = R.color.theme_1
            }
            12 -> {
                colorPrefs.putInt(SharedPref.THEME_POSITION, 1)
                color = R.color.theme_1
            }

            else -> {}
        }
        return color
    }
}
