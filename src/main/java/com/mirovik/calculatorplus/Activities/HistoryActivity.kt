/*
 * Shows saved calculation history grouped by date in a RecyclerView, with a banner ad, a clear-all
 * dialog and a back flow that may show a full-screen ad first. onCreate asks DataBaseHelper for
 * the list of dates, then for each date adds a header DataModel followed by that date's rows into
 * historyList, which HistoryAdapter displays. The views, adapter, database and lists are held in
 * the companion object, so they outlive any one instance, and onCreate must assign them before
 * onResume touches mAdapter. Choosing an entry through onUpdateData returns its id to the caller
 * as a result and closes the screen.
 */
package com.mirovik.calculatorplus.Activities

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.CPD
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ItemClickListener
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.SingleClickListener
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.adapter.HistoryAdapter
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.model.DataModel
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import java.io.Serializable

class HistoryActivity : AppCompatActivity(), ItemClickListener,UpdateDataInterface,ShowSnackbarInterface {
    lateinit var btn_back : RelativeLayout
    var progressDialog: ProgressDialog? = null
    /**
     * Created in onResume and, in onDestroy, emptied of pending callbacks and set back to null.
     */
    private var mHandler: Handler? = null
    /**
     * Built on first use, which happens in onCreate, once the activity can serve as its context.
     */
    val prefs by lazy { SharedPref.newInstance(this@HistoryActivity) }

    private var adView: AdView? = null
    private var adContainerView: RelativeLayout? = null
    /**
     * Replaced with each date's rows while historyList is built.
     */
    var subitemList: ArrayList<DataModel>? = ArrayList()
    val helper = Helper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Helper.SetLanguage(this)
        setContentView(R.layout.history_recycler)
        backPressed()
        // Must be assigned before DateList and getDateWiseData are called below, because both go
        // through this companion field.
        mDatabase = DataBaseHelper(this, null)
        btn_back = findViewById<RelativeLayout>(R.id.btn_back)
        img_delete = findViewById<RelativeLayout>(R.id.img_delete)
        recycler_view = findViewById<RecyclerView>(R.id.recycler_view)
        adContainerView = findViewById<RelativeLayout>(R.id.adView_container)
        lottie_image = findViewById<LottieAnimationView>(R.id.lottie_image)
        no_history = findViewById<TextView>(R.id.no_history)


