package com.valsaro.popsigning

import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import org.json.JSONObject
import java.security.PrivateKey
import java.security.Signature

/**
 * Transaction specific Pop
 * This class generates the signed and base64 encoded JWT (SignText) in String format.
 * The JWT signature section is required to provide a compact signed item for the transaction.
 * sign text is constructed as signed JSON Web Token.
 * JWT is signed and compacted [Signed JWT]( https://tools.ietf.org/html/rfc7519#section-6.1 ).
 *
 * [JWS (JSON Web Signature)]( https://tools.ietf.org/html/rfc7515 ) is a method to create
 * a compact signed item. JWS Compact Serialization creates a signed JWT, by using a
 * JWS Signature JSON Web Key (JWK) and a Key Algorithm value string.
 *
 * The JWT consists of three segments. They are “Header”, “Payload” and “Signature,” which are separated by two “.” characters.
 * Example: Header.Payload.Signature
 *
 *
 * @property ehts
 * @property edts
 * @property popTokenTtl lifetime of the token in seconds, added to the issue time
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class DatPop(val ehts: String, val edts: String, private val popTokenTtl: Long) {

    companion object

    private fun getBody(): Flow<String> = flow {
        // Each time value emitted by NetworkTime produces one body, so every emission gives a
        // fresh body with its own iat and exp.
        NetworkTime.getInstance().getSystemOrNetworkTime().collect { systemOrNetworkTimeResponse ->
            val jsonBody = JSONObject().apply {
                // JWT times are whole seconds, and the time here is divided down from milliseconds
                // with truncation. For example, 5_000_999 ms gives iat 5000, and with popTokenTtl
                // 60 gives exp 5060.
                put("iat", systemOrNetworkTimeResponse.time.div(1000))
                put("exp", systemOrNetworkTimeResponse.time.div(1000) + popTokenTtl)
                put("ehts", ehts)
                put("edts", edts)
            }
            AsdkLog.v("Pop Expires on : %s & popTokenTTL: %s", jsonBody["exp"], popTokenTtl)
            emit(jsonBody.toString())
        }


    }

    /**
     * Get jwt
     *
     * @param key signing key, or null to sign with the device key
     */
    fun getJwt(key: PrivateKey?) = generateJwt(key)


    /**
     * Returns JWT with a Base64 hash header, signed with the device key
     */
    fun getJwtBase64() = generateJwtBase64(null)

    /**
     * Generate jwt
     *
     * @param key signing key, or null to sign with the device key
     */
    private fun generateJwt(key: PrivateKey?): Flow<String> = getBody().transform {
        // The declared alg RS256 must match the SHA256withRSA algorithm used in sign. Changing one
        // without the other makes the token unverifiable.
        val encodedHeader: String =
            CryptoUtils.base64UrlEncode(("""{ "typ": "JWT",
"alg": "RS256" }""").toByteArray())
        val encodedPayload = CryptoUtils.base64UrlEncode(it.toByteArray())
        // The JWS signing input is the two base64url segments joined by a dot, not the raw JSON.
        val unsignedJwt = "$encodedHeader.$encodedPayload"
        AsdkLog.d("Unsigned jwt value %s", unsignedJwt)
        val signedResult =
            if (key == null) {
                val signed = signWithDeviceKey(unsignedJwt)
                AsdkLog.d("Signed jwt value %s", CryptoUtils.base64UrlEncode(signed))
                // This checks against the device public key, which matches only the device-key
                // path. The token is emitted whatever the result.
                val verified = verify(unsignedJwt, signed)
                AsdkLog.d("getJwt: verified = %s", verified)
                AsdkLog.d("Actual jwt value %s", "$unsignedJwt.${CryptoUtils.base64UrlEncode(signed)}")
                signed
            } else {
                val signed = sign(unsignedJwt, key)
                AsdkLog.d("Signed jwt value %s", signed.contentToString())
                signed
            }
        // The raw signature bytes become the third base64url segment, giving
        // Header.Payload.Signature.
        val jwt =
            "$unsignedJwt.${CryptoUtils.base64UrlEncode(signedResult)}"

        AsdkLog.d("Actual jwt value %s", jwt)
        emit(jwt)
    }


    /**
     * Get jwt base64
     *
     * @param key signing key, or null to sign with the device key
     */
    private fun generateJwtBase64(key: PrivateKey?): Flow<String> = getBody().transform {
        // This is the same as generateJwt except for the extra "hash" header member, which changes
        // the header segment and so the signature.
        val encodedHeader: String =
            CryptoUtils.base64UrlEncode(("""{ "typ": "JWT",
"alg": "RS256",
"hash": "Base64" }""").toByteArray())
        val encodedPayload: String = CryptoUtils.base64UrlEncode(it.toByteArray())
        val unsignedJwt = "$encodedHeader.$encodedPayload"

        AsdkLog.d("Unsigned jwt value %s", unsignedJwt)
        val signedResult =
            if (key == null) {
                val signed = signWithDeviceKey(unsignedJwt)
                AsdkLog.d("Signed jwt value %s", CryptoUtils.base64UrlEncode(signed))
                val verified = verify(unsignedJwt, signed)
                AsdkLog.d("getJwtBase64: verified = %s", verified)
                signed
            } else {
                val signed = sign(unsignedJwt, key)
                AsdkLog.d("Signed jwt value %s", signed.contentToString())
                signed
            }
        val jwt =
            "$unsignedJwt.${CryptoUtils.base64UrlEncode(signedResult)}"

        AsdkLog.d("Actual jwt value %s", jwt)
        emit(jwt)
    }

    /***
     * Sign the passed text using the device RSA signing key
     */
    fun signWithDeviceKey(text: String): ByteArray = sign(text, RsaKeyPairHelper.getDevicePrivateKey())

    /**
     * Sign the passed text with SHA256withRSA
     *
     * @param text text to sign
     * @param prk private signing key
     * @return the signature
     */
    fun sign(text: String, prk: PrivateKey): ByteArray {
        // A new Signature per call keeps concurrent calls from sharing signer state.
        return Signature.getInstance("SHA256withRSA").apply {
            initSign(prk)
            // Kotlin's toByteArray encodes as UTF-8, and verify must encode the same way for the
            // bytes to match.
            update(text.toByteArray())
        }.sign()
    }

    /***
     * Verify signature against the passed text using the device RSA public key
     */
    fun verify(jwt: String, sigToVerify: ByteArray): Boolean {
        val instance = Signature.getInstance("SHA256withRSA")
        val publicKey = RsaKeyPairHelper.getDevicePublicKey()
        AsdkLog.d(" verify: Public RSA signing key=\n " + CryptoUtils.encodePublicKeyPem(publicKey))
        return instance.apply {
            initVerify(publicKey)
            update(jwt.toByteArray())
        }.verify(sigToVerify)
    }


}
