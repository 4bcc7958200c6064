/*
 * Pairs notification content with a list of targets and writes both into a Parcel: first the
 * content, then the target count, then each target in order. createFromParcel reads in the same
 * sequence and uses the count to know how many targets to rebuild.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent

class NotificationData(
    val notificationContent: AppCenterNotificationContent,
    val notificationTargets: List<AppCenterNotificationTarget>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        notificationContent.writeToParcel(parcel, flags)
        // This size prefix marks where the list ends. An empty list writes 0 and reads back as an
        // empty list.
        parcel.writeInt(notificationTargets.size)
        notificationTargets.forEach { target ->
            target.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationData> {
        override fun createFromParcel(parcel: Parcel): NotificationData {
            return NotificationData(
                AppCenterNotificationContent.CREATOR.createFromParcel(parcel),
                mutableListOf<AppCenterNotificationTarget>().also { list ->
                    repeat(parcel.readInt()) {
                        // Each target reads its three fields from the parcel in turn, so the
                        // targets come back in the order they were written.
                        list.add(AppCenterNotificationTarget.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }
    }
}
