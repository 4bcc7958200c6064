/*
 * Lets the preset message list be reordered by dragging, with swiping turned off because the swipe
 * directions are 0. After each move the adapter's list and its rows are updated, the fragment's
 * Save button is turned on through enableEditMode, and the new one-based position is announced for
 * accessibility.
 */
package com.valsaro.kids.fragments

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.kids.adapter.PresetMessageAdapter

/**
 * This creates a callback that gets notified when the list is dragged and moves
 * the item
 */
class ItemTouchCallback(val fragment: PresetMessagesFragment,
                        dragDirs: Int
) : ItemTouchHelper.SimpleCallback(dragDirs, 0) {

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder): Boolean {
        // The cast assumes the list's adapter is always a PresetMessageAdapter. Moving the data
        // first and then calling notifyItemMoved keeps the rows in step with the list, and
        // returning true accepts the move.
        val adapter = recyclerView.adapter as PresetMessageAdapter
        val from = viewHolder.adapterPosition
        val to =  target.adapterPosition
        adapter.moveItem(from, to)
        adapter.notifyItemMoved(from, to)
        fragment.enableEditMode()
        target.itemView.announceForAccessibility("Position ${to+1}")
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // swiping is disabled
    }
}
