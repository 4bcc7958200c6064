/*
 * Loads the user's contacts, lets the screen mark which contacts go to which kid, and on save
 * sends each selected contact to the contact repository, turning the results into step, dialog and
 * snackbar events. Assignment calls build up selectedContacts, and for a kid selection they also
 * add or update a contact owned by the selected watch. onSaveButtonClicked copies that selection
 * into contactsById and inFlightContacts before each add or edit request starts. The result
 * handlers drain those collections and call checkSharingComplete, which picks the outcome once
 * nothing is in flight. Whatever remains in contactsById after that is read by
 * getSharingErrorMessage as the failed contacts.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.valsaro.kids.model.AssignedChild
import com.valsaro.kids.model.ContactInvitation
import com.valsaro.kids.model.ContactLevel
import com.valsaro.kids.model.CountryCode
import com.valsaro.kids.model.KidsContactDetail
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ContactRepository
import com.valsaro.kids.repository.InviteRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.SingleLiveEvent
import com.valsaro.kids.R
import demo.DemoModeChecker
import logging.AppLogger
import analytics.AnalyticsTracker
import imaging.ImageSaver
import mapper.ContactInvitesMapper
import app.dashboard.KidsContactMapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * All Rx subscriptions share one CompositeDisposable that is cleared in onCleared, so results that
 * arrive after the screen is gone are dropped.
 */
