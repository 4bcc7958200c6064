/*
 * Holds the state of a contact being added or edited: a detail object taken from the repository's
 * selected contact or created blank, phone contacts loaded from a content URI, and two single-shot
 * streams that send integer codes to the UI. Edits change contactDetail in place. assignChild
 * checks it against canAssign and writes it back to the repository, and confirmAssign later clears
 * that selection and posts the final step. Picking a phone contact with a number saves its photo
 * into the detail before a code is posted.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsTracker
import app.di4.KidsContactRepository
import app.image.BitmapUtils
import logging.Logger
import com.valsaro.core.model.CountryCode
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.ContactUtil
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.update
import com.valsaro.kids.util.PhoneNumberFormatter
import java.util.UUID
import javax.inject.Inject

class AddContactViewModel @Inject constructor(
    private val app: Application,
    private val contactRepository: KidsContactRepository,
) : AndroidViewModel(app) {
    companion object {}

    /**
     * Always set during init, but every reader still treats a null value as not complete and not
     * assignable.
     */
    val contactDetail: MutableLiveData<KidsContactDetail> = MutableLiveData()
    var selectedContact: PhoneContact? = null
        private set
    /**
     * Stores the last load result even when it is null or empty, so that after a multi-contact
     * result a caller can list the choices.
     */
    var phoneContacts: ArrayList<PhoneContact>? = null
        private set

    /**
     * assignChild posts 0 after saving and completeAssign posts 1 after clearing the selection.
     */
    val assignStep = SingleLiveEvent<Int>()
    val dialogEvent = SingleLiveEvent<Int>()

    init {
        initContactDetail()
    }

    private fun resetContact() {
        contactRepository.clearSelectedContact()
    }

    private fun completeAssign() {
        resetContact()
        assignStep.value = 1
    }

    private fun initContactDetail() {
        // If the repository already has a selected contact, that contact is edited. Otherwise a
        // blank detail gets a random UUID id, which later names its avatar file.
        contactRepository.selectedContact?.also { contact ->
            contactDetail.value = contact
        } ?: run {
            contactDetail.value = KidsContactDetail(
                UUID.randomUUID().toString(),
                "",
                CountryCode.USA.text,
                null,
                null,
                null,
                null,
                emptyList(),
                false,
                false,
                null
            )
            // Only a newly created contact posts this code at construction; onImportClicked sends
            // the same code.
            dialogEvent.value = 10
        }
    }

    private fun saveContact() {
        // Writes the edited detail back as the repository's selection, which completeAssign later
        // clears.
        contactRepository.selectedContact = contactDetail.value
    }

    fun isEmergencyContact(): Boolean {
        return contactDetail.value?.isEmergencyContact ?: false
    }

    fun isContactComplete(): Boolean {
        val contact = contactDetail.value ?: return false
        val noInfoProvided = contact.name.isEmpty() &&
                contact.permissionLevel == null &&
                contact.phoneNumber.isNullOrEmpty()

        // Incomplete only when name, level and phone are all empty and the contact is not an
        // admin; for example name "", level null, phone "" passes only if isAdmin.
        return !noInfoProvided || contact.isAdmin
    }

    fun confirmAssign() {
        completeAssign()
    }

    fun onDismiss() {
        dialogEvent.value = 11
    }

    fun onCancelContact() {
        dialogEvent.value = 11
        AnalyticsTracker.trackEvent("syncup-kids-contacts-contact-cancel")
    }

    fun loadContactsFromUri(contactUri: Uri) {
        val contacts = ContactUtil.loadContacts(contactUri, app)
        phoneContacts = contacts
        if (contacts.isNullOrEmpty()) {
            return
        }

        // With several matches, the choice is left to selectContact. A single match is selected
        // directly.
        if (contacts.size > 1) {
            dialogEvent.value = 16
        } else {
            selectedContact = contacts[0]
            // A contact with no phone number stays selected, but its photo is not saved and no
            // code is posted.
            selectedContact?.phoneNumber?.also {
                selectedContact?.photo?.also { bitmap ->
                    saveLocalBitmap(app, bitmap)
                }
                dialogEvent.value = 15
            }
        }
    }

    fun selectContact(contact: PhoneContact) {
        selectedContact = contact
        // Follows the same rule as loadContactsFromUri: the photo is saved and code 15 is posted
        // only when a phone number exists.
        selectedContact?.phoneNumber?.also {
            selectedContact?.photo?.also { bitmap ->
                saveLocalBitmap(app, bitmap)
            }
            dialogEvent.value = 15
        }
    }

    fun showErrorState() {
        dialogEvent.value = 14
    }

    fun assignChild() {
        // When validation fails, code 12 is posted and the repository is left unchanged.
        if (canAssign()) {
            saveContact()
            assignStep.value = 0
            AnalyticsTracker.trackEvent("syncup-kids-contacts-addContact-assignChild")
        } else {
            dialogEvent.value = 12
        }
    }

    fun onImportClicked() {
        dialogEvent.value = 10
        AnalyticsTracker.trackEvent("syncup-kids-contacts-addContact-import")
    }

    fun onSetAsEmergencyContactClicked(checked: Boolean) {
        Logger.debug("onSetAsEmergencyContactClicked: %s", checked)
        contactDetail.update {
            // If no detail is set, apply is skipped and nothing changes.
            it.value?.apply {
                isEmergencyContact = checked
            }
        }
    }

    fun canAssign(): Boolean {
        val contact = contactDetail.value ?: return false
        // All three of name, permission level and phone are required here, while isContactComplete
        // accepts any one of them. For example, name "Ann" with a level set and phone "" returns
        // false.
        return if (contact.name.isEmpty() ||
            contact.permissionLevel == null ||
            contact.phoneNumber.isNullOrEmpty()
        ) {
            false
        } else {
            val isValidPhone =
                PhoneNumberFormatter.isFormattedNumber(contact.phoneNumber!!)
            isValidPhone
        }
    }

    fun saveLocalBitmap(context: Context, bitmap: Bitmap) {
        contactDetail.update {
            it.value?.apply {
                // The file name comes from the contact id, so id "abc" gives
                // "abc-contact-avatar.png" and each contact always gets the same name.
                localPath =
                    BitmapUtils.saveBitmapToFile(context, bitmap, "${id}-contact-avatar.png")
                imageBitmap = bitmap
            }
        }
    }
}
