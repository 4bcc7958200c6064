/*
 * Gives the list's first item input focus and accessibility focus once pending layout has run.
 */
package com.valsaro.core.util

import android.view.accessibility.AccessibilityEvent
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewFocusHelper {
    fun focusFirstItem(targetView: RecyclerView) {
        targetView.post {
            focusItemView(targetView)
        }
    }

    private fun focusItemView(targetView: RecyclerView) {
        // Null when position 0 has no laid-out view, such as when it is scrolled away; then
        // nothing happens.
        val itemView = targetView.layoutManager?.findViewByPosition(0)

        itemView?.apply {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            requestFocus()
        }
    }
}
