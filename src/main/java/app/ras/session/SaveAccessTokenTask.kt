/*
 * Persists the access-token result left in the operation map under "AccessTokenResult" and passes
 * it on. An AccessTokenResult with a token has that token saved as JSON in preferences. Unless its
 * status code is "303", session values then go to the not-me run-time fields or, for the device
 * user, to preferences. An ActionTokenResult passes through unchanged, and any other result
 * becomes a FallBackLoginException.
 */
package app.ras.session

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException
import com.valsaro.ras.sdk.AccessTokenResult
import com.valsaro.ras.sdk.ActionTokenResult
import com.valsaro.ras.sdk.RasPrefsData
import com.valsaro.ras.sdk.RasResult

class SaveAccessTokenTask(runTimeData: AuthRunTimeData, datToken: String?) : NoResultAuthTask(runTimeData) {

    override suspend fun runTask(operationData: HashMap<String, Any>, input: Result<Any>?): Result<Any> {
        // The cast throws if the key is absent or holds something other than a RasResult, so an
        // earlier task must have stored it.
        val rasResult = operationData["AccessTokenResult"] as RasResult
        return if (rasResult is AccessTokenResult) {
            if (rasResult.accessToken != null) {
                rasResult.accessToken?.let { resp ->
                    RasPrefsData.getInstance().writeString("com.valsaro.rassdk.accesstoken",
                        JsonUtils.gson.toJson(resp))
                    // With status "303" only the raw token is saved; no session or user fields are
                    // updated.
                    if (resp.statusCode != "303") {
                        if(runTimeData.isNotMeUser) {
                            runTimeData.notMeSessionId = resp.ssoSessionId
                            runTimeData.notMeSessionTtl = resp.ssoSessionTtl
                            runTimeData.notMeUUID = resp.userId
                            // For a not-me user nothing here touches preferences; AuthCodeTask and
                            // BaseProfileTask later read these run-time fields instead.
                            runTimeData.notMeUserId = resp.resolveUserId(false)
                        }
                        else {
                            val optional = runTimeData.isMsisdnOptional
                            val userId = resp.userInput?.getUserId(optional)
                            // The access_token.userId key gets the id from userInput only when the
                            // MSISDN is optional; if userInput yields no id, the raw userInputText
                            // is stored instead, provided it is not empty.
                            if (userId != null) {
                                if (optional) {
                                    RasPrefsData.getInstance().writeString(
                                        "com.valsaro.access_token.userId",
                                        userId
                                    )
                                }
                            } else if (!resp.userInputText.isNullOrEmpty()) {
                                RasPrefsData.getInstance().writeString(
                                    "com.valsaro.access_token.userId",
                                    resp.userInputText
                                )
                            }
                            val isMsisdn = runTimeData.isMsisdnOptional
                            // Each session value is written only when present, so a missing field
                            // keeps whatever was stored before.
                            resp.ssoSessionId?.let {
                                RasPrefsData.getInstance().writeString("com.valsaro.rassdk_session_id", it)
                            }
                            resp.ssoSessionTtl?.let {
                                RasPrefsData.getInstance().writeString("com.valsaro.rassdk_session_ttl", it)
                            }
                            resp.userId?.let {
                                RasPrefsData.getInstance().writeString("com.valsaro.uuid", it)
                            }
                            val ruserId = resp.userInput?.getUserId(isMsisdn)
                            // This id goes under "com.valsaro.userId", the key AuthCodeTask
                            // removes when its reply has no body.
                            ruserId?.let {
                                RasPrefsData.getInstance().writeString("com.valsaro.userId", it)
                            }
                        }
                    }
                } ?: run {
                    if(!runTimeData.isNotMeUser) RasPrefsData.getInstance().remove("com.valsaro.userId")
                }
                Result.Success(rasResult)
            } else Result.ExceptionError(ServiceException.AuthorizationException())
        } else if (rasResult is ActionTokenResult) Result.Success(rasResult)
        else Result.ExceptionError(ServiceException.FallBackLoginException())
    }
}
