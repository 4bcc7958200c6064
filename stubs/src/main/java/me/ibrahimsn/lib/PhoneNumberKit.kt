// Replaces PhoneNumberKit (me.ibrahimsn.lib, published only outside the registry): the members the app
// calls, parsing with Google's libphonenumber as that library does.
package me.ibrahimsn.lib

import android.content.Context
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

class PhoneNumberKit private constructor(private val context: Context) {

    class Builder(private val context: Context) {
        fun build() = PhoneNumberKit(context)
    }

    /** The parsed number, or null when [number] is not a phone number for [defaultRegion]. */
    fun parsePhoneNumber(number: String?, defaultRegion: String?): Phonenumber.PhoneNumber? = try {
        PhoneNumberUtil.getInstance().parse(number, defaultRegion?.uppercase())
    } catch (e: NumberParseException) {
        null
    }
}
