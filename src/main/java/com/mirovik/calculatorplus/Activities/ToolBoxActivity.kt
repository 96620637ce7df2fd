/*
 * Shows a three-column grid of six calculator tools, lets the user reorder them by dragging, and
 * opens the chosen tool, sometimes behind a full-screen ad. The display order is kept in
 * preferences under "order" as slash-separated tool ids. onCreate rebuilds the order from that
 * string, and onMove rewrites it after every drag step. A shared click counter decides which tool
 * opens go through the ad path. Banner and native ads are placed once in onCreate, chosen by
 * remote-config flags and network type.
 */
package com.mirovik.calculatorplus.Activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.Remote_Config.RemoteData.Companion.ADAX_FS_ID
import com.mirovik.Remote_Config.RemoteData.Companion.ADAX_NATIVE_ID
import com.mirovik.Remote_Config.RemoteData.Companion.ADS_NETWORK_TYPE
import com.mirovik.Remote_Config.RemoteData.Companion.ADX_TYPE
import com.mirovik.Remote_Config.RemoteData.Companion.BN8_TOOL_SCREEN_BANNER
import com.mirovik.Remote_Config.RemoteData.Companion.BN8_TOOL_SCREEN_BANNER_TYPE
import com.mirovik.Remote_Config.RemoteData.Companion.FS8_TOOL_SCREEN_CLICK_FS
import com.mirovik.Remote_Config.RemoteData.Companion.FS8_TOOL_SCREEN_CLICK_FS_TYPE
import com.mirovik.Remote_Config.RemoteData.Companion.NT2_TOOL_SCREEN_NATIVE
import com.mirovik.Remote_Config.RemoteData.Companion.NT2_TOOL_SCREEN_NATIVE_TYPE
import com.mirovik.Remote_Config.RemoteData.Companion.TOOL_ADS_COUNTER
import com.mirovik.Remote_Config.RemoteData.Companion.checkLoadAds
import com.mirovik.calculatorplus.Helpers.AdsHelper.DetailedBanner
import com.mirovik.calculatorplus.Helpers.AdsHelper.LoadFullScreenAds
import com.mirovik.calculatorplus.Helpers.AdsHelper.LoadFullScreenAdxAds
import com.mirovik.calculatorplus.Helpers.AdsHelper.ShowAd
import com.mirovik.calculatorplus.Helpers.AdsHelper.TOOLS_COUNT
import com.mirovik.calculatorplus.Helpers.AdsHelper.adxBanner
import com.mirovik.calculatorplus.Helpers.AdsHelper.bigNativeAdxAd
import com.mirovik.calculatorplus.Helpers.AdsHelper.bigNative_GoolgeAdTools
import com.mirovik.calculatorplus.Helpers.AdsHelper.handler
import com.mirovik.calculatorplus.Helpers.CPD.ShowDialogCustom
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.ItemClick
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.adapter.ToolBoxAdapter
import com.mirovik.calculatorplus.databinding.ActivityToolBoxBinding
import com.mirovik.calculatorplus.model.ToolBoxItem
import com.mirovik.calculatorplus.sharedprefrense.SharedPref

class ToolBoxActivity : AppCompatActivity() {
    lateinit var binding: ActivityToolBoxBinding

    lateinit var adapter: ToolBoxAdapter
    /**
     * Tools in id order, so data[i] has id i; the saved order is resolved by indexing into it.
     */
    private var data = ArrayList<ToolBoxItem>()
    /**
     * Tools in display order; the adapter shows this list and onMove reorders it in place.
     */
    private var newData = ArrayList<ToolBoxItem>()

    private var UNIT_ACTIVITY_ID = 0
    private val GST_ACTIVITY_ID = 1
    private val CURRENCY_ACTIVITY_ID = 2
    private val DISCOUNT_ACTIVITY_ID = 3
    private val PERCENTAGE_ACTIVITY_ID = 4
    private val FRACTION_ACTIVITY_ID = 5

    /**
     * Lists only five ids for six tools, so onCreate pads it with the missing index on first use.
     */
    private val ORDER = "0/1/2/3/4"

