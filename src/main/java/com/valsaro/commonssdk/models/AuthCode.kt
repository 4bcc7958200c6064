package com.valsaro.commonssdk.models

import com.valsaro.commonssdk.utils.JsonUtils

/**
 * An auth code issued by the identity platform, with the SSO session it opened and the user it names.
 */
data class AuthCode(
    var code: String? = null,
    var ssoSessionId: String? = null,
    var ssoSessionTtl: String? = null,
    var userId: String? = null,
    var sessionNumber: String? = null,
    var statusCode: String? = null,
    var redirectUri: String? = null,
    var refreshToken: String? = null,
    var userInput: UserInput? = null,
    var userInputString: String? = null
) {
    var alternateEmail: String? = null
    var audience: String? = null
    var authCode: String? = null
    var authenticationMethod: String? = null
    var emailId: String? = null
    var tmobileId: String? = null

    companion object {
        @JvmStatic
        fun fromJson(json: String): AuthCode? = JsonUtils().fromAuthJson(json)
    }
}
