/*
 * Runs a percentage calculator screen with five modes, picked from a bottom sheet list and stored
 * under "selectedType": percent of a value, percent change between two values, what percent one
 * value is of another, and increase or decrease by a percent. Two edit fields take input only from
 * the on-screen keypad. onClick appends to or trims a raw string buffer for the focused field and
 * writes the formatted text back. That fires afterTextChanged, which recolours the fields and
 * calls calculatePercentage to fill the result views for the current flag. onCreate must build the
 * bottom sheet and its adapter before init runs, and onResume re-reads the mode, theme colours,
 * keypad text size and keep-screen-on setting each time the screen comes back.
 */
package com.mirovik.calculatorplus.Activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ItemClick
import com.mirovik.calculatorplus.Helpers.TouchAnimation
import com.mirovik.calculatorplus.Helpers.Utils
import com.mirovik.calculatorplus.Helpers.setBackgroundButtonTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.adapter.PercentageAdapter
import com.mirovik.calculatorplus.databinding.ActivityPercentageBinding
import com.mirovik.calculatorplus.databinding.CurrencyBottomsheetBinding
import com.mirovik.calculatorplus.model.PercentageModel
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The activity is its own click listener for the keypad, its own TextWatcher for both input fields
 * and the ItemClick receiver for the mode list, so all three input paths end in methods of this
 * class and share its fields.
 */
