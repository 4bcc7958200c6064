/*
 * Holds preferences stored under PS_PREFS_NAME, along with key names for transaction id, client id
 * and push type, and hands out one shared instance.
 */
package com.valsaro.popsigning

import androidx.annotation.Keep
import com.valsaro.commonssdk.prefs.ASDKPrefs

@Keep
class PopSigningPrefs private constructor() : ASDKPrefs(PS_PREFS_NAME) {

    companion object {
        @Volatile
        private var psPrefs: PopSigningPrefs? = null
        @Keep
        const val TRANS_ID_KEY = "transaction.id"
        @Keep
        const val PS_PREFS_NAME = "PopSigningPreferences"
        @Keep
        const val CLIENT_ID_KEY = "client.id"
        @Keep
        const val PUSH_TYPE_KEY = "push_type"

        @Keep
        @JvmStatic
        fun getInstance(): PopSigningPrefs {
            // Double-checked locking: @Volatile makes an instance published by one thread visible
            // to others, and the second null check stops two instances from being created.
            return psPrefs ?: synchronized(this) {
                psPrefs ?: PopSigningPrefs().also {
                    psPrefs = it
                }
            }
        }
    }
}
