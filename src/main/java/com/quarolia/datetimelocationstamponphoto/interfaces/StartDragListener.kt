package com.quarolia.datetimelocationstamponphoto.interfaces

import androidx.recyclerview.widget.RecyclerView

/**
 * Callback through which a list item asks its owner to begin dragging it.
 */
interface StartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    fun requestDrag(viewHolder: RecyclerView.ViewHolder)
}
