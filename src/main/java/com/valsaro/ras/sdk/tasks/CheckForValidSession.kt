/*
 * Checks whether the stored access token still has an unexpired SSO session and, if so, returns it
 * as an AccessTokenResult success. Otherwise it deletes the stored session id and session TTL from
 * preferences and returns a NO_SESSION exception error.
 */
package com.valsaro.ras.sdk.tasks

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Result.ExceptionError
import com.valsaro.commonssdk.Result.Success
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.ras.sdk.AccessTokenResult
import com.valsaro.ras.sdk.NoResult
import com.valsaro.ras.sdk.RasPrefsData
import exceptions.ExceptionFactory
import app.ras.session.AuthRunTimeData
import app.ras.session.BaseAuthTask
import java.util.HashMap

/**
 *
 * Check for valid SSO session.
 *
 **/
class CheckForValidSession(
    runTimeData: AuthRunTimeData
) : BaseAuthTask(NoResult(), runTimeData) {

    override suspend fun runTask(opData: HashMap<String, Any>, ignoredNoResult: Result<Any>?): Result<Any> {

        // A null stored token skips this block, so it gets the same cleanup and NO_SESSION error
        // as a token whose SSO session has expired.
        RasPrefsData.getAccessToken()?.let {
            if (!it.hasSsoSessionExpired()) {
                return Success(AccessTokenResult(it))
            }
        }

        // if there is no valid SSO session, go ahead and clear the session.
        RasPrefsData.getInstance().remove("com.valsaro.rassdk_session_id")
        RasPrefsData.getInstance().remove("com.valsaro.rassdk_session_ttl")

        // The failure uses ExceptionCode.NO_SESSION, with that code's own errorDescription as the
        // message.
        return ExceptionError(
            ExceptionFactory.getInstance().createCustomException(
                ExceptionCode.NO_SESSION,
                ExceptionCode.NO_SESSION.errorDescription
            )
        )
    }
}
