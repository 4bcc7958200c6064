/*
 * Wraps a network call so that each non-null response is recorded in the REM report before it is
 * returned. call runs the parent call, treats the result as an OkHttp Response and passes it to
 * updateRemReport. That method stamps request and response times and the HTTP status on the shared
 * builder, and sets the transaction info's status and messages. It then hands the built action to
 * RemReportManager under the info's flow. The builder and transaction info are held by reference
 * and changed in place, so whoever passed them in sees the updates.
 */
package com.valsaro.remmodule

import android.content.Context

import androidx.annotation.Keep

import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.commonssdk.utils.getFirstString
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.networkhandler.operations.NetworkCallable

import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

@Keep
class RemNetworkCallable<T>(
    val context: Context,
    val initRegSessionActionBuilder: SessionAction.Builder,
    val primaryAppParams: RemTransactionInfo,
) : NetworkCallable<T>() {
    @Throws(ASDKException::class)
    override fun call(): T? {
        val response = super.call()
        if (null != response) {
            updateRemReport(response as Response)
        }
        @Suppress("UNCHECKED_CAST")
        return response as T?
    }

    @Throws(ASDKException::class)
    fun updateRemReport(response: Response) {
        // peekBody copies at most BUF_SIZE bytes without consuming the body, so the caller can
        // still read the whole response after this.
        val responseData = response.peekBody(BUF_SIZE).string()
        initRegSessionActionBuilder.addTimestamp("apiStartTime", response.sentRequestAtMillis)
        initRegSessionActionBuilder.addTimestamp("apiEndTime", response.receivedResponseAtMillis)
        initRegSessionActionBuilder.addExtraAction("apiHttpStatus" to response.code.toString())
        try {
            // Only an exact 200 counts as success; any other code, including 201 or 204, is parsed
            // as a JSON error body.
            if (response.code == 200) {
                primaryAppParams.status = "success"
                primaryAppParams.systemMessage = null
                primaryAppParams.userMessage = null
                primaryAppParams.failureReason = null
            } else {
                val jsonObject = JSONObject(responseData)
                // The user-facing text is found in a set order. First comes sys_error_detail: if
                // it is an object, its description keys or sys_error_code are tried; otherwise its
                // string form is used. Next, if an error field exists, the same keys are tried at
                // the top level. If neither applies, the text is empty.
                val errorMessage = if (jsonObject.has(SYS_ERROR_DETAIL)) {
                    jsonObject.get(SYS_ERROR_DETAIL).let { sysErrorDetail ->
                        if (sysErrorDetail is JSONObject) {
                            sysErrorDetail.getFirstString(arrayOf(ERROR_DESC1, ERROR_DESC2, SYS_ERROR_CODE), NOT_FOUND)
                        } else {
                            sysErrorDetail.toString()
                        }
                    }
                } else if (jsonObject.has(ERROR)) {
                    jsonObject.getFirstString(arrayOf(ERROR_DESC1, ERROR_DESC2, SYS_ERROR_CODE), NOT_FOUND)
                } else {
                    ""
                }
                // The code keys are tried in the listed order, with Not Found as the fallback, so
                // systemMessage is never null on this path.
                primaryAppParams.systemMessage = jsonObject.getFirstString(arrayOf(ERROR_CODE1, ERROR_CODE2, ERROR), NOT_FOUND)
                primaryAppParams.userMessage = errorMessage
                primaryAppParams.status = "failed"

                // url comes from the parent callable; for example, a message "bad token" gives
                // "<url> API returned: bad token".
                primaryAppParams.failureReason = "$url API returned: ${primaryAppParams.userMessage}"
                initRegSessionActionBuilder.addExtraAction("apiErrorCode" to (primaryAppParams.systemMessage))
                initRegSessionActionBuilder.addExtraActionWithJsonInnerAction("apiResponseBody", "responseBody", jsonObject)
                if (payload != null) {
                    // A payload that is not valid JSON throws here and lands in the catch block,
                    // after status and messages are already set.
                    initRegSessionActionBuilder.addExtraActionWithJsonInnerAction("apiRequest", "requestBody", JSONObject(payload!!))
                }
            }
        } catch (e: JSONException) {
            // If the error body itself is not JSON, the transaction info is left untouched and
            // only the raw peeked text is attached.
            initRegSessionActionBuilder.addExtraActionWithInnerAction("apiResponseBody", "response", responseData)
        }
        // This runs after either branch and after a JSON failure, so each response that gets this
        // far records exactly one action.
        RemReportManager.recordAction(context, initRegSessionActionBuilder.build(), primaryAppParams.flow)
    }

    companion object {
        /**
         * 16 * 1024 = 16384 bytes is the cap on how much body text is peeked and parsed.
         */
        const val BUF_SIZE = 16 * 1024L
        const val ERROR_CODE1 = "error-code"
        const val ERROR_CODE2 = "error_code"
        const val ERROR_DESC1 = "error_description"
        const val ERROR_DESC2 = "error-description"
        const val SYS_ERROR_DETAIL = "sys_error_detail"
        const val SYS_ERROR_CODE = "sys_error_code"
        const val ERROR = "error"
        const val NOT_FOUND = "Not Found"
    }
}
