/*
 * Keeps one 2048-bit RSA device key pair, stored as X.509 and PKCS#8 encoded bytes in encrypted
 * shared preferences, and hands out the public key as a key object, as Base64 text or as PEM.
 * Reads for each key check the preference entry first. If that entry is missing, they move the key
 * over from an older SecureStorage store. If neither source yields a key, they generate and save a
 * fresh pair. getDevicePublicKey, getDevicePrivateKey and generateNewDeviceKeys are synchronized
 * on the object. A cached PEM string is reset whenever the pair may change. The Android context
 * comes from AsdkContextProvider and must be set before storage is used.
 */
package com.valsaro.popsigning

import android.content.Context
import android.util.Base64
import androidx.annotation.Keep
import com.valsaro.commonssdk.prefs.ASDKEncryptedSharedPreferences
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.atomic.AtomicReference

@Keep
object RsaKeyPairHelper : ASDKKeyPairHelper() { //NOSONAR
    /**
     * Created lazily by getSecureStorage; it is the older store that keys are migrated out of, and
     * generateNewDeviceKeys still writes to it.
     */
    private var secureStorage: SecureStorage? = null
    private var rsaKeyPairHelper: RsaKeyPairHelper? = null

    private const val RSA_KEY_SIZE = 2048
    private const val RSA_ALGORITHM = "RSA"
    private const val RSA_KEY_PAIR_PUBLIC_KEY = "RSA_PUBK"
    private const val RSA_KEY_PAIR_PRIVATE_KEY = "RSA_PRK"
    /**
     * Cached PEM form of the public key; null means it must be rebuilt from the stored key on the
     * next getEncodedRSAPublicKey call.
     */
    private val rsaPublicKey = AtomicReference<String>()

    @Synchronized
    fun getSecureStorage(context: Context): SecureStorage {
        // Only the first call creates the instance, so later calls reuse it even when passed a
        // different Context.
        if (null == secureStorage) {
            secureStorage = SecureStorage("sdk_rsakeykpair", context)
        }
        return secureStorage!!
    }

    fun getDevicePublicKeyString(): String {
        return Base64.encodeToString(getDevicePublicKey().encoded, Base64.NO_WRAP)
    }

    fun getEncodedRSAPublicKey(): String {
        // The check and the set are separate steps with no lock, so concurrent callers may each
        // compute the PEM, and the last set wins.
        if (rsaPublicKey.get() == null) {
            rsaPublicKey.set(CryptoUtils.encodePublicKeyPem(this.getDevicePublicKey()))
        }
        return rsaPublicKey.get()
    }

    @Synchronized
    fun generateNewDeviceKeys(): KeyPair {
        val context = AsdkContextProvider.context
        // Throws NullPointerException before any key is generated if AsdkContextProvider has no
        // context yet.
        val sStorage = getSecureStorage(context!!)
        val generator = KeyPairGenerator.getInstance(RSA_ALGORITHM)
        generator.initialize(RSA_KEY_SIZE)
        val kp: KeyPair = generator.genKeyPair()
        // The SecureStorage copies only matter while the preference entries are absent; in that
        // case the migration paths consume them.
        sStorage.write("PUBK", kp.public.encoded)
        sStorage.write("PRK", kp.private.encoded)
        rsaPublicKey.set(null)
        val encSharedPreferences = getEncryptedSharedPreference()
        encSharedPreferences.write(RSA_KEY_PAIR_PUBLIC_KEY, kp.public.encoded)
        encSharedPreferences.write(RSA_KEY_PAIR_PRIVATE_KEY, kp.private.encoded)
        return kp
    }

    @Synchronized
    fun getDevicePublicKey(): PublicKey {
        val encSharedPreferences = getEncryptedSharedPreference()
        val encodedKey = encSharedPreferences.read(RSA_KEY_PAIR_PUBLIC_KEY)

        if (null != encodedKey) {
            // A stored entry that fails to decode is replaced by a whole new pair instead of
            // throwing, so the private key changes too.
            return try {
                decodePubK(encodedKey)
            } catch (e: Exception) {
                val kp = generateAndStoreNewDeviceKeys()
                kp.public
            }
        }

        val context = AsdkContextProvider.context
        // The context may be null here; the migration catches the resulting exception and returns
        // null, so control falls through to generation.
        val migratedPubKey = getAndMigrateDevicePublicKey(encSharedPreferences, context)
        if (null != migratedPubKey) {
            return migratedPubKey
        }

        // No source had a key, so a new pair overwrites both preference entries.
        val kp = generateAndStoreNewDeviceKeys()
        return kp.public
    }

