/*
 * Holds the RAS SDK's preferences as one shared instance over the store named
 * RAS_PREFERENCES_NAME. It offers helpers for the bio flag, the stored access token and clearing
 * the session. getInstance and getSingleton both return the same lazily created object.
 */
package com.valsaro.ras.utils

import androidx.annotation.Keep

import com.valsaro.commonssdk.prefs.ASDKEnvPrefs
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.ras.sdk.models.AccessToken

/**
 * This class will help access all the Preferences related to RAS SDK like tokens
 *
 */
@Keep
class RasPrefs private constructor() :
    ASDKEnvPrefs(RAS_PREFERENCES_NAME) {

    /**
     * This function will check the preference and returns if bio is enabled or not.
     */
    fun bioEnabled(): Boolean {
        // Reads IS_BIO_ENABLED. The result for a key that was never written depends on
        // readBoolean.
        return readBoolean(IS_BIO_ENABLED)
    }

    companion object {

        @JvmStatic
        fun getInstance(): RasPrefs {
            return getSingleton()
        }

        @Volatile
        private var rasPrefs: RasPrefs? = null

        fun getSingleton(): RasPrefs {
            if (rasPrefs == null) {
                synchronized(this) {
                    if (rasPrefs == null) {
                        rasPrefs = RasPrefs()
                    }
                }
            }

            return rasPrefs!!
        }

        /**
         * Removes only the TTL, session id, access token and auth code. The bio, user, name, uuid
         * and other keys stay stored.
         */
        fun clearSession() {
            getSingleton().apply {
                remove(SESSION_TTL)
                remove(SESSION_ID)
                remove(ACCESS_TOKEN)
                remove(AUTH_CODE)
            }
        }


        /**
         * Clearing session information from prefs
         */
        @JvmStatic
        fun sessionHasBeenInvalidated() {
            // Same effect as clearSession, exposed as a static method for Java callers.
            clearSession()
        }

        const val RAS_PREFERENCES_NAME = "com.valsaro.rassdk_ASDK_RAS"
        const val SESSION_ID = "com.valsaro.rassdk" + "_session_id"
        const val SESSION_TTL = "com.valsaro.rassdk" + "_session_ttl"
        const val ACCESS_TOKEN = "com.valsaro.rassdk" + ".accesstoken"
        const val AUTH_CODE = "com.valsaro.rassdk" + ".authcode"
        const val IS_BIO_ENABLED = "com.valsaro.rassdk" + ".isBasEnabled"
        const val IS_BAS_REGISTERED = "com.valsaro.rassdk" + ".isbasregistered"
        const val USER_ID = "com.valsaro.userId"
        const val FIRST_NAME = "com.valsaro.firstName"
        const val UUID = "com.valsaro.uuid"
        const val IS_FALLBACK_LOGIN = "isFallbackLogin"
        const val IS_BIO_ALREADY_TRIGGERED = "isBioAlreadyTriggered"
        const val KEEP_ME_LOGIN = "com.valsaro.keep_me_login"

        const val KEY_USER_ID = "ui_user_id"
        const val KEY_IS_BIO_REGISTERED = "ui_is_bio_registered"
        const val KEY_CODE_UUID = "authcode_uuid"
        const val KEY_UUID = "access_token_uuid"
        const val KEY_FIRST_NAME = "ui_first_name"

        const val ACR_VALUES = "acr_values"
        const val ACR_VALUE_LOA3E = "loa3e"

    }

    /**
     * This function will return Access Token entity from SharedPrefs
     */
    fun getAccessToken(): AccessToken? {
        // Parses the JSON string stored under ACCESS_TOKEN. A missing value and any parse failure
        // both give null, so callers cannot tell them apart. getInstance returns this same object,
        // since the private constructor is called only from getSingleton.
        return getInstance().readString(
            com.valsaro.ras.utils.RasPrefs.ACCESS_TOKEN
        )?.let { tokenStr ->
            try {
                JsonUtils.gson.fromJson(
                    tokenStr,
                    AccessToken::class.java
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
