/*
 * Shows a premium screen with three choices, a yearly plan, a six-month plan and a lifetime
 * one-time product, and sells them through the Google Play Billing library. onCreate builds the
 * views, marks the yearly plan as chosen and starts a billing connection. Once setup succeeds, two
 * product queries fill the price labels and store the product lists that the purchase step later
 * reads. A buy tap goes through purchase and initiatePurchase to launchBillingFlow, and the result
 * returns in onPurchasesUpdated, which routes purchases to the subscription or lifetime handler.
 * Those handlers and two acknowledgement listeners write the premium flags into SharedPref and
 * send a user_type tag, and a single dialog then restarts HomeActivity on a fresh task.
 */
package com.mirovik.calculatorplus.Activities

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.SingleClickListener
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.databinding.PremiumScreenBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.snackbar.Snackbar
import com.susamp.os_notifications.OSNotificationHelper
import java.text.DecimalFormat

/**
 * The activity is its own PurchasesUpdatedListener, so the client built in setUpBillingClient
 * reports each finished billing flow to onPurchasesUpdated below.
 */
class SubscriptionActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Assigned in onCreate before any view access; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var binding: PremiumScreenBinding
    /**
     * Formatted prices for the six-month and yearly plans, empty until the subscription query
     * fills them; the first character of duration1Y is also reused as the prefix of both per-month
     * prices.
     */
    var duration6M: String = ""
    var duration1Y: String = ""
    /**
     * The chosen plan: 0 for the yearly plan, 1 for the six-month plan, 2 for the lifetime
     * product. onCreate sets it to 0 to match the yearly row being styled as selected.
     */
    var purchasenumber = 0
    /**
     * Built lazily on first use, after the activity has a context, and shared by both purchase
     * handlers and both acknowledgement listeners.
     */
    val prefs: SharedPref by lazy { SharedPref.newInstance(this) }
    /**
     * Subscription details from the SUBS query; null until that query returns a non-empty list.
     * initiatePurchase searches it by product id.
     */
    var mProductlist: List<ProductDetails>? = null
    /**
     * Lifetime details from the INAPP query; null until that query returns a non-empty list, and
     * only its first element is ever sold.
     */
    var mInAppProductlist: List<ProductDetails>? = null

    /**
     * Created and connected in setUpBillingClient; purchase checks it for null and readiness
     * before any billing flow starts.
     */
    var billingClient: BillingClient? = null
    lateinit var purchase_button: TextView
    lateinit var txt_price_mnsix: TextView
    lateinit var txt_price_mnyear: TextView
    lateinit var subcription_twelve_button: RelativeLayout
    lateinit var subcription_six_button: RelativeLayout
    lateinit var img_close: ImageView
    /**
     * Prices as currency amounts, from priceAmountMicros divided by one million. They stay 0.0
     * until the subscription query fills them.
     */
    var sixmonthvalue = 0.0
    var oneyearvalue = 0.0
    /**
     * Currency codes of the yearly and six-month prices, copied from the pricing phase that set
     * each amount.
     */
    var oneyearunit: String? = null
    var sixmonthunit: String? = null
    /**
     * Per-month price strings for the six-month and yearly rows, built at the end of the
     * subscription query.
     */
    var monthly_halfyear: String? = null
    var monthly_year: String? = null
    /**
     * Guard for createRestartDialog: set to 1 while its dialog is shown and reset to 0 when OK is
     * pressed, so a repeated call does not stack a second dialog.
     */
    var isdialogopen = 0
    /**
     * Where the screen was opened from, read in onCreate; the back handler compares it to choose
     * between returning to HomeActivity and a plain finish.
     */
    lateinit var activity: String


    /**
     * Calls Helper.SetLanguage before inflating the layout, registers the back handler, starts
     * billing, then styles the yearly plan as the default choice and wires the four click
     * listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Helper.SetLanguage(this)
        binding = PremiumScreenBinding.inflate(getLayoutInflater())
        setContentView(binding.root)
        FEvents().clickMainCategoryEvent(this,"pro_screen")
        // Falls back to FromHomeActivity when nothing was stored; the non-null assertion throws if
        // the lookup still yields null.
        activity= SharedPref.newInstance(this).getString("activity","FromHomeActivity")!!
        // The close button below forwards to the same dispatcher, so a tap on it and the system
        // back gesture both run the callback registered here.
        backPressed()
        purchase_button = findViewById(R.id.purchase_button)
        txt_price_mnsix = findViewById(R.id.txt_price_mnsix)
        txt_price_mnyear = findViewById(R.id.txt_price_mnyear)
        subcription_twelve_button = findViewById(R.id.subcription_twelve_button)
        subcription_six_button = findViewById(R.id.subcription_six_button)
        img_close = findViewById(R.id.img_close)

        // The connection is asynchronous. Prices and product lists arrive only in the query
        // callbacks, so a buy tap on a ready client before they arrive ends in the catch block of
        // initiatePurchase with the unable_billing Snackbar.
        setUpBillingClient()
        img_close.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        purchasenumber = 0

        // While the yearly label still reads the literal Loading... text, the tag shows a dash
        // where the price would go. Otherwise the current yearly label text is placed between the
        // two tag strings.
        if (txt_price_mnyear.text.toString() == "Loading...") {
            binding.txtSubTag.setText(
                resources.getString(R.string.subscription_pricebefore) + " - " + resources.getString(
                    R.string.subscription_priceafter
                )
            )
        } else {
            binding.txtSubTag.setText(resources.getString(R.string.subscription_pricebefore) + " " + binding.txtPriceMnyear.getText() + " " + resources.getString(R.string.subscription_priceafter))
        }
        binding.purchaseButton.setText(resources.getString(R.string.subscribe_now))

        val sharedPref: SharedPref by lazy { SharedPref.newInstance(this) }

        // Default choice matches purchasenumber 0: the yearly row gets the selected background and
        // tick, and the other two rows get the plain background and empty mark.
        binding.subcriptionTwelveButton.background = ContextCompat.getDrawable(this, R.drawable.selected_bg_theme1)
        binding.img12Month.setImageResource(R.drawable.ic_select);
        binding.img6Month.setImageResource(R.drawable.ic_unselect);
        binding.imglifetimeMonth.setImageResource(R.drawable.ic_unselect);
        binding.subcriptionSixButton.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_background_premium)
        binding.purchaseLifetimeButton.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_background_premium)
        // Logs an analytics event named after the chosen plan, then hands purchasenumber to
        // purchase, so the product bought is whatever row was tapped last.
        purchase_button.setOnClickListener(object:SingleClickListener(){
            override fun performClick(v: View?)
            {
                if (purchasenumber == 0) {
                    FEvents().clickMainCategoryEvent(this@SubscriptionActivity,"yearly_subscribe_click")
                }
                else if (purchasenumber == 1) {
                    FEvents().clickMainCategoryEvent(this@SubscriptionActivity,"six_month_subscribe_click")
                }
                else if (purchasenumber == 2) {
                    FEvents().clickMainCategoryEvent(this@SubscriptionActivity,"lifetime_purchase_click")
                }
                purchase(purchasenumber);
            }
        })
        // Lifetime choice: sets purchasenumber to 2, swaps the tag and button text to the one-time
        // purchase strings and moves the selected styling to the lifetime row.
        binding.purchaseLifetimeButton.setOnClickListener {
            purchasenumber = 2
            binding.txtSubTag.setText(resources.getString(R.string.inapp_tag))
            binding.purchaseButton.setText(resources.getString(R.string.purchase_now))

            binding.purchaseLifetimeButton.background = ContextCompat.getDrawable(this, R.drawable.selected_bg_theme1)
            binding.img12Month.setImageResource(R.drawable.ic_unselect);
            binding.img6Month.setImageResource(R.drawable.ic_unselect);
            binding.imglifetimeMonth.setImageResource(R.drawable.ic_select);
            binding.subcriptionTwelveButton.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_background_premium)
            binding.subcriptionSixButton.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_background_premium)

        }
        // Six-month choice: sets purchasenumber to 1 and rebuilds the tag from the six-month price
        // label, with the same dash fallback while that label still reads Loading....
        subcription_six_button.setOnClickListener {
            purchasenumber = 1
            if (binding.txtPriceMnsix.text.toString() == "Loading...") {
                binding.txtSubTag.setText(
                    resources.getString(R.string.subscription_pricebefore) + " - " + resources.getString(
                        R.string.subscription_priceafter
                    )
                )
            } else {
                binding.txtSubTag.setText(resources.getString(R.string.subscription_pricebefore) + " " + binding.txtPriceMnsix.getText() + " " + resources.getString(R.string.subscription_priceafter))
            }
            binding.purchaseButton.setText(resources.getString(R.string.subscribe_now))

            binding.subcriptionSixButton.background = ContextCompat.getDrawable(this, R.drawable.selected_bg_theme1)
            binding.img12Month.setImageResource(R.drawable.ic_unselect);
            binding.imglifetimeMonth.setImageResource(R.drawable.ic_unselect);
            binding.img6Month.setImageResource(R.drawable.ic_select);
            binding.subcriptionTwelveButton.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_background_premium)
            binding.purchaseLifetimeButton.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_background_premium)
        }
        // Yearly choice: restores purchasenumber 0 along with the tag, button text and styling
        // that onCreate applies by default.
        subcription_twelve_button.setOnClickListener {
            purchasenumber = 0
            if (binding.txtPriceMnyear.text.toString() == "Loading...") {
                binding.txtSubTag.setText(
                    resources.getString(R.string.subscription_pricebefore) + " - " + resources.getString(
                        R.string.subscription_priceafter
                    )
                )
            } else {
                binding.txtSubTag.setText(resources.getString(R.string.subscription_pricebefore) + " " + binding.txtPriceMnyear.getText() + " " + resources.getString(R.string.subscription_priceafter))
            }
            binding.purchaseButton.setText(resources.getString(R.string.subscribe_now))

            binding.subcriptionTwelveButton.background = ContextCompat.getDrawable(this, R.drawable.selected_bg_theme1)
            binding.img12Month.setImageResource(R.drawable.ic_select);
            binding.img6Month.setImageResource(R.drawable.ic_unselect);
            binding.imglifetimeMonth.setImageResource(R.drawable.ic_unselect);
            binding.subcriptionSixButton.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_background_premium)
            binding.purchaseLifetimeButton.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_background_premium)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * enablePendingPurchases lets Play report purchases in PENDING state, which both handlers
     * below accept without granting access. Every product query and purchase in this class depends
     * on the connection opened here.
     */
    private fun setUpBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        // On an OK setup, two queries run, one for the lifetime INAPP product and one for both
        // subscriptions. Any other setup result only shows a Toast with the debug message and
        // makes no retry, so the labels keep their layout text.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // p_ids[0] holds the six-month id and p_ids[1] the yearly id, both read from
                // string resources.
                val p_ids = mutableListOf(
                    resources.getString(R.string.PRODUCT_ID_6_MONTHS),
                    resources.getString(R.string.PRODUCT_ID_1_YEAR)
                )
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val consumerKeys: MutableList<QueryProductDetailsParams.Product> = ArrayList()
                    val lifetimeKey: MutableList<QueryProductDetailsParams.Product> = ArrayList()
                    // INAPP and SUBS products go into separate parameter lists, and each list is
                    // sent in its own query below.
                    lifetimeKey.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(getResources().getString(R.string.PRODUCT_ID_LIFETIME))
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )

                    consumerKeys.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(p_ids[0])
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                    consumerKeys.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(p_ids[1])
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                    val params1 = QueryProductDetailsParams.newBuilder()
                        .setProductList(consumerKeys)
                        .build()
                    val params2 = QueryProductDetailsParams.newBuilder()
                        .setProductList(lifetimeKey)
                        .build()
                    // Lifetime query: on OK with a non-empty result it keeps the list and writes
                    // the formatted one-time price of the entry whose id matches
                    // PRODUCT_ID_LIFETIME. For example, a price of $9.99 gives Lifetime Access:
                    // $9.99.
                    billingClient!!.queryProductDetailsAsync(params2) { billingResult, productDetails ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (productDetails.isNotEmpty()) {
                                mInAppProductlist = productDetails
                                // The label change is posted with runOnUiThread so it runs on the
                                // main thread, whichever thread delivers the callback.
                                runOnUiThread {
                                    for (prod in productDetails) {
                                        if (prod.productId == getString(R.string.PRODUCT_ID_LIFETIME)) {
                                            val prodUnit =
                                                prod.oneTimePurchaseOfferDetails!!.formattedPrice

                                            binding.txtPriceMonth2.text =
                                                "Lifetime Access: $prodUnit"

                                        }
                                    }
                                }
                            }
                        }
                    }


                    // Subscription query: it reads productDetails[0] and productDetails[1], so it
                    // needs both entries. Which plan each entry fills is decided by its billing
                    // period, not by its position, and the names monthlyOffer and quarterlyOffer
                    // only mark those two positions.
                    billingClient!!.queryProductDetailsAsync(params1) { billingResult, productDetails ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (productDetails.isNotEmpty()) {
                                mProductlist = productDetails
                                runOnUiThread {
                                    val monthlyOffer =
                                        productDetails[0].subscriptionOfferDetails!!
                                    val quarterlyOffer =
                                        productDetails[1].subscriptionOfferDetails

                                    // With two pricing phases the second one is the regular price
                                    if (monthlyOffer[0].pricingPhases.pricingPhaseList.size == 1) {
                                        // Only the first offer of each product is read, using
                                        // phase 0 when there is one phase. The period is an ISO
                                        // 8601 duration, so P6M routes the price to the six-month
                                        // fields and any other period to the yearly ones.
                                        val p3 =
                                            monthlyOffer[0].pricingPhases.pricingPhaseList[0].billingPeriod

                                        val p2 =
                                            monthlyOffer[0].pricingPhases.pricingPhaseList[0].formattedPrice

                                        if (p3.equals("P6M", true)) {
                                            // Example: priceAmountMicros 17940000 gives 17940000 /
                                            // 1000000.0 = 17.94.
                                            sixmonthvalue =
                                                monthlyOffer[0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1000000.0
                                            sixmonthunit =
                                                monthlyOffer[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                                            duration6M = p2

                                        } else {
                                            oneyearvalue =
                                                monthlyOffer[0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1000000.0
                                            oneyearunit =
                                                monthlyOffer[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                                            duration1Y = p2
                                        }
                                    } else if (monthlyOffer[0].pricingPhases.pricingPhaseList.size == 2) {
                                        val p3 =
                                            monthlyOffer[0].pricingPhases.pricingPhaseList[1].billingPeriod

                                        val p2 =
                                            monthlyOffer[0].pricingPhases.pricingPhaseList[1].formattedPrice

                                        if (p3.equals("P6M", true)) {
                                            sixmonthvalue =
                                                monthlyOffer[0].pricingPhases.pricingPhaseList[1].priceAmountMicros / 1000000.0
                                            sixmonthunit =
                                                monthlyOffer[0].pricingPhases.pricingPhaseList[1].priceCurrencyCode
                                            duration6M = p2

                                        } else {
                                            oneyearvalue =
                                                monthlyOffer[0].pricingPhases.pricingPhaseList[1].priceAmountMicros / 1000000.0
                                            oneyearunit =
                                                monthlyOffer[0].pricingPhases.pricingPhaseList[1].priceCurrencyCode
                                            duration1Y = p2
                                        }
                                    }


                                    // The second product is tested the other way round: P1Y fills
                                    // the yearly fields and any other period the six-month ones.
                                    // With periods P6M and P1Y, each plan lands in its own fields
                                    // whichever order the query returns.
                                    if (quarterlyOffer!![0].pricingPhases.pricingPhaseList.size == 1) {
                                        val p3 =
                                            quarterlyOffer[0].pricingPhases.pricingPhaseList[0].billingPeriod

                                        val p2 =
                                            quarterlyOffer[0].pricingPhases.pricingPhaseList[0].formattedPrice

                                        if (p3.equals("P1Y", true)) {
                                            oneyearvalue =
                                                quarterlyOffer[0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1000000.0
                                            oneyearunit =
                                                quarterlyOffer[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                                            duration1Y = p2
                                        } else {
                                            sixmonthvalue =
                                                quarterlyOffer[0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1000000.0
                                            sixmonthunit =
                                                quarterlyOffer[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                                            duration6M = p2
                                        }
                                    } else if (quarterlyOffer[0].pricingPhases.pricingPhaseList.size == 2) {
                                        val p3 =
                                            quarterlyOffer[0].pricingPhases.pricingPhaseList[1].billingPeriod

                                        val p2 =
                                            quarterlyOffer[0].pricingPhases.pricingPhaseList[1].formattedPrice


                                        if (p3.equals("P1Y", true)) {
                                            oneyearvalue =
                                                quarterlyOffer[0].pricingPhases.pricingPhaseList[1].priceAmountMicros / 1000000.0
                                            oneyearunit =
                                                quarterlyOffer[0].pricingPhases.pricingPhaseList[1].priceCurrencyCode
                                            duration1Y = p2
                                        } else {
                                            sixmonthvalue =
                                                quarterlyOffer[0].pricingPhases.pricingPhaseList[1].priceAmountMicros / 1000000.0
                                            sixmonthunit =
                                                quarterlyOffer[0].pricingPhases.pricingPhaseList[1].priceCurrencyCode
                                            duration6M = p2
                                        }
                                    }

                                    // Each label becomes the formatted price plus a billing note,
                                    // for example $35.88 Billed Annually. If no period matched a
                                    // plan, its string stays empty and the label shows only the
                                    // note.
                                    txt_price_mnsix.text = duration6M + " Billed Half Yearly"
                                    txt_price_mnyear.text = duration1Y + " Billed Annually"
                                    if (txt_price_mnyear.text.toString() == "Loading...") {
                                        binding.txtSubTag.setText(
                                            resources.getString(R.string.subscription_pricebefore) + " - " + resources.getString(
                                                R.string.subscription_priceafter
                                            )
                                        )
                                    } else {
                                        binding.txtSubTag.setText(
                                            resources.getString(R.string.subscription_pricebefore) + " " + binding.txtPriceMnyear.getText() + " " + resources.getString(
                                                R.string.subscription_priceafter
                                            )
                                        )
                                    }
                                    // Per-month prices, prefixed with the currency symbol of the yearly price
                                    val decimalFormat = DecimalFormat("##,###.##")
                                    // The pattern groups thousands and keeps at most two decimals,
                                    // dropping trailing zeros. For example, 17.94 / 6 and 35.88 /
                                    // 12 both format as 2.99, while 36.00 / 12 formats as 3.
                                    val dsixValue = decimalFormat.format((sixmonthvalue / 6))
                                    val donevalue = decimalFormat.format((oneyearvalue / 12))
                                    // Example: with duration1Y set to $35.88, the prefix is $, so
                                    // monthly_year becomes $2.99 and the label reads $2.99/mo.
                                    monthly_halfyear = duration1Y[0] + dsixValue
                                    monthly_year = duration1Y[0] + donevalue
                                    binding.txtPriceMonth1.text = "$monthly_halfyear/mo"
                                    binding.txtPriceMonth.text = "$monthly_year/mo";


                                }

                            }
                        }
                    }
                } else {
                    // Setup failed: only the library's debug message is shown, and no purchase can
                    // start because the client never reports ready.
                    Toast.makeText(
                        applicationContext,
                        "Error " + billingResult.debugMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // A dropped connection is only logged. billingClient is kept as it is, and purchase
            // checks isReady before every use.
            override fun onBillingServiceDisconnected() {
                Log.e("TAG", "onBillingServiceDisconnected: ")
            }
        })

    }

    /**
     * Starts a billing flow only when a client exists and reports isReady. Otherwise the tap is
     * ignored without any message.
     */
    fun purchase(purchasenum: Int) {

        if (billingClient != null) {
            if (billingClient!!.isReady) {
                initiatePurchase(purchasenum)
            }
        }
    }

    /**
     * Builds the parameters for one product. For 0 or 1 it takes the matching subscription from
     * mProductlist with the token of its first offer, and for any other value the first lifetime
     * product. Any exception, such as a list that is still null or an id that first cannot find,
     * is caught and shown as the unable_billing Snackbar.
     */
    private fun initiatePurchase(purchasenum: Int) {

        try {
            val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams> =
                java.util.ArrayList()

            if (purchasenum == 0 || purchasenum == 1) {
                // 0 is the 12-month button, 1 the 6-month one: the plan is picked by its id, as the
                // query lists the products in its own order
                val plan = mProductlist!!.first {
                    it.productId == getString(if (purchasenum == 0) R.string.PRODUCT_ID_1_YEAR else R.string.PRODUCT_ID_6_MONTHS)
                }
                productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(plan)
                        // For One-time products, "setOfferToken" method shouldn't be called.
                        // For subscriptions, to get an offer token, call ProductDetails.subscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(plan.subscriptionOfferDetails!![0].offerToken)
                        .build()
                )

            } else {
                // Uses the first entry of the lifetime list, the one the INAPP query returned for
                // PRODUCT_ID_LIFETIME.
                productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(mInAppProductlist!![0])
                        .build()
                )
            }

            val billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

            // Opens the Play purchase screen; the outcome arrives later in onPurchasesUpdated, not
            // through this call.
            billingClient!!.launchBillingFlow(this, billingFlowParams)
        } catch (e: Exception) {
            Snackbar.make(
                purchase_button,
                getString(R.string.unable_billing),
                Snackbar.LENGTH_SHORT
            )
                .show()
            e.printStackTrace()
        }


    }

    /**
     * Each purchase is matched by its first product id. A subscription match passes the whole list
     * to handleSubsPurchases and a lifetime match passes it to handleINappPurchase, and both
     * filter by id again, so n matching purchases run a handler n times. Cancellation and other
     * codes change nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            purchases.forEach {
                if (it.products[0] == resources.getString(R.string.PRODUCT_ID_6_MONTHS)
                    || it.products[0] == resources.getString(R.string.PRODUCT_ID_1_YEAR)
                ) handleSubsPurchases(purchases)

                if (it.products[0] == resources.getString(R.string.PRODUCT_ID_LIFETIME)
                ) handleINappPurchase(purchases)
            }

            // Requested once per OK result, even if every purchase is still pending; isdialogopen
            // keeps repeated calls from showing more than one dialog.
            createRestartDialog()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {

        } else {

        }
    }

    /**
     * For each lifetime purchase, a purchased but unacknowledged one is acknowledged, and its flag
     * is set later by ackPurchaseforinApp. An already acknowledged one sets
     * IS_FULL_PURCHESH_OR_NOT and sends the Paid tag at once. PENDING changes nothing, and
     * UNSPECIFIED_STATE clears the flag and sends the Free tag.
     */
    fun handleINappPurchase(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            if (purchase.products[0] == resources.getString(R.string.PRODUCT_ID_LIFETIME)
                && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            ) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, ackPurchaseforinApp)
                } else {
                    prefs.putBoolean(SharedPref.IS_FULL_PURCHESH_OR_NOT, true)
                    OSNotificationHelper.sendTag("user_type", "Paid")
                }
            } else if (purchase.products[0] == resources.getString(R.string.PRODUCT_ID_LIFETIME)
                && purchase.purchaseState == Purchase.PurchaseState.PENDING
            ) {

            } else if (purchase.products[0] == resources.getString(R.string.PRODUCT_ID_LIFETIME)
                && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE
            ) {
                prefs.putBoolean(SharedPref.IS_FULL_PURCHESH_OR_NOT, false)
                OSNotificationHelper.sendTag("user_type", "Free")
            }
        }

    }

    /**
     * Handles both subscription ids with the same states, writing IS_PURCHESH_OR_NOT. Unlike the
     * lifetime path, the already-acknowledged branch sets the flag without sending a tag; the Paid
     * tag comes only from ackPurchase.
     */
    fun handleSubsPurchases(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            if ((purchase.products[0] == resources.getString(R.string.PRODUCT_ID_6_MONTHS)
                        || purchase.products[0] == resources.getString(R.string.PRODUCT_ID_1_YEAR))
                && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            ) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    // Acknowledgement is asynchronous; the flag is written in ackPurchase only
                    // when it succeeds.
                    billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase)
                } else {
                    prefs.putBoolean(SharedPref.IS_PURCHESH_OR_NOT, true)
                }
                if (purchase.products[0] == resources.getString(R.string.PRODUCT_ID_6_MONTHS)) {

                }
            } else if ((purchase.products[0] == resources.getString(R.string.PRODUCT_ID_6_MONTHS)
                        || purchase.products[0] == resources.getString(R.string.PRODUCT_ID_1_YEAR)
                        )
                && purchase.purchaseState == Purchase.PurchaseState.PENDING
            ) {

            } else if ((purchase.products[0] == resources.getString(R.string.PRODUCT_ID_6_MONTHS)
                        || purchase.products[0] == resources.getString(R.string.PRODUCT_ID_1_YEAR)
                        )
                && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE
            ) {

                prefs.putBoolean(SharedPref.IS_PURCHESH_OR_NOT, false)
            }
        }
    }

    /**
     * Listener for subscription acknowledgements. Response code 0 is BillingResponseCode.OK, and
     * only then is the subscription flag set and the Paid tag sent; a failed acknowledgement
     * leaves the flag as it was.
     */
    var ackPurchase =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == 0) {
                prefs.putBoolean(SharedPref.IS_PURCHESH_OR_NOT, true)

                OSNotificationHelper.sendTag("user_type", "Paid")
            }
        }

    /**
     * Works like ackPurchase, but writes IS_FULL_PURCHESH_OR_NOT for the lifetime product.
     */
    var ackPurchaseforinApp =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == 0) {
                prefs.putBoolean(SharedPref.IS_FULL_PURCHESH_OR_NOT, true)

                OSNotificationHelper.sendTag("user_type", "Paid")
            }
        }

    /**
     * Shows a non-cancelable congratulation dialog whose OK button starts HomeActivity with
     * CLEAR_TASK and NEW_TASK, clearing the current task including this screen. It is skipped when
     * the activity is finishing or a dialog is already marked open, and any exception while
     * showing it is only printed.
     */
    fun createRestartDialog() {
        try {
            if (!this.isFinishing) {
                val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogCustom)
                alertDialog.setTitle(resources.getString(R.string.congratulations))

                alertDialog.setMessage(resources.getString(R.string.restart_msg))
                alertDialog.setPositiveButton(
                    resources.getString(R.string.ok)
                ) { dialog, which ->
                    isdialogopen = 0
                    val mStartActivity = Intent(this, HomeActivity::class.java)
                    mStartActivity.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(mStartActivity)
                }

                alertDialog.setCancelable(false)


                val dialog = alertDialog.create()
                if (isdialogopen == 0) {
                    dialog.show()
                    // The dialog's buttons exist only after show, so the text color is set
                    // afterwards.
                    val btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    btn.setTextColor(ContextCompat.getColor(this, R.color.white))
                    isdialogopen = 1
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles back presses and the close button. When activity is FromStartActivity or FromWidget,
     * it reads the default-preferences Premium flag, which counts as true when absent, and starts
     * HomeActivity if it is true. It then stores false, so a later visit from those origins
     * finishes without starting HomeActivity. Any other origin just finishes.
     */
    private fun backPressed()
    {
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                if (activity.equals("FromStartActivity")
                    || activity.equals("FromWidget")
                ) {
                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@SubscriptionActivity)
                    if(sharedPreferences.getBoolean("Premium",true))
                    {
                        val i=Intent( this@SubscriptionActivity,HomeActivity::class.java)
                        startActivity(i)
                    }
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("Premium", false)
                    editor.apply()
                    finish()
                    // The slide animation applies only on this branch; the plain finish below
                    // keeps the default transition.
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
                } else {
                    finish()
                }
            }
        })
    }
}
