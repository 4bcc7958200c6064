package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

/**
 * The watch features a parent turns on or off (syncup/v1/things/{id}/parental-controls).
 * A null field is left as it is.
 */
data class ParentalControlSettings(
    val thingId: String?,
    val camera: Boolean?,
    val airplaneMode: Boolean?,
    val sos: Boolean?,
    val entertainment: Boolean?,
    val calculator: Boolean?,
    /** Not shown in the app, which always sends false. */
    val reserved: Boolean?,
    val shutdown: Boolean?,
    val flashlight: Boolean?,
    val bluetooth: Boolean?,
    val roaming: Boolean?
)
