/*
 * Shows and edits calculator preferences on one screen, which displays only one of three sections,
 * picked by the "Action" intent extra ("Advance", "Additional" or "Theme"); each section has its
 * own banner and full-screen ad settings from RemoteData. onCreate reads each stored value from
 * SharedPref into a summary label, switch or radio button, and attaches most listeners only
 * afterwards, so restoring state writes nothing back and fires no side effects. Taps then open
 * small dialogs or flip switches that write the new value to prefs and refresh the label. Input
 * size, keyboard size and theme changes also repaint the home-screen CalculatorWidget through
 * updateWidget, setTheme and setSizes. setThemeSettingActivity re-tints the controls with the
 * current theme on each resume and after theme or alignment changes, and back presses pass through
 * a counter that may show a full-screen ad before finishing.
 */
package com.mirovik.calculatorplus.Activities

import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.CPD
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.SingleClickListener
import com.mirovik.calculatorplus.Helpers.getColor
import com.mirovik.calculatorplus.Helpers.setTextBackgroundTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Widget.CalculatorWidget
import com.mirovik.calculatorplus.databinding.ActivityAdvanceSettingsBinding
import com.mirovik.calculatorplus.databinding.ColorpickerDialogBinding
import com.mirovik.calculatorplus.sharedprefrense.SettingFunctional
import com.mirovik.calculatorplus.sharedprefrense.SharedPref

/**
 * Holds the UI state of the settings screen between onCreate, the dialogs and onResume. Persistent
 * values live in prefs; the fields here carry the dialog selection, the output size and the ad
 * choices for the section that is open.
 */
class Advance_settings_Activity : AppCompatActivity() {
    /**
     * Inflated and set in onCreate before anything else touches it. The dialog callbacks and
     * setThemeSettingActivity all write into these views, so none of them may run before onCreate.
     */
    lateinit var binding: ActivityAdvanceSettingsBinding
    /**
     * Resolved ARGB color int, not a resource id. ThemeDialog takes it from R.color.theme_1 to
     * theme_8, and saveTheme writes it to SharedPref.THEME_COLOR.
     */
    var theme_code = 0
    /**
     * Swatch index 1 to 8 of the chosen theme. ThemeDialog loads it from SharedPref.THEME_POSITION
     * when it opens, and saveTheme stores it again.
     */
    var theme_pos = 0
    var titlePurchase = false
    /**
     * Output text size shown in showOutputtextsize. 20 is only the fallback when
     * output_text_size_sml was never saved; the picker in outputTextsizeDialog keeps the value
     * between 10 and 60.
     */
    var selectedval = 20
    /**
     * Ad settings for the open section, filled from RemoteData in onCreate. adTypeFS and
     * indAdTypeFS drive the back-press full-screen ad, and adTypeBN and indAdTypeBN drive the
     * banner. When the Action extra matches no section, all four keep their initial 1.
     */
    var adTypeFS = 1
    var indAdTypeFS = 1
    var adTypeBN = 1
    var indAdTypeBN = 1
    /**
     * Owns the four preview players created in onCreate so that onDestroy can release them. The
     * click and check listeners use the local references directly.
     */
    private val soundPlayers = mutableListOf<MediaPlayer>()

