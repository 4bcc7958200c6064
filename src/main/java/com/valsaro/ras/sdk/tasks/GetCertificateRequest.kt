/*
 * Supplies the public certificate set used for verification. runTask returns a cached copy from
 * preferences when one exists. Otherwise it sends a POP-signed GET with one retry to the
 * environment's configured verification URL and passes the response to handleResponse.
 * handleSuccess parses the body and caches the raw text.
 */
package com.valsaro.ras.sdk.tasks

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Result.Success
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.PopSigningImpl
import com.valsaro.ras.sdk.RasAgentInternal
import com.valsaro.ras.sdk.RasPrefsData
import com.valsaro.ras.sdk.RasResult
import okhttp3.Response
import app.ras.session.AuthRunTimeData
import app.ras.session.PublicCertResponse
import java.util.HashMap
import java.util.LinkedHashMap

/**
 *
 * Get key from certificate server.
 *
 **/
class GetCertificateRequest(
    private val datToken: String,
    runTimeData: AuthRunTimeData
) : RasNetworkTask(
        runTimeData, LinkedHashMap()
) {

    /**
     * The raw body is cached only after it parses as PublicCertResponse. A parse failure is logged
     * and returned as a failed result.
     */
    override fun handleSuccess(
        reqStr: String,
        response: Response,
        opData: HashMap<String, Any>
    ): Result<RasResult> {
        // A null body skips parsing and caching and goes to handleFailedResponse.
        val bodyText: String? = response.body?.string()
        bodyText?.let { str ->
            updateRemAction(opData, response.code, str, reqStr)
            try {
                val result = JsonUtils.gson.fromJson(str, PublicCertResponse::class.java)
                val success = Success(RasAgentInternal.TMobilePublicCertResult(result))
                // cache the certificate response.
                RasPrefsData.getInstance().writeString("brass.account.t-mobile.com/dat/v1/openid/certs", str)
                return success
            } catch (e: Exception) {
                AsdkLog.e(e)
                return failedResult(e, response.code, reqStr, opData)
            }
        }
        return handleFailedResponse(reqStr, response, opData)
    }

    override suspend fun runTask(opData: HashMap<String, Any>, ignoredNoResult: Result<Any>?): Result<Any> {

        try {

            // A cache hit returns without signing, without a network call and without starting a
            // REM action.
            RasPrefsData.getCertResponse()?.let {
                // found cached certificate.
                return Success(RasAgentInternal.TMobilePublicCertResult(it))
            }

            val url =
                EnvironmentSdkImpl.getEnvironmentConfig(runTimeData.environment, "API_VERIFICATION_CONFIGURATION_SERVICE")

            val headers = buildHeaders(datToken)

            // The signature covers the URL and headers before x-authorization is added, so the
            // header must be set after signing, not before.
            val xAuth = PopSigningImpl().signGetWithPop(url, headers, null)
            headers["x-authorization"] = xAuth

            val callable = NetworkCallable<Response>()

            callable.url = url
            callable.applyHeaders(headers)
            callable.requestMethod = "GET"

            callable.applyNumberOfRetries(1)

            // The REM action is started before the call; handleSuccess later updates it with the
            // status code, body and request string.
            initRemAction(url, "dat_certificate")
            // The nullable cast lets a missing response reach handleResponse instead of throwing
            // here.
            val resp = callable.call() as Response?

            return handleResponse("HTTP GET No req body", resp, opData)
        } catch (t: Exception) {
            // Any exception, including from the config lookup, signing or the call itself, becomes
            // a failed result with status code 0.
            return failedResult(t, 0, opData = opData)
        }
    }
}
