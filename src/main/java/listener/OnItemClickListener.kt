package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tap on the item at [position] of a list. */
interface OnItemClickListener {
    fun onItemClick(recyclerView: RecyclerView, view: View, position: Int)
}
