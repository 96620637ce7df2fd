/*
 * Settings screen that routes each row tap to another screen, gates premium and online-only
 * entries, and decides on every back press whether to close at once or first try a full-screen ad.
 * onCreate inflates the layout, registers the back callback, binds the rows, shows or hides the
 * purchase row from the stored purchase state, loads a remotely chosen banner and attaches one
 * click handler per row. onResume re-reads the purchase flag, the keep-screen-on preference and
 * the text theme, so changes made on child screens apply on return. The back-press counter is kept
 * on AdsHelper rather than in this activity, so its value outlives each instance of this screen.
 */
package com.mirovik.calculatorplus.Activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.CPD
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.setTextBackgroundTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.Helpers.SingleClickListener
import com.mirovik.calculatorplus.databinding.SettingScreenBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.snackbar.Snackbar

class SettingActivity : AppCompatActivity() {
    /**
     * Refreshed from Helper.isPurchaseOrNot on every onResume.
     */
    var titlePurchase = false
    /**
     * Picks the branch in checkfinancialCalApp: true launches the installed app, false goes to the
     * store links; it starts out false.
     */
    var isAppInstalled = false
    val helper = Helper()
    lateinit var btn_back_history: RelativeLayout
    lateinit var nav_rate_us: RelativeLayout
    lateinit var nav_share_app: RelativeLayout
    lateinit var nav_privacy_policy: RelativeLayout
    lateinit var relative_purchase: RelativeLayout
    private var adContainerView: RelativeLayout? = null

    /**
     * Lazy, so SharedPref is only created on first use in onResume, when the activity context is
     * fully set up.
     */
    val prefs: SharedPref by lazy { SharedPref.newInstance(this) }

    lateinit var mainBinding: SettingScreenBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before inflation, so any locale it applies is already in effect when the layout's
        // strings are resolved.
        Helper.SetLanguage(this)
        mainBinding = SettingScreenBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
        // Registered before the rows are bound, so both the system back gesture and
        // btn_back_history, which calls the dispatcher, run through the same ad-counter logic.
        backPressed()
        btn_back_history = findViewById(R.id.btn_back_history)
        adContainerView = findViewById(R.id.adView_container)
        nav_rate_us = findViewById(R.id.nav_rate_us)
        nav_share_app = findViewById(R.id.nav_share_app)
        nav_privacy_policy = findViewById(R.id.nav_privacy_policy)
        relative_purchase = findViewById(R.id.relative_purchase)
        // Buyers see neither the purchase row nor the pro badge on the backup row; this is checked
        // only here, not in onResume, so a purchase made on SubscriptionActivity shows up once the
        // screen is created again.
        if (Helper.isPurchaseOrNot(this)) {
            relative_purchase.visibility = View.GONE
            mainBinding.ivBackupproicon.visibility = View.GONE
        } else {
            relative_purchase.visibility = View.VISIBLE
            mainBinding.ivBackupproicon.visibility = View.VISIBLE
        }

