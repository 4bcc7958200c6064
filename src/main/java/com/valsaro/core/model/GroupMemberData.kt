/*
 * Describes one member of a group, including how they joined, their device and their invite
 * number, as a value object that Android can pass through a Parcel. Equality and hashing use all
 * nine fields. Because enabled is a var, changing it changes both, so an instance should not be
 * altered while it is a key in a hash-based set or map. writeToParcel writes eight strings and
 * then the enabled flag, and createFromParcel reads them back in that same order.
 */
package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable

class GroupMemberData constructor(
    val avatarUrl: String? = null,
    val id: String? = null,
    private val inviteId: String? = null,
    val joinedBy: String? = null,
    private val deviceId: String? = null,
    private val inviteMsisdn: String? = null,
    val name: String? = null,
    val thingType: String? = null,
    var enabled: Boolean? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMemberData) return false
        if (avatarUrl != other.avatarUrl) return false
        if (id != other.id) return false
        if (inviteId != other.inviteId) return false
        if (joinedBy != other.joinedBy) return false
        if (deviceId != other.deviceId) return false
        if (inviteMsisdn != other.inviteMsisdn) return false
        if (name != other.name) return false
        if (thingType != other.thingType) return false
        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = avatarUrl?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (inviteId?.hashCode() ?: 0)
        result = 31 * result + (joinedBy?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (inviteMsisdn?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (thingType?.hashCode() ?: 0)
        result = 31 * result + (enabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GroupMemberData(avatarUrl=$avatarUrl, id=$id, inviteId=$inviteId, joinedBy=$joinedBy, deviceId=$deviceId, inviteMsisdn=$inviteMsisdn, name=$name, thingType=$thingType, isEnabled=$enabled)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(avatarUrl)
        out.writeString(id)
        out.writeString(inviteId)
        out.writeString(joinedBy)
        out.writeString(deviceId)
        out.writeString(inviteMsisdn)
        out.writeString(name)
        out.writeString(thingType)
        // Copying the var into a local lets the compiler smart-cast it to Boolean, since the
        // property itself could change between the null check and the read.
        val enabled = this.enabled
        // Encodes the three states as ints: null writes 0, true writes 1 then 1, and false writes
        // 1 then 0.
        if (null == enabled) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enabled) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupMemberData> {
        /**
         * The last argument reverses that encoding: a leading 0 gives null, otherwise a second int
         * is read and any nonzero value gives true.
         */
        override fun createFromParcel(`in`: Parcel) = GroupMemberData(
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            if (0 == `in`.readInt()) null else 0 != `in`.readInt()
        )
        override fun newArray(size: Int): Array<GroupMemberData?> = arrayOfNulls(size)
    }
}
