/*
 * Carries a device's tracking-rate state, filled from JSON by Gson and passed between Android
 * components as a Parcelable. Gson uses a numeric adapter for trackingMode and an ISO 8601 adapter
 * for the dates. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the
 * same order, because a Parcel stores no field names. Each nullable Int travels as a presence flag
 * followed by its value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.NumericEnumAdapter
import java.util.Date

data class TrackingRateResponse(
    val id: String,
    val deviceId: String,
    @JsonAdapter(NumericEnumAdapter::class)
    val trackingMode: TrackingModeData.TrackingMode,
    val trackingModeText: TrackingModeData.TrackingMode,

    @JsonAdapter(ISO8601DateAdapter::class)
    val startedAt: Date?,

    @JsonAdapter(ISO8601DateAdapter::class)
    val endingAt: Date?,

    @JsonAdapter(ISO8601DateAdapter::class)
    val modeStartedAt: Date?,

    @JsonAdapter(ISO8601DateAdapter::class)
    val currentServerTime: Date,

    val secondsRemainingInCurrentMode: Int?,
    val timesExtended: Int?,
    val durableInstanceId: String?
) : Parcelable{


    companion object CREATOR : Parcelable.Creator<TrackingRateResponse> {
        override fun createFromParcel(parcel: Parcel): TrackingRateResponse {
            // Reads values in the order writeToParcel wrote them. The enum names go back through
            // valueOf, which throws on a name the enum lacks, and !! fails if a string that feeds
            // a non-null field is null.
            return TrackingRateResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                TrackingModeData.TrackingMode.valueOf(parcel.readString()!!),
                TrackingModeData.TrackingMode.valueOf(parcel.readString()!!),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TrackingRateResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.deviceId)
        out.writeString(this.trackingMode.name)
        out.writeString(this.trackingModeText.name)
        out.writeSerializable(this.startedAt)
        out.writeSerializable(this.endingAt)
        out.writeSerializable(this.modeStartedAt)
        out.writeSerializable(this.currentServerTime)
        // The flag of 1 or 0 keeps the reader in step; writing a bare value instead would shift
        // every later read by one slot.
        if (secondsRemainingInCurrentMode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.secondsRemainingInCurrentMode)
        }
        if (timesExtended == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.timesExtended)
        }
        out.writeString(this.durableInstanceId)
    }

}
