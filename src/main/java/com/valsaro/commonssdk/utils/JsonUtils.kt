/*
 * Converts between JSON text and the SDK's auth models using Gson and org.json. fromAuthJson and
 * fromAccessTokenJson each build a Gson with a hand-written deserializer. That deserializer reads
 * snake_case fields through getJsonStringOrRaw, falls back from "user_id" to "uuid", and passes
 * nested user-input, id-token and user-info values to the helpers below as JSON text.
 * encodeEmailField rewrites a raw response string, and isJSONValid checks text without building a
 * model. The shared gson instance has no custom adapters.
 */
package com.valsaro.commonssdk.utils

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valsaro.ras.sdk.models.AccessToken
import com.valsaro.commonssdk.models.AuthCode
import com.valsaro.commonssdk.models.UserInfoDetails
import com.valsaro.commonssdk.models.UserInput
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import exceptions.ExceptionFactory
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

@Keep
class JsonUtils {
    @Keep
    companion object {
        private const val USER_INPUT_KEY = "user_input"
        private const val EMAIL_KEY = "email"
        private const val MAIL_KEY = "@"

        @Keep
        @JvmStatic
        val gson: Gson = Gson()
        val prettyGson = GsonBuilder().setPrettyPrinting().create()
        /**
         * Missing or JSON-null fields become null. The nested user input is read as text and
         * parsed by getUserInputObject, so an absent "user_input" key yields an empty UserInput
         * rather than null.
         */
        private val codeJsonDeserializer =
                JsonDeserializer<AuthCode> { jsonElement, _, _ ->
                    val jsonObject = jsonElement.asJsonObject
                    AuthCode(
                            code = getJsonStringOrRaw(jsonObject, "code"),
                            ssoSessionId = getJsonStringOrRaw(jsonObject, "sso_session_id"),
                            ssoSessionTtl = getJsonStringOrRaw(jsonObject, "sso_session_ttl"),
                            userId =
                                    getJsonStringOrRaw(jsonObject, "user_id")
                                            ?: getJsonStringOrRaw(jsonObject, "uuid"),
                            sessionNumber = getJsonStringOrRaw(jsonObject, "session_number"),
                            statusCode = getJsonStringOrRaw(jsonObject, "statusCode"),
                            redirectUri = getJsonStringOrRaw(jsonObject, "redirect_uri"),
                            refreshToken = getJsonStringOrRaw(jsonObject, "refresh_token"),
                            userInput =
                                    getUserInputObject(
                                            getJsonStringOrRaw(jsonObject, USER_INPUT_KEY)
                                    )
                    )
                }

        /**
         * "access_token_ttl" accepts a number or a numeric string, so 3600 or "3600" both give
         * 3600f, and a missing value gives 0f. "id_tokens" and "user_input" are passed as raw JSON
         * text, so a string-encoded object keeps its quotes until the helper unwraps it. User info
         * comes from "userInfoDetails" when that key exists, otherwise from "userInfo".
         * "refresh_token" and "refreshToken" fill two separate fields.
         */
        private val accessTokenJsonDeserializer =
                JsonDeserializer<AccessToken> { jsonElement, _, _ ->
                    val jsonString = jsonElement.asJsonObject

                    AccessToken.create(
                            accessToken = getJsonStringOrRaw(jsonString, "access_token"),
                            accessTokenType = getJsonStringOrRaw(jsonString, "access_token_type"),
                            accessTokenTtl =
                                    getJsonStringOrRaw(jsonString, "access_token_ttl")
                                            ?.toFloat()
                                            ?: 0f,
                            code = getJsonStringOrRaw(jsonString, "code"),
                            ssoSessionId = getJsonStringOrRaw(jsonString, "sso_session_id"),
                            ssoSessionTtl = getJsonStringOrRaw(jsonString, "sso_session_ttl"),
                            scope = getJsonStringOrRaw(jsonString, "scope"),
                            userId =
                                    getJsonStringOrRaw(jsonString, "user_id")
                                            ?: getJsonStringOrRaw(jsonString, "uuid"),
                            tmobileId = getJsonStringOrRaw(jsonString, "tmobileid"),
                            sessionNumber = getJsonStringOrRaw(jsonString, "session_number"),
                            idTokens =
                                    convertListOfHashMapJsonStringToHashMap(
                                            getJsonString(jsonString, "id_tokens")
                                    ),
                            userInput =
                                    getUserInputObject(getJsonString(jsonString, USER_INPUT_KEY)),
                            userInfoDetails =
                                    getUserInfoDetailsObject(
                                            getJsonStringOrRaw(
                                                    jsonString,
                                                    if (jsonString.has("userInfoDetails"))
                                                            "userInfoDetails"
                                                    else "userInfo"
                                            )
                                    ),
                            statusCode = getJsonStringOrRaw(jsonString, "statusCode"),
                            redirectUri = getJsonStringOrRaw(jsonString, "redirect_uri"),
                            refreshToken = getJsonStringOrRaw(jsonString, "refresh_token"),
                            firstName = getJsonStringOrRaw(jsonString, "firstName") ?: "",
                            cloudIQRefreshToken = getJsonStringOrRaw(jsonString, "refreshToken")
                    )
                }

        /**
         * Flattens an array of objects into one map wrapped in a one-element list. Later keys
         * overwrite earlier ones, so [{"a":"1"},{"a":"2","b":"3"}] gives [{a=2, b=3}]. Null or
         * empty input gives a list holding one empty map.
         */
        private fun convertListOfHashMapJsonStringToHashMap(
                jsonString: String?
        ): ArrayList<HashMap<String, String>> {

            return if (!jsonString.isNullOrEmpty()) {
                val hashMap = HashMap<String, String>()
                // All backslashes and double quotes are stripped first, so string-escaped text
                // such as "[{\"a\":\"1\"}]" reaches JSONArray as [{a:1}], which the org.json
                // tokener still reads.
                val line =
                        jsonString!!.replace("\\", "") // removing \ from the string
                val formattedJsonString = line.replace("\"", "")
                val jSONArray = JSONArray(formattedJsonString)

                for (x in 0 until jSONArray.length()) {
                    val innerObj = jSONArray.getJSONObject(x)
                    val keys = innerObj.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = innerObj.getString(key)
                        hashMap[key] = value
                    }
                }

                arrayListOf(hashMap)
            } else {
                arrayListOf(HashMap<String, String>())
            }
        }

