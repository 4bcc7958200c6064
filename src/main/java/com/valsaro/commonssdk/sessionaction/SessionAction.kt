/*
 * Builder gathers named values in an insertion-ordered map: crash details with a Base64 stack
 * trace, plain string pairs, nested JSONObjects grouped under an action name, and UTC timestamps.
 * build copies every entry into a JSONObject and stores apiResponseBody as a nested object
 * whenever it parses as JSON. Callers read the result through getExtraActionString, the JSONObject
 * itself, or a Gson pretty-printed string. The Parcel form holds one int, and unparcelling yields
 * an empty action.
 */
package com.valsaro.commonssdk.sessionaction

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log

import androidx.annotation.Keep

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog

import exceptions.ExceptionFactory

import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

@Keep
class SessionAction : Parcelable {

    private val remObject: JSONObject

    fun getExtraActionString(key: String?): String {
        // optString returns "" for a missing key and the string form for values that are not
        // strings.
        return remObject.optString(key)
    }

    /**
     * This returns remObject itself, so changes a caller makes to it show up in this action.
     */
    val remJSONObject: JSONObject
        get() = remObject

    constructor() {
        remObject = JSONObject()
    }

    @Keep
    class Builder {
        /**
         * Insertion order is the order in which build copies the entries.
         */
        var extraActions: MutableMap<String, Any> = LinkedHashMap()

        /**
         * A null throwable adds nothing. A throwable with a null message records an empty
         * crashReason.
         */
        fun addCrashAction(throwable: Throwable?, apiResponseTime: Long?): Builder {
            throwable ?: return this

            val stringException: String = Log.getStackTraceString(throwable)
            // Base64 over the UTF-8 bytes with NO_WRAP keeps the multi-line trace as one
            // single-line JSON string.
            val bytesEncodedException = Base64.encodeToString(stringException.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)

            // apiErrorCode is set only for ASDKException, so any earlier value is left in place
            // for other throwables.
            if (throwable is ASDKException)
                extraActions["apiErrorCode"] = throwable.code

            // These keys overwrite values set earlier under the same names.
            extraActions["actionName"] = "tmoid_android_crash"
            extraActions["crashReason"] = throwable.message ?: ""

            extraActions["crashName"] = throwable::class.java.simpleName
            extraActions["crashCallStackTrace"] = bytesEncodedException.toString()
            // A null or 0 apiResponseTime adds no apiEndTime.
            return addTimestamp("apiEndTime", apiResponseTime)
        }

        fun addExtraAction(vararg actions: Pair<String, String>): Builder {
            // A later pair with the same key replaces the earlier one.
            actions.forEach { (k, v) -> this.extraActions[k] = v }
            return this
        }

        @Throws(ASDKException::class)
        fun addExtraActionWithInnerAction(
            actionName: String,
            innerActionName: String,
            extraActionValue: String?,
        ): Builder {
            extraActionValue ?: return this
            if (extraActionValue.isEmpty()) return this

            // If actionName already holds a non-JSONObject value, neither branch runs and nothing
            // changes. For example, ("device","os","14") then ("device","model","X") gives device
            // {"os":"14","model":"X"}.
            if (extraActions.containsKey(actionName) && extraActions[actionName] is JSONObject) {
                val keyObject = extraActions[actionName] as JSONObject?
                try {
                    keyObject!!.put(innerActionName, extraActionValue)
                } catch (e: JSONException) {
                    // A JSONException from put is passed to ExceptionFactory with code PARSE.
                    ExceptionFactory.getInstance().throwSystemException(
                        ExceptionCode.PARSE,
                        ExceptionFactory.getInstance().describeThrowable(e)
                    )
                }
                extraActions[actionName] = keyObject!!
            } else if (!extraActions.containsKey(actionName)) {
                val keyObject = JSONObject()
                try {
                    keyObject.put(innerActionName, extraActionValue)
                } catch (e: JSONException) {
                    ExceptionFactory.getInstance().throwSystemException(
                        ExceptionCode.PARSE,
                        ExceptionFactory.getInstance().describeThrowable(e)
                    )
                }
                extraActions[actionName] = keyObject
            }
            return this
        }

