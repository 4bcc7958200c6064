/*
 * Wraps a nullable list of ActivityEntry increments under one field.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

data class ActivityEntries(val increments: List<ActivityEntry>?) {

    companion object
}
