/*
 * Keeps one Diffie-Hellman device key pair and encodes and decodes DH public keys for exchange
 * with a peer. getKeyPairFromEncryptedSP is the main path: it reads the pair from encrypted shared
 * preferences, copies it across from SecureStorage if the preferences lack it, and generates a new
 * pair when neither store gives a usable one. A separate set of alias methods reads and writes key
 * pairs in SecureStorage under alias-prefixed entries and never touches the preferences.
 * encodeDHPublicKey caches its last result in savedPublicKey, and every method here that writes or
 * clears the preference pair resets that cache so a stale public key is not returned.
 */
package com.valsaro.popsigning

import android.util.Base64

import androidx.annotation.Keep

import com.valsaro.commonssdk.prefs.ASDKEncryptedSharedPreferences
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.exceptionhandlersdk.utils.AsdkLog

import exceptions.ExceptionFactory

import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.util.concurrent.atomic.AtomicReference

import javax.crypto.interfaces.DHPublicKey
import javax.crypto.spec.DHPublicKeySpec

import kotlin.Pair

@Keep
object DHKeyPairHelper : ASDKKeyPairHelper() {
    private const val BAD_DH_KEYPAIR = "Bad generation of DiffieHellman keypair"
    private const val BAD_KEY_DECODED = "Bad key decoded"
    private const val DH_KEY_PAIR_PRIVATE_KEY = "DH_PRK"
    private const val DH_KEY_PAIR_PUBLIC_KEY = "DH_PUBK"
    private const val STORAGE_PUBLIC_KEY = "PUBK"
    private const val STORAGE_PRIVATE_KEY = "PRK"
    const val KEY_ENCODING_NODE_JS_COMPATIBLE = "NODE_JS_COMPATIBLE"
    const val KEY_ENCODING_HEX = "HEX"
    const val KEY_ENCODING_BASE64 = "BASE64"
    const val ALGORITHM_AES_128_CBC = "aes-128-cbc"
    const val ALGORITHM_AES_192_CBC = "aes-192-cbc"
    const val ALGORITHM_AES_256_CBC = "aes-256-cbc"

    /**
     * Same value as KEY_ENCODING_NODE_JS_COMPATIBLE.
     */
    const val DAT_KEY_ENCODING = KEY_ENCODING_NODE_JS_COMPATIBLE

    /**
     * Created lazily by getSecureStorage() and dropped by destroy(); holds the un-aliased key
     * entries.
     */
    private var secureStorage: SecureStorage? = null
    /**
     * Created by the first getSecureStorage(alias) call with that alias and reused afterwards,
     * even when a later call passes a different alias; the alias methods pass their alias to every
     * read and write.
     */
    private var secureStorageAlias: SecureStorage? = null
    /**
     * Holds (encoded public key, encoding name) from the last encodeDHPublicKey call, or null when
     * nothing is cached.
     */
    private val savedPublicKey = AtomicReference<Pair<String, String>>()

    /**
     * get the existing keyPair if found in sharedPreference else generate the new key pair
     * @return KeyPair
     */
    @Synchronized
    fun getKeyPairFromEncryptedSP(): KeyPair {
        val sp = getEncryptedSharedPreference()
        var privateKeyValue = sp.read(DH_KEY_PAIR_PRIVATE_KEY)
        var publicKeyValue = sp.read(DH_KEY_PAIR_PUBLIC_KEY)
        var keyPair: KeyPair? = null
        // If either half is missing, the pair is taken from SecureStorage through migration; a
        // null result falls through to generation below.
        if (privateKeyValue == null || publicKeyValue == null) {
            keyPair = getAndMigrateKeyPair(sp)
        } else {
            // Stored bytes that cannot be decoded are not reported to the caller: both entries are
            // overwritten with a freshly generated pair.
            try {
                keyPair = getKeyPair(privateKeyValue, publicKeyValue)
            } catch (e: Exception) {
                keyPair = generateAndStoreNewDeviceKeys(sp)
            }
        }
        if (keyPair == null) {
            keyPair = generateAndStoreNewDeviceKeys(sp)
        }
        return keyPair
    }

