/*
 * Carries one notification across Android components as a Parcelable. writeToParcel writes each
 * field in declaration order and GlobalNotificationCreator reads them back in that order, so
 * adding or moving a field means editing both sides. The type travels by name, the timestamp as a
 * Serializable, and isRead as a presence marker plus a value; the icon does not survive the trip.
 */
package com.valsaro.core.model

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * Model class for a notification.
 */
data class GlobalNotification(val id: String,
                              val type: NotificationType,
                              val body: String,
                              val timestamp: Calendar,
                              val timeString: String,
                              val notificationIcon: Drawable?,
                              val thingId: String?,
                              val kidName: String?,
                              val kidProfileImageUrl: String?,
                              var isRead: Boolean?,
                              var groupId: String?,
                              var targetUserId: String?,
                              var deviceId: String?) : Parcelable {

    class GlobalNotificationCreator : Parcelable.Creator<GlobalNotification> {
        /**
         * NotificationType.valueOf throws when the stored name is not a constant, and the
         * timestamp cast relies on a Calendar having been written, which writeToParcel always does
         * because timestamp is non-null.
         */
        override fun createFromParcel(source: Parcel): GlobalNotification = GlobalNotification(
                source.readString(),
                NotificationType.valueOf(source.readString()),
                source.readString(),
                source.readSerializable() as Calendar,
                source.readString(),
                source.readValue(GlobalNotification::class.java.classLoader) as Drawable?,
                source.readString(),
                source.readString(),
                source.readString(),
                // A zero marker means no value was written
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString())

        override fun newArray(size: Int) = arrayOfNulls<GlobalNotification>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(type.name)
            writeString(body)
            writeSerializable(timestamp)
            writeString(timeString)
            // A Drawable cannot be written to a parcel, so the icon is not carried and is read back as null
            writeValue(null)
            writeString(thingId)
            writeString(kidName)
            writeString(kidProfileImageUrl)
            // Copied to a local because isRead is a var and cannot be smart-cast; false writes 1
            // then 0, which the reader turns back into false.
            val read = isRead
            if (read == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (read) 1 else 0)
            }
            writeString(groupId)
            writeString(targetUserId)
            writeString(deviceId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalNotification> = GlobalNotificationCreator()
    }
}
