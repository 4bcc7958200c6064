package com.valsaro.datsdk.jwt.decoder

import android.util.Base64
import app.dat.JwtClaims
import app.dat.JwtDeserializer
import com.google.gson.GsonBuilder
import java.util.Date

/**
 * Decodes the claims of a compact JWT (the signature is not checked).
 */
class JWT(val token: String) {

    val claims: JwtClaims = decode(token)

    val expiresAt: Date?
        get() = claims.expiresAt

    /**
     * True when the token has an expiry and [now] is past it less [leewayMillis]; a token without
     * an expiry never expires.
     */
    fun isExpired(leewayMillis: Long, now: Long): Boolean {
        val exp = expiresAt ?: return false
        return now > exp.time - leewayMillis
    }

    private companion object {
        fun decode(token: String): JwtClaims {
            val parts = token.split('.')
            if (parts.size != 3) throw DecodeException("The token was expected to have 3 parts, but got ${parts.size}.")
            val payload = try {
                String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), Charsets.UTF_8)
            } catch (e: IllegalArgumentException) {
                throw DecodeException("Received bytes didn't correspond to a valid Base64 encoded string.", e)
            }
            return try {
                GsonBuilder().registerTypeAdapter(JwtClaims::class.java, JwtDeserializer()).create()
                    .fromJson(payload, JwtClaims::class.java)
            } catch (e: RuntimeException) {
                if (e is DecodeException) throw e
                throw DecodeException("The token's payload had an invalid JSON format.", e)
            }
        }
    }
}
