/*
 * Runs the invite-member flow. handleArguments fills the selected group, the member being invited
 * and the COPPA flag from a Bundle. loadTerms collects terms documents into termsToAccept, and
 * updateSelectedTerms publishes either the ICN or the COPPA document depending on coppaAccepted.
 * Next, toggle and submit actions flip private flags and post numeric codes to dismissEvent for
 * the screen to act on. Once terms are accepted, submit copies the accepted document versions onto
 * the member and calls createGroupInvite, keeping the result in createdInvite. handleArguments has
 * to run first, because every later step reads coppaAccepted and inviteMember.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.DocumentAcceptedVersion
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Invite
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.InviteMember
import com.valsaro.kids.R
import km.BuildConfigProvider
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import javax.inject.Inject

class InviteNewMembersViewModel @Inject constructor(
    private val app: Application,
    private val coreThingRepository: FamilyGroupRepository,
    private val userRepository: UserRepository,
    private val buildConfigProvider: BuildConfigProvider
) : BaseViewModel(app, userRepository) {

    var selectedGroup: Group? = null
        private set
    private val inviteMember = MutableLiveData<InviteMember>()

    /**
     * Every document emitted by getTermsWithPhoneLocation is appended and never removed. Lookups
     * by type take the first match, so a later document of the same type is not used.
     */
    private val termsToAccept = mutableListOf<TermsDocument>()

    var createdInvite: Invite ? = null
        private set

    /**
     * termsAccepted is set only by acceptTermsAndNavigate and locationAccepted only by
     * onLocationAccepted. optionToggled flips on each toggleOption, and coppaDeclined comes from
     * the arguments. All start false, and none of them is reset here.
     */
    private var termsAccepted = false
    private var locationAccepted = false
    private var optionToggled = false
    private var coppaDeclined = false

    val phoneLocationIcnTerms: MutableLiveData<TermsDocument> = MutableLiveData()
    val phoneLocationCoppaTerms: MutableLiveData<TermsDocument> = MutableLiveData()
    val coppaAccepted: ObservableField<Boolean> = ObservableField()

    /**
     * Runs once per emitted document, so the published terms are re-evaluated on each arrival. A
     * document of the needed type is published as soon as it shows up.
     */
    private fun onTermsLoaded(document: TermsDocument) {
        Timber.d("InviteNewMembersViewModel termsToAccept: $document")
        termsToAccept += document
        updateSelectedTerms()

    }

    private fun onTermsError(e: Throwable) {
        loading.set(false)
        Timber.e(e)
    }

    private fun resetNavigation() {
        actionEvent.value = 0
    }

    private fun onLocationAccepted() {
        locationAccepted = true
        updateNextStep()
    }

    private fun acceptTermsAndNavigate() {
        termsAccepted = true
        dismissEvent.value = 3
    }

    private fun saveInviteMember() {
        val invite = inviteMember.value
        createInvite( invite)
    }

    /**
     * With coppaAccepted true, the first PHONELOCATIONICN document goes to phoneLocationIcnTerms;
     * otherwise the first PHONELOCATIONCOPPA document goes to phoneLocationCoppaTerms. The
     * inequality check stops the same document being posted again, so loading is turned on only
     * when a new document is published. If no document of that type has loaded yet, nothing
     * changes.
     */
    private fun updateSelectedTerms() {
        if (coppaAccepted.get() == true) {
            val document = termsToAccept.filter { it.getType() == "PHONELOCATIONICN"}.getOrNull(0)
            document?.let {
                if (phoneLocationIcnTerms.value != document) {
                    loading.set(true)
                    phoneLocationIcnTerms.value = it
                }
            }
        } else {
            val document = termsToAccept.filter { it.getType() == "PHONELOCATIONCOPPA" }.getOrNull(0)
            document?.let {
                if (phoneLocationCoppaTerms.value != document) {
                    loading.set(true)
                    phoneLocationCoppaTerms.value = it
                }
            }
        }
    }

    /**
     * A null member returns before loading is set, so no request is made.
     */
    private fun createInvite(member: InviteMember ?) {
        member ?: return
        loading.set(true)
        val disposable =
            coreThingRepository.createGroupInvite(member)
                .subscribe(
                    { invite ->
                        onInviteCreated(invite)
                    },
                    { onInviteError(it)
                    }
                )
        disposable.addDisposable()
    }

    /**
     * createdInvite is filled before dismissEvent fires, so an observer reacting to 7 can already
     * read it.
     */
    private fun onInviteCreated(invite: Invite) {
        createdInvite = invite
        loading.set(false)
        dismissEvent.value = 7
    }

    private fun onInviteError(e: Throwable) {
        loading.set(false)
        mutableErrorMessage.value = app.getString(R.string.general_error_message_new)
    }

    /**
     * Posts 3 only when optionToggled and locationAccepted are both true, otherwise 4. It runs
     * after each change to either flag, so toggling the option off after location was accepted
     * posts 4.
     */
    private fun updateNextStep() {
        if (optionToggled && locationAccepted) {
            dismissEvent.value = 3
        } else {
            dismissEvent.value = 4
        }
    }

    fun getAppVersion() : String {
       return buildConfigProvider.versionName
    }

    fun loadTerms() {
        loading.set(true)
        disposables.add(
            userRepository.getTermsWithPhoneLocation()
                .subscribe(
                    this::onTermsLoaded,
                    this::onTermsError
                )
        )
    }

    /**
     * Bundle.getBoolean returns false for a missing key. With no COPPA key, coppaAccepted is set
     * false and coppaDeclined true; the two are always opposites after this call.
     */
    fun handleArguments(it: Bundle) {
        (it.getParcelable(INVITE_SELECTED_GROUP_OBJECT) as Group?)?.let { group ->
            selectedGroup = group
            inviteMember.value?.groupId = group.id
        }

        val member: InviteMember ? = it.getParcelable(INVITE_MEMBER_OBJECT)
        inviteMember.value = member

        coppaAccepted.set(it.getBoolean(INVITE_COPPA_ACCEPTED))
        coppaDeclined = !it.getBoolean(INVITE_COPPA_ACCEPTED)
    }

    fun isOptionToggled(): Boolean = optionToggled

    fun getGroupMembers(): List<GroupMember> ? = coreThingRepository.getMembersByGroupId()[selectedGroup?.id]

    /**
     * With coppaAccepted and termsAccepted, submit stamps the TERMS and PHONELOCATIONICN versions
     * onto the member, adds PHONELOCATIONCOPPA when coppaDeclined, and creates the invite. A
     * missing document type leaves that field null. With coppaAccepted false but location
     * accepted, it sets coppaAccepted, republishes the ICN terms and posts 4, so the next submit
     * takes the first branch. Otherwise it posts 5.
     */
    fun submit() {
        if (coppaAccepted.get() == true) {
            if (termsAccepted) {
                if (coppaDeclined) {
                    val tosDocument = termsToAccept.find { it.getType() == "TERMS"}
                    val icnDocument = termsToAccept.find { it.getType() == "PHONELOCATIONICN"}
                    val coppaDocument = termsToAccept.find { it.getType() == "PHONELOCATIONCOPPA"}
                    inviteMember.value?.tos = tosDocument?.let { DocumentAcceptedVersion(it.getVersion()) }
                    inviteMember.value?.icn = icnDocument?.let { DocumentAcceptedVersion(it.getVersion()) }
                    inviteMember.value?.coppa = coppaDocument?.let { DocumentAcceptedVersion(it.getVersion()) }
                } else {
                    val tosDocument = termsToAccept.find { it.getType() == "TERMS"}
                    val icnDocument = termsToAccept.find { it.getType() == "PHONELOCATIONICN"}
                    inviteMember.value?.tos = tosDocument?.let { DocumentAcceptedVersion(it.getVersion()) }
                    inviteMember.value?.icn = icnDocument?.let { DocumentAcceptedVersion(it.getVersion()) }
                }
                saveInviteMember()
            } else {
                dismissEvent.value = 5
            }
        } else {
            if (locationAccepted) {
                coppaAccepted.set(true)
                updateSelectedTerms()
                dismissEvent.value = 4
            } else {
                dismissEvent.value = 5
            }
        }
    }
    fun onBackPressed() {
        resetNavigation()
    }

    fun onCancel() {
       resetNavigation()
    }

    fun navigateToPrevious() {
        actionEvent.value = 2
    }

    fun toggleOption() {
        optionToggled = !optionToggled
        updateNextStep()
    }

    /**
     * Uses postValue, so it can be called from a background thread. It posts 3 only under the same
     * flag conditions as the forward paths, and posts nothing otherwise.
     */
    fun retryNavigation() {
        if (coppaAccepted.get() == true) {
            if (termsAccepted) dismissEvent.postValue(3)
        } else {
            if (locationAccepted && optionToggled) dismissEvent.postValue(3)
        }
    }

    fun onNextClicked() {
        if (coppaAccepted.get() == true) {
            acceptTermsAndNavigate()
        } else {
            onLocationAccepted()
        }
    }

    fun onSearchChanged(s: String?) {
        loading.set(false)
    }

    /**
     * Disposes the collected subscriptions, including the terms load added in loadTerms.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * These are the Bundle keys read by handleArguments. The selected-group key's string differs
     * from its constant's name, so callers must use the constant.
     */
    companion object {
        const val INVITE_MEMBER_OBJECT = "INVITE_MEMBER_OBJECT"
        const val INVITE_SELECTED_GROUP_OBJECT = "SELECTED_GROUP_OBJECT"
        const val INVITE_COPPA_ACCEPTED = "INVITE_COPPA_ACCEPTED"
    }
}
