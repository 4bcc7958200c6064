package com.valsaro.ras.sdk.models.accesstoken

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.ras.sdk.models.AccessToken

/**
 * Reads a reply of the RAS token endpoint, which holds one of: an auth code instead of a token
 * (a Rebellion sign-up, handled as an auth-code reply), an action token, or an access token.
 * A body that is not a JSON object is invalid and keeps its parse error in [exception].
 */
class V3TokenRequestResponse(private val body: String) {
    var exception: Exception? = null
        private set

    private val json: JsonObject? = try {
        JsonParser.parseString(body).asJsonObject
    } catch (e: Exception) {
        exception = e
        null
    }

    val isValid: Boolean get() = json != null

    val isRebellion: Boolean get() = json?.has("auth_code") == true && !json.has("access_token")

    fun actionTokenResponse(): ActionTokenResponse? =
        json?.takeIf { it.has("action_token") }?.let { JsonUtils.gson.fromJson(it, ActionTokenResponse::class.java) }

    fun accessTokenResponse(): AccessToken? =
        json?.takeIf { it.has("access_token") }?.let { AccessToken.fromJson(body) }
}
