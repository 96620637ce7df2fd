/*
 * Drives the app's screens under Robolectric to check premium purchases, the feedback mail, the
 * privacy page, remote config parsing and both Google ads and the app's own in-house ads. Before
 * each test, owned purchases and the ads counter are cleared, and the config server holds only the
 * two-app in-house entry, which is fetched. After each test the server is emptied and fetched
 * again, so later tests see defaults. Helpers run the main looper, pop started intents and collect
 * text from view trees, and the app-open test uses AppHost to play a home press and return.
 */
package com.mirovik.calculatorplus

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.dortavan.AdCallback
import com.dortavan.AppOpenAdsActivity
import com.dortavan.IntertialActivity
import com.dortavan.MyAdsAdder
import com.dortavan.MyAdsInter
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Activities.FeedbackActivity
import com.mirovik.calculatorplus.Activities.HomeActivity
import com.mirovik.calculatorplus.Activities.PrivacyPolicyActivity
import com.mirovik.calculatorplus.Activities.SettingActivity
import com.mirovik.calculatorplus.Activities.StartActivity
import com.mirovik.calculatorplus.Activities.SubscriptionActivity
import com.mirovik.calculatorplus.Activities.ToolBoxActivity
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import org.json.JSONObject
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Subscription, feedback, privacy policy, remote config and ads (Google stand-ins and the app's own). */
@RunWith(RobolectricTestRunner::class)
class AdsAndPremiumTest {
    /**
     * The Robolectric application that every screen here runs in; intents started from any screen
     * are read from its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper's simulated clock by ms and runs the tasks that fall due; the
     * default of 0 runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Pops the next intent started from the application; each call consumes one, so the order of
     * calls decides which intent a check sees.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Passes only for an ACTION_VIEW intent whose data string equals link exactly.
     */
    private fun assertOpened(link: String?) = started().let {
        assertEquals(Intent.ACTION_VIEW, it.action)
        assertEquals(link, it.dataString)
    }

    /** The app's own ads as remote config sends them: two apps, with image links that nothing fetches. */
    private val twoApps = """{"app_individual_list": [
        {"app_name": "Loan Planner", "app_description": "Plans loans.", "icon_link": "", "big_banner_link": "",
         "app_link": "https://play.google.com/store/apps/details?id=com.example.loan", "rating": "4.5", "downloads": "1M+"},
        {"app_name": "Tip Splitter", "app_description": "Splits tips.", "icon_link": "", "big_banner_link": "",
         "app_link": "https://play.google.com/store/apps/details?id=com.example.tips", "rating": "4.0", "downloads": "10K+"}]}"""

    /**
     * Runs the app's remote config fetch against the current SERVER map, then idles so that
     * RemoteData is filled before a test reads it.
     */
    private fun fetchRemoteConfig() {
        RemoteData.FireBaseRemoteConfigAdData(app)
        idle()
    }

    @Before
    fun reset() {
        // OWNED is static and shared by every test in the JVM, so purchases from one test would
        // otherwise make the next user premium.
        BillingClient.OWNED.clear()
        // Static count left over from earlier tests; every test starts it at 0.
        AdsHelper.COUNT = 0
        FirebaseRemoteConfig.SERVER.clear()
        // Only the in-house ads key is set; every other key falls back to the config's defaults.
        FirebaseRemoteConfig.SERVER["in_house_ads_1"] = twoApps
        fetchRemoteConfig()
    }

    @After
    fun restoreDefaults() {
        // Emptying and refetching returns RemoteData to its defaults, so placements or counters
        // changed by a test do not carry over.
        FirebaseRemoteConfig.SERVER.clear()
        fetchRemoteConfig()
    }

    /**
     * Maps each in-house app's name to its link, as RemoteData parsed them. Tests look up the link
     * of whichever app an ad chose, so they pass for either of the two.
     */
    private fun apps() = RemoteData.mOtherAppGetSet.associate { it.appName to it.url }

    /** A plan as Play would describe it; records whether the buy flow read its offers. */
    private class Plan(private val id: String) : ProductDetails {
        /**
         * Set when the buy flow asks for subscription offers; this is how the tests tell which
         * plan a tap bought.
         */
        var offersRead = false
        override fun getProductId() = id
        /**
         * No one-time offer: these plans are subscriptions only.
         */
        override fun getOneTimePurchaseOfferDetails(): ProductDetails.OneTimePurchaseOfferDetails? = null
        override fun getSubscriptionOfferDetails(): List<ProductDetails.SubscriptionOfferDetails> {
            offersRead = true
            return listOf(object : ProductDetails.SubscriptionOfferDetails {
                override fun getOfferToken() = "offer-$id"
                // Pricing phases throw, so the test fails if the buy flow reads them rather than
                // only the offer token.
                override fun getPricingPhases() = throw UnsupportedOperationException()
            })
        }
    }

    @Test
    fun withoutProductsTheScreenStillWorksAndABuyLeavesTheUserFree() {
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        idle()
        // With no product list from Play, the price field keeps its loading text.
        assertEquals("Loading...", screen.binding.txtPriceMnyear.text.toString())
        // Picking lifetime switches the main button to the purchase-now label.
        screen.binding.purchaseLifetimeButton.performClick()
        assertEquals(screen.getString(R.string.purchase_now), screen.binding.purchaseButton.text.toString())
        screen.binding.purchaseButton.performClick()
        idle()
        // Buying with no products shows the unable-billing message somewhere in the window, and no
        // flow starts.
        assertTrue(texts(screen.window.decorView).contains(screen.getString(R.string.unable_billing)))
        assertFalse(Helper.isPurchaseOrNot(app))
    }

    @Test
    fun eachButtonBuysItsOwnPlanAndTheCancelledFlowLeavesTheUserFree() {
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        idle()
        // The order Play's query may answer in: the 6-month plan first.
        val sixMonths = Plan(app.getString(R.string.PRODUCT_ID_6_MONTHS))
        val year = Plan(app.getString(R.string.PRODUCT_ID_1_YEAR))
        // The list is set directly. With the six-month plan first and the year plan second, a pick
        // by position would read the wrong plan's offers.
        screen.mProductlist = listOf(sixMonths, year)
        screen.binding.purchaseButton.performClick() // the 12-month offer is picked when the screen opens
        idle()
        // The default selection read only the yearly plan's offers.
        assertTrue(year.offersRead && !sixMonths.offersRead)
        // Cleared so that the next check sees only the second purchase.
        year.offersRead = false
        // A second of simulated time passes before the next tap.
        idle(1000)
        screen.binding.subcriptionSixButton.performClick()
        screen.binding.purchaseButton.performClick()
        idle()
        assertTrue(sixMonths.offersRead && !year.offersRead)
        // The cancelled flow grants nothing: the user is still free and no dialog appeared.
        assertFalse(Helper.isPurchaseOrNot(app))
        assertEquals(null, ShadowDialog.getLatestDialog()) // no "restart" dialog: nothing was bought
    }

    @Test
    fun anOwnedLifetimePurchaseIsAcknowledgedAtStartAndTurnsAdsOff() {
        // An in-app lifetime purchase that is owned but not yet acknowledged (last argument false)
        // before the splash screen starts.
        val lifetime = Purchase(BillingClient.ProductType.INAPP, app.getString(R.string.PRODUCT_ID_LIFETIME),
            "token-life", Purchase.PurchaseState.PURCHASED, false)
        BillingClient.OWNED.add(lifetime)
        // Only create() is called; the purchase restore runs while the splash screen is being
        // created.
        Robolectric.buildActivity(StartActivity::class.java).create()
        idle()
        assertTrue(lifetime.isAcknowledged)
        // The restore both acknowledges the purchase and records full purchase in SharedPref.
        assertTrue(SharedPref.newInstance(app).getBoolean(SharedPref.IS_FULL_PURCHESH_OR_NOT, false))

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // For a premium user the banner container stays empty, the purchase row is hidden and the
        // placement check reports no ads.
        assertEquals(0, settings.findViewById<ViewGroup>(R.id.adView_container).childCount)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.relative_purchase).visibility)
        assertFalse(RemoteData.checkLoadAds(app, RemoteData.FS4_SETTING_SCREEN_FS))
    }

    @Test
    fun feedbackSendsTheMailOnlyWithFiftyToAThousandCharacters() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val text = screen.findViewById<EditText>(R.id.et_errormsg)
        val send = screen.findViewById<View>(R.id.btnSent)
        // Empty text keeps send disabled. Lengths of 49 and 1001 fall just outside the 50 to 1000
        // range.
        assertFalse(send.isEnabled)
        text.setText("a".repeat(49))
        assertFalse(send.isEnabled)
        text.setText("a".repeat(1001))
        assertFalse(send.isEnabled)
        val message = "The percentage tool should remember the last mode."
        // This message is exactly 50 characters long, the smallest length that enables send.
        text.setText(message)
        assertTrue(send.isEnabled)
        // Picks the bug type, which heads the mail body as "Type = Bug".
        screen.findViewById<View>(R.id.btn_bug).performClick()
        send.performClick()

        // The mail goes through a chooser that wraps an ACTION_SEND intent of type message/rfc822,
        // addressed to the feedback_mail string.
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertEquals(listOf(app.getString(R.string.feedback_mail)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Type = Bug\n\nMessage = $message", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun privacyPolicyLoadsThePolicyAddress() {
        val screen = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        // Two seconds of simulated time let the page load and let its progress dialog close.
        idle(2000)
        val web = screen.findViewById<WebView>(R.id.web_view)
        // The WebView's last loaded URL must equal the policy address exactly.
        assertEquals("https://calculator-developer.example/privacy-policy", shadowOf(web).lastLoadedUrl)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun remoteConfigSetsPlacementsCountersAdxIdsAndTheAppsOwnAds() {
        // Starts from the config's current ads_setting_1 JSON so that only two values change: the
        // setting-screen banner is turned off with "0" and the back counter is set to 3.
        val settings = JSONObject(FirebaseRemoteConfig.getInstance().getString("ads_setting_1"))
        settings.getJSONArray("adshideshow").getJSONObject(0).put("BN4 setting screen banner", "0")
        settings.getJSONArray("fsadscounter").getJSONObject(0).put("history_setting_back_counter", "3")
        FirebaseRemoteConfig.SERVER["ads_setting_1"] = settings.toString()
        // ADX status 1 with one id per type; the Full Screen and Banner ids land in separate
        // fields.
        FirebaseRemoteConfig.SERVER["adx_ads_call_1"] =
            """{"adxads": [{"status": 1}], "adxadsid": [{"type": "Full Screen", "id": "adx-fs"}, {"type": "Banner", "id": "adx-banner"}]}"""
        fetchRemoteConfig()

        // history_setting_back_counter is read into ADS_COUNTER.
        assertEquals(3, RemoteData.ADS_COUNTER)
        assertEquals("adx-fs", RemoteData.ADAX_FS_ID)
        assertEquals("adx-banner", RemoteData.ADAX_BANNER_ID)
        assertEquals(listOf("Loan Planner", "Tip Splitter"), apps().keys.toList())
        // BN4 was switched off; BN8 was left untouched and still loads.
        assertFalse(RemoteData.checkLoadAds(app, RemoteData.BN4_SETTING_SCREEN_BANNER))
        assertTrue(RemoteData.checkLoadAds(app, RemoteData.BN8_TOOL_SCREEN_BANNER))
    }

    @Test
    fun googleBannerNativeAndInterstitialsLetTheFlowGoOn() {
        val tools = Robolectric.buildActivity(ToolBoxActivity::class.java).setup().get()
        idle()
        // The Google banner becomes the first child of the container, and the native ad fills the
        // home card, which is then visible.
        assertTrue(tools.findViewById<ViewGroup>(R.id.adView_container).getChildAt(0) is AdView)
        val card = tools.findViewById<CardView>(R.id.card_view_home_ads)
        assertTrue(card.getChildAt(0) is NativeAdView)
        assertEquals(View.VISIBLE, card.visibility)

        // Every second back press on Settings (history_setting_back_counter 2) closes it after the interstitial.
        Robolectric.buildActivity(SettingActivity::class.java).setup().get().onBackPressedDispatcher.onBackPressed()
        // A second Settings instance. The first instance's press was counted too, since the count
        // outlives the screen, so this press is the second one.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.onBackPressedDispatcher.onBackPressed()
        idle()
        // Right after the press, the screen stays open while the interstitial runs.
        assertFalse(settings.isFinishing)
        // After seven more seconds of simulated time, the flow goes on and Settings finishes.
        idle(7000)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun appOpenAdShowsOneOfTheAppsWhenTheAppComesToTheForeground() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Slider", false).apply() // intro seen
        // AppHost launches from the manifest as a device would, so the process lifecycle sees the
        // app start and, later, come back to the foreground.
        val host = AppHost()
        assertTrue(host.launch() is HomeActivity)
        // Home pressed, then back to the app.
        val ad = host.leaveAndReturn() as AppOpenAdsActivity
        // Whichever app the ad picked, its install button must open that app's link.
        val name = ad.binding.appName.text.toString()
        ad.binding.installButton.performClick()
        assertOpened(apps()[name])
        // Continue closes the ad screen.
        ad.binding.relContinue.performClick()
        assertTrue(ad.isFinishing)
    }

    @Test
    fun interstitialShowsOneOfTheAppsHandsOnItsLinkAndCloses() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Built directly from the two parsed in-house apps.
        val inter = MyAdsInter(screen, RemoteData.mOtherAppGetSet)
        var clicked: String? = null
        var closed = false
        inter.setAdListener(object : AdCallback {
            // Shows the ad as soon as it loads, so the test can see the ad's activity start.
            override fun onAdLoaded() = inter.showAd()
            override fun onAdFailed() {}
            override fun onAdClicked(url: String) { clicked = url }
            override fun onAdClosed() { closed = true }
        })
        inter.loadAd()
        // Three seconds of simulated time for the load and the show.
        idle(3000)
        val intent = started()
        // The ad runs in IntertialActivity; the test builds that activity from the very intent
        // that was started.
        assertEquals(IntertialActivity::class.java.name, intent.component!!.className)

        val ad = Robolectric.buildActivity(IntertialActivity::class.java, intent).setup().get()
        idle(3000) // the card's entry animation, which then shows the texts
        val name = ad.findViewById<TextView>(com.dortavan.R.id.adText).text.toString()
        ad.findViewById<View>(com.dortavan.R.id.tvInstallApp).performClick()
        // Install hands the shown app's link to onAdClicked.
        assertEquals(apps()[name], clicked)
        ad.findViewById<View>(com.dortavan.R.id.tvClose).performClick()
        // Close reports onAdClosed and finishes the ad screen.
        assertTrue(closed)
        assertTrue(ad.isFinishing)
    }

    @Test
    fun bannerNativeAndBigNativeViewsShowOneOfTheAppsAndOpenItsLink() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val ads = RemoteData.mOtherAppGetSet
        // A progress bar handed to the native adder, which hides it once the ad view is in.
        val bar = ProgressBar(screen)

        // The ad view is the container's last child; its name text decides which link the click
        // must open.
        fun opensItsApp(container: ViewGroup, nameId: Int) {
            val view = container.getChildAt(container.childCount - 1)
            val name = view.findViewById<TextView>(nameId).text.toString()
            view.performClick()
            assertOpened(apps()[name])
        }
        // Each container type gets its own layout with its own name view: adText for the
        // RelativeLayout banner, primary for the FrameLayout native and ad_headline for the
        // CardView big native.
        val banner = RelativeLayout(screen)
        MyAdsAdder(screen, banner, ads)
        opensItsApp(banner, com.dortavan.R.id.adText)
        val native = FrameLayout(screen)
        MyAdsAdder(screen, native, ads, bar)
        opensItsApp(native, com.dortavan.R.id.primary)
        assertEquals(View.GONE, bar.visibility)
        val bigNative = CardView(screen)
        MyAdsAdder(screen, bigNative, ads, ProgressBar(screen))
        opensItsApp(bigNative, com.dortavan.R.id.ad_headline)
    }

    @Test
    fun updateDialogFromRemoteConfigOpensTheStore() {
        // An update entry under update_1; the home screen shows its title and text in an
        // AlertDialog.
        FirebaseRemoteConfig.SERVER["update_1"] =
            """{"update": [{"version_code": "121", "update_type": "1", "update_title": "Update available", "update_text": "Version 1.1.21 is out."}]}"""
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Draining these queued starts lets the check below read the intent from the dialog's
        // button.
        while (shadowOf(app).nextStartedActivity != null) continue // what the home screen opened itself
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Update available", "Version 1.1.21 is out.")))
        // The positive button opens the store page for the app's package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertOpened("market://details?id=com.mirovik.calculatorplus")
    }

    /**
     * Collects the text of every TextView under a view, depth first in child order; other views
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
