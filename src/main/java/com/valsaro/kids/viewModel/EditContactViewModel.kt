/*
 * Drives the edit-contact screen: on creation it reads the active watches and the selected contact
 * detail from repositories and keeps the original phone number and assigned children as a
 * baseline. It exposes LiveData, observable flags and single-shot events for the screen to
 * observe. A save goes through validation and level-specific warning dialogs, then updateContact,
 * an optional avatar upload, a contact list refresh and, for guardian cases, a received-invites
 * fetch, ending in a dialog event. Removal shows a level-dependent dialog; once confirmed, it
 * deletes, refetches contacts, clears state and navigates. Every Rx subscription goes into one
 * CompositeDisposable cleared in onCleared, and each network step logs its outcome and elapsed
 * time to analytics.
 */
package com.valsaro.kids.viewModel

import analytics.AnalyticsTracker
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.valsaro.kids.R
import com.valsaro.kids.model.AssignedChild
import com.valsaro.kids.model.ContactInvites
import com.valsaro.kids.model.ContactLevel
import com.valsaro.kids.model.KidsContactDetail
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ContactRepository
import com.valsaro.kids.repository.InviteRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.ContactValidator
import com.valsaro.kids.util.LiveDataUpdater
import com.valsaro.kids.util.SingleLiveEvent
import demo.DemoModeChecker
import imaging.ImageSaver
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import logging.AppLogger

/**
 * ViewModel for editing an existing contact.
 */
