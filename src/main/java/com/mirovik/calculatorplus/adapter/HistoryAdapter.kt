/*
 * Shows calculation history in a RecyclerView as date header rows and calculation rows, choosing
 * each row's layout from its DataModel viewType. Binding reads display settings from SharedPref
 * and formats each answer through Helper, coloring negative answers red. Tapping a calculation row
 * may first load and show a full-screen interstitial, depending on RemoteData flags; when the ad
 * closes or fails, continueExec hands the row's position and id to the UpdateDataInterface. Title
 * edits and deletes write through DataBaseHelper, then change or rebuild dataList in place and
 * call notifyDataSetChanged.
 */
package com.mirovik.calculatorplus.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Activities.SubscriptionActivity
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ItemClickListener
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.SingleClickListener
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.model.DataModel
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.dortavan.AdCallback
import com.dortavan.MyAdsInter
import com.zerobranch.layout.SwipeLayout

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import android.net.Uri

/**
 * The context is cast to Activity when an ad is shown, so the adapter must be built with an
 * Activity context for the ad paths. dataList is the list the screen passes in and is mutated in
 * place by title edits, deletes and refreshData. The adapter also implements ItemClickListener and
 * UpdateDataInterface and only forwards both to the listeners given here.
 */
class HistoryAdapter(
    var context: Context,
    var dataList: ArrayList<DataModel>,
    var onClick: ItemClickListener,
    var updatedata: UpdateDataInterface,
    var showSnackbar :ShowSnackbarInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickListener, UpdateDataInterface {

    /**
     * Static state, shared by every instance of this adapter. The two view type constants are
     * compared with DataModel.viewType: 0 marks a date header row and any other value a
     * calculation row.
     */
    companion object {

        const val VIEW_TYPE_ONE = 0
        const val VIEW_TYPE_TWO = 1
        var selected: Boolean = false
        var selectARR = arrayListOf<Int>()
        /**
         * Points at the same list object as dataList after any calculation row is bound; it is not
         * a copy.
         */
        var dataListPublic: ArrayList<DataModel> = ArrayList()
    }

    /**
     * Created on first use, which is the first bind, so the context is only read once rows are
     * shown.
     */
    val prefs: SharedPref by lazy {
        SharedPref.newInstance(context)
    }
    /**
     * Replaced by a new Handler on every bind; it is the Handler used to remove the ad runnable
     * once an ad loads.
     */
    private var mHandler: Handler? = null

    /**
     * Assigned only while a calculation row is bound. The title dialogs dereference it with !!,
     * which works because they can only be opened from a calculation row that has already been
     * bound.
     */
    var dataBaseHelper: DataBaseHelper? = null
    val helper = Helper()
    /**
     * The last loaded interstitial; set to null again when a load or show fails.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * Shared by both ad loaders. Each load creates a new dialog and overwrites this reference, so
     * any earlier dialog must be dismissed before a new load starts.
     */
    var progressDialog: ProgressDialog? = null
    var viewposition: Int? = null
    /**
     * Holds the formatted answer of the row currently being bound, and is reused by both color
     * branches below.
     */
    var expression: String = ""

    /**
     * Header rows get only the stored date string plus its visibility and alignment. Calculation
     * rows get separator, alignment, answer text, coloring, text size and click listeners, all
     * rebuilt on every bind because views are recycled.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Handler() binds to the calling thread's Looper, which is the main thread during binding.
        mHandler = Handler()
        val viewType = dataList.get(position).viewType
        if (viewType == VIEW_TYPE_ONE) {
            val viewHolder: View1ViewHolder = holder as View1ViewHolder

            viewHolder.bind(position, dataList)
            viewposition = position
            val dates = dataList.get(position).date
            // Today and yesterday are formatted with the same pattern and default locale as the
            // comparison needs. equals only matches when the stored string has exactly the same
            // text.
            val date1 = SimpleDateFormat("EEE dd MMM yyyy")
            val todaydate = date1.format(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            // Calendar.add rolls back across month and year boundaries, so the first day of a
            // month yields the last day of the previous one.
            calendar.add(Calendar.DATE, -1)
            val yesterdatDate = date1.format(calendar.timeInMillis)
            if (dates.equals(todaydate)) {
                viewHolder.txt_timestamp.text = dates
            } else if (dates.equals(yesterdatDate)) {
                viewHolder.txt_timestamp.text = dates
            } else {
                viewHolder.txt_timestamp.text = dates
            }

            // Defaults to 1, so dates are shown until the setting is stored with another value.
            if (prefs.getInt(SharedPref.DATE_ON_OFF, 1) == 1) {
                viewHolder.txt_timestamp.visibility = View.VISIBLE
            } else {
                viewHolder.txt_timestamp.visibility = View.GONE
            }
            // Here 0 (the default) means end alignment. The title and total settings below use the
            // opposite mapping, where 1 means end.
            if (prefs.getInt("date_alignment_left_right", 0) == 0) {
                viewHolder.txt_timestamp.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            } else {
                viewHolder.txt_timestamp.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }


        } else {
            val view2ViewHolder: View2ViewHolder = holder as View2ViewHolder
            view2ViewHolder.bind(position, dataList, context)
            dataListPublic = dataList

            val model: DataModel = dataList[position]

            // A new helper on each calculation-row bind; the title dialogs use whichever one was
            // created last.
            dataBaseHelper = DataBaseHelper(context, null)
            if (prefs.getInt("seprator_on_off", 1) == 1) {
                view2ViewHolder.seprator_line.visibility = View.VISIBLE
            } else {
                view2ViewHolder.seprator_line.visibility = View.GONE
            }
            if (prefs.getInt("title_alignment_left_right", 0) == 1) {
                view2ViewHolder.txt_title.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            } else {
                view2ViewHolder.txt_title.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
            if (prefs.getInt(SharedPref.DATA_ALIGN, 0) == 1) {
                view2ViewHolder.txt_total.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            } else {
                view2ViewHolder.txt_total.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }

            // The answer is turned into text and parsed back to Double, so text that is not a
            // number would throw NumberFormatException here. The format index defaults to 0 and
            // the limit to 1.
            var myans1 = helper.getFormattedDigits(
                context,
                model.ans.toString().toDouble(),
                prefs.getInt("select_formate_position", 0),
                prefs.getInt("select_Limit_presesure", 1)
            )
            // The pro overlay is hidden and disabled on every bind. Its listener opens
            // SubscriptionActivity when a network is available and otherwise asks the screen to
            // show a snackbar.
            view2ViewHolder.blur_View.visibility = View.GONE
            view2ViewHolder.txt_total.visibility = View.VISIBLE
            view2ViewHolder.blur_View.isClickable = false
            view2ViewHolder.blur_View.isEnabled = false
            view2ViewHolder.blur_View!!.setOnClickListener(View.OnClickListener { view ->
                if (helper.isNetworkConnectionAvailable(context)) {
                    val intent = Intent(context, SubscriptionActivity::class.java)
                    context.startActivity(intent)
                } else {
                    showSnackbar.onShowSnackbar()
                }
            })
            // Only the exact text "-0" is changed. For example, a small negative answer that
            // formats to "-0" is shown as "0", and the red branch below is not taken.
            if (myans1 == "-0") {
                myans1 = myans1.replace("-", "")
            }
            // This plain text must be set first, because the negative check below reads it back.
            // It is then replaced by the spanned version.
            view2ViewHolder.txt_total.text = model.total + "=" + myans1


            setTextTheme(view2ViewHolder.txt_title)

            // This title value is stored as a marker and shown as blank. Because it is still
            // non-empty, the title swipe row stays visible (when title_on_off is 1) with empty
            // text.
            if (model.title.equals("historycalculator")) {
                view2ViewHolder.txt_title.text = ""
            } else {
                view2ViewHolder.txt_title.text = model.title
            }
            if (model.title.isNotEmpty()) {
                if (prefs.getInt("title_on_off", 1) == 1) {
                    view2ViewHolder.swipe_title.visibility = View.VISIBLE
                } else {
                    view2ViewHolder.swipe_title.visibility = View.GONE
                }

            } else {
                view2ViewHolder.swipe_title.visibility = View.GONE
            }


            // A row whose total is empty hides its whole clickable layout, so it cannot be tapped.
            if (model.total.isNotEmpty())
                view2ViewHolder.linear_layout.visibility = View.VISIBLE
            else
                view2ViewHolder.linear_layout.visibility = View.GONE

            // Negative answers are colored red and all others white. For example, total "2-5" with
            // answer "-3" shows "2-5=" in the view's own color followed by a red "-3".
            if (myans1.startsWith("-") && view2ViewHolder.txt_total.text.toString().contains("-")) {
                if (myans1 != null) {
                    expression = myans1!!
                }


                // The span covers only the answer. The "total=" prefix is appended unspanned, so
                // it keeps the TextView's color.
                val ss = SpannableString(
                    expression!!.toString()
                )
                val equalSpan = model.total + "="
                // Skipped for an empty answer, so no zero-length span is added.
                if (expression!!.isNotEmpty()) {
                    ss.setSpan(
                        ForegroundColorSpan(Color.RED),
                        0,
                        expression!!.length,
                        0
                    )
                }
                val builder = SpannableStringBuilder()
                builder.append(equalSpan)
                builder.append(ss)
                // BufferType.SPANNABLE keeps the color span on the text the view stores.
                view2ViewHolder.txt_total.setText(
                    builder,
                    TextView.BufferType.SPANNABLE
                )
            } else {
                if (myans1 != null) {
                    expression = myans1!!
                }

                val ss = SpannableString(
                    expression!!.toString()
                )
                val equalSpan = model.total + "="
                if (expression!!.isNotEmpty()) {
                    ss.setSpan(
                        ForegroundColorSpan(Color.WHITE),
                        0,
                        expression!!.toString().length,
                        0
                    )
                }
                val builder = SpannableStringBuilder()
                builder.append(equalSpan)
                builder.append(ss)
                view2ViewHolder.txt_total.setText(
                    builder,
                    TextView.BufferType.SPANNABLE
                )
            }



            // The ad decision runs only if RemoteData.checkLoadAds allows this placement, and
            // otherwise the update happens at once. Network type 9 uses the placement's own type
            // (1 for the resource ad unit, 2 for the remote unit). Network 1 uses the resource
            // unit and network 2 the remote unit. The remote unit is used only when ADX_TYPE is 1
            // and its id is non-empty, and otherwise the update is immediate. Any other
            // combination, such as network type 9 with placement type 0, does nothing on the tap.
            view2ViewHolder.linear_layout.setOnClickListener(object : SingleClickListener() {
                override fun performClick(v: View) {

                    if (RemoteData.checkLoadAds(
                            context,
                            RemoteData.FS3_HISTORY_SCREEN_UPDATE_FS
                        )
                    ) {

                        if (RemoteData.ADS_NETWORK_TYPE == 9) {
                            if (RemoteData.FS3_HISTORY_SCREEN_UPDATE_FS_TYPE == 1) {
                                // position is the value captured at bind time. continueExec later
                                // reads dataList at that index, so it relies on the list not
                                // having shifted in between.
                                initInterstitialAd(position)
                                mHandler!!.postDelayed(
                                    { runnable }, 7000
                                )
                            } else if (RemoteData.FS3_HISTORY_SCREEN_UPDATE_FS_TYPE == 2) {
                                if (RemoteData.ADX_TYPE == 1 && RemoteData.ADAX_FS_ID.isNotEmpty()) {
                                    initInterstitialAdxAd(position)
                                } else {
                                    onUpdateData(position, dataList[position].id)
                                }
                            }
                        } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                            initInterstitialAd(position)
                            mHandler!!.postDelayed(
                                { runnable }, 7000
                            )
                        } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                            if (RemoteData.ADX_TYPE == 1 && RemoteData.ADAX_FS_ID.isNotEmpty()) {
                                initInterstitialAdxAd(position)
                            } else {
                                onUpdateData(position, dataList[position].id)
                            }
                        }

                    } else {
                        // With no ad for this placement, the row's position and database id go
                        // straight to the screen.
                        onUpdateData(position, dataList[position].id)
                    }


                }
            })

            view2ViewHolder.txt_title.setTransitionName(R.anim.swipe_animation.toString())

            view2ViewHolder.txt_title.setOnClickListener(object : SingleClickListener() {
                override fun performClick(v: View?) {
                    // The model's current title is prefilled, so a row carrying the blank-display
                    // marker shows that marker text in the edit box.
                    editTitleDialog(position, model.title)
                }
            })

            view2ViewHolder.txt_delete_title.setOnClickListener(object : SingleClickListener() {
                override fun performClick(v: View?) {
                    // Confirmation before clearing the title. Yes clears it in the database and in
                    // memory, and Cancel only closes.
                    val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.home_title_delete_layout, null)
                    alertDialog.setView(view)
                    val dialog = alertDialog.create()
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.setCancelable(true)
                    dialog.show()
                    // These views are looked up on the dialog after show(), once its content view
                    // has been installed.
                    val Ll_cancle: LinearLayout = dialog.findViewById(R.id.linear_cancel)
                    val Ll_select: LinearLayout = dialog.findViewById(R.id.linear_yes)
                    val cancel: TextView = dialog.findViewById(R.id.txt_cancel)
                    val yes: TextView = dialog.findViewById(R.id.txt_input_size)
                    setTextTheme(yes)
                    setTextTheme(cancel)
                    // The title is cleared in the database by row id and in the in-memory model,
                    // so no reload is needed.
                    Ll_select.setOnClickListener { view ->
                        dataBaseHelper!!.updateTitle(
                           dataList[position].id,
                            ""
                        )
                        dataList[position].title = ""

                        // When the list holds only this one entry, it is emptied instead of being
                        // redrawn with a blank title.
                        if (dataList.size == 1) {
                            dataList.clear()
                        }
                        notifyDataSetChanged()
                        dialog.dismiss()
                    }
                    Ll_cancle.setOnClickListener { view -> dialog.dismiss() }
                }
            })
            // The size is (pref + 60) * 25 / 100 in integer math, applied in sp. The default 20
            // gives 80 * 25 / 100 = 20, and a pref of 30 gives 2250 / 100 = 22, with the .5
            // dropped.
            var dpToPxMy = prefs.getInt("output_text_size_sml", 20)
            var dpToPxMyResult = dpToPxMy + 60
            var doubleValue = (dpToPxMyResult * 25) / 100
            var doubleValueFinal = dpToPx(context, doubleValue)
            view2ViewHolder.txt_title.textSize = doubleValue.toFloat()
            view2ViewHolder.txt_total.textSize = doubleValue.toFloat()

        }
    }

    /**
     * Opens the title editor prefilled with the current title and its cursor at the end. Discard
     * only hides the keyboard and closes. Save writes the trimmed text for this row's id, then
     * rebuilds the entire list from the database grouped by date.
     */
    fun editTitleDialog(position: Int, tex: String) {
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogCustom)
        val view = LayoutInflater.from(context).inflate(R.layout.edit_title_dialog, null)
        alertDialog.setView(view)
        val dialog = alertDialog.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        val title = view.findViewById<EditText>(R.id.edt_add_title)
        val Discard = view.findViewById<TextView>(R.id.txt_discard)
        val save = view.findViewById<TextView>(R.id.txt_save)
        val yes = view.findViewById<TextView>(R.id.txt_input_size)
        setTextTheme(yes)
        setTextTheme(save)


        // Focus is requested now, and the keyboard is requested 200 ms later.
        showKeyboard(title)

        title.setText(tex)
        title.setSelection(title.length())
        Discard.setOnClickListener { view -> hideSoftKeyboard(context, save)
            dialog.dismiss() }
        save.setOnClickListener { view ->
            hideSoftKeyboard(context, save)
            dialog.dismiss()
            title.getText().toString().trim()
            // The row id must be read here, before dataList is cleared below, because position
            // would then point into the rebuilt list.
            dataBaseHelper!!.updateTitle(

                dataList[position].id,
                title.getText().toString().trim()
            )
            // For each date from DateList, the list gets one header row followed by all that
            // date's rows from getDateWiseData, as the screen shows them. An empty DateList
            // leaves the list empty.
            val stringList: ArrayList<String> = dataBaseHelper!!.DateList()
            dataList.clear()
            var i = 0
            if (stringList.size > 0) {
                i = 0
                val len: Int = stringList.size
                while (i < len) {
                    // Each header row built here carries the saved title text, whereas refreshData
                    // builds headers with an empty title.
                    dataList.add(
                        DataModel(
                            0,
                            "",
                            0.0,
                            stringList[i],
                            0,
                            title.getText().toString().trim(),
                            0
                        )
                    )
                    val disList = dataBaseHelper!!.getDateWiseData(stringList[i])
                    var k = 0
                    val len1: Int = disList.size
                    while (k < len1) {
                        dataList.add(disList[k])
                        k++
                    }
                    i++
                }
            }
            // A full refresh is needed because the rebuild can change both the count and the order
            // of rows.
            notifyDataSetChanged()
        }

    }

    /**
     * Hides the keyboard for the window that holds the given view; the dialogs pass their Save
     * button, which lives in the dialog's window.
     */
    fun hideSoftKeyboard(context: Context, view: View) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken, 0
        )
    }

    /**
     * The focus request runs before the delayed showSoftInput, because the input method only
     * accepts a request for a focused view. The 200 ms post gives the dialog window time to take
     * focus.
     */
    fun showKeyboard(ettext: EditText) {
        ettext.requestFocus()
        ettext.postDelayed(
            {
                val keyboard =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.showSoftInput(ettext, 0)
            },
            200
        )
    }

    /**
     * Uses the physical horizontal dpi (xdpi) rather than the density bucket. For example, xdpi
     * 320 gives 320 / 160 = 2, so 20 dp becomes 40 px after rounding.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    //refresh dateList
    fun refreshData(dataList: ArrayList<String>) {
        // Rebuilt in place from the given dates (a header row, then that date's rows), so the
        // screen's list, which onUpdateData reads, stays the one shown.
        val db = DataBaseHelper(context, null)
        this.dataList.clear()
        for (date in dataList) {
            this.dataList.add(DataModel(0, "", 0.0, date, 0, "", 0))
            // Rows are appended in the order getDateWiseData returns them. An empty date list
            // leaves the adapter with zero rows.
            this.dataList.addAll(db.getDateWiseData(date))
        }
        notifyDataSetChanged()
    }

    /**
     * View type 0 inflates the date header layout, and any other value inflates the calculation
     * row. Passing attachToRoot false leaves the attaching to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ONE) {
            var viewHolder: View1ViewHolder;

            var view: View =
                LayoutInflater.from(context).inflate(R.layout.history_recycler_item, parent, false)
            viewHolder = View1ViewHolder(view)
            viewHolder
        } else {
            var viewHolder: View2ViewHolder
            var view: View =
                LayoutInflater.from(context).inflate(R.layout.sub_his_item, parent, false)

            viewHolder = View2ViewHolder(view)
            viewHolder

        }

    }

    /**
     * Holds the date header's TextView. bind does nothing, because all header work happens in
     * onBindViewHolder.
     */
    class View1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_timestamp: TextView = itemView.findViewById(R.id.time);

        fun bind(
            position: Int,
            dataList: ArrayList<DataModel>
        ) {

        }
    }

    /**
     * Caches the calculation row's views once per inflated layout; onBindViewHolder sets all their
     * content and listeners.
     */
    class View2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var txt_total: TextView = itemView.findViewById(R.id.txt_total)
        var txt_title: TextView = itemView.findViewById(R.id.txt_titlee)
        var blur_View: ImageView = itemView.findViewById(R.id.img_title_pro)
        var linear_layout: RelativeLayout = itemView.findViewById(R.id.linear_layout)
        var swipe_title: SwipeLayout = itemView.findViewById(R.id.swipe_layout_title)
        var seprator_line: View = itemView.findViewById(R.id.view1)
        var txt_delete_title: TextView = itemView.findViewById(R.id.txt_delete_title)
        fun bind(
            position: Int,
            dataList: ArrayList<DataModel>,
            context: Context
        ) {
        }
    }


    /**
     * Returning the model's own viewType lets onCreateViewHolder and onBindViewHolder make the
     * same equality test against VIEW_TYPE_ONE, so the cast there matches the holder created.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList.get(position).viewType;
    }


    override fun onClick(position: Int, value: DataModel) {
        onClick.onClick(position, value)
    }

    /**
     * Satisfies UpdateDataInterface by forwarding the position and row id to the screen's
     * listener.
     */
    override fun onUpdateData(position: Int, value: Int) {
        updatedata.onUpdateData(position, value)
    }


    /**
     * Shows an already loaded ad. Both ad loaders remove it from mHandler once a load succeeds.
     */
    private val runnable: Runnable = Runnable {
        showAdifAvailable()
    }


    /**
     * Shows a non-cancelable progress dialog and loads the interstitial whose ad unit comes from a
     * string resource. On load the ad is shown at once. Dismissal or a failure to show continues
     * to continueExec. A load failure falls back to the remotely configured unit when it is
     * enabled, and otherwise continues.
     */
    fun initInterstitialAd(position: Int) {
        val adRequest = AdRequest.Builder().build()
        progressDialog = ProgressDialog(context)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage("Loading Ads...")
        progressDialog!!.setProgress(0)
        progressDialog!!.show()

        // load ad
        InterstitialAd.load(
            context, context.resources.getString(R.string.HISTORY_CALCULATOR_HISTORY_UPDATE),
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(p0: InterstitialAd) {
                    super.onAdLoaded(p0)
                    mInterstitialAd = p0
                    if (mHandler != null) {
                        mHandler!!.removeCallbacks(runnable)
                    }

                    if (mInterstitialAd != null) {
                        // The cast throws ClassCastException unless the context is an Activity.
                        // The content callback is assigned right after this call, and its events
                        // arrive later on the main thread.
                        mInterstitialAd!!.show(context as Activity)
                    }

                    mInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                if (progressDialog != null) {
                                    progressDialog?.dismiss()
                                }
                                continueExec(position)
                            }

                            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                super.onAdFailedToShowFullScreenContent(p0)
                                mInterstitialAd = null
                                if (progressDialog != null) {
                                    progressDialog?.dismiss()
                                }
                                continueExec(position)
                            }

                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                // Only the progress dialog closes here. The update waits until the
                                // ad is dismissed.
                                if (progressDialog != null) {
                                    progressDialog?.dismiss()
                                }
                            }

                        }
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)

                    // The current dialog is dismissed before the fallback, because
                    // initInterstitialAdxAd creates a new one and overwrites progressDialog, which
                    // would leave this one showing.
                    if (RemoteData.ADX_TYPE == 1 && RemoteData.ADAX_FS_ID.isNotEmpty()) {
                        progressDialog?.dismiss()
                        initInterstitialAdxAd(position)
                    } else {
                        mInterstitialAd = null
                        if (progressDialog != null) {
                            progressDialog?.dismiss()
                        }
                        continueExec(position)
                    }
                }


            })
    }

    /**
     * Same flow as initInterstitialAd, but with the ad unit id from RemoteData.ADAX_FS_ID. There
     * is no further fallback: a load failure clears the ad, dismisses the dialog and continues to
     * the update.
     */
    fun initInterstitialAdxAd(position: Int) {
        val adRequest = AdRequest.Builder().build()
        progressDialog = ProgressDialog(context)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage("Loading Ads...")
        progressDialog!!.setProgress(0)
        progressDialog!!.show()

        // load ad with the remotely configured ad unit
        InterstitialAd.load(
            context, RemoteData.ADAX_FS_ID,
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(p0: InterstitialAd) {
                    super.onAdLoaded(p0)
                    mInterstitialAd = p0
                    if (mHandler != null) {
                        mHandler!!.removeCallbacks(runnable)
                    }

                    if (mInterstitialAd != null) {
                        mInterstitialAd!!.show(context as Activity)
                    }

                    mInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                if (progressDialog != null) {
                                    progressDialog?.dismiss()
                                }
                                continueExec(position)
                            }

                            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                super.onAdFailedToShowFullScreenContent(p0)
                                mInterstitialAd = null
                                if (progressDialog != null) {
                                    progressDialog?.dismiss()
                                }
                                continueExec(position)
                            }

                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                if (progressDialog != null) {
                                    progressDialog?.dismiss()
                                }
                            }

                        }
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    mInterstitialAd = null
                    if (mHandler != null) {
                        mHandler!!.removeCallbacks(runnable)
                    }

                    if (progressDialog != null) {
                        progressDialog?.dismiss()
                    }
                    continueExec(position)
                }


            })
    }

    /**
     * Sets the listener before loadAd, so the loaded event can reach it. The ad shows on load, and
     * closing or failure continues the update. A click opens the URL with ACTION_VIEW, and an
     * ActivityNotFoundException is dropped when no app can handle it.
     */
    private fun showINhouseInter(
        activity: Context,
        myAdsInter: MyAdsInter,
        index: Int
    ) {
        myAdsInter.setAdListener(object : AdCallback {
            override fun onAdLoaded() {
                if (myAdsInter.isLoaded) {
                    myAdsInter.showAd()
                    if (progressDialog != null) {
                        progressDialog?.dismiss()
                    }
                }
            }

            override fun onAdClosed() {
                continueExec(index)
            }

            override fun onAdFailed() {
                continueExec(index)
            }

            override fun onAdClicked(url: String) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        })
        myAdsInter.loadAd()

    }

    /**
     * Reads the row id from the current dataList at the bind-time position; an index past the
     * list's end throws IndexOutOfBoundsException.
     */
    fun continueExec(count: Int) {

        updatedata.onUpdateData(count, dataList[count].id)

    }


    fun showAdifAvailable() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(context as Activity)
        } else {
            Activity().finish()
        }
    }


    //refresh list
    fun refreshAdapter(dataList: ArrayList<DataModel>) {
        // Unlike refreshData, this swaps the reference instead of filling the old list. Callers
        // holding the old list no longer see the adapter's rows, and dataListPublic keeps the old
        // list until a calculation row is bound again.
        this.dataList = dataList
        notifyDataSetChanged()
    }


}
