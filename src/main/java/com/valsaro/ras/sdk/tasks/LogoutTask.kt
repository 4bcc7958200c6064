/*
 * Logs the user out by sending the current session id to the logout endpoint and erasing local
 * session state. runTask builds the JSON first, then clears the session, then calls
 * runNetworkCall. The local session is therefore gone whatever the network outcome. A "not me"
 * user keeps its session in runTimeData; otherwise the session lives in RasPrefsData, and both the
 * builder and the clearer branch on isNotMeUser.
 */
package com.valsaro.ras.sdk.tasks

import com.google.gson.JsonObject
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.ras.sdk.LogoutResult
import com.valsaro.ras.sdk.RasPrefsData
import com.valsaro.ras.sdk.RasResult
import com.valsaro.ras.sdk.models.logout.LogoutRequest
import com.valsaro.remreporting.RemTask
import app.ras.session.AuthRunTimeData
import okhttp3.Response
import java.io.IOException
import java.util.HashMap

/**
 * Task responsible for logging the user out.
 */
class LogoutTask(
    val datToken: String,
    runTimeData: AuthRunTimeData,
    oauthParamsMap: Map<String, String>
) : RasNetworkTask(runTimeData, oauthParamsMap) {

    @Throws(IOException::class)
    override fun handleSuccess(
        reqStr: String,
        response: Response,
        opData: HashMap<String, Any>
    ): Result<RasResult> {
        val body = response.body?.string()
        if (body != null) {
            updateRemAction(opData, response.code, body, reqStr)
            try {
                // Any readable body counts as success; its content is not parsed.
                val logoutResult: RasResult = LogoutResult(true)
                logoutResult.addSessionActions(RemTask.getSessionActions(opData))
                return Result.Success(logoutResult)
            } catch (e: Exception) {
                AsdkLog.e(e)
                failedResult(e, response.code, reqStr, opData)
            }
        }
        return handleFailedResponse(reqStr, response, opData)
    }

    fun clearSessionData() {
        // For a not-me user only the in-memory fields are reset and the persisted preference keys
        // are left alone. The else branch removes the stored keys instead.
        if (runTimeData.isNotMeUser) {
            runTimeData.isNotMeUser = false
            runTimeData.notMeSessionId = ""
            runTimeData.notMeSessionTtl = ""
            runTimeData.notMeUserId = ""
        } else {
            RasPrefsData.getInstance().remove("com.valsaro.rassdk_session_id")
            RasPrefsData.getInstance().remove("com.valsaro.rassdk_session_ttl")
            RasPrefsData.getInstance().remove("com.valsaro.rassdk.accesstoken")
            RasPrefsData.getInstance().remove("com.valsaro.rassdk.authcode")
        }
    }

    fun buildLogoutJson(): String {
        val sessionId = if (runTimeData.isNotMeUser) {
            runTimeData.notMeSessionId
        } else {
            // Returns null when no session id is stored, and the request is then built with a null
            // sessionId.
            RasPrefsData.getInstance().readString(
                "com.valsaro.rassdk_session_id",
                null
            )
        }

        val logoutRequest = LogoutRequest(
            clientId = runTimeData.clientId,
            channelId = runTimeData.transId,
            sessionId = sessionId
        )

        val tree = JsonUtils.gson.toJsonTree(logoutRequest)
        // The cast assumes the model serializes to a JSON object. A ClassCastException here is
        // caught in runTask and becomes a failed result.
        val jsonObject = tree as JsonObject
        addOauthParams(jsonObject)
        return jsonObject.toString()
    }

    override suspend fun runTask(opData: HashMap<String, Any>, request: Result<Any>?): Result<Any> {
        var result: Result<Any>
        try {
            // The payload must be built before clearSessionData, because clearing erases the
            // session id this JSON reads.
            val payload = buildLogoutJson()
            clearSessionData()

            result =
                runNetworkCall(opData, payload, "API_LOGOUT", "ras", datToken)
        } catch (e: Exception) {
            // Failures in building, clearing or the call give status 0.
            result = failedResult(e, 0, opData = opData)
        }
        return result
    }
}
