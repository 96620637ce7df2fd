/*
 * Shows a calculation history in a RecyclerView where date header models and result rows share one
 * list, and each model's viewType picks the layout. Every row bind reads display preferences from
 * SharedPref, formats the answer and wires two SwipeLayouts. The open swipe positions are stored
 * in preferences, so opening one row closes the row opened before it. Tapping a row opens a title
 * dialog that saves through DataBaseHelper and rebuilds the list as date headers, each followed by
 * that date's rows. The delete dialogs clear a row's data or title and send a local broadcast. The
 * database helper is created only while a result row binds, so the dialogs and refreshData depend
 * on such a bind having happened first.
 */
package com.mirovik.calculatorplus.adapter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.SingleClickListener
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.databinding.MainHistoryDeleteBottomsheetBinding
import com.mirovik.calculatorplus.model.DataModel
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.zerobranch.layout.SwipeLayout

/**
 * Callbacks index arrayList with the position captured when the row was bound. refreshData and
 * refreshAdapter replace the list, and the title dialogs clear and refill it in place. A change in
 * its size that is not followed by a notify call leaves those captured indices pointing at other
 * rows.
 */
class CalculationAdapter(
    var arrayList: ArrayList<DataModel>, // Mutable list to hold the items
    var context: Context,
    var showSnackbar: ShowSnackbarInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the row whose total SwipeLayout was last opened. Each row bind reloads it from
     * the "position" preference, so the stored value decides which row stays open.
     */
    var selectedItem = 0
    /**
     * Same as selectedItem, but for the title SwipeLayout, backed by the "positionTitle"
     * preference.
     */
    var selectedItemTitle = 0
    /**
     * Discard and save views of the title dialog opened last; both title dialogs assign them
     * before wiring their listeners.
     */
    var txt_discard: TextView? = null
    var txt_save: TextView? = null
    /**
     * Answer string for the row being bound; each bind overwrites it before it is used to build
     * the coloured text.
     */
    private var ans: String? = null
    /**
     * Root of the dialog layout inflated most recently by a delete or title dialog.
     */
    var view: View? = null
    /**
     * Input of the open title dialog; both dialogs assign it before any save click can read it.
     */
    lateinit var editText: EditText
    /**
     * Position of the date header bound most recently.
     */
    var viewposition: Int? = null

    /**
     * Copy of the answer string that the coloured span is built over during a row bind.
     */
    var expression: String = ""
    /**
     * Stays null until the first result row binds and is then recreated on every such bind.
     * refreshData and the dialog handlers dereference it with !!.
     */
    var mDatabase: DataBaseHelper? = null

    var id: String = ""
    /**
     * Date keys from DateListWithDelete(0); a rebuild turns each one into a header model.
     */
    var dataList: ArrayList<String> = ArrayList()
    /**
     * Rows of one date during a rebuild, appended directly after that date's header.
     */
    var subitemList: ArrayList<DataModel>? = ArrayList()
    /**
     * Created on first access from the context passed to the constructor.
     */
    val prefs: SharedPref by lazy {
        SharedPref.newInstance(
            context
        )
    }

    val helper: Helper = Helper()
    /**
     * Trimmed text of the title saved most recently.
     */
    var addTitle: String? = ""

    /**
     * alertDialog sits in the companion, so every adapter instance shares one reference. Each
     * dialog method overwrites it, and buttons dismiss whatever dialog it holds at click time.
     */
    companion object{
        /**
         * viewType value for date headers; any other value is treated as a result row.
         */
        const val VIEW_TYPE_ONE = 0
        var alertDialog: AlertDialog? = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Same split as onBindViewHolder: 0 inflates the date header layout and every other value
        // inflates the result row layout.
        return if (viewType == VIEW_TYPE_ONE) {
            val view = LayoutInflater.from(context).inflate(R.layout.home_history_date_layout, parent, false)
            View1ViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.history_main_recycler, parent, false)
            View2ViewHolder(view)
        }
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the model's own viewType, the same value getItemViewType returns, so the
        // cast to each holder type matches the holder that was created.
        val viewType = arrayList[position].viewType
        when(viewType) {
            VIEW_TYPE_ONE -> {
                val view1ViewHolder = holder as View1ViewHolder
                view1ViewHolder.bind(position, arrayList)

                viewposition = position


                var newDate = arrayList[position].date

                view1ViewHolder.txt_timestamp.text = newDate

                // DATE_ON_OFF defaults to 1, so the date shows unless the preference holds some
                // other value.
                var date_on_off=prefs.getInt(SharedPref.DATE_ON_OFF, 1)

                if (date_on_off==1){
                    view1ViewHolder.txt_timestamp.visibility=View.VISIBLE
                }else{
                    view1ViewHolder.txt_timestamp.visibility=View.GONE
                }



                // Here the default 0 aligns the date to the view end and any other value aligns it
                // to the start. The title and total checks below use the opposite convention,
                // where 1 means end.
                var date_alignment_left_right=prefs.getInt("date_alignment_left_right", 0)

                if (date_alignment_left_right==0){
                    view1ViewHolder.txt_timestamp.textAlignment=View.TEXT_ALIGNMENT_VIEW_END
                }else{
                    view1ViewHolder.txt_timestamp.textAlignment=View.TEXT_ALIGNMENT_VIEW_START

                }

            }
            else -> {
                val view2ViewHolder = holder as View2ViewHolder
                view2ViewHolder.bind(position, arrayList, context)
                val model = arrayList[position]

                // Assigned on every row bind, which gives the delete and title listeners below a
                // non-null helper.
                mDatabase = DataBaseHelper(context, null)

                // Read from preferences on every bind, so the close checks below use the persisted
                // open positions.
                selectedItem = prefs.getInt("position", 0)
                selectedItemTitle = prefs.getInt("positionTitle", 0)

                //data formating
                if (model.total.contains("^-")) {
                    // Totals containing "^-" keep the raw Double string as the answer, with no
                    // formatting applied.
                    ans=model.ans.toString()
                }else{
                    // Other totals go through getFormattedDigits with the format preference
                    // (default 0) and the limit preference (default 1).
                    ans=Helper().getFormattedDigits(context,model.ans.toString().toDouble(),SharedPref.newInstance(
                        context
                    ).getInt("select_formate_position", 0),SharedPref.newInstance(
                        context
                    ).getInt("select_Limit_presesure", 1))
                }

                // Only the exact string "-0" loses its sign. Other strings keep it, so "-0.0" or
                // "-0.00" stay negative here.
                if (ans.equals("-0")){
                    ans= ans!!.replace("-","")
                }


                // This text, with spaces around =, is replaced later in the same bind by the
                // spanned text, which joins the parts without spaces.
                view2ViewHolder.txt_total.text = "${model.total} = ${ans}"

                view2ViewHolder.txt_Title.text = model.title
                setTextTheme(view2ViewHolder.txt_Title)

                // seprator_on_off defaults to 1, so the separator shows unless it is turned off.
                if (prefs.getInt("seprator_on_off", 1) == 1) {
                    view2ViewHolder.seprator_line.visibility = View.VISIBLE
                } else {
                    view2ViewHolder.seprator_line.visibility = View.GONE
                }

                if (prefs.getInt("title_alignment_left_right", 0)==1){
                    view2ViewHolder.txt_Title.textAlignment=View.TEXT_ALIGNMENT_VIEW_END
                }else{
                    view2ViewHolder.txt_Title.textAlignment=View.TEXT_ALIGNMENT_VIEW_START
                }

                if (prefs.getInt(SharedPref.DATA_ALIGN, 0)==1){
                    view2ViewHolder.txt_total.textAlignment=View.TEXT_ALIGNMENT_VIEW_END
                }else{
                    view2ViewHolder.txt_total.textAlignment=View.TEXT_ALIGNMENT_VIEW_START
                }


                // The title row shows only when the title is non-empty and title_on_off is 1 (the
                // default); otherwise it is hidden.
                if (model.title.isNotEmpty()) {
                    if (prefs.getInt("title_on_off", 1)==1){
                        view2ViewHolder.swipeLayout_title.visibility = View.VISIBLE
                    }else
                    {
                        view2ViewHolder.swipeLayout_title.visibility = View.GONE
                    }

                } else {
                    view2ViewHolder.swipeLayout_title.visibility = View.GONE
                }

                // A row with an empty total hides its whole total swipe area.
                if (model.total.isNotEmpty()) {
                    view2ViewHolder.swipeLayout.visibility = View.VISIBLE
                } else {
                    view2ViewHolder.swipeLayout.visibility = View.GONE
                }



                // Rebinding any row other than the recorded one closes its swipe layout.
                if (selectedItem != position) view2ViewHolder.swipeLayout.close()
                if (selectedItemTitle != position) view2ViewHolder.swipeLayout_title.close()

                //Swipe Layout
                view2ViewHolder.swipeLayout.setOnActionsListener(object : SwipeLayout.SwipeActionsListener {
                    override fun onOpen(direction: Int, isContinuous: Boolean) {
                        // Only direction value 1 records an opening. selectTaskListItem notifies
                        // the old position; when that row rebinds it reads the new stored value
                        // and closes. Example: row 2 is open and row 5 is opened, so selectedItem
                        // and "position" become 5, and row 2 rebinds and closes.
                        if (direction == 1) {
                            if (selectedItem != position) {
                                selectTaskListItem(position)
                                prefs.putInt("position", position)
                            }
                        }
                    }
                    override fun onClose() {
                    }
                })

                //Swipe Layout

                view2ViewHolder.swipeLayout_title.setOnActionsListener(object : SwipeLayout.SwipeActionsListener {
                    override fun onOpen(direction: Int, isContinuous: Boolean) {
                        // Same flow for the title swipe area, through selectedItemTitle and
                        // "positionTitle".
                        if (direction == 1) {
                            if (selectedItemTitle != position) {
                                selectTaskListItemTitle(position)
                                prefs.putInt("positionTitle", position)
                            }
                        }
                    }
                    override fun onClose() {
                    }
                })


                view2ViewHolder.txt_total.setOnClickListener(object : SingleClickListener() {
                    override fun performClick(v: View) {

                        // With titles turned off (title_on_off 0), a tap only shows the
                        // informational dialog. Otherwise a shown non-empty title opens the edit
                        // dialog and an empty one opens the add dialog.
                        if (prefs.getInt("title_on_off", 1) == 0) {
                            showNoteDialog()
                        } else {
                            if (holder.txt_Title.text.isNotEmpty()) {
                                editTitleDialog(position, model.title)
                            } else {
                                showTitleDialog(position, model.title)
                            }
                        }
                    }
                })

                view2ViewHolder.txt_total.transitionName = R.anim.swipe_animation.toString()
                view2ViewHolder.txt_Title.transitionName = R.anim.swipe_animation.toString()

                //delete data
                view2ViewHolder.txt_delete.setOnClickListener(object : SingleClickListener() {
                    override fun performClick(v: View) {
                        // Confirmation dialog for clearing this row's calculation, stored in the
                        // shared companion reference.
                        val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
                        view = LayoutInflater.from(context).inflate(R.layout.clear_particular_data_dialog, null)
                        builder.setView(view)
                        alertDialog = builder.create()
                        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // Each setSoftInputMode call replaces the whole mode, so this window ends
                        // with SOFT_INPUT_ADJUST_PAN.
                        alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

                        alertDialog!!.setCanceledOnTouchOutside(true)
                        alertDialog!!.setCancelable(true)
                        alertDialog!!.show()

                        // Looked up after show(), because the AlertDialog builds its content
                        // during show().
                        var linear_cancel = alertDialog!!.findViewById<LinearLayout>(R.id.linear_cancel)
                        var linear_yes = alertDialog!!.findViewById<LinearLayout>(R.id.linear_yes)
                        var txt_cancel = alertDialog!!.findViewById<TextView>(R.id.txt_cancel)
                        var txt_input_size = alertDialog!!.findViewById<TextView>(R.id.txt_input_size)

                        setTextTheme(txt_input_size)
                        setTextTheme(txt_cancel)

                        linear_yes.setOnClickListener {
                            // Calls updateData with this row's id, an empty string and 0.0, using
                            // the position captured at bind time. This listener neither removes
                            // the row nor calls a notify method.
                            mDatabase!!.updateData(
                                arrayList[position].id,
                                "",
                                0.0
                            )

                            // The local list is emptied only when this was its single item.
                            if (arrayList.size == 1) {
                                arrayList.clear()
                            }

                            // Local broadcast whose action string is spelled exactly as shown; a
                            // receiver must register that same string.
                            val intent = Intent("DELTE ITEM")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                            alertDialog!!.dismiss()
                        }

                        linear_cancel.setOnClickListener {
                            alertDialog!!.dismiss()
                        }
                    }
                })

                view2ViewHolder.txt_delete_title.setOnClickListener(object : SingleClickListener() {
                    override fun performClick(v: View) {
                        val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
                        view = LayoutInflater.from(context).inflate(R.layout.home_title_delete_layout, null)
                        builder.setView(view)
                        alertDialog = builder.create()
                        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

                        alertDialog!!.setCanceledOnTouchOutside(true)
                        alertDialog!!.setCancelable(true)
                        alertDialog!!.show()

                        var linear_cancel = alertDialog!!.findViewById<LinearLayout>(R.id.linear_cancel)
                        var linear_yes = alertDialog!!.findViewById<LinearLayout>(R.id.linear_yes)
                        var txt_cancel = alertDialog!!.findViewById<TextView>(R.id.txt_cancel)
                        var txt_input_size = alertDialog!!.findViewById<TextView>(R.id.txt_input_size)

                        setTextTheme(txt_input_size)
                        setTextTheme(txt_cancel)

                        linear_yes.setOnClickListener {
                            // Blanks the title both in the database and in the local model, so the
                            // next bind of this row hides its title area.
                            mDatabase!!.updateTitle(
                                arrayList[position].id,
                                ""
                            )
                            arrayList[position].title = ""

                            if (arrayList.size == 1) {
                                arrayList.clear()
                            }

                            val intent = Intent("DELTE ITEM")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                            alertDialog!!.dismiss()
                        }

                        linear_cancel.setOnClickListener {
                            alertDialog!!.dismiss()
                        }
                    }
                })

                // Worked example: the default 20 gives 80, and 25*80/100 is 20 in integer
                // division. A stored 0 gives 60 and then 15. The textSize setter treats the value
                // as sp.
                var fontSize1= prefs.getInt("output_text_size_sml", 20)+60

                var yy=25*fontSize1/100

                dpToPx(context,yy)

                // The unconverted size is applied as the text size
                var fontSize= yy.toFloat()
                view2ViewHolder.txt_Title.textSize = fontSize
                view2ViewHolder.txt_total.textSize = fontSize

                // Tapping the title always opens the edit dialog, whatever title_on_off holds.
                view2ViewHolder.txt_Title.setOnClickListener(object : SingleClickListener() {
                    override fun performClick(v: View) {
                        editTitleDialog(position, model.title)
                    }
                })



                // Negative answers are coloured red.
                if(ans!!.startsWith("-")&&view2ViewHolder.txt_total.text.toString().contains("-")) {


                    if (ans != null) {

                        expression = ans.toString()

                        val ssb = SpannableString(expression.toString())

                        // The total and "=" join without spaces. Only the answer part gets a
                        // colour span, so the total keeps the TextView's own colour.
                        val constantPart = "${model.total}="
                        // Set color span
                        if (expression.length > 0) {
                            ssb.setSpan(
                                ForegroundColorSpan(Color.RED),
                                0,
                                expression.length,
                                0
                            )
                        }
                        // Combine constant part and answer
                        val finalText = SpannableStringBuilder()
                        finalText.append(constantPart)
                        finalText.append(ssb)

                        view2ViewHolder.txt_total.setText(finalText, TextView.BufferType.SPANNABLE)



                    }
                }else{
                    // Answers that are not negative are spanned white rather than left uncoloured.
                    if (ans != null) {

                        expression = ans.toString()

                        val ssb = SpannableString(expression.toString())

                        val constantPart = "${model.total}="
                        // Set color span
                        if (expression.length > 0) {
                            ssb.setSpan(
                                ForegroundColorSpan(Color.WHITE),
                                0,
                                expression.toString().length,
                                0
                            )
                        }
                        // Combine constant part and answer
                        val finalText = SpannableStringBuilder()
                        finalText.append(constantPart)
                        finalText.append(ssb)

                        view2ViewHolder.txt_total.setText(finalText, TextView.BufferType.SPANNABLE)
                    }
                }
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun refreshData(){
        // Needs mDatabase, which exists only after a result row has been bound.
        arrayList = mDatabase!!.dataListDelete(0)
        notifyDataSetChanged()
    }

    /**
     * Scales by xdpi / 160 and rounds. Example: xdpi 320 gives a factor of 2, so 20 becomes 40.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }


    /**
     * Lets RecyclerView keep separate view pools for headers and rows.
     */
    override fun getItemViewType(position: Int): Int {

        return arrayList[position].viewType
    }

    /**
     * Result row holder with two SwipeLayouts, one for the total and one for the title. Each has
     * its own delete view.
     */
    class View2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_total: TextView = itemView.findViewById(R.id.txt_total)

        var txt_Title: TextView = itemView.findViewById(R.id.txt_titlee)
        var swipeLayout_title: SwipeLayout = itemView.findViewById(R.id.swipe_layout_title)
        var txt_delete_title: TextView = itemView.findViewById(R.id.txt_delete_title)
        var swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipe_layout)
        var txt_delete: TextView = itemView.findViewById(R.id.txt_delete)
        var seprator_line: View = itemView.findViewById(R.id.view2)

        @SuppressLint("SetTextI18n")
        fun bind(position: Int, dataList: ArrayList<DataModel>, context: Context) {

        }

    }

    /**
     * Holder for a date header row.
     */
    class View1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_timestamp: TextView = itemView.findViewById(R.id.main_his_date)
        var lin_timestamp:LinearLayout=itemView.findViewById(R.id.linear_layout)

        @SuppressLint("SetTextI18n")
        fun bind(position: Int, dataList: ArrayList<DataModel>) {

        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectTaskListItem(pos: Int) {
        val oldPos = selectedItem
        selectedItem = pos
        notifyItemChanged(oldPos)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectTaskListItemTitle(pos: Int) {
        val oldPos = selectedItemTitle
        selectedItemTitle = pos
        notifyItemChanged(oldPos)
    }

    /**
     * Reuses the delete bottom sheet layout as an information box: its texts are replaced with the
     * entry-title strings, the delete view is hidden and cancel becomes an OK button.
     */
    private fun showNoteDialog() {
        val mainHistoryDeleteBottomsheetBinding =
            MainHistoryDeleteBottomsheetBinding.inflate(LayoutInflater.from(context))
        val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
        builder.setView(mainHistoryDeleteBottomsheetBinding.root)
        alertDialog = builder.create()
        alertDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        alertDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // This last call replaces the earlier modes, so the window ends with
        // SOFT_INPUT_STATE_VISIBLE.
        alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alertDialog?.setCanceledOnTouchOutside(true)
        alertDialog!!.setCancelable(true)
        alertDialog?.show()

        var txt_input_size = mainHistoryDeleteBottomsheetBinding.txtInputSize
        setTextTheme(txt_input_size)
        var txt_cancel = mainHistoryDeleteBottomsheetBinding.txtCancel
        setTextTheme(txt_cancel)


        mainHistoryDeleteBottomsheetBinding.txtInputSize.text = context.getString(R.string.show_entry_title)
        mainHistoryDeleteBottomsheetBinding.txtSub.text = context.getString(R.string.show_entry_sub)
        mainHistoryDeleteBottomsheetBinding.txtCancel.text = context.getString(R.string.ok_theme)

        mainHistoryDeleteBottomsheetBinding.txtDelete.visibility = View.GONE


        mainHistoryDeleteBottomsheetBinding.txtCancel.setOnClickListener {
            alertDialog?.dismiss()

        }

    }

    @SuppressLint("InflateParams")
    fun showTitleDialog(
        position: Int,
        tex: String
    ) {

        val builder = AlertDialog.Builder(
            context, R.style.AlertDialogCustom
        )
        view = LayoutInflater.from(context)
            .inflate(R.layout.history_title_dialog, null)
        builder.setView(view)
        alertDialog = builder.create()
        alertDialog?.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog?.getWindow()!!
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        alertDialog?.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        alertDialog!!.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        alertDialog?.setCanceledOnTouchOutside(true)
        alertDialog!!.setCancelable(true)
        alertDialog?.show()

        editText = view!!.findViewById(R.id.edt_add_title)
        txt_discard = view!!.findViewById(R.id.txt_discard)
        txt_save = view!!.findViewById(R.id.txt_save)
        var txt_input_size = view!!.findViewById<TextView>(R.id.txt_input_size)

        setTextTheme(txt_input_size)
        setTextTheme(txt_save!!)

        editText!!.setText(tex)

        // Puts the cursor after the prefilled text.
        editText.setSelection(editText.length())

        editText.requestFocus()

        txt_discard!!.setOnClickListener {
            hideSoftKeyboard(context, txt_save!!)

            alertDialog?.dismiss()
        }

        txt_save!!.setOnClickListener {
            // Logged before validation, so clicks with empty input are counted too.
            FEvents().clickMainCategoryEvent(context, "ho_crti_save")

            // The dialog is dismissed only for non-empty text. The steps after this check run only
            // in that case.
            if (editText!!.getText().length==0){
                editText!!.error="This field is required";
                return@setOnClickListener
            }else{
                hideSoftKeyboard(context, txt_save!!)
                alertDialog?.dismiss()
            }

            addTitle = editText.getText().toString().trim()

            // The title is written only for an index inside the current list, whose size can
            // change between bind and click.
            if (position<arrayList.size) {
                if (position >= 0) {
                    mDatabase!!.updateTitle(
                        arrayList[position].id,
                        editText.getText().toString().trim()
                    )
                }
            }

            // The list is rebuilt from the database as the tape builds it: one header model per date
            // that has rows not cleared, followed by that date's rows from getDateWiseData2. When
            // there are no dates, arrayList is left as it was.
            dataList = mDatabase?.DateListWithDelete(0)!!

            if (dataList.size>0) {

                arrayList!!.clear()
                for (i in dataList.indices) {

                    // Every header model gets the same constructor values except the date from
                    // dataList and the trimmed title text.
                    var model = DataModel(
                        0,
                        "",
                        0.0,
                        dataList[i],
                        0,
                        editText.getText().toString().trim(),
                        0
                    )
                    arrayList!!.add(model)
                    // The !! throws if getDateWiseData2 returns null for a date.
                    subitemList = mDatabase!!.getDateWiseData2(dataList[i])!!

                    for (j in subitemList!!.indices) {
                        arrayList!!.add(subitemList!![j])
                    }

                }

            }
        }

        // Runs on every dismissal, whether from save, discard or touching outside. This listener's
        // notifyDataSetChanged is the only refresh on this dialog's path.
        alertDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                hideSoftKeyboard(context, txt_save!!)
                notifyDataSetChanged()
            }
        })

    }
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility", "InflateParams")
    fun editTitleDialog(position: Int,tex:String) {

        val builder = AlertDialog.Builder(
            context, R.style.AlertDialogCustom
        )
        view = LayoutInflater.from(context)
            .inflate(R.layout.edit_title_dialog, null)
        builder.setView(view)
        alertDialog = builder.create()
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        alertDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        alertDialog!!.setCanceledOnTouchOutside(true)
        alertDialog!!.setCancelable(true)
        alertDialog!!.show()

        editText = view!!.findViewById(R.id.edt_add_title)
        txt_discard = view!!.findViewById(R.id.txt_discard)
        txt_save = view!!.findViewById(R.id.txt_save)
        var txt_input_size = view!!.findViewById<TextView>(R.id.txt_input_size)

        setTextTheme(txt_input_size)
        setTextTheme(txt_save!!)

        // The keyboard request is posted with a delay, so it runs after the text and selection
        // below are set.
        showKeyboard(editText)

        editText!!.setText(tex)

        editText.setSelection(editText.length())

        txt_discard!!.setOnClickListener {

            hideSoftKeyboard(context, txt_save!!)


            alertDialog!!.dismiss()
        }

        txt_save!!.setOnClickListener {

            hideSoftKeyboard(context, txt_save!!)
            // The dialog is dismissed before the title is read; the EditText still holds its text
            // at that point.
            alertDialog!!.dismiss()
            addTitle = editText.getText().toString().trim()


            mDatabase!!.updateTitle(
                arrayList[position].id,
                editText.getText().toString().trim()
            )

            dataList = mDatabase?.DateListWithDelete(0)!!
            // The list is cleared before the size check, so when there are no dates the list stays
            // empty. showTitleDialog keeps the old list in that case.
            arrayList!!.clear()
            if (dataList.size > 0) {
                for (i in dataList.indices) {

                    var model = DataModel(
                        0,
                        "",
                        0.0,
                        dataList[i],
                        0,
                        editText.getText().toString().trim(),
                        0
                    )
                    arrayList!!.add(model)
                    subitemList = mDatabase!!.getDateWiseData2(dataList[i])

                    for (j in subitemList!!.indices) {
                        arrayList!!.add(subitemList!![j])
                    }

                }
            }
            // Rebinds every row after the in-place rebuild, including the swipe state read from
            // preferences.
            notifyDataSetChanged()
        }
    }

    /**
     * Uses the given view's window token; a view that is not attached to a window has no token to
     * pass.
     */
    fun hideSoftKeyboard(context: Context, view: View) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }




    override fun getItemCount(): Int {
        return arrayList.size
    }

/**
 * Keeps the caller's list object itself, so later in-place clears and refills by the title dialogs
 * also change that object.
 */
fun refreshAdapter(dataList: ArrayList<DataModel>) {
    this.arrayList = dataList
    notifyDataSetChanged()
}

    /**
     * Focuses first, then asks for the keyboard after 200 ms so the dialog window has a chance to
     * come up before the request.
     */
    fun showKeyboard(ettext: EditText) {
        ettext.requestFocus()
        ettext.postDelayed(Runnable {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(ettext, 0)
        }, 200)
    }

}
