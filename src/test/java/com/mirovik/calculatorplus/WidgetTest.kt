/*
 * Drives the calculator widget under Robolectric the way a launcher would. Each test starts from
 * the state that reset clears. Premium tests grant a subscription with buyAndRestore before
 * addWidget pins and draws the widget. Keys are then tapped on the drawn view, and the test checks
 * the text on top, the stored preferences and the history rows. Billing answers and broadcasts are
 * posted on the main looper, so every step is followed by idle.
 */
package com.mirovik.calculatorplus

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.mirovik.calculatorplus.Activities.Add_WidgetActivity
import com.mirovik.calculatorplus.Activities.StartActivity
import com.mirovik.calculatorplus.Activities.SubscriptionActivity
import com.mirovik.calculatorplus.Widget.CalculatorWidget
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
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

/** The home-screen widget as a launcher drives it: pinned, drawn, keys tapped, removed. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    private val provider = ComponentName(app, CalculatorWidget::class.java)

    @Before
    fun reset() {
        // OWNED is a static list that lives for the whole JVM, so clearing it keeps one test's
        // purchase out of the next.
        BillingClient.OWNED.clear()
        // commit writes the cleared file before the test runs, so no expression or output text
        // carries over.
        app.getSharedPreferences("HISTORY_CALCULATOR", Context.MODE_PRIVATE).edit().clear().commit()
        DataBaseHelper(app, null).deleteData()
        // Both values are kept on CalculatorWidget itself and survive between tests, so they are
        // put back to NaN and false.
        CalculatorWidget.result = Double.NaN
        CalculatorWidget.secondClick = false
    }

    /**
     * Runs every task queued on the main looper; callbacks posted there would otherwise never run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Settings → Add widget → pin request; the launcher then asks the provider to draw it. */
    private fun addWidget(): View {
        // Pin requests are marked supported so the add screen's button has a pin to request.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        val screen = Robolectric.buildActivity(Add_WidgetActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.buttonAddWidget).performClick()
        idle()
        assertTrue(screen.isFinishing)
        // single() fails if the click pinned no widget or more than one.
        val id = manager.getAppWidgetIds(provider).single()
        // The update broadcast goes straight to the provider for this id; getViewFor then inflates
        // the views it last set.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        idle()
        return shadowOf(manager).getViewFor(id)
    }

    /** The app's own restore at start (StartActivity) stores what the billing client owns. */
    private fun buyAndRestore() {
        // queryPurchasesAsync keeps only purchases whose type matches the query, so a subscription
        // must be of type SUBS to be seen.
        BillingClient.OWNED.add(Purchase(BillingClient.ProductType.SUBS, app.getString(R.string.PRODUCT_ID_1_YEAR),
            "token-1", Purchase.PurchaseState.PURCHASED, false))
        Robolectric.buildActivity(StartActivity::class.java).create()
        // Runs the posted connection and purchase-query answers, so the restore finishes here.
        idle()
    }

    /**
     * Idling after each click lets it be handled before the next, keeping taps in order.
     */
    private fun View.tap(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick(); idle() }

    /** The text layout drawn last in layTextview is the one on top. */
    private fun View.shown(id: Int): String {
        val box = findViewById<ViewGroup>(R.id.layTextview)
        // childCount - 1 is the last child drawn; with two layouts that is index 1.
        return box.getChildAt(box.childCount - 1).findViewById<TextView>(id).text.toString()
    }

    @Test
    fun addedWidgetHasThemeAndSizesAndFreeUserGetsOverlayToSubscription() {
        SharedPref.newInstance(app).putInt(SharedPref.THEME_POSITION, 3)
        SharedPref.newInstance(app).putInt("input_text_size_sml", 2)
        val widget = addWidget()
        val theme = app.getColor(R.color.theme_3)
        assertEquals(theme, widget.findViewById<TextView>(R.id.button_pie).currentTextColor)
        assertEquals(theme, (widget.findViewById<View>(R.id.button_equals).background as ColorDrawable).color)
        // The size is in sp, so the expected pixels are 35 × scaledDensity.
        assertEquals(35f * app.resources.displayMetrics.scaledDensity,
            widget.findViewById<TextView>(R.id.input).textSize, 0.01f)

        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.proView).visibility)
        widget.tap(R.id.button_7)
        // On a free widget a digit key leaves CALCULATE_TEXT empty.
        assertEquals("", SharedPref.newInstance(app).getString(SharedPref.CALCULATE_TEXT, ""))
        widget.tap(R.id.proView)
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun premiumKeysCalculateEqualsWritesHistoryAndContinuesFromTheAnswerButDivisionByZeroWritesNoRow() {
        buyAndRestore()
        val widget = addWidget()
        assertEquals(View.GONE, widget.findViewById<View>(R.id.proView).visibility)
        // An answer with more decimals than shown (2 places) is stored whole, and the next digit starts afresh.
        widget.tap(R.id.button_1, R.id.button_0, R.id.button_division, R.id.button_3, R.id.button_equals)
        // 10 ÷ 3 = 3.3333… is shown as 3.33, but the row keeps the full answer to within 1e-9.
        assertEquals("3.33", widget.shown(R.id.output))
        val row = DataBaseHelper(app, null).dataList().single()
        assertEquals("10÷3", row.total)
        assertEquals(10.0 / 3, row.ans, 1e-9)
        // A digit typed after an answer starts a new expression "7×6" instead of extending 3.33.
        widget.tap(R.id.button_7, R.id.button_multiply, R.id.button_6)
        assertEquals("7×6", widget.shown(R.id.input))
        widget.tap(R.id.button_equals)
        assertEquals("42", widget.shown(R.id.output))

        // An operator typed after an answer continues from it: 42, then +1, gives 43.
        widget.tap(R.id.button_addition, R.id.button_1, R.id.button_equals)
        assertEquals("42+1" to "43", widget.shown(R.id.input) to widget.shown(R.id.output))
        widget.tap(R.id.button_division, R.id.button_0, R.id.button_equals)
        assertEquals("Can't divide by zero", widget.shown(R.id.output))
        // Only three rows exist, so 43 ÷ 0 added none.
        assertEquals(listOf("10÷3", "7×6", "42+1"), DataBaseHelper(app, null).dataList().map { it.total })
    }

    @Test
    fun bracketDotPiSignAndDeleteKeysEditTheExpression() {
        buyAndRestore()
        val widget = addWidget()
        widget.tap(R.id.add_bracket_left, R.id.button_2, R.id.button_addition, R.id.button_3, R.id.add_brackets_right)
        // Closing the bracket yields 5 without pressing equals.
        assertEquals("(2+3)" to "5", widget.shown(R.id.input) to widget.shown(R.id.output))
        widget.tap(R.id.remove_button)
        assertEquals("(2+3", widget.shown(R.id.input))
        // Four more deletes remove the 4 remaining characters of "(2+3".
        repeat(4) { widget.tap(R.id.remove_button) }
        assertEquals("", widget.shown(R.id.input))
        widget.tap(R.id.button_1, R.id.button_dot, R.id.button_5, R.id.button_plusMinus)
        // ± negates the whole number 1.5, not just its last digit.
        assertEquals("-1.5", widget.shown(R.id.input))
        // "-1.5" is 4 characters, so four deletes clear it.
        repeat(4) { widget.tap(R.id.remove_button) }
        widget.tap(R.id.button_pie)
        assertEquals("π" to "3.14", widget.shown(R.id.input) to widget.shown(R.id.output))
    }

    @Test
    fun wordsToggleSpellsTheResultAndBack() {
        buyAndRestore()
        val widget = addWidget()
        widget.tap(R.id.button_7, R.id.button_multiply, R.id.button_6, R.id.button_equals)
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.reverseText).visibility)
        widget.tap(R.id.reverseText)
        val words = widget.shown(R.id.output)
        // words is passed as the message, so a failure shows the text that was displayed.
        assertTrue(words, words.contains("Forty", ignoreCase = true))
        widget.tap(R.id.reverseText)
        assertEquals("42", widget.shown(R.id.output))
    }

    @Test
    fun removingTheWidgetClearsItsState() {
        buyAndRestore()
        val widget = addWidget()
        widget.tap(R.id.button_7, R.id.button_multiply, R.id.button_6, R.id.button_equals)
        val id = manager.getAppWidgetIds(provider).single()
        // A removal carries a single id in EXTRA_APPWIDGET_ID, not the id array that updates use.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        idle()
        val prefs = app.getSharedPreferences("HISTORY_CALCULATOR", Context.MODE_PRIVATE)
        // The keys must be gone entirely, not just set to empty.
        assertFalse(prefs.contains(SharedPref.CALCULATE_TEXT))
        assertFalse(prefs.contains(SharedPref.OUTPUT_TEXT))
    }
}