    val prefs: SharedPref by lazy {
        SharedPref.newInstance(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityToolBoxBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        backPressed()

        val list = createToolBoxItems()
        // The cast holds because createToolBoxItems builds an ArrayList.
        data = list as ArrayList<ToolBoxItem>
        // Restore the saved tool order, padding it for tools missing from it
        val prevOrderArray = prefs.getString("order", ORDER)!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The trailing "/" written by onMove yields an empty last token, which dropLastWhile
        // removes: "1/0/2/3/4/5/" gives six entries.
        var defOrderList: MutableList<String> = prevOrderArray.toList().toMutableList()

        // Appends the missing indexes in order and saves the result: the default "0/1/2/3/4"
        // against six tools becomes "0/1/2/3/4/5".
        if (defOrderList.size < data.size) {
            for (i in defOrderList.size until data.size) {
                defOrderList.add(i.toString())
            }
            val str = TextUtils.join("/", defOrderList)
            prefs.putString("order", str)
        } else if (defOrderList.size > data.size) {
            defOrderList = ORDER.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()
            prefs.putString("order", ORDER)
        }



        // Each entry is parsed as an index into data; a non-numeric entry makes toInt throw, and
        // an index of six or more is out of range.
        for (s in defOrderList) {
            s.toInt().let { newData.add(data.get(it)) }
        }

        updateRecycleView()

        // Attached after the adapter is set, because the callback reads adapter and newData.
        val callback = createItemTouchHelperCallback()
        val mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper.attachToRecyclerView(binding.recyclerView)

        binding.btnBackHistory.setOnClickListener {
            // Goes through the dispatcher, so it runs the same callback registered in backPressed.
            onBackPressedDispatcher.onBackPressed()
        }

        if (checkLoadAds(this@ToolBoxActivity, BN8_TOOL_SCREEN_BANNER)) {
            // Network type 9 defers to the placement's own type: 1 is the DetailedBanner path and
            // 2 the adxBanner path. Any other value loads no banner.
            when (ADS_NETWORK_TYPE) {
                9 -> when (BN8_TOOL_SCREEN_BANNER_TYPE) {
                    1 -> {
                        DetailedBanner(binding.adViewContainer, this)
                    }
                    2 -> {
                        adxBanner(binding.adViewContainer, this)
                    }
                }
                1 -> {
                    DetailedBanner(binding.adViewContainer, this)
                }
                2 -> {
                    adxBanner(binding.adViewContainer, this)
                }
            }
        }

        if (checkLoadAds(this@ToolBoxActivity, NT2_TOOL_SCREEN_NATIVE)) {
            when (ADS_NETWORK_TYPE) {
                // Same choice as for the banner: type 1 is the Google native path and 2 the Adx
                // path. Other values leave the native views as the layout set them.
                9 -> when (NT2_TOOL_SCREEN_NATIVE_TYPE) {
                    1 -> {
                        bigNative_GoolgeAdTools(
                            this,
                            binding.adProgressBar,
                            binding.cardViewHomeAds,
                            getString(R.string.HISTORY_CALCULATOR_TOOLS_NATIVE)
                        )
                    }
                    2 -> callNativeAdxAds()
                }
                1 -> {
                    bigNative_GoolgeAdTools(
                        this,
                        binding.adProgressBar,
                        binding.cardViewHomeAds,
                        getString(R.string.HISTORY_CALCULATOR_TOOLS_NATIVE)
                    )
                }
                2 -> callNativeAdxAds()
            }
        }
    }

    fun callNativeAdxAds() {

        // Adx native is tried only when the Adx type is 1 and a native unit id is set; otherwise
        // the progress bar and the ad card are hidden.
        if (ADX_TYPE == 1 && ADAX_NATIVE_ID.isNotEmpty()) {
            binding.cardViewHomeAds.visibility = View.VISIBLE
            bigNativeAdxAd(this@ToolBoxActivity, binding.adProgressBar, binding.cardViewHomeAds)
        } else {
            binding.adProgressBar.visibility = View.GONE
            binding.cardViewHomeAds.visibility = View.GONE
        }

    }

    /**
     * Ids 0 to 5 are assigned in list order, which keeps id equal to position in data. onCreate
     * depends on this when it maps saved ids to items.
     */
    private fun createToolBoxItems(): List<ToolBoxItem> {
        val list: MutableList<ToolBoxItem> = ArrayList()

        list.add(
            ToolBoxItem(
                UNIT_ACTIVITY_ID,
                getString(R.string.unit_nconverter),
                ResourcesCompat.getDrawable(resources, R.drawable.unit_icon, theme)
            )
        )

        list.add(
            ToolBoxItem(
                GST_ACTIVITY_ID,
                getString(R.string.gst_nconverter),
                ResourcesCompat.getDrawable(resources, R.drawable.ic_gst, theme)
            )
        )

        list.add(
            ToolBoxItem(
                CURRENCY_ACTIVITY_ID,
                getString(R.string.currency_nconverter),
                ResourcesCompat.getDrawable(resources, R.drawable.ic_converter, theme)
            )
        )

        list.add(
            ToolBoxItem(
                DISCOUNT_ACTIVITY_ID,
                getString(R.string.discount_nconverter),
                ResourcesCompat.getDrawable(resources, R.drawable.ic_discount, theme)
            )
        )

        list.add(
            ToolBoxItem(
                PERCENTAGE_ACTIVITY_ID,
                getString(R.string.percentage_nconverter),
                ResourcesCompat.getDrawable(resources, R.drawable.ic_percentage, theme)
            )
        )

        list.add(
            ToolBoxItem(
                FRACTION_ACTIVITY_ID,
                getString(R.string.fraction_nconverter),
                ResourcesCompat.getDrawable(resources, R.drawable.ic_fraction_tool, theme)
            )
        )

        return list
    }


    private fun updateRecycleView() {
        // Items are told apart by id rather than position, so a click still opens the right tool
        // after reordering. Each branch logs its own event name before opening the tool.
        adapter = ToolBoxAdapter(this, newData,object : ItemClick {
            override fun onClick(itemId: Int) {
                if (itemId == UNIT_ACTIVITY_ID) {
                    val intent=Intent(this@ToolBoxActivity, UnitsActivity::class.java)
                    FEvents().clickMainCategoryEvent(this@ToolBoxActivity, "ho_tools_uc" )
                    loadIntertialAds(intent)


                } else if (itemId == GST_ACTIVITY_ID) {

                    val intent= Intent(this@ToolBoxActivity, GstCalculationActivity::class.java)
                    FEvents().clickMainCategoryEvent(this@ToolBoxActivity, "ho_tools_gstcal" )
                    loadIntertialAds(intent)

                } else if (itemId == CURRENCY_ACTIVITY_ID) {
                    val intent= Intent(this@ToolBoxActivity, CurrencyActivity::class.java)
                    FEvents().clickMainCategoryEvent(this@ToolBoxActivity, "ho_tools_curconv" )
                    loadIntertialAds(intent)


                } else if (itemId == DISCOUNT_ACTIVITY_ID) {
                    val intent= Intent(this@ToolBoxActivity, DiscountActivity::class.java)
                    FEvents().clickMainCategoryEvent(this@ToolBoxActivity, "ho_tools_discal" )
                    loadIntertialAds(intent)
                } else if (itemId == PERCENTAGE_ACTIVITY_ID) {
                    val intent= Intent(this@ToolBoxActivity, PercentageActivity::class.java)
                    FEvents().clickMainCategoryEvent(this@ToolBoxActivity, "ho_tools_percal" )
                    loadIntertialAds(intent)
                } else if (itemId == FRACTION_ACTIVITY_ID) {
                    val intent= Intent(this@ToolBoxActivity, FractionActivity::class.java)
                    FEvents().clickMainCategoryEvent(this@ToolBoxActivity, "ho_tools_fracal" )
                    loadIntertialAds(intent)
                }
            }
        })

        // Three columns, so the six tools fill two rows.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
    }

    private fun backPressed() {
        // Bound to this activity's lifecycle; back simply finishes the activity.
        onBackPressedDispatcher.addCallback(
            this@ToolBoxActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            })
    }

