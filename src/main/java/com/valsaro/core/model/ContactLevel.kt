/*
 * Gives each contact level a display label and maps it to the SDK contact type, where KID and
 * BASIC both become BASIC.
 */
package com.valsaro.core.model

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact

enum class ContactLevel(val text: String) {
    ADMIN("Admin"),
    GUARDIAN("Guardian"),
    BASIC("Friend"),
    KID("KID");

    fun toContactType(): Contact.Type {
        return when (this) {
            ADMIN -> Contact.Type.ADMIN
            GUARDIAN -> Contact.Type.GUARDIAN
            BASIC -> Contact.Type.BASIC
            KID -> Contact.Type.BASIC
        }
    }
}
