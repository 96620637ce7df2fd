/*
 * Application startup that initializes Firebase, the muted Mobile Ads SDK, analytics and
 * remote-config ad data, in that order. It then schedules an app-open ad and sets up OneSignal
 * notifications.
 */
package com.mirovik.calculatorplus

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Activities.StartActivity
import com.mirovik.calculatorplus.Helpers.AppOpenManager
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.susamp.os_notifications.OSNotificationHelper

class CoreApplication : Application() {
    private lateinit var analytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()
        // Created before Firebase and the ads SDK are initialized, and kept only as a local.
        val appOpenManager = AppOpenManager(this)


        FirebaseApp.initializeApp(this)

        MobileAds.initialize(
            this
        ) { }
        MobileAds.setAppMuted(true)


        analytics = FirebaseAnalytics.getInstance(this)

        //FireBaseRemoteConfigAdData
        RemoteData.FireBaseRemoteConfigAdData(this)
        // Handler() binds to the main looper because Application.onCreate runs on the main thread.
        // The check runs 1000 ms after the remote-config call above.
        Handler().postDelayed({
            // The app's own app-open ad is an ad like the others: premium or remote config (AO1) turn it off
            if (RemoteData.checkLoadAds(this, RemoteData.AO1_COMMON_APP_OPEN)) com.dortavan.AppOpenManager(
                this, RemoteData.mOtherAppGetSet,
                resources.getDrawable(R.drawable.app_icon),
                resources.getString(R.string.app_name)
            )
        }, 1000)
        // Any exception from OneSignal setup or parsing is printed, so it cannot abort app
        // startup.
        try {
            val redirectHandler = OSNotificationHelper.initOneSignal(
                this,
                getString(R.string.onesignal_app_id)
            )
            // Receives a StartActivity constructed directly here, not one launched by the system.
            redirectHandler.parseNotificationJson(StartActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
