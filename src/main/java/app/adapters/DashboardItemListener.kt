/*
 * Callbacks for dashboard list changes: becoming empty, being cleared, and single-item additions
 * and removals.
 */
package app.adapters

import com.valsaro.core.model.CombinedDashboardListItem

interface DashboardItemListener {
    fun onEmptyState()
    fun onItemsCleared()
    fun onItemAdded(item: CombinedDashboardListItem)
    fun onItemRemoved(item: CombinedDashboardListItem)
}