    /**
     * Created on first access, which happens inside onCreate after super.onCreate, so the activity
     * is already a usable Context by then.
     */
    val prefs: SharedPref by lazy {
        SharedPref.newInstance(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdvanceSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Fetched once and captured by the vibration switch listener, which uses it to cancel and
        // replay a preview buzz.
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Registered before any view is wired. Both the system back gesture and btnBackHistory,
        // which calls the dispatcher, therefore pass through the ad counter in backPressed.
        backPressed()

        // getStringExtra returns null when the extra is absent, and Kotlin's nullable
        // String.equals then yields false in every branch. In that case no visibility is changed
        // here and the ad fields keep their initial 1. Each matching branch shows exactly one of
        // linAdvance, linAdditional and linTheme.
        if (intent.getStringExtra("Action").equals("Advance")) {
            binding.linAdvance.visibility = View.VISIBLE
            binding.linAdditional.visibility = View.GONE
            binding.linTheme.visibility = View.GONE
            binding.txtToolbar.text = getString(R.string.calculator_setting)
            // Each section reads its own four RemoteData values, so every settings screen has
            // separate banner and full-screen ad switches.
            adTypeFS = RemoteData.FS5_ADVANCE_SETTING_SCREEN_FS
            indAdTypeFS = RemoteData.FS5_ADVANCE_SETTING_SCREEN_FS_TYPE
            adTypeBN = RemoteData.BN5_ADVANCE_SETTING_SCREEN_BANNER
            indAdTypeBN = RemoteData.BN5_ADVANCE_SETTING_SCREEN_BANNER_TYPE

        } else if (intent.getStringExtra("Action").equals("Additional")) {
            binding.linAdvance.visibility = View.GONE
            binding.linAdditional.visibility = View.VISIBLE
            binding.linTheme.visibility = View.GONE
            binding.txtToolbar.text = getString(R.string.additional_settings)
            adTypeFS = RemoteData.FS6_ADDITIONAL_SETTING_SCREEN_FS
            indAdTypeFS = RemoteData.FS6_ADDITIONAL_SETTING_SCREEN_FS_TYPE
            adTypeBN = RemoteData.BN6_ADDITIONAL_SETTING_SCREEN_BANNER
            indAdTypeBN = RemoteData.BN6_ADDITIONAL_SETTING_SCREEN_BANNER_TYPE

        } else if (intent.getStringExtra("Action").equals("Theme")) {
            binding.linAdvance.visibility = View.GONE
            binding.linAdditional.visibility = View.GONE
            binding.linTheme.visibility = View.VISIBLE
            binding.txtToolbar.text = getString(R.string.theme_setting)
            adTypeFS = RemoteData.FS7_THEME_SETTING_SCREEN_FS
            indAdTypeFS = RemoteData.FS7_THEME_SETTING_SCREEN_FS_TYPE
            adTypeBN = RemoteData.BN7_THEME_SETTING_SCREEN_BANNER
            indAdTypeBN = RemoteData.BN7_THEME_SETTING_SCREEN_BANNER_TYPE
        }

        // The banner loads only when RemoteData.checkLoadAds allows it for this section's
        // adTypeBN. With ADS_NETWORK_TYPE 9, indAdTypeBN picks the helper: 1 gives DetailedBanner
        // and 2 gives adxBanner. Network types 1 and 2 choose those helpers directly, and any
        // other value leaves adViewContainer empty.
        if (RemoteData.checkLoadAds(this, adTypeBN)) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (indAdTypeBN == 1) {
                    AdsHelper.DetailedBanner(binding.adViewContainer, this)
                } else if (indAdTypeBN == 2) {
                    AdsHelper.adxBanner(binding.adViewContainer, this)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.DetailedBanner(binding.adViewContainer, this)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(binding.adViewContainer, this)
            }

        }

        // The stored value is a zero-based index from 0 to 4, displayed one higher. The default 1
        // displays "2", a stored 3 displays "4", and anything outside 0 to 3 displays "5".
        // limitdialog writes the same index.
        if (prefs.getInt("select_Limit_presesure", 1) == 0) {
            binding.showLimitText.text = "1"

        } else if (prefs.getInt("select_Limit_presesure", 1) == 1) {
            binding.showLimitText.text = "2"
        } else if (prefs.getInt("select_Limit_presesure", 1) == 2) {
            binding.showLimitText.text = "3"
        } else if (prefs.getInt("select_Limit_presesure", 1) == 3) {
            binding.showLimitText.text = "4"
        } else {
            binding.showLimitText.text = "5"
        }

        // Index 0, 1 or 2 written by numbersepratorDialog, each shown as a sample number in that
        // grouping. Any value other than 0 or 1 falls to the third sample.
        if (prefs.getInt("select_formate_position", 0) == 0) {
            binding.showNumberText.text = "12,34,567.89"

        } else if (prefs.getInt("select_formate_position", 0) == 1) {
            binding.showNumberText.text = "1.234.567,89"
        } else {
            binding.showNumberText.text = "1,234,567.89"
        }

        // Only 0 and 1 set a label; any other stored value leaves showWordText as inflated.
        if (prefs.getInt(SharedPref.WORDFORMAT, 0) == 0) {
            binding.showWordText.text = getString(R.string.international_format)

        } else if (prefs.getInt(SharedPref.WORDFORMAT, 0) == 1) {
            binding.showWordText.text = getString(R.string.english_format)
        }

        // Index 0 to 3, shared with inputTextsizeDialog and setSizes. The default 1 shows Medium,
        // and any value other than 0, 1 or 2 shows Extra large.
        if (prefs.getInt("input_text_size_sml", 1) == 0) {
            binding.showInputtextsize.text = "Small"
        } else if (prefs.getInt("input_text_size_sml", 1) == 1) {
            binding.showInputtextsize.text = "Medium"
        } else if (prefs.getInt("input_text_size_sml", 1) == 2) {
            binding.showInputtextsize.text = "Large"
        } else {
            binding.showInputtextsize.text = "Extra large"
        }
        // Same index scheme for keyboard_text_size_sml, which keyboardTextsizeDialog writes and
        // setSizes reads for the widget keys.
        if (prefs.getInt("keyboard_text_size_sml", 1) == 0) {
            binding.showKeyboardtextsize.text = "Small"
        } else if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
            binding.showKeyboardtextsize.text = "Medium"
        } else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
            binding.showKeyboardtextsize.text = "Large"
        } else {
            binding.showKeyboardtextsize.text = "Extra large"
        }
        // Read into the field so that outputTextsizeDialog starts its OK value from the stored
        // size; onResume repeats this read.
        selectedval = prefs.getInt("output_text_size_sml", selectedval)
        binding.showOutputtextsize.text = "$selectedval"

        // Applied here and again in onResume, so this screen itself honours the keep-screen-on
        // setting while it is open.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Each of these rows opens its dialog through SingleClickListener.performClick. The
        // dialogs write prefs and update the row's summary label themselves.
        binding.relativeTheme.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_thse_thecol")
                ThemeDialog()
            }

        })

        binding.relativeOutputTextSize.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                outputTextsizeDialog()
            }

        })
        binding.relativeInputTextSize.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                inputTextsizeDialog()

            }
        })
        binding.relativeFontKeyyboard.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                keyboardTextsizeDialog()
            }
        })

        // Goes through the dispatcher rather than calling finish(), so the callback from
        // backPressed, with its ad counter, also handles the toolbar arrow.
        binding.btnBackHistory.setOnClickListener {
            this.onBackPressedDispatcher.onBackPressed()
        }

        binding.relativeCurrencyFormat.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_calset_numsep")
                numbersepratorDialog()
            }
        })

        binding.relativeWordFormat.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity, "ho_set_calset_wofo")
                wordFormatDialog()
            }
        })

        binding.relativeLimitPresesure.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity, "ho_set_calset_lp")
                limitdialog()
            }
        })

        // The sound row is visible only while select_on is 1, the same rule the switch listener
        // below applies.
        if (prefs.getInt("select_on", 0) == 1) {
            binding.relativeSound.visibility = View.VISIBLE
        } else {
            binding.relativeSound.visibility = View.GONE
        }

        // The real work here is storing select_on as 1 or 0 and showing or hiding relativeSound.
        // Assigning isChecked the value it already holds does not fire this listener again, so
        // those lines do not loop.
        binding.switchOnOff.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                binding.switchOnOff.isChecked = true
                binding.relativeSound.visibility = View.VISIBLE
                prefs.putInt("select_on", 1)
            } else {
                binding.switchOnOff.isChecked = false
                binding.relativeSound.visibility = View.GONE
                prefs.putInt("select_on", 0)

            }
        }

        // One player per preview button. soundTrack1, 3, 4 and 5 map to stored positions 0, 2, 3
        // and 4, and no button uses position 1.
        val mp1: MediaPlayer = MediaPlayer.create(this, R.raw.sound_1)
        val mp3: MediaPlayer = MediaPlayer.create(this, R.raw.sound_3)
        val mp4: MediaPlayer = MediaPlayer.create(this, R.raw.sound_4)
        val mp5: MediaPlayer = MediaPlayer.create(this, R.raw.sound_5)
        soundPlayers.addAll(listOf(mp1, mp3, mp4, mp5))

        // Restores the chosen track before its listeners exist, so opening the screen plays
        // nothing. Position 5 is the default for an unset key; like 1, it is rewritten to 0 and
        // shown as soundTrack1, so a first launch stores 0.
        if (prefs.getInt("select_sound_vibration_position", 5) == 0) {
            binding.soundTrack1.isChecked = true
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 1) {
            prefs.putInt("select_sound_vibration_position", 0)
            binding.soundTrack1.isChecked = true
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 2) {
            binding.soundTrack3.isChecked = true
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 3) {
            binding.soundTrack4.isChecked = true
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 4) {
            binding.soundTrack5.isChecked = true
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 5) {
            prefs.putInt("select_sound_vibration_position", 0)
            binding.soundTrack1.isChecked = true
        }
        // Reads the key again after the rewrite above, so in the usual cases the checked track
        // gets white text and the other three get ic_gray.
        if (prefs.getInt("select_sound_vibration_position", 5) == 0) {
            binding.soundTrack1.setTextColor(getColor(R.color.white))
            binding.soundTrack3.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack4.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack5.setTextColor(getColor(R.color.ic_gray))
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 1) {
            binding.soundTrack1.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack3.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack4.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack5.setTextColor(getColor(R.color.ic_gray))
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 2) {
            binding.soundTrack1.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack3.setTextColor(getColor(R.color.white))
            binding.soundTrack4.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack5.setTextColor(getColor(R.color.ic_gray))
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 3) {
            binding.soundTrack1.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack3.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack4.setTextColor(getColor(R.color.white))
            binding.soundTrack5.setTextColor(getColor(R.color.ic_gray))
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 4) {
            binding.soundTrack1.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack3.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack4.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack5.setTextColor(getColor(R.color.white))
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 5) {
            binding.soundTrack1.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack3.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack4.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack5.setTextColor(getColor(R.color.ic_gray))
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 6) {
            binding.soundTrack1.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack3.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack4.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack5.setTextColor(getColor(R.color.ic_gray))
        } else if (prefs.getInt("select_sound_vibration_position", 5) == 7) {
            binding.soundTrack1.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack3.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack4.setTextColor(getColor(R.color.ic_gray))
            binding.soundTrack5.setTextColor(getColor(R.color.ic_gray))
        }


        // These four buttons are handled individually here, so each listener clears the other
        // three itself, plays its sound, recolors the labels and stores its position. The buttons
        // it clears then get their own listeners called with false and skip their if block.
        binding.soundTrack1.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                binding.soundTrack3.isChecked = false
                binding.soundTrack4.isChecked = false
                binding.soundTrack5.isChecked = false
                mp1.start()
                binding.soundTrack1.setTextColor(getColor(R.color.white))
                binding.soundTrack3.setTextColor(getColor(R.color.ic_gray))
                binding.soundTrack4.setTextColor(getColor(R.color.ic_gray))
                binding.soundTrack5.setTextColor(getColor(R.color.ic_gray))
                prefs.putInt("select_sound_vibration_position", 0)

            }
        }
        binding.soundTrack3.setOnCheckedChangeListener { compoundButton, b ->
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_sav_so_t3")
            if (b) {
                binding.soundTrack1.isChecked = false
                binding.soundTrack4.isChecked = false
                binding.soundTrack5.isChecked = false
                mp3.start()
                binding.soundTrack3.setTextColor(getColor(R.color.white))
                binding.soundTrack1.setTextColor(getColor(R.color.ic_gray))
                binding.soundTrack4.setTextColor(getColor(R.color.ic_gray))
                binding.soundTrack5.setTextColor(getColor(R.color.ic_gray))
                prefs.putInt("select_sound_vibration_position", 2)

            }
        }

        binding.soundTrack4.setOnCheckedChangeListener { compoundButton, b ->
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_sav_so_t2")
            if (b) {
                binding.soundTrack1.isChecked = false
                binding.soundTrack3.isChecked = false
                binding.soundTrack5.isChecked = false
                mp4.start()
                binding.soundTrack1.setTextColor(getColor(R.color.ic_gray))
                binding.soundTrack3.setTextColor(getColor(R.color.ic_gray))
                binding.soundTrack4.setTextColor(getColor(R.color.white))
                binding.soundTrack5.setTextColor(getColor(R.color.ic_gray))
                prefs.putInt("select_sound_vibration_position", 3)
            }
        }

        binding.soundTrack5.setOnCheckedChangeListener { compoundButton, b ->
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_sav_so_t4")
            if (b) {
                binding.soundTrack1.isChecked = false
                binding.soundTrack3.isChecked = false
                binding.soundTrack4.isChecked = false
                mp5.start()
                binding.soundTrack1.setTextColor(getColor(R.color.ic_gray))
                binding.soundTrack3.setTextColor(getColor(R.color.ic_gray))
                binding.soundTrack4.setTextColor(getColor(R.color.ic_gray))
                binding.soundTrack5.setTextColor(getColor(R.color.white))
                prefs.putInt("select_sound_vibration_position", 4)
            }
        }

        // A checked-change listener does not fire when an already checked button is tapped again,
        // so these click listeners replay the preview in that case. For soundTrack3, 4 and 5 they
        // also store the position again.
        binding.soundTrack1.setOnClickListener {
            mp1.start()
        }
        binding.soundTrack3.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_sav_so_t3")
            mp3.start()
            prefs.putInt("select_sound_vibration_position", 2)
        }
        binding.soundTrack4.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_sav_so_t2")
            mp4.start()
            prefs.putInt("select_sound_vibration_position", 3)
        }
        binding.soundTrack5.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_sav_so_t4")

            mp5.start()
            prefs.putInt("select_sound_vibration_position", 4)
        }

        // switchOnOff's listener is already attached at this point. If this assignment changes the
        // checked state, that listener runs and rewrites select_on and the visibility of
        // relativeSound.
        if (prefs.getInt("select_on", 1) == 0) {
            binding.switchOnOff.isChecked = false
        } else {
            binding.switchOnOff.isChecked = true
        }

        // This and the following restores run before their listeners are attached further down.
        // Restoring the keep-screen, vibration, percent, title, date, single-line and separator
        // switches therefore writes nothing, sends no FEvents event and causes no vibration.
        if (prefs.getInt("select__keep_screen_on", 0) == 0) {
            binding.switchOnOffKeepScreen.isChecked = false
        } else {
            binding.switchOnOffKeepScreen.isChecked = true
        }

        if (prefs.getInt("vibration_on", 0) == 0) {
            binding.switchOnOffVibration.isChecked = false
        } else {
            binding.switchOnOffVibration.isChecked = true
        }
        if (prefs.getInt("percent_on", 1) == 0) {
            binding.percentOnOff.isChecked = false
        } else {
            binding.percentOnOff.isChecked = true
        }

