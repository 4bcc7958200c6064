/*
 * Gathers a new place's name, address, area and zoom; only latitude and longitude may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class AddPlaceRequest(
    val name: String,
    val address: String,
    val addressName: String,
    val latitude: Double?,
    val longitude: Double?,
    val radius: Float,
    val displayZoomLevel: Float,
    val disabledThings : List<AddPlaceGroupNotification>
)
