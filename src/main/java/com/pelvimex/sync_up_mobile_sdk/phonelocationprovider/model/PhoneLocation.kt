/*
 * Phone-location record: only deviceId and name are required, thingType defaults to the
 * PHONE_LOCATION product name, and ids and coordinates may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model

import androidx.annotation.Keep
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

@Keep
data class PhoneLocation(
  val id: String? = null,
  val deviceId: String,
  val name: String,
  val thingType: String = Product.PHONE_LOCATION.name,
  val userId: String? = null,
  val latitude: Double? = null,
  val longitude: Double? = null,
)