        // Banner choice: network type 9 lets the per-screen banner type pick detailed (1) or ADX
        // (2), and network types 1 and 2 pick them directly; any other value, or checkLoadAds
        // returning false, leaves the container empty. Example: network 9 with banner type 3 loads
        // nothing.
        if (RemoteData.checkLoadAds(this, RemoteData.BN4_SETTING_SCREEN_BANNER)) {
            if (RemoteData.ADS_NETWORK_TYPE === 9) {
                if (RemoteData.BN4_SETTING_SCREEN_BANNER_TYPE === 1) {
                    AdsHelper.DetailedBanner(adContainerView, this)
                } else if (RemoteData.BN4_SETTING_SCREEN_BANNER_TYPE === 2) {
                    AdsHelper.adxBanner(adContainerView, this)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE === 1) {
                AdsHelper.DetailedBanner(adContainerView, this)
            } else if (RemoteData.ADS_NETWORK_TYPE === 2) {
                AdsHelper.adxBanner(adContainerView, this)
            }
        }
        relative_purchase.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {

                // Opens the subscription screen only when a connection is available; offline, a
                // short snackbar is shown instead. Privacy policy, feedback, and backup for
                // non-buyers follow the same pattern.
                if (helper.isNetworkConnectionAvailable(this@SettingActivity)) {
                    FEvents().clickMainCategoryEvent(this@SettingActivity, "ho_set_premium")
                    val i = Intent(this@SettingActivity, SubscriptionActivity::class.java)
                    startActivity(i)
                } else {
                    // nav_rate_us only serves as the view that Snackbar.make uses to find a parent
                    // layout; any attached view on this screen would do.
                    val snackbar = Snackbar.make(nav_rate_us, "It seems like you are not connect to internet", Snackbar.LENGTH_SHORT)
                    snackbar.show()
                }
            }
        })

        // This row, relAdvance and relThemeSetting all open Advance_settings_Activity and differ
        // only in the "Action" extra they pass: "Additional", "Advance" or "Theme".
        mainBinding.relAdditional.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@SettingActivity, "ho_set_sav")
            val i = Intent(this@SettingActivity, Advance_settings_Activity::class.java)
            i.putExtra("Action", "Additional")
            startActivity(i)
        }
        mainBinding.relAdvance.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@SettingActivity, "ho_set_calset")
            val i = Intent(this@SettingActivity, Advance_settings_Activity::class.java)
            i.putExtra("Action", "Advance")
            startActivity(i)
        }
        // Buyers reach BackUpActivity without any connectivity check; non-buyers are sent to the
        // subscription screen, which this handler opens only when online.
        mainBinding.relativeBackup.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@SettingActivity, "ho_set_bare")
            if (Helper.isPurchaseOrNot(this)) {
                Intent(this@SettingActivity, BackUpActivity::class.java).also { startActivity(it) }
            } else {
                if (helper.isNetworkConnectionAvailable(this@SettingActivity)) {
                    Intent(this@SettingActivity, SubscriptionActivity::class.java).also { startActivity(it) }
                } else {
                    val snackbar = Snackbar.make(nav_rate_us, "It seems like you are not connect to internet", Snackbar.LENGTH_SHORT)
                    snackbar.show()
                }
            }

        }
        mainBinding.relThemeSetting.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@SettingActivity, "ho_set_thse")
            val i = Intent(this@SettingActivity, Advance_settings_Activity::class.java)
            i.putExtra("Action", "Theme")
            startActivity(i)
        }
        mainBinding.relwidgetSetting.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@SettingActivity, "ho_set_adwid_add")
            Intent(this@SettingActivity, Add_WidgetActivity::class.java).also { startActivity(it) }
        }
        nav_rate_us.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                helper.rate_us_Bottomsheet(
                    this@SettingActivity,
                    nav_rate_us
                )
            }
        })

        // Goes through the dispatcher rather than calling finish(), so presses of this button also
        // advance the full-screen ad counter in backPressed.
        btn_back_history.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // A plain-text ACTION_SEND inside a chooser, so any app that accepts text can receive it;
        // unlike the other outward actions, this one has no network check.
        nav_share_app.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                FEvents().clickMainCategoryEvent(this@SettingActivity, "ho_set_share")
                val sharingIntent = Intent()
                sharingIntent.setAction(Intent.ACTION_SEND)
                val shareBody: String = getString(R.string.share_app_text)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                sharingIntent.setType("text/plain")
                startActivity(Intent.createChooser(sharingIntent, "Choose one"))
            }
        })
        nav_privacy_policy.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                if (helper.isNetworkConnectionAvailable(this@SettingActivity)) {
                    val i = Intent(this@SettingActivity, PrivacyPolicyActivity::class.java)
                    startActivity(i)
                } else {
                    val snackbar = Snackbar.make(nav_rate_us, "It seems like you are not connect to internet", Snackbar.LENGTH_SHORT)
                    snackbar.show()
                }
            }
        })

        mainBinding.navFeedback.setOnClickListener {
            if (helper.isNetworkConnectionAvailable(this@SettingActivity)) {
                Intent(this@SettingActivity, FeedbackActivity::class.java).also { startActivity(it) }
            } else {
                val snackbar = Snackbar.make(nav_rate_us, "It seems like you are not connect to internet", Snackbar.LENGTH_SHORT)
                snackbar.show()
            }
        }
    }

    /**
     * When the app is not installed and a connection is available, the store link from resources
     * is tried first, then the market-id link. If neither link opens, a not-available snackbar is
     * shown; offline, the internet snackbar is shown instead.
     */
    private fun checkfinancialCalApp() {
        if (isAppInstalled) {

            val LaunchIntent =
                packageManager.getLaunchIntentForPackage("com.financialcalculator.loan")
            startActivity(LaunchIntent!!)
        } else {
            if (AdsHelper.isInternetIsConnected(this)) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.play_financial_link))
                // Fall back to the market link when the store link cannot be opened
                if (!MyStartActivity(this, intent)) {
                    intent.data = Uri.parse(getString(R.string.market_id) + "com.financialcalculator.loan")
                    if (!MyStartActivity(this, intent)) {
                        Snackbar.make(
                            nav_rate_us, getString(R.string.txt_not_available),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                Snackbar.make(
                    nav_rate_us, getString(R.string.txt_not_available_internet), Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        titlePurchase = Helper.isPurchaseOrNot(this)
        // A stored value of 1 adds FLAG_KEEP_SCREEN_ON, while any other value, including the
        // default 0 when the key is absent, clears it. Running this on every resume makes a toggle
        // changed elsewhere take effect here.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        setThemeSettingActivity()
    }

    /**
     * Returns true when the package manager has an entry for the given package name;
     * NameNotFoundException is taken as the sign that it is absent.
     */
    private fun appInstalledOrNot(uri: String): Boolean {
        val pm = packageManager
        var app_installed = false
        app_installed = try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return app_installed
    }

    /**
     * Turns a missing handler into a false result instead of a crash, so callers can fall back to
     * the next link; any other exception still propagates.
     */
    private fun MyStartActivity(mContext: Context, aIntent: Intent): Boolean {
        return try {
            mContext.startActivity(aIntent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * txtPremium is themed only while visible; the other labels and imgUpdate's background are
     * re-themed on every onResume, so a theme picked on a child screen shows on return.
     */
    private fun setThemeSettingActivity() {
        if (mainBinding.txtPremium.visibility == View.VISIBLE) {
            setTextTheme(mainBinding.txtPremium)
        }

        setTextTheme(mainBinding.txtGeneral)
        setTextTheme(mainBinding.txtAbout)
        setTextTheme(mainBinding.txtBackup)
        setTextBackgroundTheme(mainBinding.imgUpdate)

    }

    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A full-screen ad is shown once every ADS_COUNTER back presses; otherwise the screen just closes
                if (RemoteData.checkLoadAds(this@SettingActivity, RemoteData.FS4_SETTING_SCREEN_FS)) {
                    // The counter only advances when checkLoadAds allows this screen's ad.
                    // Example: with ADS_COUNTER 3, the first two presses raise COUNT to 1 and 2
                    // and close the screen, and the third reaches 3, resets it to 0 and tries an
                    // ad.
                    AdsHelper.COUNT++
                    if (AdsHelper.COUNT == RemoteData.ADS_COUNTER) {
                        AdsHelper.COUNT = 0
                        // If the network or ad type matches no branch, this press closes the
                        // screen without an ad.
                        if (RemoteData.ADS_NETWORK_TYPE === 9) {
                            if (RemoteData.FS4_SETTING_SCREEN_FS_TYPE === 1) {
                                // In the ad branches this callback does not call finish itself;
                                // closing the screen after the ad is left to the ad code.
                                callFSGoogleAd()
                            } else if (RemoteData.FS4_SETTING_SCREEN_FS_TYPE === 2) {
                                callFSAdxAd()
                            } else {
                                finish()
                            }
                        } else if (RemoteData.ADS_NETWORK_TYPE === 1) {
                            callFSGoogleAd()
                        } else if (RemoteData.ADS_NETWORK_TYPE === 2) {
                            callFSAdxAd()
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Shows a loading dialog and starts loading the ad, then posts the display attempt on
     * AdsHelper.handler after a fixed 7000 ms whether or not loading has finished. What happens if
     * the ad is not ready by then is up to ShowAd.
     */
    fun callFSGoogleAd() {
        CPD.ShowDialogCustom(this, getString(R.string.loading_ads))
        AdsHelper.LoadFullScreenAds(this)
        AdsHelper.handler.postDelayed({ AdsHelper.ShowAd(this) }, 7000)
    }

    fun callFSAdxAd() {
        // An ADX ad is tried only when ADX_TYPE is 1 and a non-empty ad id is configured;
        // otherwise the screen just closes. Unlike the Google path, no delayed show is posted
        // here, so presenting the ad is left to LoadFullScreenAdxAds.
        if (RemoteData.ADX_TYPE === 1 && RemoteData.ADAX_FS_ID.length != 0) {
            CPD.ShowDialogCustom(this, getString(R.string.loading_ads))
            AdsHelper.LoadFullScreenAdxAds(this)
        } else {
            finish()
        }
    }
}
