/*
 * Stores DAT tokens, carrier-token data and server/device public keys for one environment-clientId
 * prefix. getInstance caches one instance and replaces it when a different environment/clientId
 * pair is requested. saveDAT parses a token as a JWT and stores it as SimpleDAT JSON in the slot
 * named by its DAT type. Reads parse that JSON back. When a slot is empty, migrateAndGetOldPrefs
 * looks in the legacy DATPrefs store, deletes the legacy entry and re-saves the token through
 * saveDAT.
 */
package com.valsaro.datsdk.dat.utils

import androidx.annotation.Keep
import com.valsaro.commonssdk.prefs.ASDKEnvClientPrefs
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.datsdk.dat.model.DATType
import com.valsaro.datsdk.dat.model.JWT
import com.valsaro.datsdk.dat.model.SimpleDAT
import com.valsaro.datsdk.utils.DATPrefs

@Keep
class DATPreferences private constructor(private val prefix: String, prefsName: String) :
    ASDKEnvClientPrefs(prefix, prefsName) {

    /**
     * Returns null when neither this store nor the legacy store holds an AKA DAT.
     */
    internal fun getAKADAT() = getDATByType(Companion.PREFS_AKA_DAT_TOKEN)

    /**
     * Clears only the three DAT slots; carrier-token entries and public keys stay.
     */
    internal fun clearAllDats() {
        removeAKADAT()
        removeLDAT()
        removeEDAT()
    }

    internal fun removeAKADAT() {
        remove(Companion.PREFS_AKA_DAT_TOKEN)
    }

    internal fun getCarrierToken(): String? {
        return readString(Companion.PREFS_AKA_CARRIER_TOKEN)
    }

    internal fun removeCarrierToken() {
        remove(Companion.PREFS_AKA_CARRIER_TOKEN)
    }

    internal fun saveCarrierToken(token: String): Boolean {
        return writeString(Companion.PREFS_AKA_CARRIER_TOKEN, token)
    }

    internal fun getCarrierTokenTime(): Long {
        // Returns 0 when no time has been saved.
        return readLong(Companion.PREFS_AKA_CARRIER_TOKEN_TIME, 0)
    }

    internal fun removeCarrierTokenTime() {
        remove(Companion.PREFS_AKA_CARRIER_TOKEN_TIME)
    }

    internal fun saveCarrierTokenTime(time: Long): Boolean {
        return writeLong(Companion.PREFS_AKA_CARRIER_TOKEN_TIME, time)
    }

    internal fun getCarrierTokenInfoListString(): String? {
        return readString(Companion.PREFS_AKA_CARRIER_TOKEN_INFO_LIST)
    }

    internal fun removeCarrierTokenInfoList() {
        remove(Companion.PREFS_AKA_CARRIER_TOKEN_INFO_LIST)
    }

    internal fun saveCarrierTokenInfoList(tokenInfo: String): Boolean {
        return writeString(Companion.PREFS_AKA_CARRIER_TOKEN_INFO_LIST, tokenInfo)
    }

    internal fun getServerPublicKey(): String? {
        return readString(Companion.PREFS_SERVER_PUBLIC_KEY)
    }

    internal fun removeServerPublicKey() {
        remove(Companion.PREFS_SERVER_PUBLIC_KEY)
    }

    internal fun saveServerPublicKey(token: String): Boolean {
        return writeString(Companion.PREFS_SERVER_PUBLIC_KEY, token)
    }

    internal fun getLDAT() = getDATByType(Companion.PREFS_L_DAT_TOKEN)

    internal fun removeLDAT() {
        remove(Companion.PREFS_L_DAT_TOKEN)
    }

    internal fun getEDAT() = getDATByType(Companion.PREFS_ENRICHED_DAT_TOKEN)

    internal fun removeEDAT() {
        remove(Companion.PREFS_ENRICHED_DAT_TOKEN)
    }

    /**
     * prefsName is a preference key here, not a file name. A missing entry falls through to the
     * legacy lookup.
     */
    private fun getDATByType(prefsName: String): SimpleDAT? {
        return readString(prefsName)?.let {
            JsonUtils.gson.fromJson(it, SimpleDAT::class.java)
        } ?: migrateAndGetOldPrefs(prefsName)
    }

    // Moves a token stored under its old key in DATPrefs into these preferences
    private fun migrateAndGetOldPrefs(prefsName: String): SimpleDAT? {
        val prefs = DATPrefs
        when (prefsName) {
            Companion.PREFS_L_DAT_TOKEN -> {
                // The legacy L-DAT key differs from the current one, while the E-DAT branch below
                // reads the legacy store under the same key name.
                return prefs.getInstance().readString("com.valsaro.datsdk_dat_token")?.let {
                    prefs.getInstance().remove("com.valsaro.datsdk_dat_token")
                    // The legacy entry is removed before re-saving. saveDAT writes to the slot
                    // given by the JWT's own type and returns the SimpleDAT in every case.
                    saveDAT(it)
                }
            }
            Companion.PREFS_ENRICHED_DAT_TOKEN -> {
                return prefs.getInstance().readString(Companion.PREFS_ENRICHED_DAT_TOKEN)?.let {
                    prefs.getInstance().remove(Companion.PREFS_ENRICHED_DAT_TOKEN)
                    saveDAT(it)
                }
            }
            Companion.PREFS_AKA_DAT_TOKEN -> {
                // The legacy AKA key is built from the text before the first "-" of the prefix;
                // "qa-client1" gives "qa".
                val akaDatTokenKey = DATPrefs.getAKADatTokenKey(
                    prefix.split("-").firstOrNull() ?: ""
                )
                return prefs.getInstance().readString(akaDatTokenKey)?.let {
                    prefs.getInstance().remove(akaDatTokenKey)
                    saveDAT(it)
                }
            }
            else -> return null
        }
    }

    /**
     * SimpleDAT holds the raw string, the parsed type and exp. Only the LDat, EDat and AKADat
     * types are written; any other type is returned without being stored.
     */
    fun saveDAT(datStr: String): SimpleDAT {
        val jwtParser =
            JWT.createJWT(datStr)
        // Inside run, this is the Gson instance, so this.toJson below serializes with
        // JsonUtils.gson.
        return JsonUtils.gson.run {
            SimpleDAT(datStr, jwtParser.getDatType(), jwtParser.exp).also {
                when (jwtParser.getDatType()) {
                    DATType.LDat -> writeString(PREFS_L_DAT_TOKEN, this.toJson(it))
                    DATType.EDat -> writeString(PREFS_ENRICHED_DAT_TOKEN, this.toJson(it))
                    DATType.AKADat -> writeString(PREFS_AKA_DAT_TOKEN, this.toJson(it))
                    else -> {}
                }
            }
        }
    }

    internal fun getDATType(datStr: String): DATType {
        return JWT.createJWT(datStr).getDatType()
    }

    @Keep
    companion object {
        private const val DAT_PREFERENCES_NAME = "com.valsaro.datsdk.dat_ASDK_DAT_Prefs"
        /**
         * The prefix format joins environment and clientId, e.g. "prod" and "c1" give "prod-c1".
         */
        private const val KEY_FORMAT = "%s-%s"
        private const val PREFS_L_DAT_TOKEN = "com.valsaro.datsdk_l_dat_token"
        private const val PREFS_ENRICHED_DAT_TOKEN = "com.valsaro.datsdk_EnrichedToken"
        private const val PREFS_AKA_DAT_TOKEN = "com.valsaro.datsdk_aka_dat_token"
        private const val PREFS_SERVER_PUBLIC_KEY = "com.valsaro.datsdk_server_pub_key"
        /**
         * This key and the next are public so other classes can read and write them;
         * InitDeviceDetailsTask writes this one.
         */
        const val PREFS_DH_DEVICE_PUBLIC_KEY = "com.valsaro.datsdk_device_pub_key_dh"
        const val PREFS_RSA_DEVICE_PUBLIC_KEY = "com.valsaro.datsdk_device_pub_key_rsa"
        private const val PREFS_AKA_CARRIER_TOKEN = "com.valsaro.datsdk_aka_carrier_token"
        private const val PREFS_AKA_CARRIER_TOKEN_TIME =
            "com.valsaro.datsdk_aka_carrier_token_time"
        private const val PREFS_AKA_CARRIER_TOKEN_INFO_LIST =
            "com.valsaro.datsdk_aka_carrier_token_info_list"

        @Volatile
        private var datPrefs: DATPreferences? = null
        @Suppress("unused")
        @Keep
        fun getInstance(
            environment: String,
            clientId: String,
            prefsName: String = DAT_PREFERENCES_NAME
        ): DATPreferences {
            val prefix = String.format(KEY_FORMAT, environment, clientId)
            // The lock is taken only when the cached instance is missing or has another prefix,
            // and the check is repeated inside it. A match is by prefix alone, so prefsName is
            // ignored when a matching instance is already cached.
            return datPrefs?.takeIf { it.prefix == prefix } ?: kotlin.run {
                synchronized(this) {
                    datPrefs?.takeIf { it.prefix == prefix } ?: DATPreferences(
                        prefix,
                        prefsName
                    ).also { datPrefs = it }
                }
            }
        }
    }
}
