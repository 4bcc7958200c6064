/*
 * Wraps a single non-null thing id in its own object.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

data class ThingIdPatch(
    val thingId: String
)
