/*
 * Runs a unit-converter screen with twelve category tabs, two unit labels that open pop-up unit
 * lists, and an on-screen keypad that builds the number to convert. Keypad taps append characters
 * to the raw string input and show a formatted copy in change1. A TextWatcher on change1 and on
 * both unit labels calls change(), which parses input as a BigDecimal, dispatches on flag to
 * UnitConverter or the local temperature formulas, and writes the formatted result. Selecting a
 * tab sets flag, picks the category's first two units as defaults, saves the tab index and clears
 * the number; the tab order, the flag numbers and the Helper item arrays must stay aligned because
 * several when blocks map the same numbers to the same categories.
 */
package com.mirovik.calculatorplus.Activities

import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.icu.math.BigDecimal
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.TouchAnimation
import com.mirovik.calculatorplus.Helpers.Unit.UnitConverter
import com.mirovik.calculatorplus.Helpers.Unit.UnitValue
import com.mirovik.calculatorplus.Helpers.Utils
import com.mirovik.calculatorplus.Helpers.getColor
import com.mirovik.calculatorplus.Helpers.setBackgroundButtonTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.databinding.ActivityUnitsBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.tabs.TabLayout

/**
 * Acts as its own TextWatcher, preference listener and click listener, so one afterTextChanged and
 * one onClick serve every watched field and keypad button; onClick tells buttons apart only by
 * view id, and afterTextChanged does not look at which field changed.
 */
