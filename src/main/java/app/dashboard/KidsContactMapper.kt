/*
 * Converts contact records into lists of KidsContactDetail and delivers them through Observables
 * that run the mapping on subscription. observeContacts and observeContactsAndKids each wrap one
 * emit method. That method skips contacts lacking an id or msisdn and derives a permission level,
 * assigned children, display name, country code and invitation list for the rest. It then emits
 * the list once and completes. The plain variant sorts admins first and the rest by name; the kids
 * variant keeps contact order as given and appends placeholder entries for watches that no contact
 * covers.
 */
package app.dashboard

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.valsaro.core.model.AssignedChild
import com.valsaro.core.model.ContactInvitation
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.CountryCode
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.kids.model.KidsWatchDetail
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class KidsContactMapper {
    /**
     * Adds a KID-level placeholder with an empty id for each kid whose address matches no
     * contact's phoneNumber, whose sharing is enabled and whose tag is non-empty; a null
     * contactList counts as no match.
     */
    private fun buildUnlinkedKids(
        kidList: List<KidsWatchDetail>,
        contactList: List<KidsContactDetail>?
    ): List<KidsContactDetail> {
        val unlinkedKidList: MutableList<KidsContactDetail> = mutableListOf()

        for (kid in kidList) {
            val contact = contactList?.filter { it.phoneNumber == kid.address }
            if (contact.isNullOrEmpty() && kid.sharingEnabled && !kid.tag.isNullOrEmpty()) {
                unlinkedKidList.add(
                    KidsContactDetail(
                        id = "",
                        name = kid.msisdn.orEmpty(),
                        countryCode = CountryCode.USA.text,
                        phoneNumber = kid.address,
                        avatarUrl = kid.name,
                        imageBitmap = null,
                        permissionLevel = ContactLevel.KID,
                        assignedChildren = emptyList(),
                        isEmergencyContact = false,
                        hasAnUnclaimedInvite = false,
                        contactInvitationList = emptyList(),
                        kidId = kid.id
                    )
                )
            }
        }
        return unlinkedKidList
    }

    /**
     * Admins sort before every non-admin and tie with each other, so the stable sortWith keeps
     * their input order; any other pair is ordered by case-sensitive String.compareTo on name.
     * Example: ADMIN "Zoe" precedes BASIC "Amy", while GUARDIAN "bob" follows BASIC "Al".
     */
    private fun compareContacts(
        contact1: KidsContactDetail,
        contact2: KidsContactDetail
    ): Int {
        return when {
            (contact1.permissionLevel == ContactLevel.ADMIN && contact2.permissionLevel != ContactLevel.ADMIN) -> -1
            (contact2.permissionLevel == ContactLevel.ADMIN && contact1.permissionLevel != ContactLevel.ADMIN) -> 1
            (contact1.permissionLevel == ContactLevel.ADMIN && contact2.permissionLevel == ContactLevel.ADMIN) -> 0
            else -> {
                contact1.name.compareTo(contact2.name)
            }
        }
    }

    private fun emitContacts(
        contacts: List<Contact>,
        kidsWatchDetailList: List<KidsWatchDetail>,
        contactInvites: Map<String, ContactInvitation>?,
        emitter: ObservableEmitter<List<KidsContactDetail>>
    ) {
        val contactList = mutableListOf<KidsContactDetail>()

        for (contact in contacts) {
            // Contacts without an id or msisdn are dropped, which is what lets the !! reads below
            // succeed.
            if (contact.id.isNullOrEmpty() || contact.msisdn.isNullOrEmpty()) {
                continue
            }

            // Any contact type other than ADMIN or GUARDIAN maps to BASIC.
            val level = when (contact.type) {
                Contact.Type.ADMIN -> ContactLevel.ADMIN
                Contact.Type.GUARDIAN -> ContactLevel.GUARDIAN
                else -> ContactLevel.BASIC
            }

            val assignedChildList = mutableListOf<AssignedChild>()

            // Children are added in kidsWatchDetailList order, one per entry of contact.things
            // keyed by that kid's id; keys for kids absent from the list are ignored and a null
            // value becomes an empty string.
            for (kidsWatch in kidsWatchDetailList) {
                contact.things?.entries?.forEach { entry ->
                    if (entry.key == kidsWatch.id) {
                        assignedChildList.add(AssignedChild(kidsWatch.id, entry.value.orEmpty(), kidsWatch.msisdn))
                    }
                }
            }

            // Example: firstName "Ann" with lastName "Lee" gives "Ann Lee"; with an empty or null
            // lastName it gives "Ann".
            val name =
                if (!contact.lastName.isNullOrEmpty()) "${contact.firstName} ${contact.lastName}" else contact.firstName

            // Example: countryCode "44" becomes "+44"; a null or empty value falls back to the USA
            // code.
            val countryCode =
                if (!contact.countryCode.isNullOrEmpty()) "+${contact.countryCode}" else CountryCode.USA.text

            var isUnclaimed: Boolean = false

            val invites = mutableListOf<ContactInvitation>()

            // Invites whose id is null or is not a key of contactInvites are dropped; once any
            // kept invitation reports isUnclaimed, the flag stays true for the rest.
            if (contact.accessInvites?.isNotEmpty() == true){
                for (invite in contact.accessInvites!!) {
                    val invitation = invite.accessInviteId?.let { inviteId -> contactInvites?.get(inviteId) }

                    invitation?.let {
                        if (!isUnclaimed) {
                            isUnclaimed = it.isUnclaimed()
                        }
                        invites.add(it)
                    }
                }
            }

            contactList.add(
                KidsContactDetail(
                    id = contact.id!!,
                    name = name.orEmpty(),
                    countryCode = countryCode,
                    phoneNumber = contact.msisdn!!,
                    avatarUrl = contact.iconUrl ?: "",
                    imageBitmap = null,
                    permissionLevel = level,
                    assignedChildren = assignedChildList,
                    isEmergencyContact = contact.emergency,
                    hasAnUnclaimedInvite = isUnclaimed,
                    contactInvitationList = invites
                )
            )
        }

        contactList.sortWith(comparator)

        emitter.onNext(contactList)
        // One list is emitted and the stream completes; each new subscription repeats the mapping
        // from the same inputs.
        emitter.onComplete()
    }

    private fun emitContactsWithKids(
        contacts: List<Contact>,
        kidsWatchDetailList: List<KidsWatchDetail>,
        contactInvites: Map<String, ContactInvitation>?,
        emitter: ObservableEmitter<List<KidsContactDetail>>
    ) {
        // Applies the same per-contact mapping as emitContacts, except that ids and msisdns are
        // read with orEmpty and the list is not sorted.
        val contactList = mutableListOf<KidsContactDetail>()

        for (contact in contacts) {
            if (contact.id.isNullOrEmpty() || contact.msisdn.isNullOrEmpty()) {
                continue
            }

            val level = when (contact.type) {
                Contact.Type.ADMIN -> ContactLevel.ADMIN
                Contact.Type.GUARDIAN -> ContactLevel.GUARDIAN
                else -> ContactLevel.BASIC
            }

            val assignedChildList = mutableListOf<AssignedChild>()

            for (kidsWatch in kidsWatchDetailList) {
                contact.things?.entries?.forEach { entry ->
                    if (entry.key == kidsWatch.id) {
                        assignedChildList.add(AssignedChild(kidsWatch.id, entry.value.orEmpty(), kidsWatch.msisdn))
                    }
                }
            }

            val name =
                if (!contact.lastName.isNullOrEmpty()) "${contact.firstName} ${contact.lastName}" else contact.firstName

            val countryCode =
                if (!contact.countryCode.isNullOrEmpty()) "+${contact.countryCode}" else CountryCode.USA.text

            var isUnclaimed: Boolean = false

            val invites = mutableListOf<ContactInvitation>()

            contact.accessInvites?.let {
                for (invite in it) {
                    val invitation = invite.accessInviteId?.let { inviteId -> contactInvites?.get(inviteId) }

                    invitation?.let {
                        if (!isUnclaimed) {
                            isUnclaimed = invitation.isUnclaimed()
                        }
                        invites.add(invitation)
                    }
                }
            }
            contactList.add(
                KidsContactDetail(
                    id = contact.id.orEmpty(),
                    name = name.orEmpty(),
                    countryCode = countryCode,
                    phoneNumber = contact.msisdn.orEmpty(),
                    avatarUrl = contact.iconUrl ?: "",
                    imageBitmap = null,
                    permissionLevel = level,
                    assignedChildren = assignedChildList,
                    isEmergencyContact = contact.emergency,
                    hasAnUnclaimedInvite = isUnclaimed,
                    contactInvitationList = invites
                )
            )
        }

        // Only the contacts built above are checked, so a kid becomes a placeholder when its
        // address equals none of their phone numbers; these entries always land after every
        // contact.
        contactList.addAll(buildUnlinkedKids(kidsWatchDetailList, contactList))

        emitter.onNext(contactList)
        emitter.onComplete()
    }

    fun observeContacts(
        contacts: List<Contact>,
        kidsWatchDetailList: List<KidsWatchDetail>,
        contactInvites: Map<String, ContactInvitation>? = null
    ): Observable<List<KidsContactDetail>> {
        // Observable.create defers the work, so nothing is mapped until subscription.
        return Observable.create { emitter -> emitContacts(contacts, kidsWatchDetailList, contactInvites, emitter) }
    }

    fun observeContactsAndKids(
        contacts: List<Contact>,
        kidsWatchDetailList: List<KidsWatchDetail>,
        contactInvites: Map<String, ContactInvitation>? = null
    ): Observable<List<KidsContactDetail>> {
        return Observable.create { emitter ->
            emitContactsWithKids(
                contacts,
                kidsWatchDetailList,
                contactInvites,
                emitter
            )
        }
    }

    /**
     * Wraps compareContacts so emitContacts can pass it to sortWith.
     */
    private val comparator = Comparator<KidsContactDetail> { contact1, contact2 ->
        compareContacts(
            contact1,
            contact2
        )
    }
}
