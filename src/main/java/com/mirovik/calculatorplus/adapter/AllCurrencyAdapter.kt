/*
 * Shows Currency rows in a RecyclerView in one of two modes chosen by isEdit. In select mode,
 * tapping a row flips its select flag and reports the new value through
 * CurrencyClick.onCurrencyClick. In edit mode, a delete button opens a confirmation dialog, and
 * confirming reports the row through onCurrencyRemove. The adapter removes nothing itself.
 * refreshAdapter, filteredList and normal swap in a new list, and every change redraws all rows
 * with notifyDataSetChanged.
 */
package com.mirovik.calculatorplus.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Helpers.Currency.Currency
import com.mirovik.calculatorplus.Helpers.CurrencyClick
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.Helpers.setTint
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.imageview.ShapeableImageView

class AllCurrencyAdapter(
    var context: Context,
    var CURRENCIES: ArrayList<Currency>,
    var isEdit: Boolean,
    var currencyClick: CurrencyClick
) :
    RecyclerView.Adapter<AllCurrencyAdapter.ViewHolder>() {

    /**
     * Indexed by each Currency's pos field, not by row position; a pos outside this list throws at
     * bind time.
     */
    var currencydrawable: ArrayList<Int> = Helper.getCurrencyDrawable()
    /**
     * Lazy, so SharedPref is created only on first read, not when the adapter is built.
     */
    val prefs by lazy { SharedPref.newInstance(context) }

    /**
     * Looks up the item_currency views once per inflated row, so later binds reuse them instead of
     * searching again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivFlag: ShapeableImageView
        var tvName: TextView
        var tvCountry: TextView
        var ivSelect: ImageView
        var relDelete: RelativeLayout
        var relSelect: RelativeLayout

        init {
            ivFlag = itemView.findViewById(R.id.ivFlag)
            tvName = itemView.findViewById(R.id.txtName)
            tvCountry = itemView.findViewById(R.id.txtCountry)
            ivSelect = itemView.findViewById(R.id.imgSelect)
            relDelete = itemView.findViewById(R.id.relativeRemove)
            relSelect = itemView.findViewById(R.id.relativeSelect)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_currency, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return CURRENCIES.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isEdit is read on every bind, so changing it shows only on rows bound after the change.
        if (!isEdit) {
            holder.ivFlag.setImageResource(currencydrawable[CURRENCIES[position].pos])
            holder.tvName.text = CURRENCIES[position].symbol
            holder.tvCountry.text = CURRENCIES[position].englishName
            holder.relSelect.visibility = View.VISIBLE
            holder.relDelete.visibility = View.GONE
            // The unselected branch sets the background to null so that a recycled row that was
            // selected earlier does not keep the ic_ivselected background.
            if (CURRENCIES[position].select) {
                holder.ivSelect.setImageDrawable(
                    context.resources.getDrawable(
                        R.drawable.ic_ivselect
                    )
                )
                holder.ivSelect.background =
                    context.resources.getDrawable(R.drawable.ic_ivselected)
                setTint(holder.ivSelect)
            } else {
                holder.ivSelect.background = null
                holder.ivSelect.setImageDrawable(
                    context.resources.getDrawable(
                        R.drawable.ic_ivunselect
                    )
                )
                setTint(holder.ivSelect)
            }
            // The position captured here stays valid because each toggle ends with
            // notifyDataSetChanged, which rebinds every row. For example, tapping unselected row 2
            // sets select to true, calls onCurrencyClick(2, true), then redraws.
            holder.itemView.setOnClickListener {
                if (CURRENCIES[position].select) {
                    CURRENCIES[position].select = false
                } else {
                    CURRENCIES[position].select = true
                }

                currencyClick.onCurrencyClick(position, CURRENCIES[position].select)
                notifyDataSetChanged()
            }
            // Same toggle as the row click, so tapping the select area and tapping the row
            // elsewhere give identical results.
            holder.relSelect.setOnClickListener {
                if (CURRENCIES[position].select) {
                    CURRENCIES[position].select = false
                } else {
                    CURRENCIES[position].select = true
                }

                currencyClick.onCurrencyClick(position, CURRENCIES[position].select)
                notifyDataSetChanged()
            }
        } else {
            holder.ivFlag.setImageResource(currencydrawable[CURRENCIES[position].pos])
            holder.tvName.text = CURRENCIES[position].symbol
            holder.tvCountry.text = CURRENCIES[position].englishName
            holder.relDelete.visibility = View.VISIBLE
            holder.relSelect.visibility = View.GONE

            // Only opens the confirmation; nothing changes until the user confirms in
            // showDeleteDialog.
            holder.relDelete.setOnClickListener {
                showDeleteDialog(position)
            }
        }
    }

    /**
     * The dialog is non-cancelable, so only the cancel or delete layouts close it. The transparent
     * window background lets the layout's own shape show. The views are looked up after
     * setContentView, because they exist only once the layout is set.
     */
    private fun showDeleteDialog(position: Int) {
        val dialog = Dialog(context, R.style.AlertDialogCustom)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.delete_bottomsheet)
        dialog.show()
        var layout1 = dialog.findViewById<LinearLayout>(R.id.linear_cancel)
        var layout2 = dialog.findViewById<LinearLayout>(R.id.linear_delete)
        var title = dialog.findViewById<TextView>(R.id.txt_input_size)
        var info = dialog.findViewById<TextView>(R.id.txtContent)
        var titlebutton = dialog.findViewById<TextView>(R.id.txt_cancel)
        setTextTheme(title)
        setTextTheme(titlebutton)
        title.text = context.getString(R.string.delete_confirmation)
        // For example, symbol "USD" and englishName "US Dollar" give "USD : US Dollar ?", shown in
        // bold after the question.
        val infoText = CURRENCIES[position].symbol + " : " + CURRENCIES[position].englishName + " ?"
        info.text = Html.fromHtml("Are you sure you want to delete item:  <b>" + infoText + "</b>")
        // After onCurrencyRemove, the redraw drops the row only if the callback removed the item
        // from the same list object this adapter holds.
        layout2.setOnClickListener {
            currencyClick.onCurrencyRemove(position)
            notifyDataSetChanged()
            dialog.dismiss()
        }
        layout1.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to dataList appear at
     * the next notify.
     */
    fun refreshAdapter(dataList: ArrayList<Currency>) {
        CURRENCIES = dataList
        notifyDataSetChanged()
    }

    fun filteredList(filterlist: List<Currency>) {
        // The cast throws ClassCastException when the list passed in is not an ArrayList.
        CURRENCIES = filterlist as ArrayList<Currency>
        notifyDataSetChanged()
    }

    /**
     * Behaves exactly like refreshAdapter: it swaps in the given list and redraws every row.
     */
    fun normal(allnotes: ArrayList<Currency>) {
        CURRENCIES = allnotes
        notifyDataSetChanged()
    }
}
