/*
 * Holds the add-contact screen's state: a KidsContactDetail in LiveData, loaded from the
 * repository draft or created blank, and two SingleLiveEvents that carry step codes and the assign
 * result. A contact picked from a Uri or a list copies its photo into the detail and passes
 * STEP_PREFILLED when it has a phone number. assignChild saves a valid detail as the draft, and
 * otherwise passes STEP_OOTB.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valsaro.kids.model.CountryCode
import com.valsaro.kids.model.KidsContactDetail
import com.valsaro.kids.model.PhoneContact
import com.valsaro.kids.repository.ContactRepository
import com.valsaro.kids.util.ContactUtil
import com.valsaro.kids.util.ContactValidator
import com.valsaro.kids.util.SingleLiveEvent
import com.valsaro.kids.util.updateMutableLiveData
import java.util.ArrayList
import java.util.UUID
import javax.inject.Inject
import logging.AppLogger
import ol.AnalyticsTracker
import rl.ImageSaver

class AddContactViewModel @Inject constructor(
        private val app: Application,
        private val contactRepository: ContactRepository
) : AndroidViewModel(app) {

    companion object {
        private const val SUCCESS = 0
        private const val FAILED = 1
        private const val STEP_KIDS_CONTACTS = 10
        private const val STEP_BACK = 11
        /**
         * Shares the value 11 with STEP_BACK, so stepEvent gets the same code for back and cancel.
         */
        private const val STEP_CANCEL_ADD_CONTACT = 11
        private const val STEP_OOTB = 12
        private const val STEP_PICK_CONTACT = 14
        private const val STEP_PREFILLED = 15
        private const val STEP_MULTIPLE_CONTACTS = 16
    }

    private val contactDetail = MutableLiveData<KidsContactDetail>()
    private val assignResult = SingleLiveEvent<Int>()
    private val stepEvent = SingleLiveEvent<Int>()

    private var contacts: ArrayList<PhoneContact>? = null
    private var selectedContact: PhoneContact? = null

    init {
        initContactDetail()
    }

    private fun clearDraft() {
        contactRepository.clearDraft()
    }

    /**
     * The draft is cleared before FAILED goes to assignResult.
     */
    private fun notifyAssignFailure() {
        clearDraft()
        this.assignResult.x(FAILED)
    }

    private fun initContactDetail() {

        // A stored draft is used as is and passes no step; otherwise a blank detail gets a random
        // UUID id and the USA code text, and STEP_KIDS_CONTACTS is passed.
        when(val draftDetail = contactRepository.loadDraft()) {
            null -> {
                contactDetail.setValue(KidsContactDetail(UUID.randomUUID().toString(), "",
                        CountryCode.USA.text, null, null, null, null, emptyList(), false, false, null))
                stepEvent.x(STEP_KIDS_CONTACTS)
            }
            else -> {
                contactDetail.setValue(draftDetail)
            }
        }
    }


    fun getStepEvent() = stepEvent
    fun getContactDetail() = contactDetail
    fun getAssignResult() = assignResult

    fun getContacts() = contacts
    fun getSelectedContact() = selectedContact

    fun isEmergencyContact(): Boolean {
        return contactDetail.getValue()?.isEmergency ?: false
    }

    fun hasAnyDetail(): Boolean {
        return contactDetail.getValue()?.run {
            // The return inside run exits the whole function, so the result is false only when
            // name, email and phone are all empty and isLocked is false; a locked, otherwise blank
            // detail counts as having detail.
            return !(name.isEmpty() && email.isNullOrEmpty() &&
                    phoneNumber.isNullOrEmpty() && isLocked.not())
        } ?: false
    }

    fun cancelAssign() {
        notifyAssignFailure()
    }

    fun onBackPressed() {
        stepEvent.x(STEP_BACK)
    }

    fun onCancelClicked() {
        stepEvent.x(STEP_CANCEL_ADD_CONTACT)
        AnalyticsTracker.track("syncup-kids-contacts-contact-cancel")
    }

    fun loadContactFromUri(contactUri: Uri) {

        contacts = ContactUtil.loadContactsFromUri(contactUri, app)
        // A null or empty result passes no step; for example, three contacts pass
        // STEP_MULTIPLE_CONTACTS and wait for selectContact, while a single contact is selected
        // directly.
        if (!contacts.isNullOrEmpty()) {
            contacts?.let {

                when {
                    it.size > 1 -> stepEvent.x(STEP_MULTIPLE_CONTACTS)
                    else -> {
                        selectedContact = it[0]
                        selectedContact?.let { contact ->
                            if(contact.phoneNumber != null) {

                                selectedContact?.photo?.let { bitmap ->
                                    saveLocalBitmap(app, bitmap)
                                }

                                stepEvent.x(STEP_PREFILLED)
                            }
                        }
                    }
                }
            }
        }
    }

    fun selectContact(phoneContact: PhoneContact) {
        selectedContact = phoneContact
        // The pick is recorded even when phoneNumber is null, but only a contact with a number
        // saves its photo and passes STEP_PREFILLED.
        phoneContact?.run {
            if(this.phoneNumber != null) {

                selectedContact?.photo?.let { bitmap ->
                    saveLocalBitmap(app, bitmap)
                }

                stepEvent.x(STEP_PREFILLED)
            }
        }
    }

    fun onCancelImport() {
        stepEvent.x(STEP_PICK_CONTACT)
    }


    fun assignChild() {
        when {
            // Only a detail that passes validation is written as the draft; for example, a blank
            // email passes STEP_OOTB and saves nothing.
            canAssignChild() -> {
                saveContact()
                assignResult.x(SUCCESS)
                AnalyticsTracker.track("syncup-kids-contacts-addContact-assignChild")
            }
            else -> stepEvent.x(STEP_OOTB)
        }
    }

    private fun saveContact() {
        contactRepository.saveDraft(contactDetail.getValue())
    }

    fun importContact() {
        stepEvent.x(STEP_KIDS_CONTACTS)
        AnalyticsTracker.track("syncup-kids-contacts-addContact-import")
    }

    fun onSetAsEmergencyContactClicked(checked: Boolean) {
        AppLogger.d("onSetAsEmergencyContactClicked: %s", checked)
        updateMutableLiveData(contactDetail) {
            it.n()?.isEmergency = checked
        }
    }

    fun canAssignChild(): Boolean {
        return contactDetail.getValue()?.run {
            // All four checks must hold, and the !! is reached only after phoneNumber was found
            // non-empty.
            return !name.isEmpty() && !email.isNullOrEmpty() &&
                    !phoneNumber.isNullOrEmpty() && ContactValidator.isValidPhone(phoneNumber!!)
        } ?: false
    }

    fun saveLocalBitmap(context: Context, bitmap: Bitmap) {
        updateMutableLiveData(contactDetail) {
            it.n()?.run {
                // The file name comes from the detail's id, so id abc gives
                // abc-contact-avatar.png; the returned path and the bitmap are both stored on the
                // detail.
                val path = ImageSaver.save(context, bitmap, "$id-contact-avatar.png")
                avatarPath = path
                setAvatar(bitmap)
            }
        }
    }


}
