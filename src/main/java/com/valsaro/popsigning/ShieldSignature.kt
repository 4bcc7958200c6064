/*
 * Hashes a string's UTF-8 bytes with a chosen SHA algorithm and returns the digest either as
 * URL-safe unpadded Base64 or as zero-padded lowercase hex.
 */
package com.valsaro.popsigning

import android.util.Base64
import androidx.annotation.Keep
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest

object ShieldSignature {
    @Keep
    @JvmStatic
    fun getHashWithBase64(algorithm: HashAlgorithm, data: String): String {
        val digest = MessageDigest.getInstance(algorithm.algorithmName)
        val bytes = data.toByteArray(charset("UTF-8"))
        val result = digest.digest(bytes)

        val base64bytes = Base64.encode(result, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        // NO_WRAP and NO_PADDING leave neither line breaks nor "=", so SHA-256's 32 bytes give 43 chars.
        return String(base64bytes, charset("UTF-8"))
    }

    @Keep
    @JvmStatic
    fun getHash(algorithm: HashAlgorithm, data: String): String {
        // digestSize is in bits and each hex digit covers 4 bits, so SHA-256 gives 256 / 4 = 64
        // digits.
        val numDigitsInHex = algorithm.digestSize / 4

        val digest = MessageDigest.getInstance(algorithm.algorithmName)
        val bytes = data.toByteArray(charset("UTF-8"))
        val result = digest.digest(bytes)

        // BigInteger(1, ...) reads the bytes as a positive number and drops leading zero bytes;
        // the zero-padded width restores them, so a digest starting 0x00 0x3f still prints as
        // "003f…".
        return String.format("%0" + numDigitsInHex + "x", BigInteger(1, result))
    }

    @Keep
    enum class HashAlgorithm(val algorithmName: String, val digestSize: Int) {
        SHA1("SHA-1", 160),
        SHA256("SHA-256", 256),
        SHA384("SHA-384", 384),
        SHA512("SHA-512", 512)
    }
}
