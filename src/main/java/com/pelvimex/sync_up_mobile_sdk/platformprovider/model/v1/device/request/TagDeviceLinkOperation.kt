/*
 * Groups four required strings; equals, hashCode and copy come from the data class.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class TagDeviceLinkOperation(
    val kind: String,
    val identifier: String,
    val product: String,
    val model: String
)
