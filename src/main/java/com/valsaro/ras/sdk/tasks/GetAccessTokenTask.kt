/*
 * Runs the OAuth token request. runTask builds a JSON body from the user id, password, session id,
 * runtime settings and extra oauthParams, then sends it through runNetworkCall. handleSuccess
 * parses the reply into a rebellion, action-token or access-token result. The userId field is
 * mutable: when it is empty, the first request fills it from runtime data or preferences. Token
 * results are also put in the shared opData map.
 */
package com.valsaro.ras.sdk.tasks

import com.google.gson.JsonObject
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Result.Success
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.ras.sdk.AccessTokenResult
import com.valsaro.ras.sdk.ActionTokenResult
import com.valsaro.ras.sdk.RasAgentInternal
import com.valsaro.ras.sdk.RasPrefsData
import com.valsaro.ras.sdk.RasResult
import com.valsaro.ras.sdk.models.accesstoken.V3TokenRequestResponse
import com.valsaro.remreporting.RemTask
import okhttp3.Response
import app.ras.session.AccessTokenRequest
import app.ras.session.AuthRunTimeData
import app.ras.session.RebellionAuthTask
import java.util.HashMap

/**
 *
 * Perform OAuth access token request task.
 *
 ****************************************************************************************************/
class GetAccessTokenTask(
        private val datToken: String,
        private var userId: String?,
        private val password: String?,
        private val mfaSessionId: String?,
        runTimeData: AuthRunTimeData,
        oauthParamsMap: Map<String, String>
) : RasNetworkTask(runTimeData, oauthParamsMap) {
    /**
     * Branches are tried in this order: a rebellion reply, then an action token, then an access
     * token. A valid reply with neither token, an invalid reply with no exception, or a null body
     * all go to handleFailedResponse.
     */
    override fun handleSuccess(
        reqStr: String,
        response: Response,
        opData: HashMap<String, Any>
    ): Result<RasResult> {
        val bodyText: String? = response.body?.string()
        bodyText?.let { str ->
            updateRemAction(opData, response.code, str, reqStr)
            val tokRes = V3TokenRequestResponse(str)

            if (tokRes.isValid) {
                if (tokRes.isRebellion) {
                    // Stores a RebellionAuthTask built from the same credentials as successTask.
                    // The returned result wraps the same response and request string.
                    successTask = RebellionAuthTask(datToken, userId, password, runTimeData, oauthParams, RasAgentInternal.RebellionResult(response, reqStr))
                    return Success(RasAgentInternal.RebellionResult(response, reqStr))
                } else {
                    tokRes.actionTokenResponse()?.let { said ->
                        val actionTokenResult = ActionTokenResult(said).apply {
                            httpResponseCode = response.code

                            // save session actions.
                            addSessionActions(RemTask.getSessionActions(opData))
                        }
                        // Both token branches store their result under the same
                        // "AccessTokenResult" key, so whichever one ran can be read from opData.
                        opData["AccessTokenResult"] = actionTokenResult
                        return Success(actionTokenResult)
                    }
                    tokRes.accessTokenResponse()?.let { atr ->
                        val tr = AccessTokenResult(atr).apply {
                            httpResponseCode = response.code
                            opData["AccessTokenResult"] = this
                            // save session actions.
                            addSessionActions(RemTask.getSessionActions(opData))
                        }
                        return Success(tr)
                    }
                }
            } else {
                tokRes.exception?.let { e ->
                    return failedResult(e, response.code, reqStr, opData)
                }
            }
        }
        // Fallback for every case above that did not return.
        return handleFailedResponse(reqStr, response, opData)
    }

    /**
     * Returns null only when no user id can be found, which makes runTask fail before any network
     * call.
     */
    private suspend fun createAccessTokenRequest(): String? {

        var uid: String? = userId

        if (uid.isNullOrEmpty()) {
            // A null or empty userId is resolved and written back to the field. For example, with
            // userId "" and isNotMeUser false, it takes RasPrefsData.getUserId().
            uid = (if (runTimeData.isNotMeUser) runTimeData.notMeUserId else RasPrefsData.getUserId()).also { userId = it }
            if (uid == null) {
                return null
            }
        }

        // A supplied MFA session id wins. Otherwise the stored token's SSO session id is used only
        // while that session is unexpired, and the value may be null.
        val sessionId = (mfaSessionId ?: getSSOSessionId())

        // Only a regular user's id is persisted, so a not-me login leaves the stored user id
        // unchanged.
        if (!runTimeData.isNotMeUser) {
            RasPrefsData.getInstance().writeString("com.valsaro.userId", uid)
        }


        val request = AccessTokenRequest(
                client_id = runTimeData.clientId,
                device = DeviceInfo.buildAndroidDevice(runTimeData.sdkVersion),
                sso_session_id = sessionId,
                trans_id = runTimeData.transId,
                password = password,
                user_id = uid,
                keep_me_logged_in = runTimeData.isKeepMeLogin,
                web_session = runTimeData.isWebSession)

        // Each oauthParams entry becomes a top-level string property. A key that matches a
        // serialized field replaces that field's value.
        val jo = JsonUtils.gson.toJsonTree(request) as JsonObject
        for (oauthKey in oauthParams.keys) {
            jo.addProperty(oauthKey, oauthParams.getValue(oauthKey))
        }
        return jo.toString()
    }

    private suspend fun getSSOSessionId(): String? {
        val sess = RasPrefsData.getAccessToken() ?: return null
        if (sess.hasSsoSessionNotExpired()) {
            return sess.ssoSessionId
        }
        return null
    }

    /**
     * A missing request becomes a TMOUnknownError with HTTP code 0 and a fixed message; otherwise
     * the body goes out under the "API_TOKEN" configuration with datToken.
     */
    override suspend fun runTask(opData: HashMap<String, Any>, ignoredNoResult: Result<Any>?): Result<Any> {
        val atRequest = createAccessTokenRequest()
                ?: return failedResult(
                    CustomException.TMOUnknownError(),
                    0,
                    "Request could not be created.",
                    opData
                )
        return runNetworkCall(opData, atRequest, "API_TOKEN", "ras", datToken)
    }

}
