/*
 * Shows ToolBoxItem entries in a RecyclerView grid and adds one extra cell after them. Each real
 * cell shows its item's title and drawable. When tapped, it passes the item's id to ItemClick and
 * then rebinds the whole grid. The extra cell shows only the relComing view and takes no taps.
 */
package com.mirovik.calculatorplus.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.calculatorplus.Helpers.ItemClick
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.model.ToolBoxItem
import com.google.android.material.imageview.ShapeableImageView

class ToolBoxAdapter(
    var context: Context,
    var list: List<ToolBoxItem>,
    var itemClick: ItemClick
) : RecyclerView.Adapter<ToolBoxAdapter.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val view = LayoutInflater.from(context).inflate(R.layout.grid_item_toolbox, parent, false)
        return Viewholder(view)
    }

    // One extra cell for the "coming soon" placeholder
    override fun getItemCount(): Int {
        // With three items the count is 4, and position 3, equal to list.size, becomes the extra
        // cell in onBindViewHolder.
        return list.size + 1
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        if (position == list.size) {
            holder.relComing.visibility = View.VISIBLE
            holder.linearLayout.visibility = View.GONE
            // Holders are recycled, so without clearing the listener a holder last bound to a real
            // item would still fire that item's click here.
            holder.itemView.setOnClickListener(null)
        } else {
            holder.relComing.visibility = View.GONE
            holder.linearLayout.visibility = View.VISIBLE
            holder.textView.text = list[position].title
            holder.imageView.setImageDrawable(list[position].drawable)
            holder.itemView.setOnClickListener {
                itemClick.onClick(list[position].id)
                notifyDataSetChanged()
            }
        }

    }


    /**
     * Looks up the four child views once per inflated cell, so binding does not search the layout
     * again.
     */
    class Viewholder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var textView: TextView = itemView.findViewById(R.id.textView)
        var imageView: ShapeableImageView = itemView.findViewById(R.id.imageView)
        var relComing: RelativeLayout = itemView.findViewById(R.id.relComing)
        var linearLayout: LinearLayout = itemView.findViewById(R.id.linearLayout)
    }
}
