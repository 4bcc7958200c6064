/*
 * Sends a password-update request to a configured endpoint and reports how each attempt ended.
 * updatePassword looks up the URL, then createUpdatePasswordRequest builds the headers and the
 * JSON body and signs them. The request is posted as a POST through NetworkCallable with a
 * Backoff(0, 0.0) setting, and the JSON reply is parsed with Gson. The success or the thrown
 * exception is then recorded as a session action through RemReportManager. The companion object
 * keeps one shared instance, created on first use.
 */
package com.valsaro.profilesdk.data

import app.auth3.Security
import app.auth3.UpdatePasswordRequest
import app.auth3.UpdatePasswordResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valsaro.commonssdk.models.ApiResponse
import com.valsaro.commonssdk.models.GeneralRequest
import com.valsaro.commonssdk.models.RemApiDetails
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.OauthParamsTransformation
import com.valsaro.environmentsdk.EnvironmentSdkAgent
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.networkhandler.operations.Backoff
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.PopImpl
import com.valsaro.popsigning.PopSigner
import com.valsaro.popsigning.RsaKeyPairHelper
import com.valsaro.remmodule.RemReportManager
import java.util.HashMap
import okhttp3.Response

class ProfileDataSourceImpl(
    private val environmentSdkAgent: EnvironmentSdkAgent = EnvironmentSdkImpl,
    private val networkCallable: NetworkCallable<Response> = NetworkCallable(),
    private val runTimeVariables: RunTimeVariables = RunTimeVariables.getInstance(),
    private val popAgent: PopSigner = PopImpl(runTimeVariables.popTokenTTL),
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create(),
    private val networkTime: NetworkTime = NetworkTime.getInstance(),
    private val oauthParamsCaseConversion: OauthParamsTransformation = OauthParamsTransformation

) : ProfileDataSource {


    override suspend fun updatePassword(
        updatePasswordRequest: UpdatePasswordRequest,
        authorization: String
    ): UpdatePasswordResponse {
        // Taken before the URL lookup and request building, so the reported duration includes
        // them; the end time comes from the same source.
        val startTime = networkTime.getSystemOrCachedTime()
        // Resolved outside the try block, so an exception from this lookup propagates without a
        // failure action being recorded.
        val url = environmentSdkAgent.getEnvironmentConfig(
            environment = runTimeVariables.environment,
            pathKey = "API_UPDATE_PASSWORD"
        )
        // Any exception from building, calling, parsing or recordSuccess is recorded by
        // recordFailure and then rethrown, so the caller still receives it.
        try {
            val request = createUpdatePasswordRequest(updatePasswordRequest, url, authorization)
            val updatedPasswordResponse: Response = networkCallable.applyHeaders(request.headers)
                .applyBackoff(Backoff(0, 0.0))
                .applyUrl(request.url)
                .applyRequestMethod("POST")
                .applyPayload(request.body)
                .call() as Response
            // Stays uninitialized when the response has no body, so the access below throws
            lateinit var updatePasswordResponse: UpdatePasswordResponse
            updatedPasswordResponse.body?.string()?.let {
                updatePasswordResponse = gson.fromJson(
                    it,
                    UpdatePasswordResponse::class.java
                )
            }
            // Reached only after parsing, so the reported data and status come from the parsed
            // body.
            recordSuccess(
                request,
                ApiResponse(updatePasswordResponse.data, updatePasswordResponse.status),
                startTime
            )
            return updatePasswordResponse

        } catch (e: Exception) {
            recordFailure(url, startTime, e)
            throw e
        }
    }

    /**
     * Pairs the request and response with start and end times, tagged with provider "pms" and the
     * "update_profile" key. The builder may return null, and in that case nothing is recorded.
     */
    private fun recordSuccess(request: GeneralRequest, response: ApiResponse, startTime: Long) {
        val action = RemReportManager.buildApiSessionAction(
            RemApiDetails(
                request, response, "pms", startTime, networkTime.getSystemOrCachedTime(), "update_profile"
            )
        )
        if (action != null) {
            RemReportManager.recordAction(
                AsdkContextProvider.context,
                action,
                "update_profile"
            )
        }
    }

    /**
     * With no response to report, the action is built by hand from the route, the provider and the
     * start timestamp. addThrowableInfo then attaches the exception and the end time.
     */
    private fun recordFailure(route: String, startTime: Long, e: java.lang.Exception) {
        val sessionActionBuilder = SessionAction.Builder()
            .addExtraAction(
                Pair("apiRoute", route),
                Pair("apiProvider", "pms")
            )
            .addTimestamp("apiStartTime", startTime)

        RemReportManager.addThrowableInfo(
            sessionActionBuilder,
            e,
            networkTime.getSystemOrCachedTime(),
            "update_profile"
        )
        val action = sessionActionBuilder.build()

        RemReportManager.recordAction(AsdkContextProvider.context, action, "update_profile")

    }

    private fun buildSignedRequest(
        url: String,
        body: String,
        headers: HashMap<String, String>
    ): GeneralRequest {
        // Only the signer sees the escaped form, where every "/" becomes "\/" (a body containing
        // "a/b" is signed as "a\/b"). The request itself carries the unescaped body.
        val x_Authorization = popAgent.signRequest(headers, body.replace("/", "\\/"))
        // Added after signing, so the signature is computed over headers that do not include it.
        headers["x-authorization"] = x_Authorization
        return GeneralRequest(url, headers, body)
    }

    /**
     * The language comes from RunTimeVariables.getInstance(), not from the injected
     * runTimeVariables.
     */
    private fun buildHeaders(authorization: String): HashMap<String, String> = hashMapOf(
        "content-type" to "application/json; charset=utf-8",
        "accept-language" to AppLocale.getAcceptLanguage(RunTimeVariables.getInstance().language),
        "authorization" to authorization
    )

    private suspend fun buildUpdatePasswordJson(
        updatePasswordRequest: UpdatePasswordRequest,
        authorization: String
    ): String {
        // Mutates the caller's request object in place. The oauthParams keys are converted from
        // snake case to camel case, and security is set before serialization.
        updatePasswordRequest.oauthParams =
            oauthParamsCaseConversion
                .snakeToCamelCaseKeyTransform(updatePasswordRequest.oauthParams)

        updatePasswordRequest.apply {
            security = Security(RsaKeyPairHelper.getEncodedRSAPublicKey())
        }
        // Uses the injected Gson, which by default has HTML escaping disabled.
        return gson.toJson(updatePasswordRequest)
    }

    private suspend fun createUpdatePasswordRequest(
        updatePasswordRequest: UpdatePasswordRequest,
        url: String,
        authorization: String
    ): GeneralRequest {
        // Headers are built before the body so that buildSignedRequest can sign both and insert
        // x-authorization into the same map.
        val headers = buildHeaders(authorization)
        val body = buildUpdatePasswordJson(updatePasswordRequest, authorization)
        return buildSignedRequest(url, body, headers)
    }

    companion object {
        @Volatile
        private var instance: ProfileDataSource? = null

        internal fun getOrCreateInstance(): ProfileDataSource {
            return instance ?: synchronized(this) {
                instance ?: ProfileDataSourceImpl(
                    EnvironmentSdkImpl,
                    NetworkCallable(),
                    RunTimeVariables.getInstance()
                ).also {
                    instance = it
                }
            }
        }

    }
}
