/*
 * Holds the token and session fields of an authentication response, turns them into JSON text, and
 * builds them back from JSON through JsonUtils. The expiry checks read either the first ID token's
 * JWT or the SSO session date. They compare it with a time collected from NetworkTime's flow and
 * treat any missing piece as expired. The negated helpers only invert those checks. equals,
 * hashCode and toString compare, hash and print the properties one at a time.
 */
package com.valsaro.ras.sdk.models

import com.google.gson.annotations.SerializedName
import com.valsaro.commonssdk.models.UserInfoDetails
import com.valsaro.commonssdk.models.UserInput
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.commonssdk.utils.parseHttpDate
import com.valsaro.datsdk.jwt.decoder.JWT
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every constructor parameter defaults to null, zero or an empty list, so a token built with no
 * arguments reports both itself and its SSO session as expired.
 */
class AccessToken(
    val accessToken: String? = null,
    val accessTokenType: String? = null,
    val accessTokenTtl: Float = 0.0f,
    val code: String? = null,
    val ssoSessionId: String? = null,
    val ssoSessionTtl: String? = null,
    val scope: String? = null,
    @SerializedName(value = "user_id", alternate = ["uuid"])
    val userId: String? = null,
    val tmobileId: String? = null,
    val sessionNumber: String? = null,
    var idTokens: ArrayList<HashMap<String, String>> = ArrayList(),
    val userInputText: String? = null,
    val userInput: UserInput? = null,
    val userInfoDetails: UserInfoDetails? = null,
    val statusCode: String? = null,
    val redirectUri: String? = null,
    val refreshToken: String? = null,
    var firstName: String? = null,
    val cloudIQRefreshToken: String? = null
) {
    companion object {
        /**
         * Passes each argument to the constructor in the same order, which gives Java callers a
         * static factory.
         */
        @JvmStatic
        fun create(
            accessToken: String? = null, accessTokenType: String? = null, accessTokenTtl: Float = 0.0f,
            code: String? = null, ssoSessionId: String? = null, ssoSessionTtl: String? = null, scope: String? = null,
            userId: String? = null, tmobileId: String? = null, sessionNumber: String? = null,
            idTokens: ArrayList<HashMap<String, String>> = ArrayList(), userInputText: String? = null,
            userInput: UserInput? = null, userInfoDetails: UserInfoDetails? = null, statusCode: String? = null,
            redirectUri: String? = null, refreshToken: String? = null, firstName: String? = null,
            cloudIQRefreshToken: String? = null
        ): AccessToken = AccessToken(accessToken, accessTokenType, accessTokenTtl, code, ssoSessionId, ssoSessionTtl,
            scope, userId, tmobileId, sessionNumber, idTokens, userInputText, userInput, userInfoDetails, statusCode,
            redirectUri, refreshToken, firstName, cloudIQRefreshToken)

        /**
         * Parsing is delegated entirely to JsonUtils.fromAccessTokenJson.
         */
        @JvmStatic
        fun fromJson(json: String): AccessToken = JsonUtils().fromAccessTokenJson(json)
    }

    /** JSON under the keys [fromJson] reads back. */
    fun toJsonString(): String {
        val json = JSONObject()
        // putOpt writes nothing when the value is null, so absent fields are left out of the JSON
        // rather than written as null.
        json.putOpt("access_token", accessToken)
        json.putOpt("access_token_type", accessTokenType)
        // The TTL is always written as its string form, even when it is zero. For example, 3600.0f
        // becomes "3600.0".
        json.put("access_token_ttl", accessTokenTtl.toString())
        json.putOpt("code", code)
        json.putOpt("sso_session_id", ssoSessionId)
        json.putOpt("sso_session_ttl", ssoSessionTtl)
        json.putOpt("scope", scope)
        json.putOpt("user_id", userId)
        json.putOpt("tmobileid", tmobileId)
        json.putOpt("session_number", sessionNumber)
        // Each ID-token map becomes its own JSON object, and an empty list still writes an empty
        // array.
        json.put("id_tokens", JSONArray(idTokens.map { JSONObject(it as Map<*, *>) }))
        // userInput is first serialized by JsonUtils and then reparsed, so it nests as an object
        // rather than as a quoted string.
        userInput?.let { json.put("user_input", JSONObject(JsonUtils.toJsonString(it))) }
        // userInfoDetails contributes only its stored JSON string, and only when both it and that
        // string are non-null.
        userInfoDetails?.userInfoJsonString?.let { json.put("userInfoDetails", it) }
        json.putOpt("statusCode", statusCode)
        json.putOpt("redirect_uri", redirectUri)
        json.putOpt("refresh_token", refreshToken)
        json.putOpt("firstName", firstName)
        // Two separate keys are in use here: "refresh_token" holds refreshToken and "refreshToken"
        // holds cloudIQRefreshToken, so the two must not be swapped.
        json.putOpt("refreshToken", cloudIQRefreshToken)
        return json.toString()
    }

    /**
     * Check if the token is expired
     * Uses NTP server time instead of system clock
     * Adds safety buffer of 10 minutes before expiry
     *
     * @return true if the token has expired or if expiry data is not available
     */
    suspend fun isExpired(): Boolean {
        if (idTokens.isEmpty()) {
            return true
        }

        // Only the first ID-token map is consulted, so later entries never affect expiry.
        val idToken = idTokens[0]
        if (!idToken.containsKey("id_token.direct")) {
            return true
        }

        // The stored value is cast to String and decoded as a JWT, whose expiresAt date is
        // compared below.
        val jwt = JWT(idToken["id_token.direct"] as String)

        // Get current time from NTP server or device system time as fallback
        var currentTime: Date? = null
        // collect suspends until the flow completes. Each emission overwrites currentTime, so the
        // last value emitted decides the result.
        NetworkTime.getInstance().getSystemOrNetworkTime().collect { timeInfo ->
            currentTime = if (timeInfo.time > 0) {
                // Add 10-minute buffer
                Date(timeInfo.time + 1000 * 60 * 10)
            } else {
                // A time of zero or less falls back to the device clock, and no 10-minute buffer
                // is added in that case.
                Date()
            }
        }

        // A token that expires at 1,500,000 ms is reported expired at a network time of 1,000,000
        // ms, because 1,000,000 + 600,000 is after it. A flow that emits nothing leaves
        // currentTime null and yields true.
        return currentTime?.after(jwt.expiresAt) ?: true
    }

    /**
     * Check if the SSO session has expired
     * Uses NTP server time instead of system clock
     *
     * @return true if the session has expired or if expiry data is not available
     */
    suspend fun hasSsoSessionExpired(): Boolean {
        if (ssoSessionId.isNullOrEmpty()) {
            return true
        }

        if (ssoSessionTtl.isNullOrEmpty()) {
            return true
        }

        // ssoSessionTtl holds an HTTP-date string rather than a duration, and a value that cannot
        // be parsed counts as expired.
        val expiryDate = ssoSessionTtl.parseHttpDate() ?: return true

        // Get current time from NTP server or device system time as fallback
        var currentTime: Date? = null
        // This uses the same time source as isExpired, but the network time is taken as it is,
        // with no buffer.
        NetworkTime.getInstance().getSystemOrNetworkTime().collect { timeInfo ->
            currentTime = if (timeInfo.time > 0) {
                Date(timeInfo.time)
            } else {
                Date()
            }
        }

        // Date.after is strict, so a current time exactly equal to the expiry date still counts as
        // valid.
        return currentTime?.after(expiryDate) ?: true
    }

    /**
     * Resolve user ID from this AccessToken object
     *
     * @param secure passed on to [UserInput.getUserId]
     * @return user ID, or null when no user input is set
     */
    fun resolveUserId(secure: Boolean): String? {
        return userInput?.getUserId(secure)
    }

    /**
     * Suspends for the same network-time lookup as isExpired.
     */
    suspend fun isNotExpired(): Boolean = !isExpired()

    suspend fun hasSsoSessionNotExpired(): Boolean = !hasSsoSessionExpired()

    /**
     * Compares the listed properties one by one with ==, so idTokens match only when their lists
     * hold equal maps in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessToken) return false

        if (accessToken != other.accessToken) return false
        if (accessTokenType != other.accessTokenType) return false
        if (accessTokenTtl != other.accessTokenTtl) return false
        if (code != other.code) return false
        if (ssoSessionId != other.ssoSessionId) return false
        if (ssoSessionTtl != other.ssoSessionTtl) return false
        if (scope != other.scope) return false
        if (userId != other.userId) return false
        if (tmobileId != other.tmobileId) return false
        if (sessionNumber != other.sessionNumber) return false
        if (idTokens != other.idTokens) return false
        if (userInputText != other.userInputText) return false
        if (userInput != other.userInput) return false
        if (userInfoDetails != other.userInfoDetails) return false
        if (statusCode != other.statusCode) return false
        if (redirectUri != other.redirectUri) return false
        if (refreshToken != other.refreshToken) return false
        if (firstName != other.firstName) return false
        return true
    }

    /**
     * Hashes the same properties that equals compares, with 31 as the multiplier and 0 for null,
     * so tokens that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = accessToken?.hashCode() ?: 0
        result = 31 * result + (accessTokenType?.hashCode() ?: 0)
        result = 31 * result + accessTokenTtl.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (ssoSessionId?.hashCode() ?: 0)
        result = 31 * result + (ssoSessionTtl?.hashCode() ?: 0)
        result = 31 * result + (scope?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (tmobileId?.hashCode() ?: 0)
        result = 31 * result + (sessionNumber?.hashCode() ?: 0)
        result = 31 * result + idTokens.hashCode()
        result = 31 * result + (userInputText?.hashCode() ?: 0)
        result = 31 * result + (userInput?.hashCode() ?: 0)
        result = 31 * result + (userInfoDetails?.hashCode() ?: 0)
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        result = 31 * result + (redirectUri?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The labels use JSON-style names, and userId is printed under the label uuid.
        return "AccessToken(access_token=$accessToken, access_token_type=$accessTokenType, access_token_ttl=$accessTokenTtl, code=$code, sso_session_id=$ssoSessionId, sso_session_ttl=$ssoSessionTtl, scope=$scope, uuid=$userId, tmobileid=$tmobileId, session_number=$sessionNumber, id_tokens=$idTokens, user_input=$userInputText, userInput=$userInput, userInfoDetails=$userInfoDetails, statusCode=$statusCode, redirect_uri=$redirectUri, refresh_token=$refreshToken, firstName=$firstName)"
    }
}
