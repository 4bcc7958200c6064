/*
 * Two stateless geometry helpers. One takes the top of the window's visible display frame as the
 * status bar height. The other converts a view's screen position and size into a `Rect`.
 */
package com.valsaro.core.util

import android.app.Activity
import android.graphics.Rect
import android.view.View

object ScreenRectUtil {
    fun getStatusBarHeight(activity: Activity): Int {
        val rectangle = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        return rectangle.top
    }

    fun getViewBoundsOnScreen(view: View?): Rect {
        val screenBounds = Rect()
        val tempCoordinates = IntArray(2)

        // A null view returns an empty `Rect` with all four sides at 0.
        if (view != null) {
            view.getLocationOnScreen(tempCoordinates)

            screenBounds.apply {
                left = tempCoordinates[0]
                top = tempCoordinates[1]
                // For example, a view at (10, 40) sized 100×50 gives left 10, top 40, right 110,
                // bottom 90.
                right = left + view.width
                bottom = top + view.height
            }
        }
        return screenBounds
    }
}
