/*
 * Immutable record pairing a group with a thing; all four string fields are required and non-null.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class PutGroupThingResponse(
    val groupId: String,
    val thingId: String,
    val thingType: String,
    val thingName: String
)
