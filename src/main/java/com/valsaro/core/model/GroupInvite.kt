/*
 * Holds one group invitation's details as an immutable value that can be compared, hashed, printed
 * and passed between Android components as a Parcelable. equals and hashCode both cover all eight
 * constructor fields, so two invites with the same field values are interchangeable as map keys.
 * writeToParcel and CREATOR.createFromParcel must walk the fields in the same order, with role
 * written behind a presence flag; changing either side alone would misalign every later read.
 */
package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role

class GroupInvite constructor(
    private val type: Type = Type.CONTACT, val avatarUrl: String? = null,
    val inviteId: String? = null,
    val msisdn: String? = null,
    val countryCode: String = CountryCode.USA.text!!,
    private val groupId: String? = null,
    val role: Role? = null, val name: String? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupInvite) return false
        if (type != other.type) return false
        if (avatarUrl != other.avatarUrl) return false
        if (inviteId != other.inviteId) return false
        if (msisdn != other.msisdn) return false
        if (countryCode != other.countryCode) return false
        if (groupId != other.groupId) return false
        if (role != other.role) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Folds each field in with a multiplier of 31, and null fields add 0. With only type and
     * countryCode set, the result is type.hashCode()*31^7 + countryCode.hashCode()*31^3, wrapping
     * on Int overflow.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (inviteId?.hashCode() ?: 0)
        result = 31 * result + (msisdn?.hashCode() ?: 0)
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GroupInvite(type=$type, avatarURL=$avatarUrl, inviteId=$inviteId, msisdn=$msisdn, countryCode=$countryCode, groupId=$groupId, role=$role, name=$name)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(avatarUrl)
        out.writeString(inviteId)
        out.writeString(msisdn)
        out.writeString(countryCode)
        out.writeString(groupId)
        // role is nullable, so a 0 or 1 flag comes before it. For a null role only the 0 is
        // written and no string follows, and the reader checks that flag before calling
        // readString.
        if (null == role) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(role.name)
        }
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<GroupInvite> {
        override fun createFromParcel(`in`: Parcel) = GroupInvite(Type.valueOf(`in`.readString()!!), `in`.readString(), `in`.readString(), `in`.readString(), `in`.readString(),
            `in`.readString(), if (0 == `in`.readInt()) null else Role.valueOf(`in`.readString()!!), `in`.readString()
        )
        override fun newArray(size: Int): Array<GroupInvite?> = arrayOfNulls(size)
    }
}