class UnitsActivity : AppCompatActivity(), TextWatcher, SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

    /**
     * Assigned in onCreate before init() runs; every other method reads views through it, so none
     * of them may run before onCreate.
     */
    lateinit var binding: ActivityUnitsBinding

    /**
     * Built on first access, which happens inside init(); it supplies the saved tab, decimal
     * scale, sound, vibration, text-size and keep-screen-on settings read throughout the screen.
     */
    val prefs by lazy { SharedPref.newInstance(this) }
    /**
     * Copy of the text last shown in changeResult after change(), empty when parsing or conversion
     * fails.
     */
    private var result: String = ""
    /**
     * Current category, 1 to 12, equal to the selected tab position plus one; change() and
     * switchOption() both branch on it, and 1 is only the starting value before any tab is
     * selected.
     */
    private var flag = 1
    /**
     * Unit names currently shown on the input and output labels; the button_switch branch swaps
     * them and change() passes them unchanged to the converters, so they must be entries of the
     * current category's item array.
     */
    private var inputStr = ""
    private var outputStr = ""
    /**
     * Raw typed number without display formatting; change() parses this string rather than the
     * text in change1, so every keypad branch updates both together.
     */
    private var input: String = ""

    private lateinit var audioManager: AudioManager

    lateinit var soundPool: SoundPool
    /**
     * Sound ids returned by SoundPool.load in onCreate and passed to play() in onClick; they are
     * usable only until onDestroy releases the pool.
     */
    private var sound_1 = 0
    private var sound_3 = 0
    private var sound_4 = 0
    private var sound_5 = 0
    /**
     * Music stream volume as a fraction of its maximum, recomputed on each tap that plays a sound;
     * for example level 6 of 15 gives 0.4 for both channels.
     */
    private var volume = 0f
    private var remove_sound = 0
    private var ac_sound = 0

    /**
     * The binding must be set before init() and the listeners below because they all touch views;
     * the toolbar back button goes through the dispatcher so it reaches the callback registered by
     * backPressed().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnitsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
        backPressed()
        binding.btnBackHistory.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.txtToolbar.text = getString(R.string.unit_converter)

        // Watching change1 recomputes on each keypad edit, and watching both unit labels
        // recomputes whenever a unit is picked, swapped or reset by a tab.
        binding.change1.addTextChangedListener(this)
        binding.input.addTextChangedListener(this)
        binding.output.addTextChangedListener(this)

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Up to ten sounds can play at once on the music stream; each load() returns an id kept in
        // the fields above, all loaded with priority 1.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        soundPool.setOnLoadCompleteListener { _, _, _ -> }
        sound_1 = soundPool.load(this, R.raw.sound_1, 1)
        sound_3 = soundPool.load(this, R.raw.sound_3, 1)
        sound_4 = soundPool.load(this, R.raw.sound_4, 1)
        sound_5 = soundPool.load(this, R.raw.sound_5, 1)
        remove_sound = soundPool.load(this, R.raw.remove_sound, 1)
        ac_sound = soundPool.load(this, R.raw.ac_sound, 1)

        // A banner is loaded only when the remote check passes; network type 9 defers to the
        // per-screen banner type (1 or 2), types 1 and 2 pick the banner kind directly, and any
        // other value leaves the container empty.
        if (RemoteData.checkLoadAds(this, RemoteData.BN9_UNIT_CONVERTER_SCREEN_BANNER)) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.BN9_UNIT_CONVERTER_SCREEN_BANNER_TYPE == 1) {
                    AdsHelper.DetailedBanner(binding.adViewContainer, this)
                } else if (RemoteData.BN9_UNIT_CONVERTER_SCREEN_BANNER_TYPE == 2) {
                    AdsHelper.adxBanner(binding.adViewContainer, this)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.DetailedBanner(binding.adViewContainer, this)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(binding.adViewContainer, this)
            }
        }

    }

    private fun init() {

        // Tab labels and icons are parallel arrays indexed together below, so both need the same
        // length and the same order as the flag numbers used in onTabSelected, switchOption and
        // change.
        val tabs = arrayOf(
            getString(R.string.length),
            getString(R.string.area),
            getString(R.string.volume),
            getString(R.string.mass),
            getString(R.string.tempe),
            getString(R.string.storage),
            getString(R.string.pressure),
            getString(R.string.heat),
            getString(R.string.speed),
            getString(R.string.time),
            getString(R.string.angle),
            getString(R.string.powerUnit)
        )
        val icons = intArrayOf(
            R.drawable.ic_ruler,
            R.drawable.ic_area,
            R.drawable.ic_volume,
            R.drawable.ic_mass,
            R.drawable.ic_temperature,
            R.drawable.ic_storage,
            R.drawable.ic_pressure,
            R.drawable.ic_heat,
            R.drawable.ic_speed,
            R.drawable.ic_time,
            R.drawable.ic_angle,
            R.drawable.ic_power
        )

        // Each tab takes its label and icon from the same index; with twelve entries the tab
        // positions run from 0 to 11.
        tabs.indices.forEach { i ->
            val tab = binding.tabView.newTab()
            tab.text = tabs[i]
            tab.setIcon(icons[i])
            binding.tabView.addTab(tab)
        }

        // The indicator and the selected tab text use the color resource returned by
        // getColor(this); unselected tab text is white, matching the icon tint set in
        // onTabUnselected.
        binding.tabView.setSelectedTabIndicatorColor(ContextCompat.getColor(this, getColor(this)))
        binding.tabView.setTabTextColors(
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, getColor(this))
        )

        binding.tabView.isSmoothScrollingEnabled = true
        // Clears the selection that addTab gives the first tab, so when the delayed restore below
        // selects tab 0, TabLayout fires onTabSelected, which sets flag and the unit labels,
        // rather than onTabReselected, which does nothing.
        binding.tabView.selectTab(null)

        binding.tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every tab got an icon in the loop above, so the non-null assertion holds; the
                // SRC_IN filter recolors the whole icon in the theme color.
                tab.icon!!.setColorFilter(
                    ContextCompat.getColor(
                        this@UnitsActivity,
                        getColor(this@UnitsActivity)
                    ), PorterDuff.Mode.SRC_IN
                )

                // Position plus one becomes flag, so tab 0 maps to 1 and tab 11 to 12. Every
                // branch takes the first two entries of its item array as the default input and
                // output units, so each array needs at least two entries; only the first branch
                // logs no category event.
                when (tab.position + 1) {
                    1 -> {
                        flag = 1
                        inputStr = Helper.ITEMS_DISTANCE[Helper.ITEMS_DISTANCE.indices.first]
                        outputStr = Helper.ITEMS_DISTANCE[Helper.ITEMS_DISTANCE.indices.first + 1]
                        // Setting label text fires afterTextChanged; inputStr and outputStr are
                        // already updated at that point, so any recompute uses the new units.
                        binding.input.setText(Helper.ITEMS_DISTANCE[Helper.ITEMS_DISTANCE.indices.first])
                        binding.output.setText(Helper.ITEMS_DISTANCE[Helper.ITEMS_DISTANCE.indices.first + 1])
                    }

                    2 -> {
                        flag = 2
                        FEvents().clickMainCategoryEvent(
                            this@UnitsActivity,
                            "ho_tools_uc_area"
                        )
                        inputStr = Helper.ITEMS_AREA[Helper.ITEMS_AREA.indices.first]
                        outputStr = Helper.ITEMS_AREA[Helper.ITEMS_AREA.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_AREA[Helper.ITEMS_AREA.indices.first])
                        binding.output.setText(Helper.ITEMS_AREA[Helper.ITEMS_AREA.indices.first + 1])
                    }

                    3 -> {
                        flag = 3
                        FEvents().clickMainCategoryEvent(this@UnitsActivity, "ho_tools_uc_volume")
                        inputStr = Helper.ITEMS_VOLUME[Helper.ITEMS_VOLUME.indices.first]
                        outputStr = Helper.ITEMS_VOLUME[Helper.ITEMS_VOLUME.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_VOLUME[Helper.ITEMS_VOLUME.indices.first])
                        binding.output.setText(Helper.ITEMS_VOLUME[Helper.ITEMS_VOLUME.indices.first + 1])
                    }

                    4 -> {
                        flag = 4
                        FEvents().clickMainCategoryEvent(this@UnitsActivity, "ho_tools_uc_mass")
                        inputStr = Helper.ITEMS_MASS[Helper.ITEMS_MASS.indices.first]
                        outputStr = Helper.ITEMS_MASS[Helper.ITEMS_MASS.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_MASS[Helper.ITEMS_MASS.indices.first])
                        binding.output.setText(Helper.ITEMS_MASS[Helper.ITEMS_MASS.indices.first + 1])
                    }

                    5 -> {
                        flag = 5
                        FEvents().clickMainCategoryEvent(this@UnitsActivity, "ho_tools_uc_temp")
                        inputStr = Helper.ITEMS_TEMPE[Helper.ITEMS_TEMPE.indices.first]
                        outputStr = Helper.ITEMS_TEMPE[Helper.ITEMS_TEMPE.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_TEMPE[Helper.ITEMS_TEMPE.indices.first])
                        binding.output.setText(Helper.ITEMS_TEMPE[Helper.ITEMS_TEMPE.indices.first + 1])
                    }

                    6 -> {
                        flag = 6
                        FEvents().clickMainCategoryEvent(this@UnitsActivity, "ho_tools_uc_storage")
                        inputStr = Helper.ITEMS_STORAGE[Helper.ITEMS_STORAGE.indices.first]
                        outputStr = Helper.ITEMS_STORAGE[Helper.ITEMS_STORAGE.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_STORAGE[Helper.ITEMS_STORAGE.indices.first])
                        binding.output.setText(Helper.ITEMS_STORAGE[Helper.ITEMS_STORAGE.indices.first + 1])
                    }

                    7 -> {
                        flag = 7
                        FEvents().clickMainCategoryEvent(
                            this@UnitsActivity,
                            "ho_tools_uc_pressure"
                        )
                        inputStr = Helper.ITEMS_PRESSURE[Helper.ITEMS_PRESSURE.indices.first]
                        outputStr = Helper.ITEMS_PRESSURE[Helper.ITEMS_PRESSURE.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_PRESSURE[Helper.ITEMS_PRESSURE.indices.first])
                        binding.output.setText(Helper.ITEMS_PRESSURE[Helper.ITEMS_PRESSURE.indices.first + 1])
                    }

                    8 -> {
                        flag = 8
                        FEvents().clickMainCategoryEvent(this@UnitsActivity, "ho_tools_uc_heat")
                        inputStr = Helper.ITEMS_HEAT[Helper.ITEMS_HEAT.indices.first]
                        outputStr = Helper.ITEMS_HEAT[Helper.ITEMS_HEAT.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_HEAT[Helper.ITEMS_HEAT.indices.first])
                        binding.output.setText(Helper.ITEMS_HEAT[Helper.ITEMS_HEAT.indices.first + 1])
                    }

                    9 -> {
                        flag = 9
                        FEvents().clickMainCategoryEvent(this@UnitsActivity, "ho_tools_uc_speed")
                        inputStr = Helper.ITEMS_SPEED[Helper.ITEMS_SPEED.indices.first]
                        outputStr = Helper.ITEMS_SPEED[Helper.ITEMS_SPEED.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_SPEED[Helper.ITEMS_SPEED.indices.first])
                        binding.output.setText(Helper.ITEMS_SPEED[Helper.ITEMS_SPEED.indices.first + 1])
                    }

                    10 -> {
                        flag = 10
                        FEvents().clickMainCategoryEvent(this@UnitsActivity, "ho_tools_uc_time")
                        inputStr = Helper.ITEMS_TIME[Helper.ITEMS_TIME.indices.first]
                        outputStr = Helper.ITEMS_TIME[Helper.ITEMS_TIME.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_TIME[Helper.ITEMS_TIME.indices.first])
                        binding.output.setText(Helper.ITEMS_TIME[Helper.ITEMS_TIME.indices.first + 1])
                    }

                    11 -> {
                        flag = 11
                        FEvents().clickMainCategoryEvent(this@UnitsActivity, "ho_tools_uc_angle")
                        inputStr = Helper.ITEMS_ANGLE[Helper.ITEMS_ANGLE.indices.first]
                        outputStr = Helper.ITEMS_ANGLE[Helper.ITEMS_ANGLE.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_ANGLE[Helper.ITEMS_ANGLE.indices.first])
                        binding.output.setText(Helper.ITEMS_ANGLE[Helper.ITEMS_ANGLE.indices.first + 1])
                    }

                    12 -> {
                        flag = 12
                        FEvents().clickMainCategoryEvent(this@UnitsActivity, "ho_tools_uc_power")
                        inputStr = Helper.ITEMS_POWER[Helper.ITEMS_POWER.indices.first]
                        outputStr = Helper.ITEMS_POWER[Helper.ITEMS_POWER.indices.first + 1]
                        binding.input.setText(Helper.ITEMS_POWER[Helper.ITEMS_POWER.indices.first])
                        binding.output.setText(Helper.ITEMS_POWER[Helper.ITEMS_POWER.indices.first + 1])
                    }
                }
                // This saved index is what the delayed restore reads the next time the screen is
                // created.
                prefs.putInt("selectedTab", tab.position)
                // This setText fires the watcher while input still holds the previous number, so
                // change() may compute a result; clearing input and changeResult afterwards leaves
                // both the field and the result empty for the new category.
                binding.change1.setText("")
                input = ""
                binding.changeResult.text = ""
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Resets the icon tint to white so only the selected tab keeps the theme color.
                tab.icon!!.setColorFilter(
                    ContextCompat.getColor(
                        this@UnitsActivity,
                        R.color.white
                    ), PorterDuff.Mode.SRC_IN
                )
            }

            // Reselecting the current tab keeps the entered number and the chosen units.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Restore the last selected category once the tabs are laid out
        Handler(Looper.getMainLooper()).postDelayed({

            // A stored index at or past the tab count, for example 12 with twelve tabs, falls back
            // to the first tab.
            val selectedTabPosition = prefs.getInt("selectedTab", 0)
            if (selectedTabPosition < tabs.size) {
                binding.tabView.getTabAt(selectedTabPosition)!!.select()
            } else {
                binding.tabView.getTabAt(0)!!.select()
            }
        }, 100)

        // All fifteen keypad buttons share onClick, which branches on view id.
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
        binding.buttonSwitch.setOnClickListener(this)

        // Each button gets its own TouchAnimation bound to that same button.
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
        binding.buttonSwitch.setOnTouchListener(TouchAnimation(binding.buttonSwitch))

        // Haptic feedback follows the "vib" setting read once here, so a change to it applies the
        // next time the screen is created; this is separate from the "vibration_on" setting that
        // drives playVibration() in onClick.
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
        binding.buttonSwitch.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
    }

    /**
     * Opens the unit list for the input side; the view is asserted non-null and becomes the popup
     * anchor.
     */
    fun showInputOptions(view: View?) {
        switchOption(view!!, true)
    }

    fun showOutputOptions(view: View?) {
        switchOption(view!!, false)
    }

    /**
     * Chooses the item array by flag with the same numbering as onTabSelected; a flag outside 1 to
     * 12 shows no list.
     */
    private fun switchOption(view: View, isInput: Boolean) {
        when (flag) {
            1 -> showOptions(view, Helper.ITEMS_DISTANCE, isInput)
            2 -> showOptions(view, Helper.ITEMS_AREA, isInput)
            3 -> showOptions(view, Helper.ITEMS_VOLUME, isInput)
            4 -> showOptions(view, Helper.ITEMS_MASS, isInput)
            5 -> showOptions(view, Helper.ITEMS_TEMPE, isInput)
            6 -> showOptions(view, Helper.ITEMS_STORAGE, isInput)
            7 -> showOptions(view, Helper.ITEMS_PRESSURE, isInput)
            8 -> showOptions(view, Helper.ITEMS_HEAT, isInput)
            9 -> showOptions(view, Helper.ITEMS_SPEED, isInput)
            10 -> showOptions(view, Helper.ITEMS_TIME, isInput)
            11 -> showOptions(view, Helper.ITEMS_ANGLE, isInput)
            12 -> showOptions(view, Helper.ITEMS_POWER, isInput)
        }
    }

    /**
     * The picked entry is stored before the label text is set, because setting the label fires
     * afterTextChanged and change() reads inputStr and outputStr at that moment; the popup is
     * dismissed after each pick.
     */
    private fun showOptions(view: View, items: Array<String>, isInput: Boolean) {
        val callback = ListPopupWindow(this)
        callback.anchorView = view
        val arrayAdapter =
            ArrayAdapter(this, com.google.android.material.R.layout.support_simple_spinner_dropdown_item, items)
        callback.setAdapter(arrayAdapter)
        callback.setOnItemClickListener { _, _, position, _ ->
            if (isInput) {
                inputStr = items[position]
                binding.input.text = inputStr
            } else {
                outputStr = items[position]
                binding.output.text = outputStr
            }
            callback.dismiss()
        }
        callback.show()
    }

    /**
     * Parses input, converts it using the "scale" setting (default 10) as the number of decimal
     * places, and shows the formatted result. An empty or unparsable input, such as the empty
     * string after AC, makes the BigDecimal constructor throw, which clears the result and returns
     * early.
     */
    fun change() {
        val num = input
        val scale: Int = prefs.getInt("scale", 10)
        val num_1: BigDecimal
        try {
            num_1 = BigDecimal(num)
        } catch (e: Exception) {
            binding.changeResult.text = ""
            return
        }

        // Each flag passes a one-letter category key to UnitConverter, except 5, which uses the
        // local temperature formulas; an unknown flag gives null.
        val resultValue: UnitValue? = when (flag) {
            1 -> convertUnit("a", inputStr, outputStr, num_1, scale)
            2 -> convertUnit("b", inputStr, outputStr, num_1, scale)
            3 -> convertUnit("c", inputStr, outputStr, num_1, scale)
            4 -> convertUnit("e", inputStr, outputStr, num_1, scale)
            5 -> convertTemperature(inputStr, outputStr, num_1, scale)
            6 -> convertUnit("f", inputStr, outputStr, num_1, scale)
            7 -> convertUnit("g", inputStr, outputStr, num_1, scale)
            8 -> convertUnit("h", inputStr, outputStr, num_1, scale)
            9 -> convertUnit("i", inputStr, outputStr, num_1, scale)
            10 -> convertUnit("j", inputStr, outputStr, num_1, scale)
            11 -> convertUnit("k", inputStr, outputStr, num_1, scale)
            12 -> convertUnit("p", inputStr, outputStr, num_1, scale)
            else -> null
        }

        // A null UnitValue, for example from a failed conversion, clears the result; otherwise the
        // value is written in plain digits without an exponent and then formatted by
        // Utils.formatNumber.
        resultValue?.let {
            val resultString = it.value.toBigDecimal().toPlainString()
            binding.changeResult.text = Utils.formatNumber(resultString)
        } ?: run {
            binding.changeResult.text = ""
        }
        // result mirrors exactly what is displayed, including the empty string.
        result = binding.changeResult.text.toString()
    }

    /**
     * Any exception from UnitConverter.convert, for instance for a unit name it does not accept,
     * becomes null, so change() clears the result instead of the screen failing.
     */
    private fun convertUnit(
        unitType: String,
        inputStr: String,
        outputStr: String,
        num: BigDecimal,
        scale: Int
    ): UnitValue? {
        return try {
            UnitConverter.convert(unitType, inputStr, outputStr, num, scale)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only ℃ and ℉ are handled as input units, and any other input unit yields a null value. The
     * same unit on both sides keeps the value; otherwise the input unit decides the formula.
     */
    private fun convertTemperature(
        inputStr: String,
        outputStr: String,
        num: BigDecimal,
        scale: Int
    ): UnitValue {
        // The first branch compares against outputStr, so identical units keep the number and only
        // apply the scale; for example 5 at scale 2 becomes 5.00.
        val value: BigDecimal? = when (inputStr) {
            outputStr -> num.setScale(scale, BigDecimal.ROUND_HALF_UP)
            "℃" -> {
                // Celsius to Fahrenheit as C × 1.8 + 32, rounded half up to scale places; 100
                // gives 212 and −40 gives −40.
                num.multiply(BigDecimal.valueOf(1.8)).add(BigDecimal.valueOf(32))
                    .setScale(scale, BigDecimal.ROUND_HALF_UP)
            }

            "℉" -> {
                // Fahrenheit to Celsius as (F − 32) ÷ 1.8, with the rounding to scale places done
                // inside the division; 212 gives 100 and 50 gives 10.
                num.subtract(BigDecimal.valueOf(32)).divide(
                    (BigDecimal.valueOf(1.8)),
                    scale,
                    BigDecimal.ROUND_HALF_UP
                )
            }

            else -> null
        }
        // The result carries the output unit name; value stays null for an unhandled input unit.
        return UnitValue(value, outputStr)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs after any of the three watched fields changes. change() runs only with a typed number
     * and both unit labels filled; with no number the result is cleared instead, and with a number
     * but a blank label neither branch runs, so the shown result stays as it was.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (input.isNotEmpty() && binding.input.text.toString().isNotEmpty() && binding.output.text.toString().isNotEmpty()) {
            change()
        }
        if (input.isEmpty()) {
            binding.changeResult.text = ""
        }
    }

    /**
     * Watchers are removed and the SoundPool is released here; after release, the sound ids stored
     * in the fields can no longer be played.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.change1.removeTextChangedListener(this)
        binding.input.removeTextChangedListener(this)
        binding.output.removeTextChangedListener(this)
        soundPool.release()
    }

    /**
     * Only the "scale" key triggers work, with the same guard as afterTextChanged, so the shown
     * result is recomputed at the new number of decimal places.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if ("scale" == key) {
            if (input.isNotEmpty() && binding.input.text.toString().isNotEmpty() && binding.output.text.toString().isNotEmpty()) {
                change()
            }
            if (input.isEmpty()) {
                binding.changeResult.text = ""
            }
        }
    }

    /**
     * Theme, keyboard text size and keep-screen-on are reapplied on every resume, so settings
     * changed on another screen show up on return.
     */
    override fun onResume() {
        super.onResume()
        setTheme()
        // Text-size setting 1, 2 or 3 picks 19, 24 or 30 dp on tablets and 25, 35 or 45 on phones;
        // any other stored value gives the smallest size, 14 or 15, and an unset preference reads
        // as 1.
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
        // Setting value 1 keeps the screen awake while this window is shown; any other value
        // clears the flag.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Converts the dp size with Helper.dpToPx and assigns it to each of the fourteen number and
     * function buttons; buttonSwitch is not resized here or in keyboardSize.
     */
    private fun keyboardTabletSize(size: Int) {
        val textsize = Helper.dpToPx(this, size)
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
     * Assigns the given size directly, without conversion, to the same fourteen buttons.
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
     * Applies the theme helpers to the three function buttons and the number field; called from
     * onResume so a theme chosen elsewhere applies on return.
     */
    private fun setTheme() {
        binding.buttonRemove.setBackgroundButtonTheme()
        binding.buttonSwitch.setBackgroundButtonTheme()
        binding.buttonAc.setBackgroundButtonTheme()
        binding.change1.setTextTheme()
    }

    /**
     * Branches on view id: remove and AC give feedback and then edit the number, switch only swaps
     * units, and every other id is treated as a digit or dot key whose label text is appended.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_remove -> {
                // Vibration follows the "vibration_on" setting (default off), and the click sound
                // plays only when the "select_on" setting is 1, its default, and the ringer mode
                // is normal.
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                // Left and right volume equal the music stream's current level over its maximum,
                // for example 10 of 15 gives about 0.67; play() then runs the sound once at normal
                // rate.
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    .toFloat() / audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                if (prefs.getInt("select_on", 1) == 1) {
                    if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        soundPool.play(remove_sound, volume, volume, 1, 0, 1f)
                    }
                }
                // Drops the last character, so "12." becomes "12", while an empty input is left as
                // is; the field text is rebuilt from input, which fires the watcher and
                // recomputes.
                if (input.isNotEmpty()) {
                    input = input.substring(0, input.length - 1)
                    binding.change1.setText(Utils.formatNumber(input))
                }
            }

            R.id.button_ac -> {
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    .toFloat() / audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                if (prefs.getInt("select_on", 1) == 1) {
                    if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        soundPool.play(ac_sound, volume, volume, 1, 0, 1f)
                    }
                }
                // Clearing change1 fires the watcher while input still holds the old number, so
                // changeResult and input are cleared after it to leave everything empty.
                binding.change1.setText("")
                binding.changeResult.text = ""
                input = ""
            }

            // No sound or vibration here; both fields are swapped before either label is set, so
            // each of the two watcher calls converts with the swapped units, turning a conversion
            // from unit A to B into one from B to A.
            R.id.button_switch -> {
                val temp = inputStr
                inputStr = outputStr
                outputStr = temp
                binding.input.text = inputStr
                binding.output.text = outputStr
            }

            else -> {
                if (prefs.getInt("vibration_on", 0) == 1) {
                    playVibration()
                }
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    .toFloat() / audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                if (prefs.getInt("select_on", 1) == 1) {
                    if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        // Positions 0, 1 and 5 (the default) play sound_1, positions 2 to 4 play
                        // sound_3 to sound_5, and any other stored value plays nothing.
                        when (prefs.getInt("select_sound_vibration_position", 5)) {
                            0 -> soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                            1 -> soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                            2 -> soundPool.play(sound_3, volume, volume, 1, 0, 1f)
                            3 -> soundPool.play(sound_4, volume, volume, 1, 0, 1f)
                            4 -> soundPool.play(sound_5, volume, volume, 1, 0, 1f)
                            5 -> soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                        }
                    }
                }
                // Keys are ignored once input reaches nine characters. A dot on an empty number
                // becomes "0.", and a second dot returns early without any change.
                if (input.length < 9) {
                    // The button's own label text is what gets appended, so each digit button's
                    // label has to be the characters it enters.
                    val buttonValue = (v as AppCompatButton).text.toString()
                    if (buttonValue == ".") {
                        if (input.isEmpty()) {
                            input = "0"
                        } else if (input.contains(".")) {
                            return
                        }
                    }
                    input += buttonValue
                    // The field shows the helper's formatted copy built with the format and limit
                    // settings, while input keeps the raw characters that change() parses.
                    binding.change1.setText(
                        helper.getFormattedDigitsforTextWatcher(
                            this,
                            input,
                            prefs.getInt("select_formate_position", 0),
                            prefs.getInt("select_Limit_presesure", 1)
                        ).toString()
                    )
                }
            }
        }
    }

    /**
     * Turns a number with dot grouping and a comma decimal mark into plain form by dropping every
     * dot and then turning commas into dots; for example "1.234,5" becomes "1234.5".
     */
    fun formatToNormal(formattedNumber: String): String {
        return formattedNumber.replace(".", "").replace(",", ".")
    }

    /**
     * Vibrates for 50 ms; on Android O and later a one-shot effect with amplitude -1 uses the
     * device default strength, and older versions use the plain duration call.
     */
    private fun playVibration() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, -1))
        } else {
            vibrator.vibrate(50)
        }
    }

    /**
     * Registers an enabled back callback tied to this activity's lifecycle that finishes the
     * screen; the toolbar back button reaches it through the same dispatcher.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@UnitsActivity.finish()
            }
        })
    }

    /**
     * Created during construction like every property initializer, so it exists before onCreate
     * even though it is declared last; onClick uses it to format typed digits.
     */
    var helper: Helper = Helper()
}