        @Throws(ASDKException::class)
        fun addExtraActionWithJsonInnerAction(
            actionName: String,
            innerActionName: String,
            extraActionValue: JSONObject?,
        ): Builder {
            // Unlike the string variant, an empty JSONObject is still added.
            extraActionValue ?: return this

            if (extraActions.containsKey(actionName) && extraActions[actionName] is JSONObject) {
                val keyObject = extraActions[actionName] as JSONObject?
                try {
                    keyObject!!.put(innerActionName, extraActionValue)
                } catch (e: JSONException) {
                    // This variant reports failures through throwCustomException rather than
                    // throwSystemException.
                    ExceptionFactory.getInstance().throwCustomException(
                        ExceptionCode.PARSE,
                        ExceptionFactory.getInstance().describeThrowable(e)
                    )
                }
                extraActions[actionName] = keyObject!!
            } else if (!extraActions.containsKey(actionName)) {
                val keyObject = JSONObject()
                try {
                    keyObject.put(innerActionName, extraActionValue)
                } catch (e: JSONException) {
                    ExceptionFactory.getInstance().throwCustomException(
                        ExceptionCode.PARSE,
                        ExceptionFactory.getInstance().describeThrowable(e)
                    )
                }
                extraActions[actionName] = keyObject
            }
            return this
        }

        @Throws(ASDKException::class)
        fun build(): SessionAction {
            // Any ASDKException raised while copying the entries in the private constructor
            // propagates from here.
            return SessionAction(this)
        }

        fun isAvailable(key: String): Boolean {
            return extraActions.containsKey(key)
        }

        fun getExtraActionValue(actionName: String): Any? {
            return extraActions[actionName]
        }

        fun addTimestamp(actionName: String, timestamp: Long?): Builder {
            timestamp?.let { sessionStartTime ->
                if (sessionStartTime != 0L) {
                    this.extraActions[actionName] = getTimeStamp(sessionStartTime)
                }
            }
            return this
        }

        private fun getTimeStamp(startTime: Long): String {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads. For example, 1000 ms formats to "1970-01-01T00:00:01.000Z".
            @SuppressLint("SimpleDateFormat") val simpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US
            )
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            AsdkLog.v("Formatted time to: " + simpleDateFormat.format(startTime))
            return simpleDateFormat.format(startTime).toString()
        }
    }

    @Throws(ASDKException::class)
    private constructor(builder: Builder) : this() {
        try {
            for ((key, value) in builder.extraActions) {
                // A string such as "{\"a\":1}" is stored as a nested object. Text that does not
                // parse as an object, such as "[1]" or "ok", stays a plain string.
                if (key == "apiResponseBody" && builder.extraActions[key] is String) {
                    try {
                        //Parse the input string to validate if it is a valid JSON string.  If it is, parse as a JSONObject
                        // then add to remObject.
                        remObject.put(key, JSONObject((builder.extraActions[key] as String?)!!))
                    } catch (e: JSONException) {
                        //Else add the object to remObject with key
                        remObject.put(key, builder.extraActions[key])
                    }
                } else {
                    //Else add the object to remObject with key
                    remObject.put(key, builder.extraActions[key])
                }
            }
        } catch (e: JSONException) {
            AsdkLog.e(e, "Failed to create new SessionAction")
            // A JSONException from any put is logged first and then raised through
            // ExceptionFactory.
            ExceptionFactory.getInstance().throwSdkSystemException(e, "Failed to create new SessionAction")
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Only a marker int is written, and none of remObject goes into the Parcel.
        out.writeInt(1)
        return
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionAction> = SessionActionCreator()
    }

    private fun toPrettyFormat(jsonString: String): String {
        // asJsonObject needs a top-level object, which remObject.toString() always gives.
        val json = JsonParser.parseString(jsonString).asJsonObject
        return GsonBuilder()
            .setPrettyPrinting()
            .create()
            .toJson(json)
    }

    fun getRemStringObject(): String {
        return toPrettyFormat(remObject.toString())
    }

    class SessionActionCreator : Parcelable.Creator<SessionAction> {
        override fun createFromParcel(parcel: Parcel): SessionAction {
            // This consumes the marker written by writeToParcel and returns an action with an
            // empty remObject.
            parcel.readInt()
            return SessionAction()
        }

        override fun newArray(size: Int): Array<SessionAction?> = arrayOfNulls(size)
    }
}
