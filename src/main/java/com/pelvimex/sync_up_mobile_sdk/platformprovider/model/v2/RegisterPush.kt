/*
 * Plain data holder for a push registration, not Parcelable. platform defaults to "ANDROID", and
 * the two device identifiers may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2

data class RegisterPush(
  val platform: String = "ANDROID",
  val bundleId: String,
  val applicationVersion:String,
  val installationId: String,
  val deviceToken:String,
  val advertisingIdentifier:String?,
  val deviceIdentifierForVendor:String?
)
