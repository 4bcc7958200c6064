/*
 * Backs a screen that edits an existing contact taken from the repository's selected contact and
 * saves or deletes it. The init block snapshots that contact's children and phone number;
 * hasUnsavedChanges and availableWatches compare the edited contactDetail against this snapshot.
 * Saving runs as a chain: onSaveClicked validates, createContact sends the update, saveContact
 * uploads a local avatar, loadContactsAndCheck refetches contacts (and invites for guardian or
 * emergency contacts), and handleContactResult ends it with a dialog code. Outcomes reach the view
 * as integer codes on uiEvent and finishEvent, plus text on snackBarMessage, while loading stays
 * true for the whole network chain.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.valsaro.core.model.AssignedChild
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.update
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.PhoneNumberFormatter
import app.image.BitmapUtils
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import app.di4.ContactInviteRepository
import app.di4.KidsContactRepository
import javax.inject.Inject

class EditContactViewModel @Inject constructor(
    private val app: Application,
    private val contactRepository: KidsContactRepository,
    private val thingRepository: ThingRepository,
    private val inviteRepository: ContactInviteRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {

    /**
     * Only watches with sharing enabled, set once by loadWatches.
     */
    val kidWatches = MutableLiveData<List<KidsWatchDetail>>()
    val contactDetail = MutableLiveData<KidsContactDetail>()
    /**
     * Contact returned by the last successful update; handleContactResult reads its type to choose
     * the success dialog.
     */
    private var contact: Contact? = null
    /**
     * Level chosen in the UI through setContactLevel, which can differ from contactDetail's
     * permissionLevel; save checks and isGuardianOrEmergency read this field.
     */
    private var contactLevel: ContactLevel? = null
    /**
     * Children as loaded, used as the baseline for unassignedWatches and hasUnsavedChanges.
     */
    private var assignedChildren: List<AssignedChild> = emptyList()
    /**
     * Holds the loaded phone number, not the name; hasNameChanged compares against it.
     */
    private var originalName: String? = null
    /**
     * Cleared at the start of each save and delete, and set when the server reports a duplicate
     * contact.
     */
    private var duplicateError = false
    private val disposables = CompositeDisposable()
    val loading = ObservableBoolean(false)

    val noChildren = ObservableBoolean(false)
    private val kidListVisible = ObservableBoolean(true)
    private val finishEvent = SingleLiveEvent<Int>()
    val snackBarMessage = SingleLiveEvent<String>()

    val uiEvent: SingleLiveEvent<Int> = SingleLiveEvent()

    /**
     * Watches load first, then the contact; if no contact is selected, contactDetail stays empty
     * and save, delete and validation return early.
     */
    init {
        loadWatches()
        loadContactDetail()
    }

    // Offers only the watches not assigned yet, unless the contact was changed or is a basic emergency contact.
    val availableWatches: List<KidsWatchDetail>?
        get() = if (hasNameChanged() || isBasicEmergency() || unassignedWatches().isNullOrEmpty())
            kidWatches.value
        else unassignedWatches()

    /**
     * False while no contact is loaded.
     */
    fun isAdmin(): Boolean = contactDetail.value?.permissionLevel == ContactLevel.ADMIN

    /**
     * Checks run in order, so an admin never reports unsaved changes, even with an edited phone
     * number.
     */
    fun hasUnsavedChanges(): Boolean {
        val children = contactDetail.value?.assignedChildren
        if (isAdmin()) {
            return false
        } else if (hasNameChanged()) {
            return true
        } else if (isBasicEmergency()) {
            return true
        } else if (children.isNullOrEmpty()) {
            return false
        }
        // Only children missing from the loaded list count: loaded [A, B] and current [A, C] gives
        // true, but current [A] gives false.
        return !assignedChildren.containsAll(children)
    }

    fun onCancel() {
        clearIconAndCache()
        finishEvent.value = FINISH_CANCELED
    }

    /**
     * Demo builds always get the demo message; an unset permission level emits nothing.
     */
    fun showLevelDialog() {
        if (buildConfig.isDemo) {
            uiEvent.value = DIALOG_EDIT_CONTACT_LEVEL_MESSAGE_DEMO
        } else {
            when (contactDetail.value?.permissionLevel) {
                ContactLevel.BASIC -> uiEvent.value = DIALOG_EDIT_CONTACT_LEVEL_MESSAGE_BASIC
                ContactLevel.GUARDIAN -> uiEvent.value = DIALOG_EDIT_CONTACT_LEVEL_MESSAGE_GUARDIAN
                ContactLevel.ADMIN -> uiEvent.value = DIALOG_EDIT_CONTACT_LEVEL_MESSAGE_ADMIN
                else -> {
                }
            }
        }
    }

    fun confirmDelete() {
        duplicateError = false
        contactDetail.value?.let { deleteContact(it) }
    }

    /**
     * Demo builds stop before any validation or network call.
     */
    fun onSaveClicked() {
        if (buildConfig.isDemo) {
            uiEvent.value = DIALOG_EDIT_CONTACT_SAVE_MESSAGE_DEMO
            return
        }

        duplicateError = false
        val contactDetail = contactDetail.value ?: return
        if (isValidForSave()) {
            when {
                // A guardian must also be an emergency contact, so this combination is rejected
                // before sending.
                contactLevel == ContactLevel.GUARDIAN && !contactDetail.isEmergencyContact ->
                    uiEvent.value = DIALOG_EDIT_CONTACT_GUARDIAN_ERROR

                // A basic emergency contact is not sent here; the flow stops at the confirmation
                // dialog.
                contactLevel == ContactLevel.BASIC && contactDetail.isEmergencyContact ->
                    uiEvent.value = DIALOG_EDIT_CONTACT_EMERGENCY_CONFIRM

                else -> createContact()
            }
        } else {
            // Every failing case ends with DIALOG_MESSAGE_REQUIRED_FIELDS; the invalid-name code,
            // when emitted, is posted just before it.
            if (contactDetail.assignedChildren.isEmpty()) noChildren.set(true)
            if (!allHaveDisplayNames(contactDetail.assignedChildren)) uiEvent.value =
                DIALOG_EDIT_CONTACT_INVALID_NAME
            uiEvent.value = DIALOG_MESSAGE_REQUIRED_FIELDS
        }
    }

    fun onDismissDialog() {
        uiEvent.value = DISMISS_DIALOG
    }

    fun onSetAsEmergencyContactClicked(checked: Boolean) {
        // Setting the flag and then emitting USE_LEVEL_VALUE both happen inside the update call.
        contactDetail.update { liveData ->
            liveData.value?.let { contact ->
                contact.isEmergencyContact = checked
                uiEvent.value = USE_LEVEL_VALUE
            }
        }
    }

    fun onNameUpdated() {
        setUpdateMessage()
        notifyFinished()
    }

    fun onWatchDisplayNameChanged(kidId: String, watchDisplayName: String) {
        val contact = contactDetail.value ?: return
        // With no child matching kidId, the left side is null and so differs from any name; update
        // then runs but assigns nothing.
        if (contact.assignedChildren.firstOrNull { it.id == kidId }?.watchDisplayName != watchDisplayName) {
            contactDetail.update {
                contact.assignedChildren.firstOrNull { it.id == kidId }
                    ?.watchDisplayName = watchDisplayName
            }
        }
    }

    fun showDeleteConfirm() {
        uiEvent.value = DIALOG_EDIT_CONTACT_DELETE
    }

    /**
     * Checks the name, a non-empty phone number in the formatter's accepted form, a permission
     * level, at least one child and a non-blank display name for every child.
     */
    fun isValidForSave(): Boolean {
        val contact = contactDetail.value ?: return false
        if (contact.name.isEmpty()) return false
        if (contact.phoneNumber.isNullOrEmpty()) return false
        // Non-null here, since the previous check returned on null or empty.
        if (!PhoneNumberFormatter.isFormattedNumber(contact.phoneNumber!!)) return false
        if (contact.permissionLevel == null) return false
        if (contact.assignedChildren.isEmpty()) return false
        return allHaveDisplayNames(contact.assignedChildren)
    }

    /**
     * Only records a local file path in avatarUrl; the upload happens later in saveContact.
     */
    fun saveAvatar(context: Context, bitmap: Bitmap) {
        contactDetail.value?.let {
            val avatarLocalPath = BitmapUtils.saveBitmapToFile(context, bitmap, "${it.id}-contact-avatar.png")
            it.avatarUrl = avatarLocalPath
        }
    }

    fun getKidListVisible(): ObservableBoolean = kidListVisible

    /** The bottom (delete) button has nothing to act on without a loaded contact. */
    fun isButtonHidden(): Boolean = contactDetail.value == null

    fun getLevel(): ContactLevel? {
        return contactLevel
    }

    fun isDuplicateError(): Boolean {
        return duplicateError
    }

    fun setDuplicateError(duplicateError: Boolean) {
        this.duplicateError = duplicateError
    }

    fun getFinishEvent(): SingleLiveEvent<Int> {
        return finishEvent
    }

    fun setContactLevel(contactLevel: ContactLevel?) {
        this.contactLevel = contactLevel
    }

    /**
     * Deletes and then refetches the contact list before finishing. The snackbar text still has
     * the name because clearIconAndCache only nulls the avatar and clears the repository
     * selection. On failure the screen stays open.
     */
    private fun deleteContact(contactDetail: KidsContactDetail) {
        loading.set(true)
        disposables.add(contactRepository.deleteContact(contactDetail.id)
                .andThen(contactRepository.fetchContacts())
                .subscribe({
                    loading.set(false)
                    clearIconAndCache()
                    setDeleteMessage()
                    notifyFinished()
                }, {
                    Toast.makeText(getApplication(), "Error calling deleteContact", Toast.LENGTH_LONG).show()
                    Logger.e(it)
                    loading.set(false)
                }))
    }

    /**
     * Returns null when watches were never loaded; with an empty baseline it returns every watch.
     */
    private fun unassignedWatches(): List<KidsWatchDetail>? {
        val assignedChildIds = ArrayList<String>()
        for (child in assignedChildren) {
            assignedChildIds.add(child.id)
        }
        return kidWatches.value?.filterNot { assignedChildIds.contains(it.id) }
    }

    /**
     * The invitesForAdmin flag is set before the subscriber runs for guardian or emergency
     * contacts. Loading is not cleared on success here; handleContactResult clears it at the end
     * of the chain.
     */
    fun createContact() {
        val contactDetail = contactDetail.value ?: return
        loading.set(true)
        disposables.add(
            contactRepository.updateContact(contactDetail)
                .doOnNext {
                    if (isGuardianOrEmergency()) {
                        inviteRepository.invitesForAdmin.set(true)
                    }
                }
                .subscribe({
                    contact = it
                    saveContact()
                }, { error ->
                    handleSaveError(error)
                    Logger.e(error)
                    loading.set(false)
                })
        )
    }

    /**
     * A duplicate code sets the flag and a snackbar, and any other parsed error shows the general
     * dialog. When parsing returns null, no message is shown and only the caller's loading reset
     * applies.
     */
    private fun handleSaveError(error: Throwable) {
        val errorResponse = ErrorResponse.parseError(error)
        if (errorResponse != null) {
            if (errorResponse.errorCodes.any { it.code == ERROR_CODE_DUPLICATE_CONTACT }) {
                duplicateError = true
                snackBarMessage.value = app.getString(R.string.duplicate_contact_error_message)
            } else {
                this.uiEvent.value = DIALOG_EDIT_CONTACT_SAVE_ERROR_GENERAL
            }
        }
    }

    /**
     * A non-empty avatar path that is not remote is uploaded first. Success and failure both
     * continue to loadContactsAndCheck, so an icon error never blocks the created dialog.
     */
    private fun saveContact() {
        val contactDetail = contactDetail.value ?: return
        val iconUrl = contactDetail.avatarUrl
        if (!iconUrl.isNullOrEmpty() && isNotRemoteUrl(iconUrl)) {
            disposables.add(
                contactRepository.uploadContactIcon(contactDetail.id, iconUrl)
                    .subscribe({
                        loadContactsAndCheck()
                    }, {
                        Toast.makeText(getApplication(), "Error calling upload Contact Icon", Toast.LENGTH_LONG)
                            .show()
                        loadContactsAndCheck()
                        Logger.e(it)
                    })
            )
        } else {
            loadContactsAndCheck()
        }
    }

    /**
     * Both "http" and "https" URLs count as remote.
     */
    private fun isNotRemoteUrl(url: String): Boolean {
        return !url.startsWith("http")
    }

    private fun hasNameChanged(): Boolean {
        return !originalName.equals(contactDetail.value?.phoneNumber)
    }

    /**
     * The result is handled in doOnNext, so the success consumer has nothing to do. A fetch error
     * still ends with handleContactResult, so loading is cleared and the dialog shows.
     */
    private fun loadContactsAndCheck() {
        loading.set(true)
        disposables.add(
            contactRepository.fetchContacts()
                .doOnNext {
                    if (isGuardianOrEmergency()) {
                        loadInvites()
                    } else {
                        handleContactResult(contact)
                    }
                }
                .subscribe({
                }, {
                    handleContactResult(contact)
                    Logger.e(it)
                })
        )
    }

    /**
     * Both outcomes end the same way; an invite error is only logged.
     */
    private fun loadInvites() {
        disposables.add(
            inviteRepository.fetchInviterInvites()
                .subscribe({
                    handleContactResult(contact)
                }, {
                    handleContactResult(contact)
                    Logger.e(it)
                })
        )
    }

    /**
     * Chooses the dialog from the type the server returned, not from contactLevel; with a null
     * contact it shows DIALOG_CONTACT_CREATED.
     */
    private fun handleContactResult(contact: Contact?) {
        loading.set(false)

        if (contact?.type == Contact.Type.GUARDIAN) {
            uiEvent.value = DIALOG_GUARDIAN_CREATED
        } else {
            uiEvent.value = DIALOG_CONTACT_CREATED
        }
    }

    private fun isGuardianOrEmergency(): Boolean {
        return contactLevel == ContactLevel.GUARDIAN || (contactDetail.value?.isEmergencyContact == true)
    }

    private fun setDeleteMessage() {
        snackBarMessage.value = app.getString(R.string.snack_bar_title_delete_template, contactDetail.value?.name)
    }

    private fun setUpdateMessage() {
        snackBarMessage.value = app.getString(R.string.snack_bar_title_update_template, contactDetail.value?.name)
    }

    private fun notifyFinished() {
        clearIconAndCache()
        finishEvent.value = FINISH_SUCCESS
    }

    /**
     * Clears the avatar on the edited object and the repository's selection, but leaves
     * contactDetail's value in place.
     */
    private fun clearIconAndCache() {
        contactDetail.value?.apply { avatarUrl = null }
        contactRepository.clearSelectedContact()
    }

    /**
     * Uses the UI-selected level, not the stored permission level.
     */
    private fun isBasicEmergency(): Boolean = contactLevel == ContactLevel.BASIC && contactDetail.value?.isEmergencyContact == true

    /**
     * True for an empty list; isValidForSave checks emptiness on its own.
     */
    private fun allHaveDisplayNames(assignedChildren: List<AssignedChild>): Boolean {
        for (child in assignedChildren) {
            if (child.watchDisplayName.isBlank()) {
                return false
            }
        }
        return true
    }

    /**
     * If no contact is selected, the snapshot fields keep their defaults and contactDetail stays
     * unset.
     */
    private fun loadContactDetail() {
        contactRepository.selectedContact?.let {
            contactDetail.value = it
            assignedChildren = it.assignedChildren
            originalName = it.phoneNumber
        }
    }

    private fun loadWatches() {
        kidWatches.value = thingRepository.kidsList.filter { it.sharingEnabled }
    }

    /**
     * Disposing cancels any pending delete, save, upload or refetch chain, so its handlers never
     * run.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    companion object {
        /**
         * finishEvent values; they share integers with uiEvent codes, which is fine because each
         * event is observed separately.
         */
        const val FINISH_CANCELED = 0
        const val FINISH_SUCCESS = 1

        /**
         * uiEvent codes handled by the view; USE_LEVEL_VALUE asks the view to apply the current
         * level after the emergency flag changes.
         */
        const val USE_LEVEL_VALUE = 0
        const val DISMISS_DIALOG = 1
        const val DIALOG_EDIT_CONTACT_LEVEL_MESSAGE_BASIC = 3
        const val DIALOG_EDIT_CONTACT_LEVEL_MESSAGE_GUARDIAN = 4
        const val DIALOG_EDIT_CONTACT_LEVEL_MESSAGE_ADMIN = 5
        const val DIALOG_EDIT_CONTACT_DELETE = 6
        const val DIALOG_MESSAGE_REQUIRED_FIELDS = 7
        const val DIALOG_EDIT_CONTACT_INVALID_NAME = 8
        const val DIALOG_EDIT_CONTACT_EMERGENCY_CONFIRM = 9
        const val DIALOG_EDIT_CONTACT_GUARDIAN_ERROR = 10
        const val DIALOG_GUARDIAN_CREATED = 11
        const val DIALOG_CONTACT_CREATED = 12
        const val DIALOG_EDIT_CONTACT_SAVE_ERROR_GENERAL = 13
        const val DIALOG_EDIT_CONTACT_SAVE_MESSAGE_DEMO = 14
        const val DIALOG_EDIT_CONTACT_LEVEL_MESSAGE_DEMO = 15

        /**
         * Compared against each entry of the parsed error's errorCodes in handleSaveError.
         */
        const val ERROR_CODE_DUPLICATE_CONTACT = 18010
    }
}
