package com.valsaro.commonssdk.models

import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.ras.sdk.models.AccessToken

/**
 * Outcome of an access-token request: the token (or the auth code of a sign-up that ended in one),
 * the session actions to report, and on failure the HTTP code and error texts.
 */
class AccessTokenResponse @JvmOverloads constructor(
    val accessToken: AccessToken? = null,
    val authCode: AuthCode? = null,
    val sessionActions: List<SessionAction>? = null,
    val action: String? = null
) {
    var responseCode: Int = 0
    var errorMessage: String? = null
    var errorDescription: String? = null
    var sprintUserCallBackData: SprintUserCallBackData? = null
    var actions: String? = null

    override fun toString(): String =
        "AccessTokenResponse(accessToken=$accessToken, authCode=$authCode, action=$action, responseCode=$responseCode, " +
            "errorMessage=$errorMessage, errorDescription=$errorDescription)"
}
