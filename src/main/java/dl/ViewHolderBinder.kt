package dl

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows can share a sticky header: rows with the same header id sit under one header,
 * RecyclerView.NO_ID means none; the header's holder is created and bound through the list.
 */
interface ViewHolderBinder<T : RecyclerView.ViewHolder> {
    fun getHeaderId(position: Int): Long
    fun createHeaderHolder(parent: ViewGroup): T
    fun bindHolder(holder: T?, position: Int)
}
