/*
 * Requests the network token by POSTing the serialised network_auth_request to the
 * API_NETWORK_TOKEN endpoint, with the DAT as the authorization header and a signature in
 * x-authorization. Unlike NetworkAuthOperation, it stores no success data in opData: a 200 reply
 * is parsed into a NetworkAuthToken and handed out only through a NetworkTokenReady event.
 * Failures set error_code and send the event with an exception. When there is no reply at all, the
 * exception is also passed to reportFailure.
 */
package app.dat

import android.content.Context
import com.google.gson.Gson
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.datsdk.networkauth.events.NetworkTokenReady
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthToken
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.networkhandler.operations.Backoff
import com.valsaro.popsigning.PopImpl
import com.valsaro.remmodule.RemNetworkCallable
import com.valsaro.remmodule.RemReportManager
import exceptions.ExceptionFactory
import okhttp3.Response
import com.valsaro.datsdk.networkauthentication.model.NDASAuthenticateErrorResponseV1
import com.valsaro.datsdk.networkauthentication.model.NetworkToken

class NetworkTokenOperation(context: Context) : AuthSessionTracker(context) {

    override fun execute(opData: HashMap<String, Any?>): ResultStatus {
        val networkTokenReqJson = JsonUtils.gson.toJson(
            opData["network_auth_request"]
        )

        val url = EnvironmentSdkImpl.getEnvironmentConfig(
            RunTimeVariables.getInstance().environment,
            "API_NETWORK_TOKEN"
        )
        // The DAT is sent as the authorization header; a missing or non-String value throws on
        // this cast.
        val dat = opData["aka_dat_string"] as String
        recordApiCall(url, "ras", currentTime())

        val remNetworkCallable =
            RemNetworkCallable<Any>(context, sessionBuilder, RemReportManager.getFlowDetails("network_auth_token"))

        val headerMap = hashMapOf(
            "content-type" to "application/json; charset=utf-8",
            "Accept" to "application/json; charset=utf-8",
            "accept-language" to AppLocale.getAcceptLanguage(RunTimeVariables.getInstance().language),
            "authorization" to dat
        )
        // The signed body escapes every slash, so a/b in the JSON is signed as a\/b, while
        // applyPayload below sends the unescaped JSON.
        headerMap["x-authorization"] =
            PopImpl().signRequest(headers = headerMap, networkTokenReqJson.replace("/", "\\/", false))

        // Exceptions from the call are dropped without logging, and the null result takes the
        // no-network path.
        val response = try {
            remNetworkCallable
                .applyHeaders(headerMap)
                .applyBackoff(Backoff(retries = 3, multiplier = 0.25))
                .applyUrl(url)
                .applyRequestMethod("POST")
                .applyPayload(networkTokenReqJson)
                .call() as Response?
        } catch (e: Exception) {
            null
        }

        val status = response?.code
        val responseBody = response?.body
        val responseJson = responseBody?.string()

        // A missing body counts the same as no response.
        if (response == null || responseJson == null) {
            val error = ExceptionCode.NO_NETWORK
            opData["error_code"] = error.errorCode
            val exception = CustomException.NoNetworkException(error.errorCode, error.errorDescription)
            eventChannel?.send(
                NetworkTokenReady(
                    exception = exception
                )
            )
            reportFailure(exception)
            return ResultStatus.Failed
        }
        // Stored for every reply that had a body; PrimaryAppReportOperation uses the presence of
        // http_code to decide whether to send its report.
        opData["http_code"] = response.code

        eventChannel?.send(
            NamedMessageEvent(
                name = javaClass.name,
                msg = "status code: ${response.code}"
            )
        )

        return if (status == 200) {
            // A fresh Gson is used here rather than JsonUtils.gson, and each NetworkToken field is
            // copied positionally into NetworkAuthToken.
            val networkToken = Gson().fromJson(responseJson, NetworkToken::class.java)
            eventChannel?.send(
                NetworkTokenReady(
                    networkAuthToken = NetworkAuthToken(
                        networkToken.access_token,
                        networkToken.access_token_type,
                        networkToken.access_token_ttl,
                        networkToken.user_id,
                        networkToken.tmobileid,
                        networkToken.id_tokens
                    )
                )
            )
            ResultStatus.Success
        } else {
            opData["error_code"] = status
            val statusString = status.toString()
            // runCatching turns a body that is not valid error JSON into null instead of failing
            // the step.
            val errorResponse = runCatching {
                JsonUtils.gson.fromJson(responseJson, NDASAuthenticateErrorResponseV1::class.java)
            }.getOrNull()
            // There is no 404 special case here; for example, status 401 looks up "401", and an
            // unknown code gives UNKNOWN_OPERATION_FAILURE.
            val exceptionCode = ExceptionCode.findByCode(statusString) ?: ExceptionCode.UNKNOWN_OPERATION_FAILURE
            // The message falls back to the exception code's own description when the body gave
            // none.
            val exception = ExceptionFactory.getInstance().createServiceException(
                exceptionCode, errorResponse?.error_description ?: exceptionCode.errorDescription
            )
            eventChannel?.send(
                NetworkTokenReady(exception = exception)
            )

            ResultStatus.Failed
        }
    }

}
