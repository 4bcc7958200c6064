/*
 * Holds a user's profile as a value that Gson fills from JSON and Android can pass in a Parcel.
 * The two timestamps are read from ISO 8601 text through ISO8601DateAdapter. writeToParcel and
 * CREATOR must keep the same field order, because a Parcel is read back by position, not by name.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

data class UserProfile(
    val userId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val msisdns: List<String>,
    val countryCode: String?,
    val demoUser: Boolean,
    @JsonAdapter(ISO8601DateAdapter::class)
    val createdDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    val modifiedDateTime: Date?,
    val avatarUrl: String?,
    val inviteId: String?,
    val groupId: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeStringList(msisdns)
        out.writeString(countryCode)
        // The Boolean is stored as 1 or 0, and CREATOR maps any nonzero value back to true.
        out.writeInt(if (demoUser) 1 else 0)
        // Both dates go in as Serializable objects; modifiedDateTime may be null and is read back
        // with a nullable cast.
        out.writeSerializable(createdDateTime);
        out.writeSerializable(modifiedDateTime);

        out.writeString(avatarUrl)
        out.writeString(inviteId)
        out.writeString(groupId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = object : Parcelable.Creator<UserProfile> {
            override fun createFromParcel(`in`: Parcel): UserProfile {
                // Fields are read in exactly the order writeToParcel wrote them; the !! on the
                // first four strings and the list throws if the Parcel holds null there.
                return UserProfile(
                    `in`.readString()!!, `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.createStringArrayList()!!,
                    `in`.readString(),
                    `in`.readInt() != 0,
                    `in`.readSerializable() as Date,
                    `in`.readSerializable() as Date?,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                )
            }

            override fun newArray(size: Int): Array<UserProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
