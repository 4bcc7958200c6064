/*
 * ViewModel for the screen where kids' watches are assigned to a picked contact before the contact
 * is saved. On creation it reads the watches that have sharing enabled and the contact the
 * repository currently holds as selected. Checkbox and display-name edits change that contact's
 * assigned children, then re-run validation, which posts ENABLE_SAVE or DISABLE_SAVE. Saving runs
 * createContact, then an optional icon upload, then a contact refresh; each subscription goes into
 * one CompositeDisposable that is disposed in onCleared. Results reach the view as integer codes
 * on the SingleLiveEvents.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.di4.ContactInviteRepository
import app.di4.KidsContactRepository
import analytics2.AnalyticsTracker
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.valsaro.core.model.AssignedChild
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException.NoNetworkException
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException.DNSLookupFailure
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

class AssignKidToContactViewModel @Inject constructor(
    private val app: Application,
    private val contactRepository: KidsContactRepository,
    private val thingRepository: ThingRepository,
    private val inviteRepository: ContactInviteRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {

    /**
     * Read once in init. While it is null, edits, validation and save all do nothing beyond
     * marking the contact list as empty.
     */
    private var contactDetail: KidsContactDetail? = null
    /**
     * Reset to false when each save starts. Set to true only when the server reports error code
     * 18010.
     */
    var duplicateContactError = false

    val watchList = MutableLiveData<List<KidsWatchDetail>>()
    val uploading = ObservableBoolean(false)
    val noContacts = ObservableBoolean(false)

    private val disposables = CompositeDisposable()

    val navigationEvent = SingleLiveEvent<Int>()
    val viewEvent = SingleLiveEvent<Int>()
    val snackBarMessage = SingleLiveEvent<String>()

    /**
     * Both loads are synchronous reads from repositories, so watchList and contactDetail are
     * filled before the view can call in.
     */
    init {
        loadWatches()
        loadContactDetail()
    }

    fun getContactDetail(): KidsContactDetail? {
        return contactDetail
    }

    fun onAddKidClicked() {
        navigationEvent.value = ADD_KID
    }

    fun onTemplateClicked() {
        viewEvent.value = REQUEST_CAMERA_PERMISSIONS
    }

    /**
     * Clearing drops only the repository's selection. contactDetail keeps its own reference.
     */
    fun onRetryClicked() {
        clearPendingContact()
        navigationEvent.value = ADD_RETRY
    }

    fun onAddTemplateClicked() {
        snackBarMessage.value =
                app.getString(R.string.snack_bar_title_add_template, contactDetail?.name)
        clearPendingContact()
        navigationEvent.value = ADD_TEMPLATE_FOR_CONTACT
    }

    fun updateAssignedChild(kidId: String, watchDisplayName: String, isChecked: Boolean, kidName: String?) {
        // Edits a mutable copy and then writes it back. Returns early, with no sync event, when
        // there is no contact or it has no assigned-children list.
        var assignedChildren = contactDetail?.assignedChildren?.toMutableList() ?: return

        when (isChecked) {
            true -> assignedChildren.add(AssignedChild(kidId, watchDisplayName, kidName))
            // removeIf removes every entry that has this id.
            false -> assignedChildren.removeIf{ it.id == kidId }
        }

        contactDetail?.assignedChildren = assignedChildren
        postSyncState()
    }

    private fun clearPendingContact() {
        contactRepository.clearSelectedContact()
    }

    private fun hasAssignedChildren() : Boolean {
        return contactDetail?.assignedChildren?.isNotEmpty() == true
    }

    fun updateWatchDisplayName(kidId: String, watchDisplayName: String) {
        // Used only for the log line. It is null when the id is not in watchList.
        val kid = watchList.value?.firstOrNull {it.id == kidId}
        Logger.info("onWatchDisplayNameChanged for ${kid?.msisdn}: $watchDisplayName")
        val assignedChild = contactDetail?.assignedChildren?.firstOrNull { it.id == kidId }
        // Changes the AssignedChild object in place. If the kid is not assigned, nothing changes,
        // but the sync state is still posted.
        assignedChild?.watchDisplayName = watchDisplayName

        postSyncState()
    }

    fun onSaveClicked() {
        // Validation runs first and updates noContacts and the view state as a side effect.
        if (validateAssignedChildren()) {
            contactDetail?.let { saveContact(it) }
        }
    }

    fun onBackPressed() {
        viewEvent.value = SHOW_BACK_DIALOG
    }

    /**
     * Returns true only when at least one child is assigned and every child has a non-blank
     * display name. Example: two children, one named "" → false, and REFRESH_CONTACT_SYNC_STATE is
     * posted. Zero children → noContacts is true and the result is false.
     */
    fun validateAssignedChildren(): Boolean {
        var isValidAssignments = true

        if (hasAssignedChildren()) {
            noContacts.set(false)
            // Every assigned child needs a non-blank watch display name
            contactDetail?.assignedChildren?.let{ assignedChild ->
                assignedChild.forEach { if (it.watchDisplayName.isNullOrBlank()) isValidAssignments = false }
            }

            if (isValidAssignments.not()) {
                viewEvent.postValue(REFRESH_CONTACT_SYNC_STATE)
            }
        } else {
            noContacts.set(true)
            isValidAssignments = false
        }

        return isValidAssignments
    }

    private fun postSyncState() {
        // Called after every edit. For an invalid list with children, the view gets
        // REFRESH_CONTACT_SYNC_STATE followed by DISABLE_SAVE.
        validateAssignedChildren().let {
            if (it) {
                viewEvent.postValue(ENABLE_SAVE)
            } else {
                viewEvent.postValue(DISABLE_SAVE)
            }
        }
    }

    private fun saveContact(contact: KidsContactDetail) {
        // Unless isDemo is false, the view gets DEMO_MODE and nothing is sent.
        if (buildConfig.isDemo == false) {
            uploading.set(true)
            duplicateContactError = false
            // doOnNext sets the admin-invites flag before onNext starts the icon upload.
            disposables += contactRepository.createContact(contact)
                .doOnNext { inviteRepository.invitesForAdmin.set(true) }
                .subscribe({ uploadContactIcon(it) },
                { error ->
                    uploading.set(false)
                    handleAddError(error)
                    Logger.error(error)
                })
        } else {
            viewEvent.value = DEMO_MODE
        }
    }

    private fun handleAddError(error: Throwable) {
        // If the error cannot be parsed into an ErrorResponse, no event is sent; the view sees
        // only uploading turn off.
        val errorResponse = ErrorResponse.parseError(error) ?: return

        // Error code 18010 reports a contact that already exists
        val isDuplicate = errorResponse.errorCodes?.any { it.code == 18010 } == true
        if (isDuplicate) {
            duplicateContactError = true
            snackBarMessage.value = app.getString(R.string.duplicate_contact_error_message)
        } else if (error is IOException ||
            error is UnknownHostException ||
            error is SocketTimeoutException ||
            error is NoNetworkException ||
            error is SDKIOException ||
            error is DNSLookupFailure) {
            // The network-type checks are reached only when parsing succeeded and the error is not
            // a duplicate.
            viewEvent.value = CONNECTION_LOST
        } else {
            viewEvent.value = ADD_CONTACT_ERROR
        }
    }

    private fun loadContactDetail() {
        contactDetail = contactRepository.selectedContact
    }

    private fun loadWatches() {
        watchList.value = thingRepository.kidsList.filter { it.sharingEnabled }
    }

    /**
     * Uses the server-assigned id and the pending contact's local photo path. If either is
     * missing, the upload is skipped; every path ends in refreshContacts.
     */
    private fun uploadContactIcon(contact: Contact) {
        val photo = contactDetail?.localPath
        val contactId = contact.id

        if (photo.isNullOrEmpty() || contactId.isNullOrEmpty()) {
            refreshContacts()
        } else {
            disposables += contactRepository.uploadContactIcon(contactId, photo)
                .subscribe({ refreshContacts() }, { error ->
                    Toast.makeText(app, "Error calling upload Contact Icon", Toast.LENGTH_LONG)
                        .show()
                    refreshContacts()
                    Logger.error(error)
                })
        }
    }

    /**
     * Both outcomes close the fragment and clear uploading. Only success sends the analytics
     * event.
     */
    private fun refreshContacts() {
        disposables += contactRepository.fetchContacts()
            .subscribe({
                viewEvent.value = CLOSE_FRAGMENT
                uploading.set(false)
                AnalyticsTracker.trackEvent("syncup-kids-contacts-addContact-successful")
            }, {
                viewEvent.value = CLOSE_FRAGMENT
                uploading.set(false)
                Logger.error(it)
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any create, upload or fetch still in flight.
        disposables.dispose()
    }

    /**
     * Codes are meaningful only within their own event stream. 10–12 go on navigationEvent and the
     * rest on viewEvent. FINISH_ADD_CONTACT and CLOSE_FRAGMENT share 0.
     */
    companion object {
        const val ADD_KID = 10
        const val ADD_RETRY = 11
        const val ADD_TEMPLATE_FOR_CONTACT = 12
        const val FINISH_ADD_CONTACT = 0
        const val SHOW_BACK_DIALOG = 1
        const val ENABLE_SAVE = 3
        const val DISABLE_SAVE = 4
        const val REFRESH_CONTACT_SYNC_STATE = 2
        const val CONNECTION_LOST = 8
        const val REQUEST_CAMERA_PERMISSIONS = 5
        const val ADD_CONTACT_ERROR = 6
        const val DEMO_MODE = 7
        const val CLOSE_FRAGMENT = 0
    }
}
