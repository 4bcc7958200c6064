package com.valsaro.commonssdk.models

/**
 * What the user typed to sign in, as the identity platform echoes it back in "user_input".
 */
data class UserInput(
    val msisdn: String? = null,
    val email: String? = null
) {
    /** The id to remember: the email first when a phone number is optional, else the phone number first. */
    fun getUserId(isMsisdnOptional: Boolean): String? =
        if (isMsisdnOptional) email ?: msisdn else msisdn ?: email
}
