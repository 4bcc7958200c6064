/*
 * Returns the access token that RasPrefsData.getValidAccessToken reports as still valid, wrapped
 * as an AccessTokenResult. If there is none, it returns an AccessTokenExpired error.
 */
package com.valsaro.ras.sdk.tasks

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Result.Error
import com.valsaro.commonssdk.Result.Success
import com.valsaro.ras.sdk.AccessTokenResult
import com.valsaro.ras.sdk.NoResult
import com.valsaro.ras.sdk.RasAgentInternal
import com.valsaro.ras.sdk.RasPrefsData
import com.valsaro.ras.sdk.models.AccessToken
import app.ras.session.AuthRunTimeData
import app.ras.session.BaseAuthTask
import java.util.HashMap

/**
 *
 * Check for valid access token.
 *
 **/
class GetExistingAccessToken(
    runTimeData: AuthRunTimeData
) : BaseAuthTask(NoResult(), runTimeData) {

    override suspend fun runTask(opData: HashMap<String, Any>, ignoredNoResult: Result<Any>?): Result<Any> {
        val atr: AccessToken? = RasPrefsData.getValidAccessToken()

        atr?.let {
            return Success(AccessTokenResult(it))
        }

        // A missing token and an invalid one both reach this Error, and unlike
        // CheckForValidSession nothing is removed from preferences.
        return Error(RasAgentInternal.AccessTokenExpired())
    }
}
