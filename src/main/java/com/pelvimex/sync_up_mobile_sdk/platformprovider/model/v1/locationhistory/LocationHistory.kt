/*
 * Holds one location record, with coordinates as doubles and most other fields as strings;
 * accuracy and altitude are typed Any, so readers must cast them.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.locationhistory

data class LocationHistory(
  val accuracy: Any,
  val address: String,
  val altitude: Any,
  val executedTime: String,
  val id: String,
  val latitude: Double,
  val longitude: Double,
  val primaryAccountHolderId: String,
  val source: String,
  val thingId: String,
)
