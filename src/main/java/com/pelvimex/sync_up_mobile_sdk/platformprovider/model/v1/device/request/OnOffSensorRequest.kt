/*
 * Holds one required non-null Boolean flag, with no default.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class OnOffSensorRequest(val onOff: Boolean)