class PercentageActivity : AppCompatActivity(), View.OnClickListener, TextWatcher, ItemClick {
    lateinit var binding: ActivityPercentageBinding
    /**
     * Sample ids returned by soundPool.load in onCreate; play() takes these ids, not the raw
     * resource ids, and they stop being valid once onDestroy releases the pool.
     */
    private var remove_sound = 0
    lateinit var soundPool: SoundPool
    private var sound_1 = 0
    private var sound_3 = 0
    private var sound_4 = 0
    private var sound_5 = 0
    private lateinit var audioManager: AudioManager
    private var ac_sound = 0
    /**
     * Recomputed on every key press as the music stream's current level over its maximum, so it
     * stays between 0 and 1 and is used for both channels.
     */
    private var volume = 0f
    /**
     * Raw keypad buffer behind etOriginalPrice, kept without formatting; onClick edits it and
     * rebuilds the shown text from it, so it must be emptied whenever that field is cleared or the
     * two drift apart.
     */
    private var input: String = ""
    /**
     * Raw keypad buffer behind etDiscountPercentage, edited and reset under the same rules as
     * input.
     */
    private var inputDiscount: String = ""
    /**
     * Buffers for the two result views; only the remove key trims them, and only init and the AC
     * key empty them.
     */
    private var inputResult: String = ""
    private var inputDifference: String = ""
    /**
     * Current calculation mode, 1 to 5. initFlags reads it from prefs and onClick(item) sets it
     * from the list position plus one; calculatePercentage switches on it.
     */
    private var flag: Int = 1
    private lateinit var adapter: PercentageAdapter
    private lateinit var bottomsheet: BottomSheetDialog
    /**
     * Lazy, so the SharedPref instance is created on first use, after the activity has a context.
     */
    val prefs by lazy { SharedPref.newInstance(this@PercentageActivity) }
    /**
     * Mode entries shown in the bottom sheet; entry flag - 1 supplies the title in initFlags, so
     * the list order has to match the flag numbering used by calculatePercentage.
     */
    private var percentageList = ArrayList<PercentageModel>()
    /**
     * Percent base shared by every formula, e.g. 200 / 100 * 15 = 30.
     */
    private val PERCENTAGE_ENTIRETY = 100
    var helper: Helper = Helper()
    /**
     * Order matters here: percentageList must be filled before createPercentageDialog hands it to
     * the adapter, and the dialog must exist before init wires tabView to show it; initFlags,
     * called inside init, also reads percentageList for the mode title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPercentageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        percentageList = Helper.getPercentageItem()
        createPercentageDialog()
        init()
        backPressed()
        // The header back button goes through the dispatcher, so it reaches the callback
        // registered in backPressed and finishes the activity the same way as system back.
        binding.btnBackHistory.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Banners load only when the remote flag for this screen allows it. Network type 9 lets
        // the per-screen banner type choose between the two AdsHelper banners; otherwise the
        // network type itself chooses, 1 and 2 mapping to the same two banners. Any other value
        // leaves the container empty.
        if (RemoteData.checkLoadAds(
                this@PercentageActivity,
                RemoteData.BN16_PERCENTAGE_CALCULATOR_SCREEN_BANNER
            )
        ) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.BN16_PERCENTAGE_CALCULATOR_SCREEN_BANNER_TYPE == 1) {
                    AdsHelper.DetailedBanner(binding.adViewContainer, this@PercentageActivity)
                } else if (RemoteData.BN16_PERCENTAGE_CALCULATOR_SCREEN_BANNER_TYPE == 2) {
                    AdsHelper.adxBanner(binding.adViewContainer, this@PercentageActivity)
                }
            } else {
                if (RemoteData.ADS_NETWORK_TYPE == 1) {
                    AdsHelper.DetailedBanner(binding.adViewContainer, this@PercentageActivity)
                } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                    AdsHelper.adxBanner(binding.adViewContainer, this@PercentageActivity)
                }
            }
        }
        // Each load returns a sample id that onClick later passes to play; all of them are freed
        // together by soundPool.release in onDestroy.
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        soundPool = SoundPool(10, 3, 0)
        soundPool.setOnLoadCompleteListener { soundPool, sampleId, status -> }
        sound_1 = soundPool.load(this@PercentageActivity, R.raw.sound_1, 1)
        sound_3 = soundPool.load(this@PercentageActivity, R.raw.sound_3, 1)
        sound_4 = soundPool.load(this@PercentageActivity, R.raw.sound_4, 1)
        sound_5 = soundPool.load(this@PercentageActivity, R.raw.sound_5, 1)
        remove_sound = soundPool.load(this@PercentageActivity, R.raw.remove_sound, 1)
        ac_sound = soundPool.load(this@PercentageActivity, R.raw.ac_sound, 1)

    }

    /**
     * Puts the screen into an empty state for the stored mode: applies the mode, clears both
     * fields, both result views and all buffers, and wires the listeners. It runs from onCreate
     * and again after every mode change, so each step in it has to be safe to repeat.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        // tabView opens the mode list built in createPercentageDialog; choosing an entry comes
        // back through onClick(item).
        binding.tabView.setOnClickListener {
            bottomsheet.show()
        }
        initFlags()
        // The watcher is already attached by initFlags, so clearing the fields fires
        // afterTextChanged, which finds empty input and blanks the result views as well.
        binding.etOriginalPrice.setText("")
        binding.etDiscountPercentage.setText("")
        binding.etOriginalPrice.setSelection(binding.etOriginalPrice.length())
        binding.etDiscountPercentage.setSelection(binding.etDiscountPercentage.length())
        binding.tvDiscountedPrice.setText("")
        binding.tvSavedAmount.setText("")
        input = ""
        inputDifference = ""
        inputDiscount = ""
        inputResult = ""

        // Tapping a field marks it as the active one: the tapped view gets the theme colour
        // through setTextTheme and the others get white text with gray hints. requestTheme does
        // this for etOriginalPrice.
        binding.etOriginalPrice.setOnClickListener {
            setTextwatcher()
            requestTheme()
        }

        // Same colouring as requestTheme, but with etDiscountPercentage as the highlighted view.
        binding.etDiscountPercentage.setOnClickListener {
            setTextwatcher()
            binding.etOriginalPrice.setHintTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.ic_gray
                )
            )
            binding.etOriginalPrice.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )

            binding.tvDiscountedPrice.setHintTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.ic_gray
                )
            )
            binding.tvDiscountedPrice.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            binding.tvSavedAmount.setHintTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.ic_gray
                )
            )
            binding.tvSavedAmount.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            setTextTheme(binding.etDiscountPercentage)
        }

        // A disabled view gets no clicks, and initFlags disables both result views in every mode,
        // so this handler and the next run only if that changes.
        binding.tvDiscountedPrice.setOnClickListener {
            setTextwatcher()
            binding.etDiscountPercentage.setHintTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.ic_gray
                )
            )
            binding.etDiscountPercentage.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            binding.etOriginalPrice.setHintTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.ic_gray
                )
            )
            binding.etOriginalPrice.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            binding.tvSavedAmount.setHintTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.ic_gray
                )
            )
            binding.tvSavedAmount.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            setTextTheme(binding.tvDiscountedPrice)
        }

        binding.tvSavedAmount.setOnClickListener {
            setTextwatcher()
            binding.etDiscountPercentage.setHintTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.ic_gray
                )
            )
            binding.etDiscountPercentage.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            binding.etOriginalPrice.setHintTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.ic_gray
                )
            )
            binding.etOriginalPrice.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            binding.tvDiscountedPrice.setHintTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.ic_gray
                )
            )
            binding.tvDiscountedPrice.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            setTextTheme(binding.tvSavedAmount)
        }
        input = binding.etOriginalPrice.text.toString()
        inputDiscount = binding.etDiscountPercentage.text.toString()
        if (binding.tvDiscountedPrice.text.isNotEmpty()) {
            inputResult = binding.tvDiscountedPrice.text.toString()
        }
        if (binding.tvSavedAmount.text.isNotEmpty()) {
            inputDifference = binding.tvSavedAmount.text.toString()
        }
        // All fourteen keys share onClick, which tells AC and remove apart by id and treats every
        // other key as one whose label text is appended to the focused buffer.
        binding.button00.setOnClickListener(this@PercentageActivity)
        binding.button0.setOnClickListener(this@PercentageActivity)
        binding.button1.setOnClickListener(this@PercentageActivity)
        binding.button2.setOnClickListener(this@PercentageActivity)
        binding.button3.setOnClickListener(this@PercentageActivity)
        binding.button4.setOnClickListener(this@PercentageActivity)
        binding.button5.setOnClickListener(this@PercentageActivity)
        binding.button6.setOnClickListener(this@PercentageActivity)
        binding.button7.setOnClickListener(this@PercentageActivity)
        binding.button8.setOnClickListener(this@PercentageActivity)
        binding.button9.setOnClickListener(this@PercentageActivity)
        binding.buttonDot.setOnClickListener(this@PercentageActivity)
        binding.buttonAc.setOnClickListener(this@PercentageActivity)
        binding.buttonRemove.setOnClickListener(this@PercentageActivity)

        // Each key gets its own TouchAnimation bound to that same button for the press effect.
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

        // Read once per init, so a changed "vib" setting reaches the keys only after the next mode
        // change or a new activity instance.
        binding.button00.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.button0.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.button1.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.button2.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.button3.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.button4.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.button5.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.button6.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.button7.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.button8.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.button9.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.buttonDot.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.buttonAc.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
        binding.buttonRemove.isHapticFeedbackEnabled =
            prefs.getBoolean("vib", false)
    }

    /**
     * Reads the stored mode, shows its title, sets the field labels for it and ends by attaching
     * the TextWatcher. It runs from init and from every onResume, so it must not rely on what the
     * fields currently hold.
     */
    private fun initFlags() {
        flag = prefs.getInt("selectedType", 1)
        // A stored flag of 0 skips the title lookup, since percentageList[flag - 1] would then be
        // index -1.
        if (flag != 0) {
            binding.tvPercentageSelection.text = percentageList[flag - 1].name
        }
        // Every mode focuses etOriginalPrice and turns off the system keyboard on both fields, so
        // the on-screen keypad is the only input; modes differ only in labels and in whether
        // linDiff is shown.
        when (flag) {
            1 -> {
                binding.etOriginalPrice.requestFocus()
                binding.etDiscountPercentage.clearFocus()
                requestTheme()
                binding.etOriginalPrice.showSoftInputOnFocus = false
                binding.etDiscountPercentage.showSoftInputOnFocus = false
                binding.tvPrice.text = resources.getString(R.string.value)
                binding.tvPercentage.text = resources.getString(R.string.percentage)
                binding.tvResult.text = resources.getString(R.string.percentage_value)
                binding.linDiff.visibility = View.GONE
                binding.tvDiscountedPrice.isEnabled = false
                binding.tvSavedAmount.isEnabled = false
            }

            // Mode 2 reads the first field as the value before and the second as the value after,
            // matching calculateFindPercentageChange.
            2 -> {
                binding.etOriginalPrice.requestFocus()
                binding.etDiscountPercentage.clearFocus()
                requestTheme()
                binding.etOriginalPrice.showSoftInputOnFocus = false
                binding.etDiscountPercentage.showSoftInputOnFocus = false
                binding.tvPrice.text = getString(R.string.before)
                binding.tvPercentage.text = getString(R.string.after)
                binding.tvResult.text = resources.getString(R.string.percentage)
                binding.linDiff.visibility = View.GONE
                binding.tvDiscountedPrice.isEnabled = false
                binding.tvSavedAmount.isEnabled = false
            }

            // Mode 3 reads the first field as the part and the second as the whole, matching
            // calculateFindPercentage.
            3 -> {
                binding.etOriginalPrice.requestFocus()
                binding.etDiscountPercentage.clearFocus()
                requestTheme()
                binding.etOriginalPrice.showSoftInputOnFocus = false
                binding.etDiscountPercentage.showSoftInputOnFocus = false
                binding.tvPrice.text = resources.getString(R.string.value)
                binding.tvPercentage.text = getString(R.string.what_percent_of)
                binding.tvResult.text = resources.getString(R.string.percentage)
                binding.linDiff.visibility = View.GONE
                binding.tvDiscountedPrice.isEnabled = false
                binding.tvSavedAmount.isEnabled = false
            }

            // Modes 4 and 5 show linDiff because their calculations also fill tvSavedAmount with
            // the difference.
            4 -> {
                binding.etOriginalPrice.requestFocus()
                binding.etDiscountPercentage.clearFocus()
                requestTheme()
                binding.etOriginalPrice.showSoftInputOnFocus = false
                binding.etDiscountPercentage.showSoftInputOnFocus = false
                binding.tvPrice.text = resources.getString(R.string.value)
                binding.tvPercentage.text = resources.getString(R.string.percentage)
                binding.tvResult.text = resources.getString(R.string.percentage_value)
                binding.tvDiffrence.text = resources.getString(R.string.increase)
                binding.linDiff.visibility = View.VISIBLE
                binding.tvDiscountedPrice.isEnabled = false
                binding.tvSavedAmount.isEnabled = false
            }

            5 -> {
                binding.etOriginalPrice.requestFocus()
                binding.etDiscountPercentage.clearFocus()
                requestTheme()
                binding.etOriginalPrice.showSoftInputOnFocus = false
                binding.etDiscountPercentage.showSoftInputOnFocus = false
                binding.tvPrice.text = resources.getString(R.string.value)
                binding.tvPercentage.text = resources.getString(R.string.percentage)
                binding.tvResult.text = resources.getString(R.string.percentage_value)
                binding.tvDiffrence.text = resources.getString(R.string.decrease)
                binding.linDiff.visibility = View.VISIBLE
                binding.tvDiscountedPrice.isEnabled = false
                binding.tvSavedAmount.isEnabled = false
            }
        }
        // Attaching here means every later setText on the two fields reaches afterTextChanged and
        // recalculates.
        setTextwatcher()
    }