class ShareContactWithKidViewModel @Inject constructor(
    private val app: Application,
    private val thingRepository: ThingRepository,
    private val contactRepository: ContactRepository,
    private val inviteRepository: InviteRepository
) : AndroidViewModel(app) {

    /**
     * True while a contact load, fetch or share request is running; handlers set it back to false
     * on failure or when sharing finishes.
     */
    private val loading = ObservableBoolean(false)

    /**
     * Set only by readSyncFlowArgument; finishSharing reads it to choose dialog 3 over the shared
     * dialog.
     */
    private val syncContactsFlow = ObservableBoolean(false)

    private val _shareTitle = ObservableField<String>("")
    private val _contacts = MutableLiveData<List<KidsContactDetail>>()
    private val _stepEvent = SingleLiveEvent<Int>()
    private val _dialogEvent = SingleLiveEvent<Int>()
    private val _snackBarMessage = SingleLiveEvent<String>()


    private val disposables = CompositeDisposable()
    /**
     * Contacts queued for the next save, filled and trimmed by the assignment methods.
     */
    private val selectedContacts = ArrayList<KidsContactDetail>()

    /**
     * Contact last passed to assignContactToKid; updateKidAssignment and removeKidFromContact act
     * only when it is a kid.
     */
    private var selectedKidContact: KidsContactDetail? = null

    /**
     * Once any assignment has been made, emitErrorStep and emitFinishStep emit steps 7 and 6
     * instead of dialogs 3 and 2.
     */
    private var hasKidSelected = false

    /**
     * Keyed by ownerId for kid contacts and by contactId for all others; success handlers remove
     * entries, so entries still present once nothing is in flight are treated as failures.
     */
    private val contactsById = HashMap<String, KidsContactDetail>()
    /**
     * Requests still waiting for a result; checkSharingComplete does nothing until this list is
     * empty.
     */
    private val inFlightContacts = ArrayList<KidsContactDetail>()
    /**
     * Contacts whose edit succeeded during the current save; cleared at the start of each save and
     * exposed through getPendingEdits.
     */
    private val pendingEdits = ArrayList<KidsContactDetail>()
    private val saving = ObservableBoolean(false)

    /**
     * The contact load starts as soon as the view model is built, so the list may arrive before
     * any screen arguments are read.
     */
    init {
        getKidWatches()
        loadContacts()
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Runs when an add request succeeds: it starts the image upload for the new contact and marks
     * the row shared. It then drops the contact from every save collection and re-checks
     * completion, so the last success can finish sharing.
     */
    private fun onAddContactSuccess(
        contactDetails: KidsContactDetail,
        currentTime: Date,
        contactResult: Contact
    ) {
        saveContactId(contactResult, contactDetails)
        updateContactSelectedById(contactDetails, true)
        selectedContacts.remove(contactDetails)
        // The two-argument remove deletes the entry only if the key is still mapped to this same
        // contact.
        contactsById.remove(contactDetails.ownerId, contactDetails)
        inFlightContacts.remove(contactDetails)
        checkSharingComplete()
        AnalyticsTracker.logEvent(
            analyticsLoggingEventsKey = "syncup-kids-contacts-addContact-successful",
            params = AnalyticsTracker.buildParams(eventTime = AnalyticsTracker.formatEventTime(date = currentTime))
        )
    }

    /**
     * Edit success follows the same path as add success but matches by contactId and records the
     * contact in pendingEdits. Because of that, finishSharing emits step 8 instead of the shared
     * dialog whenever any edit succeeded.
     */
    private fun onEditContactSuccess(
        contactDetails: KidsContactDetail,
        currentTime: Date,
        contactResult: Contact
    ) {
        updateContactSelectedByKey(contactDetails, true)
        selectedContacts.remove(contactDetails)
        contactsById.remove(contactDetails.contactId, contactDetails)
        inFlightContacts.remove(contactDetails)
        pendingEdits.add(contactDetails)
        checkSharingComplete()
        AnalyticsTracker.logEvent(
            analyticsLoggingEventsKey = "syncup-kids-contacts-contact-edit-successful",
            params = AnalyticsTracker.buildParams(eventTime = AnalyticsTracker.formatEventTime(date = currentTime))
        )
    }

    /**
     * The contact stays in contactsById, so it is counted as failed by checkSharingComplete and
     * named by getSharingErrorMessage. Step 5 is emitted before completion is checked.
     */
    private fun onAddContactError(
        contactDetails: KidsContactDetail,
        currentTime: Date,
        throwable: Throwable
    ) {
        AppLogger.e(throwable)
        updateContactSelectedById(contactDetails, false)
        inFlightContacts.remove(contactDetails)
        emitShareStatus()
        checkSharingComplete()
        loading.set(false)
        AnalyticsTracker.logEvent(
            analyticsLoggingEventsKey = "syncup-kids-contacts-addContact-unsuccessful",
            params = AnalyticsTracker.buildParams(
                errorDetails = throwable.localizedMessage ?: "",
                eventTime = AnalyticsTracker.formatEventTime(date = currentTime)
            )
        )
    }

    /**
     * Edit failure is handled like add failure, but the row is matched by contactId.
     */
    private fun onEditContactError(
        contactDetails: KidsContactDetail,
        currentTime: Date,
        throwable: Throwable
    ) {
        AppLogger.e(throwable)
        loading.set(false)
        updateContactSelectedByKey(contactDetails, false)
        inFlightContacts.remove(contactDetails)
        emitShareStatus()
        checkSharingComplete()
        AnalyticsTracker.logEvent(
            analyticsLoggingEventsKey = "syncup-kids-contacts-contact-edit-unsuccessful",
            params = AnalyticsTracker.buildParams(
                errorDetails = throwable.localizedMessage ?: "",
                eventTime = AnalyticsTracker.formatEventTime(date = currentTime)
            )
        )
    }

    /**
     * Builds a new list so LiveData observers get a fresh instance. The matching contact objects
     * are changed in place, and every row with the same ownerId gets the new isShared value.
     */
    private fun updateContactSelectedById(contactDetails: KidsContactDetail, isSelected: Boolean) {
        _contacts.value = _contacts.value?.let { list ->
            ArrayList<KidsContactDetail>().apply {
                list.forEach { contact ->
                    if (contact.ownerId == contactDetails.ownerId) {
                        contact.isShared = isSelected
                    }
                    add(contact)
                }
            }
        }
    }

    /**
     * Wraps the invite request so it can be chained with flatMap in loadContacts. It emits one map
     * and completes, or emits the request's error.
     */
    private fun fetchReceivedInvites(): Observable<Map<String, ContactInvitation>> =
        Observable.create { emitter ->
            var list: Map<String, ContactInvitation> = LinkedHashMap()
            val currentTime: Date = Calendar.getInstance().time
            val disposable = inviteRepository.getReceivedInvites()
                .subscribe({ contactInvites ->
                    contactInvites.invitations?.let { contactInvitations ->
                        if (contactInvitations.isNotEmpty()) {
                            list = ContactInvitesMapper().toInvitationMap(contactInvites)
                        }
                    }
                    emitter.onNext(list)
                    emitter.onComplete()
                    AnalyticsTracker.logEvent(
                        analyticsLoggingEventsKey = "syncup-kids-contacts-fetch-all-receivedInvites-successful",
                        params = AnalyticsTracker.buildParams(
                            eventTime = AnalyticsTracker.formatEventTime(currentTime)
                        )
                    )
                }, { throwable ->
                    AppLogger.e(throwable)
                    // Clears the loading flag here because the error then reaches loadContacts'
                    // error handler through the chain.
                    loading.set(false)
                    emitter.onError(throwable)
                    AnalyticsTracker.logEvent(
                        analyticsLoggingEventsKey = "syncup-kids-contacts-fetch-all-receivedInvites-unsuccessful",
                        params = AnalyticsTracker.buildParams(
                            errorDetails = throwable.localizedMessage ?: "",
                            eventTime = AnalyticsTracker.formatEventTime(currentTime)
                        )
                    )
                })

            // The inner subscription goes into the shared disposables so onCleared also cancels
            // it.
            disposables.add(disposable)
        }

    /**
     * Invites are fetched only when at least one contact has the guardian type; otherwise the
     * mapper runs without an invite map. On success, watch flags are set, hidden contacts are
     * filtered out, the list is published and avatar downloads start.
     */
    private fun loadContacts() {
        loading.set(true)
        val currentTime: Date = Calendar.getInstance().time
        disposables.add(
            contactRepository.getContacts()
                .flatMap { contacts ->
                    if (hasGuardianContact(contacts))
                        fetchReceivedInvites()
                            .flatMap { map ->
                                KidsContactMapper().observeContacts(
                                    contacts = contacts,
                                    kidsWatchDetailList = getKidWatches(),
                                    contactInvites = map
                                )
                            }
                    else
                        KidsContactMapper().observeContacts(
                            contacts = contacts,
                            kidsWatchDetailList = getKidWatches()
                        )
                }
                .subscribe(
                    { contacts ->
                        loading.set(false)
                        // Flags are set on the mapped objects before filtering, so hidden contacts
                        // are flagged too but never published.
                        applyWatchAssignments(
                            contacts = contacts,
                            currentWatch = getWatchDetail()
                        )
                        _contacts.value =
                            contacts?.filterNot { contact ->
                                contact.isHidden
                            }
                        // Must run after _contacts is set, because it reads the published list.
                        saveAvatarURLToLocalStorage()
                        AnalyticsTracker.logEvent(
                            analyticsLoggingEventsKey = "syncup-kids-contacts-fetch-contact-list-successful",
                            params = AnalyticsTracker.buildParams(
                                eventTime = AnalyticsTracker.formatEventTime(currentTime)
                            )
                        )
                    },
                    { throwable ->
                        Toast.makeText(app, "Error calling ContactList", Toast.LENGTH_LONG)
                            .show()
                        AppLogger.e(throwable)
                        loading.set(false)
                        AnalyticsTracker.logEvent(
                            analyticsLoggingEventsKey = "syncup-kids-contacts-fetch-contact-list-unsuccessful",
                            params = AnalyticsTracker.buildParams(
                                errorDetails = throwable.localizedMessage ?: "",
                                eventTime = AnalyticsTracker.formatEventTime(currentTime)
                            )
                        )
                    })
        )

    }

    private fun emitShareStatus() {
        _stepEvent.value = 5
    }

    /**
     * Reached only when no request is in flight and contactsById is empty. Pending edits take
     * priority; otherwise the loading flag is cleared, a dialog is chosen by syncContactsFlow and
     * the shared snackbar message is posted.
     */
    private fun finishSharing() {
        if (pendingEdits.size > 0) {
            emitPendingStep()
        } else {
            loading.set(false)
            if (syncContactsFlow.get()) {
                _dialogEvent.value = 3
            } else {
                showSharedDialog()
            }
            _snackBarMessage.value = app.getString(R.string.snack_bar_contacts_shared)
        }

    }

    private fun saveAvatarURLToLocalStorage() {
        // Kid contacts carry an avatar URL; download each one and keep a local copy
        val contacts = _contacts.value ?: return
        // Each kid contact gets its own coroutine on the IO dispatcher in a new CoroutineScope
        // rather than viewModelScope. The saved file's URI is written straight onto the contact
        // object.
        contacts.forEach { contact ->
            if (contact.isKid) {
                CoroutineScope(Dispatchers.IO).launch {
                    // A missing avatar URL is passed to Glide as an empty string; when the load
                    // fails, no file is saved.
                    val bitmap = getBitmapFromAvatarURL(contact.avatarUrl ?: "")
                    bitmap?.let {
                        // stored as "<ownerId>-contact-avatar.png"
                        val uri = ImageSaver.saveBitmapToFile(
                            getApp(),
                            bitmap,
                            "${contact.ownerId}-contact-avatar.png"
                        )
                        contact.localAvatarUri = uri
                    }
                }
            }
        }
    }

    /**
     * Turns Glide's callback target into a suspending call: the deferred is completed with the
     * bitmap on success or with null on failure, and the caller waits on it.
     */
    private suspend fun getBitmapFromAvatarURL(avatarURL: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            val deferred = CompletableDeferred<Bitmap?>()
            Glide.with(getApp())
                .asBitmap()
                .load(avatarURL)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        deferred.complete(resource)
                    }

                    // Nothing to release here, because the bitmap is handed to the caller and not
                    // held by the target.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        deferred.complete(null)
                    }
                })
            deferred.await()
        }
    }

    /**
     * Decides whether loadContacts needs the received-invites request.
     */
    private fun hasGuardianContact(contacts: List<Contact>): Boolean {
        return contacts.any { contact ->
            contact.type === Contact.Type.GUARDIAN
        }
    }

    /**
     * Marks a contact as assigned to the selected watch when any of its assigned children has the
     * watch's id as kidId. The flag is only ever set to true here, never cleared.
     */
    private fun applyWatchAssignments(
        contacts: List<KidsContactDetail>?,
        currentWatch: KidsWatchDetail?
    ) {
        contacts?.forEach { contact ->
            contact.assignedChildren.forEach { assignment ->
                assignment.takeIf { it.kidId == currentWatch?.id }
                    ?.run { contact.isAssignedToWatch = true }
            }
        }
    }

    private fun showSharedDialog() {
        _dialogEvent.value = 2
    }

    /**
     * Same as updateContactSelectedById, but rows are matched by contactId; the edit handlers use
     * this one.
     */
    private fun updateContactSelectedByKey(contactDetails: KidsContactDetail, isSelected: Boolean) {
        _contacts.value = _contacts.value?.let { list ->
            ArrayList<KidsContactDetail>().apply {
                list.forEach { contact ->
                    if (contact.contactId == contactDetails.contactId) {
                        contact.isShared = isSelected
                    }
                    add(contact)
                }
            }
        }
    }

    /**
     * Uploads the contact's photo under the id returned by the add request; `!!` throws if that id
     * is null. The upload result is only logged and does not affect whether sharing is complete.
     */
    private fun saveContactId(contactResult: Contact, contactDetails: KidsContactDetail) {
        val currentTime: Date = Calendar.getInstance().time
        val id = contactResult.id!!
        disposables.add(
            contactRepository.uploadContactImage(
                contactId = id,
                photoUrl = contactDetails.photoUrl ?: ""
            )
                .subscribe(
                    { contact ->
                        onUploadImageSuccess(currentTime, contact)
                    },
                    { throwable ->
                        onUploadImageError(currentTime, throwable)
                    }
                )
        )
    }

    private fun onUploadImageSuccess(currentTime: Date, contactResult: Contact) {
        AnalyticsTracker.logEvent(
            analyticsLoggingEventsKey = "syncup-kids-contacts-upload-contact-image-successful",
            params = AnalyticsTracker.buildParams(
                eventTime = AnalyticsTracker.formatEventTime(date = currentTime)
            )
        )
    }

    private fun onUploadImageError(currentTime: Date, throwable: Throwable) {
        AppLogger.e(throwable)
        AnalyticsTracker.logEvent(
            analyticsLoggingEventsKey = "syncup-kids-contacts-upload-contact-image-unsuccessful",
            params = AnalyticsTracker.buildParams(
                errorDetails = throwable.localizedMessage ?: "",
                eventTime = AnalyticsTracker.formatEventTime(date = currentTime)
            )
        )
    }

    private fun isAssignedToKid(
        it: String,
        child: AssignedChild
    ) =
        child.kidId == it

    private fun isSameContact(
        contactDetails: KidsContactDetail,
        it: KidsContactDetail
    ) =
        it == contactDetails

    /**
     * Step 2 when allAssignmentsEmpty returns true, step 3 otherwise.
     */
    private fun emitAssignmentStep() {
        if (allAssignmentsEmpty()) {
            _stepEvent.value = 2
        } else {
            _stepEvent.value = 3
        }
    }

    /**
     * Drops queued kid contacts whose phone number matches any non-kid contact in the displayed
     * list. For example, if a listed adult has phone number X, a selected kid contact with number
     * X is not sent.
     */
    private fun removeDeselectedPending() {
        _contacts.value?.filterNot { contactDetails ->
            contactDetails.isKid
        }?.forEach { pendingContactDetails ->
            selectedContacts.removeIf { selectedContact ->
                selectedContact.isKid && selectedContact.phoneNumber == pendingContactDetails.phoneNumber
            }
        }
    }

    /**
     * Undoes updateKidAssignment for the selected kid. If the watch-owned contact lists the kid
     * among several children, only that child is removed; if it has one child, the whole watch
     * contact leaves selectedContacts. For example, with children [A, B], deselecting A leaves
     * [B]; with only [A], the contact is dropped.
     */
    private fun removeKidFromContact() {
        if (selectedKidContact?.isKid == true) {
            val newSelectedContacts =
                selectedContacts.firstOrNull { contactDetails ->
                    contactDetails.ownerId == getWatchDetail()?.id
                }

            if (newSelectedContacts != null) {
                if (newSelectedContacts.assignedChildren.size > 1) {
                    val updatedKidList = newSelectedContacts.assignedChildren.toMutableList()
                    updatedKidList.removeIf { assignedChild ->
                        assignedChild.kidId == selectedKidContact?.ownerId
                    }
                    newSelectedContacts.assignedChildren = updatedKidList
                } else {
                    selectedContacts.remove(newSelectedContacts)
                }
            }
        }
    }

    /**
     * Example: a save with kid K and adult A registers both. When K's add succeeds, A is still in
     * flight, so nothing happens. When A's edit then succeeds, contactsById is empty and
     * pendingEdits holds A, so finishSharing emits step 8. If A's edit fails instead, contactsById
     * keeps A and pendingEdits is empty, so no event comes from here.
     */
    fun checkSharingComplete() {
        if (inFlightContacts.size == 0) {
            if (contactsById.size == 0) {
                finishSharing()
            } else if (pendingEdits.size > 0) {
                emitPendingStep()
            }
        }
    }

    private fun emitPendingStep() {
        _stepEvent.value = 8
    }

    /**
     * Adds the selected kid to the current watch's contact, creating that contact if it is not selected yet
     */
    private fun updateKidAssignment(isSelected: Boolean, watchDisplayName: String) {
        // Only a kid being selected changes the watch contact. If a watch-owned contact is already
        // queued, the kid is appended with an empty watch display name and the method returns.
        // Otherwise a new contact is built from the watch's name, phone number, email and id, with
        // the USA country code and the photo of the listed contact the watch owns.
        if (selectedKidContact?.isKid == true && isSelected) {
            val watchDetail = getWatchDetail()
            val kidList = ArrayList<AssignedChild>()

            selectedContacts.firstOrNull { contactDetails ->
                contactDetails.ownerId == watchDetail?.id
            }?.run {
                val updatedKidList = assignedChildren.toMutableList()
                updatedKidList.add(
                    AssignedChild(
                        kidId = selectedKidContact?.ownerId ?: "",
                        watchDisplayName = "",
                        kidName = selectedKidContact?.name ?: ""
                    )
                )
                assignedChildren = updatedKidList
                return
            }

            kidList.add(
                AssignedChild(
                    kidId = selectedKidContact?.ownerId ?: "",
                    watchDisplayName = watchDisplayName,
                    kidName = selectedKidContact?.name ?: ""
                )
            )
            val updatedContact =
                KidsContactDetail(
                    "",
                    watchDetail?.name ?: "",
                    CountryCode.USA.text,
                    watchDetail?.phoneNumber ?: "",
                    watchDetail?.email ?: "",
                    null,
                    ContactLevel.KID,
                    kidList,
                    false,
                    false,
                    emptyList(),
                    watchDetail?.id ?: "",
                    _contacts.value?.firstOrNull { contactDetails ->
                        contactDetails.ownerId == watchDetail?.id
                    }?.photoUrl
                )

            selectedContacts.add(updatedContact)
        }
    }

    /**
     * Despite its name, returns true only when at least one contact is selected and no assigned
     * child has a blank kidName. Example: one selection with kidName "Ana" gives true; no
     * selections, or any blank kidName, gives false.
     */
    fun allAssignmentsEmpty(): Boolean {
        var isEmpty = true
        selectedContacts.forEach { contactDetails ->
            contactDetails.assignedChildren.forEach { assignedChild ->
                if (assignedChild.kidName.isBlank()) {
                    isEmpty = false
                }
            }
        }
        if (selectedContacts.isEmpty()) {
            isEmpty = false
        }
        return isEmpty
    }

    /**
     * In demo mode, no request is sent; the contact is taken off the in-flight list at once.
     */
    fun addContact(kidsContactDetail: KidsContactDetail) {
        // Outside demo mode, the request result reaches onAddContactSuccess or onAddContactError,
        // and those handlers drain the save collections.
        if (!DemoModeChecker().isDemo()) {
            loading.set(true)
            val currentTime: Date = Calendar.getInstance().time
            disposables.add(
                contactRepository.addContact(kidsContactDetail)
                    .subscribe(
                        { contactResult: Contact ->
                            onAddContactSuccess(kidsContactDetail, currentTime, contactResult)
                        },
                        { throwable ->
                            onAddContactError(kidsContactDetail, currentTime, throwable)
                        }
                    )
            )
        } else {
            contactsById.remove(kidsContactDetail.ownerId, kidsContactDetail)
            inFlightContacts.remove(kidsContactDetail)
            checkSharingComplete()
        }
    }

    /**
     * Edits send the contact as it stands, so an edit request carries any assignedChildren changes
     * made on the screen.
     */
    private fun editContact(it: KidsContactDetail) {
        loading.set(true)
        val currentTime: Date = Calendar.getInstance().time
        getWatchDetail()?.name
        disposables.add(
            contactRepository.editContact(it)
                .subscribe(
                    { contactResult: Contact ->
                        onEditContactSuccess(it, currentTime, contactResult)
                    },
                    { throwable ->
                        onEditContactError(it, currentTime, throwable)
                    }
                )
        )
    }

    fun getApp(): Application {
        return app
    }

    fun getWatchDetail(): KidsWatchDetail? = thingRepository.getSelectedWatch()

    /**
     * Names come from contacts still in contactsById after a save. One or two names fill the
     * matching string resources, three or more give the generic message, and none gives an empty
     * string.
     */
    fun getSharingErrorMessage(): String {
        var errorMessage = ""
        val nameList = contactsById.values.map { contactDetails -> contactDetails.name }
        errorMessage = when (nameList.size) {
            1 -> app.getString(
                R.string.snack_bar_one_contact_sharing_error,
                nameList[0]
            )

            2 -> app.getString(
                R.string.snack_bar_two_contact_sharing_error,
                nameList[0],
                nameList[1]
            )

            else -> {
                if (nameList.size > 2) {
                    app.getString(R.string.snack_bar_multiple_contacts_sharing_error)
                } else {
                    ""
                }
            }
        }
        return errorMessage
    }

    fun getStepEvent() = _stepEvent

    fun getShareTitle() = _shareTitle

    fun getContactList() = _contacts

    fun getKidWatches() = thingRepository.getKidWatches()

    fun getDialogEvent() = _dialogEvent

    fun getSnackBarMessage() = _snackBarMessage

    fun getPendingEdits(): List<KidsContactDetail> {
        return pendingEdits;
    }

    /**
     * A null bundle leaves the current value unchanged; a bundle without the key sets false.
     */
    fun readSyncFlowArgument(arguments: Bundle?) {
        arguments?.let { bundle ->
            syncContactsFlow.set(
                bundle.getBoolean(
                    "IS_SYNC_CONTACTS_FLOW",
                    false
                )
            )
        }
    }

    fun getLoading(): ObservableBoolean? = loading

    fun getSaving(): ObservableBoolean? = saving

    fun getSyncContactsFlow(): ObservableBoolean? = syncContactsFlow

    /**
     * Uses only the first space-separated word of the watch name, so "Ana Maria" becomes "Ana".
     * Nothing changes when there is no watch or the name is null.
     */
    fun updateShareTitle() {
        getWatchDetail()?.let { washDetails ->
            washDetails.name
                ?.run {
                    val formattedName = this.split(" ").first().trim()
                    _shareTitle.set(
                        app.getString(
                            R.string.share_contacts_with_child,
                            formattedName
                        )
                    )
                }
        }
    }

    fun emitRetryDialog() {
        _dialogEvent.value = 1
    }

    fun emitInitialStep() {
        _stepEvent.value = 1
    }

    /**
     * Chooses between a step and a dialog based on whether assignContactToKid has been called.
     */
    fun emitErrorStep() {
        if (hasKidSelected) {
            _stepEvent.value = 7
        } else {
            _dialogEvent.value = 3
        }
    }

    fun emitFinishStep() {
        if (hasKidSelected) {
            _stepEvent.value = 6
        } else {
            _dialogEvent.value = 2
        }
    }

    /**
     * Finds the passed contact in the displayed list by equality, adds or removes the
     * AssignedChild for kidId, and adds it to or removes it from selectedContacts. It then keeps
     * the watch-owned contact in step through updateKidAssignment or removeKidFromContact and
     * emits the next assignment step.
     */
    fun assignContactToKid(
        kidsContactDetail: KidsContactDetail,
        kidId: String,
        watchDisplayName: String,
        isSelected: Boolean,
        kidName: String
    ) {
        hasKidSelected = true
        val updatedContactList = _contacts.value?.toMutableList()
        selectedKidContact = kidsContactDetail

        updatedContactList?.forEachIndexed { index, contactDetail ->
            val kidList = kidsContactDetail.assignedChildren.toMutableList()
            if (kidsContactDetail == contactDetail) {
                if (isSelected) {
                    kidList.add(
                        AssignedChild(
                            kidId = kidId,
                            watchDisplayName = watchDisplayName,
                            kidName = kidName
                        )
                    )
                    kidsContactDetail.assignedChildren = kidList
                    updatedContactList[index] = kidsContactDetail
                    selectedContacts.add(kidsContactDetail)
                } else {
                    kidList.removeIf { assignedChild ->
                        isAssignedToKid(
                            kidId,
                            assignedChild
                        )
                    }
                    kidsContactDetail.assignedChildren = kidList
                    updatedContactList[index] = kidsContactDetail
                    selectedContacts.removeIf { otherContact ->
                        isSameContact(
                            kidsContactDetail,
                            otherContact
                        )
                    }
                    // Runs after the contact leaves selectedContacts, so the watch-owned contact
                    // is looked up among the remaining selections.
                    removeKidFromContact()
                }
            }
        }
        updateKidAssignment(isSelected, watchDisplayName)
        emitAssignmentStep()
    }

    /**
     * Renames the kid's entry on the queued watch-owned contact; if no such contact or kid exists,
     * only the step is emitted.
     */
    fun updateKidWatchName(kidId: String, kidWatchDisplayName: String) {
        selectedContacts.firstOrNull { contactDetails ->
            contactDetails.ownerId == getWatchDetail()?.id
        }?.run {
            assignedChildren.firstOrNull { assignedChild ->
                assignedChild.kidId == kidId
            }
        }.also { assignedChild ->
            assignedChild?.watchDisplayName = kidWatchDisplayName
        }
        emitAssignmentStep()
    }

    /**
     * The id may be either a contactId or an ownerId; the entry renamed is the assigned child
     * whose kidId equals the selected watch's id.
     */
    fun updateContactWatchName(id: String, watchDisplayName: String) {
        selectedContacts.firstOrNull { contactDetails ->
            contactDetails.contactId == id || contactDetails.ownerId == id
        }?.run {
            assignedChildren.firstOrNull { assignedChild ->
                assignedChild.kidId == getWatchDetail()?.id
            }
        }.also { assignedChild ->
            assignedChild?.watchDisplayName = watchDisplayName
        }
        emitAssignmentStep()
    }

    /**
     * Clears the previous save's pendingEdits first, so earlier edits do not trigger step 8 again.
     * Kid contacts are added and all others edited, and each contact is registered in contactsById
     * and inFlightContacts before its request is started.
     */
    fun onSaveButtonClicked() {
        saving.set(true)
        pendingEdits.clear()
        removeDeselectedPending()
        viewModelScope.launch {
            selectedContacts.map { contact ->
                async {
                    if (contact.isKid) {
                        // A kid contact with a null ownerId is still sent, but it is not tracked,
                        // so its result cannot remove it from either collection.
                        contact.ownerId?.let {
                            contactsById[it] = contact
                            inFlightContacts.add(contact)
                        }
                        addContact(contact)
                    } else {
                        contactsById[contact.contactId] = contact
                        inFlightContacts.add(contact)
                        editContact(contact)
                    }
                }
            }.awaitAll()
        }
    }
}
