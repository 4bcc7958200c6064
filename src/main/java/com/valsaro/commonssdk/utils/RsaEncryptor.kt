package com.valsaro.commonssdk.utils

import android.util.Base64
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA encryption with a server's public key given in PEM or as bare Base64.
 */
object RsaEncryptor {

    /** The Base64 body of a PEM key, without its BEGIN/END lines and line breaks. */
    @JvmStatic
    fun stripPemHeaders(pem: String): String =
        pem.replace(Regex("-----(BEGIN|END) [A-Z ]+-----"), "").replace(Regex("\\s"), "")

    /** Base64 of [plain] encrypted with [publicKey] (RSA, PKCS#1 padding). */
    @JvmStatic
    @Throws(CustomException.EncryptionException::class)
    fun encryptRsa(plain: String, publicKey: String): String = try {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(stripPemHeaders(publicKey), Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    } catch (e: Exception) {
        throw CustomException.EncryptionException()
    }
}
