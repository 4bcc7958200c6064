/*
 * Holds a token endpoint response whose JSON keys are mapped to Kotlin names by Gson annotations.
 * It judges each token by parsing it as a signed JWT and comparing its expiration claim with the
 * current time.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization

import logging.Logger
import com.google.gson.annotations.SerializedName
import com.nimbusds.jwt.SignedJWT
import java.util.Date

data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expires_in")
    val expiresIn: Int
) {
    /**
     * These are computed on every read, so the same response can turn invalid later as time
     * passes.
     */
    val isAccessTokenValid get() = isTokenValid(accessToken)
    val isRefreshTokenValid get() = isTokenValid(refreshToken)

    companion object {
        // A token without an expiration time counts as valid.
        private fun isTokenValid(token: String?): Boolean {
            var isValid = true
            if (!token.isNullOrBlank()) {
                try {
                    val jwtClaimsSet = SignedJWT.parse(token).jwtClaimsSet
                    val expirationTime: Date? = jwtClaimsSet?.expirationTime
                    // The check is strict, so a token whose expiration equals or precedes now is
                    // invalid.
                    if (expirationTime != null && !expirationTime.after(Date())) {
                        isValid = false
                    }
                } catch (e: Exception) {
                    // Parse failures, such as a string that is not a JWT, are logged and count as
                    // invalid.
                    Logger.logger.e(e)
                    isValid = false
                }
            } else {
                // Null, empty or whitespace-only tokens are invalid without being parsed.
                isValid = false
            }
            return isValid
        }
    }
}
