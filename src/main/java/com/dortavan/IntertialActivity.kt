/*
 * Shows a full-screen promotional card for the ad data in MyAdsInter.myAds and reports what
 * happens to it through the listener that MyAdsInter exposes. onCreate binds the views, records
 * this instance and the showing flag in the companion, and loads the icon with Glide. If no ad
 * data exists, it ends at once through failedtoLoadAd. After layout, setCardAnimation slides and
 * pulses the card, then fills in and fades in the text, stats, buttons and play icon one after
 * another. Closing by button or back press goes through closeAd, and the companion lets other code
 * query or end the ad.
 */
package com.dortavan

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide

class IntertialActivity : AppCompatActivity() {

    /**
     * Companion state is shared across instances, so it reflects the most recently created screen.
     * isAdShowing is true from onCreate until closeAd, failedtoLoadAd or destroyAd resets it.
     */
    companion object {
        lateinit var activity: Activity
        var isAdShowing = false

        fun isShowed(): Boolean {
            return isAdShowing
        }

        /**
         * Lets code outside the screen end the ad; it clears the flag but, unlike closeAd, sends
         * no listener callback.
         */
        fun destroyAd() {
            isAdShowing = false
            if (activity != null) {
                activity.finish()
            }
        }
    }

    private lateinit var imageViewAppIcon: ImageView
    /**
     * Created in onCreate and used only to reach the listener; the !! calls in the handlers rely
     * on onCreate having set it.
     */
    private var myAdsInter: MyAdsInter? = null
    private lateinit var textViewClose: TextView
    private lateinit var textViewInstall: TextView
    private lateinit var textViewAppName: TextView
    private lateinit var textViewRating: TextView
    private lateinit var textViewDownloads: TextView
    private lateinit var textViewDescription: TextView
    lateinit var relRatingLayout: RelativeLayout
    lateinit var relDownloadLayout: RelativeLayout
    private lateinit var imageviewPlay: ImageView
    lateinit var cardImage: CardView
    lateinit var linearLayout: LinearLayout
    lateinit var linearButtons: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intertial)

        // Must come before failedtoLoadAd below, which dereferences myAdsInter with !!.
        myAdsInter = MyAdsInter(this)
        activity = this
        isAdShowing = true

        imageViewAppIcon = findViewById(R.id.appIcon)
        textViewAppName = findViewById(R.id.adText)
        textViewClose = findViewById(R.id.tvClose)
        textViewClose = findViewById(R.id.tvClose)
        textViewInstall = findViewById(R.id.tvInstallApp)
        textViewRating = findViewById(R.id.tvRate)
        textViewDownloads = findViewById(R.id.tvDown)
        textViewDescription = findViewById(R.id.adTextDesc)
        relRatingLayout = findViewById(R.id.relRating)
        relDownloadLayout = findViewById(R.id.relDownloads)
        cardImage = findViewById(R.id.cardImage)
        linearLayout = findViewById(R.id.linData)
        linearButtons = findViewById(R.id.linButtons)
        imageviewPlay = findViewById(R.id.ivPlay)

        // finish() does not stop onCreate, so the rest of the setup still runs; the later myAds
        // checks keep it from touching missing data.
        if (MyAdsInter.myAds == null) {
            failedtoLoadAd()
        }

        // Start the entry animation once the card has been laid out and its height is known
        cardImage.post {
            // Checks the ad again because this posted block runs later, after failedtoLoadAd may
            // already have finished the screen.
            if (MyAdsInter.myAds != null) {
                setCardAnimation()
            }
        }


        // Falls back to the bundled grey icon when there is no ad or no icon string.
        if (MyAdsInter.myAds != null && MyAdsInter.myAds!!.getAppIconStr() != null) {
            if (!this.isFinishing && !isDestroyed) {
                Glide.with(this).load(MyAdsInter.myAds!!.getAppIconStr())
                    .into(imageViewAppIcon)
            }
        } else {
            imageViewAppIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_android_grey600_48dp))
        }

        textViewClose.setOnClickListener {
            closeAd()
        }

        textViewInstall.setOnClickListener {
            // Tapping install only reports the ad's URL to the listener; the screen stays open.
            if (myAdsInter!!.getAdListener() != null) {
                myAdsInter!!.getAdListener()?.onAdClicked(MyAdsInter.myAds!!.getUrl())
            }
        }

    }

    private fun setCardAnimation() {
        // The card starts one card height below its final place; for example, a 600 px card starts
        // at translationY 600 and slides to 0. This needs the laid-out height, which is why the
        // call goes through post.
        cardImage.translationY = cardImage.height.toFloat()
        val slideAnimator =
            ObjectAnimator.ofFloat(cardImage, "translationY", cardImage.height.toFloat(), 0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(cardImage, "scaleX", 1f, 1.2f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(cardImage, "scaleY", 1f, 1.2f, 1f)
        // The slide runs first, then scaleX and scaleY together grow to 1.2 and return to 1. The
        // 800 ms duration and decelerate curve apply to each child, so the bounce takes about 1600
        // ms.
        val bounceSet = AnimatorSet().also {
            it.play(slideAnimator).before(scaleXAnimator)
            it.playTogether(scaleXAnimator, scaleYAnimator)
            it.duration = 800
            it.interpolator = DecelerateInterpolator()
        }
        // Content is filled in only after the bounce ends, so the text and stats appear once the
        // card has settled.
        bounceSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                val shakeAnimationDown =
                    ObjectAnimator.ofFloat(cardImage, "translationY", 0f, -20f)
                val shakeAnimationUp = ObjectAnimator.ofFloat(cardImage, "translationY", -20f, 0f)
                shakeAnimationDown.duration = 500
                shakeAnimationUp.duration = 500

                // A 20 px lift and return, 500 ms each, running alongside the fades below.
                val shakeAnimationSet = AnimatorSet()
                shakeAnimationSet.playSequentially(shakeAnimationDown, shakeAnimationUp)
                shakeAnimationSet.start()

                textViewAppName.alpha = 0f
                textViewAppName.visibility = View.VISIBLE
                textViewAppName.text = MyAdsInter.myAds!!.getAppName()
                val fadeAnimatorAppName = ObjectAnimator.ofFloat(textViewAppName, "alpha", 0f, 1f)
                fadeAnimatorAppName.duration = 100
                fadeAnimatorAppName.interpolator = AccelerateInterpolator()

                textViewDescription.alpha = 0f
                textViewDescription.visibility = View.VISIBLE
                textViewDescription.text = MyAdsInter.myAds!!.getAppDescription()
                val fadeAnimatorAppDesc =
                    ObjectAnimator.ofFloat(textViewDescription, "alpha", 0f, 1f)
                fadeAnimatorAppDesc.duration = 100
                fadeAnimatorAppDesc.interpolator = AccelerateInterpolator()

                linearLayout.alpha = 0f
                linearLayout.visibility = View.VISIBLE
                val rating = MyAdsInter.myAds!!.getRate()
                // An empty or null rating hides its row; otherwise a trailing space is appended,
                // so "4.5" shows as "4.5 ".
                if (rating == "" || rating == null) {
                    relRatingLayout.visibility = View.GONE
                } else {
                    relRatingLayout.visibility = View.VISIBLE
                    textViewRating.text = "$rating "
                }
                val download = MyAdsInter.myAds!!.getDownload()
                // Downloads follow the same hide-when-empty rule but are shown without padding.
                if (download == "" || download == null) {
                    relDownloadLayout.visibility = View.GONE
                } else {
                    relDownloadLayout.visibility = View.VISIBLE
                    textViewDownloads.text = download
                }
                val fadeAnimatorAppLayout = ObjectAnimator.ofFloat(linearLayout, "alpha", 0f, 1f)
                fadeAnimatorAppLayout.duration = 100
                fadeAnimatorAppLayout.interpolator = AccelerateInterpolator()

                linearButtons.alpha = 0f
                linearButtons.visibility = View.VISIBLE
                val fadeAnimatorAppButtons =
                    ObjectAnimator.ofFloat(linearButtons, "alpha", 0f, 1f)
                fadeAnimatorAppButtons.duration = 100
                fadeAnimatorAppButtons.interpolator = AccelerateInterpolator()

                imageviewPlay.alpha = 0f
                imageviewPlay.visibility = View.VISIBLE
                val fadeAnimatorPlay = ObjectAnimator.ofFloat(imageviewPlay, "alpha", 0f, 1f)
                fadeAnimatorPlay.duration = 100
                fadeAnimatorPlay.interpolator = AccelerateInterpolator()

                // Five 100 ms fades in sequence reveal the name, description, stats, buttons and
                // play icon over about 500 ms. Each view was first set to alpha 0 and VISIBLE so
                // that it does not flash before its turn.
                val dataFadeAnimationSet = AnimatorSet()
                dataFadeAnimationSet.playSequentially(
                    fadeAnimatorAppName,
                    fadeAnimatorAppDesc,
                    fadeAnimatorAppLayout,
                    fadeAnimatorAppButtons,
                    fadeAnimatorPlay
                )
                dataFadeAnimationSet.start()

            }
        })
        bounceSet.start()

    }

    /**
     * finish() only schedules teardown, so the flag reset and the onAdClosed callback still run in
     * this call.
     */
    private fun closeAd() {
        finish()
        isAdShowing = false
        if (myAdsInter!!.getAdListener() != null) {
            myAdsInter!!.getAdListener()?.onAdClosed()
        }
    }

    /**
     * Mirrors closeAd but reports onAdFailed. It relies on myAdsInter already being assigned.
     */
    private fun failedtoLoadAd() {
        finish()
        isAdShowing = false
        if (myAdsInter!!.getAdListener() != null) {
            myAdsInter!!.getAdListener()?.onAdFailed()
        }
    }


    /**
     * Routes the back button through closeAd so the listener hears a close, rather than the screen
     * simply finishing.
     */
    override fun onBackPressed() {
        closeAd()
    }

}
