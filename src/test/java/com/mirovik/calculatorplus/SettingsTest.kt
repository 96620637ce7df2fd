/*
 * Drives the calculator's settings screens under Robolectric and checks each choice where it takes
 * effect: the hub's rows, theme colour, text sizes, number and word formats, key sound, vibration,
 * keep-screen-on, single-line display and the history tape's layout. Most tests follow one path.
 * They start the settings hub, click a row, and feed the intent it records into the section
 * screen. They then click a setting row and a choice in the dialog it opens, build a fresh home or
 * tool screen, and read the result off its views. The main looper is idled after every start and
 * click, so dialogs and started intents exist before the next step reads them.
 */
package com.mirovik.calculatorplus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.calculatorplus.Activities.Add_WidgetActivity
import com.mirovik.calculatorplus.Activities.Advance_settings_Activity
import com.mirovik.calculatorplus.Activities.DiscountActivity
import com.mirovik.calculatorplus.Activities.FeedbackActivity
import com.mirovik.calculatorplus.Activities.HomeActivity
import com.mirovik.calculatorplus.Activities.PrivacyPolicyActivity
import com.mirovik.calculatorplus.Activities.SettingActivity
import com.mirovik.calculatorplus.Activities.SubscriptionActivity
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** Each setting set through the settings screens, then read off the screen that uses it. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Read on each access rather than stored, since Robolectric sets up a new application for each
     * test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Runs every task already queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs before every test; the provider answers any data source with an empty MediaInfo.
     */
    @Before
    fun setUp() {
        // The settings screen previews its click tones through MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    /**
     * Builds the activity, with the given intent when one is passed, and takes it through setup()
     * to the resumed state. It then idles so work posted during start-up has run before the test
     * looks at the screen.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent))
            .setup().get().also { idle() }

    /**
     * Clicks a view of the activity by id; an id missing from its layout gives a null view and the
     * call throws.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); idle() }
    /**
     * Acts on ShadowDialog.getLatestDialog(), so it must come right after the click that opened
     * the dialog; any later dialog would take its place.
     */
    private fun clickInDialog(id: Int) { ShadowDialog.getLatestDialog().findViewById<View>(id).performClick(); idle() }

    /** Opens a settings section from the hub's row, with the intent the hub sends. */
    private fun section(row: Int): Advance_settings_Activity {
        val hub = start(SettingActivity::class.java)
        // Under Robolectric the hub's start only records the intent. nextStartedActivity takes it
        // off the queue and it is replayed into Advance_settings_Activity, so the section opens
        // with whatever extras the hub put in it.
        click(hub, row)
        return start(Advance_settings_Activity::class.java, shadowOf(hub).nextStartedActivity)
    }

    /**
     * A fresh HomeActivity is built wherever a setting is checked, so it starts with the values
     * already chosen.
     */
    private fun home() = start(HomeActivity::class.java)
    /** The tape's rows, laid out on a tall enough area (the test window leaves the tape little room). */
    private fun tapeRows(home: Activity): List<View> {
        val rv = home.findViewById<RecyclerView>(R.id.recycler_View)
        // Exact 1000 × 2000 pixel specs force that size whatever the layout asks for, and layout
        // then lets the RecyclerView bind as many rows as fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 2000)
        // Only rows laid out inside those 2000 pixels are children, so a tape longer than that is
        // read only in part.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
    /**
     * Finds the first visible view with the id across the rows; firstNotNullOf throws
     * NoSuchElementException when no row has one, which fails the test.
     */
    private fun tapeRow(home: Activity, id: Int): TextView =
        tapeRows(home).firstNotNullOf { it.findViewById<TextView?>(id)?.takeIf { v -> v.visibility == View.VISIBLE } }

    /**
     * For a free user, both the purchase row and the backup row open SubscriptionActivity. Each
     * click's intent is read at once, so the list keeps the rows' order. Share goes through a
     * chooser whose EXTRA_INTENT carries the app's share text, and a five-star rating submitted
     * from the rate dialog opens the store page for this package.
     */
    @Test
    fun hubRowsOpenTheirScreensAndBackupStaysBehindThePurchase() {
        val hub = start(SettingActivity::class.java)
        val opened = listOf(R.id.relative_purchase, R.id.relative_backup, R.id.relwidgetSetting, R.id.nav_privacy_policy, R.id.nav_feedback)
            .map { click(hub, it); shadowOf(hub).nextStartedActivity.component!!.className }
        assertEquals(listOf(SubscriptionActivity::class.java, SubscriptionActivity::class.java, Add_WidgetActivity::class.java,
            PrivacyPolicyActivity::class.java, FeedbackActivity::class.java).map { it.name }, opened)

        click(hub, R.id.nav_share_app)
        // The started intent is the chooser; the intent it wraps carries the text.
        val share = shadowOf(hub).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT))

        click(hub, R.id.nav_rate_us)
        // Picks five stars in the rate dialog, then submits; with that rating the hub starts a
        // market URI for its own package.
        clickInDialog(R.id.rate_img_5)
        clickInDialog(R.id.txt_submit)
        assertEquals("market://details?id=" + app.packageName, shadowOf(hub).nextStartedActivity.dataString)
    }

    /**
     * Picking the third swatch in the theme dialog gives both the percent key's text and the
     * equals key's background tint the colour R.color.theme_3, on a newly built home screen.
     */
    @Test
    fun themeColourPaintsTheCalculatorKeys() {
        val screen = section(R.id.relThemeSetting)
        click(screen, R.id.relative_theme)
        clickInDialog(R.id.pic_3)
        val theme3 = ContextCompat.getColor(app, R.color.theme_3)
        val home = home()
        assertEquals(theme3, home.findViewById<TextView>(R.id.percent).currentTextColor)
        assertEquals(theme3, home.findViewById<View>(R.id.button_equals).backgroundTintList!!.defaultColor)
    }

    /**
     * One history row is inserted first so the tape has a row to measure. The input and keypad
     * sizes come from dialog choices, while the output size is typed into the number picker.
     * Reopening the picker and pressing Ok must keep 40 rather than reset it.
     */
    @Test
    fun textSizesReachDisplayKeypadAndTape() {
        DataBaseHelper(app, null).insertData("2+3", 5.0, "", "", 0)
        val screen = section(R.id.relAdvance)
        click(screen, R.id.relative_input_textSize)
        clickInDialog(R.id.input_large)
        click(screen, R.id.relative_font_keyyboard)
        clickInDialog(R.id.keyboard_extralarge)
        click(screen, R.id.relative_output_textSize)
        // The user types 40 into the picker and presses Ok.
        val picker = ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.numPicker)
        // The picker's typed value lives in its one inner EditText, found among its children;
        // single() fails unless there is exactly one.
        val field = (0 until picker.childCount).map { picker.getChildAt(it) }.filterIsInstance<EditText>().single()
        // NumberPicker takes typed text only when its field loses focus, hence the order: focus,
        // set text, clear focus, then idle before Ok.
        field.requestFocus(); field.setText("40"); field.clearFocus(); idle()
        clickInDialog(R.id.txt_ok)
        assertEquals("40", screen.findViewById<TextView>(R.id.show_outputtextsize).text.toString())
        SystemClock.sleep(2000) // past the row's double-tap guard
        click(screen, R.id.relative_output_textSize)
        clickInDialog(R.id.txt_ok) // reopened and confirmed unchanged
        assertEquals("40", screen.findViewById<TextView>(R.id.show_outputtextsize).text.toString())

        val home = home()
        // Pixel sizes as TextView.textSize reports them; a delta of 0 needs exact equality.
        assertEquals(35f, home.findViewById<TextView>(R.id.input).textSize, 0f)
        assertEquals(45f, home.findViewById<TextView>(R.id.button_7).textSize, 0f)
        // History size (40 + 60) * 25 / 100 = 25.
        assertEquals(25f, tapeRow(home, R.id.txt_total).textSize, 0f)
    }

    /**
     * The stored value has five decimals. With the format from radia_usa and three places chosen,
     * the tape shows the expression, "=", then the value grouped with dots and given three
     * decimals after a comma: 1234567.89149 becomes 1.234.567,891.
     */
    @Test
    fun numberFormatAndDecimalPlacesFormatTheTape() {
        DataBaseHelper(app, null).insertData("1234567.89149", 1234567.89149, "", "", 0)
        val screen = section(R.id.relAdvance)
        click(screen, R.id.relative_currency_format)
        clickInDialog(R.id.radia_usa)
        click(screen, R.id.relative_Limit_Presesure)
        clickInDialog(R.id.radio_3)
        assertEquals("3", screen.findViewById<TextView>(R.id.show_limit_text).text.toString())
        assertEquals("1234567.89149=1.234.567,891", tapeRow(home(), R.id.txt_total).text.toString())
    }

    /**
     * The keys enter 1500000 + 0, then equals and reverse. With the word format from
     * radia_american, the output names 1,500,000 as "Fifteen Lakhs".
     */
    @Test
    fun wordFormatPicksIndianWords() {
        val screen = section(R.id.relAdvance)
        click(screen, R.id.relative_word_format)
        clickInDialog(R.id.radia_american)
        val home = home()
        for (id in listOf(R.id.button_1, R.id.button_5, R.id.button_0, R.id.button_0, R.id.button_0, R.id.button_0, R.id.button_0, R.id.button_addition, R.id.button_0, R.id.button_equals, R.id.reverse)) {
            home.findViewById<View>(id).performClick()
            settleCalculator() // the calculator works off the main thread
        }
        assertEquals("Fifteen Lakhs", home.findViewById<TextView>(R.id.output).text.toString())
    }

    /**
     * Choosing the fourth tone makes button_1 play sound_4 and not sound_1 through the home
     * screen's soundPool. Toggling switch_on_off in a new settings screen then stops the tone on
     * the next fresh home screen.
     */
    @Test
    fun soundSwitchAndToneChooseTheKeyClick() {
        val screen = section(R.id.relAdvance)
        click(screen, R.id.sound_track_4)
        var home = home()
        click(home, R.id.button_1)
        assertTrue(shadowOf(home.soundPool).wasResourcePlayed(R.raw.sound_4))
        assertFalse(shadowOf(home.soundPool).wasResourcePlayed(R.raw.sound_1))

        click(section(R.id.relAdvance), R.id.switch_on_off)
        home = home()
        click(home, R.id.button_1)
        assertFalse(shadowOf(home.soundPool).wasResourcePlayed(R.raw.sound_4))
    }

    @Test
    fun vibrationSwitchReachesTheToolKeys() {
        // Turns vibration on from the advanced section, then checks a key in DiscountActivity, a
        // tool screen, rather than the home screen.
        click(section(R.id.relAdvance), R.id.switch_on_off_vibration)
        val tool = start(DiscountActivity::class.java)
        val key = tool.findViewById<View>(R.id.button_1)
        assertTrue(key.isHapticFeedbackEnabled)
        key.performClick(); idle()
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The shadow vibrator keeps the duration of the last vibrate call; a key press must ask
        // for 50 ms.
        assertEquals(50L, shadowOf(vibrator).milliseconds)
    }

    /**
     * Keep-screen-on takes effect on the settings screen at once and on the home screen built
     * later. The single-line switch in the additional section shows the horizontal scroll view and
     * hides rel_text_main.
     */
    @Test
    fun keepScreenOnAndMultiLineSwitchesChangeTheCalculator() {
        val advanced = section(R.id.relAdvance)
        click(advanced, R.id.switch_on_off_keep_screen)
        click(advanced, R.id.switch_on_off) // the sound switch leaves the screen on
        // Kotlin's infix "and" binds tighter than "!=", so this tests the FLAG_KEEP_SCREEN_ON bit.
        assertTrue(advanced.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        click(section(R.id.relAdditional), R.id.single_line_on_off)
        val home = home()
        assertTrue(home.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.horizontalScrollView).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.rel_text_main).visibility)
    }

    /**
     * A row titled "Rent" is stored so that title, total and date views exist. The separator and
     * date switches are toggled, the date is put left, and title and data are put right. The tape
     * then hides view2 and the date, aligns total and title to the view end, and aligns the date
     * to its start.
     */
    @Test
    fun historyDisplayOptionsShapeTheTapeRows() {
        DataBaseHelper(app, null).insertData("2+3", 5.0, "", "Rent", 0)
        val screen = section(R.id.relAdditional)
        for (id in listOf(R.id.seprator_on_off, R.id.date_on_off)) click(screen, id)
        // The position pairs are tapped by their labels, as a user picks them.
        for ((pair, label) in listOf(R.id.linear_date_on_off to "Left", R.id.linear_title_on_off to "Right", R.id.linear_align_data_on_off to "Right")) {
            val row = screen.findViewById<ViewGroup>(pair)
            (0 until row.childCount).map { row.getChildAt(it) as TextView }.single { it.text == label }.performClick(); idle()
        }
        val rows = tapeRows(home())
        // The row checked is the first whose total view is visible.
        val row = rows.first { it.findViewById<View?>(R.id.txt_total)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, row.findViewById<View>(R.id.view2).visibility)
        assertEquals(View.TEXT_ALIGNMENT_VIEW_END, row.findViewById<View>(R.id.txt_total).textAlignment)
        assertEquals(View.TEXT_ALIGNMENT_VIEW_END, row.findViewById<View>(R.id.txt_titlee).textAlignment)
        val date = rows.firstNotNullOf { it.findViewById<View?>(R.id.main_his_date) }
        assertEquals(View.GONE, date.visibility)
        assertEquals(View.TEXT_ALIGNMENT_VIEW_START, date.textAlignment)

        // Title switched off hides the row's title.
        click(section(R.id.relAdditional), R.id.title_on_off)
        assertEquals(View.GONE, tapeRows(home()).firstNotNullOf { it.findViewById<View?>(R.id.swipe_layout_title) }.visibility)
    }
}
