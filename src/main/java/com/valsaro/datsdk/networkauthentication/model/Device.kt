/*
 * Describes the device for the network auth request, with Gson writing each field under its
 * snake_case key. Callers must give device_id, network, imsi and imei, and the rest default from
 * android.os.Build.
 */
package com.valsaro.datsdk.networkauthentication.model

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * device_name keeps only the first 50 characters of Build.DEVICE, so a 60-character value is cut
 * to 50.
 */
@Keep
data class Device(

    @SerializedName("device_id")
    val device_id: String,

    @SerializedName("type")
    val type: String = "Mobile",

    @SerializedName("os")
    val os: String = "Android",

    @SerializedName("os_version")
    val os_version: String = Build.VERSION.SDK_INT.toString(),

    @SerializedName("device_name")
    val device_name: String =
        if (Build.DEVICE.length > 50) Build.DEVICE.substring(0, 50) else Build.DEVICE,

    @SerializedName("make")
    val make: String = Build.MANUFACTURER,

    @SerializedName("model")
    val model: String = Build.MODEL,

    @SerializedName("network")
    val network: String,

    @SerializedName("imsi")
    val imsi: String,

    @SerializedName("imei")
    val imei: String
)
