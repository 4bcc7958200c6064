/*
 * Stores the auth code produced by AuthCodeTask and resets the session that came before it. It
 * reads "AUTH_CODE_RESPONSE" from the operation map, so AuthCodeTask must have succeeded first.
 * For a not-me user it clears the not-me run-time fields. Otherwise it saves the code as JSON and
 * writes null over the stored session id, TTL and uuid.
 */
package app.ras.session

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.ras.sdk.AuthCodeResult
import com.valsaro.ras.sdk.RasPrefsData

class SaveAuthCodeTask(runTimeData: AuthRunTimeData) : NoResultAuthTask(runTimeData) {

    override suspend fun runTask(operationData: HashMap<String, Any>, input: Result<Any>?): Result<Any> {
        // The cast throws if AuthCodeTask did not store its result under this key.
        val authCodeResult = operationData["AUTH_CODE_RESPONSE"] as AuthCodeResult
        val rauthCodeResult = authCodeResult.authCode
        // With no auth code nothing is saved or cleared, yet the task still returns success with
        // the same result.
        rauthCodeResult?.let { resp ->
            if(runTimeData.isNotMeUser) {
                runTimeData.notMeSessionId = null
                runTimeData.notMeSessionTtl = null
                runTimeData.notMeUUID = null
                runTimeData.notMeUserId = null
            }
            else {
                val rauthCodeString =
                    JsonUtils.gson.toJson(resp)
                if (rauthCodeString != null) {
                    RasPrefsData.getInstance().writeString("com.valsaro.rassdk.authcode", rauthCodeString)
                }
                RasPrefsData.getInstance().writeString("com.valsaro.rassdk_session_id", null)
                RasPrefsData.getInstance().writeString("com.valsaro.rassdk_session_ttl", null)
                RasPrefsData.getInstance().writeString("com.valsaro.uuid", null)
            }
        }
        return Result.Success(authCodeResult)
    }

}
