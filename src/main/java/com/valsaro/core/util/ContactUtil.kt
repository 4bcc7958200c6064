/*
 * Reads contacts from the Android contacts provider and builds the intents used to invite, add or
 * edit a contact. loadContacts takes the first row behind a contact URI and then its phone rows.
 * It builds one PhoneContact per number, with a ten-digit number, a country code from
 * detectCountryCode and a photo from openContactPhoto. findExistingContact scans all phone rows
 * and stores a lookup URI on the contact at the first match. editContact later uses that URI as
 * the data of its edit intent. createInviteIntent chooses one of three SMS message templates and
 * addresses the SMS to the contact's phone number.
 */
package com.valsaro.core.util

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils

import androidx.fragment.app.Fragment

import logging.Logger

import com.valsaro.core.model.CountryCode
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.model.PhoneContact
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.KidsWatchHelper

import events2.IntentEvent

import java.io.ByteArrayInputStream
import java.io.InputStream

import me.ibrahimsn.lib.PhoneNumberKit

import org.greenrobot.eventbus.EventBus

object ContactUtil {

    /**
     * Parses with "us" as the default region for numbers without an international prefix. Only a
     * parsed code equal to the Mexico code gives the Mexico text. A USA code, any other code, a
     * null parse or any exception gives the USA text.
     */
    private fun detectCountryCode(context: Context, phoneNumber: String?): String {
        val phoneNumberKit = PhoneNumberKit.Builder(context).build()
        return try {
            val phoneNumberParsed = phoneNumberKit.parsePhoneNumber(phoneNumber, "us")
                ?: return CountryCode.USA.text
            val countryCodeParsed = phoneNumberParsed.countryCode
            // CountryCode text holds a numeric string, so it is converted to Int to compare with
            // the parsed code.
            val usaCode = CountryCode.USA.text.toInt()
            when (countryCodeParsed) {
                usaCode -> CountryCode.USA.text
                CountryCode.MEXICO.text.toInt() -> CountryCode.MEXICO.text
                else -> CountryCode.USA.text
            }
        } catch (e: Exception) {
            CountryCode.USA.text
        }
    }

    private fun formatChildNames(
        kidContact: KidsContactDetail?,
        selectedAssociations: List<KidsWatchDetail>?,
        context: Context
    ): String? {
        // For each child assigned to the contact, takes the msisdn of the selected watch with the
        // same id. Children with no matching watch or a null msisdn are dropped. A null contact
        // passes null to joinNames.
        val kidsFullMsisdn = kidContact?.assignedChildren
            ?.mapNotNull { assignedChild ->
                selectedAssociations?.find { it.id == assignedChild.id }?.msisdn
            }
        return KidsWatchHelper.joinNames(kidsFullMsisdn, context)
    }

    /**
     * Builds the contact's photo sub-URI and reads the PHOTO blob of the first row into an
     * in-memory stream. It returns null when the query returns null, when there are no rows or
     * when the blob is null.
     */
    private fun openContactPhoto(contactId: Long, context: Context): InputStream? {
        val contactUri: Uri = ContentUris.withAppendedId(
            ContactsContract.Contacts.CONTENT_URI,
            contactId
        )
        val photoUri: Uri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
        val cursor: Cursor = context.contentResolver?.query(
            photoUri,
            arrayOf(ContactsContract.Contacts.Photo.PHOTO),
            null,
            null,
            null
        ) ?: return null
        // use closes the cursor on every return path out of this block.
        cursor.use {
            if (it.moveToFirst()) {
                val data: ByteArray = it.getBlob(0) ?: return null
                return ByteArrayInputStream(data)
            }
        }
        return null
    }

    private fun buildInviteMessage(
        selectedAssociations: List<KidsWatchDetail>?,
        context: Context,
        kidContact: KidsContactDetail?
    ): String {
        // A null or empty list counts as size 0, so only two or more selected watches choose the
        // multiple-children template.
        return if ((selectedAssociations?.size ?: 0) > 1) {
            context.getString(
                R.string.friend_contact_invite_message_template_for_multiple_children,
                kidContact?.name,
                formatChildNames(kidContact, selectedAssociations, context)
            )
        } else {
            context.getString(
                R.string.friend_contact_invite_message_template_for_single_child,
                kidContact?.name,
                formatChildNames(kidContact, selectedAssociations, context)
            )
        }
    }

