/*
 * Opens the system contact editor on the contact's stored URI and asks it to finish after saving.
 * It starts the editor from the given activity for a result, with request code 7.
 */
package com.valsaro.core.util

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract

import com.valsaro.core.model.PhoneContact

private class EditContactLauncher(private val activity: Activity, private val contact: PhoneContact) :
    () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_EDIT)
            .setDataAndType(
                contact.contactUri,
                ContactsContract.Contacts.CONTENT_ITEM_TYPE
            )
        intent.putExtra("finishActivityOnSaveCompleted", true)

        activity.startActivityForResult(intent, 7)
    }
}
