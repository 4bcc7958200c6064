/*
 * Describes a live-tracking session: its current mode, four optional timestamps and an optional
 * countdown. It round-trips them through a Parcel in a fixed field order.
 */
package com.valsaro.kids.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class LiveTrackingData(val mode: Mode,
                            val startedAt: Date?,
                            val endingAt: Date?,
                            val modeStartedAt: Date?,
                            val currentServerTime: Date?,
                            val secondsRemainingInCurrentMode: Int?) : Parcelable {

    enum class Mode {
        NORMAL,
        WAITING_FOR_DEVICE_TO_REPORT_LIVE,
        LIVE
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mode.name)
        // writeSerializable accepts null, and the matching readSerializable then returns null, so
        // each optional Date needs no separate flag.
        out.writeSerializable(startedAt)
        out.writeSerializable(endingAt)
        out.writeSerializable(modeStartedAt)
        out.writeSerializable(currentServerTime)
        // The nullable Int uses a presence flag: 42 is written as 1 then 42, and null as a lone 0.
        secondsRemainingInCurrentMode?.let {
            out.apply {
                writeInt(1)
                writeInt(secondsRemainingInCurrentMode)
            }
        } ?: out.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<LiveTrackingData> {

        override fun createFromParcel(parcel: Parcel): LiveTrackingData {
            // Reads the second int only when the flag was nonzero, which keeps the read position
            // aligned with what writeToParcel wrote.
            return LiveTrackingData(
                    Mode.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<LiveTrackingData?> {
            return arrayOfNulls(size)
        }
    }
}
