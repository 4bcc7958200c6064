/*
 * Reports a device's force-silent-mode and camera-enabled settings, each stored twice: one copy is
 * parsed by Gson through NumericEnumAdapter and the "Text" copy through Gson's default enum
 * handling. The class is Parcelable, and writeToParcel and createFromParcel pass the device id and
 * then the four enums by constant name, in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.NumericEnumAdapter

/**
 * Hardware enabled response
 */
data class HardwareEnabledResponse (
    val deviceId: String,
    @JsonAdapter(NumericEnumAdapter::class)
    val forceSilentModeStatus: AsyncStatus,
    val forceSilentModeStatusText: AsyncStatus,
    @JsonAdapter(NumericEnumAdapter::class)
    val cameraEnabled: BooleanStatus,
    val cameraEnabledText: BooleanStatus
) : Parcelable {
    /**
     * Boolean status
     */
    enum class BooleanStatus {
        FALSE,
        TRUE
    }

    /**
     * Async status
     */
    enum class AsyncStatus {
        FALSE,
        TRUE,
        WAITING_FOR_DEVICE_TO_REPORT_FALSE,
        WAITING_FOR_DEVICE_TO_REPORT_TRUE
    }

    companion object CREATOR : Parcelable.Creator<HardwareEnabledResponse> {
        /**
         * All five fields are non-null, so each read uses !!. A null string throws
         * NullPointerException, and an unknown name makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = HardwareEnabledResponse(
            deviceId = parcel.readString()!!,
            forceSilentModeStatus = AsyncStatus.valueOf(parcel.readString()!!),
            forceSilentModeStatusText = AsyncStatus.valueOf(parcel.readString()!!),
            cameraEnabled = BooleanStatus.valueOf(parcel.readString()!!),
            cameraEnabledText = BooleanStatus.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<HardwareEnabledResponse?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Enums are written by name, not by ordinal, so reordering constants keeps old parcels
        // readable, but renaming a constant does not.
        writeString(deviceId)
        writeString(forceSilentModeStatus.name)
        writeString(forceSilentModeStatusText.name)
        writeString(cameraEnabled.name)
        writeString(cameraEnabledText.name)
    }
}
