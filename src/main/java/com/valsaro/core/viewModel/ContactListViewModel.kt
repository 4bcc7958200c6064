package com.valsaro.core.viewModel

import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.valsaro.core.model.ContactInvitation
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject
import app.dashboard.ContactInvitationMapper
import app.dashboard.KidsContactMapper
import app.di4.ContactInviteRepository
import app.di4.KidsContactRepository
import io.reactivex.Observable

class ContactListViewModel @Inject constructor(
    application: Application,
    private val contactRepository: KidsContactRepository,
    private val kidsThingRepository: ThingRepository,
    private val inviteRepository: ContactInviteRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(application) {

    companion object

    /**
     * Set by [updateDeleteVisibility]; true when at least one watch can be deleted.
     */
    var canDelete = false
        private set

    val contactsLiveData =  MutableLiveData<List<KidsContactDetail>>()

    private val disposables = CompositeDisposable()

    val loadingObservable = ObservableBoolean(false)
    val listEvents = SingleLiveEvent<Int>()
    val dialogEvents = SingleLiveEvent<Int>()
    val kidsWatches: List<KidsWatchDetail>
        get() = kidsThingRepository.kidsList
    /**
     * (-1, null) means no contact has been selected yet.
     */
    var selectedContact: Pair<Int, KidsContactDetail?> = Pair(-1, null)
        private set
    val toastMessages = SingleLiveEvent<String>()
    private val application = application

    /**
     * Sets [canDelete] based on whether there is a watch that can be deleted and posts
     * dialog event 8 in either case.
     */
    private fun updateDeleteVisibility() {

        // canDelete is assigned before dialog event 8 is posted, so an observer that reads
        // canDelete during dispatch sees the new value. Event 8 is posted in both cases.
        val canShowDeleteContactDialog = hasDeletableWatches()
        if (canShowDeleteContactDialog) {
            canDelete = true
            dialogEvents.value = 8
        } else {
            canDelete = false
            dialogEvents.value = 8
        }
    }

    /**
     * Returns true if the given list of contactList contain a guardian contact.
     * @param contactList The list of contactList received from the service.
     */
    private fun hasGuardianContact(contactList: List<Contact>): Boolean {
        var guardianContact = false

        contactList.forEach { contact ->
            if (contact.type == Contact.Type.GUARDIAN) {
                guardianContact = true
                return@forEach
            }
        }

        return guardianContact
    }

    /**
     * @return true if at least one deletable watch with a phone number isn't assigned to the contacts, otherwise false.
     */
    private fun hasDeletableWatches(): Boolean {

        val shouldShowDialog: Boolean

        // A watch counts only if it can be deleted and has a non-empty phone number. Every other
        // watch is ignored.
        val allWatches = kidsWatches.filter { it.sharingEnabled && !it.address.isNullOrEmpty() }

        if (allWatches.isNotEmpty()) {
            // Only true if at least one watch isn't in the contact list.
            shouldShowDialog = allWatches.indexOfFirst { !isWatchAssignedToContact(it) } > -1
        } else {
            shouldShowDialog = false
        }

        return shouldShowDialog
    }

    /**
     * Post the delete confirmation message when a contact is successfully deleted.
     * @param contact The contact that was deleted.
     */
    private fun showDeleteSnackBar(contact: KidsContactDetail) {
        toastMessages.value = application.getString(
            R.string.snack_bar_title_delete_template,
            contact.name
        )
    }

    /**
     * Executed when a deleteContact succeeds.
     * @param contact The contact that was deleted.
     */
    private fun onDeleteContactSuccess(contact: KidsContactDetail) {
        loadingObservable.set(false)
        // Dialog event 6 is posted before the confirmation message.
        dialogEvents.value = 6

        showDeleteSnackBar(contact)
    }

    /**
     * Executed when an error is returned from deleteContact.
     */
    private fun onDeleteContactError(error: Throwable) {
        Toast.makeText(
            getApplication(),
            "Error calling deleteContact",
            Toast.LENGTH_LONG
        )
            .show()

        Logger.instance.e(error)

        loadingObservable.set(false)
    }

    /**
     * Answers whether the watch is in the contact list.
     * @param watch A watch that can be deleted.
     * @return True if the number of matching assignments equals the number of contacts, otherwise false.
     */
    private fun isWatchAssignedToContact(watch: KidsWatchDetail): Boolean {

        var assignedWatchCount = 0

        contactsLiveData.value?.forEach { contact ->
            contact.assignedChildren.forEach { kidsWatch ->
                if (kidsWatch.id == watch.id || watch.address == contact.phoneNumber) {
                    assignedWatchCount++
                }
            }
        }

        // With no contacts loaded yet this returns false, so every qualifying watch counts as
        // unassigned.
        return contactsLiveData.value != null && assignedWatchCount == contactsLiveData.value?.size
    }

    /*
     * Builds a map of the contact invitations.
     */
    private fun buildInvitesMap(): Observable<Map<String, ContactInvitation>> {
        // The invite request starts only when the returned Observable is subscribed. Its
        // subscription goes into disposables.
        return Observable.create<Map<String, ContactInvitation>> { emitter ->
            var invites: Map<String, ContactInvitation>? = mutableMapOf()

            inviteRepository.fetchInviterInvites()
                .subscribe({
                    // Null or empty invite data still emits an empty map, so the contacts are
                    // mapped with no invitations instead of failing.
                    if (!it.data.isNullOrEmpty()) {
                        invites = ContactInvitationMapper().indexByKey(it)
                    }

                    invites?.let { invitations ->
                        emitter.onNext(invitations)
                    }

                    emitter.onComplete()
                }, { error ->
                    Logger.instance.e(error)
                    loadingObservable.set(false)
                    emitter.onError(error)
                })
                ?.let { disposables.add(it) }
        }
    }

    /*
     * Transform the incoming list of contacts into a content list of KidsContactDetails.
     */
    private fun buildContactList(contactList: List<Contact>) =
        if (hasGuardianContact(contactList = contactList)) {
            // Invitations are fetched only when a guardian contact is present. Otherwise contacts
            // are mapped straight from the repository data.
            buildInvitesMap().flatMap {
                mapContactsWithInvites(
                    contactList = contactList,
                    invitations = it
                )
            }
        } else {
            KidsContactMapper().observeContacts(
                contacts = contactList,
                kidsWatchDetailList = kidsThingRepository.kidsList
            )
        }

    /**
     * Convert the incoming list of contacts to a list of content details including invite status.
     * @param contactList The contacts to map.
     * @param invitations The invitations map.
     */
    private fun mapContactsWithInvites(
        contactList: List<Contact>,
        invitations: Map<String, ContactInvitation>
    ) = KidsContactMapper().observeContacts(
        contacts = contactList,
        kidsWatchDetailList = kidsThingRepository.kidsList,
        contactInvites = invitations
    )

    /**
     * Executed when the data portion of getContactList succeeds.
     * @param contacts The returned list of contactList.
     */
    private fun onContactsLoaded(contacts: List<KidsContactDetail>) {
        loadingObservable.set(false)
        contactsLiveData.value = contacts
        updateDeleteVisibility()
    }

    /**
     * Executed when an exception occurs during a getContactList call.
     * @param t The error.
     */
    private fun onContactsError(t: Throwable) {
        Toast.makeText(
            getApplication(),
            "Error calling ContactList",
            Toast.LENGTH_LONG
        ).show()

        Logger.instance.e(t)

        loadingObservable.set(false)
    }

    /**
     * Reset state and indicate to the view that the user may delete a contact.
     */
    fun resetAfterDelete() {
        contactRepository.clearSelectedContact()
        // List event 0 tells the view that deleting a contact is allowed again.
        listEvents.value = 0
    }

    /**
     * Get the current contact selected by the user.
     * @param index The item that was clicked
     */
    fun onContactSelected(index: Int) {

        if(!buildConfig.isDemo) {
            // "?." only covers a null list. The index must be inside the list, because List.get
            // throws for any index out of range.
            contactsLiveData.value?.get(index)?.let {
                selectedContact = Pair(index, it)

                // Event 3, 4 or 5 tells the view which contact level was tapped. Any other level
                // updates selectedContact but posts no event.
                when (selectedContact.second?.permissionLevel) {
                    ContactLevel.BASIC -> dialogEvents.value = 3
                    ContactLevel.GUARDIAN -> dialogEvents.value = 4
                    ContactLevel.ADMIN -> dialogEvents.value = 5

                    else -> {
                        // Not a valid type.
                    }
                }
            }
        } else {
            // In demo builds contacts are never selected. Event 7 is posted instead.
            dialogEvents.value = 7
        }
    }

    /**
     * Notify the view that it's time to save the selected contact.
     */
    fun saveContact(kidsContactDetail: KidsContactDetail) {
        contactRepository.selectedContact = kidsContactDetail
        listEvents.value = 1
    }

    /**
     * Notify the view that it's time to add a contact.
     */
    fun onAddContactClicked() {
        listEvents.value = 2
    }

    /**
     * Delete one of the contacts.
     * @param contact A valid contact.
     */
    fun deleteContact(contact: KidsContactDetail) {
        val id = contact.id
        // An empty id makes deleteContact return without a request, a spinner or an error.
        if (id.isNotEmpty()) {
            loadingObservable.set(true)
            disposables.add(
                contactRepository.deleteContact(id)
                    .subscribe(
                        { onDeleteContactSuccess(contact) },
                        { onDeleteContactError(it) })
            )
        }
    }

    /**
     * Tell the repository it's time to fetch the contact list.
     */
    fun loadContacts() {
        // The spinner shows only when there are no contacts to display yet or the repository is
        // already loading. A refresh over existing contacts runs without it.
        if (contactsLiveData.value.isNullOrEmpty() || contactRepository.loading.get()) {
            loadingObservable.set(true)
        }
        Calendar.getInstance().time

        // Every call starts a new fetch. Its subscription goes into disposables.
        contactRepository.fetchContacts()
            .flatMap {
                buildContactList(contactList = it)
            }
            .subscribe(
                { contacts -> onContactsLoaded(contacts) },
                { onContactsError(it) })
            ?.let { disposables.add(it) }
    }
}