    fun createInviteIntent(
        context: Context,
        kidContact: KidsContactDetail?,
        selectedAssociations: List<KidsWatchDetail>?
    ): Intent {
        // Guardians get a template that also takes their own phone number as a third argument.
        // Everyone else goes through buildInviteMessage.
        val message: String = if (kidContact != null && kidContact.isGuardian) {
            var childrenNames = formatChildNames(kidContact, selectedAssociations, context)
            context.getString(
                R.string.guardian_contact_invite_message_template,
                kidContact.name,
                childrenNames,
                kidContact.phoneNumber.toString()
            )
        } else {
            buildInviteMessage(selectedAssociations, context, kidContact)
        }

        // The message text is carried in the "sms_body" extra of an ACTION_SENDTO intent to an
        // sms: URI built from the contact's number.
        return Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", kidContact?.phoneNumber, null))
            .putExtra("sms_body", message)
    }
    
    fun createInsertIntent(contact: PhoneContact): Intent {
        return Intent(Intent.ACTION_INSERT).apply {
            type = ContactsContract.Contacts.CONTENT_TYPE
            putExtra(ContactsContract.Intents.Insert.NAME, contact.displayName)
            putExtra(ContactsContract.Intents.Insert.PHONE, contact.phoneNumber)
            // Asks the contacts app to finish after saving instead of staying open.
            putExtra("finishActivityOnSaveCompleted", true)
        }
    }

