/*
 * Gson-serialized description of the device, with defaults taken from android.os.Build. Network
 * and imsi have no default and must be passed, though imsi may be null.
 */
package com.valsaro.datsdk.networkauth.models

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * device_name keeps at most 50 characters of Build.DEVICE, so a 60-character value is cut to its
 * first 50, while device_id sends it unshortened.
 */
@Keep
data class Device(
    @SerializedName("device_id")
    val device_id: String = Build.DEVICE,

    @SerializedName("type")
    val type: String = "Mobile",

    @SerializedName("os")
    val os: String = "Android",

    @SerializedName("os_version")
    val os_version: String = Build.VERSION.SDK_INT.toString(),

    @SerializedName("device_name")
    val device_name: String = if (Build.DEVICE.length > 50) Build.DEVICE.substring(0, 50) else Build.DEVICE,

    @SerializedName("make")
    val make: String = Build.MANUFACTURER,

    @SerializedName("model")
    val model: String = Build.MODEL,

    @SerializedName("network")
    val network: String,

    @SerializedName("imsi")
    val imsi: String?,

    @SerializedName("imei")
    val imei: String? = null
)
