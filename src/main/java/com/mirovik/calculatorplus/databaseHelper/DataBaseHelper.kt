/*
 * Stores calculation history in one SQLite table and offers inserts, updates, deletes and reads
 * over it. Each row holds a total string, a totalans value, a formatted day string, a title and an
 * isdelete flag. The readers filter on day and flag, map rows through fixed column positions 0 to
 * 5 into DataModel, and most close their cursors before returning. DateList and DateListWithDelete
 * return the same day strings that the getDateWiseData family matches exactly, so callers can go
 * from a day to its rows. The schema is version 2, and version 1 databases are rebuilt when first
 * opened.
 */
package com.mirovik.calculatorplus.databaseHelper

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mirovik.calculatorplus.model.DataModel
import java.text.SimpleDateFormat
import java.util.Date

class DataBaseHelper(context: Context, factory: SQLiteDatabase.CursorFactory?) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Most statements build their SQL from these names, though some queries also spell out the
     * table or a column name literally.
     */
    companion object {
        var DATABASE_NAME = "calculator"
        var DATABASE_VERSION = 2
        var TABLE_NAME = "Calculation"
        var ID = "_id"
        var TOTAL = "total"
        var TOTAL_ANS = "totalans"
        var DATE = "date"
        var ISDELETE  = "isdelete"
        var HISTORY_TITLE = "history_title"
    }

    override fun onCreate(db: SQLiteDatabase?) {

        // This column order defines the positions 0 to 5 that every reader in this class passes to
        // getInt, getString and getDouble, so adding or moving a column shifts those indexes.
        val qry = "CREATE TABLE " + TABLE_NAME + "(" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                TOTAL + " TEXT," +
                TOTAL_ANS + " TEXT," +
                DATE + " TEXT," +
                HISTORY_TITLE + " TEXT," +
                ISDELETE + " INTEGER)"
        db?.execSQL(qry)

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Only the step from version 1 is handled. Older rows get an empty title when they are
        // copied.
        if (newVersion >= 2 && oldVersion == 1) {
            // Rebuild the table so history_title sits before isdelete, as created in onCreate
            if (db != null) {
                // Renaming first keeps the old rows while onCreate makes a fresh table under the
                // original name. The copy then moves each row across with its id kept, and
                // dropping the old table finishes the rebuild.
                db.execSQL("ALTER TABLE $TABLE_NAME RENAME TO ${TABLE_NAME}_old")
                onCreate(db)
                db.execSQL(
                    "INSERT INTO $TABLE_NAME ($ID, $TOTAL, $TOTAL_ANS, $DATE, $HISTORY_TITLE, $ISDELETE) " +
                            "SELECT $ID, $TOTAL, $TOTAL_ANS, $DATE, '', $ISDELETE FROM ${TABLE_NAME}_old"
                )
                db.execSQL("DROP TABLE ${TABLE_NAME}_old")
            }
        }
    }

    /**
     * The stored day comes from the current clock, formatted as EEE, dd MMM yyyy in the default
     * locale. The day filters later compare against this string.
     */
    fun insertData(
        total: String,
        totalans: Double,
        date: String,
        title: String,
        delete: Int
    ) {
        val sdf = SimpleDateFormat("EEE, dd MMM yyyy")
        val dateobj = Date()
        val values = ContentValues()
        values.put(TOTAL, total)
        values.put(TOTAL_ANS, totalans)
        values.put(DATE, sdf.format(dateobj))
        values.put(HISTORY_TITLE, title)
        values.put(ISDELETE, delete)
        val db = this.writableDatabase
        db.insert(TABLE_NAME, null, values)
    }
    /**
     * Same as insertData, except that the answer arrives as a String and is stored as text exactly
     * as given instead of being converted from a Double.
     */
    fun insertData11(
        total: String,
        totalans: String,
        date: String,
        title: String,
        delete: Int
    ) {
        val sdf = SimpleDateFormat("EEE, dd MMM yyyy")
        val dateobj = Date()
        val values = ContentValues()
        values.put(TOTAL, total)
        values.put(TOTAL_ANS, totalans)
        values.put(DATE, sdf.format(dateobj))
        values.put(HISTORY_TITLE, title)
        values.put(ISDELETE, delete)
        val db = this.writableDatabase
        db.insert(TABLE_NAME, null, values)
    }

    /**
     * Changes only the title of the row whose _id matches; if no row matches, update changes
     * nothing.
     */
    fun updateTitle( _id: Int, title: String) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(HISTORY_TITLE, title)
        db.update(TABLE_NAME, values, "_id=?", arrayOf(_id.toString()))

    }

    /**
     * Sets the isdelete flag of one row. Readers that take an isdelete argument, or that filter on
     * 0, then include or leave out that row to match.
     */
    fun updatehistory( id: Int, isdelete: Int){
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(ISDELETE, isdelete)
        db.update(DataBaseHelper.TABLE_NAME, values, "_id=?", arrayOf(id.toString()))
    }



    /**
     * Rewrites the total and answer of one row and leaves its day, title and flag as they were; a
     * null answer is stored as SQL NULL.
     */
    fun updateData(
        id: Int,
        total: String,
        totalans: Double?,
    ) {
        val sdf = SimpleDateFormat("dd MMM yyyy")
        val dateobj = Date()
        val values = ContentValues()
        val db = this.writableDatabase
        values.put(TOTAL, total)
        values.put(TOTAL_ANS, totalans)
        db.update(TABLE_NAME, values, "_id=?", arrayOf(id.toString()))
    }

    /**
     * Returns every row, flagged ones included, in whatever order SQLite yields without an ORDER
     * BY. The totalans column is TEXT, and getDouble lets SQLite convert it to a number when it is
     * read.
     */
    fun dataList(): ArrayList<DataModel> {
        val qry = "select * from $TABLE_NAME"
        val db = this.readableDatabase
        val array = ArrayList<DataModel>()
        val cursor = db.rawQuery(qry, null)
        // moveToFirst returns false on an empty result, so the loop is skipped and an empty list
        // comes back.
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(0)
                val total = cursor.getString(1)
                val totalAns = cursor.getDouble(2)
                val date = cursor.getString(3)
                val historyTitle = cursor.getString(4)
                val isDelete = cursor.getInt(5)
                // The fifth DataModel argument is 0 here and in dataModel, but 1 in the
                // day-filtered readers.
                val data = DataModel(id, total, totalAns, date, 0, historyTitle, isDelete)
                array.add(data)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return array
    }

    /**
     * Like dataList, but keeps only rows whose isdelete equals the argument, for example 0 or 1 as
     * written by insertData or updatehistory.
     */
    fun dataListDelete(isdelete: Int): ArrayList<DataModel> {
        val qry = "SELECT * FROM $TABLE_NAME where $ISDELETE=$isdelete"
        val db = this.readableDatabase
        val array = ArrayList<DataModel>()
        val cursor = db.rawQuery(qry, null)
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(0)
                val total = cursor.getString(1)
                val totalAns = cursor.getDouble(2)
                val date = cursor.getString(3)
                val historyTitle = cursor.getString(4)
                val isDelete = cursor.getInt(5)
                val data = DataModel(id, total, totalAns, date, 0, historyTitle, isDelete)
                array.add(data)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return array
    }

    fun getDateWiseData(date: String): ArrayList<DataModel> {
        val db = this.readableDatabase
        val array = ArrayList<DataModel>()
        // Matches the day string exactly, so the argument must use the same pattern that
        // insertData wrote; rows with any isdelete value are returned.
        val cursor = db.query(TABLE_NAME, null, "date=?", arrayOf(date), null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(0)
                val total = cursor.getString(1)
                val totalAns = cursor.getDouble(2)
                val date = cursor.getString(3)
                val historyTitle = cursor.getString(4)
                val isDelete = cursor.getInt(5)
                val data = DataModel(id, total, totalAns, date, 1, historyTitle, isDelete)
                array.add(data)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return array
    }

    fun getDateWiseData2(
        date: String,
    ): ArrayList<DataModel> {
        val db = this.readableDatabase
        val array = ArrayList<DataModel>()
        // Same as getDateWiseData, but with isdelete fixed at 0.
        val cursor = db.query(TABLE_NAME,null,"date=? and isdelete=? ", arrayOf(date,"0"),null,null,null,null)
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(0)
                val total = cursor.getString(1)
                val totalAns = cursor.getDouble(2)
                val date = cursor.getString(3)
                val historyTitle = cursor.getString(4)
                val isDelete = cursor.getInt(5)
                val data = DataModel(id, total, totalAns, date, 1, historyTitle, isDelete)
                array.add(data)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return array
    }

    fun getDateWiseDataDelete(
        date: String,
        isdelete: Int,
    ): ArrayList<DataModel> {
        val db = this.readableDatabase
        val array = ArrayList<DataModel>()
        // Extends getDateWiseData2 to any isdelete value, which is turned into a string so it can
        // join the date in the argument array.
        val cursor = db.query(
            TABLE_NAME, null, "date=? and isdelete=?",
            arrayOf(date, "$isdelete"), null, null, null, null
        )

        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(0)
                val total = cursor.getString(1)
                val totalAns = cursor.getDouble(2)
                val date = cursor.getString(3)
                val historyTitle = cursor.getString(4)
                val isDelete = cursor.getInt(5)
                val data = DataModel(id, total, totalAns, date, 1, historyTitle, isDelete)
                array.add(data)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return array
    }

    /**
     * Collects each distinct day once, in the order first met: rows on days A, B, A give [A, B].
     * The contains check scans the list for every row.
     */
    fun DateList(): ArrayList<String> {
        val qry = "SELECT * FROM $TABLE_NAME"
        val db = this.readableDatabase
        val array = ArrayList<String>()
        val cursor = db.rawQuery(qry, null)
        if (cursor.moveToFirst()) {
            do {
                val date = cursor.getString(3)
                if (!array.contains(date)) {
                    array.add(date)
                }
            }
            while (cursor.moveToNext())
        }
        cursor.close()
        return array
    }

    /**
     * Loads the row with this _id, or returns null when none matches. The loop keeps the last row
     * read, and since _id is the primary key there is at most one.
     */
    fun dataModel(id: Int): DataModel? {
        val qry = "select * from $TABLE_NAME where _id = $id"
        val db = this.readableDatabase
        var data: DataModel? = null
        val cursor = db.rawQuery(qry, null)
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(0)
                val total = cursor.getString(1)
                val totalAns = cursor.getDouble(2)
                val date = cursor.getString(3)
                val historyTitle = cursor.getString(4)
                val isDelete = cursor.getInt(5)
                data = DataModel(id, total, totalAns, date, 0, historyTitle, isDelete)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return data
    }

    /**
     * Removes every row, flagged or not. With AUTOINCREMENT, SQLite keeps its id counter, so later
     * ids keep growing.
     */
    fun deleteData() {
        val db = this.writableDatabase
        db.execSQL("delete from $TABLE_NAME")
    }

    /**
     * Removes one row for good, unlike updatehistory, which only changes its flag.
     */
    fun deletedata(id: Int) {
        val db = this.writableDatabase
        db.execSQL("delete from $TABLE_NAME where $ID=$id")
    }

    /**
     * Distinct days among rows whose isdelete equals the argument, deduplicated and ordered the
     * same way as in DateList.
     */
    fun DateListWithDelete(isdelet: Int): ArrayList<String> {
        val qry = "SELECT * FROM $TABLE_NAME where $ISDELETE=$isdelet"
        val db = this.readableDatabase
        val array = ArrayList<String>()
        val cursor = db.rawQuery(qry, null)
        if (cursor.moveToFirst()) {
            do {
                val date = cursor.getString(3)
                if (!array.contains(date)) {
                    array.add(date)
                }
            }
            while (cursor.moveToNext())
        }
        cursor.close()
        return array


    }
    /**
     * Returns the helper's writable connection, creating or upgrading the database on first use.
     */
    fun open(): SQLiteDatabase {
        return this.writableDatabase
    }

    /**
     * Returns an open cursor over all rows without closing it, so the caller has to close it when
     * done.
     */
    fun getTableCursur(): Cursor {
        val qry = "SELECT * FROM Calculation"
        val cursor = this.writableDatabase.rawQuery(qry, null)

        return cursor
    }
    /**
     * Inserts a row with the day string exactly as supplied instead of today's, then closes the
     * helper's database. The next readableDatabase or writableDatabase call opens it again.
     */
    fun phraseInsertFromCSV(
        total: String,
        totalans: String,
        date: String,
        history_title: String?,
        isdelete: Int
    ) {
        val contentvalues = ContentValues()
        contentvalues.put(TOTAL, total)
        contentvalues.put(TOTAL_ANS, totalans)
        contentvalues.put(DATE, date)
        contentvalues.put(HISTORY_TITLE, history_title)
        contentvalues.put(ISDELETE, isdelete)
        val db = this.writableDatabase
        db.insert(TABLE_NAME, null, contentvalues)
        close()
    }


}
