/*
 * Holds one shared preference store named by DAT_PREFERENCES_NAME, the key names for DAT tokens,
 * device and server keys and related values, and a LiveData shared through that one instance.
 * Per-client token keys join a base key and a client id, so each client id gets its own entries.
 */
package com.valsaro.datsdk.utils

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.prefs.ASDKEnvPrefs

@Keep
class DATPrefs private constructor() : ASDKEnvPrefs(DAT_PREFERENCES_NAME) {

    /**
     * Lives on the singleton, so every caller of getInstance sees the same LiveData object.
     */
    val  datChange:MutableLiveData<Any> = MutableLiveData<Any>()
    /**
     * Removes only three entries. The per-client AKA token and AKA token time entries, the device
     * and server keys and the other values stay stored.
     */
    fun clearAllDats()
    {
        // The key uses the client id read at call time, so an entry written under a different
        // client id is left in place.
        remove(getAKADatTokenKey(RunTimeVariables.getInstance().clientId))
        remove(PREFS_ENRICHED_DAT_TOKEN)
        remove(PREFS_DAT_TOKEN)
    }

    companion object {
        @Volatile
        private var datPrefs: DATPrefs? = null
        @JvmStatic
        fun getInstance(): DATPrefs {
            // Double-checked locking: the volatile field lets the unlocked read see a finished
            // instance, and the check inside the lock stops two threads from each building one.
            return datPrefs ?: synchronized(this) {
                datPrefs ?: DATPrefs().also { datPrefs = it }
            }
        }

        const val DAT_PREFERENCES_NAME = "com.valsaro.datsdk_ASDK_DAT"
        const val PREFS_DH_DEVICE_PUBLIC_KEY = "com.valsaro.datsdk_device_pub_key_dh"
        const val PREFS_RSA_DEVICE_PUBLIC_KEY = "com.valsaro.datsdk_device_pub_key_rsa"
        const val PREFS_SERVER_PUBLIC_KEY = "com.valsaro.datsdk_server_pub_key"
        const val PREFS_DAT_PK = "com.valsaro.datsdk_dat_pk"
        const val PREFS_MSISDN = "com.valsaro.datsdk_sim_msisdn"
        const val APPID = "com.valsaro.datsdk_appid"
        const val APP_LANGUAGE = "com.valsaro.datsdk_applanguage"
        const val FCMID = "com.valsaro.datsdk_fcmid"
        const val PREFS_SIM_STATE =  "com.valsaro.datsdk_sim_state"
        const val PREFS_DAT_USE_HARDCODED_MSISDN = "com.valsaro.datsdk_use_hardcoded_msisdn"
        const val  PREFERENCE_SUFFIX = "ASDK_FCM_HANDLER"

        const val PREFS_ENRICHED_DAT_TOKEN = "com.valsaro.datsdk_EnrichedToken"
        const val PREFS_AKA_TOKEN_INFO_LIST = "com.valsaro.datsdk_aka_token_info_list"
        const val PREFS_DEVICE_ID = "com.valsaro.datsdk_device_id"
        const val PREFS_SET_NETWORK_DETAILS = "com.valsaro.datsdk_setNetworkDetails"
        const val PREFS_ENRICHED_TOKEN_WORKER_STARTED = "com.valsaro.datsdk_EnrichedToken.started"
        private const val PREFS_AKA_TOKEN = "com.valsaro.datsdk_aka_token"
        private const val PREFS_AKA_TOKEN_TIME = "com.valsaro.datsdk_aka_token.time"
        private const val PREFS_AKA_DAT_TOKEN = "com.valsaro.datsdk_aka_dat_token"
        const val PREFS_DAT_TOKEN = "com.valsaro.datsdk_dat_token"
        @JvmStatic
        fun getAKATokenKey(clientId: String): String { return String.format(AKA_KEY_FORMAT, PREFS_AKA_TOKEN, clientId)}
        @JvmStatic
        fun getAKATokenTimeKey(clientId: String): String {return String.format(AKA_KEY_FORMAT, PREFS_AKA_TOKEN_TIME, clientId)}
        @JvmStatic
        fun getAKADatTokenKey(clientId: String): String {return String.format(AKA_KEY_FORMAT, PREFS_AKA_DAT_TOKEN, clientId)}
        private const val AKA_KEY_FORMAT = "%s-%s"
    }
}
