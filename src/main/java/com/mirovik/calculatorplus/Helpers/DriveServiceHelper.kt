package com.mirovik.calculatorplus.Helpers

import android.app.Activity
import androidx.core.util.Pair
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

/**
 * Backup of the history table to the user's Drive: one folder holding one CSV file per backup,
 * named hscal_dd_MM_yyyy_HH:mm:ss.csv, with a header row of the column names and every value
 * quoted. The Drive calls run on a worker thread; the returned tasks complete on it.
 */
class DriveServiceHelper(val mDriveService: Drive) {
    private val executor = Executors.newSingleThreadExecutor()

    /** The backup folder, as a list of zero or one folders. */
    fun getfolderid(): Task<FileList> = Tasks.call(executor) {
        mDriveService.files().list()
            .setQ("mimeType = '$FOLDER_MIME' and name = '$FOLDER_NAME' and trashed = false")
            .setSpaces("drive")
            .setFields("files(id, name)")
            .execute()
    }

    /** The backups in the folder, oldest first. */
    fun fetchLatestInformation(folderId: String): Task<FileList> = Tasks.call(executor) {
        mDriveService.files().list()
            .setQ("'$folderId' in parents and trashed = false")
            .setOrderBy("createdTime")
            .setFields("files(id, name, size, createdTime)")
            .execute()
    }

    /**
     * Writes the history table to a new CSV backup. createFolder 1 first creates the backup folder
     * and stores its id under "drive_folder_id"; 0 uses the id stored there. The task gives the
     * new file's id.
     */
    fun uploadFile(activity: Activity, db: DataBaseHelper?, createFolder: Int, drive: Drive): Task<String> =
        Tasks.call(executor) {
            val prefs = SharedPref.newInstance(activity)
            val folderId = if (createFolder == 1) {
                val folder = File().setName(FOLDER_NAME).setMimeType(FOLDER_MIME)
                drive.files().create(folder).setFields("id").execute().id
                    .also { prefs.putString("drive_folder_id", it) }
            } else {
                prefs.getString("drive_folder_id", "")!!
            }
            val name = "hscal_" + SimpleDateFormat("dd_MM_yyyy_HH:mm:ss").format(Date()) + ".csv"
            val csv = java.io.File(activity.cacheDir, name)
            try {
                csv.writeText(tableToCsv(db!!))
                val metadata = File().setName(name).setParents(listOf(folderId))
                drive.files().create(metadata, FileContent("text/csv", csv)).setFields("id").execute().id
            } finally {
                csv.delete()
            }
        }

    /** Deletes a backup; blocking, so the caller runs it off the main thread. */
    fun deleteFile(fileId: String) {
        try {
            mDriveService.files().delete(fileId).execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads a backup and adds its rows to the history table (added to what is there). The task
     * gives the file's name and its text.
     */
    fun readFile(fileId: String, activity: Activity, db: DataBaseHelper): Task<Pair<String, String>> =
        Tasks.call(executor) {
            val name = mDriveService.files().get(fileId).execute().name
            val text = mDriveService.files().get(fileId).executeMediaAsInputStream()
                .bufferedReader().use { it.readText() }
            val rows = parseCsv(text)
            val header = rows.firstOrNull() ?: emptyList()
            for (row in rows.drop(1)) {
                if (row.size != header.size) continue
                val value = { column: String -> row[header.indexOf(column)] }
                db.phraseInsertFromCSV(
                    value(DataBaseHelper.TOTAL), value(DataBaseHelper.TOTAL_ANS), value(DataBaseHelper.DATE),
                    value(DataBaseHelper.HISTORY_TITLE), value(DataBaseHelper.ISDELETE).toInt()
                )
            }
            Pair(name, text)
        }

    private fun tableToCsv(db: DataBaseHelper): String {
        val out = StringBuilder()
        db.getTableCursur().use { cursor ->
            out.append(cursor.columnNames.joinToString(",")).append('\n')
            while (cursor.moveToNext()) {
                (0 until cursor.columnCount).joinTo(out, ",") {
                    "\"" + (cursor.getString(it) ?: "").replace("\"", "\"\"") + "\""
                }
                out.append('\n')
            }
        }
        return out.toString()
    }

    /** Rows of CSV text; a quoted value may hold commas, line breaks and doubled quotes. */
    private fun parseCsv(text: String): List<List<String>> {
        val rows = ArrayList<List<String>>()
        var row = ArrayList<String>()
        val value = StringBuilder()
        var quoted = false
        var i = 0
        while (i < text.length) {
            val c = text[i]
            if (quoted) {
                if (c != '"') value.append(c)
                else if (i + 1 < text.length && text[i + 1] == '"') value.append(c).also { i++ }
                else quoted = false
            } else when (c) {
                '"' -> quoted = true
                ',' -> row.add(value.toString()).also { value.setLength(0) }
                '\n' -> {
                    row.add(value.toString())
                    value.setLength(0)
                    rows.add(row)
                    row = ArrayList()
                }
                '\r' -> {}
                else -> value.append(c)
            }
            i++
        }
        if (value.isNotEmpty() || row.isNotEmpty()) {
            row.add(value.toString())
            rows.add(row)
        }
        return rows
    }

    companion object {
        private const val FOLDER_NAME = "CalculatorBackup"
        private const val FOLDER_MIME = "application/vnd.google-apps.folder"
    }
}
