/*
 * Wraps one private SharedPreferences file with typed get/put helpers, a persisted
 * number-precision setting and Gson storage of Currency lists. Every write goes through an editor
 * committed with apply. Currency lists are stored as JSON strings, either under a caller-given key
 * through saveTempList/getTempList or under CURRENCY_LIST through setFoldersArray/getFoldersList.
 * Reads decode them with a TypeToken for ArrayList<Currency>. The companion holds the key names
 * and newInstance, the only way to build an instance.
 */
package com.mirovik.calculatorplus.sharedprefrense

import android.content.Context
import android.content.SharedPreferences
import com.mirovik.calculatorplus.Helpers.Currency.Currency
import com.mirovik.calculatorplus.Helpers.Helper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SharedPref private constructor(context: Context) {

    /**
     * Every instance opens the same file name, so separate instances read and write the same
     * stored values.
     */
    private var preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    // Read once at construction; the setter updates it and persists the new value.
    var numberPrecision: String? = preferences.getString(KEY_NUMBER_PRECISION, "10")
        set(value) {
            field = value
            preferences.edit().putString(KEY_NUMBER_PRECISION, value).apply()
        }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a get
     * made right after sees the new value.
     */
    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }
     fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
    fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }
    fun putFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }
    fun getFloat(key: String, defValue: Float): Float {
        return preferences.getFloat(key, defValue)
    }
    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }
    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String): String? {
        return preferences.getString(key, defValue)
    }
    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
    /**
     * Serializes the whole list to JSON and stores it under key, replacing any earlier list there.
     */
    fun saveTempList(context: Context, list: ArrayList<Currency>, key: String?) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("COMMON_SHARED", Context.MODE_PRIVATE)
        }
        val editor = preferences.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString(key, json)
        editor.apply()
    }

    fun getTempList(context: Context, key: String): ArrayList<Currency> {
        if (preferences == null) {
            preferences = context.getSharedPreferences("COMMON_SHARED", Context.MODE_PRIVATE)
        }
        val json = preferences.getString(key, null)
        // A missing or empty entry yields a new empty list rather than the default currencies.
        if (json == null || json.isEmpty()) {
            return ArrayList<Currency>()
        }
        val gson = Gson()
        val type: Type = object : TypeToken<ArrayList<Currency>>() {}.type
        val arrayList: ArrayList<Currency> = gson.fromJson(json, type)
        // A stored empty JSON array decodes to an empty list, and Helper.CURRENCIES is returned
        // instead; for example, saving an empty list and then reading it gives the defaults.
        return if (arrayList.isEmpty() && arrayList.size == 0) {
            Helper.CURRENCIES
        } else {
            arrayList
        }
    }

    /**
     * Stores the list under CURRENCY_LIST, the entry that getFoldersList later decodes.
     */
    fun setFoldersArray(unitList: ArrayList<Currency>?) {
        val editor: SharedPreferences.Editor = preferences.edit()
        val gson = Gson()
        val json = gson.toJson(unitList)
        editor.putString(CURRENCY_LIST, json).apply()
        editor.apply()
    }

    fun getFoldersList(): ArrayList<Currency> {
        val gson = Gson()
        val type: Type = object : TypeToken<ArrayList<Currency>>() {}.type
        return gson.fromJson(getFoldersModels(), type)
    }

    /**
     * Falls back to the JSON of an empty list, "[]", when nothing is stored, so getFoldersList
     * then returns an empty list.
     */
    fun getFoldersModels(): String {
        val list: ArrayList<Currency> = ArrayList<Currency>()
        val gson = Gson()
        val json = gson.toJson(list)
        return preferences.getString(CURRENCY_LIST, json).toString()
    }

    companion object {
        // Keys
        private const val PREFERENCES = "HISTORY_CALCULATOR"
        private const val KEY_NUMBER_PRECISION =
            "darkempire78.opencalculator.NUMBER_PRECISION"

        /**
         * Builds a new SharedPref on every call; no instance is cached.
         */
        @Synchronized
        fun newInstance(context: Context): SharedPref {
            return SharedPref(context)
        }
        /**
         * These key names are vars, so reassigning one changes which entry later get/put calls
         * use.
         */
        var IS_PURCHESH_OR_NOT: String = "IS_PURCHESH_OR_NOT"
        var IS_FULL_PURCHESH_OR_NOT: String = "IS_FULL_PURCHESH_OR_NOT"
         const val IS_FIRST_TIME: String = "is_firsttime"
         const val TITLE_PURCHASE: String = "is_titlepurchase"

         var DATE_ON_OFF: String = "date_on_of"
         var GST_FIELDS: String = "gst_fields"
         var SINGLE_LINE_CALCULATION_ON_OFF: String = "single_line_calculation_on_of"
         var DATA_ALIGN: String = "data_alignment"
         var THEME_COLOR: String = "theme_color"
         var THEME_POSITION: String = "theme_position"
         var WORDFORMAT: String = "word_format"
         var CALCULATE_TEXT: String = "calculate_text"
         var OUTPUT_TEXT: String = "output_text"
         var CURRENCY_LIST: String = "currency_list"

    }
}
