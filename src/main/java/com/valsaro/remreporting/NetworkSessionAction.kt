/*
 * Records one network call as a session action, holding its route, provider, times, HTTP status
 * and maps of response and request details. Both update methods parse the raw response with Gson
 * into ApiErrorResponse; an error description or error code marks a failure, whose details go onto
 * this action or onto a given RemReport. updateRemReport then adds this action to the report and
 * logs it as pretty JSON.
 */
package com.valsaro.remreporting

import androidx.annotation.Keep
import app.network2.ApiErrorResponse
import com.google.gson.JsonSyntaxException
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.exceptionhandlersdk.utils.AsdkLog

@Keep
data class NetworkSessionAction(
    override var apiRoute: String? = null,
    var apiProvider: String? = null,
    var apiStartTime: String = NetworkTime.getInstance().getFormattedTimeStamp(),
    var apiEndTime: String? = null,
    var apiHttpStatus: String? = null,
    var apiResponseBody: MutableMap<String, String?>? = null,
    var apiRequest: MutableMap<String, String?>? = null,
    var apiErrorCode: String? = null
) : SessionActionData() {
    private fun updateResponseBodyMap(key: String, value: String) {
        // The map is created on first use, so later calls add to the same map and overwrite equal
        // keys.
        apiResponseBody = apiResponseBody ?: mutableMapOf()
        apiResponseBody?.put(key, value)
    }

    fun updateFailedResponse(responseStr: String, requestBodyStr: String) {
        try {
            val response = JsonUtils.gson.fromJson(responseStr, ApiErrorResponse::class.java)
                ?: run { updateResponseBodyMap("response", responseStr); return }
            // Only an error description or error code counts as a failure; otherwise just
            // sessionNumber and uuid are recorded.
            if (!response.errorDescription.isNullOrEmpty() || !response.errorCode.isNullOrEmpty()) {

                // error wins over statusCode; if both are empty, apiErrorCode keeps its earlier
                // value.
                if (!response.error.isNullOrEmpty()) {
                    apiErrorCode = response.error
                } else if (!response.statusCode.isNullOrEmpty()) {
                    apiErrorCode = response.statusCode
                }

                updateResponseBodyMap("responseBody", responseStr)
                apiRequest = apiRequest ?: mutableMapOf()
                apiRequest?.put("requestBody", requestBodyStr)

                systemMessage = JsonUtils.getStringOrEmpty(arrayOf(response.errorCode, response.error), "Not Found")
                userMessage = response.errorDescription
                status = "failed"
                // With route "login" and description "Bad token", this gives "login API returned:
                // Bad token".
                failureReason = "$apiRoute API returned: $userMessage"
            }

            response.sessionNumber?.let { updateResponseBodyMap("sessionNumber", it) }
            response.uuid?.let { updateResponseBodyMap("uuid", it) }
        } catch (e: JsonSyntaxException) {
            updateResponseBodyMap("response", responseStr)
        }
    }

    fun updateRemReport(
        remReport: RemReport,
        responseStr: String? = null,
        requestBodyStr: String? = null
    ): NetworkSessionAction {
        // Without both strings nothing is parsed and the report status stays as it was.
        if (responseStr != null && requestBodyStr != null) {
            try {
                val response = JsonUtils.gson.fromJson(responseStr, ApiErrorResponse::class.java)
                    ?: throw JsonSyntaxException("empty response")
                if (!response.errorDescription.isNullOrEmpty() || !response.errorCode.isNullOrEmpty()) {

                    if (!response.error.isNullOrEmpty()) {
                        apiErrorCode = response.error
                    } else if (!response.statusCode.isNullOrEmpty()) {
                        apiErrorCode = response.statusCode
                    }

                    updateResponseBodyMap("responseBody", responseStr)
                    apiRequest = apiRequest ?: mutableMapOf()
                    apiRequest?.put("requestBody", requestBodyStr)

                    remReport.systemMessage = JsonUtils.getStringOrEmpty(arrayOf(response.errorCode, response.error), "Not Found")
                    remReport.userMessage = response.errorDescription
                    remReport.status = "failed"
                    remReport.failureReason = "$apiRoute API returned: ${remReport.userMessage}"
                } else {
                    remReport.status = "success"
                }
                response.sessionNumber?.let { updateResponseBodyMap("sessionNumber", it) }
                response.uuid?.let { updateResponseBodyMap("uuid", it) }
            } catch (e: JsonSyntaxException) {
                updateResponseBodyMap("response", responseStr)
            }
        }
        // The action is added whatever the parse outcome, and this is returned for chaining.
        remReport.addAction(this)
        AsdkLog.v("NetworkSessionAction Added : $this")
        return this
    }

    override fun toString(): String {
        return JsonUtils.prettyGson.toJson(this)
    }

}
