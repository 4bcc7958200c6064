package decoration

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sections.SectionHeaderAdapter

/**
 * Keeps the header of the section at the top of the list drawn over it (a sticky header); the next
 * section's header pushes it up as it arrives.
 */
class TripItemDecoration(private val adapter: SectionHeaderAdapter<RecyclerView.ViewHolder?, *>) :
    RecyclerView.ItemDecoration() {

    private var header: RecyclerView.ViewHolder? = null

    fun attachTo(recyclerView: RecyclerView) = recyclerView.addItemDecoration(this)

    private fun isHeader(position: Int) = adapter.getItemViewType(position) == adapter.getSectionViewType(position)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        var position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return
        while (position > 0 && !isHeader(position)) position--
        if (!isHeader(position)) return

        val holder = header ?: adapter.onCreateHeaderViewHolder(parent).also { header = it } ?: return
        adapter.onBindHeaderViewHolder(holder, position)
        val view = holder.itemView
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        var offset = 0
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition != RecyclerView.NO_POSITION && isHeader(childPosition) && child.top < view.height) {
                offset = child.top - view.height
                break
            }
        }
        c.save()
        c.translate(0f, offset.toFloat())
        view.draw(c)
        c.restore()
    }
}
