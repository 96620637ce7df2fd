/*
 * Runs a four-tab fraction screen: a calculator for two fractions with a chosen operator, an A/B
 * to decimal converter, a decimal to fraction converter, and a prime check with factorization.
 * Keypad buttons go through onClick, which edits raw strings kept in fields for whichever EditText
 * has focus, then writes a formatted copy back into that view. That setText fires
 * afterTextChanged, which recolors the focused field and runs the calculation that flag selects.
 * Selecting a tab sets flag, swaps which layouts show, clears every input and result, and stores
 * the tab index in SharedPref. Sound, vibration, key text size, cursor tint and keep-screen-on all
 * come from SharedPref.
 */
package com.mirovik.calculatorplus.Activities

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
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
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat

import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.FracCalculator
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.getColor
import com.mirovik.calculatorplus.Helpers.setBackgroundButtonTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.Helpers.SpinnerItemSelectedListener
import com.mirovik.calculatorplus.Helpers.TouchAnimation
import com.mirovik.calculatorplus.Helpers.Utils
import com.mirovik.calculatorplus.adapter.SppinerAdapter
import com.mirovik.calculatorplus.databinding.ActivityFractionBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

import java.lang.reflect.Field
import java.util.Objects
import java.util.regex.Pattern
import kotlin.math.sqrt

/**
 * The activity is its own click listener for the keypad, its own text watcher for all eight input
 * fields, and its own selection listener for the operator popup, so each callback must work out
 * which field or button it is handling. The raw input strings below must stay in step with the
 * text shown in each EditText: keypad edits change the string first and then overwrite the view
 * from it.
 */
