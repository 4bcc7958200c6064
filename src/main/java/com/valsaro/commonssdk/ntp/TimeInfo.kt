package com.valsaro.commonssdk.ntp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Time information container.
 *
 * @param [time] The current time in milliseconds calculated from the NTP server response.
 * @param [timeReference] The [android.os.SystemClock.elapsedRealtime] value at which the response was received.
 * @param [roundTripTime] The round trip time in milliseconds of the request made.
 * @param [exception] An exception captured in case of failure.
 *
 * @see [SntpClientImpl.requestTimeInfo]
 */
@Keep
data class TimeInfo(
    val time: Long,
    val timeReference: Long,
    val roundTripTime: Long,
    var exception: Exception? = null,
) : Parcelable {
    override fun toString(): String {
        return "TimeInfo{" +
                "time=${time}" +
                ", timeReference=${timeReference}" +
                ", roundTripTime=${roundTripTime}" +
                (exception?.let { ", exception = ${it.message}" } ?: "") + "}"
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeInfo) return false

        if (time != other.time) return false
        if (timeReference != other.timeReference) return false
        if (roundTripTime != other.roundTripTime) return false
        if (exception != other.exception) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, so equal instances produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + timeReference.hashCode()
        result = 31 * result + roundTripTime.hashCode()
        result = 31 * result + (exception?.hashCode() ?: 0)
        return result
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeLong(time)
        out.writeLong(timeReference)
        out.writeLong(roundTripTime)
        out.writeSerializable(exception)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeInfo> = TimeInfoCreator()
    }

    class TimeInfoCreator : Parcelable.Creator<TimeInfo> {
        override fun createFromParcel(parcel: Parcel) = TimeInfo(
            parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readSerializable() as Exception?
        )

        override fun newArray(size: Int) = arrayOfNulls<TimeInfo>(size)
    }
}
