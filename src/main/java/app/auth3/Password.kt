package app.auth3

import com.valsaro.commonssdk.utils.RsaEncryptor
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException

/**
 * The constructor stores both strings as given; only encrypt runs them through RSA.
 */
data class Password(val newPassword: String, val oldTempPassword: String) {

    /**
     * Encrypts given parameters with rsa and initializes a new Password.
     * @param aNewPassword The password the user wants
     * @param anOldTempPassword The temporary password the user got
     * @param publicKey The public key to encrypt the strings with
     */
    companion object PasswordCompanion {
        /**
         * Both strings use the same public key; if either encryption throws, no Password is
         * returned.
         */
        @Throws(CustomException.EncryptionException::class)
        fun encrypt(aNewPassword: String, anOldTempPassword: String, publicKey: String) : Password {
            val encryptor = RsaEncryptor
            val newPassword = encryptor.encryptRsa(aNewPassword, publicKey)
            val oldTempPassword = encryptor.encryptRsa(anOldTempPassword, publicKey)
            return Password(newPassword, oldTempPassword)
        }
    }
}
