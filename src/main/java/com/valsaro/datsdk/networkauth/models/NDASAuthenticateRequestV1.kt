package com.valsaro.datsdk.networkauth.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of the network device authentication request: the device, the app and the caller's OAuth
 * parameters.
 */
@Keep
data class NDASAuthenticateRequestV1(
    @SerializedName("device") val device: Device,
    @SerializedName("app") val app: App,
    @SerializedName("oauth_params") val oauthParams: Map<String, String>
)
