/*
 * Runs the splash screen. It checks the user's store purchases and saves the paid flags, gets ad
 * consent, shows a banner, and may show one full-screen ad before opening the next screen. Billing
 * starts in onCreate. onResume then starts the ad-or-continue sequence. Two Handlers hold the
 * timed steps, and the load and dismiss callbacks of the full-screen ad share mInterstitialAd and
 * isPause with them. Whichever path finishes first calls continueActivity, which starts
 * IntroductionActivity or HomeActivity and finishes this activity. onPause cancels every pending
 * timer, and the next onResume starts the sequence again.
 */
package com.mirovik.calculatorplus.Activities

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Widget.CalculatorWidget
import com.mirovik.calculatorplus.databinding.ActivitySplashBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.dortavan.AdCallback
import com.dortavan.MyAdsInter
import com.susamp.os_notifications.OSNotificationHelper

/**
 * Also acts as the billing client's purchase listener. Its onPurchasesUpdated does nothing, so
 * purchase state is only read through the two queries started in onCreate.
 */
class StartActivity : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * Holds the loaded full-screen ad. It is null until a load succeeds and is set back to null
     * after the ad is dismissed or fails to show. The timers test it to choose between showing the
     * ad and moving on.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Runs the 6-second ad show, the 400 ms and 1-second continue delays, and their cancellation.
     * Clearing it with removeCallbacksAndMessages(null) cancels all of them at once.
     */
    var handler: Handler = Handler()
    /**
     * Runs only the 7-second fallback posted in onResume. canShowAds clears it, so calling
     * canShowAds after that post cancels the fallback.
     */
    var resumeHandler: Handler = Handler()
    val prefs: SharedPref by lazy { SharedPref.newInstance(this) }
    lateinit var binding: ActivitySplashBinding
    lateinit var billingClient: BillingClient
    var myAdsInter: MyAdsInter? = null
    /**
     * True between onPause and the next onResume. onAdLoaded checks it so an ad that finishes
     * loading in the background is not shown over another app.
     */
    var isPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Helper.SetLanguage(this@StartActivity)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backPressed()
        // Pending purchases are enabled, and this activity is passed as the listener that the
        // builder requires.
        billingClient =
            BillingClient.newBuilder(this@StartActivity).enablePendingPurchases().setListener(this)
                .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    // The BillingClient is ready. You can query purchases here.
                    val queryPurchaseParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                    // Subscriptions and one-time purchases are queried separately and their
                    // callbacks can run in either order. Each callback writes only its own flag:
                    // IS_PURCHESH_OR_NOT here and IS_FULL_PURCHESH_OR_NOT below.
                    billingClient.queryPurchasesAsync(queryPurchaseParams) { _, listOfPurchases ->
                        if (listOfPurchases.isNotEmpty()) {
                            handlePurchases(listOfPurchases)
                        } else {
                            // An empty result clears the saved subscription flag. A subscription
                            // that has ended therefore stops counting as paid on the next launch.
                            prefs.putBoolean(SharedPref.IS_PURCHESH_OR_NOT, false)
                            OSNotificationHelper.sendTag("user_type", "Free")
                        }
                    }
                    val queryPurchaseParamsInApp = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                    // One-time products are checked against PRODUCT_ID_LIFETIME in
                    // handlePurchases.
                    billingClient.queryPurchasesAsync(queryPurchaseParamsInApp) { _, listOfPurchases ->
                        if (listOfPurchases.isNotEmpty()) {
                            handlePurchases(listOfPurchases)
                        } else {
                            prefs.putBoolean(SharedPref.IS_FULL_PURCHESH_OR_NOT, false)
                            OSNotificationHelper.sendTag("user_type", "Free")
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
        // The field must be set before onResume reads canRequestAds.
        consentInformation = UserMessagingPlatform.getConsentInformation(this@StartActivity)
        myAdsInter = MyAdsInter(this, RemoteData.mOtherAppGetSet)
        // The banner loads right away only if consent already allows ads. Otherwise
        // GetConsentConfirmation loads it after the consent form.
        if (consentInformation.canRequestAds()) {
            loadBanner()
        }
        binding.txtVersion.text = resources.getString(R.string.version) + " 1.1.20"
        isPause = false
    }

    /**
     * Every exit from the splash ends here. finish() keeps the splash screen out of the back
     * stack.
     */
    fun continueActivity() {
        // The "Slider" preference defaults to true when it is missing, so IntroductionActivity
        // opens unless something has stored false.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Slider", true)) {
            startActivity(Intent(this@StartActivity, IntroductionActivity::class.java))
            finish()
        } else {
            startActivity(
                Intent(
                    this@StartActivity,
                    HomeActivity::class.java
                )
            )
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        // The ad flow with its 7-second fallback runs only when the device is online and
        // Helper.isPurchaseOrNot is false. Otherwise canShowAds still decides between an ad and a
        // 400 ms continue, and the home-screen widget is refreshed.
        if (AdsHelper.isInternetIsConnected(this@StartActivity) && !Helper.isPurchaseOrNot(this@StartActivity)) {
            if (consentInformation.canRequestAds()) {
                canShowAds()
            } else {
                GetConsentConfirmation()
            }
            // canShowAds has already cleared resumeHandler just before this line, so the new timer
            // posted here survives that call.
            resumeHandler = Handler()
            // After 7 seconds it cancels the 6-second show and any queued continue, then shows the
            // ad if one has loaded or moves on. When the consent form leaves ads disallowed,
            // canShowAds is never called and this timer is the only way forward.
            resumeHandler.postDelayed({
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null)
                }
                if (mInterstitialAd != null) {
                    mInterstitialAd?.show(this@StartActivity)
                } else {
                    continueActivity()
                }
            }, 7000)
        } else {
            canShowAds()
            updateWidget()
        }
    }

    lateinit var consentInformation: ConsentInformation

    /**
     * Pushes a layout in which only the visibility of proView is set to every CalculatorWidget
     * instance: GONE when Helper.isPurchaseOrNot is true, VISIBLE otherwise.
     */
    private fun updateWidget() {
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context, CalculatorWidget::class.java)
        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.calculator_widget
        )
        // The update broadcast is sent first, and the proView visibility is applied right after
        // it.
        triggerAppWidgetUpdate()

        if (Helper.isPurchaseOrNot(this)) {
            remoteViews.setViewVisibility(R.id.proView, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.proView, View.VISIBLE)
        }
        appWidgetManager.updateAppWidget(thisWidget, remoteViews)
    }

    /**
     * Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to CalculatorWidget with the ids of all
     * its placed instances, as a system-triggered widget update would.
     */
    private fun triggerAppWidgetUpdate() {
        val intent = Intent(this, CalculatorWidget::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val ids = AppWidgetManager.getInstance(this.application).getAppWidgetIds(
            ComponentName(
                this.application,
                CalculatorWidget::class.java
            )
        )
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        sendBroadcast(intent)
    }

    /**
     * Asks for a consent info update with the user marked as not under the age of consent.
     */
    private fun GetConsentConfirmation() {
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(this@StartActivity)
        consentInformation.requestConsentInfoUpdate(
            this@StartActivity,
            params,
            {
                // The form appears only if the consent library says one is required. When it
                // closes, ads start only if consent now allows them.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    this@StartActivity
                ) {
                    if (consentInformation.canRequestAds()) {
                        loadBanner()
                        canShowAds()
                    }
                }
            }) {
            // If the consent info update fails, the banner and ad flow start anyway. canShowAds
            // then cancels the 7-second fallback from onResume and takes over.
            loadBanner()
            canShowAds()
        }
    }

    /**
     * Shows a banner only when RemoteData.checkLoadAds allows the splash banner slot. With
     * ADS_NETWORK_TYPE 9, BN1_SPLASH_SCREEN_BANNER_TYPE picks the loader: 1 uses SplahBanner and 2
     * uses adxBanner. With network type 1 or 2 the type alone picks it. Any other value shows no
     * banner.
     */
    fun loadBanner() {
        if (RemoteData.checkLoadAds(
                this@StartActivity,
                RemoteData.BN1_SPLASH_SCREEN_BANNER
            )
        ) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.BN1_SPLASH_SCREEN_BANNER_TYPE == 1) AdsHelper.SplahBanner(
                    binding.adViewContainer,
                    this@StartActivity
                ) else if (RemoteData.BN1_SPLASH_SCREEN_BANNER_TYPE == 2) AdsHelper.adxBanner(
                    binding.adViewContainer,
                    this@StartActivity
                )
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) AdsHelper.SplahBanner(
                binding.adViewContainer,
                this@StartActivity
            ) else if (RemoteData.ADS_NETWORK_TYPE == 2) AdsHelper.adxBanner(
                binding.adViewContainer,
                this@StartActivity
            )
        }
    }

    // Back navigation is ignored on the splash screen
    private fun backPressed() {
        // Passing true enables the callback at once, and registering it with this activity removes
        // it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
    }

    /**
     * Starts the full-screen ad path, or moves on after 400 ms when RemoteData.checkLoadAds denies
     * the splash slot. The branches pick the loader the same way as loadBanner: loadad for type 1
     * and loadAdxad for type 2. With ADS_NETWORK_TYPE 9, FS1_SPLASH_SCREEN_FS_TYPE decides.
     */
    private fun canShowAds() {
        // Cancels the 7-second fallback. This matters when the call comes from the consent
        // callbacks after onResume has already posted it.
        if (resumeHandler != null) {
            resumeHandler.removeCallbacksAndMessages(null)
        }
        if (RemoteData.checkLoadAds(
                this@StartActivity,
                RemoteData.FS1_SPLASH_SCREEN_FS
            )
        ) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.FS1_SPLASH_SCREEN_FS_TYPE == 1) {
                    if (mInterstitialAd == null) {
                        loadad()
                    }
                    // If the load takes longer than 6 seconds, this show finds mInterstitialAd
                    // null and does nothing. onAdLoaded then shows the ad on arrival, or the
                    // 7-second fallback moves on.
                    handler.postDelayed({
                        if (mInterstitialAd != null) {
                            if (mInterstitialAd != null) {
                                mInterstitialAd!!.show(this@StartActivity)
                            }
                        }
                    }, 6000)
                } else if (RemoteData.FS1_SPLASH_SCREEN_FS_TYPE == 2) {
                    if (mInterstitialAd == null) {
                        loadAdxad()
                    }
                    handler.postDelayed({
                        if (mInterstitialAd != null) {
                            if (mInterstitialAd != null) {
                                mInterstitialAd!!.show(this@StartActivity)
                            }
                        }
                    }, 6000)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                if (mInterstitialAd == null) {
                    loadad()
                }
                handler.postDelayed({
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd!!.show(this@StartActivity)
                        }
                    }
                }, 6000)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                if (mInterstitialAd == null) {
                    loadAdxad()
                }
                handler.postDelayed({
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd!!.show(this@StartActivity)
                        }
                    }
                }, 6000)
            }
        } else {
            // Without an ad slot the activity still waits 400 ms before moving on.
            handler.postDelayed({
                continueActivity()
            }, 400)
        }
    }


    /**
     * Loads the interstitial with the unit id from resources. Both the load callback and the
     * full-screen callback lead to continueActivity, either after the ad is dismissed or after a
     * failure.
     */
    private fun loadad() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this,
            getString(R.string.HISTORY_CALCULATOR_SPLASH_FS),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    if (mInterstitialAd != null) {
                        mInterstitialAd!!.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    mInterstitialAd = null
                                    continueActivity()
                                }

                                override fun onAdShowedFullScreenContent() {}
                                override fun onAdDismissedFullScreenContent() {
                                    mInterstitialAd = null
                                    continueActivity()
                                }

                                override fun onAdImpression() {}
                                override fun onAdClicked() {}
                            }
                    }
                    // A loaded ad is shown at once, so the pending 6-second show and any queued
                    // continue are cancelled first.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null)
                    }
                    // isDestroyed and isPause keep the ad from showing on a closed or backgrounded
                    // screen. In that case it waits in mInterstitialAd for the next onResume to
                    // show it.
                    if (!isDestroyed && !isPause) {
                        if (mInterstitialAd != null) mInterstitialAd!!.show(this@StartActivity)
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // One fallback try: if ADX_TYPE is 1 and ADAX_FS_ID is non-empty, the same
                    // flow is retried with loadAdxad. Otherwise the activity moves on after 1000
                    // ms.
                    if (RemoteData.ADX_TYPE == 1 && RemoteData.ADAX_FS_ID.isNotEmpty()) {
                        loadAdxad()
                    } else {
                        mInterstitialAd = null
                        handler.postDelayed({ continueActivity() }, (1 * 1000).toLong())
                    }
                }
            })
    }

    /**
     * Works like loadad but uses RemoteData.ADAX_FS_ID as the unit id. A failed load here does not
     * retry and moves on after 1 second.
     */
    private fun loadAdxad() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this,
            RemoteData.ADAX_FS_ID,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    if (mInterstitialAd != null) {
                        mInterstitialAd!!.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    mInterstitialAd = null
                                    continueActivity()
                                }

                                override fun onAdShowedFullScreenContent() {}
                                override fun onAdDismissedFullScreenContent() {
                                    mInterstitialAd = null
                                    continueActivity()
                                }

                                override fun onAdImpression() {}
                                override fun onAdClicked() {}
                            }
                    }
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null)
                    }
                    if (!isDestroyed && !isPause) {
                        if (mInterstitialAd != null) mInterstitialAd!!.show(this@StartActivity)
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                    handler.postDelayed({
                        continueActivity()
                    }, (1 * 1000).toLong())
                }
            })
    }

    private fun showINhouseInter(mActivity: Activity, myAdsInter: MyAdsInter) {
        myAdsInter.setAdListener(object : AdCallback {
            override fun onAdLoaded() {
                if (myAdsInter.isLoaded) myAdsInter.showAd()
            }

            override fun onAdClosed() {
                continueActivity()
            }

            override fun onAdFailed() {
                continueActivity()
            }

            override fun onAdClicked(url: String) {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    mActivity.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                }
            }
        })
        myAdsInter.loadAd()
    }

    /**
     * Clearing both handlers stops any show or navigation while the activity is not in front.
     * onResume rebuilds the sequence from the start.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
        }
        if (resumeHandler != null) {
            resumeHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the billing connection opened in onCreate.
        billingClient.endConnection()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
    }


    /**
     * Only products[0] of each purchase is compared with the product ids. Purchases in any state
     * other than PURCHASED, such as pending ones, are skipped and leave the flags unchanged.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            Log.e("TAG", "getPurchasesData: " + purchase.products[0])
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                continue
            }
            // The 6-month and 1-year subscription ids both set IS_PURCHESH_OR_NOT.
            // PRODUCT_ID_LIFETIME sets IS_FULL_PURCHESH_OR_NOT. Product ids matching none of the
            // three are ignored.
            if (purchase.products[0] == resources.getString(R.string.PRODUCT_ID_6_MONTHS) ||
                purchase.products[0] == resources.getString(R.string.PRODUCT_ID_1_YEAR)
            ) {
                // A purchase that is not yet acknowledged gets its flag only after the
                // acknowledgment listener reports OK. One already acknowledged sets the flag at
                // once.
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams, ackPurchaseforsubs
                    )
                } else {
                    prefs.putBoolean(SharedPref.IS_PURCHESH_OR_NOT, true)
                    OSNotificationHelper.sendTag("user_type", "Paid")
                }
            } else if (purchase.products[0] == resources.getString(R.string.PRODUCT_ID_LIFETIME)) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams, ackPurchaseforinApp
                    )
                } else {
                    prefs.putBoolean(SharedPref.IS_FULL_PURCHESH_OR_NOT, true)
                    OSNotificationHelper.sendTag("user_type", "Paid")
                }
            }
        }
    }

    /**
     * Runs when a subscription acknowledgment finishes. Only an OK response saves the paid flag
     * and sends the Paid tag. Any other response leaves the flag as it was, and the purchase comes
     * back unacknowledged on the next launch.
     */
    var ackPurchaseforsubs =
        AcknowledgePurchaseResponseListener { billingResult: BillingResult ->
            if (billingResult.responseCode
                == BillingClient.BillingResponseCode.OK
            ) {
                prefs.putBoolean(SharedPref.IS_PURCHESH_OR_NOT, true)
                OSNotificationHelper.sendTag("user_type", "Paid")
            }
        }

    /**
     * Works like the subscription listener but writes IS_FULL_PURCHESH_OR_NOT for the lifetime
     * product.
     */
    var ackPurchaseforinApp =
        AcknowledgePurchaseResponseListener { billingResult: BillingResult ->
            if (billingResult.responseCode
                == BillingClient.BillingResponseCode.OK
            ) {
                prefs.putBoolean(SharedPref.IS_FULL_PURCHESH_OR_NOT, true)
                OSNotificationHelper.sendTag("user_type", "Paid")
            }
        }
}
