/*
 * Result of registering a device; each field has a default, so a value left unset is an empty
 * string or an empty array.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

data class RegisterDeviceResponse(
  val onboardingUpdateDateTime: String = "",
  val onboardingStatus: String = "",
  val onboardingCreatedDateTime: String = "",
  val networkSsids: Array<String> = arrayOf(),
  val hardwareId: String = "",
  val id: String = "",
  val userId: String = "",
  val status: String = ""
)
