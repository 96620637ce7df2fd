/*
 * Exercises the calculator's tool screens under Robolectric: the toolbox grid with its ads and
 * drag-to-reorder, the GST calculator and result screen, discount and percentage. Tests press keys
 * by id and read results from TextViews. nextStarted() takes launched intents from the
 * application's queue, and open() builds the screen they name. GST keys and the live result are
 * written from worker threads, so those steps poll with waitFor rather than read right after a
 * press. reset() puts the static ad counters and GST result back before every test, and saved
 * order and mode choices are read back through SharedPref.
 */
package com.mirovik.calculatorplus

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Activities.DiscountActivity
import com.mirovik.calculatorplus.Activities.FractionActivity
import com.mirovik.calculatorplus.Activities.GSTResultActivity
import com.mirovik.calculatorplus.Activities.GstCalculationActivity
import com.mirovik.calculatorplus.Activities.PercentageActivity
import com.mirovik.calculatorplus.Activities.ToolBoxActivity
import com.mirovik.calculatorplus.Activities.UnitsActivity
import com.mirovik.calculatorplus.Activities.CurrencyActivity
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The tall window lets the toolbox grid lay out every cell, since findViewHolderForAdapterPosition
 * returns null for a position that is not laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ToolsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPref.newInstance(app)

    /** Runs the main looper; the GST live result is worked out on a worker thread, hence the short waits. */
    private fun idle(ms: Long = 20) = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); Thread.sleep(5) }
    /**
     * Idles after each key, so every press is settled before the next.
     */
    private fun Activity.press(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick(); idle() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Takes the next recorded start off the application's queue. It returns null when nothing was
     * started since the last call, which is how tests check that a press launched nothing.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity
    /**
     * buildActivity accepts a null intent, in which case the screen starts with a default one.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    @Before
    fun reset() {
        // These fields are static and carry over between tests. TOOLS_COUNT at 0 with
        // TOOL_ADS_COUNTER at 2 gives the ad on the second, fourth and sixth tool click that the
        // toolbox test expects.
        AdsHelper.TOOLS_COUNT = 0
        RemoteData.TOOL_ADS_COUNTER = 2
        RemoteData.ADS_NETWORK_TYPE = 1
        // NaN clears any result a previous GST test left behind.
        GstCalculationActivity.result = Double.NaN
    }

    // ---- Toolbox

    @Test
    fun toolboxOpensEachToolWithAnAdEverySecondClickAndKeepsTheDraggedOrder() {
        // Each of the six tools is opened from its grid cell. Odd indices 1, 3 and 5 are the
        // second, fourth and sixth clicks, which must show a loading dialog before starting
        // anything. After cell 0 is dragged onto cell 2, the saved order reads 1/2/0/3/4/5/. A new
        // toolbox then shows GST, Currency and Unit in its first three cells, and the moved Unit
        // cell still opens UnitsActivity.
        val box = open(ToolBoxActivity::class.java)
        val grid = box.findViewById<RecyclerView>(R.id.recyclerView)
        val tools = listOf(UnitsActivity::class.java, GstCalculationActivity::class.java, CurrencyActivity::class.java,
            DiscountActivity::class.java, PercentageActivity::class.java, FractionActivity::class.java)
        tools.forEachIndexed { i, cls ->
            grid.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            idle()
            if (i % 2 == 1) {
                // Second click: the loading dialog, then the interstitial, then the tool.
                assertNull(nextStarted())
                assertTrue(ShadowDialog.getLatestDialog().isShowing)
                // Seven seconds of looper time let the loading dialog and the interstitial finish;
                // only then is the tool's intent recorded.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
                assertTrue(!ShadowDialog.getLatestDialog().isShowing)
            }
            assertEquals(cls.name, nextStarted()!!.component!!.className)
        }

        drag(grid, from = 0, to = 2)
        assertEquals("1/2/0/3/4/5/", prefs.getString("order", ""))
        val again = open(ToolBoxActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("GST", "Currency", "Unit"),
            (0..2).map { again.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textView).text.split("\n")[0] })
        again.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(UnitsActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun draggingTheComingSoonCellMovesNothing() {
        // A known order is saved first, so any change made by the drag would show in the string.
        prefs.putString("order", "0/1/2/3/4/5/")
        val grid = open(ToolBoxActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        // Position 6 is the seventh cell, after the six tools; dragging it onto cell 5 must leave
        // the saved order as it was.
        drag(grid, from = 6, to = 5)
        assertEquals("0/1/2/3/4/5/", prefs.getString("order", ""))
    }

    /** Long-press on a cell, then move the finger over another cell and lift it, as ItemTouchHelper expects. */
    private fun drag(grid: RecyclerView, from: Int, to: Int) {
        // Both cells must be laid out, or the !! throws.
        val a = grid.findViewHolderForAdapterPosition(from)!!.itemView
        val b = grid.findViewHolderForAdapterPosition(to)!!.itemView
        // All events share this down time, as the events of one gesture do.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) =
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { grid.dispatchTouchEvent(it); it.recycle() }
        val x0 = a.left + a.width / 2f
        val y0 = a.top + a.height / 2f
        touch(MotionEvent.ACTION_DOWN, x0, y0)
        // One second of looper time passes the long-press timeout, so ItemTouchHelper starts the
        // drag before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A little past the target's centre: ItemTouchHelper swaps once the dragged cell's edge passes the target's.
        val x1 = b.left + b.width / 2f + Math.signum((b.left - a.left).toFloat()) * b.width / 4
        val y1 = b.top + b.height / 2f
        // Twenty equal steps, each idled, let ItemTouchHelper see a gradual move and swap during
        // it.
        for (k in 1..20) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 20, y0 + (y1 - y0) * k / 20)
            idle()
        }
        touch(MotionEvent.ACTION_UP, x1, y1)
        idle()
    }

    // ---- GST

    /** Runs the main looper until cond holds; fails after 30 s. */
    private fun waitFor(what: String, cond: () -> Boolean) {
        // The limit uses wall-clock time, so it counts real waiting for worker threads; check
        // throws IllegalStateException carrying what.
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) { check(System.currentTimeMillis() < end) { what }; idle() }
    }

    /** GST keys write the input from a worker thread: each key waits for the input to change. */
    private fun GstCalculationActivity.type(vararg ids: Int) = ids.forEach {
        val before = text(R.id.inputCal)
        press(it)
        // A key that leaves the input unchanged would wait out the 30 s limit and fail, so only
        // keys that change the text go through type.
        waitFor("key") { text(R.id.inputCal) != before }
    }

    /**
     * The live result, also worked out on a worker thread. Two workers race to write it, one with digit
     * grouping and one without, so the grouping is not compared.
     */
    private fun liveResult(expected: String) = waitFor("live result $expected: " + GstCalculationActivity.output.text) {
        // For example, "1,180" and "1180" both become 1180 and match; output is a static view on
        // GstCalculationActivity.
        GstCalculationActivity.output.text.toString().replace(",", "") == expected.replace(",", "")
    }

    private fun gstResult(calc: GstCalculationActivity, rateButton: Int): GSTResultActivity {
        calc.press(rateButton)
        // The rate button must start an activity, or !! fails; that intent is then built into a
        // GSTResultActivity.
        return open(GSTResultActivity::class.java, nextStarted()!!)
    }

    private fun GSTResultActivity.rows() =
        listOf(R.id.TxtHeading, R.id.TxtNetPrice, R.id.TxtGST, R.id.TxtCGST, R.id.TxtSGST, R.id.Txtround, R.id.TxtTotalPrice).map { text(it) }

    /**
     * 1000 at 18% gives GST 180, split 90 and 90, and a total of 1180. Next, 999 + 181 = 1180 is
     * typed as an expression; removing 18% gives a net of 1180 / 1.18 = 1000 and the same GST.
     * Pressing 5% on it gives 1180 × 1.05 = 1239.00. After "=", removing 0.25% from 1180 leaves
     * GST 1180 − 1180 / 1.0025 ≈ 2.94.
     */
    @Test
    fun gstAddsAndRemovesRatesFromAnAmountOrAnExpression() {
        val calc = open(GstCalculationActivity::class.java)
        calc.type(R.id.button_1, R.id.button_0, R.id.button_0, R.id.button_0)
        assertEquals("1,000", calc.text(R.id.inputCal))
        liveResult("1000")
        var result = gstResult(calc, R.id.btn18Perc)
        assertEquals(listOf("Excl. GST", "1,000.00", "180.00", "90.00", "90.00", "0.00", "1180"), result.rows())
        assertEquals("( 9.0% ) :", result.text(R.id.txtPercentagecgst))
        assertEquals("( 18.0% ) :", result.text(R.id.txtPercentageigst))

        // 1180 typed as an expression: the live result is what GST is taken out of.
        calc.findViewById<View>(R.id.remove_button).performLongClick()
        calc.type(R.id.button_9, R.id.button_9, R.id.button_9, R.id.button_addition, R.id.button_1, R.id.button_8, R.id.button_1)
        liveResult("1,180")
        result = gstResult(calc, R.id.btnMin18Perc)
        assertEquals(listOf("Incl . GST", "1,000.00", "180.00", "90.00", "90.00", "0.00", "1180"), result.rows())
        calc.press(R.id.btn5Perc)
        assertEquals("1,239.00", nextStarted()!!.getStringExtra("totalPrice"))

        // "=" puts the answer in the input; the rate then works on it.
        calc.press(R.id.button_equals)
        waitFor("equals: " + calc.text(R.id.inputCal)) { calc.text(R.id.inputCal) == "1,180" }
        calc.press(R.id.btnMin025Perc)
        assertEquals("2.94", nextStarted()!!.getStringExtra("gst"))
    }

    /**
     * GST_FIELDS is set to 2 before opening. 1000.40 at 0.25% is 2.501, shown as 2.50, with halves
     * of 1.25. 1000.40 + 2.50 = 1002.90 rounds to 1003 with a +0.10 round-off. Copy and share
     * carry the same text, starting with the net price and the IGST line. Choosing only-GST saves
     * 0 and hides CGST and SGST, and a reopened result keeps that choice.
     */
    @Test
    fun gstResultRoundsOffSpellsCopiesSharesAndKeepsTheFieldChoice() {
        prefs.putInt(SharedPref.GST_FIELDS, 2)
        val calc = open(GstCalculationActivity::class.java)
        calc.type(R.id.button_1, R.id.button_0, R.id.button_0, R.id.button_0, R.id.button_dot, R.id.button_4)
        liveResult("1000.4")
        val result = gstResult(calc, R.id.btn025Perc)
        assertEquals(listOf("Excl. GST", "1,000.40", "2.50", "1.25", "1.25", "+0.10", "1003"), result.rows())
        assertEquals("( 0.125% ) :", result.text(R.id.txtPercentagecgst))
        assertTrue(result.text(R.id.txtWord).endsWith(" only"))
        assertTrue(result.text(R.id.txtWord).contains("thousand three", ignoreCase = true))

        result.press(R.id.relative_copy)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith("Net price : 1,000.40\nIGST ( 0.25% ) : 2.50"))
        result.press(R.id.relative_share)
        val share = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // Share sends a chooser whose inner intent carries exactly the copied text.
        assertEquals(clip, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        result.findViewById<RadioButton>(R.id.radio_onlygst).performClick()
        idle()
        // The default of 2 is passed here, so a 0 can only come from the radio click.
        assertEquals(0, prefs.getInt(SharedPref.GST_FIELDS, 2))
        assertEquals(View.GONE, result.findViewById<View>(R.id.linCgst).visibility)
        val reopened = gstResult(calc, R.id.btn025Perc)
        assertTrue(reopened.findViewById<RadioButton>(R.id.radio_onlygst).isChecked)
        assertEquals(View.VISIBLE, reopened.findViewById<View>(R.id.linIgst).visibility)
        assertEquals(View.GONE, reopened.findViewById<View>(R.id.linSgst).visibility)
    }

    @Test
    fun gstRefusesEmptyInputAndErrorOutput() {
        // With an empty input, neither rate button starts anything, so nextStarted stays null
        // across both presses. After 5 ÷ 0 the output shows the error text, and a rate press still
        // starts nothing.
        val calc = open(GstCalculationActivity::class.java)
        calc.press(R.id.btn18Perc, R.id.btnMin18Perc)
        assertNull(nextStarted())

        calc.type(R.id.button_5, R.id.button_division, R.id.button_0)
        calc.press(R.id.button_equals)
        liveResult("Can't divide by zero")
        calc.press(R.id.btn18Perc)
        assertNull(nextStarted())
    }

    // ---- Discount

    @Test
    fun discountGivesFinalPriceAndSaving() {
        // The price keys fill etOriginalPrice first, and no result shows until the percentage has
        // a value. 200 less 12.5% is 175.00, a saving of 25.00. Deleting the last key leaves 12,
        // and 200 less 12% is 176.00. AC empties both inputs and both results.
        val d = open(DiscountActivity::class.java)
        d.press(R.id.button_2, R.id.button_0, R.id.button_0)
        assertEquals("", d.text(R.id.tvDiscountedPrice))
        d.findViewById<View>(R.id.etDiscountPercentage).requestFocus()
        d.press(R.id.button_1, R.id.button_2, R.id.button_dot, R.id.button_5)
        assertEquals("200", d.text(R.id.etOriginalPrice))
        assertEquals("175.00", d.text(R.id.tvDiscountedPrice))
        assertEquals("25.00", d.text(R.id.tvSavedAmount))
        d.press(R.id.button_remove)
        assertEquals("176.00", d.text(R.id.tvDiscountedPrice))
        d.press(R.id.button_ac)
        assertEquals(listOf("", "", "", ""), listOf(R.id.etOriginalPrice, R.id.etDiscountPercentage, R.id.tvDiscountedPrice, R.id.tvSavedAmount).map { d.text(it) })
    }

    // ---- Percentage

    private fun PercentageActivity.pickMode(index: Int) {
        // Opens the mode sheet from tab_view, then taps the chosen row.
        press(R.id.tab_view)
        sheetRow(index).performClick()
        idle()
    }

    /** A row of the mode sheet, scrolled into view (the sheet shows four at a time). */
    private fun sheetRow(index: Int): View {
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerCurrency)
        // findViewHolderForAdapterPosition is null for rows not bound, so index 4 would fail
        // without the scroll.
        list.scrollToPosition(index)
        idle()
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun PercentageActivity.enter(a: List<Int>, b: List<Int>): List<String> {
        // AC clears both fields so each call starts from empty; the focused field decides which
        // one the keys fill.
        press(R.id.button_ac)
        findViewById<View>(R.id.etOriginalPrice).requestFocus()
        press(*a.toIntArray())
        findViewById<View>(R.id.etDiscountPercentage).requestFocus()
        press(*b.toIntArray())
        return listOf(text(R.id.tvDiscountedPrice), text(R.id.tvSavedAmount))
    }

    @Test
    fun percentageWorksInEachOfItsFiveModesAndKeepsTheMode() {
        // Mode 0: 15% of 200 = 30.00. Mode 1: going from 80 to 100 is (100 − 80) / 80 = 25.00 %.
        // Mode 2: 15 is 15 / 200 = 7.50 % of 200. Mode 3: 200 plus 15% = 230.00, with 30.00 beside
        // it. Mode 4: 200 less 15% = 170.00, with -30.00. The last mode is saved as selectedType
        // 5, one more than its sheet index.
        val p = open(PercentageActivity::class.java)
        val n200 = listOf(R.id.button_2, R.id.button_00)
        val n15 = listOf(R.id.button_1, R.id.button_5)
        val n80 = listOf(R.id.button_8, R.id.button_0)
        val n100 = listOf(R.id.button_1, R.id.button_00)
        p.pickMode(0)
        assertEquals("30.00", p.enter(n200, n15)[0])
        p.pickMode(1)
        assertEquals("25.00 %", p.enter(n80, n100)[0])
        p.pickMode(2)
        assertEquals("7.50 %", p.enter(n15, n200)[0])
        p.pickMode(3)
        assertEquals(listOf("230.00", "30.00"), p.enter(n200, n15))
        p.pickMode(4)
        assertEquals(listOf("170.00", "-30.00"), p.enter(n200, n15))
        assertEquals(5, prefs.getInt("selectedType", 1))

        // Opened again: the last mode is shown and marked in the sheet.
        val again = open(PercentageActivity::class.java)
        assertEquals("Decrease by %", again.text(R.id.tvPercentageSelection))
        again.press(R.id.tab_view)
        // Each row's imgSelect drawable is read back as a resource id; only the fifth row must
        // carry radio_select.
        val marks = (0..4).map { shadowOf(sheetRow(it).findViewById<android.widget.ImageView>(R.id.imgSelect).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.ic_ivunselect, R.drawable.ic_ivunselect, R.drawable.ic_ivunselect, R.drawable.ic_ivunselect, R.drawable.radio_select), marks)
    }

    @Test
    fun percentageNeedsBothValues() {
        // In mode 3, leaving either field empty must leave both results empty.
        val p = open(PercentageActivity::class.java)
        p.pickMode(3)
        assertEquals(listOf("", ""), p.enter(listOf(R.id.button_5), emptyList()))
        assertEquals(listOf("", ""), p.enter(emptyList(), listOf(R.id.button_5)))
    }
}
