/*
 * Drives HomeActivity's calculator through its key views and checks the input and output texts,
 * the history rows written to the database, copying, back-press exit and error display. Key taps
 * finish their work in coroutines, so every tap is followed by settleCalculator. That function
 * pumps the main looper until the looper and the default-dispatcher workers have both been idle
 * for three rounds in a row. openHome clears HomeActivity's companion fields result and
 * secondClick before building the activity, because building a new activity does not reset them.
 */
package com.mirovik.calculatorplus

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mirovik.calculatorplus.Activities.HomeActivity
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Runs the main looper until the calculator keys' background work (coroutines) has finished and posted its
 * results; fails after 30 s.
 */
internal fun settleCalculator() {
    // Each round advances the looper's clock by 500 ms so delayed posts run, then sleeps 10 ms of
    // real time so worker threads can progress. Three quiet rounds in a row are needed because a
    // worker can post again just after one idle check.
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 30_000
    var quiet = 0
    while (quiet < 3) {
        check(System.currentTimeMillis() < end) { "the calculator's background work did not finish" }
        looper.idleFor(Duration.ofMillis(500))
        Thread.sleep(10)
        quiet = if (looper.isIdle && workersParked()) quiet + 1 else 0
    }
}

/**
 * True when every thread named DefaultDispatcher… is parked inside the coroutine scheduler's
 * worker. Threads with other names are ignored.
 */
private fun workersParked() = Thread.getAllStackTraces().all { (thread, stack) ->
    !thread.name.startsWith("DefaultDispatcher") || stack.any { it.methodName == "park" && it.className.endsWith("CoroutineScheduler\$Worker") }
}

