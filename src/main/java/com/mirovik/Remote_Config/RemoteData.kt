/*
 * Holds the app's ad settings as mutable companion-object fields, with defaults in the
 * declarations, and refreshes them from Firebase Remote Config. FireBaseRemoteConfigAdData starts
 * a fetch and, only when it succeeds, runs three parsers in turn. displayData reads JSON from
 * "ads_setting_1" into the network type, per-placement flags and counters; displayInHouseData
 * rebuilds the in-house app list from "in_house_ads_1"; displayAdxData reads the ADX status and
 * unit ids from "adx_ads_call_1". Other code reads these fields directly, so until a fetch
 * completes they hold their declared defaults. checkLoadAds combines the fields with connectivity
 * and purchase checks to decide whether a placement shows an ad.
 */
package com.mirovik.Remote_Config

import android.content.Context
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dortavan.MyAd
import org.json.JSONArray
import org.json.JSONObject

/**
 * Has no instance state: every field and function sits in the companion object, so all callers
 * share one set of values for the process.
 */
class RemoteData {

    companion object {

        /**
         * Read from the first element of the "adxads" array in displayAdxData; stays 1 if that
         * parse never succeeds.
         */
        var ADX_TYPE = 1
        /**
         * The four ADAX_*_ID strings stay empty until displayAdxData finds an entry whose "type"
         * matches its label exactly.
         */
        var ADAX_BANNER_ID = ""
        var ADAX_FS_ID = ""
        var ADAX_NATIVE_ID = ""
        var ADAX_APPOPEN_ID = ""
        /**
         * Checked by checkLoadAds, where 0 turns off every placement. displayData sets it from the
         * "status" of each "adsnetwork" entry, so only the last entry counts.
         */
        var ADS_NETWORK_TYPE = 1
        /**
         * Set from "history_setting_back_counter" in the "fsadscounter" array; keeps 2 until a
         * parse succeeds.
         */
        var ADS_COUNTER = 2
        /**
         * Set from "tool_screen_fs_counter" in the same "fsadscounter" entries as ADS_COUNTER.
         */
        var TOOL_ADS_COUNTER = 2

        //Ads hide or show
        var FS1_SPLASH_SCREEN_FS = 1
        /**
         * Each flag from FS1 through NT2 in this group is overwritten from the key of the same
         * label in the "adshideshow" array, for example FS4_SETTING_SCREEN_FS from "FS4 setting
         * screen back fs". A value of 1 passes the adType check in checkLoadAds and any other
         * value fails it.
         */
        var FS2_HISTORY_SCREEN_BACK_FS = 1
        var FS3_HISTORY_SCREEN_UPDATE_FS = 1
        var FS4_SETTING_SCREEN_FS = 1
        var FS5_ADVANCE_SETTING_SCREEN_FS = 1
        var FS6_ADDITIONAL_SETTING_SCREEN_FS = 1
        var FS7_THEME_SETTING_SCREEN_FS = 1
        var FS8_TOOL_SCREEN_CLICK_FS = 1
        var FS9_ADD_WIDGET_SCREEN_FS = 1
        var BN1_SPLASH_SCREEN_BANNER = 1
        var BN2_HOME_SCREEN_BANNER = 1
        var BN3_HISTORY_SCREEN_BANNER = 1
        var BN4_SETTING_SCREEN_BANNER = 1
        var BN5_ADVANCE_SETTING_SCREEN_BANNER = 1
        var BN6_ADDITIONAL_SETTING_SCREEN_BANNER = 1
        var BN7_THEME_SETTING_SCREEN_BANNER = 1
        var BN8_TOOL_SCREEN_BANNER = 1
        var BN9_UNIT_CONVERTER_SCREEN_BANNER = 1
        var BN10_GST_CALCULATOR_SCREEN_BANNER = 1
        var BN11_GST_RESULT_SCREEN_BANNER = 1
        var BN12_CURRENCY_CONVERTER_SCREEN_BANNER = 1
        var BN13_EDIT_CURRENCY_CONVERTER_SCREEN_BANNER = 1
        var BN14_ALL_CURRENCY_CONVERTER_SCREEN_BANNER = 1
        var BN15_DISCOUNT_CALCULATOR_SCREEN_BANNER = 1
        var BN16_PERCENTAGE_CALCULATOR_SCREEN_BANNER = 1
        var BN17_FRACTION_CALCULATOR_SCREEN_BANNER = 1
        var BN18_ADD_WIDGET_SCREEN_BANNER = 1
        var AO1_COMMON_APP_OPEN = 1
        var NT1_ONBOARDING_SCREEN_NATIVE = 1
        var NT2_TOOL_SCREEN_NATIVE = 1

        //Ads network type per placement
        var FS1_SPLASH_SCREEN_FS_TYPE = 1
        /**
         * Each *_TYPE field is filled from the "adsindividualnwetwork" array, using the same JSON
         * key as its hide/show partner above. Both groups therefore rely on one key set, and
         * renaming a key in the remote JSON means changing two reads.
         */
        var FS2_HISTORY_SCREEN_BACK_FS_TYPE = 1
        var FS3_HISTORY_SCREEN_UPDATE_FS_TYPE = 1
        var FS4_SETTING_SCREEN_FS_TYPE = 1
        var FS5_ADVANCE_SETTING_SCREEN_FS_TYPE = 1
        var FS6_ADDITIONAL_SETTING_SCREEN_FS_TYPE = 1
        var FS7_THEME_SETTING_SCREEN_FS_TYPE = 1
        var FS8_TOOL_SCREEN_CLICK_FS_TYPE = 1
        var FS9_ADD_WIDGET_SCREEN_FS_TYPE = 1
        var BN1_SPLASH_SCREEN_BANNER_TYPE = 1
        var BN2_HOME_SCREEN_BANNER_TYPE = 1
        var BN3_HISTORY_SCREEN_BANNER_TYPE = 1
        var BN4_SETTING_SCREEN_BANNER_TYPE = 1
        var BN5_ADVANCE_SETTING_SCREEN_BANNER_TYPE = 1
        var BN6_ADDITIONAL_SETTING_SCREEN_BANNER_TYPE = 1
        var BN7_THEME_SETTING_SCREEN_BANNER_TYPE = 1
        var BN8_TOOL_SCREEN_BANNER_TYPE = 1
        var BN9_UNIT_CONVERTER_SCREEN_BANNER_TYPE = 1
        var BN10_GST_CALCULATOR_SCREEN_BANNER_TYPE = 1
        var BN11_GST_RESULT_SCREEN_BANNER_TYPE = 1
        var BN12_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE = 1
        var BN13_EDIT_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE = 1
        var BN14_ALL_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE = 1
        var BN15_DISCOUNT_CALCULATOR_SCREEN_BANNER_TYPE = 1
        var BN16_PERCENTAGE_CALCULATOR_SCREEN_BANNER_TYPE = 1
        var BN17_FRACTION_CALCULATOR_SCREEN_BANNER_TYPE = 1
        var BN18_ADD_WIDGET_SCREEN_BANNER_TYPE = 1
        var AO1_COMMON_APP_OPEN_TYPE = 1
        var NT1_ONBOARDING_SCREEN_NATIVE_TYPE = 1
        var NT2_TOOL_SCREEN_NATIVE_TYPE = 1


        /**
         * Rebuilt in place by displayInHouseData: cleared first, then one MyAd appended per
         * "app_individual_list" entry, in JSON order.
         */
        var mOtherAppGetSet: ArrayList<MyAd> = ArrayList<MyAd>()
        /**
         * The seven in-house strings are scratch values overwritten for each list entry. After a
         * parse they hold the last entry's data, or their previous values if the list was empty.
         */
        var APP_NAME = ""
        var APP_DESC = ""
        var ICON_LINK = ""
        var BIG_BANNER_LINK = ""
        var APP_LINK = ""
        var RATING = ""
        var DOWNLOADS = ""

        /**
         * Only entry point that refreshes the fields. Returns at once, and the parsed values land
         * later in the completion listener. Calling it again runs a new fetchAndActivate, and the
         * parsers overwrite the fields again.
         */
        fun FireBaseRemoteConfigAdData(context: Context) {
            // With no connection, nothing is fetched and every field keeps its current value,
            // which is the declared default on a fresh process.
            if (AdsHelper.isInternetIsConnected(context)) {
                val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                // A 3600-second minimum interval means Firebase serves the cached config for calls
                // within an hour instead of contacting the server, so remote edits can take up to
                // an hour to reach a device.
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                // These XML defaults are what getString returns for any key the fetched config
                // lacks. If a key has neither, the parsers receive text that fails JSON parsing,
                // and their catch blocks leave the fields unchanged.
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

                // Firebase calls the listener once the fetch and activation finish. Parsing
                // happens only inside it, so the fields are never updated from a failed task.
                mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The three parsers are independent: each has its own try block, so a
                        // malformed value in one key does not stop the other two from updating.
                        displayData(mFirebaseRemoteConfig)
                        displayInHouseData(mFirebaseRemoteConfig)
                        displayAdxData(mFirebaseRemoteConfig)
                    }
                }
            }
        }


        //Ads hide or show for every activities
        //And Counter of Ads
        private fun displayData(mFirebaseRemoteConfig: FirebaseRemoteConfig?) {
            // The nullable parameter is only guarded here. The sole caller passes the non-null
            // instance.
            if (mFirebaseRemoteConfig != null) {
                // Expects one JSON object holding four arrays: "adsnetwork",
                // "adsindividualnwetwork", "adshideshow" and "fsadscounter".
                val adsSettingValueString = mFirebaseRemoteConfig.getString("ads_setting_1")

                try {
                    // The arrays are read in a fixed order inside a single try. A missing key or
                    // bad number throws, so fields assigned earlier keep their new values while
                    // every later array is skipped and keeps its old values. A bad
                    // "adsindividualnwetwork", for instance, leaves the hide/show flags and
                    // counters untouched.
                    val adsSettingDataJson = JSONObject(adsSettingValueString)

                    val adsNetworkDataJsonArray = adsSettingDataJson.getJSONArray("adsnetwork")
                    // Every entry overwrites the same field. With statuses "1" then "0",
                    // ADS_NETWORK_TYPE ends as 0; with an empty array it keeps its previous value.
                    for (i in 0 until adsNetworkDataJsonArray.length()) {
                        val adsNetworkType = adsNetworkDataJsonArray.getJSONObject(i).getString("status")
                        // The status is stored as a string in the JSON. toInt throws
                        // NumberFormatException on text such as "1.0" or "", and the catch below
                        // absorbs it.
                        ADS_NETWORK_TYPE = adsNetworkType.toInt()
                    }

                    // Normally a one-element array. With several entries, each pass rewrites all
                    // the *_TYPE fields, so the last complete entry wins.
                    val adsDataIndividualJsonArray = adsSettingDataJson.getJSONArray("adsindividualnwetwork")
                    for (i in 0 until adsDataIndividualJsonArray.length()) {
                        val adsDataJsonObject = adsDataIndividualJsonArray.getJSONObject(i)
                        // Keys are matched exactly, spaces and case included. getString throws
                        // JSONException when a key is absent, which aborts this and every
                        // following read in the method.
                        val fs1SplashScreenFTType = adsDataJsonObject.getString("FS1 splash screen fs")
                        FS1_SPLASH_SCREEN_FS_TYPE = fs1SplashScreenFTType.toInt()
                        val fs2HistoryBackFSType = adsDataJsonObject.getString("FS2 history screen back fs")
                        FS2_HISTORY_SCREEN_BACK_FS_TYPE = fs2HistoryBackFSType.toInt()
                        val fs3HistoryUpdateFSType = adsDataJsonObject.getString("FS3 history screen update fs")
                        FS3_HISTORY_SCREEN_UPDATE_FS_TYPE = fs3HistoryUpdateFSType.toInt()
                        val fs4SettingBackFSType = adsDataJsonObject.getString("FS4 setting screen back fs")
                        FS4_SETTING_SCREEN_FS_TYPE = fs4SettingBackFSType.toInt()
                        val fs5AdvanceSettingBackFSType = adsDataJsonObject.getString("FS5 advance setting screen back fs")
                        FS5_ADVANCE_SETTING_SCREEN_FS_TYPE = fs5AdvanceSettingBackFSType.toInt()
                        val fs6AdditionalSettingBackFSType = adsDataJsonObject.getString("FS6 additional setting screen back fs")
                        FS6_ADDITIONAL_SETTING_SCREEN_FS_TYPE = fs6AdditionalSettingBackFSType.toInt()
                        val fs7ThemeSettingBackFSType = adsDataJsonObject.getString("FS7 theme setting screen back fs")
                        FS7_THEME_SETTING_SCREEN_FS_TYPE = fs7ThemeSettingBackFSType.toInt()
                        val fs8ToolClickFSType = adsDataJsonObject.getString("FS8 tool screen click fs")
                        FS8_TOOL_SCREEN_CLICK_FS_TYPE = fs8ToolClickFSType.toInt()
                        val fs9AddWidgetFSType = adsDataJsonObject.getString("FS9 add widget fs")
                        FS9_ADD_WIDGET_SCREEN_FS_TYPE = fs9AddWidgetFSType.toInt()
                        val bn1SplashBannerType = adsDataJsonObject.getString("BN1 splash screen banner")
                        BN1_SPLASH_SCREEN_BANNER_TYPE = bn1SplashBannerType.toInt()
                        val bn2HomeBannerType = adsDataJsonObject.getString("BN2 home screen banner")
                        BN2_HOME_SCREEN_BANNER_TYPE = bn2HomeBannerType.toInt()
                        val bn3HistoryBannerType = adsDataJsonObject.getString("BN3 history screen banner")
                        BN3_HISTORY_SCREEN_BANNER_TYPE = bn3HistoryBannerType.toInt()
                        val bn4SettingBannerType = adsDataJsonObject.getString("BN4 setting screen banner")
                        BN4_SETTING_SCREEN_BANNER_TYPE = bn4SettingBannerType.toInt()
                        val bn5AdvanceSettingBannerType = adsDataJsonObject.getString("BN5 advance setting screen banner")
                        BN5_ADVANCE_SETTING_SCREEN_BANNER_TYPE = bn5AdvanceSettingBannerType.toInt()
                        val bn6AdditionalSettingBannerType = adsDataJsonObject.getString("BN6 additional setting screen banner")
                        BN6_ADDITIONAL_SETTING_SCREEN_BANNER_TYPE = bn6AdditionalSettingBannerType.toInt()
                        val bn7ThemeSettingBannerType = adsDataJsonObject.getString("BN7 theme setting screen banner")
                        BN7_THEME_SETTING_SCREEN_BANNER_TYPE = bn7ThemeSettingBannerType.toInt()
                        val bn8ToolBannerType = adsDataJsonObject.getString("BN8 tool screen banner")
                        BN8_TOOL_SCREEN_BANNER_TYPE = bn8ToolBannerType.toInt()
                        val bn9UnitConverterBannerType = adsDataJsonObject.getString("BN9 unit converter screen banner")
                        BN9_UNIT_CONVERTER_SCREEN_BANNER_TYPE = bn9UnitConverterBannerType.toInt()
                        val bn10GstCalculatorBannerType = adsDataJsonObject.getString("BN10 gst calculator screen banner")
                        BN10_GST_CALCULATOR_SCREEN_BANNER_TYPE = bn10GstCalculatorBannerType.toInt()
                        val bn11GstResultBannerType = adsDataJsonObject.getString("BN11 gst result screen banner")
                        BN11_GST_RESULT_SCREEN_BANNER_TYPE = bn11GstResultBannerType.toInt()
                        val bn12CurrencyConverterBannerType = adsDataJsonObject.getString("BN12 currency converter screen banner")
                        BN12_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE = bn12CurrencyConverterBannerType.toInt()
                        val bn13EditCurrencyConverterBannerType = adsDataJsonObject.getString("BN13 edit currency converter banner")
                        BN13_EDIT_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE = bn13EditCurrencyConverterBannerType.toInt()
                        val bn14AllCurrencyConverterBannerType = adsDataJsonObject.getString("BN14 all currency converter screen banner")
                        BN14_ALL_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE = bn14AllCurrencyConverterBannerType.toInt()
                        val bn15DiscountCalculatorBannerType = adsDataJsonObject.getString("BN15 discount calculator screen banner")
                        BN15_DISCOUNT_CALCULATOR_SCREEN_BANNER_TYPE = bn15DiscountCalculatorBannerType.toInt()
                        val bn16PercentageCalculatorBannerType = adsDataJsonObject.getString("BN16 percentage calculator screen banner")
                        BN16_PERCENTAGE_CALCULATOR_SCREEN_BANNER_TYPE = bn16PercentageCalculatorBannerType.toInt()
                        val bn17FractionCalculatorBannerType = adsDataJsonObject.getString("BN17 fraction calculator screen banner")
                        BN17_FRACTION_CALCULATOR_SCREEN_BANNER_TYPE = bn17FractionCalculatorBannerType.toInt()
                        val bn18AddWidgetBannerType = adsDataJsonObject.getString("BN18 Add widget screen banner")
                        BN18_ADD_WIDGET_SCREEN_BANNER_TYPE = bn18AddWidgetBannerType.toInt()
                        val ao1CommonAppOpenType = adsDataJsonObject.getString("AO1 common app open")
                        AO1_COMMON_APP_OPEN_TYPE = ao1CommonAppOpenType.toInt()
                        val nt1OnboardingScreenNativeType = adsDataJsonObject.getString("NT1 onboarding screen native")
                        NT1_ONBOARDING_SCREEN_NATIVE_TYPE = nt1OnboardingScreenNativeType.toInt()
                        val nt12NativeType = adsDataJsonObject.getString("NT2 tool screen native")
                        NT2_TOOL_SCREEN_NATIVE_TYPE = nt12NativeType.toInt()
                    }

                    // Same key set as the type array, but the values go to the hide/show flags
                    // that checkLoadAds receives as adType.
                    val adsHideShowDataJsonArray = adsSettingDataJson.getJSONArray("adshideshow")
                    // As with the other arrays, every entry overwrites the same fields, so only
                    // the last entry takes effect.
                    for (i in 0 until adsHideShowDataJsonArray.length()) {
                        val adsDataJsonObject = adsHideShowDataJsonArray.getJSONObject(i)
                        val fs1SplashScreenFT = adsDataJsonObject.getString("FS1 splash screen fs")
                        FS1_SPLASH_SCREEN_FS = fs1SplashScreenFT.toInt()
                        val fs2HistoryBackFS = adsDataJsonObject.getString("FS2 history screen back fs")
                        FS2_HISTORY_SCREEN_BACK_FS = fs2HistoryBackFS.toInt()
                        val fs3HistoryUpdateFS = adsDataJsonObject.getString("FS3 history screen update fs")
                        FS3_HISTORY_SCREEN_UPDATE_FS = fs3HistoryUpdateFS.toInt()
                        val fs4SettingBackFS = adsDataJsonObject.getString("FS4 setting screen back fs")
                        FS4_SETTING_SCREEN_FS = fs4SettingBackFS.toInt()
                        val fs5AdvanceSettingBackFS = adsDataJsonObject.getString("FS5 advance setting screen back fs")
                        FS5_ADVANCE_SETTING_SCREEN_FS = fs5AdvanceSettingBackFS.toInt()
                        val fs6AdditionalSettingBackFS = adsDataJsonObject.getString("FS6 additional setting screen back fs")
                        FS6_ADDITIONAL_SETTING_SCREEN_FS = fs6AdditionalSettingBackFS.toInt()
                        val fs7ThemeSettingBackFS = adsDataJsonObject.getString("FS7 theme setting screen back fs")
                        FS7_THEME_SETTING_SCREEN_FS = fs7ThemeSettingBackFS.toInt()
                        val fs8ToolClickFS = adsDataJsonObject.getString("FS8 tool screen click fs")
                        FS8_TOOL_SCREEN_CLICK_FS = fs8ToolClickFS.toInt()
                        val fs9AddWidgetFS = adsDataJsonObject.getString("FS9 add widget fs")
                        FS9_ADD_WIDGET_SCREEN_FS = fs9AddWidgetFS.toInt()
                        val bn1SplashBanner = adsDataJsonObject.getString("BN1 splash screen banner")
                        BN1_SPLASH_SCREEN_BANNER = bn1SplashBanner.toInt()
                        val bn2HomeBanner = adsDataJsonObject.getString("BN2 home screen banner")
                        BN2_HOME_SCREEN_BANNER = bn2HomeBanner.toInt()
                        val bn3HistoryBanner = adsDataJsonObject.getString("BN3 history screen banner")
                        BN3_HISTORY_SCREEN_BANNER = bn3HistoryBanner.toInt()
                        val bn4SettingBanner = adsDataJsonObject.getString("BN4 setting screen banner")
                        BN4_SETTING_SCREEN_BANNER = bn4SettingBanner.toInt()
                        val bn5AdvanceSettingBanner = adsDataJsonObject.getString("BN5 advance setting screen banner")
                        BN5_ADVANCE_SETTING_SCREEN_BANNER = bn5AdvanceSettingBanner.toInt()
                        val bn6AdditionalSettingBanner = adsDataJsonObject.getString("BN6 additional setting screen banner")
                        BN6_ADDITIONAL_SETTING_SCREEN_BANNER = bn6AdditionalSettingBanner.toInt()
                        val bn7ThemeSettingBanner = adsDataJsonObject.getString("BN7 theme setting screen banner")
                        BN7_THEME_SETTING_SCREEN_BANNER = bn7ThemeSettingBanner.toInt()
                        val bn8ToolBanner = adsDataJsonObject.getString("BN8 tool screen banner")
                        BN8_TOOL_SCREEN_BANNER = bn8ToolBanner.toInt()
                        val bn9UnitConverterBanner = adsDataJsonObject.getString("BN9 unit converter screen banner")
                        BN9_UNIT_CONVERTER_SCREEN_BANNER = bn9UnitConverterBanner.toInt()
                        val bn10GstCalculatorBanner = adsDataJsonObject.getString("BN10 gst calculator screen banner")
                        BN10_GST_CALCULATOR_SCREEN_BANNER = bn10GstCalculatorBanner.toInt()
                        val bn11GstResultBanner = adsDataJsonObject.getString("BN11 gst result screen banner")
                        BN11_GST_RESULT_SCREEN_BANNER = bn11GstResultBanner.toInt()
                        val bn12CurrencyConverterBanner = adsDataJsonObject.getString("BN12 currency converter screen banner")
                        BN12_CURRENCY_CONVERTER_SCREEN_BANNER = bn12CurrencyConverterBanner.toInt()
                        val bn13EditCurrencyConverterBanner = adsDataJsonObject.getString("BN13 edit currency converter banner")
                        BN13_EDIT_CURRENCY_CONVERTER_SCREEN_BANNER = bn13EditCurrencyConverterBanner.toInt()
                        val bn14AllCurrencyConverterBanner = adsDataJsonObject.getString("BN14 all currency converter screen banner")
                        BN14_ALL_CURRENCY_CONVERTER_SCREEN_BANNER = bn14AllCurrencyConverterBanner.toInt()
                        val bn15DiscountCalculatorBanner = adsDataJsonObject.getString("BN15 discount calculator screen banner")
                        BN15_DISCOUNT_CALCULATOR_SCREEN_BANNER = bn15DiscountCalculatorBanner.toInt()
                        val bn16PercentageCalculatorBanner = adsDataJsonObject.getString("BN16 percentage calculator screen banner")
                        BN16_PERCENTAGE_CALCULATOR_SCREEN_BANNER = bn16PercentageCalculatorBanner.toInt()
                        val bn17FractionCalculatorBanner = adsDataJsonObject.getString("BN17 fraction calculator screen banner")
                        BN17_FRACTION_CALCULATOR_SCREEN_BANNER = bn17FractionCalculatorBanner.toInt()
                        val bn18AddWidgetBanner = adsDataJsonObject.getString("BN18 Add widget screen banner")
                        // The capital "A" in "BN18 Add widget screen banner" must match the remote
                        // JSON, because lookups are case-sensitive.
                        BN18_ADD_WIDGET_SCREEN_BANNER = bn18AddWidgetBanner.toInt()
                        val ao1CommonAppOpen = adsDataJsonObject.getString("AO1 common app open")
                        AO1_COMMON_APP_OPEN = ao1CommonAppOpen.toInt()
                        val nt1OnboardingScreenNative = adsDataJsonObject.getString("NT1 onboarding screen native")
                        NT1_ONBOARDING_SCREEN_NATIVE = nt1OnboardingScreenNative.toInt()
                        val nt2Native = adsDataJsonObject.getString("NT2 tool screen native")
                        NT2_TOOL_SCREEN_NATIVE = nt2Native.toInt()
                    }

                    // Read last, so any earlier parse failure leaves both counters at their
                    // previous values.
                    val adsDataCounterJsonArray = adsSettingDataJson.getJSONArray("fsadscounter")
                    for (i in 0 until adsDataCounterJsonArray.length()) {
                        val adsDataJsonObject = adsDataCounterJsonArray.getJSONObject(i)
                        val adsFSCounter = adsDataJsonObject.getString("history_setting_back_counter")
                        ADS_COUNTER = adsFSCounter.toInt()
                        val toolScreenFSCounter = adsDataJsonObject.getString("tool_screen_fs_counter")
                        TOOL_ADS_COUNTER = toolScreenFSCounter.toInt()
                    }
                } catch (e: Exception) {
                    // Errors are only printed. Nothing is reported to the caller, and no field is
                    // rolled back.
                    e.printStackTrace()
                }
            }
        }


        //In-house ADS Setting
        private fun displayInHouseData(mFirebaseRemoteConfig: FirebaseRemoteConfig?) {
            if (mFirebaseRemoteConfig != null) {
                // ArrayList is declared non-null, so the list is reused here rather than
                // recreated. Readers holding a reference to it see the rebuilt contents.
                if (mOtherAppGetSet == null) {
                    mOtherAppGetSet = ArrayList()
                }

                // Clearing comes before parsing. If the parse fails, the list is left empty or
                // partly filled rather than holding the previous app set.
                if (mOtherAppGetSet != null && mOtherAppGetSet.size > 0) {
                    mOtherAppGetSet.clear()
                }

                // Expects an object whose "app_individual_list" array holds one object per app
                // with seven string keys.
                val ADSS = mFirebaseRemoteConfig.getString("in_house_ads_1")
                try {
                    val jsonObjectTop = JSONObject(ADSS)
                    val jsonObjectNew1 = jsonObjectTop.getJSONArray("app_individual_list")
                    // Order in the JSON array becomes order in mOtherAppGetSet. With an empty
                    // array the list stays empty after the clear above.
                    for (i in 0 until jsonObjectNew1.length()) {
                        val otherAppDataJsonObject = jsonObjectNew1.getJSONObject(i)
                        // All seven getString calls must succeed before add runs. An entry missing
                        // "downloads", for example, adds nothing, and the loop stops there,
                        // keeping the entries added before it.
                        APP_NAME = otherAppDataJsonObject.getString("app_name")
                        APP_DESC = otherAppDataJsonObject.getString("app_description")
                        ICON_LINK = otherAppDataJsonObject.getString("icon_link")
                        BIG_BANNER_LINK = otherAppDataJsonObject.getString("big_banner_link")
                        APP_LINK = otherAppDataJsonObject.getString("app_link")
                        RATING = otherAppDataJsonObject.getString("rating")
                        DOWNLOADS = otherAppDataJsonObject.getString("downloads")

                        // Arguments go in the order of the reads above. MyAd's constructor is not
                        // shown, so parameter meaning depends on that order matching it.
                        val mOtherAppData = MyAd(
                            APP_NAME,
                            APP_DESC,
                            ICON_LINK,
                            BIG_BANNER_LINK,
                            APP_LINK,
                            RATING,
                            DOWNLOADS
                        )
                        mOtherAppGetSet.add(mOtherAppData)
                    }
                } catch (ex: Exception) {
                    // After a failure, mOtherAppGetSet keeps whatever entries were added before
                    // the bad one.
                    ex.printStackTrace()
                }
            }
        }


        //ADX ADS Setting
        private fun displayAdxData(mFirebaseRemoteConfig: FirebaseRemoteConfig?) {
            // Unlike the other parsers, a null config is not checked. The null string goes to the
            // JSONObject constructor, and any exception it raises is caught below.
            val adsSettingValueString = mFirebaseRemoteConfig?.getString("adx_ads_call_1")
            try {
                // Expects an object with an "adxads" array, whose first element carries an integer
                // "status", and an "adxadsid" array of type/id pairs.
                val adsSettingDataJson = JSONObject(adsSettingValueString)
                val adsIndividualDataJsonArray = adsSettingDataJson.getJSONArray("adxads")
                // Only element 0 is read, with getInt, so an empty array throws and skips the id
                // loop as well. getInt also accepts numeric strings such as "1".
                ADX_TYPE = adsIndividualDataJsonArray.getJSONObject(0).getInt("status")

                val adsIDDataJsonArray = adsSettingDataJson.getJSONArray("adxadsid")
                // Entries are matched by exact "type" text. Unknown types are ignored, and a
                // repeated type overwrites the id stored by the earlier entry.
                for (i in 0 until adsIDDataJsonArray.length()) {
                    val adsIDDataJsonObject = adsIDDataJsonArray.getJSONObject(i)
                    // The "type" value is fetched again for each comparison. An entry without
                    // "type" throws on the first getString and ends the loop.
                    if (adsIDDataJsonObject.getString("type") == "Banner") {
                        ADAX_BANNER_ID = adsIDDataJsonObject.getString("id")
                    } else if (adsIDDataJsonObject.getString("type") == "Full Screen") {
                        ADAX_FS_ID = adsIDDataJsonObject.getString("id")
                    } else if (adsIDDataJsonObject.getString("type") == "Native") {
                        ADAX_NATIVE_ID = adsIDDataJsonObject.getString("id")
                    } else if (adsIDDataJsonObject.getString("type") == "App Open") {
                        ADAX_APPOPEN_ID = adsIDDataJsonObject.getString("id")
                    }
                }
            } catch (e: Exception) {
                // A failure here leaves ADX_TYPE and the four ids as they were before the call.
                e.printStackTrace()
            }
        }


        //Checking condition to show ads or not
        fun checkLoadAds(context: Context, adType: Int): Boolean {
            // Three gates apply to every placement: AdsHelper.isInternetIsConnected must return
            // true, Helper.isPurchaseOrNot must return false, and the global ADS_NETWORK_TYPE must
            // not be 0.
            return if (AdsHelper.isInternetIsConnected(context)
                && !Helper.isPurchaseOrNot(context)
                && ADS_NETWORK_TYPE != 0
            ) {
                // adType is usually one of the hide/show flags. With all gates passing, passing
                // FS2_HISTORY_SCREEN_BACK_FS = 1 returns true, while 0 or 2 returns false.
                adType == 1
            } else {
                return false
            }
        }
    }
}
