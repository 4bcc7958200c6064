/*
 * Base for RAS tasks that POST a JSON request and turn the HTTP outcome into a Result of
 * RasResult. runNetworkCall builds the headers, adds a PoP signature, points a NetworkCallable at
 * the configured environment and hands the raw Response to handleResponse. handleResponse routes
 * by status code to handleSuccess (left to subclasses), handleRedirect, handleFailedResponse or
 * failedResult. Each failure produced in this class goes through failedResult or
 * handleFailedResponse, which update the remote action and attach session actions read from
 * opData, the per-call map passed through all of them.
 */
package com.valsaro.ras.sdk.tasks

import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.PopSigning
import com.valsaro.popsigning.PopSigningImpl
import com.valsaro.ras.sdk.FailedResult
import com.valsaro.ras.sdk.NoResult
import com.valsaro.ras.sdk.RasResult
import com.valsaro.ras.sdk.SprintUserResult
import com.valsaro.ras.sdk.models.SprintUserResponse
import com.valsaro.remreporting.RemTask

import exceptionhandler.mapping.ExceptionMapper

import exceptions.ExceptionFactory

import app.ras.session.AuthRunTimeData
import app.ras.session.BaseAuthTask

import okhttp3.Response

/**
 * oauthParams is kept for subclasses to merge into their request bodies through addOauthParams.
 */
