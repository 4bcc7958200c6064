/*
 * Holds one page of user notifications with a continuation token. It writes to a Parcel as the
 * token, then a count, then each Notification in full. createFromParcel reads the token, uses the
 * count to rebuild that many notifications, and keeps their order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user

import android.os.Parcel
import android.os.Parcelable

data class UserNotification(
    val continuationTokenUrlEncoded: String,
    val notifications: List<Notification>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(continuationTokenUrlEncoded)
        // The count sets how many times the read loop runs. With zero notifications, nothing
        // follows it.
        parcel.writeInt(notifications.size)
        notifications.forEach { notification ->
            notification.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserNotification> {
        override fun createFromParcel(parcel: Parcel): UserNotification {
            return UserNotification(
                parcel.readString()!!,
                mutableListOf<Notification>().also { list ->
                    repeat(parcel.readInt()) {
                        // Each Notification reads its own nested NotificationData and flags, so
                        // any change to Notification's parcel layout shifts everything read after
                        // it here.
                        list.add(Notification.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<UserNotification?> {
            return arrayOfNulls(size)
        }
    }
}
