package com.valsaro.core.viewModel

import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.kids.R
import kotlin.jvm.internal.Ref

/**
 * This handles a single item with the same coordinate fallback. It leaves the counter,
 * loading and the action event untouched.
 */
internal fun updateLocationTextForUpdatedItem(
    item: CombinedDashboardListItem,
    addressRef: Ref.ObjectRef<String>,
    viewModel: DashboardViewModel
) {
    var locationText = addressRef.element
    if (locationText.isEmpty()) {
        // Without an address, fall back to showing the coordinates
        locationText = viewModel.getApp().applicationContext.getString(
            R.string.comma_separated_lat_long,
            item.latitude.toString(),
            item.longitude.toString()
        )
    }
    item.addressText = locationText
}
