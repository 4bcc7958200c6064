/*
 * Calls the network device-auth endpoint with a POST and records the outcome in opData for later
 * steps. It reads network_auth_request and aka_dat_string from opData, serialises the request with
 * Gson, signs it, and sends it through a RemNetworkCallable tied to the network_auth_token flow
 * details. A 200 reply stores authorization_code and the transaction id. Any other reply, or none,
 * stores error_code and sends a NetworkTokenReady carrying an exception on eventChannel. http_code
 * is stored whenever a body came back.
 */
package app.dat

import android.content.Context
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.datsdk.networkauth.events.NetworkTokenReady
import com.valsaro.datsdk.networkauthentication.model.NDASAuthenticateErrorResponseV1
import com.valsaro.datsdk.networkauthentication.model.NDASAuthenticateSuccessResponseV1
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.Backoff
import com.valsaro.popsigning.PopImpl
import com.valsaro.remmodule.RemNetworkCallable
import com.valsaro.remmodule.RemReportManager
import exceptions.ExceptionFactory
import okhttp3.Response

open class NetworkAuthOperation(context: Context) : AuthSessionTracker(context) {


    override fun execute(opData: HashMap<String, Any?>): ResultStatus {
        super.execute(opData)
        val networkAuthReqJson = JsonUtils.gson.toJson(opData["network_auth_request"])

        val environment = RunTimeVariables.getInstance().environment
        val type = "API_NETWORK_DEVICE_AUTH"
        val url = EnvironmentSdkImpl.getEnvironmentConfig(environment, type)
        // aka_dat_string must already be a String in opData; a missing or other-typed value throws
        // here.
        val dat = opData["aka_dat_string"] as String
        recordApiCall(url, "das", currentTime())

        val remNetworkCallable =
            RemNetworkCallable<Any>(context, sessionBuilder, RemReportManager.getFlowDetails("network_auth_token"))

        val headerMap = hashMapOf(
            "Content-Type" to "application/json; charset=utf-8",
            "Accept" to "application/json; charset=utf-8",
            "accept-language" to AppLocale.getAcceptLanguage(RunTimeVariables.getInstance().language),
            "X-DAT" to dat
        )
        // Signed after the four headers above are in the map, so a header added later is not
        // passed to signRequest.
        headerMap["x-authorization"] = PopImpl().signRequest(headers = headerMap, networkAuthReqJson)

        // Any exception thrown by the call is logged and becomes null, so it is handled as no
        // network below.
        val response = try {
            remNetworkCallable
                .applyHeaders(headerMap)
                .applyBackoff(Backoff(retries = 3, multiplier = 0.25))
                .applyUrl(url)
                .applyRequestMethod("POST")
                .applyPayload(networkAuthReqJson)
                .call() as Response?
        } catch (e: Exception) {
            AsdkLog.e(e)
            null
        }

        val status = response?.code
        val responseBody = response?.body
        // OkHttp's string() reads the whole body, so it is read once here and the result is reused
        // below.
        val responseJson = responseBody?.string()

        if (response == null || responseJson == null) {
            val error = ExceptionCode.NO_NETWORK
            opData["error_code"] = error.errorCode
            val exception = CustomException.NoNetworkException(error.errorCode, error.errorDescription)
            eventChannel?.send(
                NetworkTokenReady(
                    exception = exception
                )
            )
            // Only this no-network path calls reportFailure; HTTP error replies just send the
            // event.
            reportFailure(exception)
            return ResultStatus.Failed
        } else {
            opData["http_code"] = response.code

            eventChannel?.send(
                NamedMessageEvent(
                    name = javaClass.name,
                    msg = "status code: ${response.code}"
                )
            )

            return if (status == 200) {
                val networkAuthResponse =
                    JsonUtils.gson.fromJson(responseJson, NDASAuthenticateSuccessResponseV1::class.java)
                opData["authorization_code"] =
                    networkAuthResponse.authorization_code
                opData["sys_txn_id -> transaction_code"] =
                    networkAuthResponse.sys_txn_id
                ResultStatus.Success

            } else {
                opData["error_code"] = status
                val resp = try {
                    JsonUtils.gson.fromJson(responseJson, NDASAuthenticateErrorResponseV1::class.java)
                } catch (e: Exception) {
                    AsdkLog.e(e)
                    null
                }
                // String?.equals with ignoreCase is false for a null resp or code. For example,
                // status 404 with that sys_error_code gives NETWORK_AUTH_NO_PROFILE_FOUND, while
                // any other 404, or a 503, looks up "404" or "503" and falls back to
                // UNKNOWN_OPERATION_FAILURE.
                val exceptionCode =
                    if (status == 404 && resp?.sys_error_code.equals("msisdn_userinfo_tmoid_not_found", true)) {
                        ExceptionCode.NETWORK_AUTH_NO_PROFILE_FOUND
                    } else {
                        ExceptionCode.findByCode(status.toString()) ?: ExceptionCode.UNKNOWN_OPERATION_FAILURE
                    }

                // An empty or null error_description falls back to sys_error_detail, which may
                // itself be null.
                val errorDescription = if (resp?.error_description.isNullOrEmpty()) {
                    resp?.sys_error_detail
                } else {
                    resp?.error_description
                }
                val exception = ExceptionFactory.getInstance().createServiceException(
                    exceptionCode, errorDescription
                )

                eventChannel?.send(
                    NetworkTokenReady(exception = exception)
                )
                ResultStatus.Failed
            }
        }
    }
}