    /**
     * The dialog's OK action relies on contact.contactUri, which findExistingContact sets on a
     * match. The edit intent is posted on the default EventBus as an IntentEvent, not started
     * here, so a subscriber must launch it. Skip runs onSkipFunction.
     */
    fun editContact(fragment: Fragment, contact: PhoneContact, onSkipFunction: () -> Unit) {
        val context = fragment.requireContext()
        DialogUtil.showAlertDialog(
            context,
            context.getString(R.string.duplicate_number_found),
            context.getString(R.string.duplicate_number_message),
            context.getString(R.string.ok),
            DialogUtil.createClickListener {
                val intent = Intent(Intent.ACTION_EDIT)
                intent.setDataAndType(contact.contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                intent.putExtra("finishActivityOnSaveCompleted", true)
                EventBus.getDefault().post(IntentEvent(intent))
            },
            context.getString(R.string.skip),
            DialogUtil.createClickListener { onSkipFunction() }
        )
    }

    /**
     * Takes the first character of each space-separated piece and skips the empty pieces that
     * repeated spaces produce. For example, "Ana  Maria Lopez" gives "AML". A null name gives "",
     * and case is left unchanged.
     */
    fun getInitials(name: String?): String {
        var initials = ""
        name?.split(" ")?.forEach {
            if (it.isNotEmpty()) initials += it[0]
        }
        return initials
    }

    fun getKidInitials(kidContact: KidsContactDetail): String {
        return getInitials(kidContact.name)
    }

    /**
     * Only spaces are removed before the check. "52 55 1234 5678" becomes "525512345678", which
     * has 12 characters and starts with "52", so it gives Mexico. "5512345678" has just 10
     * characters and gives USA, as does "+52…" because it starts with '+'.
     */
    fun guessCountryCode(number: String?): String {
        val defaultCountryCode = CountryCode.USA.text
        val normalizedNumber = number?.replace(" ", "")

        return if (normalizedNumber != null && normalizedNumber.length > 10 && normalizedNumber.take(10)
                .startsWith("52")
        ) {
            CountryCode.MEXICO.text
        } else {
            defaultCountryCode
        }
    }

    /**
     * getColumnIndex can return -1, which lint flags for Cursor getters, and this annotation
     * silences that check.
     */
    @SuppressLint("Range")
    fun loadContacts(contactUri: Uri, context: Context): ArrayList<PhoneContact> {
        val phoneResolver = context.contentResolver
        val cursor = phoneResolver?.query(contactUri, null, null, null, null)
        if (cursor == null) {
            return java.util.ArrayList()
        } else if (cursor.moveToFirst()) {
            val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            val hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
            val contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            cursor.close()
            val contactList = java.util.ArrayList<PhoneContact>()

            // HAS_PHONE_NUMBER is read as a string, and only the value 1 leads to the phone query.
            if (hasPhoneNumber.toInt() == 1) {
                val phoneCursor: Cursor? = phoneResolver?.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
                    arrayOf(id.orEmpty()),
                    null
                )

                if (phoneCursor != null) {
                    // The bitmap is declared outside the loop, so a row whose decode throws keeps
                    // the previous row's bitmap.
                    var photoBitmap: Bitmap? = null
                    try {
                        while (phoneCursor.moveToNext()) {
                            val phoneNumberString = phoneCursor.getString(
                                phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            )
                            val phoneNumberType = phoneCursor.getInt(
                                phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                            )
                            // With an empty custom label, this returns the localized name of the
                            // number type.
                            val phoneNumberLabel: String = ContactsContract.CommonDataKinds.Phone
                                .getTypeLabel(context.resources, phoneNumberType, "") as String
                            try {
                                // The photo is looked up again for every phone row of the same
                                // contact.
                                photoBitmap = BitmapFactory.decodeStream(openContactPhoto(id.toLong(), context))
                            } catch (e: Exception) {
                                Logger.v(e, "Unable to parse contact photo")
                            }
                            // When the contact has no display name, none of its numbers is added.
                            if (contactName != null) {
                                val phoneContact = PhoneContact().apply {
                                    displayName = contactName
                                    label = phoneNumberLabel
                                    // Keeps only the digits and then the last ten: "+1 (555)
                                    // 123-4567" becomes "15551234567" and then "5551234567". The
                                    // country code is detected from the unfiltered string.
                                    phoneNumber= phoneNumberString?.filter { char -> char.isDigit() }?.takeLast(10)
                                    countryCode = detectCountryCode(context, phoneNumberString)
                                    photo = photoBitmap
                                }
                                contactList.add(phoneContact)
                            }

                        }
                    } catch (e: Exception) {
                        Logger.v(e, "Unable to parse contact phone number")
                    } finally {
                        phoneCursor.close()
                    }
                }
            }
            return contactList
        } else {
            cursor.close()
            return java.util.ArrayList()
        }
    }

    /**
     * Scans every phone row in the provider, sorted by display name. PhoneNumberUtils.compare
     * allows formatting differences between the two numbers. The first match stores a lookup URI
     * built from LOOKUP_KEY on the contact and returns true. A null context, a null query or no
     * match returns false.
     */
    fun findExistingContact(context: Context?, contact: PhoneContact?): Boolean {
        val cursorContacts =
            context?.contentResolver?.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                ContactsContract.Contacts.DISPLAY_NAME + " ASC"
            )
        // use closes the cursor even on the early return inside the loop.
        cursorContacts?.use {
            while (it.moveToNext()) {
                val phoneNumber = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                // Test if the user used shorter codes and if so it still found a match
                val match = PhoneNumberUtils.compare(contact?.phoneNumber, phoneNumber)
                if (match) {
                    val lookupKey =
                        it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY))
                    contact?.contactUri =
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Maps a watch to a contact: the msisdn becomes the display name and the source of the
     * initials, and the address becomes the phone number.
     */
    fun toPhoneContact(kid: KidsWatchDetail) = PhoneContact().apply {
        displayName = kid.msisdn
        initials = kid.msisdn?.let { TextFormatter.firstWord(it) }
        phoneNumber = kid.address
        id = kid.id
    }

    /**
     * Initials come from TextFormatter.firstWord of the name and stay null when the name is null.
     */
    fun createPhoneContact(name: String?, phoneNumber: String?, id: String?) = PhoneContact().apply {
        this.displayName = name
        this.initials = name?.let { TextFormatter.firstWord(it) }
        this.phoneNumber = phoneNumber
        this.id = id
    }
}
