/*
 * Ties process foreground events to showing one app-open ad and keeps a replacement loaded.
 * ON_START of the process calls showAdIfAvailable, while the activity callbacks only track which
 * activity is in front to host the ad. appOpenAd holds at most one ready ad, isLoading blocks
 * overlapping loads and isShowingAd blocks a second show. Closing an ad, or failing to show it,
 * starts the next load.
 */
package com.mirovik.calculatorplus.Helpers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Activities.StartActivity
import com.mirovik.calculatorplus.R

/**
 * Google app-open ad (placement AO1). Each time the app comes to the foreground a loaded ad is
 * shown over the screen in front, except over the splash screen, which has its own full-screen
 * ad; with none loaded yet, one is loaded for the next time. Network type as for the other
 * placements: 1 Google unit, 2 Adx unit from remote config, 9 the placement's own type.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks,
    LifecycleEventObserver {
    /**
     * Cleared just before show, so each loaded ad is shown at most once.
     */
    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null
    private var isLoading = false
    private var isShowingAd = false

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * A process ON_START means the app came back to the foreground, not merely that one activity
     * started.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) showAdIfAvailable()
    }

    private fun showAdIfAvailable() {
        if (!RemoteData.checkLoadAds(application, RemoteData.AO1_COMMON_APP_OPEN)) return
        val ad = appOpenAd
        // With no ad yet, this return only starts a load, and the ad appears at a later ON_START.
        if (ad == null) {
            loadAd()
            return
        }
        val activity = currentActivity
        // In these cases the ad stays in appOpenAd for a later return, unlike the clearing just
        // below.
        if (isShowingAd || activity == null || activity is StartActivity) return
        appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isShowingAd = false
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                isShowingAd = false
                loadAd()
            }
        })
        // Set before show, so an ON_START arriving meanwhile does not show the ad a second time.
        isShowingAd = true
        ad.show(activity)
    }

    private fun loadAd() {
        val networkType = if (RemoteData.ADS_NETWORK_TYPE == 9) RemoteData.AO1_COMMON_APP_OPEN_TYPE
        else RemoteData.ADS_NETWORK_TYPE
        // Example: ADS_NETWORK_TYPE 9, AO1 type 2, ADX_TYPE 1 and a non-empty ID load the Adx
        // unit; a type of 3 returns without any request.
        val adUnitId = when {
            networkType == 1 -> application.getString(R.string.APP_OPEN)
            networkType == 2 && RemoteData.ADX_TYPE == 1 && RemoteData.ADAX_APPOPEN_ID.isNotEmpty() ->
                RemoteData.ADAX_APPOPEN_ID
            else -> return
        }
        // Checked after the unit is chosen, so a placement with no usable unit never sets the
        // flag; a second ON_START during a load adds no request.
        if (isLoading) return
        isLoading = true
        AppOpenAd.load(application, adUnitId, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    isLoading = false
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoading = false
                }
            })
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    /**
     * Identity check: destroying an older activity after a newer one started leaves the newer one
     * stored.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