    /**
     * Opens a tool, showing a full-screen ad on every TOOL_ADS_COUNTER-th click while the
     * placement is enabled. With a counter of 3, clicks one and two open directly and click three
     * takes the ad path.
     */
    fun loadIntertialAds(intent: Intent){
        if (checkLoadAds(this@ToolBoxActivity, FS8_TOOL_SCREEN_CLICK_FS)) {
            // TOOLS_COUNT is shared state, not a field of this activity; it only counts clicks
            // while the placement is enabled.
            TOOLS_COUNT++
            if (TOOLS_COUNT == TOOL_ADS_COUNTER) {
                // Resetting the tool click counter
                TOOLS_COUNT = 0
                //Admob Conditions...
                when (ADS_NETWORK_TYPE) {
                    // Network type 9 uses the placement's own type; unknown types fall back to
                    // opening the tool directly.
                    9 -> when (FS8_TOOL_SCREEN_CLICK_FS_TYPE) {
                        1 -> callFSGoogleAd(intent)
                        2 -> callFSAdxAd(intent)
                        else -> startActivity(intent)
                    }
                    1 -> callFSGoogleAd(intent)
                    2 -> callFSAdxAd(intent)
                    else -> startActivity(intent)
                }
            } else {
                startActivity(intent)
            }
        } else {
            startActivity(intent)
        }
    }

