package com.valsaro.datsdk.helperlib.sit.http

import androidx.annotation.Keep
import app.dat.TelephonyIds
import com.google.gson.annotations.SerializedName

/**
 * Asks the SIT session service for a carrier token by EAP-AKA: without eapMessage it opens the
 * exchange for the identity and gets a challenge; with the answer to that challenge, under the
 * same message id, it gets the token.
 */
@Keep
class AkaTokenRequestWith3GppAuth @JvmOverloads constructor(
    @SerializedName("device-id") val deviceId: String,
    @SerializedName("eap-identity") val eapIdentity: String,
    @SerializedName("eap-message") val eapMessage: String?,
    messageId: Int = TelephonyIds.nextId()
) : MultiRequestWith3GppAuth(messageId)
