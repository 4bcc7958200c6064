package app.sections

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows fall into sections with a header; a sticky-header decoration creates
 * and binds the header of the section at the top through these members.
 */
abstract class SectionHeaderAdapter<HVH : RecyclerView.ViewHolder?, VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {

    abstract fun onCreateHeaderViewHolder(parent: ViewGroup): HVH

    abstract fun onBindHeaderViewHolder(holder: HVH, position: Int)

    abstract fun getSectionViewType(position: Int): Int
}