    /**
     * Reuses the currency bottom sheet layout for the mode list, hiding its search bar. The local
     * binding shadows the activity's binding, so only the sheet's views are touched here. The
     * adapter gets this activity as its ItemClick, which ends in onClick(item).
     */
    private fun createPercentageDialog() {
        val binding = CurrencyBottomsheetBinding.inflate(layoutInflater)
        bottomsheet = BottomSheetDialog(this@PercentageActivity)
        bottomsheet.setContentView(binding.root)
        binding.searchLayout.visibility = View.GONE
        binding.viewBottomsheet.visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(this@PercentageActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerCurrency.layoutManager = layoutManager
        adapter = PercentageAdapter(
            this@PercentageActivity,
            percentageList, this@PercentageActivity
        )
        binding.recyclerCurrency.adapter = adapter
    }

    /**
     * Called from initFlags and from each field tap, before the field's colours are updated.
     */
    private fun setTextwatcher() {
        binding.etOriginalPrice.addTextChangedListener(this@PercentageActivity)
        binding.etDiscountPercentage.addTextChangedListener(this@PercentageActivity)
    }

    /**
     * The callback is always enabled and just finishes the screen, whether triggered by system
     * back or the header button.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * A fixed 50 ms pulse: from API 26 through VibrationEffect at default amplitude, below that
     * through the older vibrate(long).
     */
    private fun playVibration() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(50)
        }
    }

    /**
     * Reapplies everything a settings screen may have changed while this one was hidden: key
     * backgrounds, mode and labels, cursor colour, keypad text size and the keep-screen-on flag.
     */
    override fun onResume() {
        super.onResume()
        setTheme()
        initFlags()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getColor(this) returns the theme's colour resource id, which ContextCompat.getColor
            // turns into the colour value used as the tint.
            val color = ContextCompat.getColor(this@PercentageActivity, getColor(this))
            // From API 29 the cursor drawable is public; mutate keeps the tint from spreading to
            // other views sharing the same drawable state, and assigning it back applies it.
            val drawable = binding.etOriginalPrice.textCursorDrawable
            drawable?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.etOriginalPrice.textCursorDrawable = drawable

            val drawable1 = binding.etDiscountPercentage.textCursorDrawable
            drawable1?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.etDiscountPercentage.textCursorDrawable = drawable1

        } else {
            setCursorDrawableColor(binding.etOriginalPrice)
            setCursorDrawableColor(binding.etDiscountPercentage)
        }

        // The text size setting defaults to 1; values 1, 2 and 3 pick growing sizes and any other
        // stored value falls to the smallest. Tablets use 19, 24, 30 or 14 through
        // keyboardTabletSize, phones 25, 35, 45 or 15 through keyboardSize.
        if (Helper.isTablet(this@PercentageActivity)) {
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

        // The else branch clears the flag, so turning the setting off takes effect on the next
        // resume rather than leaving the screen held on.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * The stored number is converted by Helper.dpToPx before being applied to all fourteen keys,
     * so the result depends on screen density.
     */
    private fun keyboardTabletSize(size: Int) {
        val textsize = Helper.dpToPx(this@PercentageActivity, size)

        binding.button0.setTextSize(textsize)
        binding.button00.setTextSize(textsize)
        binding.button1.setTextSize(textsize)
        binding.button2.setTextSize(textsize)
        binding.button3.setTextSize(textsize)
        binding.button4.setTextSize(textsize)
        binding.button5.setTextSize(textsize)
        binding.button6.setTextSize(textsize)
        binding.button7.setTextSize(textsize)
        binding.button8.setTextSize(textsize)
        binding.button9.setTextSize(textsize)
        binding.buttonDot.setTextSize(textsize)
        binding.buttonRemove.setTextSize(textsize)
        binding.buttonAc.setTextSize(textsize)

    }

    /**
     * Phone sizes are passed as they are, and setTextSize(Float) reads them as scaled pixels.
     */
    private fun keyboardSize(textsize: Float) {
        binding.button0.setTextSize(textsize)
        binding.button00.setTextSize(textsize)
        binding.button1.setTextSize(textsize)
        binding.button2.setTextSize(textsize)
        binding.button3.setTextSize(textsize)
        binding.button4.setTextSize(textsize)
        binding.button5.setTextSize(textsize)
        binding.button6.setTextSize(textsize)
        binding.button7.setTextSize(textsize)
        binding.button8.setTextSize(textsize)
        binding.button9.setTextSize(textsize)
        binding.buttonDot.setTextSize(textsize)
        binding.buttonRemove.setTextSize(textsize)
        binding.buttonAc.setTextSize(textsize)
    }

    /**
     * Only the AC and remove keys get the themed background; digit keys keep their layout styling.
     */
    private fun setTheme() {
        setBackgroundButtonTheme(binding.buttonRemove)
        setBackgroundButtonTheme(binding.buttonAc)
    }

    /**
     * Every key first gives optional vibration and sound, then edits the buffer of whichever input
     * field has focus. The shown text is always rebuilt from the buffer, and each setText triggers
     * afterTextChanged and a recalculation.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.button_remove) {
            // Vibration uses "vibration_on", off by default; the haptic feedback flag read from
            // "vib" in init is written by the same settings switch.
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            // Current over maximum music volume, e.g. 7 / 15 ≈ 0.47. The sound plays only when
            // "select_on" is 1, its default, and the ringer is in normal mode.
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(remove_sound, volume, volume, 1, 0, 1.0f)
                }
            }

            // Remove drops the last buffered character of the focused field, so "12.5" becomes
            // "12."; the text is reformatted with Utils.formatNumber and the cursor moved to the
            // end. An empty buffer is left alone.
            if (binding.etOriginalPrice.isFocused) {
                if (input.isNotEmpty()) {
                    input = input.substring(0, input.length - 1)
                    binding.etOriginalPrice.setText(Utils.formatNumber(input))
                    binding.etOriginalPrice.setSelection(binding.etOriginalPrice.length())
                }
            } else if (binding.etDiscountPercentage.isFocused) {
                if (inputDiscount.isNotEmpty()) {
                    inputDiscount = inputDiscount.substring(0, inputDiscount.length - 1)
                    binding.etDiscountPercentage.setText(Utils.formatNumber(inputDiscount))
                    binding.etDiscountPercentage.setSelection(binding.etDiscountPercentage.length())
                }
            } else if (binding.tvDiscountedPrice.isFocused) {
                if (inputResult.isNotEmpty()) {
                    inputResult = inputResult.substring(0, inputResult.length - 1)
                    binding.tvDiscountedPrice.setText(Utils.formatNumber(inputResult))
                }
            } else if (inputDifference.isNotEmpty()) {
                inputDifference = inputDifference.substring(0, inputDifference.length - 1)
                binding.tvSavedAmount.setText(Utils.formatNumber(inputDifference))
            }
        } else if (v.id == R.id.button_ac) {
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }

            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(ac_sound, volume, volume, 1, 0, 1.0f)
                }
            }


            // AC clears both fields, both results and all four buffers, the same reset init
            // performs; clearing the fields re-runs the calculation with empty input.
            binding.etOriginalPrice.setText("")
            binding.etDiscountPercentage.setText("")
            binding.etOriginalPrice.setSelection(binding.etOriginalPrice.length())
            binding.etDiscountPercentage.setSelection(binding.etDiscountPercentage.length())
            binding.tvDiscountedPrice.setText("")
            binding.tvSavedAmount.setText("")
            input = ""
            inputDifference = ""
            inputDiscount = ""
            inputResult = ""
        } else {
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }

            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    // Sound choice by "select_sound_vibration_position": 0, 1 and the default 5
                    // play sound_1, while 2, 3 and 4 play sound_3, sound_4 and sound_5; other
                    // values play nothing.
                    if (prefs.getInt("select_sound_vibration_position", 5) == 0) {
                        soundPool.play(sound_1, volume, volume, 1, 0, 1.0f)
                    }
                    if (prefs.getInt("select_sound_vibration_position", 5) == 1) {
                        soundPool.play(sound_1, volume, volume, 1, 0, 1.0f)
                    }

                    if (prefs.getInt("select_sound_vibration_position", 5) == 2) {
                        soundPool.play(sound_3, volume, volume, 1, 0, 1.0f)
                    }
                    if (prefs.getInt("select_sound_vibration_position", 5) == 3) {
                        soundPool.play(sound_4, volume, volume, 1, 0, 1.0f)
                    }
                    if (prefs.getInt("select_sound_vibration_position", 5) == 4) {
                        soundPool.play(sound_5, volume, volume, 1, 0, 1.0f)
                    }
                    if (prefs.getInt("select_sound_vibration_position", 5) == 5) {
                        soundPool.play(sound_1, volume, volume, 1, 0, 1.0f)
                    }
                }
            }
            if (binding.etOriginalPrice.isFocused) {
                // The buffer takes keys only while shorter than nine characters, the dot included.
                // A dot on an empty buffer becomes "0." and a second dot returns early, e.g. 5
                // then . then . leaves "5.".
                if (input.length < 9) {
                    val app = v as AppCompatButton
                    val value = app.text.toString()
                    if ("." == value) {
                        if (input.isEmpty()) {
                            input = "0";
                        } else if (input.contains(".")) {
                            return
                        }
                    }
                    // The raw buffer is formatted by the helper with the number format and limit
                    // settings; the calculations strip commas from the shown text before parsing
                    // it.
                    input += value
                    binding.etOriginalPrice
                        .setText(
                            helper.getFormattedDigitsforTextWatcher(
                                this,
                                input,
                                prefs.getInt("select_formate_position", 0),
                                prefs.getInt("select_Limit_presesure", 1)
                            ).toString()
                        )
                    binding.etOriginalPrice.setSelection(binding.etOriginalPrice.length())
                }
            } else if (binding.etDiscountPercentage.isFocused) {
                if (inputDiscount.length < 9) {
                    val app = v as AppCompatButton
                    val value = app.text.toString()
                    if ("." == value) {
                        if (inputDiscount.isEmpty()) {
                            inputDiscount = "0";
                        } else if (inputDiscount.contains(".")) {
                            return
                        }
                    }
                    inputDiscount += value
                    binding.etDiscountPercentage
                        .setText(
                            helper.getFormattedDigitsforTextWatcher(
                                this,
                                inputDiscount,
                                prefs.getInt("select_formate_position", 0),
                                prefs.getInt("select_Limit_presesure", 1)
                            ).toString()
                        )
                    binding.etDiscountPercentage.setSelection(binding.etDiscountPercentage.length())
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Fires for both fields because the same watcher is on each. The focused one gets the theme
     * colour and the rest go white, then the result is recomputed from the views' current text,
     * not from the buffers.
     */
    override fun afterTextChanged(s: Editable?) {
        if (binding.etOriginalPrice.isFocused) {
            setTextTheme(binding.etOriginalPrice)
            binding.etDiscountPercentage.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            binding.tvDiscountedPrice.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            binding.tvSavedAmount.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
        } else if (binding.etDiscountPercentage.isFocused) {
            setTextTheme(binding.etDiscountPercentage)
            binding.etOriginalPrice.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            binding.tvDiscountedPrice.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
            binding.tvSavedAmount.setTextColor(
                ContextCompat.getColor(
                    this@PercentageActivity,
                    R.color.white
                )
            )
        }
        calculatePercentage()
    }

    /**
     * Dispatches on flag; a flag outside 1 to 5 leaves the result views as they are.
     */
    private fun calculatePercentage() {
        when (flag) {
            1 -> calculateSimple()
            2 -> calculateFindPercentageChange()
            3 -> calculateFindPercentage()
            4 -> calculateIncreaseByPercentage()
            5 -> calculateDecreaseByPercentage()
        }
    }

    /**
     * Percent change from the first value to the second: 80 to 100 gives (100 - 80) / 80 * 100 =
     * 25, shown as "25.00 %", and 100 to 80 gives "-20.00 %". String.format uses the default
     * locale, so the decimal separator follows the device. An empty field or a parse failure
     * blanks the result.
     */
    private fun calculateFindPercentageChange() {
        if (binding.etOriginalPrice.text.isNotEmpty() && binding.etDiscountPercentage.text.isNotEmpty()) {
            val originalValue = binding.etOriginalPrice.text.toString().replace(",", "")
            val newValue = binding.etDiscountPercentage.text.toString().replace(",", "")

            try {
                val original = originalValue.toDouble()
                val new = newValue.toDouble()

                val difference = new - original
                val percentageChange = (difference / original) * PERCENTAGE_ENTIRETY

                binding.tvDiscountedPrice.setText("${String.format("%.2f", percentageChange)} %")
            } catch (e: Exception) {
                binding.tvDiscountedPrice.setText("")

            }
        } else {
            binding.tvDiscountedPrice.setText("")

        }
    }

    /**
     * What percent the first value is of the second: 30 of 120 gives 30 / 120 * 100 = 25, shown as
     * "25.00 %". Empty fields and parse failures blank the result as in the change mode.
     */
    private fun calculateFindPercentage() {
        if (binding.etOriginalPrice.text.isNotEmpty() && binding.etDiscountPercentage.text.isNotEmpty()) {
            val valueStr = binding.etOriginalPrice.text.toString().replace(",", "")
            val totalStr = binding.etDiscountPercentage.text.toString().replace(",", "")

            try {
                val value = valueStr.toDouble()
                val total = totalStr.toDouble()

                val result = (value / total) * PERCENTAGE_ENTIRETY
                binding.tvDiscountedPrice.setText("${String.format("%.2f", result)} %")
            } catch (e: Exception) {
                binding.tvDiscountedPrice.setText("")

            }
        } else {
            binding.tvDiscountedPrice.setText("")
        }
    }

    /**
     * Decrease by percent: 200 and 15 gives 200 - (200 / 100 * 15) = 170 in tvDiscountedPrice and
     * 170 - 200 = -30 in tvSavedAmount, so the difference is shown negative. Both results go
     * through Utils.formatNumberFinance as Double strings; any failure or empty field clears both
     * views.
     */
    private fun calculateDecreaseByPercentage() {
        if (binding.etOriginalPrice.text.isNotEmpty() && binding.etDiscountPercentage.text.isNotEmpty()) {
            val originalValue = binding.etOriginalPrice.text.toString().replace(",", "")
            val decreasePercentage = binding.etDiscountPercentage.text.toString().replace(",", "")

            try {
                val original = originalValue.toDouble()
                val percentage = decreasePercentage.toDouble()

                val decreasedValue = original - ((original / PERCENTAGE_ENTIRETY) * percentage)

                binding.tvDiscountedPrice.setText(Utils.formatNumberFinance(decreasedValue.toString()))
                binding.tvSavedAmount.setText(Utils.formatNumberFinance((decreasedValue - original).toString()))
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
     * Increase by percent: 200 and 15 gives (200 / 100 * 15) + 200 = 230, and the difference 230 -
     * 200 = 30 goes to tvSavedAmount.
     */
    private fun calculateIncreaseByPercentage() {
        if (binding.etOriginalPrice.text.isNotEmpty() && binding.etDiscountPercentage.text.isNotEmpty()) {
            val originalValue = binding.etOriginalPrice.text.toString().replace(",", "")
            val increasePercentage = binding.etDiscountPercentage.text.toString().replace(",", "")

            try {
                val original = originalValue.toDouble()
                val percentage = increasePercentage.toDouble()

                val increasedValue = ((original / PERCENTAGE_ENTIRETY) * percentage) + original

                binding.tvDiscountedPrice.setText(Utils.formatNumberFinance(increasedValue.toString()))
                binding.tvSavedAmount.setText(Utils.formatNumberFinance((increasedValue - original).toString()))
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
     * Percent of a value: 200 and 15 gives 200 / 100 * 15 = 30. Only tvDiscountedPrice is filled,
     * since linDiff is hidden in mode 1.
     */
    private fun calculateSimple() {
        if (binding.etOriginalPrice.text.isNotEmpty() && binding.etDiscountPercentage.text.isNotEmpty()) {
            val originalValue = binding.etOriginalPrice.text.toString().replace(",", "")
            val percentageValue = binding.etDiscountPercentage.text.toString().replace(",", "")

            try {
                val baseValue = originalValue.toDouble()
                val percentage = percentageValue.toDouble()

                val result = (baseValue / PERCENTAGE_ENTIRETY) * percentage
                binding.tvDiscountedPrice.setText(Utils.formatNumberFinance(result.toString()))

            } catch (e: Exception) {
                binding.tvDiscountedPrice.setText("")
            }
        } else {
            binding.tvDiscountedPrice.setText("")
        }
    }

    /**
     * Highlights etOriginalPrice as the active field and resets the others to white text with gray
     * hints; initFlags calls it right after focusing that field.
     */
    private fun requestTheme() {
        setTextTheme(binding.etOriginalPrice)
        binding.etDiscountPercentage.setHintTextColor(
            ContextCompat.getColor(
                this@PercentageActivity,
                R.color.ic_gray
            )
        )
        binding.etDiscountPercentage.setTextColor(
            ContextCompat.getColor(
                this@PercentageActivity,
                R.color.white
            )
        )

        binding.tvDiscountedPrice.setHintTextColor(
            ContextCompat.getColor(
                this@PercentageActivity,
                R.color.ic_gray
            )
        )
        binding.tvDiscountedPrice.setTextColor(
            ContextCompat.getColor(
                this@PercentageActivity,
                R.color.white
            )
        )
        binding.tvSavedAmount.setHintTextColor(
            ContextCompat.getColor(
                this@PercentageActivity,
                R.color.ic_gray
            )
        )
        binding.tvSavedAmount.setTextColor(
            ContextCompat.getColor(
                this@PercentageActivity,
                R.color.white
            )
        )
    }

    // Before Android Q the cursor drawables are only reachable through the hidden Editor fields
    private fun setCursorDrawableColor(editText: EditText) {
        // Resolves the theme colour and tints every drawable in the editor's cursor array; any
        // reflection failure is printed and the cursor keeps its default look.
        try {
            val color = ContextCompat.getColor(this@PercentageActivity, getColor(this@PercentageActivity))
            val mEditorField = TextView::class.java.getDeclaredField("mEditor")
            mEditorField.isAccessible = true
            val mEditor = mEditorField.get(editText)
            val mCursorDrawableField = mEditor.javaClass.getDeclaredField("mCursorDrawable")
            mCursorDrawableField.isAccessible = true
            val cursorDrawables = mCursorDrawableField.get(mEditor) as Array<Drawable>
            for (drawable in cursorDrawables) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the stored theme position to a colour resource id for callers to resolve with
     * ContextCompat.getColor; positions 9 to 12 are written back as 1 and answered with theme_1.
     * It takes a Context, so it overloads rather than replaces the framework getColor(Int).
     */
    fun getColor(context: Context): Int {
        val prefs by lazy { SharedPref.newInstance(context) }
        val position = prefs.getInt(SharedPref.THEME_POSITION, 1)
        var selectedColor = context.resources.getColor(R.color.theme_1)
        when (position) {
            1 -> selectedColor = R.color.theme_1
            2 -> selectedColor = R.color.theme_2
            3 -> selectedColor = R.color.theme_3
            4 -> selectedColor = R.color.theme_4
            5 -> selectedColor = R.color.theme_5
            6 -> selectedColor = R.color.theme_6
            7 -> selectedColor = R.color.theme_7
            8 -> selectedColor = R.color.theme_8
            9 -> {
                prefs.putInt(SharedPref.THEME_POSITION, 1)
                selectedColor = R.color.theme_1
            }
            10 -> {
                prefs.putInt(SharedPref.THEME_POSITION, 1)
                selectedColor = R.color.theme_1
            }
            11 -> {
                prefs.putInt(SharedPref.THEME_POSITION, 1)
                selectedColor = R.color.theme_1
            }
            12 -> {
                prefs.putInt(SharedPref.THEME_POSITION, 1)
                selectedColor = R.color.theme_1
            }
        }
        return selectedColor
    }

    /**
     * Detaches the watcher from the views and frees the SoundPool; nothing may play through
     * soundPool after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.etOriginalPrice.removeTextChangedListener(this@PercentageActivity)
        binding.etDiscountPercentage.removeTextChangedListener(this@PercentageActivity)
        binding.tvDiscountedPrice.removeTextChangedListener(this@PercentageActivity)
        soundPool.release()
    }

    /**
     * List callback: position 0 maps to flag 1, keeping the stored type and the title index in
     * step. init then re-reads the flag, clears all input and relabels the screen before the sheet
     * closes, and notifyDataSetChanged redraws the list.
     */
    override fun onClick(item: Int) {
        flag = item + 1
        prefs.putInt("selectedType", flag)
        init()
        bottomsheet.dismiss()
        adapter.notifyDataSetChanged()
    }
}