    /**
     * This function allows the migration of the public key that was stored in the old
     * SecureStorage implementation to the new encrypted-shared-prefs.  If not desired, delete this function
     * and any references.
     */
    private fun getAndMigrateDevicePublicKey(encSharedPreferences: ASDKEncryptedSharedPreferences, context: Context?): PublicKey? {
        // The key is copied into preferences and the old entry is removed before decoding. If
        // decoding then fails, the bad bytes stay in preferences, and the next read replaces them
        // through the decode-failure path.
        try {
            val sStorage = getSecureStorage(context!!)
            if (sStorage.containsKey("PUBK")) {
                val encodedKey = sStorage.readSecret("PUBK")
                encSharedPreferences.write(RSA_KEY_PAIR_PUBLIC_KEY, encodedKey)

                sStorage.remove("PUBK")
                return decodePubK(encodedKey)
            }
        } catch (ex: Exception) {
            // On any failure the old "PUBK" entry is dropped so migration is not retried, and
            // errors while removing it are only printed.
            try {
                val sStorage = getSecureStorage(context!!)
                sStorage.remove("PUBK")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    @JvmStatic
    @Synchronized
    fun getDevicePrivateKey(): PrivateKey {
        val encSharedPreferences = getEncryptedSharedPreference()
        val encodedKey = encSharedPreferences.read(RSA_KEY_PAIR_PRIVATE_KEY)
        if (null != encodedKey) {
            return try {
                decodePrK(encodedKey)
            } catch (e: Exception) {
                val kp = generateAndStoreNewDeviceKeys()
                kp.private
            }
        }

        // Unlike the public-key path, a missing context throws here, outside any catch.
        val context = AsdkContextProvider.context!!
        // The two keys migrate independently. If no old "PRK" entry exists, generation below
        // overwrites both preference entries, including a public key migrated earlier.
        val migratedPrKey = getAndMigrateDevicePrivateKey(encSharedPreferences, context)
        if (null != migratedPrKey) {
            return migratedPrKey
        }

        val kp = generateAndStoreNewDeviceKeys()
        return kp.private
    }

    /**
     * This function allows the migration of the private key that was stored in the old
     * SecureStorage implementation to the new encrypted-shared-prefs.  If not desired, delete this function
     * and any references.
     */
    private fun getAndMigrateDevicePrivateKey(encSharedPreferences: ASDKEncryptedSharedPreferences, context: Context): PrivateKey? {
        try {
            // Clears the cached PEM first, because this call may end in a new pair that replaces
            // the public key.
            rsaPublicKey.set(null)
            val sStorage = getSecureStorage(context)
            if (sStorage.containsKey("PRK")) {
                val encodedKey = sStorage.readSecret("PRK")
                encSharedPreferences.write(RSA_KEY_PAIR_PRIVATE_KEY, encodedKey)

                sStorage.remove("PRK")
                return decodePrK(encodedKey)
            }
        } catch (ex: Exception) {
            try {
                val sStorage = getSecureStorage(context)
                sStorage.remove("PRK")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Writes only to the encrypted preferences. Its callers are synchronized, so it runs under the
     * object lock.
     */
    private fun generateAndStoreNewDeviceKeys(): KeyPair {
        rsaPublicKey.set(null)
        val encSharedPreferences: ASDKEncryptedSharedPreferences = getEncryptedSharedPreference()
        val generator: KeyPairGenerator = KeyPairGenerator.getInstance(RSA_ALGORITHM)
        generator.initialize(RSA_KEY_SIZE)
        val kp: KeyPair = generator.genKeyPair()
        encSharedPreferences.write(RSA_KEY_PAIR_PUBLIC_KEY, kp.public.encoded)
        encSharedPreferences.write(RSA_KEY_PAIR_PRIVATE_KEY, kp.private.encoded)
        return kp
    }

    @Throws(
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class
    )
    /**
     * Expects X.509 SubjectPublicKeyInfo bytes, the form PublicKey.encoded gives for RSA keys;
     * other data raises InvalidKeySpecException.
     */
    fun decodePubK(pubk: ByteArray): PublicKey {
        val kf: KeyFactory = KeyFactory.getInstance(RSA_ALGORITHM)
        val pubKeySpec: X509EncodedKeySpec = X509EncodedKeySpec(pubk)
        return kf.generatePublic(pubKeySpec)
    }

    @Throws(
        InvalidKeySpecException::class,
        NoSuchAlgorithmException::class
    )
    /**
     * Expects PKCS#8 bytes, the form PrivateKey.encoded gives for RSA keys.
     */
    private fun decodePrK(prk: ByteArray): PrivateKey {
        val spec: PKCS8EncodedKeySpec = PKCS8EncodedKeySpec(prk)
        val kf: KeyFactory = KeyFactory.getInstance(RSA_ALGORITHM)
        return kf.generatePrivate(spec)
    }

    fun release() {
        // Drops the context held by SecureStorage, but the instance stays cached in secureStorage
        // and is reused by getSecureStorage.
        secureStorage?.clearContext()
        rsaKeyPairHelper = null
    }
}
