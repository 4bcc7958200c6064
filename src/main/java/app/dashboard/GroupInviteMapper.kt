/*
 * Builds a map from phone-number key to GroupInvite. It merges members of the selected group,
 * non-invited members of the other groups, and address-book contacts. The invites and members maps
 * are instance fields that nothing here clears, so results accumulate across buildInvites calls on
 * one instance, and each call returns that same map object. The selected group must be processed
 * first, because its entries block duplicates from the other groups and from contacts.
 */
package app.dashboard

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.valsaro.core.model.CountryCode
import com.valsaro.core.model.GroupInvite
import com.valsaro.core.model.Type
import com.valsaro.core.util.ContactUtil
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.PhoneNumberFormatter
import java.util.HashMap

class GroupInviteMapper {

    companion object {
    }

    /**
     * This is the map that is returned. members holds every selected-group member only so that
     * later steps can exclude them.
     */
    private val invites = HashMap<String, GroupInvite>()
    private val members = HashMap<String, GroupInvite>()

    private fun addSelectedGroupMembers(groupMemberList: List<GroupMember>?) {
        groupMemberList?.let {
            for (groupMember in it) {
                // Keys use the raw msisdn, while the stored invite keeps only its last 10 digits.
                // An INVITED_MEMBER is placed in both maps.
                members[groupMember.msisdn] = toGroupInvite(groupMember)
                if (groupMember.role == Role.INVITED_MEMBER) {
                    invites[groupMember.msisdn] = toGroupInvite(groupMember)
                }
            }
        }
    }

    private fun addOtherGroupMembers(groupMemberList: List<GroupMember>?) {
        groupMemberList?.let {
            for (groupMember in it) {
                // The containsKey checks mean the first group seen wins when the same msisdn
                // appears more than once.
                if (groupMember.role != Role.INVITED_MEMBER && !invites.containsKey(groupMember.msisdn) && !members.containsKey(
                        groupMember.msisdn
                    )
                ) {
                    invites[groupMember.msisdn] = toGroupInvite(groupMember)
                }
            }
        }
    }

    /**
     * The country code is stripped and prefixed to the msisdn, then the whole string is stripped
     * again. A null country code is written as the text null by the template before the outer
     * strip.
     */
    private fun contactKey(contact: Contact) =
        PhoneNumberFormatter.stripFormatting(
            "${contact.countryCode?.let { PhoneNumberFormatter.stripFormatting(it) }}" + contact.msisdn
        )

    /**
     * The parts are joined with one space, and the string template writes a null part as null.
     */
    private fun joinNames(first: String?, last: String?): String = "$first $last"

    /**
     * The country code is guessed from the full msisdn before it is cut to its last 10 digits.
     */
    private fun toGroupInvite(groupMember: GroupMember) =
        GroupInvite(
            type = Type.INVITE,
            avatarUrl = null,
            inviteId = groupMember.inviteId,
            msisdn = last10Digits(groupMember.msisdn),
            countryCode = ContactUtil.guessCountryCode(groupMember.msisdn),
            groupId = groupMember.id,
            role = groupMember.role,
            name = joinNames(groupMember.firstName, groupMember.lastName)
        )

    /**
     * A contact without a country code defaults to the USA code text.
     */
    private fun contactToInvite(contact: Contact) =
        GroupInvite(
            type = Type.CONTACT,
            avatarUrl = contact.iconUrl,
            inviteId = null,
            msisdn = contact.msisdn,
            countryCode = if (contact.countryCode == null) CountryCode.USA.text
                else contact.countryCode,
            groupId = null,
            role = null,
            name = joinNames(contact.firstName, contact.lastName)
        )

    //Last 10 digits of phone number
    private fun last10Digits(s: String?) = s?.takeLast(10)

    /**
     * A null or empty contact list returns the accumulated invites unchanged. ADMIN contacts are
     * never added.
     */
    private fun collectInvites(
        filteredContacts: List<Contact>?,
        kidsWatchDetail: List<KidsWatchDetail>?
    ): HashMap<String, GroupInvite> {

        if (filteredContacts == null || filteredContacts.isEmpty())
            return invites

        // With no kids watches, every unseen non-admin contact is added here. The loop below then
        // skips all of them through its containsKey check.
        if (kidsWatchDetail == null || kidsWatchDetail.isEmpty()) {
            for (contact in filteredContacts) {
                val key = contactKey(contact)
                if (!invites.containsKey(key) && !members.containsKey(key)) {
                    if (contact.type != Contact.Type.ADMIN) {
                        invites[key] = contactToInvite(contact)
                    }
                }
            }
        }

        // Add contacts whose number matches no kids watch
        for (contact in filteredContacts) {
            val key = contactKey(contact)
            if (invites.containsKey(key))
                continue

            var exists = false

            // A contact is excluded when its stripped msisdn equals a watch's stripped address.
            // The nullable String equals treats two nulls as equal, so a contact with no msisdn
            // matches a watch with no address. The loop continues after a match, which does not
            // change the result.
            kidsWatchDetail?.let {
                for (kidsWatch in kidsWatchDetail) {
                    val msisdn = contact.msisdn?.let { PhoneNumberFormatter.stripFormatting(it) }
                    val address = kidsWatch.address?.let { PhoneNumberFormatter.stripFormatting(it) }
                    if (msisdn.equals(address))
                        exists = true
                }
            }

            if (!exists && !invites.containsKey(key) && !members.containsKey(key)) {
                if (contact.type != Contact.Type.ADMIN) {
                    invites[key] = contactToInvite(contact)
                }
            }
        }
        return invites
    }


    /**
     * Runs its three steps in order: the selected group's members, then the other groups, then
     * contacts. Later steps never overwrite earlier keys.
     */
    fun buildInvites(
        filteredContacts: List<Contact>?,
        kidsWatchDetail: List<KidsWatchDetail>?,
        groupDetails: Map<String, List<GroupMember>?>,
        selectedGroupId: String
    ): HashMap<String, GroupInvite> {

        // The run receiver is Unit, so the block serves only to sequence the steps after the
        // selected group is added.
        return addSelectedGroupMembers(groupDetails[selectedGroupId]).run {
            groupDetails.forEach {
                if (it.key != selectedGroupId)
                    addOtherGroupMembers(it.value)
            }
            collectInvites(filteredContacts, kidsWatchDetail)
        }
    }
}
