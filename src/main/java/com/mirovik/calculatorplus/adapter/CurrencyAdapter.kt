/*
 * Binds a list of Currency entries into item_currency rows that show a flag, the symbol, the
 * English name and a radio icon. On every bind it reads the "FromCurrency" and "ToCurrency"
 * symbols from SharedPref (defaulting to "USD" and "INR") and finds their indexes in the current
 * list. The row matching the from index or the to index is marked, depending on isSelection.
 * Tapping a row reports its symbol and isSelection to CurrencyClick and rebinds that row.
 * filteredList and normal swap the backing list.
 */
package com.mirovik.calculatorplus.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mirovik.calculatorplus.Helpers.Currency.Currency
import com.mirovik.calculatorplus.Helpers.CurrencyClick
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.setTint
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.imageview.ShapeableImageView

class CurrencyAdapter(
    var context: Context,
    var currency: ArrayList<Currency>,
    var currencyClick: CurrencyClick,
    var isSelection: Boolean
) : RecyclerView.Adapter<CurrencyAdapter.ViewHolder>() {

    val prefs by lazy { SharedPref.newInstance(context) }
    /**
     * Flags are looked up by each Currency's own pos rather than by row position, so a filtered
     * list still shows the right flag.
     */
    var currencydrawable: ArrayList<Int> = Helper.getCurrencyDrawable()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivFlag: ShapeableImageView = itemView.findViewById(R.id.ivFlag)
        var tvName: TextView = itemView.findViewById(R.id.txtName)
        var tvCountry: TextView = itemView.findViewById(R.id.txtCountry)
        var ivSelect: ImageView = itemView.findViewById(R.id.imgSelect)
        var relSelect: RelativeLayout = itemView.findViewById(R.id.relativeSelect)

    }

    /**
     * Kept between binds and only overwritten when a stored symbol is found, so with no match they
     * keep the last index (0 at first, marking the first row).
     */
    private var from = 0
    private var to = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //used to inflate custom item view using xml
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_currency, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return currency.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // The loop keeps the last matching index, so if a symbol appears twice the later row wins.
        val systemValue = prefs.getString("FromCurrency", "USD");
        val systemValue1 = prefs.getString("ToCurrency", "INR");
        for (i in currency.indices) {
            if (currency[i].symbol == systemValue) {
                from = i
            }
            if (currency[i].symbol == systemValue1) {
                to = i
            }
        }
        holder.ivFlag.setImageResource(currencydrawable[currency[position].pos])
        holder.tvName.text = currency[position].symbol
        holder.tvCountry.text = currency[position].englishName
        // Recycled holders may still show a selected icon, so every row is reset to unselected
        // before the checks below.
        holder.ivSelect.setImageDrawable(context.resources.getDrawable(R.drawable.ic_ivunselect))
        setTint(holder.ivSelect)
        // isSelection picks which side this list edits: true marks the from currency, false marks
        // the to currency.
        if (isSelection) {
            // Guards a stale index: with USD found at 40 in the full list, filtering to 3 rows
            // without USD leaves from at 40, and 40 < 3 fails, so nothing is marked.
            if (from < currency.size) {
                if (currency[from].symbol == currency[position].symbol) {
                    holder.ivSelect.setImageDrawable(context.resources.getDrawable(R.drawable.radio_select))
                    setTint(holder.ivSelect)
                }
            }
        } else {
            if (to < currency.size) {
                if (currency[to].symbol == currency[position].symbol) {
                    holder.ivSelect.setImageDrawable(context.resources.getDrawable(R.drawable.radio_select))
                    setTint(holder.ivSelect)
                }
            }
        }

        // related to item_view click
        holder.itemView.setOnClickListener {

            holder.ivSelect.setImageDrawable(context.resources.getDrawable(R.drawable.radio_select))
            setTint(holder.ivSelect)

            // The rebind that follows redraws from prefs, so the row stays marked only if the
            // stored symbol now matches it.
            currencyClick.onCurrencyClick(currency[position].symbol, isSelection)
            notifyItemChanged(position)
        }
        holder.relSelect.setOnClickListener {

            holder.ivSelect.setImageDrawable(context.resources.getDrawable(R.drawable.radio_select))
            setTint(holder.ivSelect)

            currencyClick.onCurrencyClick(currency[position].symbol, isSelection)
            notifyItemChanged(position)
        }

    }

    fun filteredList(filterlist: List<Currency>){
        // The cast needs the passed list to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        currency= filterlist as ArrayList<Currency>
        notifyDataSetChanged()
    }
    fun normal(allnotes: ArrayList<Currency>){
        currency=allnotes
        notifyDataSetChanged()
    }

}
