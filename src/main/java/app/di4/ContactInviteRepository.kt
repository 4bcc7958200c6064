/*
 * Wraps the SDK platform provider's invite calls: accepting an invite by phone number, and
 * fetching invites either as inviter or as invitee, each response converted to ContactInvites by a
 * new ContactInvitationMapper. The invitesForAdmin flag is state shared across inviter fetches:
 * while it is true those fetches refresh from the network, and once an inviter stream completes it
 * becomes false, so later fetches prefer the cache. Invitee fetches ask only for UNCLAIMED invites
 * and do not read the flag.
 */
package app.di4

import androidx.databinding.ObservableBoolean
import app.dashboard.ContactInvitationMapper
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.InvitationRedemptionRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invites
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.RedemptionType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.valsaro.core.model.ContactInvitation
import com.valsaro.core.model.ContactInvites
import io.reactivex.Observable
import io.reactivex.ObservableSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContactInviteRepository @Inject constructor(private val serviceProvider: ServiceProvider) {

    /**
     * Starts true, and is only set false in doOnComplete, so a stream that errors or is disposed
     * before completing leaves the next inviter fetch on REFRESH.
     */
    val invitesForAdmin = ObservableBoolean(true)
    /**
     * The redemption request is built when this method is called, not on subscription, and is sent
     * against invitation.id with the role "accept".
     */
    fun acceptInvite(invitation: ContactInvitation, msisdn: String, countryCode: String) : Observable<Invitation> = serviceProvider
        .platformProvider
        .redeemInvite(inviteId = invitation.id, roleType = "accept", inviteRedeemRequest = buildRedemptionRequest(invitation, msisdn, countryCode))

    /**
     * Redeems by phone number: msisdn is passed unchanged, every '+' is removed from the country
     * code (e.g. "+44" becomes "44"), and no access code is sent.
     */
    private fun buildRedemptionRequest(invitation: ContactInvitation, msisdn: String, ctryCode: String) : InvitationRedemptionRequest {
        val redemptionType: RedemptionType = RedemptionType.MSISDN

        return InvitationRedemptionRequest(
            redemptionType = redemptionType,
            msisdn = msisdn,
            countryCode = ctryCode.replace("+", ""),
            accessCode = null
        )
    }

    fun fetchInviterInvites(): Observable<ContactInvites> {
        // The first load refreshes from the network; once it has finished, the cache is preferred
        return serviceProvider
            .platformProvider
            .getInvites(role = Role.INVITER,
                status = null,
                overrides = RequestOverrides(
                    responseStrategy = if (invitesForAdmin.get()) NormalResponseStrategy(CacheMode.REFRESH) else NormalResponseStrategy(CacheMode.PREFER)
                ))
                .flatMap { response -> toInvitesForAdmin(response) }
                .doOnComplete { invitesForAdmin.set(false) }
    }

    /**
     * Each Invites response is expanded into the mapper's own observable, so one network emission
     * may yield any number of ContactInvites.
     */
    private fun toInvitesForAdmin(invites: Invites) : ObservableSource<ContactInvites> {
        val mapper = ContactInvitationMapper()
        return mapper.createInvitesObservable(invites)
    }

    /**
     * The status filter limits results to unclaimed invites addressed to this user; no overrides
     * are passed.
     */
    fun fetchInviteeInvites() : Observable<ContactInvites>{
        return serviceProvider
            .platformProvider
            .getInvites(role = Role.INVITEE, status = Status.UNCLAIMED)
            .flatMap { response -> toInvitesForInvitee(response) }
    }

    /**
     * Same conversion as toInvitesForInvitee, with a new mapper per response.
     */
    private fun toInvitesForInvitee(invites: Invites) : ObservableSource<ContactInvites> {
        val mapper = ContactInvitationMapper()
        return mapper.createInvitesObservable(invites)
    }

    companion object

}
