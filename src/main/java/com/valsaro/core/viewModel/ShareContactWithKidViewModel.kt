/*
 * Drives a screen where a guardian picks which contacts to share with the currently selected
 * child's watch. It loads contacts and kids from the repositories, hides ones already on that
 * watch, and caches kid avatars to files. Toggles build up `selectedContacts`, and picking another
 * kid also adds the current kid to that kid's list. On save, each selected entry is sent as its
 * own Rx request, tracked by key in `sharingContacts` and by object in `inProgressContacts`.
 * `checkCompletion` runs after each response and picks the final navigation or dialog event from
 * those collections plus `processedContacts`.
 */
package com.valsaro.core.viewModel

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
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.valsaro.core.model.AssignedChild
import com.valsaro.core.model.ContactInvitation
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.CountryCode
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dashboard.ContactInvitationMapper
import app.dashboard.KidsContactMapper
import analytics.AnalyticsBus
import app.di4.ContactInviteRepository
import app.di4.KidsContactRepository
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.image.BitmapUtils
import java.util.Calendar
import javax.inject.Inject

class ShareContactWithKidViewModel @Inject constructor(
    private val app: Application,
    private val thingRepository: ThingRepository,
    private val contactRepository: KidsContactRepository,
    private val inviteRepository: ContactInviteRepository,
    private val buildConfig: IBuildConfigProvider,

    ) : AndroidViewModel(app) {
    /**
     * Data-binding flags and the LiveData/event streams the screen observes; the Int events carry
     * plain codes that this class emits.
     */
    private val isLoading = ObservableBoolean(false)
    private val isSyncContactsFlow = ObservableBoolean(false)
    private val headerText = ObservableField<String>("")
    private val contacts = MutableLiveData<List<KidsContactDetail>>()
    private val navigationEvent = SingleLiveEvent<Int>()
    private val dialogEvent = SingleLiveEvent<Int>()
    private val snackBarMessage = SingleLiveEvent<String>()
    private val disposables = CompositeDisposable()
    /**
     * Set by the first toggle; from then on `onNextClicked` and `onBackClicked` emit navigation
     * codes instead of dialog codes.
     */
    private var assignmentPending = false
    /**
     * Entries the user toggled on, plus the current kid's own entry built by
     * `addCurrentKidToContacts`; entries are removed as their save succeeds.
     */
    private val selectedContacts = mutableListOf<KidsContactDetail>()
    /**
     * Keyed by kidId for kid entries and by id for other contacts; an entry stays here if its save
     * failed, so it feeds `getSharingErrorMessage`.
     */
    private val sharingContacts = HashMap<String, KidsContactDetail>()
    /**
     * Saves still awaiting a response; `checkCompletion` acts only once this is empty.
     */
    private val inProgressContacts = mutableListOf<KidsContactDetail>()
    /**
     * Non-kid contacts whose update succeeded; cleared at the start of each save.
     */
    private val processedContacts = mutableListOf<KidsContactDetail>()
    private var selectedContact: KidsContactDetail? = null
    private val isSaving = ObservableBoolean(false)

    /**
     * The watch list result is not used here; `fetchContacts` starts the Rx load as soon as the
     * view model is built.
     */
    init {
        getWatchList()
        fetchContacts()
    }

    /**
     * Matches by kidId and mutates the matched object in place, then reassigns the list so
     * LiveData observers are notified.
     */
    private fun updateSharedFlag(detail: KidsContactDetail, value: Boolean) {
        val currentList = contacts.value
        val updatedList = currentList?.map { contact ->
            if (contact.kidId == detail.kidId) {
                contact.apply { isContactShared = value }
            } else {
                contact
            }
        }
        contacts.value = updatedList
    }


    /**
     * Same as `updateSharedFlag` but matches on the contact id, used for non-kid contacts.
     */
    private fun updateSharedFlagByKey(detail: KidsContactDetail, value: Boolean) {
        val currentList = contacts.value
        val updatedList = currentList?.map { contact ->
            if (contact.id == detail.id) {
                contact.apply { isContactShared = value }
            } else {
                contact
            }
        }
        contacts.value = updatedList
    }


    /**
     * Turns Glide's callback into a suspend call: the CompletableDeferred is completed by the
     * success or failure callback and awaited on the IO dispatcher. A failed load yields null, not
     * an exception. Start, succeed and fail events are posted to the analytics bus.
     */
    private suspend fun fetchAvatarBitmap(avatarURL: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            val deferred = CompletableDeferred<Bitmap?>()

            AnalyticsBus.getSubject().onNext(Scope.App.ExternalApi.Start("GLIDE", "LOAD"))
            Glide.with(getApp())
                .asBitmap()
                .load(avatarURL)
                .into(object : CustomTarget<Bitmap>() {
                    // Does not complete the deferred, so only the ready or failed callbacks end
                    // the wait.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        deferred.complete(resource)
                        AnalyticsBus.getSubject().onNext(
                            Scope.App.ExternalApi.Succeed("GLIDE", "LOAD")
                        )
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        deferred.complete(null)
                        AnalyticsBus.getSubject().onNext(
                            Scope.App.ExternalApi.Fail(
                                "GLIDE", "LOAD", "LOAD_FAILED"
                            )
                        )
                    }
                })
            deferred.await()
        }
    }

    /**
     * `map` is used only for its side effect. For each kid entry a separate IO coroutine downloads
     * the avatar and stores it as "<kidId>-contact-avatar.png". The resulting `localPath` is later
     * copied into the current kid's own entry and uploaded after a kid contact is created. A null
     * avatarUrl is passed as an empty string.
     */
    private fun updateContactsAvatars() {
        contacts.value?.map { detail ->
            if (detail.isKid) {
                viewModelScope.launch(Dispatchers.IO) {
                    val bitmap = fetchAvatarBitmap(detail.avatarUrl ?: "")
                    bitmap?.let {
                        detail.localPath = BitmapUtils.saveBitmapToFile(
                            getApp(),
                            it,
                            "${detail.kidId}-contact-avatar.png"
                        )
                    }
                }
            }
            detail
        }
    }

    fun getCurrentWatch(): KidsWatchDetail? = thingRepository.selectedKid

    fun getWatchList(): List<KidsWatchDetail> = thingRepository.kidsList

    /**
     * Loads raw contacts, then maps them with the kids list. When at least one contact is of type
     * GUARDIAN, the inviter's invites are fetched first and passed to the mapper as a map.
     */
    private fun fetchContacts() {
        isLoading.set(true)
        val currentDate = Calendar.getInstance().time

        disposables.add(
            contactRepository.fetchContacts()
                .flatMap { response ->
                    if (hasGuardianContact(response)) {
                        this.fetchInvitesMap()
                            .flatMap { invitesMap ->
                                KidsContactMapper().observeContactsAndKids(
                                    response,
                                    thingRepository.kidsList,
                                    invitesMap
                                )
                            }
                    } else {
                        KidsContactMapper().observeContactsAndKids(response, thingRepository.kidsList)
                    }
                }
                .subscribe({ contactDetail ->
                    isLoading.set(false)
                    // Must run before the filter below, because the checkbox flag is set on the
                    // same objects.
                    markAssignedChildren(contactDetail, getCurrentWatch())
                    // Only contacts not hidden and not yet on the chosen kid's watch are offered.
                    contacts.value = contactDetail?.filter { it.isHidden == false && it.assignedChildren.none { kid -> kid.id == getCurrentWatch()?.id } }
                    // Started after `contacts` is set, because `updateContactsAvatars` reads the
                    // list from LiveData.
                    updateContactsAvatars()
                }, { error ->
                    Toast.makeText(getApplication<Application>(), "Error calling ContactList", Toast.LENGTH_LONG)
                        .show()
                    logError(error)
                    isLoading.set(false)
                })
        )
    }

    /**
     * Returns true at the first GUARDIAN contact; an empty list gives false.
     */
    private fun hasGuardianContact(listKidsContactResponse: List<Contact>): Boolean {
        for (kidsContactResponse in listKidsContactResponse) {
            if (kidsContactResponse.type === Contact.Type.GUARDIAN) {
                return true
            }
        }
        return false
    }

    /**
     * Wraps the invite request so it can be chained into `fetchContacts`. It emits one map and
     * completes. The map stays empty unless the response has invite data, in which case it is
     * indexed by the mapper. On error it clears loading and forwards the error downstream.
     */
    private fun fetchInvitesMap(): Observable<Map<String, ContactInvitation>> =
        Observable.create { emitter: ObservableEmitter<Map<String, ContactInvitation>> ->

            var invitesMap: Map<String, ContactInvitation>? = LinkedHashMap()

            // The inner subscription is held in the shared `disposables`, so `onCleared` disposes
            // it too.
            disposables.add(
                inviteRepository.fetchInviterInvites()
                    .subscribe({ contactInvites ->
                        val inviteList = contactInvites.data
                        if (!inviteList.isNullOrEmpty()) {
                            invitesMap = ContactInvitationMapper().indexByKey(contactInvites)
                        }

                        invitesMap?.let { emitter.onNext(it) }
                        emitter.onComplete()

                    }, { error ->
                        logError(error)
                        isLoading.set(false)
                        emitter.onError(error)
                    })
            )
        }

    /**
     * Only ever sets `isCheckBoxSelected` to true, for contacts that list the selected kid among
     * their assigned children; a null list does nothing.
     */
    private fun markAssignedChildren(
        contactDetail: List<KidsContactDetail>?,
        selectedKid: KidsWatchDetail?,
    ) {
        contactDetail?.forEach { kd ->
            for (ac in kd.assignedChildren) {
                if (ac.id == selectedKid?.id) {
                    kd.isCheckBoxSelected = true
                }
            }
        }
    }

    fun getSyncContactsFlow() = isSyncContactsFlow

    /**
     * Restores the sync-flow flag from a saved bundle; a missing key reads as false, and a null
     * bundle leaves the current value.
     */
    fun restoreSyncFlag(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            isSyncContactsFlow.set(it.getBoolean(S_SYNC_CONTACTS_FLOW, false))
        }
    }

    fun getHeaderText(): androidx.databinding.ObservableField<String> {
        return headerText
    }

    /**
     * Uses the first word of the kid's name, e.g. "Ana Maria" gives "Ana". If no kid is selected
     * the header keeps its old text.
     */
    fun setHeaderText() {
        val selectedKid = getCurrentWatch()?.name
        selectedKid?.let {
            val firstName = it.split(" ").first().trim()
            headerText.set(
                app.getString(
                    R.string.share_contacts_with_child,
                    firstName
                )
            )
        }
    }

    fun showPermissionDialog() {
        dialogEvent.value = 1
    }

    /**
     * Before any toggle this emits dialog code 3; after one it emits navigation code 7.
     */
    fun onNextClicked() {
        if (assignmentPending == true) {
            navigationEvent.value = 7
        } else
            dialogEvent.value = 3
    }

    fun getApp(): Application = app

    /**
     * Emits dialog code 2 before any toggle and navigation code 6 after one.
     */
    fun onBackClicked() {
        if (assignmentPending == true) {
            navigationEvent.value = 6
        } else
            dialogEvent.value = 2
    }

    fun getNavigationEvent() = navigationEvent

    fun getDialogEvent() = dialogEvent

    fun getSnackBarMessage() = snackBarMessage

    fun getContacts() = contacts

    fun getProcessedContacts(): MutableList<KidsContactDetail> = processedContacts

    fun getLoading() = isLoading

    fun getSaving() = isSaving

    /**
     * Builds the save-failure text from the names still in `sharingContacts`. One name gives the
     * one-contact string and two names the two-contact string, in HashMap order. Three or more
     * give a generic string, and none gives an empty string.
     */
    fun getSharingErrorMessage(): String {
        val nameList = ArrayList<String>()
        for ((_, value) in sharingContacts) {
            nameList.add(value.name)
        }
        val message: String = if (nameList.size == 1) {
            app.getString(
                R.string.snack_bar_one_contact_sharing_error,
                nameList[0]
            )
        } else if (nameList.size == 2) {
            app.getString(
                R.string.snack_bar_two_contact_sharing_error,
                nameList[0], nameList[1]
            )
        } else if (nameList.size > 2) {
            app.getString(R.string.snack_bar_multiple_contacts_sharing_error)
        } else {
            ""
        }

        return message
    }

    /**
     * Records a toggle on a row. Turning it on adds the kid to that contact's assigned children
     * once, and adds the contact to `selectedContacts`. Turning it off removes both and also
     * undoes the reverse entry created for kid contacts. The assigned list is replaced with a
     * copy, so the old list object is never mutated.
     */
    fun assignChildToContact(
        toggleContactDetail: KidsContactDetail,
        kidId: String,
        kidWatchDisplayName: String,
        toggleValue: Boolean,
        kidName: String,
    ) {

        assignmentPending = true;
        val updatedList = contacts.value?.toMutableList()
        selectedContact = toggleContactDetail
        updatedList?.forEachIndexed { i, cd ->
            val assignedChildren = toggleContactDetail.assignedChildren.toMutableList()
            if (toggleContactDetail == cd) {
                if (toggleValue) {
                    // Guards against the same kid being added twice when the same toggle fires
                    // again.
                    if (assignedChildren.none { it.id == kidId }) {
                        assignedChildren.add(AssignedChild(kidId, kidWatchDisplayName, kidName))
                        toggleContactDetail.assignedChildren = assignedChildren
                        updatedList[i] = toggleContactDetail
                        selectedContacts.add(toggleContactDetail)
                    }

                } else {

                    assignedChildren.removeIf { it.id == kidId }
                    toggleContactDetail.assignedChildren = assignedChildren
                    updatedList[i] = toggleContactDetail
                    selectedContacts.removeIf { it == toggleContactDetail }
                    removeSelectedContact()

                }
            }
        }
        // Runs after the loop so the reverse entry sees the updated `selectedContact`.
        addCurrentKidToContacts(toggleValue, kidWatchDisplayName)
        updateNavigation()
    }

    /**
     * Undoes the reverse entry when a kid row is turned off. Suppose the current kid's entry lists
     * kids B and C and B is turned off: B is removed and C stays. If B was the only one, the whole
     * entry leaves `selectedContacts`.
     */
    private fun removeSelectedContact() {
        if (selectedContact != null && selectedContact!!.isKid == true) {
            val selectedContactInSelectedContacts = selectedContacts.find { it.kidId == getCurrentWatch()?.id }

            if (selectedContactInSelectedContacts != null) {
                if (selectedContactInSelectedContacts.assignedChildren.size > 1) {
                    val assignedchildren = selectedContactInSelectedContacts.assignedChildren.toMutableList()
                    assignedchildren.removeIf { it.id == selectedContact?.kidId }
                    selectedContactInSelectedContacts.assignedChildren = assignedchildren
                } else {
                    selectedContacts.remove(selectedContactInSelectedContacts);
                }
            }
        }
    }

    /**
     * When another kid is toggled on, the current kid must also become a contact on that kid's
     * watch. An existing current-kid entry gets the toggled kid appended with a blank watch name,
     * which keeps `hasUnnamedChildren` false until a name is set. Otherwise a new KID-level entry
     * is built from the current watch's msisdn, address, name and id. That entry takes its avatar
     * path from the matching row in `contacts`, with the USA country code.
     */
    private fun addCurrentKidToContacts(toggleValue: Boolean, kidWatchDisplayName: String) {

        if (selectedContact != null && selectedContact!!.isKid == true && toggleValue ) {
            val currentWatch = getCurrentWatch()
            var selectedContactInSelectedContacts : KidsContactDetail? = null;
            val assignedChildList = mutableListOf<AssignedChild>()
            for (contact in selectedContacts){
                if(contact.kidId == currentWatch?.id){
                    selectedContactInSelectedContacts = contact
                    break
                }
            }
            if (selectedContactInSelectedContacts != null ){
                val assignedchildren = selectedContactInSelectedContacts.assignedChildren.toMutableList()
                assignedchildren.add(AssignedChild(selectedContact?.kidId?:"","",selectedContact?.name?:""))
                selectedContactInSelectedContacts.assignedChildren = assignedchildren

            }else{
                assignedChildList.add(AssignedChild(selectedContact?.kidId?:"",kidWatchDisplayName,selectedContact?.name?:""))
                val currentContact = KidsContactDetail(
                    "",
                    currentWatch?.msisdn ?: "",
                    CountryCode.USA.text,
                    currentWatch?.address ?: "",
                    currentWatch?.name ?: "",
                    null,
                    ContactLevel.KID,
                    assignedChildList,
                    false, false,
                    emptyList(),
                    currentWatch?.id ?: "",
                    contacts.value?.find { it.kidId == currentWatch?.id }?.localPath
                )
                selectedContacts.add(currentContact)
            }

        }
    }

    /**
     * Sets the watch display name on the current kid's entry for child `kidId`; the AssignedChild
     * is mutated in place. Afterwards the navigation event is re-emitted.
     */
    fun updateChildName(kidId: String, kidWatchDisplayName: String) {
        val selectedContactInSelectedContacts = selectedContacts.find { it.kidId == getCurrentWatch()?.id }
        val childToUpdate = selectedContactInSelectedContacts?.assignedChildren?.find { it.id == kidId }
        childToUpdate?.watchDisplayName = kidWatchDisplayName
        updateNavigation()
    }

    /**
     * The `contactId` may be either a contact id or a kidId; it names the current kid inside that
     * contact's assigned children.
     */
    fun updateWatchName(contactId: String, watchDisplayName: String) {
        val contactToUpdate = selectedContacts.find { (it.id == contactId || it.kidId == contactId) }
        val childToUpdate = contactToUpdate?.assignedChildren?.find { it.id == getCurrentWatch()?.id }
        childToUpdate?.watchDisplayName = watchDisplayName
        updateNavigation()
    }

    fun hasUnnamedChildrenFlag(): Boolean {
        return hasUnnamedChildren()
    }

    /**
     * Returns true only when `selectedContacts` is non-empty and every assigned child has a
     * non-blank watch display name. For example, two entries where one child's name is blank give
     * false, and an empty selection gives false.
     */
    private fun hasUnnamedChildren(): Boolean {
        var flag = true
        var flag1 = false
        for (c in selectedContacts) {
            for (cd in c.assignedChildren) {
                if (cd.watchDisplayName.isBlank()) {
                    flag = false
                }
            }

        }
        if (selectedContacts.isNotEmpty()) {
            flag1 = flag
        }
        return flag1
    }

    /**
     * Emits navigation code 2 when all selected children are named, and 3 otherwise, after each
     * toggle or rename.
     */
    private fun updateNavigation() {
        if (hasUnnamedChildren()) {
            navigationEvent.value = 2
        } else {
            navigationEvent.value = 3
        }
    }

    /**
     * Starts one request per selected entry, kid entries via `addContact` and others via
     * `updateContact`. `awaitAll` only waits for these calls to subscribe, not for the responses.
     * The outcome is decided later by `checkCompletion` in the Rx callbacks.
     */
    fun onSaveButtonClicked() {
        isSaving.set(true)
        processedContacts.clear()
        removeUnselectedContacts()

        viewModelScope.launch {
            val jobs = selectedContacts.map { detail ->
                async {
                    when {
                        detail.isKid -> {
                            // A kid entry with a null kidId is not tracked, yet `addContact` is
                            // still called for it.
                            detail.kidId?.let {
                                sharingContacts[it] = detail
                                inProgressContacts.add(detail)
                            }
                            addContact(detail)
                        }

                        else -> {
                            sharingContacts[detail.id] = detail
                            inProgressContacts.add(detail)
                            shareContactRecord(detail)
                        }
                    }
                }
            }

            jobs.awaitAll()
        }
    }

    /**
     * Drops selected kid entries whose phone number matches a non-kid contact in the displayed
     * list. For example, a kid entry with number X is removed when a regular contact with number X
     * is shown.
     */
    private fun removeUnselectedContacts() {
        val currentList = contacts.value
        val filteredList = currentList?.filter { it.isKid == false }
        filteredList?.forEach { c ->
            selectedContacts.removeIf { shared ->
                shared.isKid && shared.phoneNumber == c.phoneNumber
            }
        }
    }

    fun navigateToHome() {
        navigationEvent.value = 1
    }

    private fun shareContactRecord(detail: KidsContactDetail) {
        shareWithContact(detail)
    }

    /**
     * On success the contact is marked shared by id, removed from every pending collection and
     * counted in `processedContacts`. On failure it stays in `sharingContacts`, so it is reported
     * by `getSharingErrorMessage`, and error code 5 is emitted.
     */
    private fun shareWithContact(detail: KidsContactDetail) {
        isLoading.set(true)
        val selectedKid = getCurrentWatch()
        val texting = selectedKid?.name
        disposables.add(
            contactRepository.updateContact(detail)
                .subscribe({ response ->
                    updateSharedFlagByKey(detail, true)
                    selectedContacts.remove(detail)
                    // Two-argument remove deletes the key only while it still maps to this same
                    // detail.
                    sharingContacts.remove(detail.id, detail)
                    inProgressContacts.remove(detail)
                    processedContacts.add(detail)
                    checkCompletion()

                }, { error ->
                    logError(error)
                    isLoading.set(false)
                    updateSharedFlagByKey(detail, false)
                    inProgressContacts.remove(detail)
                    navigateToError()
                    checkCompletion()
                })
        )
    }

    private fun navigateToSuccessScreen(){
        navigationEvent.value = 8

    }

    /**
     * In a demo build nothing is sent, and the entry simply leaves the pending collections.
     * Success adds the entry to no processed list. So a save made only of kid entries ends in the
     * confirmation path of `showCompletion`.
     */
    fun addContact(kidsContactDetail: KidsContactDetail) {
        if (buildConfig.isDemo == true) {
            sharingContacts.remove(kidsContactDetail.kidId, kidsContactDetail)
            inProgressContacts.remove(kidsContactDetail)
            checkCompletion()
        } else {
            isLoading.set(true)
            disposables.add(
                contactRepository.createContact(kidsContactDetail)
                    .subscribe({ response ->
                        onInviteSent(response, kidsContactDetail)
                        updateSharedFlag(kidsContactDetail, true)
                        selectedContacts.remove(kidsContactDetail)
                        sharingContacts.remove(kidsContactDetail.kidId, kidsContactDetail)
                        inProgressContacts.remove(kidsContactDetail)
                        checkCompletion()
                    }, { error ->
                        handleShareFailure(kidsContactDetail, error)
                    })
            )
        }
    }

    /**
     * Uploads the avatar file cached by `updateContactsAvatars` for the newly created contact; a
     * missing path is passed as an empty string, and errors are only logged.
     */
    private fun onInviteSent(contact: Contact, detail: KidsContactDetail) {
        disposables.add(
            contactRepository.uploadContactIcon(contact.id!!, detail.localPath ?: "")
                .subscribe({ }, { error ->
                    logError(error)
                })
        )
    }

    /**
     * Does nothing while any request is pending. Once all are done, an empty `sharingContacts`
     * means every save succeeded and `showCompletion` decides. Otherwise the success screen shows
     * only if something went through. Example: three contacts, two succeed and one fails, so the
     * last callback sees one entry still shared and two processed, and emits code 8.
     */
    fun checkCompletion() {
        if (inProgressContacts.size == 0) {
            if (sharingContacts.size == 0) {
                showCompletion()
            }
            else {
                if (processedContacts.size > 0) {
                    navigateToSuccessScreen()
                }
            }
        }
    }

    private fun navigateToError(){
        navigationEvent.value = 5
    }

    /**
     * With processed non-kid contacts this goes to the success screen. Otherwise it clears loading
     * and shows dialog 3 in the sync flow or dialog 2 otherwise, with the shared snackbar.
     */
    private fun showCompletion() {
        if (processedContacts.size > 0) {
            navigateToSuccessScreen()
        } else {
            isLoading.set(false)
            if (isSyncContactsFlow.get() == true) {
                dialogEvent.value = 3
            } else {
                showConfirmationDialog()
            }
            snackBarMessage.value = app.getString(R.string.snack_bar_contacts_shared)
        }
    }

    private fun showConfirmationDialog() {
        dialogEvent.value = 2
    }


    /**
     * Failure path for kid entries: the entry stays in `sharingContacts` for the error message,
     * the flag is reset by kidId, and completion is re-checked.
     */
    private fun handleShareFailure(detail: KidsContactDetail, error: Throwable) {
        logError(error)
        updateSharedFlag(detail, false)
        inProgressContacts.remove(detail)
        navigateToError()
        checkCompletion()
        isLoading.set(false)
    }

    private fun logError(error: Throwable) {
        timber.log.Timber.e(error)
    }

    /**
     * Disposes every Rx request and nested invite subscription; avatar coroutines end with
     * viewModelScope.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /**
         * Bundle key read by `restoreSyncFlag`.
         */
        const val S_SYNC_CONTACTS_FLOW = "IS_SYNC_CONTACTS_FLOW"
    }


}
