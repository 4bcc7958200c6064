package com.valsaro.ras.sdk.models.authtoken

import com.google.gson.annotations.SerializedName

/**
 * Body of the RAS auth-code request that AuthCodeTask builds; the OAuth parameters are added beside
 * these fields.
 */
data class AuthCodeRequest(
    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("line_id") val lineId: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("trans_id") val transId: String? = null,
    @SerializedName("sso_session_id") val id: String? = null
)
