/*
 * Fetches the user profile with a signed POST and parses the reply into a profile result. The
 * useProfileV1 flag picks the endpoint config key, the request builder and the parser (V1 or V3),
 * so one request always pairs with its matching parser. runTask builds and signs the payload,
 * sends it and hands the response to the inherited handleResponse. handleSuccess is the override
 * that turns a response body into a RasResult, with REM session actions attached.
 */
package com.valsaro.ras.sdk.tasks

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.PopSigningImpl
import com.valsaro.ras.sdk.ProfileV1Result
import com.valsaro.ras.sdk.ProfileV3Result
import com.valsaro.ras.sdk.RasPrefsData
import com.valsaro.ras.sdk.RasResult
import com.valsaro.remreporting.RemTask
import app.ras.session.AuthRunTimeData
import app.ras.session.BaseProfileTask
import app.ras.session.ProfileV1Response
import app.ras.session.ProfileV3Response
import okhttp3.Response
import java.io.IOException
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Task responsible for retrieving the user profile.
 */
class GetProfileTask(
    val datToken: String,
    runTimeData: AuthRunTimeData,
    val useProfileV1: Boolean
) : BaseProfileTask(runTimeData, LinkedHashMap()) {

    @Throws(IOException::class)
    override fun handleSuccess(
        reqStr: String,
        response: Response,
        opData: HashMap<String, Any>
    ): Result<RasResult> {
        // An OkHttp body can be read only once, so it is read here into a string and that one copy
        // goes to both the REM update and the parser.
        val body = response.body?.string()
        if (body != null) {
            updateRemAction(opData, response.code, body, reqStr)
            try {
                // The same flag that chose the request in runTask chooses the parser here, so a V1
                // request is never parsed as V3.
                return if (useProfileV1) {
                    parseProfileV1(body, reqStr, response, opData)
                } else {
                    parseProfileV3(body, reqStr, response, opData)
                }
            } catch (e: Exception) {
                AsdkLog.e(e)
                failedResult(e, response.code, reqStr, opData)
            }
        }
        // A missing body falls through to the failure handler, and so does a body that fails in
        // the block above.
        return handleFailedResponse(reqStr, response, opData)
    }

    fun parseProfileV1(body: String, reqStr: String, response: Response, opData: HashMap<String, Any>): Result<RasResult> {
        var result: Result<RasResult>
        try {
            val profileResponse = JsonUtils.gson.fromJson(body, ProfileV1Response::class.java)
            val profileResult: RasResult = ProfileV1Result(profileResponse)
            // Session actions gathered in opData during the call are copied onto the result before
            // it is wrapped as Success.
            profileResult.addSessionActions(RemTask.getSessionActions(opData))
            result = Result.Success(profileResult)
        } catch (e: Exception) {
            AsdkLog.e(e)
            // Any Gson or construction error becomes a failed result carrying the HTTP status
            // code, so this method returns a Result rather than throwing.
            result = failedResult(e, response.code, reqStr, opData)
        }
        return result
    }

    fun parseProfileV3(body: String, reqStr: String, response: Response, opData: HashMap<String, Any>): Result<RasResult> {
        var result: Result<RasResult>
        try {
            val profileResponse = JsonUtils.gson.fromJson(body, ProfileV3Response::class.java)
            val profileResult: RasResult = ProfileV3Result(profileResponse)
            profileResult.addSessionActions(RemTask.getSessionActions(opData))
            // The cached first-name preference is cleared only after a V3 profile parses; the V1
            // path leaves it in place.
            RasPrefsData.getInstance().remove("com.valsaro.firstName")
            result = Result.Success(profileResult)
        } catch (e: Exception) {
            AsdkLog.e(e)
            result = failedResult(e, response.code, reqStr, opData)
        }
        return result
    }

    override suspend fun runTask(opData: HashMap<String, Any>, request: Result<Any>?): Result<Any> {
        var result: Result<Any>
        try {
            val payload: String?
            var apiName: String
            // For example, with useProfileV1 set to true, apiName is "PROFILE_API" and the V1
            // request body is sent.
            if (useProfileV1) {
                apiName = "PROFILE_API"
                payload = buildProfileV1Request()
            } else {
                apiName = "API_GET_PROFILE"
                payload = buildProfileV3Request()
            }

            val headers = buildHeaders(datToken)

            // Sign the payload and attach the signature as the authorization header
            val popSigning = PopSigningImpl()
            // Signing uses the headers and payload as they stand now, so x-authorization is added
            // afterwards and is not part of the signed input.
            val xAuth = popSigning.signPostWithPop(headers, payload)
            headers["x-authorization"] = xAuth

            val url = EnvironmentSdkImpl.getEnvironmentConfig(runTimeData.environment, apiName)
            val networkCallable = NetworkCallable<Response>()
            networkCallable.apply{
                applyUrl(url)
                applyHeaders(headers)
                requestMethod = "POST"
                payload?.let { applyPayload(it) }
                // Allows one retry of the POST.
                applyNumberOfRetries(1)
            }

            initRemAction(url, "config_service")

            // When the builder returns null, no network call is made and the result is
            // TMOUnknownError with code 0. The request and the REM action have still been set up
            // above.
            if (payload != null) {
                val response =
                    networkCallable.call() as Response?

                result = handleResponse(payload, response, opData)
            } else {
                result = failedResult(CustomException.TMOUnknownError(), 0, opData = opData)
            }
        } catch (e: Exception) {
            // Any exception from building, signing or calling becomes a failed result with status
            // 0.
            result = failedResult(e, 0, opData = opData)
        }
        return result
    }
}
