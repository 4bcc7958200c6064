/*
 * Requests an auth code over the network and turns the reply into an AuthCodeResult. runTask
 * builds the request from the constructor ids, the run-time data and a session id, then sends it
 * through runNetworkCall. handleSuccess stores the parsed result in the operation map, where
 * SaveAuthCodeTask reads it, so this task must run before that one.
 */
package app.ras.session

import com.google.gson.JsonObject
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.ras.sdk.AuthCodeResult
import com.valsaro.ras.sdk.RasPrefsData
import com.valsaro.ras.sdk.RasResult
import com.valsaro.ras.sdk.models.authtoken.AuthCodeRequest
import com.valsaro.ras.sdk.tasks.RasNetworkTask
import com.valsaro.remreporting.RemTask
import okhttp3.Response

open class AuthCodeTask(
    private val datToken: String,
    var userId: String?,
    private val lineId: String?,
    runTimeData: AuthRunTimeData,
    oauthParamsMap: Map<String, String?>
) : RasNetworkTask(runTimeData, oauthParamsMap) {


    override fun handleSuccess(reqStr: String, response: Response, opData: HashMap<String, Any>): Result<RasResult> {
        // The body is read into a string once here; a null body skips parsing and falls through to
        // the failure path below.
        val responseStr = response.body?.let { responseBody ->
            responseBody.string()
        }
        responseStr?.let {
            updateRemAction(opData, response.code, it, reqStr)
            // Returning from inside let ends handleSuccess here, so the code after this block runs
            // only when there was no body.
            return try {
                val authCodeResponse = JsonUtils.gson.fromJson(it, RasAuthCodeResponse::class.java)
                val authCodeResult: RasResult = AuthCodeResult(authCodeResponse!!)
                authCodeResult.httpResponseCode = response.code
                authCodeResult.addSessionActions(RemTask.getSessionActions(opData))
                // Shared with later tasks through the operation map; SaveAuthCodeTask casts this
                // key back to AuthCodeResult.
                opData["AUTH_CODE_RESPONSE"] = authCodeResult
                Result.Success(authCodeResult)
            } catch (e: Exception) {
                AsdkLog.e(e)
                // Any parse failure, including a null from fromJson hitting the !! above, is
                // reported through failedResult with the HTTP code.
                failedResult(e, response.code, reqStr, opData)
            }
        }

        // Reached only without a body: the stored user id is removed for the device user, while a
        // not-me user leaves preferences untouched.
        if (!runTimeData.isNotMeUser) {
            RasPrefsData.getInstance().remove("com.valsaro.userId")
        }
        return handleFailedResponse(reqStr, response, opData)

    }

    override suspend fun runTask(operationData: HashMap<String, Any>, input: Result<Any>?): Result<Any> {
        // The not-me user id replaces userId only when userId or lineId is missing, so a null
        // lineId swaps userId even if it was set.
        if (userId.isNullOrEmpty() || lineId.isNullOrEmpty()){
            if(runTimeData.isNotMeUser) userId = runTimeData.notMeUserId
        }
        // A not-me user uses the session id held in run-time data, and the device user uses the
        // one SaveAccessTokenTask wrote to preferences.
        val sessionId = if (runTimeData.isNotMeUser) runTimeData.notMeSessionId
        else RasPrefsData.getInstance().readString("com.valsaro.rassdk_session_id", null)

        val request = AuthCodeRequest(
            appVersion = runTimeData.clientId,
            lineId = lineId,
            userId = userId,
            transId = runTimeData.transId,
            id = sessionId
        )

        val jsonInput: JsonObject = JsonUtils.gson.toJsonTree(request) as JsonObject
        addOauthParams(jsonInput)
        val inputStr = jsonInput.toString()
        return runNetworkCall(operationData, inputStr, "API_AUTH_CODE", "auth_code", datToken)
    }

}
