/*
 * Runs a five-slide onboarding screen in a ViewPager, with a row of five indicator views, two
 * "next" controls and a native ad card. onCreate builds the slide list, attaches IntroAdapter and
 * registers viewListener, whose onPageSelected sets the title, which next control shows, the ad
 * card's visibility and every indicator background for the chosen page. Tapping tvNext past the
 * last slide calls continueActivity, which opens SubscriptionActivity or HomeActivity based on
 * purchase state, connectivity and a "Premium" preference, then stores "Slider" as false.
 * loadNative and callNativeAdxAds choose an ad path from RemoteData flags and show or hide
 * cardViewHomeAds and adProgressBar. Every callback reads binding, so onCreate must set it before
 * anything else runs.
 */
package com.mirovik.calculatorplus.Activities

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.adapter.IntroAdapter
import com.mirovik.calculatorplus.databinding.ActivityIntroductionBinding
import com.mirovik.calculatorplus.model.SliderData
import com.mirovik.calculatorplus.sharedprefrense.SharedPref

class IntroductionActivity : AppCompatActivity() {
    /**
     * Created on first access only, through SharedPref.newInstance with this activity as context.
     */
    val prefs: SharedPref by lazy { SharedPref.newInstance(this) }

    /**
     * Assigned first thing in onCreate; the listener, the click handlers and both ad methods read
     * it, and a lateinit read before assignment throws.
     */
    lateinit var binding: ActivityIntroductionBinding
    lateinit var sliderAdapter: IntroAdapter
    /**
     * Filled in onCreate and handed to IntroAdapter, which supplies the pages the ViewPager shows.
     */
    lateinit var sliderList: ArrayList<SliderData>


