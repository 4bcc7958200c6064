package com.valsaro.actions.domain.model

/**
 * Asks for a verification code: sent to the chosen [authSelectionItem], or sent again to
 * [phoneNumber].
 */
data class VerificationCodeRequest(
    val oauthParams: Map<String, String>,
    val authSelectionItem: AuthSelectionItem? = null,
    val phoneNumber: String? = null
)
