/*
 * Runs the screen for inviting someone to a group by phone number, reporting each outcome as an
 * integer code on the inherited actionEvent and dismissEvent LiveData. handleArguments must run
 * first: it sets group, which keys the groupMembers lookup and fills inviteMember's groupId.
 * Contact picking fills selectedContact, and validateAndInvite checks the number's format and then
 * the current member list before emitting INVITE_SENT. submit then sends inviteMember through the
 * repository and stores the returned Invite, while buildInvite rebuilds an Invite from an existing
 * pending member.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Invite
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.GroupInvite
import com.valsaro.core.model.InviteMember
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.ContactUtil
import com.valsaro.kids.R
import com.valsaro.kids.util.PhoneNumberFormatter
import km.BuildConfigProvider
import javax.inject.Inject

class InviteMembersViewModel @Inject constructor(
    private val app: Application,
    private val coreThingRepository: FamilyGroupRepository,
    userRepository: UserRepository,
    private val buildConfigProvider: BuildConfigProvider
) : BaseViewModel(app, userRepository) {
    val inviteMember: MutableLiveData<InviteMember> = MutableLiveData()
    var contacts: ArrayList<PhoneContact>? = null
        private set
    var selectedContact: PhoneContact? = null
        private set

    var groupInvite_: GroupInvite? = null
        private set

    var group: Group? = null
        private set
    var invite: Invite? = null
        private set

    val buildFlavor: String
        get() = buildConfigProvider.flavor


    /**
     * Reflects the inherited loading flag, which createInvite holds true until the repository call
     * succeeds or fails.
     */
    val isLoading: ObservableBoolean get() = loading

    init {
        // A non-null InviteMember must exist before handleArguments writes groupId into it and
        // before the validation checks read it.
        inviteMember.value = InviteMember()
    }

    private fun isAlreadyInvited(): Boolean {
        inviteMember.value?.let { member ->
            groupMembers?.forEach {
                // The comparison key is the country code without its plus sign followed by the
                // number with its formatting stripped, so a country code of "+44" contributes "44"
                // ahead of the digits.
                val msisdn = "${member.countryCode.replace("+", "")}${member.msisdn?.let { it1 -> PhoneNumberFormatter.stripFormatting(it1) }}"
                if (it.msisdn == msisdn && it.role == Role.INVITED_MEMBER) return true
            }
        }
        return false
    }

    /**
     * Uses the same key as isAlreadyInvited but matches OWNER or MEMBER roles. validateAndInvite
     * checks for a pending invite first, so a number holding both kinds of entry reports as
     * already invited.
     */
    private fun isExistingMember(): Boolean {
        inviteMember.value?.let { member ->
            groupMembers?.forEach {
                val msisdn = "${member.countryCode.replace("+", "")}${member.msisdn?.let { it1 -> PhoneNumberFormatter.stripFormatting(it1) }}"
                if (it.msisdn == msisdn && ( it.role == Role.OWNER || it.role == Role.MEMBER )) return true
            }
        }
        return false
    }

    private fun resetNavigation() {
        actionEvent.value = START
    }

    private fun submitInvite() {
        createInvite(inviteMember.value)
    }

    /**
     * A null member does nothing. The subscription is added to disposables so that onCleared can
     * cancel a request still in flight.
     */
    private fun createInvite(inviteMember: InviteMember?) {
        inviteMember?.let {
            loading.set(true)
            disposables.add(coreThingRepository.createGroupInvite(inviteMember).subscribe({
                invite = it
                loading.set(false)
                dismissEvent.value = INVITE_CREATED

            }, {
                loading.set(false)
                mutableErrorMessage.value = app.getString(R.string.somethingWentWrong_message)
            }))
        }
    }

    /**
     * A GroupInvite in the arguments takes precedence, so IS_FROM only triggers the redirect when
     * no invite is being resent.
     */
    fun handleArguments(arguments: Bundle) {
        val group = arguments.getParcelable<Group>("SELECTED_GROUP_OBJECT")
        if (group != null) {
            this.group = group
            inviteMember.value?.groupId = group.id
        }

        val groupInvite = arguments.getParcelable<GroupInvite>("SELECTED_GROUP_INVITE")
        val isInvited = arguments.getString("IS_FROM")
        // IS_FROM is removed after it is read, so passing the same Bundle again does not fire the
        // redirect a second time.
        arguments.remove("IS_FROM")
        if (groupInvite != null) {
            dismissEvent.value = RESEND_INVITE
            this.groupInvite_ = groupInvite
        } else {
            if (isInvited ==  "INVITE_MEMBERS_FRAGMENT") {
                dismissEvent.value = INVITE_ASSISTER_REDIRECT
            }
        }
    }
    fun navigateToStart() {
        resetNavigation()
    }


    fun showStart() {
        actionEvent.value = START
    }

    /**
     * More than one number asks the UI to choose, and a single contact with a phone number is
     * selected at once. An empty result, or a single contact without a number, emits nothing.
     */
    fun onContactPicked(contactUri: Uri) {
        contacts = ContactUtil.loadContacts(contactUri, app)
        if (!contacts.isNullOrEmpty()) {
            contacts?.let {
                when {
                    it.size>1 -> {
                        dismissEvent.value = ON_CONTACT_PICKED
                    }
                    else -> {
                        selectedContact = it[0]
                        if (selectedContact != null && selectedContact?.phoneNumber != null) {
                            dismissEvent.value = ON_CONTACT_SELECT
                        }
                    }
                }
            }
        }
    }

    fun onContactSelected(pContact: PhoneContact) {
        selectedContact = pContact
        if (selectedContact != null && selectedContact?.phoneNumber != null) {
            dismissEvent.value = ON_CONTACT_SELECT
        }
    }

    fun showContacts() {
        dismissEvent.value = CONTACTS_CLICKED
    }

    fun showInviteChoices() {
        actionEvent.value = INVITE_CHOICE_PRESSED
    }

    /**
     * A format failure, duplicate invite or existing member goes out on dismissEvent, while
     * success uses postValue on actionEvent.
     */
    fun validateAndInvite() {
        if (isInputValid()) {
            if (isAlreadyInvited()) dismissEvent.value = ON_ERROR_ALREADY_INVITED
            else if (isExistingMember()) dismissEvent.value = ON_ERROR_ALREADY_EXIST
            else actionEvent.postValue(INVITE_SENT)
        } else
            dismissEvent.value = INVALID_NUMBER
    }

    fun showInvalid() {
        actionEvent.value = SHOW_INVALID
    }

    fun submit() {
        submitInvite()
    }

    /**
     * A null or empty msisdn is invalid, and any other value is judged by the formatter alone.
     */
    fun isInputValid(): Boolean {

        inviteMember.value?.msisdn?.let {
            if (it.isNotEmpty()) {
                return PhoneNumberFormatter.isFormattedNumber(it)
            }
        }
        return false
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Rebuilds an Invite from the first member whose number matches and whose inviteId is
     * non-empty. Missing names, inviteId or group id become empty strings, and with no match
     * invite keeps its previous value.
     */
    fun buildInvite() {
        inviteMember.value?.let { member ->
            val msisdn = "${member.countryCode.replace("+", "")}${member.msisdn?.let { it1 -> PhoneNumberFormatter.stripFormatting(it1) }}"
            val filterMem = groupMembers?.filter { it.msisdn == msisdn && it.inviteId!=null && (it.inviteId)!!.isNotEmpty() }
            if (!filterMem.isNullOrEmpty()) {
                val invitedmember = filterMem.first()
                invite = Invite(
                    invitedmember.inviteId?:"", msisdn, group?.id?:"",
                    Role.INVITED_MEMBER,
                    null,
                    invitedmember.firstName?:"",
                    invitedmember.lastName?:"",
                    true,
                    "",
                    null,
                    null,
                    null,
                    null)
            }
        }
    }
    /**
     * Codes on actionEvent and dismissEvent are read separately, so values repeat across them,
     * such as 1 for both INVITE_CHOICE_PRESSED and CONTACTS_CLICKED, and 11 for both INVITE_SENT
     * and ON_ERROR_ALREADY_EXIST.
     */
    companion object {
        const val START = 0
        const val INVITE_CHOICE_PRESSED = 1
        const val SHOW_INVALID = 2
        const val INVITE_SENT = 11
        const val INVITE_CREATED = 8
        const val CONTACTS_CLICKED = 1
        const val ON_CONTACT_PICKED = 2
        const val ON_CONTACT_SELECT = 3
        const val INVALID_NUMBER = 0
        const val RESEND_INVITE = 7
        const val INVITE_ASSISTER_REDIRECT = 9
        const val ON_ERROR_ALREADY_INVITED = 10
        const val ON_ERROR_ALREADY_EXIST = 11
    }

    /**
     * Read afresh from the repository on every access, this is null until group is set or when the
     * map has no entry for its id, and then both membership checks return false.
     */
    val groupMembers: List<GroupMember>?
        get() {
            return coreThingRepository.getMembersByGroupId()[group?.id]
        }

}
