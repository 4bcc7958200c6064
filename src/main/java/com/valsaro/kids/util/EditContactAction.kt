package com.valsaro.kids.util

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import com.valsaro.core.model.PhoneContact

/**
 * Action class which launches the edit activity for the contact
 *
 * @param activity that starts the edit activity
 * @param contact whose lookup URI is edited
 *
 */
internal class EditContactAction(private val activity: Activity, private val contact: PhoneContact) :
    () -> Unit {
    /**
     * Builds the same edit intent as ContactUtil.editContact, but starts it here so the result
     * returns to this activity with request code 7.
     */
    override fun invoke() {
        val contactGiven = Intent(Intent.ACTION_EDIT).also {
            it.setDataAndType(contact.contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
            it.putExtra("finishActivityOnSaveCompleted", true)
        }
        // Request code of the edit contact activity
        activity.startActivityForResult(contactGiven, 7)
    }

}
