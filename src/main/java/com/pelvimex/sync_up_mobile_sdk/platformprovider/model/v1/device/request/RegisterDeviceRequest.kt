/*
 * Holds one required hardware id string, compared by value as a data class.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class RegisterDeviceRequest(val hardwareId: String)
