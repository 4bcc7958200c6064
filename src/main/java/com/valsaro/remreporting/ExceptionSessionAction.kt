/*
 * Builds the same kind of crash record, but writes the system message, user message and failure
 * reason onto the given RemReport instead of its own fields. It then adds itself to that report
 * and logs its JSON. Construction therefore has side effects: each new instance changes the report
 * and appends one action, so building two for one exception appends two. getUriFromURL trims the
 * inherited apiRoute to the text after its authority for the failure reason.
 */
package com.valsaro.remreporting

import android.net.Uri
import android.util.Base64
import android.util.Log

import androidx.annotation.Keep

import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog

import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets

@Keep
data class ExceptionSessionAction(
    @Transient val exception: Exception,
    @Transient val remReport: RemReport
    ) : SessionActionData(
    "tmoid_android_crash", NetworkTime.getInstance().getFormattedTimeStamp()) {

    val crashReason = exception.message.toString()
    val crashName = exception::class.simpleName.toString()
    val apiEndTime = NetworkTime.getInstance("time.google.com").getFormattedTimeStamp()
    var crashCallStackTrace: String = Base64.encodeToString(Log.getStackTraceString(exception).toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
    var apiErrorCode: String? = null

    init {
        when (exception) {
            is ASDKException -> {
                // An ASDKException supplies its code as both apiErrorCode and the report's system
                // message; other exceptions leave apiErrorCode null.
                apiErrorCode = exception.code
                remReport.systemMessage = exception.code
                remReport.userMessage = exception.message
            }
            else -> {
                remReport.systemMessage = exception.javaClass.simpleName
                // A null or empty message is stored on the report as "".
                remReport.userMessage = if (exception.message.isNullOrEmpty()) "" else exception.message
            }
        }
        var caller: String? = null
        // The loop stops at the first frame whose text contains com.valsaro; if there is none,
        // caller stays null and the reason ends with "At: null".
        for (e in exception.stackTrace) {
            if (e.toString().contains("com.valsaro")) {
                caller = e.toString()
                break
            }
        }
        var htmlTag = ""
        var api = ""
        // Without an apiRoute there is no route prefix, and the reason starts with the user
        // message.
        apiRoute?.let {
            api = getUriFromURL(it)
            htmlTag = "$api API returned: "
        }
        // Example: route path "/v1/token" and message "timeout" give "/v1/token API returned:
        // timeout. At: <first com.valsaro frame>".
        remReport.failureReason = htmlTag + remReport.userMessage + ". At: " + caller

        // This runs last, after the report's messages and failure reason are set, so the report
        // already holds this failure's details when the action joins it.
        remReport.addAction(this)
        // Because toString serializes to JSON, each construction logs the action's full JSON form.
        AsdkLog.v("ExceptionSessionAction Added : $this")
    }

    // Returns the part of the decoded URL that follows its authority.
    fun getUriFromURL(apiRoute: String): String {
        var apiPath: String
        var decodedURL: String = apiRoute
        try {
            // Decoding happens before parsing, so an encoded URL such as https%3A%2F%2Fhost%2Fp is
            // still split correctly.
            decodedURL = Uri.decode(apiRoute)
            val url: URL = URL(decodedURL)
            val host = url.authority
            apiPath =
                decodedURL.substring(decodedURL.indexOf(host) + host.length)
        } catch (malformedURLException: MalformedURLException) {
            AsdkLog.e(malformedURLException, "while trying to create URL object for %s", decodedURL)
            // For a malformed URL, the decoded string is returned whole and the error is logged.
            apiPath = decodedURL
        }
        return apiPath
    }

    override fun toString(): String {
        return JsonUtils.prettyGson.toJson(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ExceptionSessionAction) {
            return false
        }
        if (exception != other.exception) {
            return false
        }
        // Two actions are equal only when both the exception and the report compare equal.
        if (remReport != other.remReport) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = exception.hashCode()
        // The two hashes are combined with multiplier 31; for example, hashes 3 and 5 give 31 * 3
        // + 5 = 98.
        result = 31 * result + remReport.hashCode()
        return result
    }
}