    /**
     * returns a KeyPair from the privateKeyEncoded byteArray
     * @param privateKeyEncoded The byte array of the private key
     * @param publicKeyEncoded The byte array of the public key
     * @return KeyPair
     */
    private fun getKeyPair(privateKeyEncoded: ByteArray, publicKeyEncoded: ByteArray): KeyPair {
        // Only the two JCA exceptions are wrapped as SDK exceptions; anything else propagates
        // unchanged, though getKeyPairFromEncryptedSP catches all of them.
        try {
            val privateKey = CryptoUtils.decodePrivateKey(privateKeyEncoded)
            val publicKey = CryptoUtils.decodePublicKey(publicKeyEncoded)
            return KeyPair(publicKey, privateKey)
        } catch (e: NoSuchAlgorithmException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_KEY_DECODED)
        } catch (e: InvalidKeySpecException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_KEY_DECODED)
        }
    }

    /**
     * generate new DHKeyPair
     * @return KeyPair
     */
    @Throws(ASDKException::class)
    private fun generateAndStoreNewDeviceKeys(preferences: ASDKEncryptedSharedPreferences): KeyPair {
        try {
            // The cache is cleared before the new pair exists, so encodeDHPublicKey can never
            // return the public key of the pair being replaced.
            savedPublicKey.set(null)
            val keyPair = CryptoUtils.generateDefaultKeyPair()
            preferences.write(DH_KEY_PAIR_PUBLIC_KEY, keyPair.public.encoded)
            preferences.write(DH_KEY_PAIR_PRIVATE_KEY, keyPair.private.encoded)
            return keyPair
        } catch (e: NoSuchAlgorithmException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_DH_KEYPAIR)
        } catch (e: InvalidAlgorithmParameterException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_DH_KEYPAIR)
        }
    }

    @Synchronized
    private fun getSecureStorage():  SecureStorage{
        // An existing instance gets the provider's current context; otherwise a new one is created
        // under the storage name "sdk_dhkeypair".
        val context = AsdkContextProvider.context
        this.secureStorage?.let {
            it.setContext(context)
        }?: run {
            this.secureStorage = SecureStorage("sdk_dhkeypair", context)
        }
         return this.secureStorage!!
    }

    @Synchronized
    private fun getSecureStorage(alias: String): SecureStorage {
        val context = AsdkContextProvider.context
        this.secureStorageAlias?.let {
            it.setContext(context)
        }?: run {
            this.secureStorageAlias = SecureStorage("sdk_dhkeypair", context, alias)
        }
        return this.secureStorageAlias!!
    }

    /**
     * Detaches and drops both storages so the next access creates them again. The preferences and
     * savedPublicKey are left as they are.
     */
    @Synchronized
    fun destroy() {
        this.secureStorage?.let {
            it.clearContext()
            this.secureStorage = null
        }
        this.secureStorageAlias?.let {
            it.clearContext()
            this.secureStorageAlias = null
        }
    }

    fun dumpSecureStorage() {
    }

    fun wipeSecureStorage() {
    }

    /**
     * Lookup order: alias-prefixed entries (the layout written by migrateDefaultKeys), then the
     * bare "PUBK"/"PRK" entries. If neither complete pair exists, a default pair is written under
     * the bare entries and read back.
     */
    fun getKeyPair(): KeyPair {
        var storage = getSecureStorage()
        if (storage.containsKey(storage.getKeyAlias() + STORAGE_PUBLIC_KEY)&&
            storage.containsKey(storage.getKeyAlias()+STORAGE_PRIVATE_KEY)) {
            val alias = storage.getKeyAlias()
            return getExistingKeyPair(storage, alias)
        } else if (storage.containsKey(STORAGE_PUBLIC_KEY) && storage.containsKey(STORAGE_PRIVATE_KEY)) {
            return getExistingKeyPair(storage)
        } else {
            generateNewDeviceKeys(storage)
            return getExistingKeyPair(storage)
        }
    }

    @Keep
    fun getKeyPair(alias: String): KeyPair {
        var storage = getSecureStorage(alias)
        if (storage.containsKey(alias + STORAGE_PUBLIC_KEY) &&
            storage.containsKey(alias + STORAGE_PRIVATE_KEY)) {
            return getExistingKeyPair(storage, alias)
        } else {
            return generateNewDeviceKeys(storage, alias)
        }
    }

    @Synchronized
    fun encodeDHPublicKey(keyEncoding: String): String {
        val cached = savedPublicKey.get()
        // The cache is used only when the requested encoding matches the cached one; asking for
        // another encoding re-encodes and replaces the cache.
        if (null != cached && cached.second == keyEncoding)
            return cached.first

        val keyPair = getKeyPairFromEncryptedSP()
        try {
            // A pair read from storage that is not DH raises ClassCastException, which is turned
            // into an UN_SUPPORTED_OPERATION exception.
            val publicKeyDH: DHPublicKey = keyPair.public as DHPublicKey
            val encodeString = encodeDHPublicKey(publicKeyDH, keyEncoding)
            savedPublicKey.set(Pair(encodeString, keyEncoding))
            return encodeString
        } catch (e: ClassCastException) {
            throw ExceptionFactory.getInstance()
                .createSystemException(ExceptionCode.UN_SUPPORTED_OPERATION, "Public Key is not of type Diffie-Hellman")
        }
    }

    private fun encodeDHPublicKey( publicKeyDH: DHPublicKey, keyEncoding: String): String {
        // NODE_JS_COMPATIBLE gives the unsigned big-endian bytes of y in Base64. For example, y =
        // 0x80FF gives hex "80ff", then bytes [0x80, 0xFF], then "gP8=". The BASE64 branch uses
        // BigInteger.toByteArray, which adds a sign byte here, [0x00, 0x80, 0xFF], and gives
        // "AID/".
        when (keyEncoding) {
            KEY_ENCODING_NODE_JS_COMPATIBLE -> {
                val hexKey = yHexValue(publicKeyDH)
                val encVal = CryptoUtils.hexToBytes(hexKey)
                return Base64.encodeToString(encVal, Base64.NO_WRAP)
            }

            KEY_ENCODING_HEX -> {
                return yHexValue(publicKeyDH)
            }

            KEY_ENCODING_BASE64 -> {
                return Base64.encodeToString(publicKeyDH.y.toByteArray(), Base64.NO_WRAP)
            }
        }
        // Reached only when no branch matched, because each branch returns.
        throw ExceptionFactory.getInstance()
            .createSystemException(ExceptionCode.UN_SUPPORTED_OPERATION, "Invalid Key Encoding:" + keyEncoding +
                    ", should be " + KEY_ENCODING_NODE_JS_COMPATIBLE + "|" + KEY_ENCODING_HEX + "|" + KEY_ENCODING_BASE64)
    }

    private fun yHexValue(publicKeyDH: DHPublicKey): String {
        // y is positive, so the hex is unsigned, lowercase and minimal; an odd length means the
        // leading byte is below 0x10.
        var hexKey = publicKeyDH.y.toString(16)  // toString(16) does not include the preceding zero
        if (hexKey.length % 2 != 0) {
            AsdkLog.d("got public key with the first byte < 16")
            // Padding makes the hex a whole number of bytes, e.g. "abc" becomes "0abc" (0x0A,
            // 0xBC), which hexToBytes and peers reading byte pairs need.
            hexKey = "0$hexKey"
        }
        return hexKey
    }

    fun decodeDHPublicKey( keyString: String, keyEncoding: String): DHPublicKey {
        try {
            when (keyEncoding) {

                KEY_ENCODING_NODE_JS_COMPATIBLE -> {
                    // Only y is carried in the string; the prime and generator from CryptoUtils
                    // are assumed to be shared with the peer. A Base64 string Android cannot
                    // decode throws IllegalArgumentException, which is not caught here.
                    val keyFactory = KeyFactory.getInstance("DH")
                    val yBytes = Base64.decode(keyString, Base64.NO_WRAP)
                    val hexKey = CryptoUtils.toHex(yBytes)
                    val yInt = BigInteger(hexKey, 16)
                    // create the public key spec
                    val keySpec = DHPublicKeySpec(yInt, CryptoUtils.getPrime(), CryptoUtils.getGenerator())
                    return keyFactory.generatePublic(keySpec) as DHPublicKey
                }

                KEY_ENCODING_HEX -> {
                    val keyFactory = KeyFactory.getInstance("DH")
                    // Non-hex input or an empty string throws NumberFormatException, which escapes
                    // unwrapped because only the two JCA exceptions below are caught.
                    val yInt = BigInteger(keyString, 16)
                    // create the public key spec
                    val keySpec = DHPublicKeySpec(yInt, CryptoUtils.getPrime(), CryptoUtils.getGenerator())
                    return keyFactory.generatePublic(keySpec) as DHPublicKey
                }

                KEY_ENCODING_BASE64 -> {
                    // The format expected for this encoding is set by
                    // CryptoUtils.parseServerPublicKey, not by this method.
                    return CryptoUtils.parseServerPublicKey(keyString)
                }

                else -> {
                    // Thrown as a plain UnsupportedOperationException. Unlike the encoder's error,
                    // it is not converted by ExceptionFactory, because the catch blocks below do
                    // not match it.
                    throw UnsupportedOperationException(
                        "Invalid Key Encoding:" + keyEncoding +
                                ", should be " + KEY_ENCODING_NODE_JS_COMPATIBLE + "|" + KEY_ENCODING_HEX + "|" + KEY_ENCODING_BASE64
                    )
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            AsdkLog.e("decodeDHPublicKey exception : %s", e.message)
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.UN_SUPPORTED_OPERATION,e.message)
        } catch (e: InvalidKeySpecException) {
            AsdkLog.e("decodeDHPublicKey exception : %s", e.message)
            throw  ExceptionFactory.getInstance().createSystemException(ExceptionCode.INVALID_ARGUMENTS,e.message)
        }
    }

    /**
     * Will clear the key in the storage, next getKeyPair will generate a new one
     */
    fun clearAllKeyPair() {
        // Removes both the alias-prefixed and the bare layouts from the default SecureStorage
        // only. Alias storage, the preferences and savedPublicKey are untouched.
        val storage = getSecureStorage()
        storage.remove(storage.getKeyAlias() + STORAGE_PUBLIC_KEY)
        storage.remove(storage.getKeyAlias() + STORAGE_PRIVATE_KEY)
        storage.remove(STORAGE_PUBLIC_KEY)
        storage.remove(STORAGE_PRIVATE_KEY)
    }

    /**
     * Will clear the DH key pair key in shared preference, next getKeyPairFromEncryptedSP will restore or generate a new one
     */
    @Synchronized
    fun clearDHKeyPair() {
        // The cache is reset first so the next encodeDHPublicKey reflects whichever pair
        // getKeyPairFromEncryptedSP later migrates or generates.
        savedPublicKey.set(null)
        getEncryptedSharedPreference().remove(DH_KEY_PAIR_PUBLIC_KEY, DH_KEY_PAIR_PRIVATE_KEY)
    }

    /**
     * Will generate a new key pair, store it in the encrypted shared preference and return it
     */
    @Synchronized
    fun generateNewDeviceKeys(): KeyPair {
        // Replaces the current preference pair; generateAndStoreNewDeviceKeys also clears the
        // public key cache.
        return generateAndStoreNewDeviceKeys(getEncryptedSharedPreference())
    }

    /**
     * Will generate a new key pair for the alias, write it to the storage and return it
     */
    fun generateNewDeviceKeys(alias: String): KeyPair {
        // Writes only to alias SecureStorage, so the preference pair and the cache are unaffected.
        return generateNewDeviceKeys(getSecureStorage(alias), alias)
    }

    /**
     * Will generate a new key pair from the shared secret, write it to the storage for the alias
     * and return it
     */
    fun generateNewDeviceKeys(alias: String, sharedSecret: String): KeyPair {
        // The pair comes from CryptoUtils.generateCustomKeyPair and overwrites any existing
        // entries for the alias.
        return generateNewDeviceKeys(getSecureStorage(alias), alias, sharedSecret)
    }

    /**
     * Get the keySize for each algorithm
     */
    fun keyBitSizeByAlgo(algo: String): Int {
        // The match ignores case, so "AES-256-CBC" gives 256; any other name throws
        // UN_SUPPORTED_OPERATION.
        return when {
            ALGORITHM_AES_256_CBC.equals(algo, ignoreCase = true) -> 256
            ALGORITHM_AES_192_CBC.equals(algo, ignoreCase = true) -> 192
            ALGORITHM_AES_128_CBC.equals(algo, ignoreCase = true) -> 128
            else -> {
                throw ExceptionFactory.getInstance()
                    .createSystemException(ExceptionCode.UN_SUPPORTED_OPERATION, "Algorithm " + algo + " not supported")
            }
        }
    }

    /*************** Private support methods ********************/
    /**
     * Will read the existing key pair from the storage
     */
    private fun getExistingKeyPair(storage: SecureStorage): KeyPair {
        AsdkLog.v("reading existing keys from secure storage...")
        // Reads the bare layout; callers check with containsKey first, so both entries are
        // expected to exist.
        val existingPrK = storage.readSecret(STORAGE_PRIVATE_KEY)
        val existingPubK = storage.readSecret(STORAGE_PUBLIC_KEY)
        try {
            val privateKey: PrivateKey = CryptoUtils.decodePrivateKey(existingPrK)
            val publicKey: PublicKey = CryptoUtils.decodePublicKey(existingPubK)
            return KeyPair(publicKey, privateKey)
        } catch (e: NoSuchAlgorithmException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_KEY_DECODED)
        } catch (e: InvalidKeySpecException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_KEY_DECODED)
        }
    }

    /**
     * Will read the existing key pair stored under the alias from the storage
     */
    private fun getExistingKeyPair(storage: SecureStorage, alias: String): KeyPair {
        AsdkLog.v("reading existing custom keys from secure storage...")
        // The same base names are used with the alias, matching entries written by writeWithAlias.
        val existingPrK = storage.readSecretWithAlias(STORAGE_PRIVATE_KEY, alias)
        val existingPubK = storage.readSecretWithAlias(STORAGE_PUBLIC_KEY, alias)

        try {
            val privateKey: PrivateKey = CryptoUtils.decodePrivateKey(existingPrK)
            val publicKey: PublicKey = CryptoUtils.decodePublicKey(existingPubK)

            // Logs the public key in PEM form at verbose level.
            AsdkLog.v("$alias PubK:\n${CryptoUtils.encodePublicKeyPem(publicKey)}")

            return KeyPair(publicKey, privateKey)
        } catch (e: NoSuchAlgorithmException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_KEY_DECODED)
        } catch (e: InvalidKeySpecException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_KEY_DECODED)
        }
    }

    /**
     * Will read the key pair from the secure storage, or return null if none is stored
     */
    private fun getKeyPairFromSecureStorage() : KeyPair? {
        // Uses the same lookup order as getKeyPair() but returns null instead of generating.
        // Decode failures propagate, and getAndMigrateKeyPair catches them.
        var keyPair: KeyPair? = null
        val storage = getSecureStorage()
        if (storage.containsKey(storage.getKeyAlias() + STORAGE_PUBLIC_KEY)
            && storage.containsKey(storage.getKeyAlias() + STORAGE_PRIVATE_KEY)) {
            keyPair = getExistingKeyPair(storage, storage.getKeyAlias())

        } else if (storage.containsKey(STORAGE_PUBLIC_KEY) && storage.containsKey(STORAGE_PRIVATE_KEY)) {
            keyPair = getExistingKeyPair(storage)

        }
        return keyPair
    }

    /**
     * Moves the SecureStorage pair into the preferences, then erases it from SecureStorage so the
     * migration runs once. On any failure it erases those entries and returns null, which makes
     * the caller generate a new pair.
     */
    private fun getAndMigrateKeyPair(preferences: ASDKEncryptedSharedPreferences): KeyPair? {
        var keyPair: KeyPair? = null

        try {
            // Cleared because the preference pair is about to change.
            savedPublicKey.set(null)
            val kp = getKeyPairFromSecureStorage()
            kp?.let {
                // Migration key pair from secure storage to shared preference
                preferences.write(DH_KEY_PAIR_PUBLIC_KEY, kp.public.encoded)
                preferences.write(DH_KEY_PAIR_PRIVATE_KEY, kp.private.encoded)
                // keyPair is assigned only after clearAllKeyPair succeeds. If clearAllKeyPair
                // throws, the catch clears again and returns null, so the caller generates a pair
                // over the one just copied.
                clearAllKeyPair()
                keyPair = kp
            }
        } catch (e: Exception) {
            try {
                clearAllKeyPair()
            } catch (e: ASDKException) {
                e.printStackTrace()
            }
        }
        return  keyPair

    }



    /**
     * Will generate a new key pair, write it to the storage under the alias and return it
     */
    private fun generateNewDeviceKeys(storage: SecureStorage, alias: String): KeyPair {

        // Overwrites any existing pair under the alias; the public key is logged as PEM before
        // saving.
        try {
            val keyPair = CryptoUtils.generateDefaultKeyPair()

            AsdkLog.v("$alias PUBK:${CryptoUtils.encodePublicKeyPem(keyPair.public)}")
            AsdkLog.v("saving custom keys to secure storage...")
            storage.writeWithAlias(STORAGE_PUBLIC_KEY, keyPair.public.encoded, alias)
            storage.writeWithAlias(STORAGE_PRIVATE_KEY, keyPair.private.encoded, alias)
            return keyPair
        } catch (e: NoSuchAlgorithmException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_DH_KEYPAIR)
        } catch (e: InvalidAlgorithmParameterException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_DH_KEYPAIR)
        }
    }

    private fun generateNewDeviceKeys(storage: SecureStorage, alias: String, sharedSecret: String):
            KeyPair {
        try {
            // Unlike the default path, nothing is logged here.
            val keyPair = CryptoUtils.generateCustomKeyPair(sharedSecret)

            storage.writeWithAlias(STORAGE_PUBLIC_KEY, keyPair.public.encoded, alias)
            storage.writeWithAlias(STORAGE_PRIVATE_KEY, keyPair.private.encoded, alias)
            return keyPair
        } catch (e: NoSuchAlgorithmException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_DH_KEYPAIR)
        } catch (e: InvalidAlgorithmParameterException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_DH_KEYPAIR)
        }
    }

    /**
     * Will generate a new key pair, write it to the storage and return it
     */
    private fun generateNewDeviceKeys(storage: SecureStorage): KeyPair {

        // Writes the bare layout, which getKeyPair() then reads through its second branch until
        // migrateDefaultKeys moves it.
        try {
            val keyPair = CryptoUtils.generateDefaultKeyPair()

            AsdkLog.v("PubK:" + CryptoUtils.encodePublicKeyPem(keyPair.public))
            AsdkLog.v("saving default keys to secure storage...")
            storage.write(STORAGE_PUBLIC_KEY, keyPair.public.encoded)
            storage.write(STORAGE_PRIVATE_KEY, keyPair.private.encoded)
            return keyPair;
        } catch (e: NoSuchAlgorithmException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_DH_KEYPAIR)
        } catch (e: InvalidAlgorithmParameterException) {
            throw ExceptionFactory.getInstance().createSdkSystemException(e, BAD_DH_KEYPAIR)
        }
    }

    /**
     * Works on the storage it is given, not on the cached instance.
     */
    fun migrateDefaultKeys(secureStorage: SecureStorage) {
        if (secureStorage.containsKey(STORAGE_PUBLIC_KEY) && secureStorage.containsKey(
                STORAGE_PRIVATE_KEY
            )
        ) {
            // Migrate old secure storage with key
            val pubSecretKey = secureStorage.readSecret(STORAGE_PUBLIC_KEY)
            val secretPrvKey = secureStorage.readSecret(STORAGE_PRIVATE_KEY)
            // Each entry is written under its alias-prefixed key before its bare key is removed,
            // so the bytes are always held under one of the two names.
            secureStorage.write(secureStorage.getKeyAlias() + STORAGE_PUBLIC_KEY, pubSecretKey)
            secureStorage.remove(STORAGE_PUBLIC_KEY)
            secureStorage.write(secureStorage.getKeyAlias() + STORAGE_PRIVATE_KEY, secretPrvKey)
            secureStorage.remove(STORAGE_PRIVATE_KEY)
        }
    }

}
