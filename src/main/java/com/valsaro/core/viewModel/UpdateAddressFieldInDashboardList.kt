/*
 * Writes one dashboard item's location label and counts finished items in a counter shared by the
 * caller. The call that brings the count to listSize clears loading and posts action 33. For
 * example, with listSize 3 only the third call ends loading.
 */
package com.valsaro.core.viewModel

import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.kids.R
import kotlin.jvm.internal.Ref

internal fun updateAddressFieldInDashboardList(
    item: CombinedDashboardListItem,
    addressRef: Ref.ObjectRef<String>,
    viewModel: DashboardViewModel,
    fieldUpdateCountRef: Ref.IntRef,
    listSize: Int
) {
    // Without an address, fall back to showing the coordinates
    val locationText = if (addressRef.element.isEmpty()) {
        viewModel.getApp().applicationContext.getString(
            R.string.comma_separated_lat_long,
            item.latitude.toString(),
            item.longitude.toString()
        )
    } else {
        viewModel.getApp().getString(R.string.near_with_address_label, addressRef.element)
    }

    item.addressText = locationText

    // Because the check is for equality, it fires once; calls past listSize do not repeat it.
    fieldUpdateCountRef.element++
    if (fieldUpdateCountRef.element == listSize) {
        viewModel.loading.set(false)
        viewModel.actionEvent.postValue(33)
    }
}
