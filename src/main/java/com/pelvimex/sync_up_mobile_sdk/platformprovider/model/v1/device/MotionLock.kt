/*
 * Gson-mapped motion lock setting for one device, with JSON keys fixed by SerializedName; the
 * defaults leave the lock OFF, no device id, and product type TRACKER.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import com.google.gson.annotations.SerializedName
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

data class MotionLock(
  @SerializedName("motionLock")
  val motionLock: MotionLockSwitch? = MotionLockSwitch.OFF,
  @SerializedName("deviceId")
  val deviceId: String? = null,
  @SerializedName("productType")
  val productType: Thing.Type = Thing.Type.TRACKER
)
