package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.valsaro.core.model.CombinedDashboardListItem

class DashboardItemDiffCallback : DiffUtil.ItemCallback<CombinedDashboardListItem>() {

    companion object {}

    /**
     * Rows are the same entry only when thing id, invite id, device id and type all match. A change in any of
     * them counts as a removal plus an insertion.
     */
    override fun areItemsTheSame(
        oldItem: CombinedDashboardListItem,
        newItem: CombinedDashboardListItem
    ): Boolean {
        return oldItem.thingId == newItem.thingId && oldItem.inviteId == newItem.inviteId &&
                oldItem.deviceId == newItem.deviceId && oldItem.thingType == newItem.thingType
    }

    override fun areContentsTheSame(
        oldItem: CombinedDashboardListItem,
        newItem: CombinedDashboardListItem
    ): Boolean {
        // Uses the model's equals, so any difference it detects rebinds the row.
        return oldItem == newItem
    }

}