    /**
     * The order matters: the layout is inflated and set before loadNative touches the ad views,
     * and the adapter is attached before the listener and click handlers can move between pages.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroductionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Starts the ad request as the screen opens, so the card can fill while the first slide is
        // on screen.
        loadNative()
        // Five slides alternate between two image pairs: slides one, three and five use the first
        // pair, and slides two and four use the second. Each pair holds a phone image and a tablet
        // image.
        sliderList = ArrayList()
        sliderList.add(SliderData(slideImage =R.drawable.iv_silder1,slideImageTab =R.drawable.iv_slider_1_tab))
        sliderList.add(SliderData(slideImage =R.drawable.iv_slider_2,slideImageTab =R.drawable.iv_slider_2_tab))
        sliderList.add(SliderData(slideImage =R.drawable.iv_silder1,slideImageTab =R.drawable.iv_slider_1_tab))
        sliderList.add(SliderData(slideImage =R.drawable.iv_slider_2,slideImageTab =R.drawable.iv_slider_2_tab))
        sliderList.add(SliderData(slideImage =R.drawable.iv_silder1,slideImageTab =R.drawable.iv_slider_1_tab))
        sliderAdapter = IntroAdapter(this, sliderList)
        binding.idViewPager.adapter= sliderAdapter
        binding.idViewPager.addOnPageChangeListener(viewListener)
        // Moves forward one page only when the next index is still below the adapter count. On a
        // count of 5, index 3 gives i = 4 and the pager moves, while index 4 gives i = 5 and
        // nothing happens. onPageSelected shows this button only on pages 1 and 2.
        binding.btnNext.setOnClickListener {
            val i = binding.idViewPager.currentItem + 1
            if (binding.idViewPager.adapter?.let { i < it.count } == true) {
                binding.idViewPager.currentItem = i
            }
        }
        // tvNext is shown on pages 0, 3 and 4. On page 4, currentItem + 1 equals 5, the hard-coded
        // slide count, so this tap leaves the intro instead of paging.
        binding.tvNext.setOnClickListener {
            val i =   binding.idViewPager.currentItem+1
                // Past the last slide: leave the intro and remember it was shown
                if (i==5){
                    // continueActivity starts the next screen and calls finish, but the preference
                    // write below still runs in the same click. apply saves the value in the
                    // background.
                    continueActivity()
                    val sp = PreferenceManager.getDefaultSharedPreferences(this)
                    val editor = sp.edit()
                    editor.putBoolean("Slider", false)
                    editor.apply()
                }else{
                    // Uses the same bounds check as btnNext, so the pager never goes past the
                    // adapter count.
                    if (   binding.idViewPager.adapter?.let { i < it.count } == true) {
                        binding.idViewPager.currentItem = i
                    }
                }
        }
    }

    /**
     * Created when the activity object is built, but its callbacks only run after onCreate has set
     * binding and attached the listener. Each branch sets all five indicator backgrounds: the
     * chosen page gets bg_rounded_85 and the others get bg_rounded_intro. Because of this, the
     * result never depends on which page came before.
     */
    var viewListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            // Positions 0 to 3 are matched one by one, and else covers the last slide (position 4)
            // and any higher index.
            when (position) {
                0 -> {
                    binding.tvTitle.setText(getString(R.string.slider_one_title))
                    binding.btnNext.visibility=View.GONE
                    binding.tvNext.visibility=View.VISIBLE
                    binding.tvNext.setText(getString(R.string.next))
                    // Pages 0 and 4 only show or hide the card, depending on whether the device is
                    // online and the user has not purchased. The card keeps whatever content is
                    // already loaded, and page 3 is the only page that asks loadNative for a new
                    // ad.
                    if (AdsHelper.isInternetIsConnected(this@IntroductionActivity)&&!Helper.isPurchaseOrNot(this@IntroductionActivity)) {
                        binding.cardViewHomeAds.visibility=View.VISIBLE
                    } else {
                        binding.cardViewHomeAds.visibility=View.GONE
                    }
                    binding.idTVSlideOne.setBackgroundDrawable(null)
                  binding.idTVSlideOne.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_85
                        )
                    )
                    binding.idTVSlideTwo.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlideThree.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlidefour.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlidefive.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                }
                // Pages 1 and 2 swap tvNext for btnNext and always hide the ad card, whatever the
                // purchase or network state.
                1 -> {
                    binding.tvTitle.setText(getString(R.string.slider_two_title))
                    binding.btnNext.visibility=View.VISIBLE
                    binding.tvNext.visibility=View.GONE
                    binding.cardViewHomeAds.visibility=View.GONE
                    binding.tvNext.setText(getString(R.string.next))
                    binding.idTVSlideOne.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlideTwo.setBackgroundDrawable(null)
                    binding.idTVSlideTwo.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_85
                        )
                    )
                    binding.idTVSlideThree.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlidefour.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlidefive.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                }
                2 -> {
                    binding.tvTitle.setText(getString(R.string.slider_three_title))
                    binding.btnNext.visibility=View.VISIBLE
                    binding.tvNext.visibility=View.GONE
                    binding.cardViewHomeAds.visibility=View.GONE
                    binding.tvNext.setText(getString(R.string.next))
                    binding.idTVSlideOne.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlideTwo.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlideThree.setBackgroundDrawable(null)
                    binding.idTVSlideThree.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_85
                        )
                    )
                    binding.idTVSlidefour.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlidefive.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                }
                // Page 3 brings tvNext back, still with the "next" text, so a tap only moves to
                // page 4.
                3 -> {
                    binding.tvTitle.setText(getString(R.string.slider_four_title))
                    binding.btnNext.visibility=View.GONE
                    binding.tvNext.visibility=View.VISIBLE

                    // When online and not purchased, loadNative runs again. It decides the card's
                    // visibility itself from the RemoteData flags, so the card can still end up
                    // hidden.
                    if (AdsHelper.isInternetIsConnected(this@IntroductionActivity)&&!Helper.isPurchaseOrNot(this@IntroductionActivity)) {
                        loadNative()
                    } else {
                        binding.cardViewHomeAds.visibility=View.GONE
                    }
                    binding.tvNext.setText(getString(R.string.next))
                    binding.idTVSlideOne.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlideTwo.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlideThree.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlidefour.setBackgroundDrawable(null)
                    binding.idTVSlidefour.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_85
                        )
                    )
                    binding.idTVSlidefive.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                }
                else -> {
                    // Last slide: tvNext changes its text to the start string, and its click
                    // handler turns this tap into the exit path because currentItem + 1 equals 5.
                    binding.tvTitle.setText(getString(R.string.slider_five_title))
                    binding.btnNext.visibility=View.GONE
                    binding.tvNext.visibility=View.VISIBLE
                    binding.tvNext.setText(getString(R.string.start))
                    if (AdsHelper.isInternetIsConnected(this@IntroductionActivity)&&!Helper.isPurchaseOrNot(this@IntroductionActivity)) {
                        binding.cardViewHomeAds.visibility=View.VISIBLE
                    } else {
                        binding.cardViewHomeAds.visibility=View.GONE
                    }
                    binding.idTVSlideOne.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlideTwo.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlideThree.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlidefour.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_intro
                        )
                    )
                    binding.idTVSlidefive.setBackgroundDrawable(null)
                    binding.idTVSlidefive.setBackground(
                        ContextCompat.getDrawable(
                            this@IntroductionActivity,
                            R.drawable.bg_rounded_85
                        )
                    )
                }
            }
        }

        // These callbacks are empty because the interface requires them; scroll progress has no
        // effect on the screen.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
    /**
     * Only one of the four branches opens SubscriptionActivity: the user has not purchased, the
     * device is online and "Premium" is true. "Premium" reads as true when the key is missing.
     * Every branch calls finish, so pressing back from the next screen does not return to the
     * intro.
     */
    private fun continueActivity() {
        if (!Helper.isPurchaseOrNot(this)) {
            if (AdsHelper.isInternetIsConnected(this)) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                if (sharedPreferences.getBoolean("Premium", true)) {
                    val intent = Intent(this@IntroductionActivity, SubscriptionActivity::class.java)
                    val sh = SharedPref.newInstance(this@IntroductionActivity)
                    // Writes "activity" as "FromStartActivity" into SharedPref just before
                    // SubscriptionActivity starts.
                    sh.putString("activity", "FromStartActivity")
                    startActivity(intent)
                    finish()
                } else {
                        startActivity(Intent(this@IntroductionActivity, HomeActivity::class.java))
                    finish()
                }
            } else {
                startActivity(Intent(this@IntroductionActivity, HomeActivity::class.java))
                finish()
            }
        } else {
                startActivity(Intent(this@IntroductionActivity, HomeActivity::class.java))
            finish()
        }
    }

    /**
     * Loads nothing unless checkLoadAds allows the onboarding native slot; otherwise the card is
     * hidden. ADS_NETWORK_TYPE 9 defers to NT1_ONBOARDING_SCREEN_NATIVE_TYPE, where 1 means the
     * Google native call and 2 means callNativeAdxAds. Types 1 and 2 pick those same two paths
     * directly. Any other value leaves the card's visibility unchanged.
     */
    fun loadNative() {
        if (com.mirovik.Remote_Config.RemoteData.checkLoadAds(this, com.mirovik.Remote_Config.RemoteData.NT1_ONBOARDING_SCREEN_NATIVE)) {
            if (com.mirovik.Remote_Config.RemoteData.ADS_NETWORK_TYPE == 9) {
                if (com.mirovik.Remote_Config.RemoteData.NT1_ONBOARDING_SCREEN_NATIVE_TYPE == 1) {
                    binding.cardViewHomeAds.visibility=View.VISIBLE
                    // The card is made visible before the load call. bigNative_GoolgeAd receives
                    // the progress bar and the card, plus the string resource
                    // HISTORY_CALCULATOR_NATIVE.
                    AdsHelper.bigNative_GoolgeAd(
                        this,
                        binding.adProgressBar,
                        binding.cardViewHomeAds,
                        getString(R.string.HISTORY_CALCULATOR_NATIVE)
                    )
                } else if (com.mirovik.Remote_Config.RemoteData.NT1_ONBOARDING_SCREEN_NATIVE_TYPE == 2) {
                    callNativeAdxAds()
                }
            } else if (com.mirovik.Remote_Config.RemoteData.ADS_NETWORK_TYPE == 1) {
                binding.cardViewHomeAds.visibility=View.VISIBLE
                AdsHelper.bigNative_GoolgeAd(
                    this,
                    binding.adProgressBar,
                    binding.cardViewHomeAds,
                    getString(R.string.HISTORY_CALCULATOR_NATIVE)
                )
            } else if (com.mirovik.Remote_Config.RemoteData.ADS_NETWORK_TYPE == 2) {
                callNativeAdxAds()
            }
        } else {
            binding.cardViewHomeAds.visibility=View.GONE
        }
    }

    /**
     * Shows the card and calls bigNativeAdxAd only when ADX_TYPE is 1 and ADAX_NATIVE_ID is not
     * empty. In every other case it hides both the progress bar and the card, so no loading
     * indicator is left spinning.
     */
    fun callNativeAdxAds() {
        if (RemoteData.ADX_TYPE == 1) {
            if (RemoteData.ADAX_NATIVE_ID.isEmpty()) {
                binding.adProgressBar.visibility=View.GONE
                binding.cardViewHomeAds.visibility=View.GONE
            } else {
                binding.cardViewHomeAds.visibility=View.VISIBLE
                AdsHelper.bigNativeAdxAd(
                    this@IntroductionActivity,
                    binding.adProgressBar,
                    binding.cardViewHomeAds
                )
            }
        } else {
            binding.adProgressBar.visibility=View.GONE
            binding.cardViewHomeAds.visibility=View.GONE
        }
    }
}
