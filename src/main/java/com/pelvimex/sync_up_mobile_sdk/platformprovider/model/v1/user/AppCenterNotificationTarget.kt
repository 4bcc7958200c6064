/*
 * Holds one notification target (a type, a list of devices and a token platform) and carries it
 * across an Android Parcel. writeToParcel and createFromParcel must keep the same field order:
 * type, devices, tokenPlatform.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user

import android.os.Parcel
import android.os.Parcelable

data class AppCenterNotificationTarget(
    val type: String,
    val devices: List<String>,
    val tokenPlatform: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeStringList(devices)
        parcel.writeString(tokenPlatform)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppCenterNotificationTarget> {
        override fun createFromParcel(parcel: Parcel): AppCenterNotificationTarget {
            // Reads the fields back in the order writeToParcel wrote them. Each !! throws
            // NullPointerException if that parcel position holds a null.
            return AppCenterNotificationTarget(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AppCenterNotificationTarget?> {
            return arrayOfNulls(size)
        }
    }
}
