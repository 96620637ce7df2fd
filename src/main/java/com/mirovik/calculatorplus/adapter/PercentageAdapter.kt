/*
 * Lists percentage calculation modes in the item_currency row layout with the flag hidden, showing
 * each PercentageModel's name and description with a radio icon. The marked row comes from the
 * 1-based "selectedType" preference. Binding any of the first five rows logs an analytics event
 * through FEvents. Tapping a row, or its selection area, marks its icon and passes the position to
 * ItemClick. The adapter itself never calls notify.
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

import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.ItemClick
import com.mirovik.calculatorplus.Helpers.setTint
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.model.PercentageModel
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.imageview.ShapeableImageView

class PercentageAdapter(
    var context: Context,
    var percentageList: ArrayList<PercentageModel>,
    var itemClick: ItemClick
) : RecyclerView.Adapter<PercentageAdapter.ViewHolder>() {

    val prefs by lazy { SharedPref.newInstance(context) }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivFlag: ShapeableImageView = itemView.findViewById(R.id.ivFlag)
        var tvName: TextView = itemView.findViewById(R.id.txtName)
        var tvCountry: TextView = itemView.findViewById(R.id.txtCountry)
        var ivSelect: ImageView = itemView.findViewById(R.id.imgSelect)
        var rvSelect: RelativeLayout = itemView.findViewById(R.id.relativeSelect)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //used to inflate custom item view using xml
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_currency, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return percentageList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // Set on every bind because holders are recycled and these rows have no flag.
        holder.ivFlag.visibility= View.GONE
        holder.tvName.text = percentageList[position].name
        holder.tvName.setTextSize(18F)
        holder.tvCountry.text = percentageList[position].description
        val defValue: Int = 1
        // The mode is stored 1-based under "selectedType" (PercentageActivity), while positions start
        // at 0. The default of 1 marks the first row.
        val selectedTab = (prefs.getInt("selectedType", defValue) - 1)

        // Clear the icon first so a recycled holder does not keep another row's selected state.
        holder.ivSelect.setImageDrawable(context.resources.getDrawable(R.drawable.ic_ivunselect))
        setTint(holder.ivSelect)

        // The event fires whenever a row is bound, such as when it scrolls into view, not on tap;
        // positions beyond 4 send nothing.
        when (position) {
            0 -> {
                FEvents().clickMainCategoryEvent(context, "ho_tools_percal_ofvalue")
            }

            1 -> {
                FEvents().clickMainCategoryEvent(context, "ho_tools_percal_change")
            }

            2 -> {
                FEvents().clickMainCategoryEvent(context, "ho_tools_percal_partval")
            }

            3 -> {
                FEvents().clickMainCategoryEvent(context, "ho_tools_percal_increase")
            }

            4 -> {
                FEvents().clickMainCategoryEvent(context, "ho_tools_percal_decrease")
            }
        }

        // With the default of 1, selectedTab is 0, so the first row is marked when nothing has
        // been stored.
        if (selectedTab == position) {
            holder.ivSelect.setImageDrawable(context.resources.getDrawable(R.drawable.radio_select))
            setTint(holder.ivSelect)
        }


        // related to item_view click
        holder.itemView.setOnClickListener {
            holder.ivSelect.setImageDrawable(context.resources.getDrawable(R.drawable.radio_select))
            setTint(holder.ivSelect)
            itemClick.onClick(position)

        }

        // The selection area repeats the row's click handling, so tapping either place behaves the
        // same.
        holder.rvSelect.setOnClickListener {
            holder.ivSelect.setImageDrawable(context.resources.getDrawable(R.drawable.radio_select))
            setTint(holder.ivSelect)
            itemClick.onClick(position)
        }

    }

}
