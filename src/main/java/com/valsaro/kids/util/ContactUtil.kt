/*
 * Contacts helper object that reads a picked contact and its phone rows from the device contacts
 * provider into PhoneContact items, builds SMS invite, insert and edit intents, and checks whether
 * a number already exists on the phone. loadContactsFromUri drives the private helpers: for each
 * phone row it opens the contact photo through openContactPhoto and picks a country code through
 * resolveCountryCode. createInviteIntent chooses the guardian template or falls back to
 * buildInviteMessage, and both fill in child names from getAssignedChildNames. matchContactLookup
 * writes lookupUri onto the contact it is given, the same field editContact puts into its edit
 * intent. The object keeps no state of its own.
 */
package com.valsaro.kids.util

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import androidx.fragment.app.Fragment
import com.valsaro.kids.R
import com.valsaro.kids.model.CountryCode
import com.valsaro.kids.model.KidsContactDetail
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.PhoneContact
import events.ContactEditEvent
import logging.AppLogger
import me.ibrahimsn.lib.PhoneNumberKit
import org.greenrobot.eventbus.EventBus
import java.io.ByteArrayInputStream
import java.io.InputStream
import android.content.ContentUris

/**
 * A utility class to help load and parse contact info from phone
 *
 *
 */
object ContactUtil {

    /**
     * get the hardcoded country code string for a given phone number.
     *
     * @param context
     * @param phoneNumber
     *
     * @return country code string.
     */
    private fun resolveCountryCode(context: Context, phoneNumber: String?): String {

        // A new parser is built on every call, so loadContactsFromUri builds one for each phone
        // row it reads.
        val phoneNumberKit = PhoneNumberKit.Builder(context).build()

        return try {
            // "us" is the default region, so a number without a leading + is parsed as a US
            // number.
            val phoneNumberKitParsed = phoneNumberKit.parsePhoneNumber(phoneNumber, "us")

            if (phoneNumberKitParsed != null) {
                val codeParse: Int? = phoneNumberKitParsed.countryCode
                // Both enum texts are turned into Int to compare with the parsed code; if either
                // is not numeric, the exception lands in the catch below and USA is returned.
                val codeA: Int = CountryCode.USA.text.toInt()
                val codeB: Int = CountryCode.MEXICO.text.toInt()

                // Only the Mexico code passes through. Any other parsed code, a null parse result
                // or a thrown parse error all give the USA text.
                if (codeParse?.toInt() == codeA) {
                    CountryCode.USA.text
                } else if (codeParse?.toInt() == codeB) {
                    CountryCode.MEXICO.text
                } else {
                    CountryCode.USA.text
                }
            } else {
                CountryCode.USA.text
            }
        } catch (e: Exception) {
            CountryCode.USA.text
        }
    }


    /**
     * Get a formatted list of children kids name assigned to a given guardian
     */
    private fun getAssignedChildNames(guardian: KidsContactDetail?, kids: List<KidsWatchDetail>?, context: Context): String {
        // Assigned watch ids that match no kid are dropped by mapNotNull. A null kids list gives
        // an empty list, and a null guardian or null assignedChildren gives null to
        // formatChildNames.
        val childrenNames = guardian?.assignedChildren?.mapNotNull { assignedChild ->
            kids?.find { it.id == assignedChild.watchId }?.name
        }
        return OfflineMessageHelper.formatChildNames(childrenNames, context)
    }


    /**
     * Open an input stream for the contact photo
     *
     * @param contactId - The contactId for contact
     * @param context - Context of the app
     */
    private fun openContactPhoto(contactId: Long, context: Context): InputStream? {
        val contactUri = ContentUris.withAppendedId(
            ContactsContract.Contacts.CONTENT_URI,
            contactId
        )

        // Points at the Photo sub-directory of this contact's row, whose PHOTO column holds the
        // thumbnail as a blob.
        val photoUri = Uri.withAppendedPath(
            contactUri,
            ContactsContract.Contacts.Photo.CONTENT_DIRECTORY
        )

        // If the resolver or query is null, the method returns null instead of throwing.
        val cursor: Cursor = context.contentResolver?.query(
            photoUri,
            arrayOf(ContactsContract.Contacts.Photo.PHOTO),
            null,
            null,
            null
        ) ?: return null

        // use closes the cursor even when the return inside the block is taken.
        cursor.use {
            if (it.moveToFirst()) {
                // A missing row or a null blob falls through to the null return below.
                it.getBlob(0)?.let { data ->
                    return ByteArrayInputStream(data)
                }
            }
        }
        return null
    }


