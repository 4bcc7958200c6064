// Replaces the tooltip library the month graph uses (not served by a registry): a content view shown in a
// container beside an anchor view until it is tapped.
package tooltip

import android.content.Context
import android.view.View
import android.view.ViewGroup

class Tooltip private constructor(private val container: ViewGroup, private val content: View) {

    fun dismiss() {
        container.removeView(content)
    }

    class TooltipBuilder(private val context: Context) {
        private var anchor: View? = null
        private var side = TOP
        private var content: View? = null
        private var container: ViewGroup? = null

        /** [side]: 0 above the anchor, 1 below, 2 left of it, 3 right of it. */
        fun anchor(view: View, side: Int) = apply { anchor = view; this.side = side }

        fun content(view: View) = apply { content = view }

        fun attachTo(container: ViewGroup) = apply { this.container = container }

        fun show(): Tooltip {
            val anchor = requireNotNull(anchor) { "anchor not set" }
            val content = requireNotNull(content) { "content not set" }
            val container = requireNotNull(container) { "container not set" }
            (content.parent as? ViewGroup)?.removeView(content)
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            content.measure(spec, spec)
            // The anchor's place in the container's coordinates.
            val anchorPos = IntArray(2).also { anchor.getLocationInWindow(it) }
            val containerPos = IntArray(2).also { container.getLocationInWindow(it) }
            val x = anchorPos[0] - containerPos[0]
            val y = anchorPos[1] - containerPos[1]
            val w = content.measuredWidth
            val h = content.measuredHeight
            content.translationX = when (side) {
                LEFT -> (x - w).toFloat()
                RIGHT -> (x + anchor.width).toFloat()
                else -> (x + (anchor.width - w) / 2).toFloat()
            }
            content.translationY = when (side) {
                TOP -> (y - h).toFloat()
                BOTTOM -> (y + anchor.height).toFloat()
                else -> (y + (anchor.height - h) / 2).toFloat()
            }
            container.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val tooltip = Tooltip(container, content)
            content.setOnClickListener { tooltip.dismiss() }
            return tooltip
        }
    }

    companion object {
        const val TOP = 0
        const val BOTTOM = 1
        const val LEFT = 2
        const val RIGHT = 3
    }
}
