/*
 * Both fields default to null, so either may be left out.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class OnOffBuzzerRequest(
    val onOff: Boolean? = null,
    val duration: Int? = null
)
