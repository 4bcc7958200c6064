/*
 * Holds the phone contacts passed in through the arguments and tells observers, through
 * loadingEvent, when to stop the progress dialog.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

class ContactsViewModel @Inject constructor(
    app: Application
) :AndroidViewModel(app) {

    val loadingEvent = SingleLiveEvent<Int>()

    var contacts: ArrayList<PhoneContact> = ArrayList()
        private set

    fun restoreContacts(args: Bundle?) {
        if (args != null) {
            // With a null bundle the list stays empty, but a bundle without "CONTACTS_LIST" makes
            // the !! throw.
            contacts = args.getParcelableArrayList("CONTACTS_LIST")!!
        }
    }

    fun finishLoading() {
        loadingEvent.value = STOP_PROGRESS_DIALOG
    }

    companion object {
        const val STOP_PROGRESS_DIALOG = 1
    }
}