/** The calculator on the home screen, driven through its keys. */
@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    private lateinit var home: HomeActivity

    @Before
    fun openHome() {
        // These companion fields outlive any one activity, so each test sets them back before
        // building the screen.
        HomeActivity.result = Double.NaN
        HomeActivity.secondClick = false
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = settleCalculator()

    /**
     * Single characters stand for keys in the strings passed to type. s is sine, e is the e
     * constant, r is the root key, ! is factorial, < is delete and w toggles the reverse view.
     */
    private val keys = mapOf(
        '0' to R.id.button_0, '1' to R.id.button_1, '2' to R.id.button_2, '3' to R.id.button_3,
        '4' to R.id.button_4, '5' to R.id.button_5, '6' to R.id.button_6, '7' to R.id.button_7,
        '8' to R.id.button_8, '9' to R.id.button_9, '.' to R.id.button_dot, '+' to R.id.button_addition,
        '*' to R.id.button_multiply, '/' to R.id.button_division,
        '(' to R.id.add_bracket_left, ')' to R.id.add_brackets_right, '=' to R.id.button_equals,
        's' to R.id.button_sin, 'e' to R.id.button_e, 'r' to R.id.button_root, '!' to R.id.button_exclamation, '<' to R.id.remove_button, 'w' to R.id.reverse,
    )

    /** Taps the keys spelled by [typed], letting the screen settle after each. */
    private fun type(typed: String) = typed.forEach { home.findViewById<View>(keys.getValue(it)).performClick(); idle() }

    private fun input() = home.findViewById<TextView>(R.id.input).text.toString()
    private fun output() = home.findViewById<TextView>(R.id.output).text.toString()

    private fun historyRows() = DataBaseHelper(home, null).dataList()

    @Test
    fun equalsShowsTheAnswerAndStoresAHistoryRow() {
        // The output already shows 24 before equals, with × binding first: 12 + 12.
        type("12+3*4")
        assertEquals("24", output())
        // Equals moves the answer into the input and stores one row whose total uses the display
        // symbol ×. A following operator continues from that answer.
        type("=")
        assertEquals("24", input())
        val rows = historyRows()
        assertEquals(1, rows.size)
        assertEquals("12+3×4", rows[0].total)
        assertEquals(24.0, rows[0].ans, 0.0)
        type("+")
        assertEquals("24+", input())
    }

    @Test
    fun typingReplacesATrailingOperatorAndRefusesLeadingZeros() {
        // The + replaces the trailing ×, and a second 0 after an operator is refused, leaving
        // "9+0".
        type("9*+00")
        assertEquals("9+0", input())
        // A digit typed right after equals starts a new expression instead of appending to the
        // answer.
        type("=5")
        assertEquals("5", input())
        // A long press on delete clears input and output, which several tests use between sums.
        home.findViewById<View>(R.id.remove_button).performLongClick()
        type("1.5+.5=") // a point right after an operator starts the next number
        assertEquals("2", input())
        home.findViewById<View>(R.id.remove_button).performLongClick()
        type("12")
        // With the cursor after the first digit, the new digit is inserted there, giving "1" + "3"
        // + "2".
        home.findViewById<EditText>(R.id.input).setSelection(1)
        type("3") // typed at the cursor, not at the end
        assertEquals("132", input())
    }

    @Test
    fun scientificKeysEvaluateInDegreesAndRadians() {
        // Opens the scientific keys. The angle-mode label starts as DEG.
        home.findViewById<View>(R.id.relMoreScientific).performClick()
        val rad = home.findViewById<TextView>(R.id.button_rad)
        assertEquals("DEG", rad.text.toString())
        type("r16=") // a function key starting the expression
        assertEquals("4", input())
        home.findViewById<View>(R.id.remove_button).performLongClick()
        // The expected results are consistent with rounding to two decimals with trailing zeros
        // dropped: √24 ≈ 4.899 shows 4.9, sin of 30 radians ≈ −0.988 shows −0.99, and e shows
        // 2.72.
        type("r4!=") // a function before the factorial's number
        assertEquals("4.9", input())
        home.findViewById<View>(R.id.remove_button).performLongClick()
        // The sine key writes "sin(" itself, so only ")" has to close it.
        type("s30)=")
        assertEquals("0.5", input())
        rad.performClick()
        assertEquals("RAD", rad.text.toString())
        home.findViewById<View>(R.id.remove_button).performLongClick()
        type("s30)=")
        assertEquals("-0.99", input())
        // inv relabels the sine key as its inverse. The e key then still enters the constant.
        home.findViewById<View>(R.id.button_inv).performClick()
        assertEquals("sin⁻¹", home.findViewById<TextView>(R.id.button_sin).text.toString())
        home.findViewById<View>(R.id.remove_button).performLongClick()
        type("e=")
        assertEquals("2.72", input())
        // Five rows are stored in the order of entry, each total being the expression as the
        // display wrote it.
        assertEquals(listOf("√16", "√4!", "sin(30)", "sin(30)", "e"), historyRows().map { it.total })
    }

    @Test
    fun resultInWordsFollowsTheWordFormat() {
        type("150000+0=")
        // The reverse key is shown once a result exists, and tapping it writes the answer in words
        // into the output.
        assertTrue(home.findViewById<View>(R.id.reverse).isShown)
        type("w")
        assertEquals("one hundred fifty thousand", output())
        // Digits after the point are read one by one: 12.05 becomes "twelve point zero five".
        for ((sum, words) in listOf("3000001234+0=" to "three billion one thousand two hundred thirty four",
                "12.05+0=" to "twelve point zero five")) {
            home.findViewById<View>(R.id.remove_button).performLongClick()
            type(sum + "w")
            assertEquals(words, output())
        }
    }

    @Test
    fun deleteRemovesOneCharacterAndLongPressClears() {
        // Delete removes the last character and the output is recomputed at once: 12+3 = 15.
        type("12+34<")
        assertEquals("12+3", input())
        assertEquals("15", output())
        home.findViewById<View>(R.id.remove_button).performLongClick()
        idle()
        assertEquals("", input())
        assertEquals("", output())
    }

    @Test
    fun tappingTheResultCopiesIt() {
        type("7*6")
        // Tapping the output opens a dialog, and its yes button puts the result text on the
        // clipboard.
        home.findViewById<View>(R.id.output).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.linear_yes).performClick()
        val clip = (home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("42", clip.getItemAt(0).text.toString())
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        home.onBackPressedDispatcher.onBackPressed()
        // 2.1 s is longer than the exit window, so the second press counts as a new first press.
        // The third press, with no delay before it, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        home.onBackPressedDispatcher.onBackPressed()
        assertFalse(home.isFinishing)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun errorsAreShownAndNothingIsStored() {
        home.findViewById<View>(R.id.relMoreScientific).performClick()
        // Each error is shown in the output and the input is left as typed. Because none of these
        // equals presses stores a row, the history is still empty at the end.
        type("171!=")
        assertEquals(home.getString(R.string.infinity), output())
        home.findViewById<View>(R.id.remove_button).performLongClick()
        type("8/0=")
        assertEquals("Can't divide by zero", output())
        home.findViewById<View>(R.id.remove_button).performLongClick()
        type("(2+3=")
        assertEquals("(2+3", input())
        assertEquals("Error", output())
        home.findViewById<View>(R.id.remove_button).performLongClick()
        type("5+=")
        assertEquals("5+", input())
        assertEquals(0, historyRows().size)
    }
}
