/*
 * Carries the details used to invite someone into a group, such as number, country code, role,
 * emergency-contact status and accepted document versions, as a comparable value. Equality and
 * hashing cover all eleven fields, and most of them are vars, so editing one after the member is
 * placed in a hash-based collection changes its hash. Parceling goes through a single private
 * helper held by the companion CREATOR: writeToParcel hands the member to the helper, and
 * createFromParcel asks the helper to build one.
 */
package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.DocumentAcceptedVersion
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role

class InviteMember constructor(
    private val id: String? = null,
    var msisdn: String? = null,
    var countryCode: String = CountryCode.USA.text!!,
    var groupId: String? = null,
    private val role: Role? = null,
    var mob: String? = null,
    var name: String? = null,
    private val emergencyContact: Boolean = false,
    var coppa: DocumentAcceptedVersion? = null,
    var tos: DocumentAcceptedVersion? = null,
    var icn: DocumentAcceptedVersion? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteMember) return false
        if (id != other.id) return false
        if (msisdn != other.msisdn) return false
        if (countryCode != other.countryCode) return false
        if (groupId != other.groupId) return false
        if (role != other.role) return false
        if (mob != other.mob) return false
        if (name != other.name) return false
        if (emergencyContact != other.emergencyContact) return false
        if (coppa != other.coppa) return false
        if (tos != other.tos) return false
        if (icn != other.icn) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (msisdn?.hashCode() ?: 0)
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (mob?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        // emergencyContact is a non-null Boolean, so it contributes 1 or 0 directly instead of
        // going through a null check.
        result = 31 * result + (if (emergencyContact) 1 else 0)
        result = 31 * result + (coppa?.hashCode() ?: 0)
        result = 31 * result + (tos?.hashCode() ?: 0)
        result = 31 * result + (icn?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InviteMember(id=$id, msisdn=$msisdn, countryCode=$countryCode, groupId=$groupId, role=$role, mob=$mob, name=$name, emergencyContact=$emergencyContact, coppa=$coppa, tos=$tos, icn=$icn)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Delegation goes through the companion's helper, so changing how members are written
        // means changing InviteMemberHelper.writeMember together with create.
        helper.writeMember(this, out, flags)
    }

    // Nothing is written to the parcel; reading always yields a default member.
    private class InviteMemberHelper {
        fun create(parcel: Parcel): InviteMember {
            return InviteMember()
        }

        fun writeMember(
            InviteMember: InviteMember,
            parcel: Parcel,
            flags: Int
        ) {
        }
    }

    companion object CREATOR : Parcelable.Creator<InviteMember> {
        /**
         * One stateless helper instance is shared by every InviteMember and every CREATOR call.
         */
        private val helper = InviteMemberHelper()
        override fun createFromParcel(parcel: Parcel): InviteMember {
            return helper.create(parcel)
        }

        override fun newArray(size: Int): Array<InviteMember?> {
            return arrayOfNulls(size)
        }
    }
}
