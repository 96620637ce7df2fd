/*
 * Exercises the history backup to Drive from start to finish. A user is made premium from an owned
 * yearly subscription on the splash screen, opens the backup screen from settings and signs in;
 * the test then backs up, lists, restores and deletes a backup. A LocalDriveServer on a temporary
 * folder answers the Drive calls. Each test starts a fresh server on port 8765 over a new folder
 * and stops it afterwards, with owned purchases cleared on both sides. Drive work finishes on
 * worker threads, so waitFor polls the screen while running the looper, whereas idle only runs
 * what is already queued.
 */
package com.mirovik.calculatorplus

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.mirovik.calculatorplus.Activities.BackUpActivity
import com.mirovik.calculatorplus.Activities.SettingActivity
import com.mirovik.calculatorplus.Activities.StartActivity
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.drivestub.LocalDriveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Backup of the history to Drive, through the settings entry and the backup screen, against the local Drive stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    /**
     * A fresh folder per test, deleted afterwards, so backups never carry over between tests.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var driveFolder: File
    private lateinit var server: LocalDriveServer

    @Before
    fun setUp() {
        BillingClient.OWNED.clear()
        // The server keeps each backup as files in this folder.
        driveFolder = tmp.newFolder("drive")
        // The port of the drive_root_url setting.
        server = LocalDriveServer(8765, driveFolder).start()
    }

    @After
    fun tearDown() {
        // Stopped so that the next test can bind the same port.
        server.stop()
        BillingClient.OWNED.clear()
    }

    @Test
    fun backUpListRestoreAndDeleteABackup() {
        buyPremium()
        val db = DataBaseHelper(app, null)
        db.insertData11("12+30", "42", "", "", 0)
        db.insertData11("6×7", "42", "", "groceries, week 1", 0)
        // A snapshot of both rows, the titled one included, to compare with after the restore.
        val history = rowsOf(db)
        val screen = openBackup()
        signIn(screen)
        // After sign-in the screen looks for a backup and shows this toast when there is none,
        // which also marks sign-in as done.
        waitFor("no backup yet") { ShadowToast.getTextOfLatestToast() == "Backup not found." }

        screen.binding.btnBackup.performClick()
        waitFor("the backup listed") { rows(screen).size == 1 }
        assertTrue(ShadowToast.showedToast("Backup successfully."))
        val name = rows(screen)[0].findViewById<TextView>(R.id.tv_filename).text.toString()
        // The name is hscal_ followed by two-digit day and month parts, a four-digit year and the
        // time as hh:mm:ss.
        assertTrue(name, name.matches(Regex("hscal_\\d\\d_\\d\\d_\\d{4}_\\d\\d:\\d\\d:\\d\\d")))
        // The size is shown in bytes.
        assertTrue(screen.binding.txtSize.text.toString(), screen.binding.txtSize.text.matches(Regex("Size: \\d+ B")))
        assertTrue(screen.binding.txtLastBack.text.startsWith("Last Backup: "))
        // One content file; its .properties metadata is not counted.
        assertEquals(1, storedFiles().size)

        // Emptying the database before the restore proves the rows come back from the backup.
        db.deleteData()
        chooseFromRowMenu(screen, R.id.import_file)
        waitFor("restored") { ShadowToast.getTextOfLatestToast() == "Restored successfully." }
        assertEquals(history, rowsOf(db))

        chooseFromRowMenu(screen, R.id.delete_file)
        waitFor("the backup gone from the list") { rows(screen).isEmpty() }
        assertEquals(0, storedFiles().size)
    }

    @Test
    fun anEmptyHistoryIsNotBackedUp() {
        buyPremium()
        val screen = openBackup()
        signIn(screen)
        waitFor("signed in") { ShadowToast.getTextOfLatestToast() == "Backup not found." }
        screen.binding.btnBackup.performClick()
        // The refusal needs no Drive call, so running the queued tasks is enough.
        idle()
        assertEquals("No data in database for backup", ShadowToast.getTextOfLatestToast())
        // The folder stays empty: not even metadata is written.
        assertEquals(0, driveFolder.list()!!.size)
    }

    @Test
    fun aBackupThatCannotReachDriveSaysItFailed() {
        buyPremium()
        DataBaseHelper(app, null).insertData11("12+30", "42", "", "", 0)
        val screen = openBackup()
        signIn(screen)
        waitFor("signed in") { ShadowToast.getTextOfLatestToast() == "Backup not found." }
        // With the server stopped, the upload cannot connect.
        server.stop()
        screen.binding.btnBackup.performClick()
        waitFor("the failure told") { ShadowToast.getTextOfLatestToast() == "Backup failed." }
        assertFalse(ShadowToast.showedToast("Backup successfully."))
    }

    /** Hands the billing stand-in an owned yearly subscription; the splash screen's purchase restore stores it. */
    private fun buyPremium() {
        // The last argument marks the purchase as already acknowledged.
        BillingClient.OWNED.add(
            Purchase(BillingClient.ProductType.SUBS, app.getString(R.string.PRODUCT_ID_1_YEAR), "token-1",
                Purchase.PurchaseState.PURCHASED, true)
        )
        Robolectric.buildActivity(StartActivity::class.java).setup()
        idle()
        assertTrue(Helper.isPurchaseOrNot(app))
    }

    private fun openBackup(): BackUpActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.relative_backup).performClick()
        // The settings row only starts an intent; the test builds BackUpActivity from it.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(BackUpActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(BackUpActivity::class.java, intent).setup().get()
    }

    /** Taps the profile row; the sign-in stand-in answers with its one account. */
    private fun signIn(screen: BackUpActivity) {
        screen.binding.llProfileinfo.performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        // The sign-in request is answered with RESULT_OK, passing its own intent back as the data.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        idle()
        // The profile row then shows the signed-in account.
        assertEquals("user@example.com", screen.binding.tvProfileid.text.toString())
    }

    /** Opens a listed backup's menu, picks the item and answers Yes. */
    private fun chooseFromRowMenu(screen: BackUpActivity, itemId: Int) {
        rows(screen)[0].findViewById<View>(R.id.iv_options).performClick()
        idle()
        val wm = WindowManagerGlobal.getInstance()
        // The popup menu lives in its own window, so the ListView is searched across all window
        // roots, taking the last root that holds a list.
        val popup = wm.viewRootNames.map { wm.getRootView(it) }.mapNotNull { findList(it) }.last()
        // The item's position is found by its menu id, so the order of the menu does not matter.
        val position = (0 until popup.adapter.count).first {
            (popup.adapter.getItem(it) as android.view.MenuItem).itemId == itemId
        }
        popup.performItemClick(popup.adapter.getView(position, null, popup), position, position.toLong())
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The Yes answer on the confirmation dialog starts the Drive call.
        idle()
    }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Rows count only while both the list and its container are visible; otherwise there are none.
     */
    private fun rows(screen: BackUpActivity): List<View> {
        val list = screen.binding.rvBackup
        return if (list.visibility != View.VISIBLE || screen.binding.rlRvlay.visibility != View.VISIBLE) emptyList()
        else (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Each history row as its five fields, so that the restore can be compared by value.
     */
    private fun rowsOf(db: DataBaseHelper) = db.dataList().map { listOf(it.total, it.ans, it.date, it.title, it.isdelete) }

    /** Backups the stand-in holds (each file's content beside its .properties metadata). */
    private fun storedFiles() = driveFolder.list()!!.filter { !it.endsWith(".properties") }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the screen shows a result of the Drive calls, which finish on worker threads (at most 30 s). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // A wall-clock limit, because the Drive work runs on real threads that simulated time
        // alone cannot advance.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for: $what", System.currentTimeMillis() < end)
            // The sleep gives the worker threads real time, and idleFor then runs the callbacks
            // they posted to the main looper.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