class EditContactViewModel @Inject constructor(
    private val application: Application,
    private val contactRepository: ContactRepository,
    private val thingRepository: ThingRepository,
    private val inviteRepository: InviteRepository
) : AndroidViewModel(application) {
    
    /**
     * Public and not assigned in this class; save warnings, guardian handling and the watch filter
     * compare against this value, while validation, removal and isAdmin read contactDetail's own
     * level instead.
     */
    var contactLevel: ContactLevel? = null
    
    // Original phone number, used to detect changes
    private var originalPhone: String? = null
    
    /**
     * Set to true only when an edit fails with DUPLICATE_CONTACT_ERROR; reset to false at the
     * start of each save click and each delete confirmation.
     */
    var duplicateError = false
    
    /**
     * Holds the server's response from updateContact and is null until an edit succeeds;
     * onContactLoaded reads its type to pick the saved dialog.
     */
    private var contact: Contact? = null
    
    val watchDetails = MutableLiveData<List<KidsWatchDetail>>()
    val contactDetail = MutableLiveData<KidsContactDetail>()
    /**
     * Baseline taken from the stored detail in loadContactDetail and not reassigned afterwards;
     * computeAvailableWatches and hasPendingChanges compare against it.
     */
    private var assignedChildren: List<AssignedChild> = emptyList()
    private val disposables = CompositeDisposable()
    
    /**
     * Set to true when a request chain starts and back to false in onContactLoaded, on edit
     * failure and on either delete outcome.
     */
    val loading = ObservableBoolean(false)
    /**
     * Only ever set to true here, when a save is attempted with no assigned children.
     */
    val noAssignedChildren = ObservableBoolean(false)
    
    /**
     * Emits 0 after cancelEdit and 1 after a finished delete or update.
     */
    val navigationEvent = SingleLiveEvent<Int>()
    val snackBarMessage = SingleLiveEvent<String>()
    val dialogEvent = SingleLiveEvent<Int>()

    /**
     * Order matters: watches are loaded before the contact detail, and getVisibleWatchDetails
     * needs both to be in place.
     */
    init {
        loadWatchDetails()
        loadContactDetail()
    }

    /**
     * Get available watches for assignment.
     * Filters out watches of kids already assigned to this contact.
     * Returns all watches if the phone number or level changed, or if every watch is assigned.
     */
    fun getVisibleWatchDetails(): List<KidsWatchDetail>? {
        // If phone number or level has changed, show all available watches
        if (isPhoneChanged() || isBasicEmergencyContact()) {
            // Example: originalPhone "5550100" and current "5550101" make isPhoneChanged true, so
            // every active watch is returned without filtering.
            return watchDetails.getValue()
        }
        
        val availableWatches = computeAvailableWatches()
        // If all watches are assigned, show all watches
        return if (availableWatches == null || availableWatches.isNotEmpty()) {
            availableWatches
        } else {
            watchDetails.getValue()
        }
    }

    /**
     * Compute list of available (unassigned) watches.
     */
    private fun computeAvailableWatches(): List<KidsWatchDetail>? {
        // Compares by kidId only, so a watch is hidden when its kid appears anywhere in the
        // baseline assignments.
        val assignedChildIds = assignedChildren.map { it.kidId }
        return watchDetails.getValue()?.filter { item ->
            item.kidId !in assignedChildIds
        }
    }

    /**
     * Load available watches from things.
     */
    private fun loadWatchDetails() {
        // Only active watches are kept; setValue must run on the main thread, which init relies
        // on.
        watchDetails.setValue(
            thingRepository.getWatchDetails().filter { it.isActive }
        )
    }
    /**
     * Handle contact edit errors.
     */
    private fun handleEditError(e: Throwable) {
        // When parseError returns null, neither a snack bar nor a dialog is emitted.
        val errorResponse = ErrorResponse.parseError(e)
        if (errorResponse != null) {
            // One matching code anywhere in the list is enough to treat the failure as a
            // duplicate.
            val hasDuplicateError = errorResponse.errorCodes.any {
                it.code == DUPLICATE_CONTACT_ERROR
            }
            
            if (hasDuplicateError) {
                duplicateError = true
                snackBarMessage.x(application.getString(R.string.duplicate_contact_error_message))
            } else {
                dialogEvent.x(13)
            }
        }
    }

    /**
     * Fetch contact list after save.
     * For guardian contacts, also fetches received invites.
     */
    private fun fetchContacts() {
        loading.set(true)
        // Start time for the elapsed-time parameter of the analytics events.
        val startTime = Calendar.getInstance().time
        disposables.add(
            contactRepository
                .fetchContacts()
                .u { contacts ->
                    if (isGuardianContact()) {
                        fetchReceivedInvites()
                    } else {
                        onContactLoaded(contact)
                    }
                }.subscribe({ contacts ->
                    onContactListFetchSuccess(startTime, contacts)
                }, { e ->
                    onContactListFetchFailure(startTime, e)
                }),
        )
    }

    /**
     * Only logs analytics; the loading flag and the saved dialog are handled in the block above.
     */
    private fun onContactListFetchSuccess(
        startTime: Date,
        contacts: List<Contact>,
    ) {
        val eventParams = AnalyticsTracker.buildEventParams(elapsedTime = AnalyticsTracker.elapsedTime(startTime))
        AnalyticsTracker.logEvent(
            "syncup-kids-contacts-fetch-contact-list-successful",
            eventParams,
        )
    }

    private fun onContactListFetchFailure(
        startTime: Date,
        e: Throwable,
    ) {
        // The flow still finishes on failure, so loading is cleared and the saved dialog is shown
        // even though the refresh failed.
        onContactLoaded(contact)
        AppLogger.e(e)
        // A null localized message is sent as an empty string.
        val eventParams = AnalyticsTracker.buildEventParams(e.localizedMessage ?: "", AnalyticsTracker.elapsedTime(startTime))
        AnalyticsTracker.logEvent(
            "syncup-kids-contacts-fetch-contact-list-unsuccessful",
            eventParams,
        )
    }

    private fun fetchReceivedInvites() {
        val startTime = Calendar.getInstance().time
        disposables.add(
            inviteRepository
                .fetchReceivedInvites()
                .subscribe({ invites ->
                    onReceivedInvitesFetchSuccess(startTime, invites)
                }, { e ->
                    onReceivedInvitesFetchFailure(startTime, e)
                }),
        )
    }

    private fun onReceivedInvitesFetchSuccess(
        startTime: Date,
        invites: ContactInvites,
    ) {
        // Both invite outcomes end in onContactLoaded, so the guardian path always reaches the
        // saved dialog.
        onContactLoaded(contact)
        val eventParams = AnalyticsTracker.buildEventParams(elapsedTime = AnalyticsTracker.elapsedTime(startTime))
        AnalyticsTracker.logEvent(
            "syncup-kids-contacts-fetch-all-receivedInvites-successful",
            eventParams,
        )
    }

    private fun onReceivedInvitesFetchFailure(
        startTime: Date,
        e: Throwable,
    ) {
        onContactLoaded(contact)
        AppLogger.e(e)
        val eventParams = AnalyticsTracker.buildEventParams(e.localizedMessage ?: "", AnalyticsTracker.elapsedTime(startTime))
        AnalyticsTracker.logEvent(
            "syncup-kids-contacts-fetch-all-receivedInvites-unsuccessful",
            eventParams,
        )
    }

    /**
     * Handle contact loaded after fetch.
     */
    private fun onContactLoaded(contact: Contact?) {
        loading.set(false)

        // Show contact saved dialog
        if (contact?.type != null && contact.type == Contact.Type.GUARDIAN) {
            dialogEvent.x(11)
        } else {
            dialogEvent.x(12)
        }
    }

    /**
     * Upload the avatar if it is a new local image, then refresh contacts.
     */
    private fun saveContact() {
        // Reads the edited detail, not the server response held in the contact property.
        val contact = this.contactDetail.getValue() ?: return

        // Check if we need to upload a new image
        if (!contact.avatarUri.isNullOrEmpty() && isNotRemoteUrl(contact.avatarUri!!)) {
            val startTimeImage = Calendar.getInstance().time
            disposables.add(
                contactRepository
                    .uploadContactImage(contact.id, contact.avatarUri!!)
                    .subscribe({ contactResponse ->
                        // Image upload success, now fetch contacts
                        fetchContacts()

                        val eventParams = AnalyticsTracker.buildEventParams(elapsedTime = AnalyticsTracker.elapsedTime(startTimeImage))
                        AnalyticsTracker.logEvent(
                            "syncup-kids-contacts-upload-contact-image-successful",
                            eventParams,
                        )
                    }, { e ->
                        Toast.makeText(application, "Error calling upload Contact Icon", Toast.LENGTH_LONG).show()
                        // Continue even if image upload fails
                        fetchContacts()
                        AppLogger.e(e)

                        val eventParams = AnalyticsTracker.buildEventParams(e.localizedMessage ?: "", AnalyticsTracker.elapsedTime(startTimeImage))
                        AnalyticsTracker.logEvent(
                            "syncup-kids-contacts-upload-contact-image-unsuccessful",
                            eventParams,
                        )
                    }),
            )
        } else {
            // No image to upload, fetch contacts
            fetchContacts()
        }
    }

    /**
     * Check if contact is valid for save.
     */
    val isContactValid: Boolean
        get() {
            // Example: name "Sam", a valid phone, a level and one child whose watch name is " " is
            // invalid because allChildrenNamed rejects blank names.
            val contact = this.contactDetail.getValue()
            return !(
                contact == null ||
                    contact.name.isEmpty() ||
                    contact.phoneNumber.isNullOrEmpty() ||
                    !ContactValidator.isValidPhoneNumber(contact.phoneNumber!!) ||
                    contact.level == null ||
                    contact.assignedChildren.isEmpty() ||
                    !allChildrenNamed(contact.assignedChildren)
                )
        }

    /**
     * Handle save button click.
     */
    fun onSaveClicked() {
        // In demo mode nothing is validated or sent; only dialog 14 is emitted.
        if (!DemoModeChecker().isDemo()) {
            duplicateError = false
            val contact = this.contactDetail.getValue() ?: return

            if (isContactValid) {
                // The warning checks use the contactLevel property, not contactDetail's level; on
                // either warning path createContact is not called here.
                if (contactLevel == ContactLevel.GUARDIAN &&
                    contact.requiresGuardianWarning
                ) {
                    dialogEvent.x(10)
                } else if (contactLevel == ContactLevel.BASIC &&
                    contact.isEmergencyContact
                ) {
                    dialogEvent.x(9)
                } else {
                    createContact()
                }
            } else {
                // Flag missing watch assignment
                if (contact.assignedChildren.isEmpty()) {
                    this.noAssignedChildren.set(true)
                }

                // Some assigned child has no name
                if (!allChildrenNamed(contact.assignedChildren)) {
                    dialogEvent.x(8)
                }

                // Incomplete contact info
                dialogEvent.x(7)
            }
        } else {
            dialogEvent.x(14)
        }
    }

    /**
     * Update contact on backend.
     */
    fun createContact() {
        // Without a detail value no request starts and loading stays unchanged.
        val contactDetail = this.contactDetail.getValue() ?: return

        loading.set(true)
        val startTime = Calendar.getInstance().time

        contactRepository
            .updateContact(contactDetail)
            .u { contact ->
                // Flag invites as changed for guardian contacts
                if (isGuardianContact()) {
                    // Marks invites as changed in guardian cases, using the same test as
                    // fetchContacts.
                    inviteRepository.invitesChanged.set(true)
                }
            }.subscribe({ contact ->
                onContactEditSuccess(startTime, contact)
            }, { e ->
                onContactEditFailure(startTime, e)
            })
            ?.let { disposables.add(it) }
    }

    private fun onContactEditSuccess(
        startTime: Date,
        contact: Contact,
    ) {
        // Update the contact reference with the response from server
        this.contact = contact

        // Upload avatar if needed, then refresh the contact list
        saveContact()

        // Logged as soon as the upload or refresh chain is started, without waiting for it to
        // finish.
        val eventParams = AnalyticsTracker.buildEventParams(elapsedTime = AnalyticsTracker.elapsedTime(startTime))
        AnalyticsTracker.logEvent(
            "syncup-kids-contacts-contact-edit-successful",
            eventParams,
        )
    }

    private fun onContactEditFailure(
        startTime: Date,
        e: Throwable,
    ) {
        // handleEditError picks between the duplicate snack bar and dialog 13; loading is cleared
        // here because no later step runs.
        handleEditError(e)
        AppLogger.e(e)
        loading.set(false)

        val eventParams = AnalyticsTracker.buildEventParams(e.localizedMessage ?: "", AnalyticsTracker.elapsedTime(startTime))
        AnalyticsTracker.logEvent(
            "syncup-kids-contacts-contact-edit-unsuccessful",
            eventParams,
        )
    }

    /**
     * Handle remove contact action.
     * Shows a dialog depending on the contact level.
     */
    fun onRemoveClicked() {
        if (!DemoModeChecker().isDemo()) {
            // Reads the detail's own level; a null level or a missing detail emits nothing.
            when (contactDetail.getValue()?.level) {
                ContactLevel.BASIC -> dialogEvent.x(3)
                ContactLevel.GUARDIAN -> dialogEvent.x(4)
                ContactLevel.ADMIN -> dialogEvent.x(5)
                else -> {}
            }
        } else {
            dialogEvent.x(15)
        }
    }

    /**
     * Delete a contact from backend.
     */
    private fun deleteContact(kidsContactDetail: KidsContactDetail) {
        loading.set(true)
        val startTime = Calendar.getInstance().time

        // Success fires only after both the delete and the refetch finish; a failure in either
        // step goes to onDeleteFailure.
        disposables.add(
            contactRepository
                .deleteContact(kidsContactDetail.id)
                .andThen(contactRepository.fetchContacts())
                .subscribe({ contacts ->
                    onDeleteSuccess(startTime)
                }, { e ->
                    onDeleteFailure(startTime, e)
                }),
        )
    }

    private fun onDeleteSuccess(startTime: Date) {
        loading.set(false)
        // Clearing only nulls the avatar and the repository's selection, so the detail's name is
        // still there when showDeleteSnackBar formats the message next.
        clearContactState()
        showDeleteSnackBar()
        // finishAfterDelete calls clearContactState again before emitting navigation 1.
        finishAfterDelete()

        val eventParams = AnalyticsTracker.buildEventParams(elapsedTime = AnalyticsTracker.elapsedTime(startTime))
        AnalyticsTracker.logEvent(
            "syncup-kids-contacts-contact-delete-successful",
            eventParams,
        )
    }

    private fun onDeleteFailure(
        startTime: Date,
        e: Throwable,
    ) {
        Toast.makeText(application, "Error calling deleteContact", Toast.LENGTH_LONG).show()
        AppLogger.e(e)
        loading.set(false)

        val eventParams = AnalyticsTracker.buildEventParams(e.localizedMessage ?: "", AnalyticsTracker.elapsedTime(startTime))
        AnalyticsTracker.logEvent(
            "syncup-kids-contacts-contact-delete-unsuccessful",
            eventParams,
        )
    }

    /**
     * Handle confirmed delete action from warning dialog.
     * Only clears contact state after successful delete API call.
     */
    fun onDeleteConfirmed() {
        duplicateError = false
        // Nothing is deleted when contactDetail has no value.
        contactDetail.getValue()?.let(::deleteContact)
    }

    /**
     * Clear the avatar and the stored contact detail.
     */
    private fun clearContactState() {
        // Mutates the held object in place without setValue, so observers of contactDetail are not
        // notified.
        contactDetail.getValue()?.avatarUri = null
        contactRepository.clearSelectedContactDetail()
    }

    /**
     * Show delete success snackbar.
     */
    private fun showDeleteSnackBar() {
        val contactName = contactDetail.getValue()?.name
        snackBarMessage.x(
            application.getString(R.string.snack_bar_title_delete_template, contactName)
        )
    }

    /**
     * Show update success snackbar.
     */
    private fun showUpdateSnackBar() {
        val contactName = contactDetail.getValue()?.name
        snackBarMessage.x(
            application.getString(R.string.snack_bar_title_update_template, contactName)
        )
    }

    /**
     * Handle back press - show discard dialog.
     */
    fun onBackClicked() {
        // Always shows dialog 1; hasPendingChanges is not checked here.
        dialogEvent.x(1)
    }

    /**
     * Cancel edits and navigate back.
     */
    fun cancelEdit() {
        // Clears the avatar and the repository's selected detail before emitting navigation 0.
        clearContactState()
        navigationEvent.x(0)
    }

    /**
     * Finish after successful remove.
     */
    private fun finishAfterDelete() {
        clearContactState()
        navigationEvent.x(1)
    }

    /**
     * Finish after contact is edited.
     */
    fun finishAfterUpdate() {
        showUpdateSnackBar()
        // Reuses finishAfterDelete, so an update also clears contact state and emits navigation 1
        // after its snack bar.
        finishAfterDelete() // Same navigation behavior as delete
    }

    /**
     * Handle watch display name changes from fragment.
     */
    fun onWatchDisplayNameChanged(kidId: String, watchDisplayName: String) {
        val contact = contactDetail.getValue() ?: return

        // A kidId with no matching child gives null, which differs from any new name, but the
        // update block then finds nothing to change.
        val watchName = contact.assignedChildren.find { it.kidId == kidId }?.watchDisplayName
        if (watchName != watchDisplayName) {
            // The change is made inside LiveDataUpdater.update, and only when the name actually
            // differs.
            LiveDataUpdater.update(contactDetail) {
                contact.assignedChildren.find { child -> child.kidId == kidId }?.watchDisplayName = watchDisplayName
            }
        }
    }

    /**
     * Set contact avatar.
     */
    fun setContactAvatar(
        context: Context,
        bitmap: Bitmap,
    ) {
        val contact = this.contactDetail.getValue() ?: return
        // Example: contact id "42" gives the file name "42-contact-avatar.png".
        val uri =
            ImageSaver.saveBitmap(
                context,
                bitmap,
                contact.id + "-contact-avatar.png",
            )

        // The saved URI does not start with "http", so the next saveContact uploads it; it is set
        // in place without notifying contactDetail observers.
        contact.avatarUri = uri
    }

    /**
     * Check if current edit-contact action is a guardian invite.
     */
    private fun isGuardianContact(): Boolean {
        // Counts as guardian when the contactLevel property is GUARDIAN or when the edited detail
        // is marked as an emergency contact.
        return contactLevel == ContactLevel.GUARDIAN ||
            (this.contactDetail.getValue()?.isEmergencyContact ?: false)
    }

    /**
     * Check if contact image needs to be uploaded.
     */
    private fun isNotRemoteUrl(uri: String): Boolean = !uri.startsWith("http")

    /**
     * Toggle emergency contact status.
     */
    fun onSetAsEmergencyContactClicked(checked: Boolean) {
        // The emergency flag changes and dialog 0 fires only when contactDetail holds a value.
        LiveDataUpdater.update(contactDetail) { liveData ->
            liveData.getValue()?.let { contact: KidsContactDetail ->
                contact.updateEmergencyContact(checked)
                dialogEvent.x(0)
            }
        }
    }

    fun showDeleteDialog() {
        // Emits dialog 6 unconditionally, without checking demo mode or the level.
        dialogEvent.x(6)
    }

    /**
     * Check if any contact information has been changed.
     * Compares current contact detail state with original state set during loadContactDetail().
     */
    val hasPendingChanges: Boolean
        get() {
            val current = contactDetail.getValue()
            val currentChildren = current?.assignedChildren

            // Admins never report pending changes
            if (isAdmin) {
                // Checked first, so an admin contact reports no changes even after a phone change.
                return false
            }

            if (isPhoneChanged()) {
                return true
            }

            if (isBasicEmergencyContact()) {
                return true
            }

            // An empty or missing current child list reports no change, even when the baseline had
            // children.
            if (currentChildren.isNullOrEmpty()) {
                return false
            }

            // Only added children count: with baseline [A, B], current [A] gives false and current
            // [A, C] gives true.
            return !(assignedChildren.containsAll(currentChildren))
        }

    /**
     * Check if the contact is Admin-level.
     */
    val isAdmin: Boolean
        get() = contactDetail.getValue()?.level == ContactLevel.ADMIN

    /**
     * Check if the phone number has changed.
     */
    private fun isPhoneChanged(): Boolean = !originalPhone.equals(this.contactDetail.getValue()?.phoneNumber)

    /**
     * Load and display contact detail from ContactRepository.
     */
    private fun loadContactDetail() {
        // When no contact detail is selected, contactDetail keeps no value and originalPhone stays
        // null.
        contactRepository.getSelectedContactDetail()?.also { storedContactDetail ->
            contactDetail.setValue(storedContactDetail)
            assignedChildren = storedContactDetail.assignedChildren

            originalPhone = storedContactDetail.phoneNumber
        }
    }

    /**
     * Clean up resources when ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        // Disposes every tracked subscription, so callbacks from requests still in flight do not
        // run after the ViewModel is gone.
        disposables.clear()
    }


    /**
     * Requires both the contactLevel property to be BASIC and the detail to be flagged as an
     * emergency contact.
     */
    private fun isBasicEmergencyContact(): Boolean =
        contactLevel == ContactLevel.BASIC && contactDetail.getValue()?.isEmergencyContact == true

    private fun allChildrenNamed(children: List<AssignedChild>): Boolean {
        // Returns true for an empty list, which is why isContactValid checks for no children
        // separately.
        return children.all { it.watchDisplayName.isNotBlank() }
    }

    companion object {
        /**
         * Error code that handleEditError looks for in the parsed error response.
         */
        private const val DUPLICATE_CONTACT_ERROR = 18010
    }
}
