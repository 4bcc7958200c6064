package com.valsaro.commonssdk.models

import com.valsaro.commonssdk.sessionaction.SessionAction

/**
 * Outcome of an auth-code request: the code, the session actions to report, and on failure the HTTP
 * code and error texts.
 */
class AuthCodeResponse @JvmOverloads constructor(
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
        "AuthCodeResponse(authCode=$authCode, action=$action, responseCode=$responseCode, " +
            "errorMessage=$errorMessage, errorDescription=$errorDescription)"
}
