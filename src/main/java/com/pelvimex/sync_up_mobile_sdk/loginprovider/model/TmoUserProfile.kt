package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

/**
 * The signed-in identity profile, built from the identity SDK's profile reply
 * (UserProfileMapper) and cached as JSON by UserDefaults.
 */
data class TmoUserProfile(
    val sessionId: String?,
    val userId: String?,
    val email: String?,
    val firstname: String?,
    val lastname: String?,
    val lastUpdated: Long?,
    val isActive: Boolean,
    val msisdn: String?
)
