/*
 * Sends REM reports as signed JSON POST requests and keeps failed dat_token-flow reports in
 * preferences so they can be sent again later. sendRemReports checks the per-flow config switch,
 * then starts a coroutine that waits 500 ms before acting. Without a token, or after an
 * unsuccessful response, a dat_token report is prepended to the "failed_dat_rem" entry, joined by
 * "~". After a successful send, sendOldRemReports takes that entry, removes it and resends each
 * piece with the same token. sendRemReport builds the headers, adds a PoP signature over them and
 * the body, looks up the URL and parses the reply, returning ErrorResponse when signing or the
 * call fails.
 */
package com.valsaro.remreporting

import androidx.annotation.Keep
import com.valsaro.commonssdk.DispatcherProvider
import com.valsaro.commonssdk.models.ConfigService
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.PopSigningImpl
import com.valsaro.remmodule.REMPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Response

@Keep
@Suppress("unused")
object RemService {

    private const val HDR_AUTHORIZATION = "authorization"
    private const val HDR_X_AUTHORIZATION = "x-authorization"
    private const val CONTENT_TYPE = "content-type"
    private const val CONTENT_TYPE_VALUE = "application/json; charset=utf-8"
    private const val API_REM_PAYLOAD = "API_REM_PAYLOAD"
    const val DELIMITER = "~"
    const val TAG = "REMServiceImpl"
    private const val LONG_DELAY = (500).toLong()
    private const val DAT_REM_RETRY_AFTER_DAYS = 4

    /**
     * Newest report goes first: with "A" stored, saving B gives "B~A". A report's text must not
     * contain "~", because sendOldRemReports splits on it.
     */
    private fun saveDatRemReport(rem: RemReport) {
        val remFailed = REMPrefs.getInstance().readString("failed_dat_rem", null)
        if (remFailed != null) {
            REMPrefs.getInstance().remove("failed_dat_rem")
            REMPrefs.getInstance().writeString(
                "failed_dat_rem", rem.toString() + DELIMITER + remFailed
            )
        } else {
            REMPrefs.getInstance().writeString("failed_dat_rem", rem.toString())
        }
    }

    /**
     * An absent or empty entry sends nothing.
     */
    internal suspend fun sendOldRemReports(datToken: String) {
        val oldRemStr = REMPrefs.getInstance().readString("failed_dat_rem", null)
        oldRemStr?.let { remStr ->
            if (remStr.isNotEmpty()) {
                val arr = remStr.split(DELIMITER)
                // The entry is removed before any resend, and the results of these sends are not
                // checked, so nothing here writes a report back to storage.
                REMPrefs.getInstance().remove("failed_dat_rem")
                arr.forEach { rem ->
                    sendRemReport(rem, datToken)
                }
            }
        }
    }

    @Keep
    internal suspend fun sendRemReport(body: String, authorizationToken: String): RemResponse {
        val headers = HashMap<String, String>()
        headers[CONTENT_TYPE] = CONTENT_TYPE_VALUE
        headers["accept-language"] = AppLocale.getAcceptLanguage(RunTimeVariables.getInstance().language)
        headers["x-device-id"] = "dXJuOmdzbWE6aW1laTo2MTUwMDEyODRmMDJkOWJh"

        /*Add Authorization Header*/
        headers[HDR_AUTHORIZATION] = authorizationToken

        //Add PoP Sign Header
        try {
            // The signature covers the headers added so far (content type, language, device id and
            // authorization) plus the body; x-authorization itself is added only after signing. A
            // signing exception ends the call with ErrorResponse before any network request.
            headers[HDR_X_AUTHORIZATION] = PopSigningImpl().signPostWithPop(headers, body)
        } catch (e: Exception) {
            AsdkLog.e(e)
            return ErrorResponse()
        }
        // The endpoint is read from the environment config under the API_REM_PAYLOAD key for the
        // current runtime environment.
        val url = EnvironmentSdkImpl.getEnvironmentConfig(
            RunTimeVariables.getInstance().environment,
            API_REM_PAYLOAD
        )
        val callable = NetworkCallable<Any>()
        callable?.name = "Send Rem Report"
        try {
            // If call() returns something other than a Response, the cast throws and the catch
            // below turns it into ErrorResponse.
            val response =
                callable.applyUrl(url)?.applyRequestMethod("POST")?.applyHeaders(headers)
                    ?.applyPayload(body)?.call() as Response
            // A null body gives a default RemResponse instead of an error.
            return response.body?.let {
                val obj = JsonUtils.gson
                    .fromJson(it.string(), RemResponse::class.java)
                obj as RemResponse
            } ?: RemResponse()
        } catch (e: Exception) {
            AsdkLog.d(e)
            return ErrorResponse()
        }
    }

    /**
     * Flow names not listed here return true, so they are reported without a config switch.
     */
    private fun shouldShareRemReport(
        flowType: String
    ): Boolean =
        when (flowType) {
            "auth_code" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_AUTHCODE)
            "access_token" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_ACCESSTOKEN)
            "dat_token" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_DATTAKEN)
            "logout" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_LOGOUT)
            "user_profile" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_USERPROFILE)
            "config_service" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_CONFIGSERVICE)
            "bio_push" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_BIOPUSH)
            "dat_certificate" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_DATCERTIFICATE)
            "set_bio_enabled" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_SETBIOENABLED)
            "first_name" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_FIRSTNAME)
            "nse_email" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_NSEEMAIL)
            "update_profile" -> RunTimeVariables.getInstance()
                .configServiceEnabled(ConfigService.ENABLE_REM_UPDATE_PROFILE)
            else -> true
        }

    /**
     * Returns at once; the work runs on a new CoroutineScope on the provider's dispatcher, and the
     * caller gets no result.
     */
    @Keep
    fun sendRemReports(
        remReport: RemReport,
        datToken: String?
    ) {
        if (shouldShareRemReport(remReport.flow)) {
            CoroutineScope(DispatcherProvider.INSTANCE.getDispatcher()).launch {
                delay(LONG_DELAY)
                // Without a token only dat_token reports are kept for later; reports from other
                // flows are dropped.
                if (datToken == null) {
                    if (remReport.flow == FlowTypes.DAT_TOKEN_FLOW.flowType) {
                        saveDatRemReport(remReport)
                    }
                } else {
                    try {
                        val statusResponse =
                            sendRemReport(remReport.toString(), authorizationToken = datToken)
                        statusResponse?.let { status ->
                            if (status.success) {
                                // A successful send also triggers the resend of any stored
                                // dat_token reports.
                                sendOldRemReports(datToken)
                            } else {
                                // A failed report is kept only for the dat_token flow; others are
                                // lost.
                                if (remReport.flow == FlowTypes.DAT_TOKEN_FLOW.flowType) {
                                    saveDatRemReport(remReport)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AsdkLog.v("sendRemReport Exception: %s", e)
                    }
                }
            }
        }
    }
}
