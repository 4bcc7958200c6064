package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.valsaro.core.model.CombinedDashboardListItem

class DashboardItemDiffCallback : DiffUtil.ItemCallback<CombinedDashboardListItem>() {

    companion object

    /**
     * Rows are the same entry only when id, kidId, watchId and type all match. A change in any of
     * them counts as a removal plus an insertion.
     */
    override fun areItemsTheSame(
        oldItem: CombinedDashboardListItem,
        newItem: CombinedDashboardListItem
    ): Boolean {
        return oldItem.id == newItem.id && oldItem.kidId == newItem.kidId &&
                oldItem.watchId == newItem.watchId && oldItem.type == newItem.type
    }

    override fun areContentsTheSame(
        oldItem: CombinedDashboardListItem,
        newItem: CombinedDashboardListItem
    ): Boolean {
        // Uses the model's equals, so any difference it detects rebinds the row.
        return oldItem == newItem
    }

}
