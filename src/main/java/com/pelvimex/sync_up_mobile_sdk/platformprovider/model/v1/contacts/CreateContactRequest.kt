/*
 * Input fields shaped like Contact but with no id or iconUrl. It has a nullable emergency flag and
 * plain accessIds in place of invite objects.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts

import androidx.annotation.Keep

@Keep
data class CreateContactRequest(
        val msisdn: String?,
        val countryCode: String?,
        val firstName: String?,
        val lastName: String?,
        val emergency: Boolean?,
        val email: String?,
        val accessIds: List<String?>?,
        val things: HashMap<String?, String?>?,
        val entityDisplayNames: HashMap<String?, String?>?,
        val type: Contact.Type?
)
