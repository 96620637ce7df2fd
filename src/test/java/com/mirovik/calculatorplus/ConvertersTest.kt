/*
 * Exercises the fraction, unit and currency screens through their views. idle advances the main
 * looper by 200 ms of virtual time after each step. waitUntil mixes real sleeps with idle for
 * results posted from worker threads, such as prime factors and loaded exchange rates. Before each
 * test the currency list is written to shared preferences from Helper.CURRENCIES, so the currency
 * screens start from that list. Rows of a RecyclerView are found by their txtName text through
 * rowOf.
 */
package com.mirovik.calculatorplus

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mirovik.calculatorplus.Activities.AllCurrencyActivity
import com.mirovik.calculatorplus.Activities.CurrencyActivity
import com.mirovik.calculatorplus.Activities.FractionActivity
import com.mirovik.calculatorplus.Activities.UnitsActivity
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import org.junit.Assert.assertEquals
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

/** Fraction, units and currency tools (jobs 11-13), driven through their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ConvertersTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    /** Runs the main looper until done() holds or 30 s have passed, for what worker threads post. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(10); idle() }
    }
    /**
     * Clicks each view in turn and lets the main looper run after every click.
     */
    private fun Activity.press(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick(); idle() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.tab(tabs: Int, i: Int) { findViewById<TabLayout>(tabs).getTabAt(i)!!.select(); idle() }

    private fun fraction() = Robolectric.buildActivity(FractionActivity::class.java).setup().get().also { idle() }
    /**
     * Joins whole part, numerator and denominator as "w_n/d", so a blank answer reads "_/".
     */
    private fun FractionActivity.answer() = text(R.id.tvResultfracA) + "_" + text(R.id.tvResultfracB) + "/" + text(R.id.tvResultfracC)
    /** Keys for "w n/d" of the first then the second operand, Next walking the six fields. */
    private fun FractionActivity.typeFractions(vararg fields: Int) = fields.forEachIndexed { i, key ->
        if (key >= 0) press(key)
        // Next is pressed between fields but not after the last one. A key of −1 leaves that field
        // empty.
        if (i < fields.size - 1) press(R.id.button_next)
    }
    private fun Activity.snackbar() =
        window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** The row showing symbol, scrolling to the list's end when it is not on screen. */
    private fun rowOf(rv: RecyclerView, symbol: String): View {
        // Only rows currently laid out are children. If the symbol is not among them, the list
        // scrolls to its last position and looks once more, and !! fails the test if it is still
        // missing, so the row must be on the first or the last screen.
        fun row() = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.txtName).text == symbol }
        return row() ?: run { rv.scrollToPosition(rv.adapter!!.itemCount - 1); idle(); row()!! }
    }

    @Before
    fun seedCurrencyList() {
        // What HomeActivity stores on its first run.
        SharedPref.newInstance(app).saveTempList(app, Helper.CURRENCIES, SharedPref.CURRENCY_LIST)
    }

    @Test
    fun fractionCalculatorGivesLowestTermsWithTheOperatorFromThePopup() {
        val a = fraction()
        // 1 1/2 + 2/3 = 3/2 + 2/3 = 13/6 = 2 1/6, using the operator the screen starts with.
        a.typeFractions(R.id.button_1, R.id.button_1, R.id.button_2, -1, R.id.button_2, R.id.button_3)
        assertEquals("2_1/6", a.answer())

        a.press(R.id.output)
        val list = a.listPopupWindow.listView!!
        // Item 3 of the operator popup is "/": 3/2 ÷ 2/3 = 9/4 = 2 1/4.
        list.adapter.getView(3, null, list).findViewById<View>(R.id.popup_item_text).performClick()
        idle()
        assertEquals("/", a.text(R.id.output))
        assertEquals("2_1/4", a.answer())
    }

    @Test
    fun fractionToDecimal() {
        val a = fraction()
        a.tab(R.id.tab_view_frac, 1)
        a.press(R.id.button_1, R.id.button_next, R.id.button_6)
        // The repeating part of the decimal is shown in brackets: 1/6 = 0.1666… is shown as
        // 0.1(6).
        assertEquals("1 / 6 = 0.1(6)", a.text(R.id.tvResult))
    }

    @Test
    fun decimalToFraction() {
        val a = fraction()
        a.tab(R.id.tab_view_frac, 2)
        a.press(R.id.button_0, R.id.button_dot, R.id.button_7, R.id.button_5)
        assertEquals("0.75 = 3/4", a.text(R.id.tvResult))
    }

    @Test
    fun primeTestAndFactors() {
        val a = fraction()
        a.tab(R.id.tab_view_frac, 3)
        // Each key starts a worker thread; the shorter numbers' answers show first.
        fun shows(expected: String) {
            fun result() = a.text(R.id.tvResult) + " | " + a.text(R.id.tvFactors)
            waitUntil { result() == expected }
            assertEquals(expected, result())
        }
        // 1600 = 2⁶ × 5², so it is not prime and lists six 2s and two 5s. Because each key starts
        // its own worker, shows waits until the final text appears, not the first one.
        a.press(R.id.button_1, R.id.button_6, R.id.button_00)
        shows(a.getString(R.string.isPrime_false) + " | 2⨯2⨯2⨯2⨯2⨯2⨯5⨯5")
        a.press(R.id.button_ac, R.id.button_9, R.id.button_7)
        shows(a.getString(R.string.isPrime_true) + " | 97")
    }

    @Test
    fun fractionErrorsLeaveTheAnswerBlank() {
        val a = fraction()
        // The first fraction is 1/0, which shows the snackbar and leaves the answer blank.
        a.typeFractions(-1, R.id.button_1, R.id.button_0, -1, R.id.button_1, R.id.button_2)
        assertEquals("Denominator cannot be zero", a.snackbar())
        assertEquals("_/", a.answer())

        a.press(R.id.button_ac)
        a.findViewById<View>(R.id.etValuefirstA).requestFocus()
        // After AC, the focus is put back on the first field before typing again. Here the second
        // fraction is 0/5, so choosing "/" from the popup divides by zero.
        a.typeFractions(-1, R.id.button_1, R.id.button_2, -1, R.id.button_0, R.id.button_5)
        a.press(R.id.output)
        a.listPopupWindow.listView!!.let { it.adapter.getView(3, null, it).findViewById<View>(R.id.popup_item_text).performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the first snackbar slides away before this one shows
        assertEquals("Cannot divide by zero", a.snackbar())
        assertEquals("_/", a.answer())

        // To decimal: a zero divisor gives no value.
        a.tab(R.id.tab_view_frac, 1)
        // With a zero divisor the line keeps "1 / 0 = " with nothing after it.
        a.press(R.id.button_1, R.id.button_next, R.id.button_0)
        assertEquals("1 / 0 = ", a.text(R.id.tvResult))
    }

    @Test
    fun eachUnitCategoryConverts() {
        val a = Robolectric.buildActivity(UnitsActivity::class.java).setup().get()
        idle()
        // Each line is the input unit, the result for 100 and the output unit a tab starts with,
        // for example 100 m = 0.1 km and 100 ℃ = 212 ℉.
        val expected = listOf(
            "m 0.1 km", "m² 0.0001 km²", "m³ 100,000,000 cm³", "g 0.1 kg", "℃ 212.0000000000 ℉",
            "KB 0.0001 GB", "Pa 0.0145037738 psi", "J 23.9005736138 cal", "m/s 0.1 km/s", "min 1.6666666667 h",
            "° 1.745329252 rad", "kW 23.9005736138 kcal/s"
        )
        // The list index is used as the tab index, so the list must follow the tabs' order.
        expected.forEachIndexed { tab, line ->
            a.tab(R.id.tab_view, tab)
            a.press(R.id.button_1, R.id.button_00)
            assertEquals("100 $line", "100 " + a.text(R.id.input) + " " + a.text(R.id.change_result) + " " + a.text(R.id.output))
        }
    }

    @Test
    fun unitPickerSwapAndLastTabKept() {
        val c = Robolectric.buildActivity(UnitsActivity::class.java).setup()
        val a = c.get()
        idle()
        a.press(R.id.input)
        val popup = shadowOf(app).latestPopupWindow.contentView
        // The popup's content is either the ListView itself or a group holding it as its first
        // child.
        val list = popup as? ListView ?: (popup as ViewGroup).getChildAt(0) as ListView
        // Picks "mi" by its index in Helper.ITEMS_DISTANCE, so the popup must list units in that
        // order.
        list.performItemClick(null, Helper.ITEMS_DISTANCE.indexOf("mi"), 0)
        idle()
        a.press(R.id.button_1)
        assertEquals("1 mi = 1.609344 km", "1 " + a.text(R.id.input) + " = " + a.text(R.id.change_result) + " " + a.text(R.id.output))
        a.press(R.id.button_switch)
        // Switch swaps the two units and converts the same input back: 1 km = 0.6213711922 mi.
        assertEquals("1 km = 0.6213711922 mi", "1 " + a.text(R.id.input) + " = " + a.text(R.id.change_result) + " " + a.text(R.id.output))

        // Tab 9 (minutes to hours) is kept after the activity is destroyed, and a new one reopens
        // on it with "min" as input.
        a.tab(R.id.tab_view, 9)
        c.pause().stop().destroy()
        val again = Robolectric.buildActivity(UnitsActivity::class.java).setup().get()
        idle()
        assertEquals(9, again.findViewById<TabLayout>(R.id.tab_view).selectedTabPosition)
        assertEquals("min", again.text(R.id.input))
    }

    @Test
    fun temperatureToTheSameUnitKeepsTheValueAndEmptyInputClears() {
        val a = Robolectric.buildActivity(UnitsActivity::class.java).setup().get()
        idle()
        a.tab(R.id.tab_view, 4)
        // Tab 4 is temperature. After switch, 212 ℉ converts to 100 ℃.
        a.press(R.id.button_switch, R.id.button_2, R.id.button_1, R.id.button_2)
        assertEquals("100.0000000000", a.text(R.id.change_result))
        a.press(R.id.output)
        (shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView })
            .performItemClick(null, 1, 0)
        idle()
        assertEquals("℉ 212.0000000000 ℉", a.text(R.id.input) + " " + a.text(R.id.change_result) + " " + a.text(R.id.output))
        // Three deletes empty the input "212", which clears the result rather than showing a
        // number.
        a.press(R.id.button_remove, R.id.button_remove, R.id.button_remove)
        assertEquals("", a.text(R.id.change_result))
    }

    private fun currency() = Robolectric.buildActivity(CurrencyActivity::class.java).setup().also { waitRates(it.get()) }

    private fun waitRates(a: CurrencyActivity) {
        // Rates arrive through the view model's exchangeRates value, which stays null until
        // loading ends.
        waitUntil { a.currencyViewModel.exchangeRates.value != null }
        assertTrue("exchange rates loaded", a.currencyViewModel.exchangeRates.value != null)
        idle()
    }

    /** Picks through the sheet's search: the symbol less its last letter ("EU") lists that currency alone. */
    private fun CurrencyActivity.pick(side: Int, symbol: String) {
        press(side)
        val sheet = ShadowDialog.getLatestDialog()
        // Typing the symbol less its last letter must leave exactly one row, or the assertion
        // fails before the row is picked.
        sheet.findViewById<TextView>(R.id.et_search).text = symbol.dropLast(1)
        idle()
        val rv = sheet.findViewById<RecyclerView>(R.id.recyclerCurrency)
        assertEquals(1, rv.adapter!!.itemCount)
        rowOf(rv, symbol).performClick()
        idle()
    }

    @Test
    fun currencyConvertsWithTheShippedRatesSwapsAndRefreshes() {
        val a = currency().get()
        assertEquals("USD INR", a.text(R.id.from_currency_spinner) + " " + a.text(R.id.to_currency_spinner))
        // The refresh label must read "Rates as of:" followed by a date of one or two, one or two
        // and four digits.
        assertTrue(a.text(R.id.txtRefresh), a.text(R.id.txtRefresh).matches(Regex("Rates as of: \\d{1,2}-\\d{1,2}-\\d{4}")))
        a.press(R.id.button_1, R.id.button_00)
        a.pick(R.id.to_currency_spinner, "EUR")
        // exchange_rates.json: EUR 1.0, USD 1.08, so 100 / 1.08 * 1.0.
        assertEquals("EUR 92.59", a.text(R.id.to_currency_spinner) + " " + a.text(R.id.result_text_view))

        a.press(R.id.button_switch)
        // After switching, 100 EUR converts with USD at 1.08: 100 × 1.08 = 108.00.
        assertEquals("EUR USD 108.00", a.text(R.id.from_currency_spinner) + " " + a.text(R.id.to_currency_spinner) + " " + a.text(R.id.result_text_view))

        a.press(R.id.relativeRefresh)
        waitRates(a)
        a.press(R.id.button_5)
        // Refresh keeps the amount, so 5 is appended: 1005 × 1.08 = 1,085.40, with a grouping
        // comma.
        assertEquals("1,085.40", a.text(R.id.result_text_view))
    }

    @Test
    fun editingTheCurrencyListKeepsTheChoiceValid() {
        val c = currency()
        val a = c.get()
        a.pick(R.id.from_currency_spinner, "AUD")
        a.press(R.id.relativeEdit)
        c.pause()
        // The edit screen is built from the intent CurrencyActivity started, after pausing the
        // converter as a real switch of screens would.
        val ec = Robolectric.buildActivity(AllCurrencyActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val edit = ec.get()
        idle()
        val rv = edit.findViewById<RecyclerView>(R.id.recyclerAllCurrency)
        // The "to" currency INR first: the converter's index of it ends past the end of the list.
        // IDR is found by searching "ID", which leaves it the only row.
        for (symbol in listOf("INR", "SGD", "TRY", "USD", "IDR")) {
            if (symbol == "IDR") { edit.findViewById<TextView>(R.id.et_search).text = "ID"; idle(); assertEquals(1, rv.adapter!!.itemCount) }
            // Each removal needs its confirm dialog. Four rows remain afterwards.
            rowOf(rv, symbol).findViewById<View>(R.id.relativeRemove).performClick()
            idle()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.linear_delete).performClick()
            idle()
        }
        assertEquals(4, rv.adapter!!.itemCount)

        edit.press(R.id.relativeAdd)
        ec.pause()
        // The add screen is the next started activity. The edit screen shows GBP only after it is
        // resumed.
        val all = Robolectric.buildActivity(AllCurrencyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        rowOf(all.findViewById(R.id.recyclerAllCurrency), "GBP").performClick()
        idle()
        ec.resume()
        idle()
        // The rows are expected in alphabetical order, with GBP placed among them.
        assertEquals(listOf("AUD", "BRL", "CAD", "EUR", "GBP"),
            (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.txtName).text.toString() })

        c.resume()
        idle()
        // "To" followed the removals: INR, SGD, TRY, USD, IDR (USD's index, now the last), EUR.
        assertEquals("AUD EUR", a.text(R.id.from_currency_spinner) + " " + a.text(R.id.to_currency_spinner))
        a.press(R.id.button_1)
        // 1 / 1.625 * 1.0
        assertEquals("0.62", a.text(R.id.result_text_view))
        a.pick(R.id.to_currency_spinner, "GBP")
        // Changing "to" to GBP recomputes the same 1 AUD with the new rate.
        assertEquals("0.52", a.text(R.id.result_text_view))
    }
}
