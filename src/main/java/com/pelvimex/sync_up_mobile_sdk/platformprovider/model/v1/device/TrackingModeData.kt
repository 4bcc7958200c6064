/*
 * Describes a device's tracking mode and its timing, with Parcelable support for passing it
 * between Android components. Gson JsonAdapter annotations attach custom adapters to trackingMode
 * and the four date fields. writeToParcel writes both mode names as strings, the four dates as
 * Serializable values, and then a flagged optional int. CREATOR reads them in exactly that order,
 * so the two methods must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.NumericEnumAdapter
import java.util.Date

/**
 * Represents the model for Tracking Mode.
 */
data class TrackingModeData(
    @field:JsonAdapter(NumericEnumAdapter::class)
    val trackingMode: TrackingMode,
    val trackingModeText: TrackingMode,
    @field:JsonAdapter(ISO8601DateAdapter::class)
    val startedAt: Date?,
    @field:JsonAdapter(ISO8601DateAdapter::class)
    val endingAt: Date?,
    @field:JsonAdapter(ISO8601DateAdapter::class)
    val modeStartedAt: Date?,
    @field:JsonAdapter(ISO8601DateAdapter::class)
    val currentServerTime: Date,
    val secondsRemainingInCurrentMode: Int?
) : Parcelable {
    enum class TrackingMode {
        NORMAL,
        WAITING_FOR_DEVICE_TO_REPORT_LIVE,
        LIVE
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Enums travel as their constant names and are restored with valueOf, so a renamed
        // constant makes older parcels throw on read.
        parcel.writeString(this.trackingMode.name)
        parcel.writeString(this.trackingModeText.name)
        // writeSerializable accepts null, so the optional dates need no separate presence flag,
        // unlike the trailing Int.
        parcel.writeSerializable(this.startedAt)
        parcel.writeSerializable(this.endingAt)
        parcel.writeSerializable(this.modeStartedAt)
        parcel.writeSerializable(this.currentServerTime)
        // Uses the same flag scheme as the other optional values: 90 seconds writes 1, 90, and
        // null writes just 0.
        parcel.writeInt(this.secondsRemainingInCurrentMode?.let { 1 } ?: 0)
        this.secondsRemainingInCurrentMode?.also { parcel.writeInt(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrackingModeData> {

        override fun createFromParcel(
            parcel: Parcel
        ): TrackingModeData {
            return TrackingModeData(
                TrackingModeData.TrackingMode.valueOf(parcel.readString() as String),
                TrackingModeData.TrackingMode.valueOf(parcel.readString() as String),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date,
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            )
        }

        override fun newArray(
            size: Int
        ): Array<TrackingModeData?> {
            return arrayOfNulls(size)
        }
    }
}
