/*
 * Holds a list of LocationSensor entries alongside a Page, with no parsing or parcel logic of its
 * own.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.Page
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor

data class DeviceLocationHistoryData(
    val data: List<LocationSensor>,
    val page: Page
)