//switch and check on and off

        if (prefs.getInt("title_on_off", 1) == 0) {
            binding.titleOnOff.isChecked = false
        } else {
            binding.titleOnOff.isChecked = true

        }
        if (prefs.getInt(SharedPref.DATE_ON_OFF, 1) == 0) {
            binding.dateOnOff.isChecked = false
        } else {
            binding.dateOnOff.isChecked = true

        }

        if (prefs.getInt(SharedPref.SINGLE_LINE_CALCULATION_ON_OFF, 1) == 0) {
            binding.singleLineOnOff.isChecked = false
        } else {
            binding.singleLineOnOff.isChecked = true

        }
//// seprator
        val alighnment_leftt_rightt = prefs.getInt("date_alignment_left_right", 0)

        if (prefs.getInt("seprator_on_off", 1) == 0) {
            binding.sepratorOnOff.isChecked = false
        } else {
            binding.sepratorOnOff.isChecked = true
        }
        // The selected label gets white text and alignment_custom_thumb; the other gets
        // unselected_color and no background. onResume later calls setThemeSettingActivity, which
        // replaces the selected background through setTextBackgroundTheme. For date alignment, a
        // stored 1 selects tvSwitchYess and any other value selects tvSwitchNoo.
        if (alighnment_leftt_rightt == 1) {
            binding.tvSwitchYess.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchNoo.setTextColor(ContextCompat.getColor(this, R.color.unselected_color))
            binding.tvSwitchYess.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchNoo.setBackgroundResource(0)
        } else {
            binding.tvSwitchYess.setTextColor(ContextCompat.getColor(this, R.color.unselected_color))
            binding.tvSwitchNoo.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchNoo.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchYess.setBackgroundResource(0)
        }
////Set alignment
        val alignment = prefs.getInt(SharedPref.DATA_ALIGN, 0)
        // DATA_ALIGN 0, the default, selects tvSwitchLeft; any other value selects tvSwitchRight.
        if (alignment == 0) {
            binding.tvSwitchLeft.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchRight.setTextColor(ContextCompat.getColor(this,
                R.color.unselected_color))
            binding.tvSwitchLeft.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchRight.setBackgroundResource(0)
        } else {
            binding.tvSwitchLeft.setTextColor(ContextCompat.getColor(this,
                R.color.unselected_color))
            binding.tvSwitchRight.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchRight.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchLeft.setBackgroundResource(0)
        }
        // The title pair maps the other way round from the date pair: 0, the default, selects
        // tvSwitchYes, and any other value selects tvSwitchNo.
        if (prefs.getInt("title_alignment_left_right", 0) == 0) {
            binding.tvSwitchYes.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchNo.setTextColor(ContextCompat.getColor(this, R.color.unselected_color))
            binding.tvSwitchYes.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchNo.setBackgroundResource(0)
        } else {
            binding.tvSwitchYes.setTextColor(ContextCompat.getColor(this,
                R.color.unselected_color))
            binding.tvSwitchNo.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchNo.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchYes.setBackgroundResource(0)
        }

