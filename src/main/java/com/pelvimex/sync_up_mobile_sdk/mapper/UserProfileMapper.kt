/*
 * Parses a JSON profile response into ASDKUserProfile with Gson, then flattens it into a
 * TmoUserProfile.
 */
package com.pelvimex.sync_up_mobile_sdk.mapper

import com.google.gson.Gson
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.ASDKUserProfile
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.TmoUserProfile

internal object UserProfileMapper {
    /**
     * sessionId and lastUpdated are copied through unchanged, and isActive defaults to true when
     * omitted.
     */
    fun toUserProfile(
        profileDetailsResponse: String,
        isActive: Boolean = true,
        sessionId: String?,
        lastUpdated: Long?
    ): TmoUserProfile {
        val gson = Gson()
        // Malformed JSON makes Gson throw JsonSyntaxException, which reaches the caller.
        val profile = gson.fromJson(
            profileDetailsResponse,
            ASDKUserProfile::class.java
        )
        // If iamProfile is missing, the identity fields are null; msisdn is null when
        // extendedLines or its first contracts list is absent or empty.
        return TmoUserProfile(
            sessionId = sessionId,
            userId = profile.iamProfile?.userId,
            email = profile.iamProfile?.email,
            firstname = profile.iamProfile?.firstname,
            lastname = profile.iamProfile?.lastname,
            lastUpdated = lastUpdated,
            isActive = isActive,
            msisdn = profile.extendedLines?.getOrNull(0)?.contracts?.getOrNull(0)?.msisdn
        )
    }
}