abstract class RasNetworkTask(
    runTimeData: AuthRunTimeData,
    val oauthParams: Map<String, String?>
) :
    BaseAuthTask(NoResult(), runTimeData) {

    /**
     * Builds the Error result for a failure. With no exception, the HTTP code picks one through
     * ExceptionMapper. An ASDKException contributes its own code, and anything else gets -1: an
     * IOException passed in from runNetworkCall with httpcode 0 yields FailedResult(-1, its
     * message). The remote action is updated before the session actions are read from opData.
     */
    fun failedResult(
        ex: Exception?,
        httpcode: Int,
        reqStr: String = "No Request",
        opData: HashMap<String, Any>
    ): Result<RasResult> {
        val exception: Exception = ex ?: ExceptionMapper.getExceptionForCode(httpcode)
        val message = exception.message ?: "Unknown error"
        if (exception is ASDKException) {
            val result = FailedResult(exception.code?.toInt() ?: -1, message)
            result.httpResponseCode = httpcode
            updateRemAction(opData, httpcode, message, reqStr)
            result.addSessionActions(RemTask.getSessionActions(opData))
            return Result.Error(result)
        }
        val result =
            FailedResult(-1, message)
        result.httpResponseCode = httpcode
        updateRemAction(opData, httpcode, message, reqStr)
        result.addSessionActions(RemTask.getSessionActions(opData))
        return Result.Error(result)
    }


    /**
     * A null response becomes a network timeout failure with code 0. The branches are tried in
     * order, so 402 reaches the else branch and 403 through 500 become a fallback-login failure.
     * Codes of 501 or higher, 1xx codes and any 3xx other than 303 go to handleFailedResponse.
     */
    fun handleResponse(
        reqStr: String,
        response: Response?,
        opData: HashMap<String, Any>
    ): Result<RasResult> {
        return response?.let { response ->
            try {
                when (response.code) {

                    in 200..299 -> {
                        handleSuccess(reqStr, response, opData)
                    }

                    303 -> {
                        handleRedirect(reqStr, response, opData)
                    }

                    400 -> {
                        handleFailedResponse(reqStr, response, opData)
                    }

                    401 -> {
                        // This branch never reads the body, so the response is closed to release
                        // it before returning the token-mismatch failure.
                        response.close()
                        return@handleResponse failedResult(
                            ExceptionFactory.getInstance()
                                .createCustomException(
                                    ExceptionCode.DAT_TOKEN_MISMATCH,
                                    ExceptionCode.DAT_TOKEN_MISMATCH.errorDescription
                                ),
                            response.code,
                            reqStr,
                            opData
                        )
                    }

                    in 403..500 -> {
                        // The 403 to 500 branch and the else branch clear failedTask here. The
                        // 2xx, 303, 400 and 401 branches leave it as it was.
                        failedTask = null
                        response.close()
                        return@handleResponse failedResult(
                            ServiceException.FallBackLoginException(),
                            response.code,
                            reqStr,
                            opData
                        )
                    }

                    else -> {
                        failedTask = null
                        return@handleResponse handleFailedResponse(reqStr, response, opData)
                    }

                }
            } catch (ex: JsonSyntaxException) {
                // Only JSON parse errors from the branch handlers are caught here, and they become
                // a ParseException carrying the response's code. Other exceptions propagate to
                // runNetworkCall's catch, which reports code 0.
                failedResult(
                    SystemException.ParseException(),
                    response.code,
                    reqStr,
                    opData
                )
            }
        } ?: failedResult(CustomException.TMOErrorNetworkTimeOut(), 0, reqStr, opData)
    }



    /**
     * Handles a 2xx response; implemented by each concrete task.
     */
    abstract fun handleSuccess(
        reqStr: String,
        response: Response,
        opData: HashMap<String, Any>
    ): Result<RasResult>


    /**
     * Sends reqStr as a POST to the environment named by environmentKey, with one retry
     * configured, and returns handleResponse's result. Any exception thrown while building
     * headers, signing, calling or handling ends in failedResult with httpcode 0.
     */
    suspend fun runNetworkCall(
        opData: HashMap<String, Any>,
        reqStr: String,
        environmentKey: String,
        remAction: String,
        datToken: String
    ): Result<Any> {
        try {


            val headers = buildHeaders(datToken)
            val popSigningSdk: PopSigning = PopSigningImpl()
            // The signature covers the four headers from buildHeaders plus the payload. It is
            // computed before x-authorization itself is added.
            headers["x-authorization"] = popSigningSdk.signPostWithPop(headers, reqStr)

            // Getting the RAS target environment and configure Network Callable
            val environment =
                EnvironmentSdkImpl.getEnvironmentConfig(runTimeData.environment, environmentKey)

            val networkTask = NetworkCallable<Any>()
            networkTask.applyUrl(environment)
            networkTask.applyHeaders(headers)
            networkTask.applyRequestMethod("POST")
            networkTask.applyPayload(reqStr)
            networkTask.applyNumberOfRetries(1)

            // Runs after the callable is configured and before the call, so it is in place before
            // any handler calls updateRemAction.
            initRemAction(environment, remAction)

            return handleResponse(
                reqStr,
                networkTask.call() as Response?,
                opData
            )
        } catch (ex: Exception) {
            return failedResult(ex, 0, reqStr, opData)
        }
    }

    /**
     * Returns a mutable map so runNetworkCall can add the signature header. The DAT token is used
     * unchanged as the authorization value.
     */
    fun buildHeaders(datToken: String): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["content-type"] =
            "application/json; charset=utf-8"
        headers["accept-language"] =
            AppLocale.getAcceptLanguage(runTimeData.language)
        headers["x-device-id"] = DeviceInfo.getDeviceId()
        headers["authorization"] = datToken
        return headers
    }

    /**
     * Copies every oauthParams entry onto jsonObject and replaces any property of the same name.
     * Gson stores a null value as JSON null.
     */
    fun addOauthParams(jsonObject: JsonObject) {
        oauthParams.forEach { (k, v) ->
            jsonObject.addProperty(k, v)
        }
    }

    /**
     * Handles a 303 response whose body is parsed as a [SprintUserResponse].
     */
    fun handleRedirect(
        reqStr: String,
        response: Response,
        opData: HashMap<String, Any>
    ): Result<RasResult> {
        // string() reads the whole body and closes it, so the body can be read only once.
        val redirect = response.body?.string()
        return redirect?.let {
            // The remote action is updated with the raw body before it is parsed.
            updateRemAction(opData, response.code, redirect, reqStr)
            val userResponse = JsonUtils.gson.fromJson(it, SprintUserResponse::class.java)
            Result.Success<RasResult>(SprintUserResult(userResponse).apply {
                httpResponseCode = (response.code)
                addSessionActions(RemTask.getSessionActions(opData))
            })
        } ?: failedResult(
            ExceptionMapper.getExceptionForCode(response.code),
            response.code, reqStr, opData
        )
    }

    /**
     * Handles 400 and the unmatched codes that handleResponse sends here. With no body, the code
     * is mapped through ExceptionMapper exactly as in failedResult.
     */
    fun handleFailedResponse(
        reqStr: String,
        response: Response,
        opData: HashMap<String, Any>
    ): Result<RasResult> {
        val error = response.body?.string()
        return error?.let {
            // The server's error JSON becomes the FailedResult, then the remote action (recorded
            // once: a body that does not parse is recorded by handleResponse's failure), the HTTP
            // code and session actions are added to it.
            Result.Error<RasResult>(JsonUtils.gson.fromJson(it, FailedResult::class.java).apply {
                updateRemAction(opData, response.code, it, reqStr)
                httpResponseCode = (response.code)
                addSessionActions(RemTask.getSessionActions(opData))

                // Keep the parsed failure in opData under the retry key
                opData["RetryFailedResult"] = this
                failedTask = null

            })
        } ?: failedResult(
            ExceptionMapper.getExceptionForCode(response.code),
            response.code, reqStr, opData
        )
    }

}
