/*
 * Collects screen rects of filter-matching views across all root views of an activity, inside a
 * task passed to i_2.G whose Future is returned. Each root's hierarchy is walked depth-first. A
 * matching view adds its rect and its children are skipped, while a non-matching ViewGroup is
 * searched further. After every root has been walked, each rect is shifted up by the status bar
 * height.
 */
package app.screenshot

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.device.ScreenMetrics
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.util.threading.i_2
import rootviews.RootView
import rootviews.RootViewsFinder
import java.util.concurrent.Future

class ViewRectCollector(
    private val viewsFilter: ViewFilter,
    private val mapper: ViewToRectMapper
) : HierarchyExtractor {

    /**
     * With a 24-pixel status bar, a rect with top 100 and bottom 200 becomes top 76 and bottom
     * 176; left and right are unchanged.
     */
    private fun applyStatusBarOffset(activity: Activity, rect: Rect) {
        val statusBarHeight = ScreenMetrics.statusBarHeight(activity)
        rect.top = (rect.top - statusBarHeight)
        rect.bottom = (rect.bottom - statusBarHeight)
    }

    private fun collectVisibleRects(view: View, rects: MutableList<Rect>) {
        if (viewsFilter matches view) {
            rects += mapper toRect view
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collectVisibleRects(view.getChildAt(i), rects)
            }
        }
    }

    override fun collect(activity: Activity): Future<*> {
        return i_2.G {
            RootViewsFinder.find(activity, CoreServiceLocator.m())
                .map(RootView::getView)
                .fold(mutableListOf<Rect>()) { rects, view ->
                    collectVisibleRects(view, rects)
                    rects
                }
                .onEach { applyStatusBarOffset(activity, it) }
        }
    }
}
