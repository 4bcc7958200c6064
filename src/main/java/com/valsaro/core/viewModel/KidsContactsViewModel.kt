/*
 * Keeps the non-hidden contacts passed in a Bundle and works out which kid watches can still be
 * offered for sharing with them. It then turns dialog and assignment choices into one-shot events.
 * loadContacts has to run before availableWatches is read, because the watch filter compares each
 * watch against the loaded contacts.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class KidsContactsViewModel @Inject constructor(
    private val thingRepository: ThingRepository,
    app: Application
) : AndroidViewModel(app) {

    /**
     * Empty until loadContacts fills it. Each load replaces the whole list.
     */
    private var contacts: List<KidsContactDetail> = arrayListOf()
    val dialogEvent = SingleLiveEvent<Int>()
    val assignEvent = SingleLiveEvent<Int>()

    /**
     * Rebuilt from the repository on every read, so it reflects the current kids list and
     * contacts. A watch is kept only when sharing is enabled, its model is non-empty, and it is
     * not matched by every contact.
     */
    var availableWatches: MutableList<KidsWatchDetail> = ArrayList()
        private set
        get() {
            field = thingRepository.kidsList.filter {
                it.sharingEnabled && !it.model.isNullOrEmpty() && !isAssignedToEveryContact(it)
            } as MutableList<KidsWatchDetail>
            return field
        }

    /**
     * Counts matches across all contacts' assigned children by id or by address equal to the
     * contact's phone number. Example: with 2 contacts and one match, 1 != 2 gives false, so the
     * watch stays available. With no contacts, 0 == 0 gives true, so availableWatches comes back
     * empty.
     */
    private fun isAssignedToEveryContact(watch: KidsWatchDetail): Boolean {
        var contactsWithWatch = 0
        contacts.forEach { contact ->
            contact.assignedChildren.forEach { assignedChild ->
                if (assignedChild.id == watch.id || watch.address == contact.phoneNumber) {
                    contactsWithWatch++
                }
            }
        }

        if (contactsWithWatch == contacts.size) {
            return true
        }

        return false
    }

    fun loadContacts(bundle: Bundle?) {
        if (bundle != null) {
            // A null bundle keeps the previous list. A bundle without the key throws on the !!
            // assertion.
            contacts = bundle.getParcelableArrayList<KidsContactDetail>("KID_CONTACT_DETAILS")!!
                .filter {
                    !it.isHidden
                }
                .toList()
        }
    }

    /**
     * Confirm opens the share screen for the selected kid; cancel leaves.
     */
    fun onConfirmClicked() {
        dialogEvent.value = EVENT_DECLINE_CONTACT_MODAL
    }

    fun onCancelClicked() {
        dialogEvent.value = EVENT_RUN_INTENT
    }

    fun assignWatch(kid: KidsWatchDetail) {
        // The chosen kid is stored in the shared repository before the event fires, so the screen
        // reacting to it can read the selection.
        thingRepository.selectedKid = kid
        assignEvent.value = EVENT_RUN_INTENT
    }

    fun onSkipClicked() {
        dialogEvent.value = EVENT_DECLINE_CONTACT_MODAL
    }

    companion object {
        const val EVENT_RUN_INTENT = 1
        const val EVENT_DECLINE_CONTACT_MODAL = 2
    }
}
