/*
 * Runs the app's start sequence through AppHost and checks where it ends. A first run shows the
 * intro with five pages, then either the subscription offer or the home screen, depending on
 * whether a purchase is owned or the device is offline. A later run goes straight home. The
 * "Slider" preference, true by default, marks a first run and must be false once the intro is
 * left. Each test begins with BillingClient.OWNED emptied, so a purchase counts only if the test
 * adds one.
 */
package com.mirovik.calculatorplus

import android.content.Context
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.mirovik.calculatorplus.Activities.HomeActivity
import com.mirovik.calculatorplus.Activities.IntroductionActivity
import com.mirovik.calculatorplus.Activities.SubscriptionActivity
import com.mirovik.calculatorplus.Helpers.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start chain as the host runs it: splash, intro on a first run, home on a later one. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads the flag with true as the default, so a missing key counts as a first run.
     */
    private fun slider() = PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Slider", true)

    @Before
    fun freeUser() = BillingClient.OWNED.clear()

    @Test
    fun firstRunShowsTheIntroThenTheOfferAndALaterRunGoesHome() {
        val host = AppHost()
        val intro = host.launch()
        assertTrue(intro is IntroductionActivity)
        assertFalse(Helper.isPurchaseOrNot(app))
        assertEquals(5, intro.findViewById<ViewPager>(R.id.idViewPager).adapter!!.count)
        assertTrue(slider())
        AppHost.leaveIntro(intro)
        assertFalse(slider())
        assertTrue(host.settle() is SubscriptionActivity)
        // After close, a new host makes a later run: Slider is now false, so launch must land on
        // HomeActivity.
        host.close()
        assertTrue(AppHost().launch() is HomeActivity)
    }

    @Test
    fun anOwnedPurchaseIsRestoredAndSkipsTheOffer() {
        // A year-subscription purchase is placed in OWNED before launch; after launch it must be
        // acknowledged and Helper must report a purchase.
        val purchase = Purchase(BillingClient.ProductType.SUBS, app.getString(R.string.PRODUCT_ID_1_YEAR), "t1", Purchase.PurchaseState.PURCHASED, false)
        BillingClient.OWNED.add(purchase)
        val host = AppHost()
        val intro = host.launch()
        assertTrue(Helper.isPurchaseOrNot(app))
        assertTrue(purchase.isAcknowledged)
        AppHost.leaveIntro(intro)
        assertTrue(host.settle() is HomeActivity)
    }

    @Test
    fun offlineTheIntroLeadsHome() {
        // With no active network, leaving the intro must go home instead of to the offer.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val host = AppHost()
        AppHost.leaveIntro(host.launch())
        assertTrue(host.settle() is HomeActivity)
    }
}