////switch

        binding.switchOnOffKeepScreen.setOnCheckedChangeListener { _, isChecked ->
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_sav_kso_on")
            // Writes the flag and applies FLAG_KEEP_SCREEN_ON to this window at once, so the
            // change takes effect without leaving the screen.
            if (isChecked) {
                binding.switchOnOffKeepScreen.isChecked = true
                prefs.putInt("select__keep_screen_on", 1)

                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                binding.switchOnOffKeepScreen.isChecked = false
                prefs.putInt("select__keep_screen_on", 0)

                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }

        // linearTitleOnOff is shown only while title_on_off is 1, the default, which is the same
        // rule the title switch listener applies.
        if (prefs.getInt("title_on_off", 1) == 1) {
            binding.linearTitleOnOff.visibility = View.VISIBLE

        } else {
            binding.linearTitleOnOff.visibility = View.GONE
        }

        // Persists the title flag and shows or hides linearTitleOnOff in the same step, so the row
        // stays in line with the stored value.
        binding.titleOnOff.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                prefs.putInt("title_on_off", 1)
                binding.linearTitleOnOff.visibility = View.VISIBLE

            } else {
                prefs.putInt("title_on_off", 0)
                binding.linearTitleOnOff.visibility = View.GONE
            }
        }

        // Same rule for linearDateOnOff and DATE_ON_OFF, which is visible by default.
        if (prefs.getInt(SharedPref.DATE_ON_OFF, 1) == 1) {
            binding.linearDateOnOff.visibility = View.VISIBLE
        } else {
            binding.linearDateOnOff.visibility = View.GONE

        }

        // Only persists SINGLE_LINE_CALCULATION_ON_OFF as 1 or 0; nothing on this screen changes
        // with it.
        binding.singleLineOnOff.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                prefs.putInt(SharedPref.SINGLE_LINE_CALCULATION_ON_OFF, 1)

            } else {
                prefs.putInt(SharedPref.SINGLE_LINE_CALCULATION_ON_OFF, 0)

            }
        }

        // Persists DATE_ON_OFF and toggles linearDateOnOff together, matching the restore rule
        // above.
        binding.dateOnOff.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                prefs.putInt(SharedPref.DATE_ON_OFF, 1)
                binding.linearDateOnOff.visibility = View.VISIBLE

            } else {
                prefs.putInt(SharedPref.DATE_ON_OFF, 0)
                binding.linearDateOnOff.visibility = View.GONE

            }
        }

        // Title alignment pair: tvSwitchYes stores 0 and tvSwitchNo stores 1. Each handler first
        // paints the selection with the plain thumb, then calls setThemeSettingActivity, which
        // re-reads the value just stored and applies the themed background.
        binding.tvSwitchYes.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_calset_set_right")
            prefs.putInt("title_alignment_left_right", 0)
            binding.tvSwitchYes.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchNo.setTextColor(ContextCompat.getColor(this,
                R.color.unselected_color))
            binding.tvSwitchYes.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchNo.setBackgroundResource(0)
            setThemeSettingActivity()

        }
        binding.tvSwitchNo.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_calset_set_left")
            prefs.putInt("title_alignment_left_right", 1)
            binding.tvSwitchYes.setTextColor(ContextCompat.getColor(this,
                R.color.unselected_color))
            binding.tvSwitchNo.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchNo.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchYes.setBackgroundResource(0)
            setThemeSettingActivity()
        }
        // Date alignment pair: tvSwitchYess stores 1 and tvSwitchNoo stores 0. This matches the
        // restore logic in onCreate and in setThemeSettingActivity.
        binding.tvSwitchYess.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_calset_shda_right")
            prefs.putInt("date_alignment_left_right", 1)
            binding.tvSwitchYess.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchNoo.setTextColor(ContextCompat.getColor(this,
                R.color.unselected_color))
            binding.tvSwitchYess.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchNoo.setBackgroundResource(0)
            setThemeSettingActivity()
        }
        binding.tvSwitchNoo.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_calset_shda_left")
            prefs.putInt("date_alignment_left_right", 0)
            binding.tvSwitchYess.setTextColor(ContextCompat.getColor(this,
                R.color.unselected_color))
            binding.tvSwitchNoo.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchNoo.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchYess.setBackgroundResource(0)
            setThemeSettingActivity()
        }
        // DATA_ALIGN pair: tvSwitchLeft stores 0 and tvSwitchRight stores 1, followed by the same
        // themed repaint.
        binding.tvSwitchLeft.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_calset_ape_right")
            prefs.putInt(SharedPref.DATA_ALIGN, 0)
            binding.tvSwitchLeft.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchRight.setTextColor(ContextCompat.getColor(this,
                R.color.unselected_color))
            binding.tvSwitchLeft.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchRight.setBackgroundResource(0)
            setThemeSettingActivity()
        }
        binding.tvSwitchRight.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_calset_ape_left")
            prefs.putInt(SharedPref.DATA_ALIGN, 1)
            binding.tvSwitchLeft.setTextColor(ContextCompat.getColor(this,
                R.color.unselected_color))
            binding.tvSwitchRight.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSwitchRight.setBackgroundResource(R.drawable.alignment_custom_thumb)
            binding.tvSwitchLeft.setBackgroundResource(0)
            setThemeSettingActivity()
        }

        // Persists seprator_on_off as 1 or 0 after reporting the tap through FEvents.
        binding.sepratorOnOff.setOnCheckedChangeListener { buttonView, isChecked ->
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_thse_seli_on")
            if (isChecked) {
                prefs.putInt("seprator_on_off", 1)

            } else {
                prefs.putInt("seprator_on_off", 0)

            }
        }

        // Saves the haptic setting in two keys: the "vib" boolean and vibration_on as 1 or 0.
        // onCreate reads vibration_on to restore this switch.
        binding.switchOnOffVibration.setOnCheckedChangeListener { _, isChecked ->
            FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                "ho_set_sav_vib_on")
            // The tool screens' keys take their haptic flag from "vib": the same switch sets it.
            prefs.putBoolean("vib", isChecked)
            if (isChecked) {
                // VibrationEffect exists only from API 26. On older devices, enabling gives no
                // preview buzz, but the setting is still saved. cancel() first stops any buzz
                // still running, so quick toggles do not stack; the one-shot length is 200
                // milliseconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val vibrationEffect = VibrationEffect.createOneShot(200,
                        VibrationEffect.DEFAULT_AMPLITUDE)
                    vibrator.cancel()
                    vibrator.vibrate(vibrationEffect)

                }
                prefs.putInt("vibration_on", 1)
                binding.switchOnOffVibration.isChecked = true

            } else {
                // Turning the switch off also stops any preview buzz that is still running.
                vibrator.cancel()
                prefs.putInt("vibration_on", 0)
                binding.switchOnOffVibration.isChecked = false
            }
        }
        // Persists percent_on as 1 or 0. Because the restore in onCreate uses the default 1, the
        // switch starts checked when the key was never written.
        binding.percentOnOff.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                prefs.putInt("percent_on", 1)
                binding.percentOnOff.isChecked = true
            } else {
                prefs.putInt("percent_on", 0)
                binding.percentOnOff.isChecked = false
            }
        }
    }

    /**
     * Runs after onCreate and each time the screen returns to the front. It re-applies the
     * keep-screen flag, the theme tints and the stored output size, so values that changed while
     * the screen was in the background are shown.
     */
    override fun onResume() {
        super.onResume()
        titlePurchase = Helper.isPurchaseOrNot(this)

        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Needs binding, which onCreate has always set by the time onResume runs.
        setThemeSettingActivity()

        selectedval = prefs.getInt("output_text_size_sml", selectedval)
        binding.showOutputtextsize.text = "$selectedval"

    }

    /**
     * Releases every preview player before the activity goes away, then clears the list so no
     * released player stays referenced.
     */
    override fun onDestroy() {
        soundPlayers.forEach { it.release() }
        soundPlayers.clear()
        super.onDestroy()
    }

    /**
     * Shows the input text size choices in a custom Dialog. setContentView and show come before
     * findViewById because the views exist only once the layout is set. The transparent window
     * background leaves only the layout's own background visible.
     */
    fun inputTextsizeDialog() {
        val dialog = Dialog(this, R.style.AlertDialogCustom)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.input_text_size_bottomsheet)
        dialog.show()

        val input_size = dialog.findViewById<RadioGroup>(R.id.input_radio)
        val txtInputSize = dialog.findViewById<TextView>(R.id.txt_input_size)
        val input_small = dialog.findViewById<RadioButton>(R.id.input_small)
        val input_medium = dialog.findViewById<RadioButton>(R.id.input_medium)
        val input_large = dialog.findViewById<RadioButton>(R.id.input_large)
        val input_extralarge = dialog.findViewById<RadioButton>(R.id.input_extralarge)
        val layoutCancle = dialog.findViewById<RelativeLayout>(R.id.button_cancle)
        setTextTheme(txtInputSize)
        // Uses the same color for the disabled and enabled states, so the radio buttons keep the
        // theme color either way. The imported helper getColor(this) yields a color resource id,
        // which ContextCompat.getColor resolves.
        val color1 = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(ContextCompat.getColor(this, getColor(this)),
                ContextCompat.getColor(this, getColor(this))))
        input_small.buttonTintList = color1
        input_medium.buttonTintList = color1
        input_large.buttonTintList = color1
        input_extralarge.buttonTintList = color1

        // Pre-checks the saved size before the group listener exists, so opening the dialog
        // neither saves nor dismisses. Any stored value other than 0, 1 or 2 checks extra large.
        if (prefs.getInt("input_text_size_sml", 1) == 0) {
            input_small.isChecked = true
        } else if (prefs.getInt("input_text_size_sml", 1) == 1) {
            input_medium.isChecked = true
        } else if (prefs.getInt("input_text_size_sml", 1) == 2) {
            input_large.isChecked = true
        } else {
            input_extralarge.isChecked = true
        }
        // Each choice reports its FEvents event, writes index 0 to 3, updates the summary label,
        // repaints the widget and closes. The write must come before updateWidget, because
        // setSizes reads input_text_size_sml from prefs to pick the widget text size.
        input_size?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.input_small) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_thse_its_sma")

                prefs.putInt("input_text_size_sml", 0)
                binding.showInputtextsize.text = "Small"
                updateWidget()
                dialog.dismiss()
            } else if (checkedId == R.id.input_medium) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_thse_its_med")
                prefs.putInt("input_text_size_sml", 1)
                binding.showInputtextsize.text = "Medium"
                updateWidget()
                dialog.dismiss()
            } else if (checkedId == R.id.input_large) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_thse_its_lar")
                prefs.putInt("input_text_size_sml", 2)
                binding.showInputtextsize.text = "Large"
                updateWidget()
                dialog.dismiss()

            } else if (checkedId == R.id.input_extralarge) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_thse_its_extl")
                prefs.putInt("input_text_size_sml", 3)
                binding.showInputtextsize.text = "Extra large"
                updateWidget()
                dialog.dismiss()
            }
        }
        // Closes without saving. setCancelable(true) also lets back or an outside tap close the
        // dialog.
        layoutCancle.setOnClickListener(View.OnClickListener { dialog.dismiss() })

    }

    /**
     * Mirror of inputTextsizeDialog for keyboard_text_size_sml, with the same 0 to 3 index and the
     * same pre-check before the listener is attached.
     */
    fun keyboardTextsizeDialog() {
        val dialog = Dialog(this, R.style.AlertDialogCustom)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.font_text_size_bottomsheet)
        dialog.show()

        val key_font_size = dialog.findViewById<RadioGroup>(R.id.key_board_font)
        val txtInputSize = dialog.findViewById<TextView>(R.id.txt_input_size)
        val keybord_small = dialog.findViewById<RadioButton>(R.id.keybord_small)
        val keybord_medium = dialog.findViewById<RadioButton>(R.id.keyboard_medium)
        val keybord_large = dialog.findViewById<RadioButton>(R.id.keyboard_large)
        val keybord_extralarge = dialog.findViewById<RadioButton>(R.id.keyboard_extralarge)
        val layoutCancle = dialog.findViewById<RelativeLayout>(R.id.button_cancle)
        setTextTheme(txtInputSize)
        val color1 = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(ContextCompat.getColor(this, getColor(this)),
                ContextCompat.getColor(this, getColor(this))))
        keybord_small.buttonTintList = color1
        keybord_medium.buttonTintList = color1
        keybord_large.buttonTintList = color1
        keybord_extralarge.buttonTintList = color1


        if (prefs.getInt("keyboard_text_size_sml", 1) == 0) {
            keybord_small.isChecked = true
        } else if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
            keybord_medium.isChecked = true
        } else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
            keybord_large.isChecked = true
        } else {
            keybord_extralarge.isChecked = true
        }
        // Saving before updateWidget matters here too, because setSizes picks the widget key size
        // from keyboard_text_size_sml.
        key_font_size?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.keybord_small) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_thse_kfs_sma")
                prefs.putInt("keyboard_text_size_sml", 0)
                binding.showKeyboardtextsize.text = "Small"
                updateWidget()
                dialog.dismiss()
            } else if (checkedId == R.id.keyboard_medium) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_thse_kfs_med")
                prefs.putInt("keyboard_text_size_sml", 1)
                binding.showKeyboardtextsize.text = "Medium"
                updateWidget()
                dialog.dismiss()
            } else if (checkedId == R.id.keyboard_large) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_thse_kfs_lar")
                prefs.putInt("keyboard_text_size_sml", 2)
                binding.showKeyboardtextsize.text = "Large"
                updateWidget()
                dialog.dismiss()
            } else if (checkedId == R.id.keyboard_extralarge) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_thse_kfs_extl")
                prefs.putInt("keyboard_text_size_sml", 3)
                binding.showKeyboardtextsize.text = "Extra large"
                updateWidget()
                dialog.dismiss()
            }
        }
        layoutCancle.setOnClickListener(View.OnClickListener { dialog.dismiss() })
    }

    /**
     * Color picker with eight swatches. It opens with the saved THEME_POSITION highlighted, or 1
     * when none is stored. A tap records the swatch and its color, closes the dialog and saves.
     */
    fun ThemeDialog() {
        val dialog = Dialog(this, R.style.AlertDialogCustom)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // View binding for the picker layout, kept in bindingDialog so that
        // setbackgroundThemeDialogItem can reach every swatch.
        val bindingDialog: ColorpickerDialogBinding =
            ColorpickerDialogBinding.inflate(layoutInflater)
        dialog.setContentView(bindingDialog.root)
        dialog.show()
        // get saved value of theme position
        theme_pos = prefs.getInt(SharedPref.THEME_POSITION, 1)
        // set saved value in dialog to selection
        setbackgroundThemeDialogItem(theme_pos, bindingDialog)
        //set theme color
        bindingDialog.pic1.setOnClickListener {
            // theme_pos and theme_code are set before saveTheme is called, because saveTheme reads
            // both fields rather than taking parameters.
            theme_pos = 1
            theme_code = ContextCompat.getColor(this@Advance_settings_Activity, R.color.theme_1)
            setbackgroundThemeDialogItem(1, bindingDialog)
            dialog.dismiss()
            saveTheme()
        }
        bindingDialog.pic2.setOnClickListener {
            theme_pos = 2
            theme_code = ContextCompat.getColor(this@Advance_settings_Activity, R.color.theme_2)
            setbackgroundThemeDialogItem(2, bindingDialog)
            dialog.dismiss()
            saveTheme()
        }
        bindingDialog.pic3.setOnClickListener {
            theme_pos = 3
            theme_code = ContextCompat.getColor(this@Advance_settings_Activity, R.color.theme_3)
            setbackgroundThemeDialogItem(3, bindingDialog)
            dialog.dismiss()
            saveTheme()
        }
        bindingDialog.pic4.setOnClickListener {
            theme_pos = 4
            theme_code = ContextCompat.getColor(this@Advance_settings_Activity, R.color.theme_4)
            setbackgroundThemeDialogItem(4, bindingDialog)
            dialog.dismiss()
            saveTheme()
        }
        bindingDialog.pic5.setOnClickListener {
            theme_pos = 5
            theme_code = ContextCompat.getColor(this@Advance_settings_Activity, R.color.theme_5)
            setbackgroundThemeDialogItem(5, bindingDialog)
            dialog.dismiss()
            saveTheme()
        }
        bindingDialog.pic6.setOnClickListener(View.OnClickListener {
            theme_pos = 6
            theme_code = ContextCompat.getColor(this@Advance_settings_Activity, R.color.theme_6)
            setbackgroundThemeDialogItem(6, bindingDialog)
            dialog.dismiss()
            saveTheme()
        })
        bindingDialog.pic7.setOnClickListener {
            theme_pos = 7
            theme_code = ContextCompat.getColor(this@Advance_settings_Activity, R.color.theme_7)
            setbackgroundThemeDialogItem(7, bindingDialog)
            dialog.dismiss()
            saveTheme()
        }
        bindingDialog.pic8.setOnClickListener {
            theme_pos = 8
            theme_code = ContextCompat.getColor(this@Advance_settings_Activity, R.color.theme_8)
            setbackgroundThemeDialogItem(8, bindingDialog)
            dialog.dismiss()
            saveTheme()
        }
        // Closing here saves nothing; theme_pos keeps the value read from prefs when the dialog
        // opened.
        bindingDialog.buttonCancle.setOnClickListener {
            dialog.dismiss()
        }
    }

    //save value of theme color and position to shred prefrence
    fun saveTheme() {
        // Writes the color int to THEME_COLOR and the index to THEME_POSITION before refreshing
        // the widget and this screen's controls.
        prefs.putInt(SharedPref.THEME_COLOR, theme_code)
        prefs.putInt(SharedPref.THEME_POSITION, theme_pos)
        updateWidget()
        setThemeSettingActivity()
    }

    /**
     * Builds a fresh RemoteViews for calculator_widget that carries only the color and size
     * actions from setTheme and setSizes, then applies it to every placed CalculatorWidget.
     * applicationContext is used for the widget manager and the component name.
     */
    private fun updateWidget() {
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context, CalculatorWidget::class.java)
        val widgetView = RemoteViews(context.packageName, R.layout.calculator_widget)
        setTheme(widgetView)
        setSizes(widgetView)
        // partiallyUpdateAppWidget merges these actions into each widget's current views instead
        // of replacing them, so the displayed text stays. With no widget placed, getAppWidgetIds
        // returns an empty array and nothing is updated.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget),
            widgetView)
    }

    /**
     * Colors the widget keys from SettingFunctional.getColorWidget. The bracket, delete, percent,
     * plus-minus, caret, pi and exclamation keys get that color as text, while the five operator
     * keys get white text on that color as background.
     */
    private fun setTheme(textRemoteView: RemoteViews) {
        textRemoteView.setTextColor(R.id.add_bracket_left, SettingFunctional.getColorWidget(this))
        textRemoteView.setTextColor(R.id.add_brackets_right, SettingFunctional.getColorWidget(this))
        textRemoteView.setTextColor(R.id.remove_button, SettingFunctional.getColorWidget(this))
        textRemoteView.setTextColor(R.id.percent, SettingFunctional.getColorWidget(this))
        textRemoteView.setTextColor(R.id.button_plusMinus, SettingFunctional.getColorWidget(this))
        textRemoteView.setTextColor(R.id.button_carat, SettingFunctional.getColorWidget(this))
        textRemoteView.setTextColor(R.id.button_pie, SettingFunctional.getColorWidget(this))
        textRemoteView.setTextColor(R.id.button_exclamation,
            SettingFunctional.getColorWidget(this))

        textRemoteView.setTextColor(R.id.button_division, getResources().getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_multiply, getResources().getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_subtraction, getResources().getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_addition, getResources().getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_equals, getResources().getColor(R.color.white))


        // RemoteViews cannot hold View objects, so setInt asks the widget host to call
        // setBackgroundColor by name on each operator button.
        textRemoteView.setInt(R.id.button_division,
            "setBackgroundColor",
            SettingFunctional.getColorWidget(this))
        textRemoteView.setInt(R.id.button_multiply,
            "setBackgroundColor",
            SettingFunctional.getColorWidget(this))
        textRemoteView.setInt(R.id.button_subtraction,
            "setBackgroundColor",
            SettingFunctional.getColorWidget(this))
        textRemoteView.setInt(R.id.button_addition,
            "setBackgroundColor",
            SettingFunctional.getColorWidget(this))
        textRemoteView.setInt(R.id.button_equals,
            "setBackgroundColor",
            SettingFunctional.getColorWidget(this))

    }

    /**
     * Chooses widget text sizes from the stored indexes: 1 is medium, 2 large, 3 extra large, and
     * 0 or any other value small. On tablets, input and output sizes come from Helper.dpToPx of
     * 19, 24, 30 or 14. On phones they are 25, 35, 45 or 15, which TextView.setTextSize reads as
     * sp. Example: a phone with input_text_size_sml 2 gets 35 on both input and output.
     */
    fun setSizes(textRemoteView: RemoteViews) {
        if (Helper.isTablet(this)) {
            if (prefs.getInt("input_text_size_sml", 1) == 1) {
                textRemoteView.setFloat(R.id.input, "setTextSize", Helper.dpToPx(this, 19))
                textRemoteView.setFloat(R.id.output, "setTextSize", Helper.dpToPx(this, 19))

            } else if (prefs.getInt("input_text_size_sml", 1) == 2) {
                textRemoteView.setFloat(R.id.input, "setTextSize", Helper.dpToPx(this, 24))
                textRemoteView.setFloat(R.id.output, "setTextSize", Helper.dpToPx(this, 24))

            } else if (prefs.getInt("input_text_size_sml", 1) == 3) {
                textRemoteView.setFloat(R.id.input, "setTextSize", Helper.dpToPx(this, 30))
                textRemoteView.setFloat(R.id.output, "setTextSize", Helper.dpToPx(this, 30))

            } else {
                textRemoteView.setFloat(R.id.input, "setTextSize", Helper.dpToPx(this, 14))
                textRemoteView.setFloat(R.id.output, "setTextSize", Helper.dpToPx(this, 14))

            }

        } else {
            if (prefs.getInt("input_text_size_sml", 1) == 1) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 25f)
                textRemoteView.setFloat(R.id.output, "setTextSize", 25f)
            } else if (prefs.getInt("input_text_size_sml", 1) == 2) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 35f)
                textRemoteView.setFloat(R.id.output, "setTextSize", 35f)
            } else if (prefs.getInt("input_text_size_sml", 1) == 3) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 45f)
                textRemoteView.setFloat(R.id.output, "setTextSize", 45f)
            } else {
                textRemoteView.setFloat(R.id.input, "setTextSize", 15f)
                textRemoteView.setFloat(R.id.output, "setTextSize", 15f)
            }
        }

        // Keyboard keys follow keyboard_text_size_sml with the same index mapping. Tablets pass
        // 19, 24, 30 or 14 to keyboardWidgetSize, and phones call the matching fixed-size
        // SettingFunctional helper.
        if (Helper.isTablet(this)) {
            if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
                SettingFunctional.keyboardWidgetSize(this, textRemoteView, 19)

            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
                SettingFunctional.keyboardWidgetSize(this, textRemoteView, 24)

            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 3) {
                SettingFunctional.keyboardWidgetSize(this, textRemoteView, 30)

            } else {
                SettingFunctional.keyboardWidgetSize(this, textRemoteView, 14)
            }
        } else {
            if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
                SettingFunctional.keyboarWidgetdmedium(textRemoteView)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
                SettingFunctional.keyboardWidgetLarge(textRemoteView)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 3) {
                SettingFunctional.keyboardWidgetextralarge(textRemoteView, this)
            } else {
                SettingFunctional.keyboardWidgetsmall(textRemoteView)
            }
        }
    }

    /**
     * Re-tints this screen with the current theme: the color swatch, the selected label in each of
     * the three alignment pairs, the sound radio buttons, and the thumb and track of seven
     * switches. It is called from onResume, after each alignment tap and from saveTheme, so a new
     * theme shows without restarting the screen.
     */
    private fun setThemeSettingActivity() {
        binding.showThemeColor.backgroundTintList =
            ContextCompat.getColorStateList(this, getColor(this))
        // Re-applies each alignment selection from prefs with the same mappings as onCreate,
        // handing the selected label to setTextBackgroundTheme and clearing the other label's
        // background.
        if (prefs.getInt("title_alignment_left_right", 0) == 0) {
            setTextBackgroundTheme(binding.tvSwitchYes)
            binding.tvSwitchNo.setBackgroundResource(0)
        } else {
            setTextBackgroundTheme(binding.tvSwitchNo)
            binding.tvSwitchYes.setBackgroundResource(0)
        }
        if (prefs.getInt("date_alignment_left_right", 0) == 1) {
            setTextBackgroundTheme(binding.tvSwitchYess)
            binding.tvSwitchNoo.setBackgroundResource(0)
        } else {
            setTextBackgroundTheme(binding.tvSwitchNoo)
            binding.tvSwitchYess.setBackgroundResource(0)
        }

        if (prefs.getInt(SharedPref.DATA_ALIGN, 0) == 0) {
            setTextBackgroundTheme(binding.tvSwitchLeft)
            binding.tvSwitchRight.setBackgroundResource(0)
        } else {
            setTextBackgroundTheme(binding.tvSwitchRight)
            binding.tvSwitchLeft.setBackgroundResource(0)
        }

        val color1: ColorStateList
        color1 =
            ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(ContextCompat.getColor(this, getColor(this)),
                    ContextCompat.getColor(this, getColor(this)))

            )

        // The sound track radio buttons follow the theme color in both enabled states, like the
        // radios in the dialogs.
        binding.soundTrack1.buttonTintList = color1
        binding.soundTrack3.buttonTintList = color1
        binding.soundTrack4.buttonTintList = color1
        binding.soundTrack5.buttonTintList = color1

        // Index 0 covers unchecked and index 1 checked, pairing with thumbColors and trackColors
        // below. Thumbs stay white either way, and tracks are track_color when off and the theme
        // color when on.
        val colorStates = arrayOf(intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked))

        val thumbColors = intArrayOf(Color.WHITE, Color.WHITE)
        val tintColor = ContextCompat.getColor(this, getColor(this))
        val trackColors = intArrayOf(ContextCompat.getColor(this, R.color.track_color), tintColor)

        // Each switch gets the same two tint lists. A switch not listed in this method keeps
        // whatever tint it already has.
        DrawableCompat.setTintList(DrawableCompat.wrap(binding.dateOnOff.thumbDrawable),
            ColorStateList(colorStates, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(binding.dateOnOff.trackDrawable),
            ColorStateList(colorStates, trackColors))

        DrawableCompat.setTintList(DrawableCompat.wrap(binding.singleLineOnOff.thumbDrawable),
            ColorStateList(colorStates, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(binding.singleLineOnOff.trackDrawable),
            ColorStateList(colorStates, trackColors))

        DrawableCompat.setTintList(DrawableCompat.wrap(binding.titleOnOff.thumbDrawable),
            ColorStateList(colorStates, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(binding.titleOnOff.trackDrawable),
            ColorStateList(colorStates, trackColors))

        DrawableCompat.setTintList(DrawableCompat.wrap(binding.switchOnOff.thumbDrawable),
            ColorStateList(colorStates, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(binding.switchOnOff.trackDrawable),
            ColorStateList(colorStates, trackColors))

        DrawableCompat.setTintList(DrawableCompat.wrap(binding.switchOnOffVibration.thumbDrawable),
            ColorStateList(colorStates, thumbColors))

        DrawableCompat.setTintList(DrawableCompat.wrap(binding.switchOnOffVibration.trackDrawable),
            ColorStateList(colorStates, trackColors))

        DrawableCompat.setTintList(DrawableCompat.wrap(binding.switchOnOffKeepScreen.thumbDrawable),
            ColorStateList(colorStates, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(binding.switchOnOffKeepScreen.trackDrawable),
            ColorStateList(colorStates, trackColors))

        DrawableCompat.setTintList(DrawableCompat.wrap(binding.sepratorOnOff.thumbDrawable),
            ColorStateList(colorStates, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(binding.sepratorOnOff.trackDrawable),
            ColorStateList(colorStates, trackColors))
    }

    /**
     * The parameter named binding shadows the activity's binding field, so inside this method it
     * refers to the picker dialog's views. It gives rounded_textview_selected to the swatch at pos
     * and clears the other seven swatches.
     */
    fun setbackgroundThemeDialogItem(pos: Int, binding: ColorpickerDialogBinding) {
        when (pos) {
            1 -> {
                binding.pic1.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(0)
            }
            2 -> {
                binding.pic1.setBackgroundResource(0)
                binding.pic2.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(0)
            }
            3 -> {
                binding.pic1.setBackgroundResource(0)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(0)
            }
            4 -> {
                binding.pic1.setBackgroundResource(0)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(0)
            }
            5 -> {
                binding.pic1.setBackgroundResource(0)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(0)
            }
            6 -> {
                binding.pic1.setBackgroundResource(0)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(0)
            }
            7 -> {
                binding.pic1.setBackgroundResource(0)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic8.setBackgroundResource(0)
            }
            8 -> {
                binding.pic1.setBackgroundResource(0)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(R.drawable.rounded_textview_selected)
            }
            9 -> {
                binding.pic1.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(0)
            }
            10 -> {
                binding.pic1.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(0)
            }
            11 -> {
                binding.pic1.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(0)
            }
            12 -> {
                binding.pic1.setBackgroundResource(R.drawable.rounded_textview_selected)
                binding.pic2.setBackgroundResource(0)
                binding.pic3.setBackgroundResource(0)
                binding.pic4.setBackgroundResource(0)
                binding.pic5.setBackgroundResource(0)
                binding.pic6.setBackgroundResource(0)
                binding.pic7.setBackgroundResource(0)
                binding.pic8.setBackgroundResource(0)
            }
        }
        // The dialog's two labels are passed to setTextTheme each time the highlight is set.
        setTextTheme(binding.txtSave)
        setTextTheme(binding.txtInputSize)
    }

    /**
     * Lets the user pick an output text size with a NumberPicker and saves it only when OK is
     * tapped.
     */
    fun outputTextsizeDialog() {
        val dialog = Dialog(this, R.style.AlertDialogCustom)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.outputtext_numberpicker)
        dialog.show()

        val numPicker = dialog.findViewById<NumberPicker>(R.id.numPicker)
        val txtInputSize = dialog.findViewById<TextView>(R.id.txt_input_size)
        val atOk = dialog.findViewById<LinearLayout>(R.id.txt_ok)
        val txtCancel = dialog.findViewById<TextView>(R.id.txt_cancel)
        val layoutCancle = dialog.findViewById<RelativeLayout>(R.id.button_cancle)
        setTextTheme(txtInputSize)
        setTextTheme(txtCancel)

        // Limits the size to 10 through 60. With wrapSelectorWheel false, the wheel stops at the
        // ends instead of jumping from 60 back to 10.
        numPicker.minValue = 10
        numPicker.maxValue = 60

        numPicker.wrapSelectorWheel = false

        // pickedValue starts at the current selectedval and follows the wheel through the
        // value-change listener; OK stores whatever it holds. Example: with 30 stored, scrolling
        // to 34 and tapping OK writes 34 and shows "34", while tapping OK without scrolling writes
        // 30 again.
        var pickedValue = selectedval
        // Opens on the stored size, falling back to selectedval when none is saved.
        numPicker.value = prefs.getInt("output_text_size_sml", selectedval)
        atOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                    "ho_set_thse_ots_ok")
                prefs.putInt("output_text_size_sml", pickedValue)
                selectedval = pickedValue
                binding.showOutputtextsize.text = "$pickedValue"
                dialog.dismiss()
            }
        })

        numPicker.setOnValueChangedListener { _, _, i2 ->
            pickedValue = i2

        }
        // Cancel discards pickedValue, leaving prefs and selectedval unchanged.
        layoutCancle.setOnClickListener(View.OnClickListener { dialog.dismiss() })
    }

    /**
     * Lets the user pick a number grouping: radia_indian stores 0, radia_usa 1 and radia_american
     * 2. Each choice shows the sample string on showNumberText that onCreate shows for that index,
     * and stores the button's label text under select_radio_text.
     */
    fun numbersepratorDialog() {
        val dialog = Dialog(this, R.style.AlertDialogCustom)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.number_seprator_bottamsheet)
        dialog.show()

        val group_saperator = dialog.findViewById<RadioGroup>(R.id.group_radio_currency)
        val radia_indian = dialog.findViewById<RadioButton>(R.id.radia_indian)
        val radia_usa = dialog.findViewById<RadioButton>(R.id.radia_usa)
        val radia_american = dialog.findViewById<RadioButton>(R.id.radia_american)
        val layoutCancle = dialog.findViewById<RelativeLayout>(R.id.button_cancle)
        val txtLimitSize = dialog.findViewById<TextView>(R.id.txt_limit_size)

        setTextTheme(txtLimitSize)

        val color1 = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(ContextCompat.getColor(this, getColor(this)),
                ContextCompat.getColor(this, getColor(this))))
        radia_indian.buttonTintList = color1
        radia_usa.buttonTintList = color1
        radia_american.buttonTintList = color1

        // Stored values other than 0 and 1 pre-check radia_american, the same fallback onCreate
        // uses for the label.
        if (prefs.getInt("select_formate_position", 0) == 0) {
            radia_indian.isChecked = true
        } else if (prefs.getInt("select_formate_position", 0) == 1) {
            radia_usa.isChecked = true
        } else {
            radia_american.isChecked = true
        }
        // Attached after the pre-check, so only a choice made by the user saves and dismisses.
        group_saperator?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radia_indian -> {
                    prefs.putInt("select_formate_position", 0)
                    prefs.putString("select_radio_text", radia_indian?.text.toString())
                    binding.showNumberText.text = "12,34,567.89"
                    dialog.dismiss()
                }
                R.id.radia_american -> {
                    FEvents().clickMainCategoryEvent(this,
                        "ho_set_calset_numsep_ns2")
                    prefs.putInt("select_formate_position", 2)
                    prefs.putString("select_radio_text", radia_american?.text.toString())
                    binding.showNumberText.text = "1,234,567.89"
                    dialog.dismiss()
                }
                R.id.radia_usa -> {
                    prefs.putInt("select_formate_position", 1)
                    prefs.putString("select_radio_text", radia_usa?.text.toString())
                    binding.showNumberText.text = "1.234.567,89"
                    dialog.dismiss()
                }

            }

        }
        layoutCancle.setOnClickListener(View.OnClickListener { dialog.dismiss() })
    }

    /**
     * Reuses the number separator layout for the two word formats. It renames the title and two
     * buttons, hides radia_usa, and maps radia_indian to WORDFORMAT 0 (international) and
     * radia_american to 1 (English).
     */
    fun wordFormatDialog() {
        val dialog = Dialog(this, R.style.AlertDialogCustom)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.number_seprator_bottamsheet)
        dialog.show()

        val group_saperator = dialog.findViewById<RadioGroup>(R.id.group_radio_currency)
        val radia_indian = dialog.findViewById<RadioButton>(R.id.radia_indian)
        val radia_usa = dialog.findViewById<RadioButton>(R.id.radia_usa)
        val radia_american = dialog.findViewById<RadioButton>(R.id.radia_american)
        val layoutCancle = dialog.findViewById<RelativeLayout>(R.id.button_cancle)
        val txtLimitSize = dialog.findViewById<TextView>(R.id.txt_limit_size)
        txtLimitSize.text = getString(R.string.word_format)
        radia_indian.text = getString(R.string.international_format)
        radia_american.text = getString(R.string.english_format)
        radia_usa.visibility = View.GONE

        setTextTheme(txtLimitSize)

        val color1 = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(ContextCompat.getColor(this, getColor(this)),
                ContextCompat.getColor(this, getColor(this))))
        radia_indian.buttonTintList = color1
        radia_usa.buttonTintList = color1
        radia_american.buttonTintList = color1

        // A stored value other than 0 or 1 leaves no button checked.
        if (prefs.getInt(SharedPref.WORDFORMAT, 0) == 0) {
            radia_indian.isChecked = true
        } else if (prefs.getInt(SharedPref.WORDFORMAT, 0) == 1) {
            radia_american.isChecked = true
        }
        group_saperator?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radia_indian -> {
                    prefs.putInt(SharedPref.WORDFORMAT, 0)
                    binding.showWordText.text = getString(R.string.international_format)
                    dialog.dismiss()
                }
                R.id.radia_american -> {
                    FEvents().clickMainCategoryEvent(this,
                        "ho_set_calset_wofo_eng")
                    prefs.putInt(SharedPref.WORDFORMAT, 1)
                    binding.showWordText.text = getString(R.string.english_format)
                    dialog.dismiss()
                }
                else -> {}
            }
        }
        layoutCancle.setOnClickListener(View.OnClickListener { dialog.dismiss() })
    }

    /**
     * Precision picker with five radio buttons holding zero-based indexes 0 to 4, which
     * showLimitText displays one higher.
     */
    fun limitdialog() {
        val dialog = Dialog(this, R.style.AlertDialogCustom)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.limit_presesure_bottomsheet)
        dialog.show()

        val layoutCancle = dialog.findViewById<RelativeLayout>(R.id.button_cancle)
        val txtLimitSize = dialog.findViewById<TextView>(R.id.txt_limit_size)
        val groupbutton = dialog.findViewById<RadioGroup>(R.id.groupradio)
        val radio1 = dialog.findViewById<RadioButton>(R.id.radio_1)
        val radio2 = dialog.findViewById<RadioButton>(R.id.radio_2)
        val radio3 = dialog.findViewById<RadioButton>(R.id.radio_3)
        val radio4 = dialog.findViewById<RadioButton>(R.id.radio_4)
        val radio5 = dialog.findViewById<RadioButton>(R.id.radio_5)
        setTextTheme(txtLimitSize)

        val color1 = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(ContextCompat.getColor(this, getColor(this)),
                ContextCompat.getColor(this, getColor(this))))
        radio1.buttonTintList = color1
        radio2.buttonTintList = color1
        radio3.buttonTintList = color1
        radio4.buttonTintList = color1
        radio5.buttonTintList = color1

        // Pre-checks the saved choice before the listener exists. An unset key reads as 1, so
        // radio2 starts checked, and values outside 0 to 3 check radio5.
        if (prefs.getInt("select_Limit_presesure", 1) == 0) {
            radio1.isChecked = true
        } else if (prefs.getInt("select_Limit_presesure", 1) == 1) {
            radio2.isChecked = true
        } else if (prefs.getInt("select_Limit_presesure", 1) == 2) {

            radio3.isChecked = true
        } else if (prefs.getInt("select_Limit_presesure", 1) == 3) {
            radio4.isChecked = true
        } else {
            radio5.isChecked = true
        }

        layoutCancle.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        // Each choice writes the index, stores the button's own text under select_limit_precision,
        // then sets the label. Example: radio_3 writes 2, stores radio3's text and shows "3".
        groupbutton?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_1 -> {
                    FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                        "ho_set_calset_lp_l1")
                    prefs.putInt("select_Limit_presesure", 0)
                    prefs.putString("select_limit_precision", radio1?.text.toString())
                    binding.showLimitText.text = "1"
                    dialog.dismiss()

                }
                R.id.radio_2 -> {
                    FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                        "ho_set_calset_lp_l2")
                    prefs.putInt("select_Limit_presesure", 1)
                    prefs.putString("select_limit_precision", radio2?.text.toString())
                    binding.showLimitText.text = "2"
                    dialog.dismiss()
                }
                R.id.radio_3 -> {
                    FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                        "ho_set_calset_lp_l3")
                    prefs.putInt("select_Limit_presesure", 2)
                    prefs.putString("select_limit_precision", radio3?.text.toString())
                    binding.showLimitText.text = "3"
                    dialog.dismiss()
                }
                R.id.radio_4 -> {
                    FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                        "ho_set_calset_lp_l4")
                    prefs.putInt("select_Limit_presesure", 3)
                    prefs.putString("select_limit_precision", radio4?.text.toString())
                    binding.showLimitText.text = "4"
                    dialog.dismiss()
                }
                R.id.radio_5 -> {
                    FEvents().clickMainCategoryEvent(this@Advance_settings_Activity,
                        "ho_set_calset_lp_l5")
                    prefs.putInt("select_Limit_presesure", 4)
                    prefs.putString("select_limit_precision", radio5?.text.toString())
                    binding.showLimitText.text = "5"
                    dialog.dismiss()
                }
                else -> {}
            }
        }
    }

    /**
     * Replaces default back handling for the lifetime of this activity. When ads are allowed for
     * the section, each back press increments AdsHelper.COUNT. Only the press that makes it equal
     * RemoteData.ADS_COUNTER resets it and routes to a full-screen ad; other presses simply
     * finish.
     */
    private fun backPressed() {
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (RemoteData.checkLoadAds(this@Advance_settings_Activity, adTypeFS)) {
                    // Example: with ADS_COUNTER 3 and COUNT at 0, the first two presses finish at
                    // once, and the third resets COUNT to 0 and tries an ad. COUNT is held on
                    // AdsHelper rather than on this activity, so its value carries over between
                    // activity instances.
                    AdsHelper.COUNT++
                    if (AdsHelper.COUNT == RemoteData.ADS_COUNTER) {
                        AdsHelper.COUNT = 0
                        // Network type 9 defers to the section's indAdTypeFS: 1 calls
                        // callFSGoogleAd, 2 calls callFSAdxAd, and anything else finishes. Types 1
                        // and 2 pick a method directly. On the ad paths, this method does not call
                        // finish itself.
                        if (RemoteData.ADS_NETWORK_TYPE == 9) {
                            if (indAdTypeFS == 1) {
                                callFSGoogleAd()

                            } else if (indAdTypeFS == 2) {
                                callFSAdxAd()
                            } else {
                                finish()
                            }

                        } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                            callFSGoogleAd()

                        } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                            callFSAdxAd()

                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }
        })

    }

    /**
     * Shows the loading dialog, starts loading a full-screen ad, and posts AdsHelper.ShowAd on
     * AdsHelper.handler after a fixed delay of 7000 ms.
     */
    fun callFSGoogleAd() {
        CPD.ShowDialogCustom(this, getString(R.string.loading_ads))
        AdsHelper.LoadFullScreenAds(this)
        AdsHelper.handler.postDelayed({
            AdsHelper.ShowAd(this)
        }, 7000)
    }

    fun callFSAdxAd() {
        // Tries an Adx full-screen ad only when ADX_TYPE is 1 and ADAX_FS_ID has text. Otherwise
        // it finishes straight away, so back still leaves the screen.
        if (RemoteData.ADX_TYPE == 1 && RemoteData.ADAX_FS_ID.isNotEmpty()) {
            CPD.ShowDialogCustom(this, getString(R.string.loading_ads))
            AdsHelper.LoadFullScreenAdxAds(this)

        } else {
            finish()
        }
    }


}
