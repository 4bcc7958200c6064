/*
 * Drives the screen where an invitee sees and accepts a contact invitation. init reads where the
 * screen was opened from and loads the invites, and sendInvitation accepts one and then refreshes
 * the group items. Results reach the view through loading, sending and empty flags, the invites
 * LiveData, and two one-shot integer streams: uiEvents for outcomes and navigation, and
 * errorEvents for network failures. Every subscription is kept in one CompositeDisposable, which
 * is cleared with the ViewModel.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Entity
import com.valsaro.core.model.ContactInvitation
import com.valsaro.core.model.ContactInvites
import com.valsaro.core.model.CountryCode
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.ContactUtil
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import app.di4.ContactInviteRepository
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

class ContactInvitesViewModel @Inject constructor(
    app: Application,
    thingRepository: ThingRepository,
    private val inviteRepository: ContactInviteRepository,
    private val userRepository: UserRepository,
    private val coreThingRepository: FamilyGroupRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {

    private val disposables = CompositeDisposable()

    val isLoading = ObservableBoolean(false)
    val isSending = ObservableBoolean(false)
    val noInvites = ObservableBoolean(false)

    /**
     * uiEvents and errorEvents reuse the same small integers (1 and 2 appear in both), so an
     * observer must tell them apart by channel, not by value.
     */
    val uiEvents = SingleLiveEvent<Int>()
    val errorEvents = SingleLiveEvent<Int>()
    val invites = MutableLiveData<ContactInvites>()

    /**
     * Filled only after a successful accept, from the entities the invite grants access to. It
     * stays null until then, or when the response carries none.
     */
    var contacts: List<PhoneContact>? = null
        private set
    /**
     * Set from the screen extras in init. It is compared with EXTRA_ADMIN_INFO to decide whether
     * an empty invite list is also reported as not found.
     */
    var enterFrom: String? = null
        private set

    private fun showAccessDenied() {
        uiEvents.value = INVITE_ACCESS_DENIED
    }

    private fun showNoNetwork() {
        uiEvents.value = INVITE_NO_NETWORK
    }

    private fun showGenericError() {
        uiEvents.value = INVITE_GENERIC_ERROR
    }

    private fun showRetryError() {
        uiEvents.value = INVITE_RETRY_ERROR
    }

    private fun showNotFound() {
        uiEvents.value = INVITE_NOT_FOUND
    }

    private fun showLimitReached() {
        uiEvents.value = INVITE_LIMIT_REACHED
    }

    /**
     * Both the close action and the back action leave the screen through this same event.
     */
    private fun showLoadingState() {
        uiEvents.value = CLOSE_ACCEPT_INVITATION
    }

    /**
     * Maps a failed invite call to one uiEvents value. A parsed server error is judged only by its
     * first code, and unlisted codes fall to the generic error; for example, 5039 emits
     * INVITE_ACCESS_DENIED. A parsed error with an empty code list emits nothing. Without a parsed
     * body, I/O failures ask for a retry and anything else is generic.
     */
    private fun handleInviteError(throwable: Throwable) {
        val errorResponse: ErrorResponse? = ErrorResponse.parseError(throwable)
        if (errorResponse != null) {
            if (errorResponse.errorCodes.isNotEmpty()) {
                when (errorResponse.errorCodes.first().code) {
                    5035, 5037, 5038 -> showNotFound()
                    5036 -> showNoNetwork()
                    5039 -> showAccessDenied()
                    5040 -> showLimitReached()
                    5041, 5042, 5043, 5044 -> showGenericError()
                    else ->
                        showGenericError()
                }
            }
        } else if (throwable is IOException ||
            throwable is UnknownHostException ||
            throwable is SocketTimeoutException
        ) {
            showRetryError()
        } else {
            showGenericError()
        }
    }

    /**
     * Each granted entity becomes a phone contact with its display name, an empty second field and
     * its id, in input order.
     */
    private fun mapEntitiesToContacts(list: List<Entity>): List<PhoneContact> {
        val results = ArrayList<PhoneContact>()
        for (entity in list) {
            results.add(
                ContactUtil.createPhoneContact(
                    entity.entityDisplayName,
                    "",
                    entity.entityId
                )
            )
        }
        return results
    }

    /**
     * The empty flag is reset before the request, so an earlier empty state does not show while
     * loading. On success, noInvites is true when no invite is unclaimed, and when the screen was
     * opened from the admin entry that case also emits INVITE_NOT_FOUND.
     */
    private fun loadInvites() {
        isLoading.set(true)
        noInvites.set(false)
        val d = inviteRepository.fetchInviteeInvites()
            .subscribe(
                { invites ->
                    isLoading.set(false)
                    this.invites.value = invites

                    noInvites.set(invites.hasUnclaimed().not())
                    if ((invites.hasUnclaimed().not()) && enterFrom == EXTRA_ADMIN_INFO) {
                        showNotFound()
                    }
                },
                { error ->
                    Logger.logThrowable(error)
                    isLoading.set(false)
                    handleInviteError(error)
                }
            )
        d?.let { disposables.add(it) }
    }

    /**
     * Runs after an accept. Success emits PERMISSION_GRANT_SUCCESSFUL and only then clears the
     * isLoading flag that sendInvitation left set; failure clears it and emits
     * PERMISSION_NETWORK_ERROR on errorEvents.
     */
    private fun loadContacts() {
        val dis = coreThingRepository.fetchAllItems()
            .subscribe(
                {
                    Logger.log("All Items updated")
                    uiEvents.value = PERMISSION_GRANT_SUCCESSFUL
                    isLoading.set(false)
                },
                {
                    Logger.error(it)
                    isLoading.set(false)
                    errorEvents.value = PERMISSION_NETWORK_ERROR
                }
            )
        disposables.add(dis)
    }

    /**
     * A missing bundle or key leaves enterFrom null, and then the not-found event is never raised
     * for an empty list.
     */
    fun init(eventExtras: Bundle?) {
        eventExtras?.getString(EXTRA_ENTER_FROM)?.let { enterFrom = it }
        loadInvites()
    }

    fun onCloseClicked() {
        showLoadingState()
    }

    fun onBackClicked() {
        showLoadingState()
    }

    /**
     * The checks run in order. Without accepted terms, the terms screen is requested and nothing
     * is sent. In a demo build, NETWORK_ERROR is emitted instead of a request. Otherwise a null
     * user or profile ends the call silently.
     */
    fun sendInvitation(invitation: ContactInvitation) {
        if (userRepository.hasTerms().not()) {
            uiEvents.value = SHOW_TNC
        } else if (buildConfig.isDemo.not()) {
            val user = userRepository.getUser()
            user?.let {
                it.userProfile?.let { userProfile ->
                    isLoading.set(true)
                    isSending.set(true)
                    // Uses the profile's first number; first() throws when the list is empty.
                    val msisdn = userProfile.msisdns.first()
                    // Falls back to the USA country code text when the profile has none.
                    val countryCode = userProfile.countryCode ?:
                    CountryCode.USA.text
                    val d = inviteRepository.acceptInvite(invitation, msisdn, countryCode)
                        .subscribe(
                            {
                                it.accessPermissions?.let { access ->
                                    access.entities?.let { entities ->
                                        contacts = mapEntitiesToContacts(entities)
                                    }
                                }
                                // isLoading stays true through this second request; only isSending
                                // is cleared here.
                                loadContacts()
                                isSending.set(false)
                            },
                            { error ->
                                isLoading.set(false)
                                isSending.set(false)
                                handleInviteError(error)
                            }
                        )
                    d?.let { disposables.add(d) }
                }
            }
        } else errorEvents.value = NETWORK_ERROR
    }

    /**
     * Pending subscriptions are disposed before the base cleanup, so no callback writes to
     * LiveData afterwards.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val EXTRA_ENTER_FROM = "ENTER_FROM"
        private const val EXTRA_ADMIN_INFO = "ADMIN_INFO"

        private const val CLOSE_ACCEPT_INVITATION = 1
        private const val PERMISSION_GRANT_SUCCESSFUL = 2
        private const val INVITE_GENERIC_ERROR = 4
        private const val INVITE_NOT_FOUND = 5
        private const val INVITE_LIMIT_REACHED = 6
        private const val INVITE_ACCESS_DENIED = 7
        private const val INVITE_NO_NETWORK = 8
        private const val INVITE_RETRY_ERROR = 9
        private const val SHOW_TNC = 10

        private const val NETWORK_ERROR = 1
        private const val PERMISSION_NETWORK_ERROR = 2
    }
}
