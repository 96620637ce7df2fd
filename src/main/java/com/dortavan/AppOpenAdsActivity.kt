/*
 * Shows a full-screen promotion for one ad picked at random from AppOpenManager.myAdss. The
 * banner, icon, name and rating views are filled from that ad, and the host app's icon and name
 * come from AppOpenManager. Every ad view opens the ad's URL through an ACTION_VIEW intent. The
 * continue control resets AppOpenManager.isShowingAd and finishes the activity. Back presses are
 * ignored, so that control is how the screen closes itself.
 */
package com.dortavan

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.dortavan.databinding.ActivityAppOpenAdsBinding
import java.util.Random

class AppOpenAdsActivity : AppCompatActivity() {

    lateinit var binding: ActivityAppOpenAdsBinding
    /**
     * Stays null when the shared list is null or empty; every view-filling step and the click
     * handler check it before use.
     */
    private var myAds: MyAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppOpenAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val myAdsArrayList: ArrayList<MyAd>? = AppOpenManager.myAdss

        if (myAdsArrayList != null && myAdsArrayList.size > 0) {
            // nextInt(size) returns 0 to size-1, so with three ads the chosen index is 0, 1 or 2.
            val pos = Random().nextInt(myAdsArrayList.size)
            myAds = myAdsArrayList[pos]
        }

        if (myAds != null) {
            if (myAds!!.getBigBannerStr() == null) {
                binding.adBannerImage.setImageDrawable(resources.getDrawable(R.drawable.ic_android_grey600_48dp))
            } else {
                // Glide loads are skipped once the activity is finishing or destroyed, since Glide
                // refuses to start a load for a destroyed activity.
                if (!isFinishing && !isDestroyed)
                    Glide.with(this@AppOpenAdsActivity).load(myAds!!.getBigBannerStr()).into(binding.adBannerImage)
            }

            if (myAds!!.getAppIconStr() == null) {
                binding.appLogo.setImageDrawable(resources.getDrawable(R.drawable.ic_android_grey600_48dp))
            } else {
                if (!isFinishing && !isDestroyed)
                    Glide.with(this@AppOpenAdsActivity).load(myAds!!.getAppIconStr()).into(binding.appLogo)
            }

            if (!isFinishing && !isDestroyed)
                Glide.with(this@AppOpenAdsActivity).load(AppOpenManager.mainAppicon).into(binding.ivIcon)

            binding.txtAppName.setText(AppOpenManager.mainAppname)

            binding.appName.setText(myAds!!.getAppName())

            binding.tvRate.setText("${myAds!!.getRate()} ")
        }

        binding.installButton.setOnClickListener { startplaystoreapp() }
        binding.adBannerImage.setOnClickListener { startplaystoreapp() }
        binding.appLogo.setOnClickListener { startplaystoreapp() }
        binding.appName.setOnClickListener { startplaystoreapp() }
        binding.linRate.setOnClickListener { startplaystoreapp() }
        binding.ivPlay.setOnClickListener { startplaystoreapp() }
        binding.relContinue.setOnClickListener(View.OnClickListener {
            AppOpenManager.isShowingAd = false
            finish()
        })
    }

    fun startplaystoreapp() {
        if (myAds != null) {
            // A failure while parsing the URL or starting the intent, such as no installed app
            // handling it, is caught and ignored, so the screen simply stays open.
            try {
                val url = Uri.parse(myAds!!.getUrl())
                val goToMarket = Intent(Intent.ACTION_VIEW, url)
                startActivity(goToMarket)
            } catch (e: Exception) {
            }
        }
    }

    override fun onBackPressed() {
        //disable hardware back button
    }
}