    /**
     * Shows a loading dialog and starts loading the ad with the target intent. ShowAd runs 7000 ms
     * later whether or not loading has finished. This method does not start the intent itself; the
     * intent goes to the loader.
     */
    fun callFSGoogleAd(intent: Intent) {
        ShowDialogCustom(this@ToolBoxActivity, getString(R.string.loading_ads))
        LoadFullScreenAds(this@ToolBoxActivity, intent)

        handler.postDelayed({
            ShowAd(this@ToolBoxActivity)
        }, 7000)
    }

    fun callFSAdxAd(intent: Intent) {
        // Needs Adx type 1 and a full-screen unit id; otherwise the tool opens with no ad.
        if (ADX_TYPE == 1 && ADAX_FS_ID.isNotEmpty()) {
            ShowDialogCustom(this@ToolBoxActivity, getString(R.string.loading_ads))
            LoadFullScreenAdxAds(this@ToolBoxActivity, intent)
            handler.postDelayed({
                ShowAd(this@ToolBoxActivity)
            }, 7000)
        } else {
            startActivity(intent)
        }
    }


    /**
     * Dragging works in all four directions; swipe flags are 0, so swiping never triggers.
     */
    private fun createItemTouchHelperCallback(): ItemTouchHelper.Callback {
        return object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                return makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                    0
                )
            }

            override fun onMove(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val oldPosition = viewHolder.getAdapterPosition()
                val newPosition = target.getAdapterPosition()
                // When either position is the trailing placeholder (index list size), nothing is
                // moved or saved.
                if (newPosition != newData.size && oldPosition != newData.size) {
                    val item = newData.removeAt(oldPosition)
                    newData.add(newPosition, item)
                    adapter.notifyItemMoved(oldPosition, newPosition)

                    // Rebuilds the whole order on every step as ids, each followed by "/": for
                    // example "2/0/1/3/4/5/". onCreate reads this back on the next launch.
                    val order = StringBuilder()
                    for (i in newData.indices) {
                        order.append(newData[i].id()).append("/")
                    }

                    prefs.putString("order", order.toString())
                }
                // Always true, so the helper treats each step as done, even a skipped placeholder
                // move.
                return true
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // A full refresh after the drag ends rebinds every cell to the final newData
                // order.
                adapter.notifyDataSetChanged()
            }

            /**
             * Left empty because swiping is disabled in getMovementFlags.
             */
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }
    }
}
