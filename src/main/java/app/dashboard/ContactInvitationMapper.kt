/*
 * Copies each SDK invitation field by field into the app's ContactInvitation model and wraps the
 * list in ContactInvites. The result is delivered through an Observable that emits once and
 * completes. indexByKey then turns such a result into a lookup by invitation id. The class holds
 * no state.
 */
package app.dashboard

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invites
import com.valsaro.core.model.ContactInvitation
import com.valsaro.core.model.ContactInvites
import io.reactivex.Observable

class ContactInvitationMapper {

    private fun toContactInvitation(invite: Invitation) = ContactInvitation(
        id = invite.id,
        role = invite.role,
        status = invite.status,
        accessOwnerUserId = invite.accessOwnerUserId,
        accessOwnerName = invite.accessOwnerName,
        statusHistory = invite.statusHistory,
        product = invite.product,
        accessPermissions = invite.accessPermissions,
        redemptionPatterns = invite.redemptionPatterns,
        expirationDateTime = invite.expirationDateTime,
        accessInviteMessage = invite.accessInviteMessage
    )

    private fun toContactInvitations(invites: List<Invitation>) =
        ArrayList<ContactInvitation>().apply {
            // Order follows the input list, and an empty list gives empty data.
            invites.forEach { invite ->
                add(toContactInvitation(invite))
            }
        }

    /**
     * The mapping runs inside create, so it happens on each subscription rather than when this is
     * called, and every subscriber gets its own freshly mapped list.
     */
    fun createInvitesObservable(invites: Invites): Observable<ContactInvites> = Observable.create<ContactInvites> { emitter ->
        val list = ContactInvites(data = toContactInvitations(invites.data))
        emitter.onNext(list)
        emitter.onComplete()
    }


    /**
     * associateBy keeps the last invitation when two share an id, so duplicates collapse to one
     * entry.
     */
    fun indexByKey(contactInvites: ContactInvites) =
        contactInvites.data.associateBy(ContactInvitation::id)

}
