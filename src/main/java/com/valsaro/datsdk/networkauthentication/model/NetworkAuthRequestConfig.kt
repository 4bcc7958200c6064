package com.valsaro.datsdk.networkauthentication.model

import androidx.annotation.Keep

/**
 * What a caller hands in for a network authentication token: the client, the OAuth parameters
 * sent to the auth code and token endpoints, whether the stored AKA DAT may be reused, and the
 * push id sent with the device.
 */
@Keep
data class NetworkAuthRequestConfig(
    val clientId: String,
    val oauthParams: HashMap<String, String> = HashMap(),
    val useCurrentDat: Boolean = true,
    val fcmId: String? = null
)
