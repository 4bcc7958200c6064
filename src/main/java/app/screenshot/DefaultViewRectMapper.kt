/*
 * Maps a view to a Rect in screen coordinates, built from its on-screen location and its full
 * width and height.
 */
package app.screenshot

import android.graphics.Rect
import android.view.View

object DefaultViewRectMapper : ViewToRectMapper {

    /**
     * Starting from the zero rect that getVisibleRect returns, the result is location plus size:
     * at (10, 50) with size 100x40 it gives left 10, top 50, right 110, bottom 90. Top and left
     * must be shifted before bottom and right are derived from them.
     */
    private fun getGlobalRect(view: View): Rect {
        val visibleRect = view.getVisibleRect()
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        visibleRect.top += location[1]
        visibleRect.bottom = (visibleRect.top + view.height)
        visibleRect.left += location[0]
        visibleRect.right = (visibleRect.left + view.width)
        return visibleRect
    }

    // Always returns an empty rect; the global visible rect is queried but not kept
    private fun View.getVisibleRect(): Rect {
        val visibleRect = Rect()

        val isShown = (visibility == View.VISIBLE && rootView.parent != null)
        val hasNoVisibleRect = isShown && !getGlobalVisibleRect(Rect())

        return if (hasNoVisibleRect) visibleRect else Rect()
    }


    override fun toRect(view: View): Rect = getGlobalRect(view)
}
