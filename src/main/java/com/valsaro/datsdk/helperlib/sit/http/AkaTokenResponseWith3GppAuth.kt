package com.valsaro.datsdk.helperlib.sit.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of the SIT session service: the EAP-AKA challenge for a first request, the carrier token
 * for an answered challenge.
 */
@Keep
class AkaTokenResponseWith3GppAuth(
    @SerializedName("message-header") val header: MultiRequestWith3GppAuth.MessageHeader?,
    @SerializedName("body") val body: Body
) {
    @Keep
    class Body(
        @SerializedName("eap-message") val eapMessage: String? = null,
        @SerializedName("token") val token: String = ""
    )

    fun isChallengeSuccessful() = body.eapMessage != null

    fun isTokenSuccessful() = body.token.isNotEmpty()

    /** True when this reply carries the message id of request. */
    fun matchesRequest(request: MultiRequestWith3GppAuth) = header?.messageId == request.header.messageId
}
