/*
 * Immutable record of one consent answer: its language, version, outcome and thingsDOB string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.consent

import androidx.annotation.Keep

@Keep
data class FamilyConsent (
        val consentLanguage: String,
        val consentVersion: String,
        val didConsent: Boolean,
        val thingsDOB: String
)
