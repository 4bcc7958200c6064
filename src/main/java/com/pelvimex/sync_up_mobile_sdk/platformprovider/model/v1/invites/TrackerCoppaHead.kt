/*
 * Wraps one optional TrackerCoppa and has no Parcel support of its own.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

data class TrackerCoppaHead(val trackerCoppa: TrackerCoppa?)
