package com.valsaro.ras.sdk.models.logout

import com.google.gson.annotations.SerializedName

/**
 * Body of the RAS logout request that LogoutTask builds; the OAuth parameters are added beside
 * these fields.
 */
data class LogoutRequest(
    @SerializedName("client_id") val clientId: String? = null,
    @SerializedName("channel_id") val channelId: String? = null,
    @SerializedName("sso_session_id") val sessionId: String? = null
)
