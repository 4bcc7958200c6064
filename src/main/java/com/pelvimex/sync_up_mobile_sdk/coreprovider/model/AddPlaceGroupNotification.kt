/*
 * Pairs a thing's id, which may be null, with its type string.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class AddPlaceGroupNotification(val thingId: String?, val thingType: String)
