package com.valsaro.kids.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] pixels on both sides of every page of a horizontal pager, so the neighbouring
 * pages show at its edges.
 */
class SpaceItemDecoration(private val space: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space.toInt()
        outRect.right = space.toInt()
    }
}
