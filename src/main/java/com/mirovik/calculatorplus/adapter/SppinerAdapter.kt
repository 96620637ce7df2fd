/*
 * Shows a list of strings where one position is marked as selected: that row is styled through
 * setTextTheme and the others are white. Tapping a row stores its position and redraws the list so
 * the mark moves. It then reports the position, with the whole list, to the
 * SpinnerItemSelectedListener.
 */
package com.mirovik.calculatorplus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mirovik.calculatorplus.Helpers.SpinnerItemSelectedListener
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.R

class SppinerAdapter(
    context: Context,
    private val resource: Int,
    private var itemselect: SpinnerItemSelectedListener,
    private var selectedPosition: Int,
    private val items: List<String>
) : ArrayAdapter<String>(context, resource, items){


    /**
     * Changing the field alone would not restyle rows already on screen; notifyDataSetChanged
     * makes each visible row run getView again against the new value.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(resource, parent, false)
        }

        val itemText: TextView = view!!.findViewById(R.id.popup_item_text)
        itemText.text = items[position]

        // Highlight the selected position
        if (position == selectedPosition) {
            itemText.setTextTheme()
        } else {
            // Recycled views keep their old styling, so without this branch a row that was once
            // selected would stay marked.
            itemText.setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        itemText.setOnClickListener {
            setSelectedPosition(position)
            itemselect.onClick(position, items)
        }

        return view
    }


}
