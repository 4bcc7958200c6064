/*
 * Describes a device push token with its platform, which defaults to ANDROID, an optional version
 * and a modification time that Gson reads through MillisecondDateAdapter. Equality rests on
 * platform and token alone, and the parcel carries the three strings followed by the Date written
 * as a Serializable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.Date

data class PushNotificationToken(
    val platform: String = "ANDROID",
    val token: String,
    val version: String?,
    @JsonAdapter(MillisecondDateAdapter::class) // Returned in millisecond format
    val modifiedDateTime: Date
) : Parcelable {

    /**
     * Only platform and token are compared, so two tokens that differ just in version or
     * modifiedDateTime are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PushNotificationToken

        if (platform != other.platform) return false
        if (token != other.token) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = platform.hashCode()
        result = 31 * result + token.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(platform)
        dest?.writeString(token)
        dest?.writeString(version)
        dest?.writeSerializable(modifiedDateTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushNotificationToken> = object : Parcelable.Creator<PushNotificationToken> {
            // Reads in write order; version may come back null, while a null platform or token
            // makes the !! throw.
            override fun createFromParcel(source: Parcel): PushNotificationToken = PushNotificationToken(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readSerializable() as Date
            )
            override fun newArray(size: Int): Array<PushNotificationToken?> = arrayOfNulls(size)
        }
    }
}
