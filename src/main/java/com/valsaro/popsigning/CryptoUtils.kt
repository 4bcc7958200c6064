package com.valsaro.popsigning

import android.util.Base64
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.interfaces.DHPublicKey
import javax.crypto.spec.DHParameterSpec
import javax.crypto.spec.DHPrivateKeySpec
import javax.crypto.spec.DHPublicKeySpec

/**
 * Key, encoding and JWT helpers of the signing code: Diffie-Hellman keys on one fixed group
 * ([getPrime], [getGenerator]), PEM/hex/base64url encodings and an unsigned JWT reader.
 */
object CryptoUtils {

    private const val DH_ALGORITHM = "DH"
    private const val DH_KEY_SIZE = 2048

    /** The DH group every key of this device uses: the platform's built-in 2048-bit parameters. */
    private val dhParams: DHParameterSpec by lazy {
        val generator = KeyPairGenerator.getInstance(DH_ALGORITHM)
        generator.initialize(DH_KEY_SIZE)
        (generator.generateKeyPair().public as DHPublicKey).params
    }

    @JvmStatic
    fun getPrime(): BigInteger = dhParams.p

    @JvmStatic
    fun getGenerator(): BigInteger = dhParams.g

    @JvmStatic
    fun generateDefaultKeyPair(): KeyPair {
        val generator = KeyPairGenerator.getInstance(DH_ALGORITHM)
        generator.initialize(dhParams)
        return generator.generateKeyPair()
    }

    /** A DH pair whose private value is derived from [sharedSecret], so the same secret gives the same pair. */
    @JvmStatic
    fun generateCustomKeyPair(sharedSecret: String): KeyPair {
        val p = getPrime()
        val g = getGenerator()
        val x = BigInteger(1, MessageDigest.getInstance("SHA-256").digest(sharedSecret.toByteArray(Charsets.UTF_8)))
            .mod(p.subtract(BigInteger.TWO)).add(BigInteger.ONE)
        val factory = KeyFactory.getInstance(DH_ALGORITHM)
        val privateKey = factory.generatePrivate(DHPrivateKeySpec(x, p, g))
        val publicKey = factory.generatePublic(DHPublicKeySpec(g.modPow(x, p), p, g))
        return KeyPair(publicKey, privateKey)
    }

    @JvmStatic
    fun decodePrivateKey(encoded: ByteArray): PrivateKey =
        KeyFactory.getInstance(DH_ALGORITHM).generatePrivate(PKCS8EncodedKeySpec(encoded))

    @JvmStatic
    fun decodePublicKey(encoded: ByteArray): PublicKey =
        KeyFactory.getInstance(DH_ALGORITHM).generatePublic(X509EncodedKeySpec(encoded))

    /** A server's DH public key sent as Base64 of its X.509 encoding. */
    @JvmStatic
    fun parseServerPublicKey(keyString: String): DHPublicKey =
        decodePublicKey(Base64.decode(keyString, Base64.NO_WRAP)) as DHPublicKey

    @JvmStatic
    fun encodePublicKeyPem(publicKey: PublicKey): String =
        "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(publicKey.encoded, Base64.DEFAULT).trim() +
            "\n-----END PUBLIC KEY-----"

    @JvmStatic
    fun base64UrlEncode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    @JvmStatic
    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }

    @JvmStatic
    fun toHex(publicKey: PublicKey): String = toHex(publicKey.encoded)

    @JvmStatic
    fun hexToBytes(hex: String): ByteArray {
        val even = if (hex.length % 2 == 0) hex else "0$hex"
        return ByteArray(even.length / 2) { even.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    @JvmStatic
    fun randomBytes(size: Int): ByteArray = ByteArray(size).also { SecureRandom().nextBytes(it) }

    /** The first [bits] / 8 bytes of [bytes]. */
    @JvmStatic
    fun truncateToBytes(bytes: ByteArray, bits: Int): ByteArray = bytes.copyOfRange(0, bits / 8)

    /**
     * Reads the header and payload of a compact JWT; the signature is not checked.
     */
    class JWT(private val token: String) {
        private var header: String? = null
        private var payload: String? = null

        fun parse() {
            val parts = token.split('.')
            require(parts.size >= 2) { "not a JWT" }
            header = String(Base64.decode(parts[0], Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
            payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
        }

        fun getHeader(): String? = header

        fun getPayload(): String? = payload

        fun getPayloadText(): String? = payload
    }
}
