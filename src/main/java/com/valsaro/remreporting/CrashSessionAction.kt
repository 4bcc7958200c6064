/*
 * Builds a crash record from an exception, to be reported as a session action. At construction it
 * captures the message, class name, a timestamp and a Base64 stack trace, and fills the inherited
 * system and user messages. It also composes failureReason from the route path, the user message
 * and the first com.valsaro stack frame. getUriFromURL reduces the inherited apiRoute to the text
 * after its authority for that reason. Equality and hashing depend on the exception alone.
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
data class CrashSessionAction(
    @Transient val exception: Exception
    ) : SessionActionData(
    "tmoid_android_crash", NetworkTime.getInstance().getFormattedTimeStamp()) {

    val crashReason = exception.message.toString()
    val crashName = exception::class.simpleName.toString()
    val apiEndTime = NetworkTime.getInstance("time.google.com").getFormattedTimeStamp()
    /**
     * NO_WRAP keeps the encoded stack trace on one line with no inserted newlines.
     */
    var crashCallStackTrace: String = Base64.encodeToString(Log.getStackTraceString(exception).toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
    var apiErrorCode: String? = null

    init {
        when (exception) {
            is ASDKException -> {
                // For an ASDKException, the code fills both apiErrorCode and systemMessage; for
                // any other exception, apiErrorCode stays null and the class's simple name is used
                // instead.
                apiErrorCode = exception.code
                systemMessage = exception.code
                userMessage = exception.message
            }
            else -> {
                systemMessage = exception.javaClass.simpleName
                // A null or empty message becomes "" here, but crashReason above still holds
                // "null" for a null message.
                userMessage = if (exception.message.isNullOrEmpty()) "" else exception.message
            }
        }
        var caller: String? = null
        // The caller is the first frame mentioning "com.valsaro"; with none, failureReason ends in
        // "At: null".
        for (e in exception.stackTrace) {
            if (e.toString().contains("com.valsaro")) {
                caller = e.toString()
                break
            }
        }
        var htmlTag = ""
        var api = ""
        // With no apiRoute, htmlTag stays empty and failureReason starts directly with the user
        // message.
        apiRoute?.let {
            api = getUriFromURL(it)
            htmlTag = "$api API returned: "
        }
        failureReason = htmlTag + userMessage + ". At: " + caller
    }

    // Returns the part of the decoded URL that follows its authority.
    private fun getUriFromURL(apiRoute: String): String {
        var apiPath: String
        var decodedURL: String = apiRoute
        try {
            // decodedURL is reassigned before parsing, so both the log and the fallback use the
            // decoded text.
            decodedURL = Uri.decode(apiRoute)
            val url: URL = URL(decodedURL)
            val host = url.authority
            apiPath =
                decodedURL.substring(decodedURL.indexOf(host) + host.length)
        } catch (malformedURLException: MalformedURLException) {
            AsdkLog.e(malformedURLException, "while trying to create URL object for %s", decodedURL)
            // If the URL cannot be parsed, the whole decoded string is used as the path.
            apiPath = decodedURL
        }
        return apiPath
    }

    override fun toString(): String {
        // toString returns pretty-printed JSON from JsonUtils.prettyGson instead of the data-class
        // form.
        return JsonUtils.prettyGson.toJson(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CrashSessionAction) {
            return false
        }
        // Only the exception is compared, so two actions built from the same exception are equal
        // even when their timestamps differ.
        if (exception != other.exception) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return exception.hashCode()
    }
}