        @JvmStatic
        fun encodeEmailField(responseData: String): String {
            try {
                var result: String = responseData
                if (responseData.contains(USER_INPUT_KEY) &&
                                responseData.contains(EMAIL_KEY)
                ) {
                    val jsonObject = JSONObject(responseData)
                    val userValues = jsonObject.get(USER_INPUT_KEY) as JSONObject
                    val email = userValues.getString(EMAIL_KEY)

                    // URL-encode the local part of the e-mail, keep the domain as is
                    val subEmail = email.substring(0, email.indexOf(MAIL_KEY))
                    val encodedEmail = URLEncoder.encode(subEmail, "UTF-8")
                    val MAIL_DOMAIN = email.substring(email.indexOf(MAIL_KEY))
                    userValues.put(
                            EMAIL_KEY,
                            encodedEmail + MAIL_DOMAIN
                    )
                    jsonObject.put(USER_INPUT_KEY, userValues)
                    result = jsonObject.toString()
                }
                return result
            } catch (e: Exception) {
                return responseData
            }
        }

        // Returns the first non-empty string, or the given fallback when there is none
        @JvmStatic
        fun getStringOrEmpty(
                strs: Array<out String?>,
                emptyStr: String = ""
        ): String {
            // Null and empty entries are skipped, so [null, "", "x"] returns "x".
            strs.forEach { if (!it.isNullOrEmpty()) return it }
            return emptyStr
        }

        /**
         * Builds the typed object from the text, or a default one when the text is null or parses
         * to null. It then stores the same text again as an ordered key/value map and as the raw
         * string.
         */
        fun getUserInfoDetailsObject(jsonString: String?): UserInfoDetails {
            var userInfo: UserInfoDetails?
            userInfo = jsonString?.let { gson.fromJson(it, UserInfoDetails::class.java) }

            if (userInfo == null) {
                userInfo = UserInfoDetails()
            }

            // Gson returns null for null text, so userInfoMap is null when jsonString is null.
            // LinkedHashMap keeps the fields in document order.
            userInfo.userInfoMap =
                    gson.fromJson(jsonString, object : TypeToken<LinkedHashMap<String, Any>>() {}.type)

            userInfo.userInfoJsonString = jsonString

            return userInfo
        }

        /**
         * Returns an empty UserInput unless the text contains "{". JSONTokener.nextValue unwraps
         * one level of string quoting, so both {"email":"x"} and the quoted form
         * "{\"email\":\"x\"}" reach Gson as plain object text.
         */
        fun getUserInputObject(jsonString: String?): UserInput {
            return if (!jsonString.isNullOrEmpty() &&
                            jsonString != "" &&
                            jsonString.contains("{")
            ) {
                var userInput = UserInput()
                try {
                    userInput =
                            gson.fromJson(
                                    JSONTokener(jsonString).nextValue().toString(),
                                    UserInput::class.java
                            )
                    userInput
                } catch (e: JSONException) {
                    e.message?.let { AsdkLog.e(it) } ?: AsdkLog.e(e.javaClass.simpleName)
                    throw ExceptionFactory.getInstance().createSdkSystemException(e, e.message)
                }
            } else {
                UserInput()
            }
        }
        fun toJsonString(obj: Any): String = gson.toJson(obj)

        /** The element under [key] as JSON text (strings keep their quotes), or null when absent or null. */
        private fun getJsonString(jsonObject: JsonObject, key: String): String? =
                jsonObject.get(key)?.takeUnless { it.isJsonNull }?.toString()

        /** A string element's own text, any other element as JSON text, or null when absent or null. */
        private fun getJsonStringOrRaw(jsonObject: JsonObject, key: String): String? {
            val element = jsonObject.get(key)?.takeUnless { it.isJsonNull } ?: return null
            return if (element.isJsonPrimitive) element.asString else element.toString()
        }
    }

    /**
     * Accepts text that parses as a JSON object or, failing that, as a JSON array; anything else
     * returns false.
     */
    fun isJSONValid(test: String): Boolean {
        try {
            JSONObject(test)
        } catch (ex: JSONException) {
            try {
                JSONArray(test)
            } catch (ex1: JSONException) {
                return false
            }
        }
        return true
    }

    /**
     * Builds a new Gson with the token deserializer on every call. Parse errors reach the caller,
     * including a NumberFormatException from a non-numeric ttl.
     */
    fun fromAccessTokenJson(jsonString: String): AccessToken {
        return GsonBuilder()
                .registerTypeAdapter(AccessToken::class.java, accessTokenJsonDeserializer)
                .create()
                .fromJson(jsonString, AccessToken::class.java)
    }

    /**
     * Follows the same pattern as fromAccessTokenJson, using the auth-code deserializer. Gson
     * returns null for empty input, which is why the result is nullable.
     */
    fun fromAuthJson(jsonString: String): AuthCode? {
        return GsonBuilder()
                .registerTypeAdapter(AuthCode::class.java, codeJsonDeserializer)
                .create()
                .fromJson(jsonString, AuthCode::class.java)
    }
}
