/*
 * Carries a sensor location fix and lets it move between Android components through a Parcel;
 * createFromParcel reads the fields back in the same order that writeToParcel writes them.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class DeviceSensorLocationRequest(
    val latitude: BigDecimal,
    val longitude: BigDecimal,
    val altitude: Double,
    val radius: Double,
    val speed: Double,
    val timestamp: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // BigDecimal has no Parcel primitive, so the coordinates go through Java serialization and
        // are cast back, which keeps their full decimal precision instead of rounding to a double.
        parcel.writeSerializable(latitude)
        parcel.writeSerializable(longitude)
        parcel.writeDouble(altitude)
        parcel.writeDouble(radius)
        parcel.writeDouble(speed)
        parcel.writeString(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceSensorLocationRequest> {

        override fun createFromParcel(parcel: Parcel): DeviceSensorLocationRequest {
            return DeviceSensorLocationRequest(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeviceSensorLocationRequest?> {
            return arrayOfNulls(size)
        }
    }

}