    /**
     * Get the invite message for a guardian for a given list of children based on the number of children
     */
    private fun buildInviteMessage(kids: List<KidsWatchDetail>?, context: Context, guardian: KidsContactDetail?): String {
        // A list with more than one kid selects the multi-child template. A null, empty or
        // single-kid list uses the single-child template.
        return if (kids != null && kids.size > 1) {
            context.getString(
                R.string.friend_contact_invite_message_template_for_multiple_children,
                guardian?.name,
                getAssignedChildNames(guardian, kids, context)
            )
        } else {
            context.getString(
                R.string.friend_contact_invite_message_template_for_single_child,
                guardian?.name,
                getAssignedChildNames(guardian, kids, context)
            )
        }
    }

    fun createInsertContactIntent(contact: PhoneContact): Intent {
        // Opens the contacts app's insert screen prefilled with the name and number. The extra
        // asks the editor to finish once the save completes.
        return Intent(Intent.ACTION_INSERT).apply {
            type = ContactsContract.Contacts.CONTENT_TYPE
            putExtra(ContactsContract.Intents.Insert.NAME, contact.name)
            putExtra(ContactsContract.Intents.Insert.PHONE, contact.phoneNumber)
            putExtra("finishActivityOnSaveCompleted", true)
        }
    }

    /**
     * Get invite intent for a given list of children
     *
     * @param context - Context of the app
     * @param contact - the contact object that needs to be invited
     * @param kids - the list of children that should be assigned to the contact
     */
    fun createInviteIntent(context: Context, contact: KidsContactDetail?, kids: List<KidsWatchDetail>?): Intent {
        // The guardian template also takes the contact's own phone number as its third argument. A
        // null contact takes the buildInviteMessage path.
        val inviteMessage = if (contact != null && contact.isGuardian) {
            context.getString(
                R.string.guardian_contact_invite_message_template,
                contact.name,
                getAssignedChildNames(contact, kids, context),
                "${contact.phoneNumber}"
            )
        } else {
            buildInviteMessage(kids, context, contact)
        }

        // The sms scheme with the number as its part addresses the SMS app. The message goes in
        // the sms_body extra.
        return Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("sms", contact?.phoneNumber, null)
        ).putExtra("sms_body", inviteMessage)
    }

    /**
     * Edit contact action handling
     */
    fun editContact(fragment: Fragment, contact: PhoneContact, onSkipFunction: () -> Unit) {
        val context = fragment.requireContext()
        val title = context.getString(R.string.duplicate_number_found)
        val message = context.getString(R.string.duplicate_number_message)
        val buttonTitle = context.getString(R.string.ok)
        val skipTitle = context.getString(R.string.skip)

        // OK does not start the edit screen here. It posts the edit intent as a ContactEditEvent,
        // so some EventBus subscriber has to launch it. Skip only runs the callback.
        DialogUtil.showAlertDialogWithDefaults(
            context, title, message,
            buttonTitle, DialogUtil.createClickListener {

                val contactGiven = Intent(Intent.ACTION_EDIT).also {
                    // Relies on contact.lookupUri having been set already, as matchContactLookup
                    // does when it finds the number.
                    it.setDataAndType(contact.lookupUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                    it.putExtra("finishActivityOnSaveCompleted", true)
                }
                EventBus.getDefault().post(ContactEditEvent(contactGiven))

            }, skipTitle,
            DialogUtil.createClickListener {
                onSkipFunction.invoke()
            }
        )
    }

    fun getInitialsFromName(name: String?): String {
        // Splits on single spaces and skips empty pieces, so doubled spaces add nothing. Case is
        // kept and there is no limit: "Ana  Maria lopez" gives "AMl". A null name gives "".
        return name?.split(" ")?.fold("") { acc, string ->
            if (string.isNotEmpty()) {
                return@fold (acc + string[0])
            }
            acc
        } ?: ""
    }

    /**
     * Return initials of a given kid contact
     *
     * @param kidContact The contact for whom initial needs to be parsed.
     */
    fun getKidInitials(kidContact: KidsContactDetail): String {
        return getInitialsFromName(kidContact.name)
    }


    fun loadContactsFromUri(contactUri: Uri, context: Context): ArrayList<PhoneContact> {
        // Only the first row of the given URI is read; any further rows are ignored.
        val contentResolver = context?.contentResolver
        val contactCursor = contentResolver?.query(contactUri, null, null, null, null)
        contactCursor?.use {

        if (contactCursor?.moveToFirst() == true) {
            val columnIndex = contactCursor.getColumnIndex(ContactsContract.Contacts._ID)
            val idResults = contactCursor.getString(columnIndex)

            val columnIndexHasPhone =
                contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)
            // HAS_PHONE_NUMBER is read as a string and compared to 1 below. A contact with no
            // numbers returns an empty list.
            val phoneCursor = contactCursor.getString(columnIndexHasPhone)

            val columnIndexDisplayName: Int =
                contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            val name = contactCursor.getString(columnIndexDisplayName)

            val currentContactList = ArrayList<PhoneContact>()

            if (phoneCursor.toInt() == 1) {
                // Pulls every phone row of the contact. Each row becomes its own PhoneContact,
                // sharing the name and photo.
                val phoneCursor2 = contentResolver?.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(idResults.orEmpty()), null
                )

                phoneCursor2?.use { cursor ->
                    var bitmap: Bitmap? = null
                    try {
                        while (cursor.moveToNext()) {
                            val phoneIndex =
                                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            val phoneNumber = cursor.getString(phoneIndex)

                            val type = cursor.getInt(
                                cursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.TYPE
                                )
                            )

                            // The empty string is the label used for a custom type that has no
                            // label of its own.
                            val phoneLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                                context.resources, type, ""
                            ) as String

                            try {
                                // The photo is opened and decoded again for every phone row of the
                                // same contact.
                                val photoStream: InputStream? =
                                    openContactPhoto(idResults.toLong(), context)
                                bitmap = BitmapFactory.decodeStream(photoStream)
                            } catch (e: Exception) {
                                AppLogger.logError(e, "Unable to parse contact photo")
                            }


                            /*
                                The name is needed.
                             */
                            if (name != null) {

                                currentContactList.add(
                                    PhoneContact().also {
                                        it.name = name
                                        it.label = phoneLabel
                                        // Keeps digits only, then the last ten: "+1 (555)
                                        // 010-2030" becomes "15550102030" and then "5550102030".
                                        it.normalizedPhone = phoneNumber?.filter { char -> char.isDigit() }?.takeLast(10)
                                        it.countryCode = resolveCountryCode(context, phoneNumber)
                                        it.photo = bitmap
                                    }
                                )
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.logError(e, "Unable to parse contact phone number")
                    }
                }
            }
            return currentContactList
        }
        }

        // Reached when the cursor is null or has no first row.
        return ArrayList()
    }


    /**
     * Create a child contact info from the child (watch) object
     */
    fun createContactFromKid(kid: KidsWatchDetail): PhoneContact {
        val contact = PhoneContact()
        contact.name = kid.name
        // Here initials holds the whole name passed through TextNormalizer.normalize, not the
        // result of getInitialsFromName.
        contact.initials = kid.name?.let { TextNormalizer.normalize(it) }
        // The kid's phone number is copied as is, without the digit filtering used in
        // loadContactsFromUri.
        contact.normalizedPhone = kid.phoneNumber
        contact.id = kid.id
        return contact
    }

    /**
     * Create a simple contact
     */
    fun createContact(name: String?, normalizedPhone: String?, id: String?): PhoneContact {

        val contact = PhoneContact().also {
            it.name = name
            it.initials = name?.let { value -> TextNormalizer.normalize(value) }
            it.normalizedPhone = normalizedPhone
            it.id = id
        }

        return contact
    }

    /**
     * Check if contact exists in phone using the phone number of the given contact
     *
     * @param context - Context of the app
     * @param contact - the contact whose phone number might exist in phone; its lookup URI is set when found
     * @return True if the phone contact exists for the given phone number
     */
    fun matchContactLookup(context: Context?, contact: PhoneContact?): Boolean {
        val contentResolver = context?.contentResolver
        // Scans every phone row on the device, sorted by display name. A null context gives a null
        // cursor and false.
        val contactCursor = contentResolver?.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null, null, null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )

        contactCursor?.use {
            while (it.moveToNext()) {
                val phoneNumber =
                    it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                // PhoneNumberUtils.compare is a loose match, so numbers in different formats can
                // still match. The first match in name order wins when a number appears on several
                // contacts.
                if (PhoneNumberUtils.compare(contact?.phoneNumber, phoneNumber)) {
                    val lookupKey =
                        it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY))
                    // Writes the lookup URI onto the caller's object, which editContact later uses
                    // for its edit intent.
                    contact?.lookupUri = Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                        lookupKey
                    )
                    return true
                }
            }
        }

        return false
    }
}
