/*
 * Checks history rows as they appear in two places: the tape under the calculator display on
 * HomeActivity and the list on HistoryActivity, both reading the same database. Each test starts
 * from two rows stored directly, and today is taken from the first of them so date headers can be
 * compared. shown lays a list out by hand on a 1080×4000 area so every row becomes a child, then
 * gathers the visible date, time, title and total texts in order; hidden views add nothing.
 * Dialogs are found through ShadowDialog, and swipes are built from synthetic touch events.
 */
package com.mirovik.calculatorplus

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.calculatorplus.Activities.HistoryActivity
import com.mirovik.calculatorplus.Activities.HomeActivity
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The history tape under the display and the History screen, on the real database. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var db: DataBaseHelper
    /** The date the rows were stored under (the database stamps them with the current day). */
    private lateinit var today: String

    @Before
    fun rows() {
        db = DataBaseHelper(app, null)
        // Saved the way HomeActivity.dataInsert saves an equals.
        db.insertData("2+3", 5.0, "", "", 0)
        db.insertData("1-4", -3.0, "", "", 0)
        today = db.dataList().first().date
    }

    /**
     * Runs what is due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }

    /** Lays the list out on a tall area and returns its rows as the user reads them. */
    private fun shown(rv: RecyclerView): List<String> {
        idle()
        // The RecyclerView creates children only for rows that fit, so an exact tall size is set
        // before reading them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.flatMap { row ->
            listOf(R.id.main_his_date, R.id.time, R.id.txt_titlee, R.id.txt_total)
                .mapNotNull { row.findViewById<TextView>(it) }.filter { it.isShown }.map { it.text.toString() }
        }
    }

    private fun tape(home: HomeActivity) = shown(home.findViewById(R.id.recycler_View))

    /**
     * Finds the laid-out row whose total matches. first throws if none does, failing the test.
     */
    private fun row(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txt_total)?.text.toString() == text }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    private fun swipeLeft(v: View) {
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to 470f,
                MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)) {
            // All four events share one timestamp and move from x = 500 to 200, a leftward drag on
            // the given view.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10f, 0))
        }
        idle()
    }

    @Test
    fun aVersionOneHistoryKeepsItsRowsAfterTheUpgrade() {
        // Rebuilds the database in its version 1 form, with no title column, so that opening it
        // through DataBaseHelper has to upgrade it.
        db.close()
        app.deleteDatabase(DataBaseHelper.DATABASE_NAME)
        app.openOrCreateDatabase(DataBaseHelper.DATABASE_NAME, 0, null).apply {
            execSQL("CREATE TABLE Calculation(_id INTEGER PRIMARY KEY AUTOINCREMENT, total TEXT, totalans TEXT, date TEXT, isdelete INTEGER)")
            insert("Calculation", null, ContentValues().apply { put("total", "2+3"); put("totalans", "5"); put("date", today); put("isdelete", 1) })
            version = 1
            close()
        }
        val row = DataBaseHelper(app, null).dataList().single()
        // The row survives the upgrade with an empty title and keeps its isdelete value of 1.
        assertEquals(listOf("2+3", "", 1), listOf(row.total, row.title, row.isdelete))
    }

    @Test
    fun tapeShowsTheRowsUnderTheirDateWithNegativeAnswersInRed() {
        // A row with an older date forms its own group under its own header, after today's rows.
        db.phraseInsertFromCSV("7×6", "42", "Mon, 01 Jan 2024", "", 0) // a restored older row
        val home = home()
        assertEquals(listOf(today, "2+3=5", "1-4=-3", "Mon, 01 Jan 2024", "7×6=42"), tape(home))
        // Only the "-3" part of the text carries a red span. The expression and "=" keep the
        // default colour.
        val negative = row(home.findViewById(R.id.recycler_View), "1-4=-3").findViewById<TextView>(R.id.txt_total).text as Spanned
        val red = negative.getSpans(0, negative.length, ForegroundColorSpan::class.java).single()
        assertEquals(android.graphics.Color.RED, red.foregroundColor)
        assertEquals("-3", negative.subSequence(negative.getSpanStart(red), negative.getSpanEnd(red)).toString())
        // The erase button is shown while the tape has rows.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.history_erase).visibility)
    }

    @Test
    fun aTapeRowGetsATitleThatCanBeEditedAndDeleted() {
        // A row with 1 in the last argument stays off the tape, and so does its date header.
        db.phraseInsertFromCSV("7×6", "42", "Mon, 01 Jan 2024", "", 1) // cleared from the tape: its date stays off it
        val home = home()
        val rv = home.findViewById<RecyclerView>(R.id.recycler_View)
        tape(home)
        // Tapping a total that has no title opens the add-title dialog. The saved title is then
        // shown above its row.
        row(rv, "2+3=5").findViewById<TextView>(R.id.txt_total).performClick()
        dialog().findViewById<EditText>(R.id.edt_add_title).setText("Rent")
        dialog().findViewById<View>(R.id.txt_save).performClick()
        assertEquals(listOf(today, "Rent", "2+3=5", "1-4=-3"), tape(home))

        // Tapping the title opens the same dialog filled with the current title.
        row(rv, "2+3=5").findViewById<TextView>(R.id.txt_titlee).performClick()
        val edit = dialog()
        assertEquals("Rent", edit.findViewById<EditText>(R.id.edt_add_title).text.toString())
        edit.findViewById<EditText>(R.id.edt_add_title).setText("Rent May")
        edit.findViewById<View>(R.id.txt_save).performClick()
        assertEquals(listOf(today, "Rent May", "2+3=5", "1-4=-3"), tape(home))

        val titled = row(rv, "2+3=5")
        // Swiping the title strip reveals its delete button. Confirming it clears the title of row
        // 1, the first inserted row, in the database.
        swipeLeft(titled.findViewById(R.id.swipe_layout_title))
        titled.findViewById<View>(R.id.txt_delete_title).performClick()
        dialog().findViewById<View>(R.id.linear_yes).performClick()
        assertEquals(listOf(today, "2+3=5", "1-4=-3"), tape(home))
        assertEquals("", db.dataModel(1)!!.title)
    }

    @Test
    fun swipingATapeRowLeftAndConfirmingDeletesIt() {
        val home = home()
        val rv = home.findViewById<RecyclerView>(R.id.recycler_View)
        tape(home)
        val sum = row(rv, "2+3=5")
        // The swipe moves the row's drag layer left, which uncovers the delete button.
        swipeLeft(sum.findViewById(R.id.swipe_layout))
        assertTrue(sum.findViewById<View>(R.id.rel_drag).translationX < 0)
        sum.findViewById<View>(R.id.txt_delete).performClick()
        dialog().findViewById<View>(R.id.linear_yes).performClick()
        assertEquals(listOf(today, "1-4=-3"), tape(home))
        // Deleting from the tape blanks the row's total but keeps the row, since dataModel(1)
        // still returns it.
        assertEquals("", db.dataModel(1)!!.total)
    }

    @Test
    fun clearingTheTapeEmptiesItButTheHistoryScreenKeepsTheRows() {
        val home = home()
        // Clearing the tape hides the erase button, and a newly built HomeActivity still shows
        // nothing, so the cleared state is stored. HistoryActivity still lists both rows.
        home.findViewById<View>(R.id.history_erase).performClick()
        dialog().findViewById<View>(R.id.linear_yes).performClick()
        assertEquals(emptyList<String>(), tape(home))
        assertEquals(View.GONE, home.findViewById<View>(R.id.history_erase).visibility)
        assertEquals(emptyList<String>(), tape(home()))

        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        assertEquals(listOf(today, "2+3=5", "1-4=-3"), shown(history.findViewById(R.id.recycler_view)))
    }

    @Test
    fun historyScreenShowsAllRowsAndTheirTitlesOrItsEmptyState() {
        // Row 1 is taken off the tape yet still listed here. Row 2's title "Rent" is shown between
        // the two totals, above its own row.
        db.updatehistory(1, 1) // cleared from the tape
        db.updateTitle(2, "Rent")
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val rv = history.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf(today, "2+3=5", "Rent", "1-4=-3"), shown(rv))
        assertEquals(View.GONE, history.findViewById<View>(R.id.no_history).visibility)
        row(rv, "1-4=-3").findViewById<View>(R.id.txt_titlee).performClick()
        dialog().findViewById<EditText>(R.id.edt_add_title).setText("Rent May")
        dialog().findViewById<View>(R.id.txt_save).performClick()
        assertEquals(listOf(today, "2+3=5", "Rent May", "1-4=-3"), shown(rv))

        // With every row deleted, the list and delete icon are hidden and the empty-state text and
        // animation are shown.
        db.deleteData()
        val empty = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        idle()
        assertEquals(View.GONE, empty.findViewById<View>(R.id.recycler_view).visibility)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.no_history).visibility)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.lottie_image).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.img_delete).visibility)
    }

    @Test
    fun tappingAHistoryRowPutsItBackIntoTheCalculator() {
        val home = home()
        home.findViewById<View>(R.id.history).performClick()
        // The history key starts HistoryActivity for a result. Tapping a row finishes it with
        // RESULT_OK, and that result is fed back to home by hand.
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(HistoryActivity::class.java.name, started.intent.component!!.className)
        val history = Robolectric.buildActivity(HistoryActivity::class.java, started.intent).setup().get()
        val rv = history.findViewById<RecyclerView>(R.id.recycler_view)
        shown(rv)
        row(rv, "1-4=-3").findViewById<View>(R.id.linear_layout).performClick()
        idle()
        assertTrue(history.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(history).resultCode)
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(history).resultIntent)
        // Home recomputes the returned expression off the main thread, so the coroutine settle is
        // needed before the output is read.
        settleCalculator() // the home screen works the answer out again off the main thread
        assertEquals("1-4", home.findViewById<TextView>(R.id.input).text.toString())
        assertEquals("-3", home.findViewById<TextView>(R.id.output).text.toString())
    }

    @Test
    fun clearAllOnTheHistoryScreenDeletesEveryRow() {
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val rv = history.findViewById<RecyclerView>(R.id.recycler_view)
        shown(rv)
        history.findViewById<View>(R.id.img_delete).performClick()
        // Clear all removes every row from the database, empties the adapter and shows the empty
        // state. A new home screen's tape is empty too.
        dialog().findViewById<View>(R.id.linear_delete).performClick()
        assertEquals(0, db.dataList().size)
        assertEquals(0, rv.adapter!!.itemCount)
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.no_history).visibility)
        assertEquals(emptyList<String>(), tape(home()))
    }
}
