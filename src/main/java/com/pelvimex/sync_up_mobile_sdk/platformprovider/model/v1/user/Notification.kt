/*
 * Describes one user notification and writes it into an Android Parcel, with the NotificationData
 * fields placed in the middle of its own fields. A Parcel has no field names, so the write order
 * (id, date, type, data, remindAt, deleted, read) must match createFromParcel exactly.
 * getCreatedDateTimeInString renders the creation time as a UTC timestamp with milliseconds.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class Notification(
    val id: String,
    val createdDateTime: Date,
    val notificationType: String,
    val notificationData: NotificationData,
    val remindAt: String? = null,
    val deleted: Boolean? = false,
    var read: Boolean? = false,

    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The Date goes through Java serialization, so createFromParcel casts the result back to
        // Date.
        parcel.writeSerializable(createdDateTime)
        parcel.writeString(notificationType)
        // NotificationData is written inline with no wrapper, so the reader must call
        // NotificationData.CREATOR at this same point.
        notificationData.writeToParcel(parcel, flags)
        parcel.writeString(remindAt)

        // Nullable booleans are written as a presence flag followed by the value
        if (deleted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, deleted = true writes 1 then 1, while null writes only a single 0.
            parcel.writeInt(if (deleted)  1 else 0)
        }
        if (read == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // read is a var, so Kotlin cannot smart-cast it after the null check, and !! asserts
            // the value instead.
            parcel.writeInt(if ( read!!)  1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            // For each flag pair, a leading 0 yields null without reading a second int. Otherwise
            // the next int becomes the boolean.
            return Notification(
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                NotificationData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }
    fun getCreatedDateTimeInString(): String{
        val formattedDate = createdDateTime.let {
            // For example, epoch millisecond 0 formats as 1970-01-01T00:00:00.000Z. The quoted 'Z'
            // is literal text and matches only because the next line sets the time zone to UTC.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            dateFormat.format(it.time)
        }
        return formattedDate
    }

}