class FractionActivity : AppCompatActivity(),
    View.OnClickListener,
    TextWatcher,
    SpinnerItemSelectedListener {
    /**
     * Set in onCreate before init() runs; every other method reads its views through this binding,
     * so none of them may run before setContentView.
     */
    lateinit var binding: ActivityFractionBinding

    /**
     * Sample ID returned by SoundPool.load in onCreate. The clear key and the next key both play
     * ac_sound; the backspace key plays remove_sound.
     */
    private var ac_sound = 0
    /**
     * Read on every key press for two things: to scale playback by the current music-stream
     * volume, and to skip all sounds unless the ringer is in normal mode.
     */
    private lateinit var audioManager: AudioManager
    private var remove_sound = 0

    /**
     * Index of the operator picked last. It is passed to each new SppinerAdapter so the popup can
     * mark that row, and onClick(position, value) updates it.
     */
    var selectedposition = 0
    /**
     * Created in onCreate with room for 10 simultaneous streams and released in onDestroy. Every
     * key sound is played through it using the IDs held in the sound fields.
     */
    lateinit var soundPool: SoundPool
    /**
     * Key-click samples. Which one plays on a digit press depends on the
     * select_sound_vibration_position preference, checked in the fallback branch of onClick.
     */
    private var sound_1 = 0
    private var sound_3 = 0
    private var sound_4 = 0
    private var sound_5 = 0
    /**
     * Ratio of the current music-stream volume to its maximum, recomputed before each sound and
     * used for both channels. For example, level 6 of a 15-step stream gives 0.4.
     */
    private var volume = 0f

    /**
     * Operator placed between the two fractions in the calculator expression. It starts as + and
     * is replaced by the popup choice, which is one of + - * /.
     */
    private var signOperator = "+"
    /**
     * One-based tab index (position + 1) that afterTextChanged uses to choose a calculation: 1
     * fraction calculator, 2 to decimal, 3 to fraction, 4 factorization. It stays at 1 until a tab
     * is selected.
     */
    private var flag = 1

    /**
     * Created lazily on first use. It holds the saved tab, the sound, vibration and size settings,
     * and the number format options for field A.
     */
    val prefs: SharedPref by lazy {
        SharedPref.newInstance(this)
    }

    /**
     * Raw keypad text for etValueA and etValueB, before formatting. Backspace trims these strings
     * rather than the displayed text, so they must change whenever the views are cleared.
     */
    private var inputA = ""
    private var inputB = ""
    /**
     * Copied from the result views in init when those views already hold text; cleared together
     * with the inputs on every tab change.
     */
    private var inputResult = ""
    private var inputFactors = ""

    /**
     * Raw text of the first fraction: A is the whole part, B the numerator, C the denominator,
     * matching how calculateFractioncal reads etValuefirstA/B/C.
     */
    private var inputfrac1A = ""
    private var inputfrac1B = ""
    private var inputfrac1C = ""

    /**
     * Raw text of the second fraction, with the same whole, numerator and denominator roles as the
     * first.
     */
    private var inputfrac2A = ""
    private var inputfrac2B = ""
    private var inputfrac2C = ""

    /**
     * Copies of the three calculator result views, taken in init when they are non-empty and reset
     * on tab change.
     */
    private var inputfracResA = ""
    private var inputfracResB = ""
    private var inputfracResC = ""

    /**
     * A single popup is shared by showOptions, which fills and shows it, and onClick(position,
     * value), which dismisses it.
     */
    val listPopupWindow: ListPopupWindow by lazy { ListPopupWindow(this) }
    /**
     * Formats field A's digits in onClick according to the format and limit preferences.
     */
    var helper = Helper()

    /**
     * Inflates the layout, then sets up tabs, fields and keys through init(), installs the back
     * handler, loads a banner when remote config allows it, and prepares audio last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFractionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
        backPressed()

        // Sends the toolbar back button through the dispatcher so it reaches the callback
        // registered in backPressed(), which finishes the activity.
        binding.btnBackHistory.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Banner Ads
        if (RemoteData.checkLoadAds(
                this,
                RemoteData.BN17_FRACTION_CALCULATOR_SCREEN_BANNER
            )

        ) {
            // Network type 9 hands the choice to the per-screen banner type, where 1 and 2 pick
            // the banner helper. Network types 1 and 2 pick a helper directly. Any other value
            // loads no banner.
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.BN17_FRACTION_CALCULATOR_SCREEN_BANNER_TYPE == 1) {
                    AdsHelper.DetailedBanner(binding.adViewContainer, this)
                } else if (RemoteData.BN17_FRACTION_CALCULATOR_SCREEN_BANNER_TYPE == 2) {
                    AdsHelper.adxBanner(binding.adViewContainer, this)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.DetailedBanner(binding.adViewContainer, this)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(binding.adViewContainer, this)
            }
        }

        // Assigned here after init(). This is safe for key presses because onClick, the only
        // reader, cannot fire before onCreate returns.
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // initializing sound pool with max streams
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        // The listener ignores load results, so nothing waits for the samples to finish loading
        // before the keys become usable.
        soundPool.setOnLoadCompleteListener { soundPool, sampleId, status -> }
        // loading the audio tracks
        sound_1 = soundPool.load(this, R.raw.sound_1, 1)
        sound_3 = soundPool.load(this, R.raw.sound_3, 1)
        sound_4 = soundPool.load(this, R.raw.sound_4, 1)
        sound_5 = soundPool.load(this, R.raw.sound_5, 1)
        remove_sound = soundPool.load(this, R.raw.remove_sound, 1)
        ac_sound = soundPool.load(this, R.raw.ac_sound, 1)

    }

    /**
     * Builds the tabs and restores the last one, stops every input from opening the system
     * keyboard so that only the in-app keypad types, and hooks up the text watchers, per-field
     * highlight handlers and keypad listeners. It must run after binding is set.
     */
    private fun init() {
        val tabTitles = arrayOf<String>(
            getString(R.string.fraction_converter),
            getString(R.string.toDecimal),
            getString(R.string.toFraction),
            getString(R.string.factorization)
        )

        val tabIcons = intArrayOf(
            R.drawable.ic_frac_cal,
            R.drawable.ic_fraction,
            R.drawable.ic_decimal,
            R.drawable.ic_factorization
        )
        // Titles and icons are paired by index, so both arrays must keep four entries in matching
        // order. Each tab's position becomes flag minus one.
        for (i in 0..3) {
            val tab: TabLayout.Tab = binding.tabViewFrac.newTab()
            tab.text = tabTitles[i]
            tab.setIcon(tabIcons[i])
            binding.tabViewFrac.addTab(tab)
        }
        // The selected tab uses the theme color for its indicator and text; unselected tab text
        // stays white.
        binding.tabViewFrac.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                this,
                getColor(this)
            )
        )
        binding.tabViewFrac.setTabTextColors(
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, getColor(this))
        )
        binding.tabViewFrac.setSmoothScrollingEnabled(true)
        // Clears the selection made automatically when the first tab was added. This means the
        // delayed select() below always fires onTabSelected, even when the saved tab is 0.
        binding.tabViewFrac.selectTab(null)

        // Sets the dot key before the first tab callback runs. Only index 2, the decimal to
        // fraction tab, shows a decimal point key.
        val tabIndex = prefs.getInt("selectedFracTab", 0)
        binding.buttonDot.visibility =
            if (tabIndex == 0 || tabIndex == 1 || tabIndex == 3) View.GONE else View.VISIBLE
        // Every tab change reconfigures the screen and wipes all input. Reselecting the same tab
        // does nothing.
        binding.tabViewFrac.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val color =
                    ContextCompat.getColor(this@FractionActivity, getColor(this@FractionActivity))
                // Tints the selected icon with the theme color; onTabUnselected sets it back to
                // white. All four tabs get an icon in the loop above, so the !! holds for them.
                tab.icon!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                // Setting flag here changes which calculation afterTextChanged runs from now on.
                flag = tab.position + 1
                when (flag) {
                    1 -> {
                        // Calculator tab: shows the two-fraction layout and the operator switch,
                        // hides the converter rows and the dot key, and focuses the first
                        // whole-part field.
                        FEvents().clickMainCategoryEvent(
                            this@FractionActivity,
                            "ho_tools_fracal_fracal"
                        )
                        binding.linDiff.visibility = GONE
                        binding.linValb.visibility = GONE
                        binding.linCalculator.visibility = VISIBLE
                        binding.linConverter.visibility = GONE
                        binding.buttonSwitch.visibility = VISIBLE
                        binding.buttonDot.visibility = GONE

                        binding.etValuefirstA.requestFocus()
                        requestTheme()

                        // Re-applied here for each calculator field so that focusing them never
                        // brings up the system keyboard.
                        binding.etValuefirstA.showSoftInputOnFocus = false
                        binding.etValuefirstB.showSoftInputOnFocus = false
                        binding.etValuefirstC.showSoftInputOnFocus = false
                        binding.etValueSecondA.showSoftInputOnFocus = false
                        binding.etValueSecondB.showSoftInputOnFocus = false
                        binding.etValueSecondC.showSoftInputOnFocus = false

                    }
                    2 -> {
                        // Decimal tab: shows both converter rows so A and B can be typed, labels
                        // them, and hides the calculator and the dot key.
                        FEvents().clickMainCategoryEvent(
                            this@FractionActivity,
                            "ho_tools_fracal_fratodec"
                        )
                        binding.linDiff.visibility = GONE
                        binding.linValb.visibility = VISIBLE
                        binding.linValue1.visibility = VISIBLE
                        binding.linResult.visibility = VISIBLE
                        binding.linCalculator.visibility = GONE
                        binding.linConverter.visibility = VISIBLE
                        binding.buttonSwitch.visibility = GONE
                        binding.buttonDot.visibility = GONE

                        binding.etValueA.requestFocus()
                        requestTheme()

                        binding.etValueA.showSoftInputOnFocus = false
                        binding.etValueB.showSoftInputOnFocus = false

                        binding.tvPrice.text = resources.getString(R.string.value_a)
                        binding.tvPercentage.text = resources.getString(R.string.value_b)
                        binding.tvResult.text = resources.getString(R.string.result)
                        // In the converter tabs the result and factors views are display-only.
                        binding.tvResult.isEnabled = false
                        binding.tvFactors.isEnabled = false
                    }
                    3 -> {
                        // Fraction tab: uses only the first converter row and shows the dot key,
                        // since this tab is the one that takes decimal input.
                        FEvents().clickMainCategoryEvent(
                            this@FractionActivity,
                            "ho_tools_fracal_dectofra"
                        )
                        binding.linDiff.visibility = GONE
                        binding.linValb.visibility = GONE
                        binding.linValue1.visibility = VISIBLE
                        binding.linResult.visibility = VISIBLE
                        binding.linCalculator.visibility = GONE
                        binding.linConverter.visibility = VISIBLE
                        binding.buttonSwitch.visibility = GONE
                        binding.buttonDot.visibility = VISIBLE

                        binding.etValueA.requestFocus()
                        requestTheme()

                        binding.etValueA.showSoftInputOnFocus = false
                        binding.etValueB.showSoftInputOnFocus = false

                        // The first row's label becomes the x string; the second row stays hidden,
                        // so its label is not changed.
                        binding.tvPrice.text = getString(R.string.x)
                        binding.tvResult.text = resources.getString(R.string.result)
                        binding.tvResult.isEnabled = false
                        binding.tvFactors.isEnabled = false
                    }
                    4 -> {
                        // Factorization tab: shows the extra result row for factors and a single
                        // number input without a dot key.
                        FEvents().clickMainCategoryEvent(
                            this@FractionActivity,
                            "ho_tools_fracal_factoriz"
                        )
                        binding.linDiff.visibility = View.VISIBLE
                        binding.linValb.visibility = GONE
                        binding.linValue1.visibility = VISIBLE
                        binding.linResult.visibility = VISIBLE
                        binding.linCalculator.visibility = GONE
                        binding.linConverter.visibility = VISIBLE
                        binding.buttonSwitch.visibility = GONE
                        binding.buttonDot.visibility = GONE

                        binding.etValueA.requestFocus()
                        requestTheme()

                        binding.etValueA.showSoftInputOnFocus = false
                        binding.etValueB.showSoftInputOnFocus = false

                        binding.tvPrice.text = resources.getString(R.string.number);
                        binding.tvResult.text = resources.getString(R.string.prime_number);
                        binding.tvResult.isEnabled = false
                        binding.tvFactors.isEnabled = false
                    }

                }
                // Saves the position so the delayed selection in the next init() reopens this tab.
                prefs.putInt("selectedFracTab", tab.position)
                // Each setText("") fires afterTextChanged with the new flag, so the result views
                // are recomputed from empty input. The explicit clears that follow also blank
                // views that a given calculation does not touch.
                binding.etValueA.setText("")
                binding.etValueB.setText("")
                binding.etValueA.setSelection(binding.etValueA.length())
                binding.etValueB.setSelection(binding.etValueB.length())
                binding.tvResult.text = ""
                binding.tvFactors.text = ""
                // The raw strings must be reset along with the views. Otherwise the next key press
                // would append to the old value and bring it back.
                inputA = ""
                inputB = ""
                inputFactors = ""
                inputResult = ""

                binding.etValuefirstC.setText("")
                binding.etValuefirstB.setText("")
                binding.etValuefirstA.setText("")

                binding.etValueSecondC.setText("")
                binding.etValueSecondB.setText("")
                binding.etValueSecondA.setText("")

                binding.etValuefirstA.setSelection(binding.etValuefirstA.length())
                binding.etValuefirstB.setSelection(binding.etValuefirstB.length())
                binding.etValuefirstC.setSelection(binding.etValuefirstC.length())

                binding.etValueSecondA.setSelection(binding.etValueSecondA.length())
                binding.etValueSecondB.setSelection(binding.etValueSecondB.length())
                binding.etValueSecondC.setSelection(binding.etValueSecondC.length())

                binding.tvResultfracA.text = ""
                binding.tvResultfracB.text = ""
                binding.tvResultfracC.text = ""

                inputfrac1A = ""
                inputfrac1B = ""
                inputfrac1C = ""

                inputfrac2A = ""
                inputfrac2B = ""
                inputfrac2C = ""

                inputfracResA = ""
                inputfracResB = ""
                inputfracResC = ""
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Returns the icon of the tab being left to white, matching the unselected text
                // color.
                val color = ContextCompat.getColor(this@FractionActivity, R.color.white)
                tab.icon!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Selection is deferred by 100 ms on the main looper. A saved index at or beyond the tab
        // count falls back to the first tab.
        Handler(Looper.getMainLooper()).postDelayed({
            val selectedTab = prefs.getInt("selectedFracTab", 0)
            if (selectedTab < tabTitles.size) {
                binding.tabViewFrac.getTabAt(selectedTab)!!.select()
            } else {
                binding.tabViewFrac.getTabAt(0)!!.select()
            }
        }, 100)

        // Both focus requests run. The later one, on etValuefirstA, is the one left in effect when
        // that view can take focus, which matches the calculator tab that the default saved index
        // opens.
        binding.etValueA.requestFocus()
        binding.etValueA.showSoftInputOnFocus = false
        binding.etValueB.showSoftInputOnFocus = false

        binding.etValuefirstA.requestFocus()
        binding.etValuefirstA.showSoftInputOnFocus = false
        binding.etValuefirstB.showSoftInputOnFocus = false
        binding.etValuefirstC.showSoftInputOnFocus = false
        binding.etValueSecondA.showSoftInputOnFocus = false
        binding.etValueSecondB.showSoftInputOnFocus = false
        binding.etValueSecondC.showSoftInputOnFocus = false
        requestTheme()

        // All eight inputs share this activity as their watcher. afterTextChanged works out the
        // active field from focus, except in factorization, where it uses the Editable it
        // receives.
        binding.etValueA.addTextChangedListener(this)
        binding.etValueB.addTextChangedListener(this)

        binding.etValuefirstA.addTextChangedListener(this)
        binding.etValuefirstB.addTextChangedListener(this)
        binding.etValuefirstC.addTextChangedListener(this)

        binding.etValueSecondA.addTextChangedListener(this)
        binding.etValueSecondB.addTextChangedListener(this)
        binding.etValueSecondC.addTextChangedListener(this)

        // Tapping a calculator field colors it with the theme and gives the other five white text
        // and the shared hint color. The five handlers below repeat this pattern, each for its own
        // field.
        binding.etValuefirstA.setOnClickListener {
            setTextTheme(binding.etValuefirstA)
            binding.etValuefirstB.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstB.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValuefirstC.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstC.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondA.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondA.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondB.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondB.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondC.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondC.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        binding.etValuefirstB.setOnClickListener {
            setTextTheme(binding.etValuefirstB)
            binding.etValuefirstA.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstA.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValuefirstC.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstC.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondA.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondA.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondB.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondB.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondC.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondC.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        binding.etValuefirstC.setOnClickListener {
            setTextTheme(binding.etValuefirstC)
            binding.etValuefirstB.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstB.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValuefirstA.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstA.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondA.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondA.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondB.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondB.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondC.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondC.setTextColor(ContextCompat.getColor(this, R.color.white))
        }


        binding.etValueSecondA.setOnClickListener {
            setTextTheme(binding.etValueSecondA)
            binding.etValuefirstB.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstB.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValuefirstC.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstC.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValuefirstA.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstA.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondB.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondB.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondC.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondC.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        binding.etValueSecondB.setOnClickListener {
            setTextTheme(binding.etValueSecondB)
            binding.etValuefirstB.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstB.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValuefirstC.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstC.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValuefirstA.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstA.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondA.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondA.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondC.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondC.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        binding.etValueSecondC.setOnClickListener {
            setTextTheme(binding.etValueSecondC)
            binding.etValuefirstB.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstB.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValuefirstC.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstC.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValuefirstA.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValuefirstA.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondB.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondB.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding.etValueSecondA.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._555555
                )
            )
            binding.etValueSecondA.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        // The converter fields follow the same pattern between A and B. The result views keep
        // whatever color requestTheme or afterTextChanged last gave them.
        binding.etValueA.setOnClickListener {
            setTextTheme(binding.etValueA)
            binding.etValueB.setHintTextColor(ContextCompat.getColor(this, R.color._555555))
            binding.etValueB.setTextColor(ContextCompat.getColor(this, R.color.white))

        }

        binding.etValueB.setOnClickListener {
            binding.etValueA.setHintTextColor(ContextCompat.getColor(this, R.color._555555))
            binding.etValueA.setTextColor(ContextCompat.getColor(this, R.color.white))
            setTextTheme(binding.etValueB)

        }

        // Seeds the raw strings from whatever the views hold at this point, so keypad edits
        // continue from that text rather than starting from empty.
        inputA = binding.etValueA.text.toString()
        inputB = binding.etValueB.text.toString()

        inputfrac1A = binding.etValuefirstA.text.toString()
        inputfrac1B = binding.etValuefirstB.text.toString()
        inputfrac1C = binding.etValuefirstC.text.toString()

        inputfrac2A = binding.etValueSecondA.text.toString()
        inputfrac2B = binding.etValueSecondB.text.toString()
        inputfrac2C = binding.etValueSecondC.text.toString()

        // A result string is captured only when its view is non-empty; otherwise it keeps its
        // empty default.
        if (binding.tvResult.text.length > 0) {
            inputResult = binding.tvResult.text.toString()
        }
        if (binding.tvResultfracA.text.length > 0) {
            inputfracResA = binding.tvResultfracA.text.toString()
        }
        if (binding.tvResultfracB.text.length > 0) {
            inputfracResB = binding.tvResultfracB.text.toString()
        }
        if (binding.tvResultfracC.text.length > 0) {
            inputfracResC = binding.tvResultfracC.text.toString()
        }
        if (binding.tvFactors.text.length > 0) {
            inputFactors = binding.tvFactors.text.toString()
        }

        // All keys share onClick, which dispatches on the view ID. Keys other than remove, ac and
        // next are read by their label, so each must be an AppCompatButton whose text is exactly
        // what should be appended.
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
        binding.buttonNext.setOnClickListener(this)

        // Each key gets its own TouchAnimation instance bound to that button.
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
        binding.buttonNext.setOnTouchListener(TouchAnimation(binding.buttonNext))

        // Each key's haptic flag is read from vib once, here in init. A later change in settings
        // takes effect only when the activity is created again.
        binding.button00.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.button0.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.button1.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.button2.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.button3.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.button4.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.button5.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.button6.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.button7.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.button8.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.button9.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.buttonDot.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.buttonAc.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.buttonRemove.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
        binding.buttonNext.setHapticFeedbackEnabled(prefs.getBoolean("vib", false))
    }

    /**
     * Opens the operator picker, anchored to the given view, with the four operators the
     * calculator accepts. A null view opens nothing. The chosen string reaches signOperator
     * through onClick(position, value).
     */
    fun showSignOption(view: View?) {
        val options = arrayOf<String>(
            "+", "-", "*", "/"
        )
        view?.let { showOptions(it, options) }
    }

    /**
     * Sets up the shared popup each time it opens: background, anchor, and a fresh adapter that
     * marks selectedposition and calls back into this activity. The output view's end icon changes
     * to an up arrow while the list shows; the selection callback puts the plain arrow back.
     */
    private fun showOptions(view: View, items: Array<String>) {
        listPopupWindow.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.bg_spinner)
        )

        listPopupWindow.setAnchorView(view)

        val adapter = SppinerAdapter(this, R.layout.item_spinner_file, this, selectedposition, items.toList())
        var drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_arrow_up)
        // Bounds are set to the drawable's own size so it draws at its natural dimensions next to
        // the operator text.
        drawable?.setBounds(
            0,
            0,
            drawable.intrinsicWidth,
            drawable.intrinsicHeight
        )
        binding.output.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )
        listPopupWindow.setAdapter(adapter as ListAdapter)
        listPopupWindow.show()
    }

    /**
     * Restores the converter's default look: field A gets the theme highlight, while B and both
     * result views get white text and the shared hint color. The tab handler calls it after moving
     * focus to A.
     */
    private fun requestTheme() {
        setTextTheme(binding.etValueA)

        binding.etValueB.setHintTextColor(ContextCompat.getColor(this, R.color._555555))
        binding.etValueB.setTextColor(ContextCompat.getColor(this, R.color.white))

        binding.tvResult.setHintTextColor(ContextCompat.getColor(this, R.color._555555))
        binding.tvResult.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.tvFactors.setHintTextColor(ContextCompat.getColor(this, R.color._555555))
        binding.tvFactors.setTextColor(ContextCompat.getColor(this, R.color.white))

    }

    /**
     * Reapplies every setting that can change while the activity is paused: button backgrounds,
     * cursor tint, key text size and keep-screen-on.
     */
    override fun onResume() {
        super.onResume()
        setTheme()

        // From API 29 the cursor drawable is public. Each field's drawable is mutated before
        // tinting so the filter does not spread to other views that share its state, then assigned
        // back to the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Get the global theme color for dynamic cursor tinting
            val theme = getColor(this)
            // Resolve the cursor color
            val cursorColor = ContextCompat.getColor(this, theme)
            // Set the cursor color for binding.etValueA
            val cursorDrawableA = binding.etValueA.textCursorDrawable
            cursorDrawableA?.mutate()?.colorFilter =
                PorterDuffColorFilter(
                    cursorColor,
                    PorterDuff.Mode.SRC_IN
                )
            binding.etValueA.textCursorDrawable = cursorDrawableA

            // Set the cursor color for binding.etValueB
            val cursorDrawableB = binding.etValueB.textCursorDrawable
            cursorDrawableB?.mutate()?.colorFilter =
                PorterDuffColorFilter(
                    cursorColor,
                    PorterDuff.Mode.SRC_IN
                )
            binding.etValueB.textCursorDrawable = cursorDrawableB

            // First fraction ---------------------
            // Set the cursor color for binding.etValuefirstA
            val cursorDrawablefirstA = binding.etValuefirstA.textCursorDrawable
            cursorDrawablefirstA?.mutate()?.colorFilter =
                PorterDuffColorFilter(
                    cursorColor,
                    PorterDuff.Mode.SRC_IN
                )
            binding.etValuefirstA.textCursorDrawable = cursorDrawablefirstA

            // Set the cursor color for binding.etValuefirstB
            val cursorDrawablefirstB = binding.etValuefirstB.textCursorDrawable
            cursorDrawablefirstB?.mutate()?.colorFilter =
                PorterDuffColorFilter(
                    cursorColor,
                    PorterDuff.Mode.SRC_IN
                )
            binding.etValuefirstB.textCursorDrawable = cursorDrawablefirstB

            // Set the cursor color for binding.etValuefirstC
            val cursorDrawablefirstC = binding.etValuefirstC.textCursorDrawable
            cursorDrawablefirstC?.mutate()?.colorFilter =
                PorterDuffColorFilter(
                    cursorColor,
                    PorterDuff.Mode.SRC_IN
                )
            binding.etValuefirstC.textCursorDrawable = cursorDrawablefirstC
            // Second fraction ------------------------
            // Set the cursor color for binding.etValueSecondA
            val cursorDrawableSecondA = binding.etValueSecondA.textCursorDrawable
            cursorDrawableSecondA?.mutate()?.colorFilter =
                PorterDuffColorFilter(
                    cursorColor,
                    PorterDuff.Mode.SRC_IN
                )
            binding.etValueSecondA.textCursorDrawable = cursorDrawableSecondA

            // Set the cursor color for binding.etValueSecondB
            val cursorDrawableSecondB = binding.etValueSecondB.textCursorDrawable
            cursorDrawableSecondB?.mutate()?.colorFilter =
                PorterDuffColorFilter(
                    cursorColor,
                    PorterDuff.Mode.SRC_IN
                )
            binding.etValueSecondB.textCursorDrawable = cursorDrawableSecondB

            // Set the cursor color for binding.etValueSecondC
            val cursorDrawableSecondC = binding.etValueSecondC.textCursorDrawable
            cursorDrawableSecondC?.mutate()?.colorFilter =
                PorterDuffColorFilter(
                    cursorColor,
                    PorterDuff.Mode.SRC_IN
                )
            binding.etValueSecondC.textCursorDrawable = cursorDrawableSecondC
        } else {
            // Use reflection for older versions
            setCursorDrawableColor(binding.etValueA)
            setCursorDrawableColor(binding.etValueB)

            setCursorDrawableColor(binding.etValuefirstA)
            setCursorDrawableColor(binding.etValuefirstB)
            setCursorDrawableColor(binding.etValuefirstC)

            setCursorDrawableColor(binding.etValueSecondA)
            setCursorDrawableColor(binding.etValueSecondB)
            setCursorDrawableColor(binding.etValueSecondC)

        }

        // The keyboard_text_size_sml preference picks the key text size. Values 1 (the default), 2
        // and 3 step the size up, and any other value uses the smallest. Tablets pass dp sizes
        // through keyboardTabletSize; phones pass float sizes straight to keyboardSize.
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
        // Only the value 1 keeps the screen on. The flag is cleared otherwise, so turning the
        // setting off takes effect on the next resume.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Converts the size with Helper.dpToPx and applies it to the digit, dot, remove and clear
     * keys. The next key keeps its layout size.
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
     * Applies the same size to the same fourteen keys as keyboardTabletSize, without any
     * conversion.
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
     * Gives the four action buttons the theme background. Digit keys are not restyled here.
     */
    private fun setTheme() {
        setBackgroundButtonTheme(binding.buttonRemove)
        setBackgroundButtonTheme(binding.buttonAc)
        setBackgroundButtonTheme(binding.buttonNext)
        setBackgroundButtonTheme(binding.buttonSwitch)
    }

    /**
     * Used below API 29. It reaches TextView's private mEditor and that object's mCursorDrawable
     * array by reflection and tints each drawable. If either field is missing or the cast fails,
     * the exception is printed and the cursor keeps its default look.
     */
    private fun setCursorDrawableColor(editText: EditText) {
        try {
            // Get the global theme color for dynamic cursor tinting
            val theme = getColor(this)
            val cursorColor = ContextCompat.getColor(this, theme)
            // Get the view's editor class
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editor = editorField[editText]
            // Get the cursor drawable reference
            val cursorDrawableField: Field =
                editor.javaClass.getDeclaredField("mCursorDrawable")
            cursorDrawableField.isAccessible = true
            val cursorDrawable: Array<Drawable> =
                cursorDrawableField[editor] as Array<Drawable>
            // Apply the color filter to the cursor drawable
            for (drawable in cursorDrawable) {
                drawable.mutate().colorFilter =
                    PorterDuffColorFilter(cursorColor, PorterDuff.Mode.SRC_IN)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Buzzes for 50 ms. API 26 and later use a one-shot VibrationEffect at default amplitude;
     * older releases use the duration-only overload.
     */
    private fun playVibration() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(50)
        }
    }

    /**
     * One handler serves every keypad key: three special branches for remove, clear and next, plus
     * a fallback for digit and dot keys. Each branch first plays its feedback, then acts on the
     * focused field, checking the six calculator fields before the converter's A and B.
     */
    override fun onClick(v: View) {

        if (v.id == R.id.button_remove) {
            // Vibration is controlled by "vibration_on", default 0 (off). The system haptic flag
            // on the keys follows "vib", which the same settings switch writes.
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            // Volume is recomputed on every press, so a change in system volume applies to the
            // very next key.
            val actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            volume = actualVolume / maxVolume
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(remove_sound, volume, volume, 1, 0, 1f)
                }
            }

                // Backspace trims the raw string of the first focused field in this order and
                // rewrites the view from it; an empty string is left alone. For example, raw 1234
                // becomes 123 and the view shows Utils.formatNumber(123).
                if (binding.etValuefirstA.isFocused) {
                    if (inputfrac1A.length > 0) {
                        inputfrac1A = inputfrac1A.substring(0, inputfrac1A.length - 1)
                        binding.etValuefirstA.setText(Utils.formatNumber(inputfrac1A))
                        binding.etValuefirstA.setSelection(binding.etValuefirstA.length())
                    }
                }else if (binding.etValuefirstB.isFocused) {
                    if (inputfrac1B.length > 0) {
                        inputfrac1B = inputfrac1B.substring(0, inputfrac1B.length - 1)
                        binding.etValuefirstB.setText(Utils.formatNumber(inputfrac1B))
                        binding.etValuefirstB.setSelection(binding.etValuefirstB.length())
                    }
                }else if (binding.etValuefirstC.isFocused) {
                    if (inputfrac1C.length > 0) {
                        inputfrac1C = inputfrac1C.substring(0, inputfrac1C.length - 1)
                        binding.etValuefirstC.setText(Utils.formatNumber(inputfrac1C))
                        binding.etValuefirstC.setSelection(binding.etValuefirstC.length())
                    }
                }else if (binding.etValueSecondA.isFocused) {
                    if (inputfrac2A.length > 0) {
                        inputfrac2A = inputfrac2A.substring(0, inputfrac2A.length - 1)
                        binding.etValueSecondA.setText(Utils.formatNumber(inputfrac2A))
                        binding.etValueSecondA.setSelection(binding.etValueSecondA.length())
                    }
                }else if (binding.etValueSecondB.isFocused) {
                    if (inputfrac2B.length > 0) {
                        inputfrac2B = inputfrac2B.substring(0, inputfrac2B.length - 1)
                        binding.etValueSecondB.setText(Utils.formatNumber(inputfrac2B))
                        binding.etValueSecondB.setSelection(binding.etValueSecondB.length())
                    }
                }else if (binding.etValueSecondC.isFocused) {
                    if (inputfrac2C.length > 0) {
                        inputfrac2C = inputfrac2C.substring(0, inputfrac2C.length - 1)
                        binding.etValueSecondC.setText(Utils.formatNumber(inputfrac2C))
                        binding.etValueSecondC.setSelection(binding.etValueSecondC.length())
                    }
                }else{
                    // When no calculator field has focus, A is trimmed if it is focused and B
                    // otherwise. This makes B the target even when neither converter field holds
                    // focus.
                    if (binding.etValueA.isFocused) {
                        if (inputA.length > 0) {
                            inputA = inputA.substring(0, inputA.length - 1)
                            binding.etValueA.setText(Utils.formatNumber(inputA))
                            binding.etValueA.setSelection(binding.etValueA.length())
                        }
                    }else {
                        if (inputB.length > 0) {
                            inputB = inputB.substring(0, inputB.length - 1)
                            binding.etValueB.setText(Utils.formatNumber(inputB))
                            binding.etValueB.setSelection(binding.etValueB.length())
                        }
                    }
                }
        } else if (v.id == R.id.button_ac) {
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            val actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            volume = actualVolume / maxVolume
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(ac_sound, volume, volume, 1, 0, 1f)
                }
            }
            // Clear empties every input and its raw string. Each setText("") makes
            // afterTextChanged recompute the current tab from empty input; the decimal tab, for
            // example, then shows A / B = .
            binding.etValueA.setText("")
            inputA = ""
            binding.etValueB.setText("")
            inputB = ""
            binding.etValueA.setSelection(binding.etValueA.length())
            binding.etValueB.setSelection(binding.etValueB.length())

            binding.etValuefirstC.setText("")
            binding.etValuefirstB.setText("")
            binding.etValuefirstA.setText("")

            binding.etValueSecondC.setText("")
            binding.etValueSecondB.setText("")
            binding.etValueSecondA.setText("")

            binding.etValuefirstA.setSelection(binding.etValuefirstA.length())
            binding.etValuefirstB.setSelection(binding.etValuefirstB.length())
            binding.etValuefirstC.setSelection(binding.etValuefirstC.length())

            binding.etValueSecondA.setSelection(binding.etValueSecondA.length())
            binding.etValueSecondB.setSelection(binding.etValueSecondB.length())
            binding.etValueSecondC.setSelection(binding.etValueSecondC.length())

            inputfrac1A = ""
            inputfrac1B = ""
            inputfrac1C = ""

            inputfrac2A = ""
            inputfrac2B = ""
            inputfrac2C = ""

        } else if (v.id == R.id.button_next) {
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            val actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            volume = actualVolume / maxVolume
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(ac_sound, volume, volume, 1, 0, 1f)
                }
            }
                // Next moves focus one step through the calculator fields: first whole, numerator,
                // denominator, then the second fraction's three. The second denominator is the end
                // of the chain, so pressing next there leaves focus where it is.
                if (binding.etValuefirstA.isFocused) {
                    binding.etValuefirstA.clearFocus()
                    binding.etValuefirstB.requestFocus()
                }else if (binding.etValuefirstB.isFocused) {
                    binding.etValuefirstB.clearFocus()
                    binding.etValuefirstC.requestFocus()
                }else  if (binding.etValuefirstC.isFocused) {
                    binding.etValuefirstC.clearFocus()
                    binding.etValueSecondA.requestFocus()
                }else  if (binding.etValueSecondA.isFocused) {
                    binding.etValueSecondA.clearFocus()
                    binding.etValueSecondB.requestFocus()
                }else  if (binding.etValueSecondB.isFocused) {
                    binding.etValueSecondB.clearFocus()
                    binding.etValueSecondC.requestFocus()
                }else  {
                    // In the converter tabs, next only moves from A to B, and only while B's row
                    // is visible, which happens only in the decimal tab.
                    if (binding.etValueA.isFocused && binding.linValb.visibility == View.VISIBLE) {
                        binding.etValueA.clearFocus()
                        binding.etValueB.requestFocus()
                    }
                }
        } else {
            // Digit and dot keys play the click chosen in settings. Positions 0, 1 and 5 (the
            // default) play sound_1, 2 plays sound_3, 3 plays sound_4, 4 plays sound_5, and any
            // other value plays nothing.
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }

            val actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            volume = actualVolume / maxVolume
            if (prefs.getInt("select_on", 1) == 1) {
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
                // Each field accepts at most 6 raw characters. A dot on an empty field becomes 0.,
                // and a second dot returns early without changing anything, although the sound has
                // already played. For example, raw 12 plus key 5 gives 125, shown as
                // Utils.formatNumber(125).
                if (binding.etValuefirstA.isFocused) {
                val lengths = 6
                if (inputfrac1A.length < lengths) {
                    // The key's label is the text appended, so 00 adds two characters and counts
                    // twice toward the 6-character limit.
                    val newValue: String = (v as AppCompatButton).text.toString()
                    if ("." == newValue) {
                        if (inputfrac1A.length == 0) {
                            inputfrac1A = "0"
                        } else if (inputfrac1A.contains(".")) {
                            return
                        }
                    }
                    inputfrac1A += newValue
                    binding.etValuefirstA.setText(Utils.formatNumber(inputfrac1A))
                    binding.etValuefirstA.setSelection(binding.etValuefirstA.length())
                }
            }else if (binding.etValuefirstB.isFocused) {
                val lengths = 6
                if (inputfrac1B.length < lengths) {
                    val newValue: String = (v as AppCompatButton).text.toString()
                    if ("." == newValue) {
                        if (inputfrac1B.length == 0) {
                            inputfrac1B = "0"
                        } else if (inputfrac1B.contains(".")) {
                            return
                        }
                    }
                    inputfrac1B += newValue
                    binding.etValuefirstB.setText(Utils.formatNumber(inputfrac1B))
                    binding.etValuefirstB.setSelection(binding.etValuefirstB.length())
                }
            }else if (binding.etValuefirstC.isFocused) {
                val lengths = 6
                if (inputfrac1C.length < lengths) {
                    val newValue: String = (v as AppCompatButton).text.toString()
                    if ("." == newValue) {
                        if (inputfrac1C.length == 0) {
                            inputfrac1C = "0"
                        } else if (inputfrac1C.contains(".")) {
                            return
                        }
                    }
                    inputfrac1C += newValue
                    binding.etValuefirstC.setText(Utils.formatNumber(inputfrac1C))
                    binding.etValuefirstC.setSelection(binding.etValuefirstC.length())
                }
            }else if (binding.etValueSecondA.isFocused) {
                val lengths = 6
                if (inputfrac2A.length < lengths) {
                    val newValue: String = (v as AppCompatButton).text.toString()
                    if ("." == newValue) {
                        if (inputfrac2A.length == 0) {
                            inputfrac2A = "0"
                        } else if (inputfrac2A.contains(".")) {
                            return
                        }
                    }
                    inputfrac2A += newValue
                    binding.etValueSecondA.setText(Utils.formatNumber(inputfrac2A))
                    binding.etValueSecondA.setSelection(binding.etValueSecondA.length())
                }
            }else if (binding.etValueSecondB.isFocused) {
                val lengths = 6
                if (inputfrac2B.length < lengths) {
                    val newValue: String = (v as AppCompatButton).text.toString()
                    if ("." == newValue) {
                        if (inputfrac2B.length == 0) {
                            inputfrac2B = "0"
                        } else if (inputfrac2B.contains(".")) {
                            return
                        }
                    }
                    inputfrac2B += newValue
                    binding.etValueSecondB.setText(Utils.formatNumber(inputfrac2B))
                    binding.etValueSecondB.setSelection(binding.etValueSecondB.length())
                }
            }else if (binding.etValueSecondC.isFocused) {
                val lengths = 6
                if (inputfrac2C.length < lengths) {
                    val newValue: String = (v as AppCompatButton).text.toString()
                    if ("." == newValue) {
                        if (inputfrac2C.length == 0) {
                            inputfrac2C = "0"
                        } else if (inputfrac2C.contains(".")) {
                            return
                        }
                    }
                    inputfrac2C += newValue
                    binding.etValueSecondC.setText(Utils.formatNumber(inputfrac2C))
                    binding.etValueSecondC.setSelection(binding.etValueSecondC.length())
                }
            }else{
                if (binding.etValueA.isFocused) {
                    val lengths = 6
                    if (inputA.length < lengths) {
                        val newValue: String = (v as AppCompatButton).text.toString()
                        if ("." == newValue) {
                            if (inputA.length == 0) {
                                inputA = "0"
                            } else if (inputA.contains(".")) {
                                return
                            }
                        }
                        // A is formatted through helper.getFormattedDigitsforTextWatcher using the
                        // format and limit preferences, unlike the other fields, which use
                        // Utils.formatNumber. The calculations strip commas from the displayed
                        // text before parsing it.
                        inputA += newValue
                        binding.etValueA.setText(
                            helper.getFormattedDigitsforTextWatcher(
                                this,
                                inputA,
                                prefs.getInt("select_formate_position", 0),
                                prefs.getInt("select_Limit_presesure", 1)
                            ).toString()
                        )
                        binding.etValueA.setSelection(binding.etValueA.length())
                    }
                } else {
                    // B follows the same 6-character and single-dot rules as A.
                    val lengths = 6
                    if (inputB.length < lengths) {
                        val newValue: String = (v as AppCompatButton).text.toString()
                        if ("." == newValue) {
                            if (inputB.length == 0) {
                                inputB = "0"
                            } else if (inputB.contains(".")) {
                                return
                            }
                        }
                        inputB += newValue
                        binding.etValueB.setText(Utils.formatNumber(inputB))
                        binding.etValueB.setSelection(binding.etValueB.length())
                    }
                }
            }

        }
    }

    /**
     * Registers a callback that is always enabled and simply finishes the activity, so back never
     * falls through to the default handling.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Only afterTextChanged does any work; this method and onTextChanged are required by
     * TextWatcher and left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }


    /**
     * Runs after any of the eight watched fields changes, including programmatic setText from
     * onClick, clear and the tab reset. It highlights the focused field with the theme color,
     * turns the others and the result views white, then recalculates for the current tab.
     */
    override fun afterTextChanged(p0: Editable?) {
        if (binding.etValuefirstA.isFocused) {
            setTextTheme(binding.etValuefirstA)
            binding.etValuefirstB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValuefirstC.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondC.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracC.setTextColor(ContextCompat.getColor(this, R.color.white))

        } else if (binding.etValuefirstB.isFocused) {
            setTextTheme(binding.etValuefirstB)
            binding.etValuefirstA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValuefirstC.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondC.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracC.setTextColor(ContextCompat.getColor(this, R.color.white))

        }else if (binding.etValuefirstC.isFocused) {
            setTextTheme(binding.etValuefirstC)
            binding.etValuefirstA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValuefirstB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondC.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracC.setTextColor(ContextCompat.getColor(this, R.color.white))

        }else if (binding.etValueSecondA.isFocused) {
            setTextTheme(binding.etValueSecondA)
            binding.etValuefirstA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValuefirstC.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValuefirstB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondC.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracC.setTextColor(ContextCompat.getColor(this, R.color.white))

        }else if (binding.etValueSecondB.isFocused) {
            setTextTheme(binding.etValueSecondB)
            binding.etValuefirstA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValuefirstC.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValuefirstB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondC.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracC.setTextColor(ContextCompat.getColor(this, R.color.white))

        }else if (binding.etValueSecondC.isFocused) {
            setTextTheme(binding.etValueSecondC)
            binding.etValuefirstA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValuefirstC.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValuefirstB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.etValueSecondA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResultfracC.setTextColor(ContextCompat.getColor(this, R.color.white))

        }else if (binding.etValueA.isFocused) {
            setTextTheme(binding.etValueA)
            binding.etValueB.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResult.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvFactors.setTextColor(ContextCompat.getColor(this, R.color.white))

        } else if (binding.etValueB.isFocused) {
            setTextTheme(binding.etValueB)
            binding.etValueA.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvResult.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvFactors.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        // Recalculating on every change means results follow each key press immediately; no equals
        // key is involved.
        when (flag) {
            1 -> calculateFractioncal()
            2 -> calculateToDecimal()
            3 -> calculateToFraction()
            // Factorization receives the Editable that fired rather than reading etValueA; the
            // framework always supplies one to watchers, so the !! holds.
            4 -> calculateFactorization(p0!!)
        }
    }

    /**
     * Needs the numerator and denominator of both fractions, while the whole parts may be empty.
     * It builds a text expression, passes it to FracCalculator.calc, and splits the returned text
     * back into the whole, numerator and denominator result views. If any required field is
     * missing, all three result views are blanked.
     */
    private fun calculateFractioncal() {
        if (binding.etValuefirstB.text.length > 0 && binding.etValuefirstC.text.length > 0) {
            if (binding.etValueSecondB.text.length > 0 && binding.etValueSecondC.text.length > 0) {
                // Raw input.
                val firstWhole = binding.etValuefirstA.text.toString().replace(",", "")
                // Commas are removed from the displayed text so that formatting in the view does
                // not reach the expression.
                val firstNum = binding.etValuefirstB.text.toString().replace(",", "")
                val firstDen = binding.etValuefirstC.text.toString().replace(",", "")

                val secondWhole = binding.etValueSecondA.text.toString().replace(",", "")
                val secondNum = binding.etValueSecondB.text.toString().replace(",", "")
                val secondDen = binding.etValueSecondC.text.toString().replace(",", "")

                // Build expression.
                val expression = if (firstWhole.isNotEmpty()) {
                    // firstWhole exists. Go for mixed number.
                    "$firstWhole" + "_" + firstNum + "/" + firstDen
                } else {
                    // firstWhole doesn't exist. Go for pure fraction.
                    "$firstNum/$firstDen"
                }

                // The second operand has the same form as the first. With whole part 2, numerator
                // 1 and denominator 3 the text is 2_1/3; without a whole part it is 1/3.
                var secondExpression = if (secondWhole.isNotEmpty()) {
                    // secondWhole exists. Go for mixed number.
                    "$secondWhole" + "_" + secondNum + "/" + secondDen
                } else {
                    // secondWhole doesn't exist. Go for pure fraction.
                    "$secondNum/$secondDen"
                }



                // The operands are joined with single spaces around signOperator, for example
                // 2_1/3 * 3/4. Any message FracCalculator.calc sends to the callback is shown as a
                // long Snackbar on the result row.
                val mainExpression = expression + " " + signOperator + " " + secondExpression

                // Perform arithmetic calculation using fraction calc.
                val result: String = FracCalculator.calc(mainExpression) { msg ->
                    Snackbar.make(binding.linResult, msg, Snackbar.LENGTH_LONG).show()
                }

                // The result is split on _ and then on /. A result such as 2_1/4 fills whole 2,
                // numerator 1 and denominator 4. A result of 3/4 leaves the whole part empty. A
                // bare 5 goes into the numerator with an empty denominator. The mixed form needs a
                // / after the _.
                val resultWhole: String
                val resultNum: String
                val resultDen: String

                // Is the result a mixed number?
                if (result.contains("_")) {
                    // Yes it is.
                    val mixedNumSplit =
                        result.split("_".toRegex()).toTypedArray()
                    val segmentSplit =
                        mixedNumSplit[1].split("/".toRegex()).toTypedArray()

                    resultWhole = mixedNumSplit[0]
                    resultNum = segmentSplit[0]
                    resultDen = segmentSplit[1]
                } else {
                    // No it isn't.
                    val segmentSplit =
                        result.split("/".toRegex()).toTypedArray()

                    resultWhole = ""
                    resultNum = segmentSplit[0]
                    resultDen = if (segmentSplit.size == 1) "" else segmentSplit[1]
                }

                // Show the result
                binding.tvResultfracA.text = resultWhole
                binding.tvResultfracB.text = resultNum
                binding.tvResultfracC.text = resultDen
            } else {
                // The second fraction is incomplete, so no result is shown even if the first one
                // is complete.
                binding.tvResultfracA.text = ""
                binding.tvResultfracB.text = ""
                binding.tvResultfracC.text = ""
            }
        } else {
            binding.tvResultfracA.text = ""
            binding.tvResultfracB.text = ""
            binding.tvResultfracC.text = ""
        }
    }

    /**
     * Empty text blanks both result views. Otherwise commas are removed and calculate runs; any
     * exception, such as toInt failing on text that is not a plain integer, also blanks both
     * views.
     */
    private fun calculateFactorization(editable: Editable) {
        val x = editable.toString()
        val length = x.length
        if (length == 0) {
            binding.tvResult.text = ""
            binding.tvFactors.text = ""
            return
        }
        try {
            calculate(x.replace(",", ""))
        } catch (e: Exception) {
            binding.tvResult.text = ""
            binding.tvFactors.text = ""
        }
    }

    /**
     * For text made only of digits, dots and parentheses, shows the input, then = and
     * Utils.decimalToFraction of it, for example 0.5 = followed by that fraction. Empty input
     * blanks the result. Text that does not match the pattern leaves the previous result in place.
     */
    private fun calculateToFraction() {
        // Commas are stripped before matching, so grouped input such as 1,250.5 is checked as
        // 1250.5.
        var handlePressA = Objects.requireNonNull(binding.etValueA.text).toString().replace(",", "")

        if (handlePressA.isEmpty()) {
            binding.tvResult.text = ""
            return
        }
        // Check to see if the raw A is a valid decimal.
        if (Pattern.matches("^[0-9.()]+\$", handlePressA)) {
            val builder = StringBuilder()

            // Build the result.
            builder.append(handlePressA).append(" = ")
                .append(Utils.decimalToFraction(handlePressA))

            binding.tvResult.text = builder
        }
    }

    /**
     * Always writes the equation, with A or B standing in for an empty side; for example, 3 with
     * an empty B gives 3 / B = . The decimal is appended only when both sides are present and B is
     * not zero.
     */
    private fun calculateToDecimal() {
        val handlePressA = Objects.requireNonNull(binding.etValueA.text).toString().replace(",", "")
        val handlePressB = Objects.requireNonNull(binding.etValueB.text).toString().replace(",", "")
        val builder = StringBuilder()

        // Form the equation.
        if (handlePressA.isEmpty()) {
            builder.append("A")
        } else {
            builder.append(handlePressA)
        }
        builder.append(" / ")

        if (handlePressB.isEmpty()) {
            builder.append("B")
        } else {
            builder.append(handlePressB)
        }
        builder.append(" = ")

        if (handlePressA.isNotEmpty() && handlePressB.isNotEmpty()) {
            // Skip a zero divisor; report a malformed one.
            try {
                // B is parsed as an android.icu BigDecimal, so zero in any spelling, such as 0 or
                // 0.0, skips the division and leaves 3 / 0 = on screen. Text it cannot parse
                // throws NumberFormatException, which is caught below and shown as a toast before
                // the bare equation is written.
                if (BigDecimal(handlePressB).compareTo(BigDecimal.ZERO) != 0) {
                    // Convert fraction A/B to decimal and append result.
                    var decimal = ""
                    try {
                        // Both sides are parsed as Int. A parse failure leaves decimal empty, so
                        // the line ends at =. Six-character input keeps the values well inside Int
                        // range.
                        decimal = Utils.fractionToDecimal(
                            Integer.parseInt(handlePressA),
                            Integer.parseInt(handlePressB)
                        )
                    } catch (e: Exception) {
                        // Leave the result empty.
                    }
                    builder.append(decimal)
                    binding.tvResult.text = builder
                    return
                }
            } catch (e: NumberFormatException) {
                Toast.makeText(this, getString(R.string.formatError), Toast.LENGTH_SHORT).show()
            }
        }
        builder.append("")
        binding.tvResult.text = builder
    }


    /**
     * Trial division by every i from 2 to floor(sqrt(x)). Any x below 4 gives an empty range and
     * returns true, so 0 and 1 count as prime here; calculate handles them before calling this.
     * For example, prime(9) tries 2, then 3, and returns false on 9 % 3.
     */
    private fun prime(x: Int): Boolean {
        for (i in 2..sqrt(x.toDouble()).toInt()) if (x % i == 0) return false
        return true
    }

    /**
     * Builds the factor chain joined by ⨯. For each prime i it keeps dividing while i divides
     * temp, stops once temp is prime and appends that last factor, and moves to the next i when i
     * stops dividing. Example, 18: 2 divides (temp 9, not prime); 2 no longer divides, so i
     * becomes 3; 3 divides (temp 3, prime); 3 is appended, giving 2⨯3⨯3. A prime input returns an
     * empty string.
     */
    private fun fac(number: Int): String {
        var temp = number
        val builder = StringBuilder()
        // The upper bound follows the remaining quotient.
        var i = 2
        // The bound follows the shrinking temp, so once only a prime cofactor is left the loop
        // ends. For example, 15 stops after 3⨯5 because 4 exceeds sqrt(5).
        outer@ while (i <= sqrt(temp.toDouble())) {
            if (prime(i)) {
                do {
                    if (temp % i != 0) {
                        i++
                        continue@outer
                    }
                    builder.append(i).append("⨯")
                    temp /= i
                } while (!prime(temp))
                builder.append(temp)
            }
            i++
        }
        return builder.toString()
    }

    /**
     * Handles 0 and 1 directly as not prime, with no factors. Other values are checked on a new
     * background thread and the results are posted back to the main looper, where the views can be
     * updated. A prime shows the typed text as its only factor.
     */
    private fun calculate(str: String) {
        // toInt throws on any text that is not a plain integer; calculateFactorization catches
        // that and blanks the views.
        val n = str.toInt()
        if (n != 0 && n != 1) {
            val m = n

            val handler = Handler(Looper.getMainLooper())

            Thread {
                val ans = prime(m)

                // fac runs even when m is prime, but its result is shown only when ans is false.
                val fact = fac(m)

                handler.post {
                    binding.tvResult.text =
                        getString(if (ans) R.string.isPrime_true else R.string.isPrime_false)
                    binding.tvFactors.text = if (ans) str else fact
                }
            }
                .start()
        } else {
            binding.tvResult.text = getString(R.string.isPrime_false)
            binding.tvFactors.text = ""
        }
    }

    /**
     * Detaches the watchers from A and B and frees the SoundPool resources; soundPool must not be
     * played after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.etValueA.removeTextChangedListener(this)
        binding.etValueB.removeTextChangedListener(this)
        soundPool.release()
    }

    /**
     * Callback from SppinerAdapter when an operator row is picked. It stores the index so the next
     * popup marks it, takes the operator from the list, shows it and recalculates at once; value
     * must be non-null and position must be within it. It then restores the down arrow that
     * showOptions replaced and closes the popup.
     */
    override fun onClick(position: Int, value: List<String>?) {
        selectedposition = position
        signOperator = value!![position]
        binding.output.text = signOperator
        calculateFractioncal()
        val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_arrow)
        drawable?.setBounds(
            0,
            0,
            drawable.intrinsicWidth,
            drawable.intrinsicHeight
        )
        binding.output.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )
        listPopupWindow.dismiss()
    }
}