        // Banner choice: ADS_NETWORK_TYPE 9 defers to the per-screen type (1 gives DetailedBanner,
        // 2 gives adxBanner); network type 1 or 2 picks that banner directly; any other value
        // loads no banner.
        if (RemoteData.checkLoadAds(this, RemoteData.BN3_HISTORY_SCREEN_BANNER)) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.BN3_HISTORY_SCREEN_BANNER_TYPE == 1) {
                    AdsHelper.DetailedBanner(adContainerView,this@HistoryActivity)
                } else if (RemoteData.BN3_HISTORY_SCREEN_BANNER_TYPE == 2) {
                    AdsHelper.adxBanner(adContainerView,this@HistoryActivity)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.DetailedBanner(adContainerView,this@HistoryActivity)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(adContainerView,this@HistoryActivity)
            }
        }

        // A stored value of 1 keeps the screen on; any other value, including the default 0 when
        // the key is missing, clears the flag. onResume applies the same rule again.
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        btn_back.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                onBackPressedDispatcher.onBackPressed()
            }
        })

        img_delete.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                FEvents().clickMainCategoryEvent(this@HistoryActivity, "ho_history_clearall")
                showDeletedialog()
            }
        })

        dataList = mDatabase?.DateList()!!
        if (dataList.size > 0) {
            // historyList lives in the companion object, so it is emptied here to avoid appending
            // a second copy of the rows.
            historyList?.clear()
            for (i in 0 until dataList.size) {
                // Date header row, followed by the entries saved on that date
                historyList!!.add(
                    DataModel(
                        0,
                        "",
                        0.0,
                        dataList[i],
                        0,
                        "",
                        0
                    )
                )
                // For dates [A, B] with two rows on A and one on B, historyList ends as [header A,
                // a1, a2, header B, b1], five items.
                subitemList =
                    mDatabase!!.getDateWiseData(
                        dataList[i]
                    )
                for (j in 0 until subitemList!!.size) {
                    historyList!!.add(subitemList!![j])
                }
            }
        }
        val manager = LinearLayoutManager(this)
        recycler_view.layoutManager = manager
        recycler_view.setHasFixedSize(true)
        // The selection flags are static and can persist from an earlier instance, so they are
        // reset before the adapter is created.
        HistoryAdapter.selected = false
        is_selectall = false
        // The activity is passed for each listener role it implements, so the adapter can call
        // back for clicks, updates and the offline snackbar.
        mAdapter = HistoryAdapter(this, historyList!!,this,this,this)
        recycler_view.setAdapter(mAdapter)

        // With dates present, the list and the delete button are shown; otherwise the animation
        // and the no-history text take their place and the delete button is hidden.
        if (dataList.size > 0 && dataList != null && !dataList.isEmpty()) {
            recycler_view.visibility = View.VISIBLE
            lottie_image.visibility = View.GONE
            no_history.visibility = View.GONE
            img_delete.visibility = View.VISIBLE

        } else {
            recycler_view.visibility = View.GONE
            lottie_image.visibility = View.VISIBLE
            no_history.visibility = View.VISIBLE
            img_delete.visibility = View.GONE

        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
    }
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // In selection mode, back only clears the selection and re-enables the delete
                // button; the screen stays open.
                if (HistoryAdapter.selected) {
                    HistoryAdapter.selectARR.clear()
                    HistoryAdapter.selected = false
                    is_selectall = false
                    is_selectall_first = false
                    mAdapter!!.notifyDataSetChanged()
                    img_delete.alpha = 1f
                    img_delete.isEnabled = true
                    HomeActivity.secondClick = true

                } else {
                    if (RemoteData.checkLoadAds(
                            this@HistoryActivity,
                            RemoteData.FS2_HISTORY_SCREEN_BACK_FS
                        )
                    ) {
                        // COUNT is shared through AdsHelper and rises on each qualifying back
                        // press; the ad runs only when it reaches ADS_COUNTER, then resets to 0.
                        // With ADS_COUNTER 3, the first two presses finish at once and the third
                        // shows the ad.
                        AdsHelper.COUNT++
                        if (AdsHelper.COUNT == RemoteData.ADS_COUNTER) {
                            AdsHelper.COUNT = 0
                            // Routed by the same network and type rules as the banner; any
                            // unmatched value finishes without an ad.
                            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                                if (RemoteData.FS2_HISTORY_SCREEN_BACK_FS_TYPE == 1) {
                                    callFSGoogleAd()
                                } else if (RemoteData.FS2_HISTORY_SCREEN_BACK_FS_TYPE == 2) {
                                    callFSAdxAd()
                                } else {
                                    finish()
                                }
                            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                                callFSGoogleAd()
                            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                                callFSAdxAd()
                            } else {
                                finish()
                            }
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }

                }

            }
        })
    }


    override fun onClick(position: Int, value: DataModel) {

    }

    /**
     * Static state shared by this screen and the code that reads these fields; its values stay in
     * place across activity instances.
     */
    companion object {
        var mAdapter: HistoryAdapter? = null
        lateinit var img_delete: RelativeLayout
        lateinit var recycler_view: RecyclerView
        lateinit var lottie_image: LottieAnimationView
        lateinit var no_history: TextView
        var mDatabase: DataBaseHelper? = null
        var dataList: ArrayList<String> = ArrayList()
        var historyList: ArrayList<DataModel>? = ArrayList()
        /**
         * Starts true but is set to false in onCreate and onResume before the list is used.
         */
        var is_selectall: Boolean = true
        var is_selectall_first: Boolean = false
    }

    fun callFSGoogleAd()
    {
        // Shows a loading dialog, starts loading, then calls ShowAd after a fixed 7000 ms on
        // AdsHelper's handler, whether or not loading has completed by then.
        CPD.ShowDialogCustom(this@HistoryActivity, getString(R.string.loading_ads))
        AdsHelper.LoadFullScreenAds(this@HistoryActivity)
        AdsHelper.handler.postDelayed({
            AdsHelper.ShowAd(this@HistoryActivity)
        }, 7000)

    }
    fun callFSAdxAd()
    {
        // Loads the full-screen ad only when ADX_TYPE is 1 and ADAX_FS_ID has characters; in every
        // other case the screen finishes at once.
        if (RemoteData.ADX_TYPE == 1) {
            if (RemoteData.ADAX_FS_ID.length != 0) {
                CPD.ShowDialogCustom(this@HistoryActivity, getString(R.string.loading_ads))
                AdsHelper.LoadFullScreenAdxAds(this@HistoryActivity)
            } else {
                finish()
            }
        }else{
            finish()
        }

    }
    override fun onResume() {
        super.onResume()
        // A fresh Handler on each resume; onDestroy clears whichever one is current.
        mHandler = Handler()
        // Selection is dropped on every resume; mAdapter!! relies on onCreate having already
        // created the adapter.
        HistoryAdapter.selectARR.clear()
        HistoryAdapter.selected = false
        is_selectall = false
        mAdapter!!.notifyDataSetChanged()
        if (prefs.getInt("select__keep_screen_on", 0) == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Takes the id of the historyList item at the given position and returns it as "calc_id", with
     * "Update" set to "update", under RESULT_OK before closing.
     */
    override fun onUpdateData(position: Int, value: Int) {
        val intent = Intent()
        intent.putExtra("Update", "update")
        intent.putExtra("calc_id", historyList?.get(position)?.id as Serializable?)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    fun showDeletedialog() {
        // The dialog cannot be cancelled, so only the delete or cancel button closes it.
        val mBottomSheetDialog = Dialog(this@HistoryActivity, R.style.AlertDialogCustom)
        mBottomSheetDialog.setCancelable(false)
        val window = mBottomSheetDialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBottomSheetDialog.setContentView(R.layout.delete_bottomsheet)
        mBottomSheetDialog.show()
        val linear_cancel = mBottomSheetDialog.findViewById<LinearLayout>(R.id.linear_cancel)
        val linear_delete = mBottomSheetDialog.findViewById<LinearLayout>(R.id.linear_delete)
        val txt_input_size = mBottomSheetDialog.findViewById<TextView>(R.id.txt_input_size)
        val txt_cancel = mBottomSheetDialog.findViewById<TextView>(R.id.txt_cancel)
        setTextTheme(txt_input_size)
        setTextTheme(txt_cancel)


        linear_delete!!.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@HistoryActivity, "history_cl_clear")
            // deleteData runs next, and the adapter is then refreshed with a fresh DateList query
            // made after the deletion.
            dataList = mDatabase?.DateList()!!
            mDatabase?.deleteData()
            if (mAdapter != null) {
                mAdapter!!.refreshData(mDatabase?.DateList()!!)
            }
            mBottomSheetDialog.dismiss()
            // Visibility follows a new DateList query, so an empty database after deletion shows
            // the empty-state views and hides the delete button.
            if (mDatabase?.DateList()!!.size > 0) {
                recycler_view.visibility = View.VISIBLE
                lottie_image.visibility = View.GONE
                no_history.visibility = View.GONE
                img_delete.visibility = View.VISIBLE
            } else {
                recycler_view.visibility = View.GONE
                lottie_image.visibility = View.VISIBLE
                no_history.visibility = View.VISIBLE
                img_delete.visibility = View.GONE

            }
        }
        linear_cancel!!.setOnClickListener {
            FEvents().clickMainCategoryEvent(this@HistoryActivity, "history_cl_cancel")
            mBottomSheetDialog.dismiss()
        }
    }

    override fun onShowSnackbar() {
        // Anchored to the ad container view, which must exist in the layout because of the !!
        // here; shown when the adapter calls this method.
        val snackbar: Snackbar = Snackbar.make(
            adContainerView!!, "It seems like you are not connect to internet", Snackbar.LENGTH_SHORT
        )
        snackbar.show()
    }
}
