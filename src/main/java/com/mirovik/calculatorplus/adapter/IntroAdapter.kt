/*
 * Supplies intro pages to a ViewPager, inflating slider_item for each position and adding it to
 * the container. Pages 0 and 1 show the static slideImage from sliderlist, while pages 2 to 4 hide
 * the image and loop a bundled Lottie animation. The inflated root itself is the key returned to
 * the pager, compared in isViewFromObject and removed in destroyItem. isTablet separately
 * estimates the screen diagonal in inches.
 */
package com.mirovik.calculatorplus.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.airbnb.lottie.LottieAnimationView
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.model.SliderData
import kotlin.math.sqrt

class IntroAdapter(
    val context: Context,
    val sliderlist: ArrayList<SliderData>
) : PagerAdapter() {
    override fun getCount(): Int {
        return sliderlist.size

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Both this cast and the one in destroyItem require the root of slider_item to be a
        // RelativeLayout.
        return view == `object` as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.slider_item, container, false)

        val ivImg = view.findViewById<ImageView>(R.id.iv_image)
        val lottieAnim = view.findViewById<LottieAnimationView>(R.id.lottieAnim)
        // Only pages 0 and 1 read sliderlist; later pages take their content from fixed raw
        // resources regardless of list entries.
        when (position) {
            0 -> {
                ivImg.visibility = View.VISIBLE
                lottieAnim.visibility = View.GONE
                ivImg.setImageResource(sliderlist[position].slideImage)
            }
            1 -> {
                ivImg.visibility = View.VISIBLE
                lottieAnim.visibility = View.GONE
                ivImg.setImageResource(sliderlist[position].slideImage)
            }
            2 -> {
                ivImg.visibility = View.GONE
                lottieAnim.visibility = View.VISIBLE
                lottieAnim.setAnimation(R.raw.slider_3);
                lottieAnim.loop(true);
                lottieAnim.playAnimation();

            }
            3 -> {
                ivImg.visibility = View.GONE
                lottieAnim.visibility = View.VISIBLE
                lottieAnim.setAnimation(R.raw.slider_4);
                lottieAnim.loop(true);
                lottieAnim.playAnimation();
            }
            4 -> {
                ivImg.visibility = View.GONE
                lottieAnim.visibility = View.VISIBLE
                lottieAnim.setAnimation(R.raw.slider_5);
                lottieAnim.loop(true);
                lottieAnim.playAnimation();
            }
            else -> {
                ivImg.visibility = View.GONE
                lottieAnim.visibility = View.VISIBLE
            }
        }

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }

    /**
     * Converts pixels to inches per axis using the x and y densities and applies Pythagoras; e.g.
     * 1080x2400 at 400 dpi gives 2.7 by 6.0 inches, a diagonal of about 6.58, which returns true.
     */
    fun isTablet(context: Context): Boolean {
        val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        val yInches = displayMetrics.heightPixels / displayMetrics.ydpi
        val xInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val diagonal =
            sqrt((xInches * xInches + yInches * yInches).toDouble()).toFloat()
        return diagonal >= 6.5
    }
}
