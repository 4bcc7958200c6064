package com.valsaro.popsigning

import com.valsaro.commonssdk.prefs.ASDKEncryptedSharedPreferences

/**
 * Base of the device key-pair helpers: the encrypted preferences their key pairs are kept in.
 */
abstract class ASDKKeyPairHelper {
    private var encryptedSharedPreferences: ASDKEncryptedSharedPreferences? = null

    @Synchronized
    fun getEncryptedSharedPreference(): ASDKEncryptedSharedPreferences =
        encryptedSharedPreferences ?: ASDKEncryptedSharedPreferences(javaClass.simpleName + "_keys")
            .also { encryptedSharedPreferences = it }
}
