/*
 * Screen that asks the launcher to pin the calculator widget and shows a banner ad chosen by
 * remote config. The back button also counts toward a full-screen ad. onCreate binds the layout,
 * wires both buttons and picks a banner from RemoteData.ADS_NETWORK_TYPE and this screen's banner
 * type. onResume reapplies the theme to the add button. A back press increments the shared
 * AdsHelper.COUNT. Only when it equals RemoteData.ADS_COUNTER is the count reset and a full-screen
 * ad loaded, then shown after a 7000 ms delay; otherwise the activity simply finishes.
 */
package com.mirovik.calculatorplus.Activities

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.CPD
import com.mirovik.calculatorplus.Helpers.setTextBackgroundTheme
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Widget.CalculatorWidget
import com.mirovik.calculatorplus.databinding.ActivityAddWidgetBinding

class Add_WidgetActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, which runs before onResume, so setThemeSettingActivity can use it.
     */
    lateinit var binding: ActivityAddWidgetBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.buttonAddWidget.setOnClickListener {
            addAppWidget()
        }

        // Routes the on-screen back button through the overridden onBackPressed, so tapping it
        // also advances the ad counter.
        binding.btnBackHistory.setOnClickListener { onBackPressed() }


        if (RemoteData.checkLoadAds(this, RemoteData.BN18_ADD_WIDGET_SCREEN_BANNER)) {
            // With network type 9 the per-screen banner type decides: 1 gives DetailedBanner, 2
            // gives adxBanner, and any other value leaves the container empty. Types 1 and 2 map
            // straight to those same banners.
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.BN18_ADD_WIDGET_SCREEN_BANNER_TYPE == 1) {
                    AdsHelper.DetailedBanner(binding.adViewContainer, this)
                } else if (RemoteData.BN18_ADD_WIDGET_SCREEN_BANNER_TYPE == 2) {
                    AdsHelper.adxBanner(binding.adViewContainer, this)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.DetailedBanner(
                    binding.adViewContainer, this
                )
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(binding.adViewContainer, this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not once in onCreate, so the button styling is
        // reapplied each time.
        setThemeSettingActivity()
    }

    private fun setThemeSettingActivity() {
        val themeSetting = binding.buttonAddWidget
        themeSetting.setTextBackgroundTheme()
    }

    private fun addAppWidget() {
        // getSystemService(Class) can return null, and the !! below would then throw.
        val appWidgetManager = getSystemService(AppWidgetManager::class.java)
        val myWidget = ComponentName(this, CalculatorWidget::class.java)
        // The pin is requested only if the launcher supports it; otherwise nothing happens and the
        // screen stays open.
        if (appWidgetManager!!.isRequestPinAppWidgetSupported) {
            // The broadcast PendingIntent targets CalculatorWidget with request code 0 and
            // FLAG_IMMUTABLE. The activity finishes right after sending the request, without
            // waiting for the user's answer.
            appWidgetManager.requestPinAppWidget(myWidget, null, PendingIntent.getBroadcast(this, 0, Intent(this, CalculatorWidget::class.java), PendingIntent.FLAG_IMMUTABLE));
            finish()
        }
    }

    override fun onBackPressed() {
        if (RemoteData.checkLoadAds(this, RemoteData.FS9_ADD_WIDGET_SCREEN_FS)) {
            // For example, with ADS_COUNTER 3, the first two counted back presses just finish. The
            // third resets COUNT to 0 and starts an ad.
            AdsHelper.COUNT++
            if (AdsHelper.COUNT == RemoteData.ADS_COUNTER) {
                AdsHelper.COUNT = 0

                if (RemoteData.ADS_NETWORK_TYPE == 9) {
                    if (RemoteData.FS9_ADD_WIDGET_SCREEN_FS_TYPE == 1) {
                        // Shows a loading dialog, starts loading, and calls ShowAd after 7000 ms.
                        // This branch does not call finish itself.
                        CPD.ShowDialogCustom(this, getString(R.string.loading_ads))
                        AdsHelper.LoadFullScreenAds(this)
                        AdsHelper.handler.postDelayed({
                                                          AdsHelper.ShowAd(this)
                                                      }, 7000)
                    } else if (RemoteData.FS9_ADD_WIDGET_SCREEN_FS_TYPE == 2) {
                        callFSAdxAd()
                    } else {
                        finish()
                    }
                } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                    CPD.ShowDialogCustom(this, getString(R.string.loading_ads))
                    AdsHelper.LoadFullScreenAds(this)
                    AdsHelper.handler.postDelayed({
                                                      AdsHelper.ShowAd(this)
                                                  }, 7000)
                } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                    callFSAdxAd()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    fun callFSAdxAd() {
        // An Adx full-screen ad needs ADX_TYPE 1 and a non-empty ADAX_FS_ID; otherwise the back
        // press just finishes the activity.
        if (RemoteData.ADX_TYPE == 1 && RemoteData.ADAX_FS_ID.isNotEmpty()) {
            CPD.ShowDialogCustom(this, getString(R.string.loading_ads))
            AdsHelper.LoadFullScreenAdxAds(this)
            AdsHelper.handler.postDelayed({
                                              AdsHelper.ShowAd(this)
                                          }, 7000)
        } else {
            finish()
        }
    }

}
