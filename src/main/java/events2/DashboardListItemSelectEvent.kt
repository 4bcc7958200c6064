/*
 * Wraps one CombinedDashboardListItem read-only; as a plain class, instances compare by identity.
 */
package events2

import com.valsaro.core.model.CombinedDashboardListItem

class DashboardListItemSelectEvent(val item: CombinedDashboardListItem)
