package pagination

import androidx.recyclerview.widget.RecyclerView

/** Calls [onScrolled] when a downward scroll reaches the end of the list, to load the next page. */
abstract class PaginationScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onScrolled(dx: Int, dy: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) onScrolled(dx, dy)
    }
}
