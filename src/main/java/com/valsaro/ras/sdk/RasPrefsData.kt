/*
 * Keeps the SDK's persisted state in one shared-preferences store named by RAS_PREFERENCES_NAME,
 * reached through a lazily created singleton. The constants are the keys for the stored entries.
 * The companion helpers read JSON strings under those keys and turn them into AccessToken or
 * PublicCertResponse objects through the shared Gson. invalidateSession clears the session-scoped
 * entries. Every helper goes through getInstance().
 */
package com.valsaro.ras.sdk

import androidx.annotation.Keep
import app.ras.session.PublicCertResponse
import com.valsaro.commonssdk.prefs.ASDKEnvPrefs
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.ras.sdk.models.AccessToken

@Keep
class RasPrefsData private constructor() :
    ASDKEnvPrefs(RAS_PREFERENCES_NAME) {

    companion object {
        const val IS_BIO_ALREADY_TRIGGERED = "isBioAlreadyTriggered"
        const val IS_FALLBACK_LOGIN = "isFallbackLogin"
        const val KEEP_ME_LOGIN = "com.valsaro.keep_me_login"
        const val USER_ID = "com.valsaro.userId"
        const val ACCESS_TOKEN = "com.valsaro.rassdk.accesstoken"
        const val AUTH_CODE = "com.valsaro.rassdk.authcode"
        const val UUID = "com.valsaro.uuid"
        /**
         * Used only as a preference key; getCertResponse reads the certificate response stored as
         * JSON under it.
         */
        const val SERVER_PUBLIC_KEY = "brass.account.t-mobile.com/dat/v1/openid/certs"

        const val IS_BIO_ENABLED = "com.valsaro.rassdk.isBasEnabled"
        const val IS_BAS_REGISTERED = "com.valsaro.rassdk.isbasregistered"
        const val FIRST_NAME = "com.valsaro.firstName"
        const val RAS_PREFERENCES_NAME = "com.valsaro.rassdk_ASDK_RAS"
        const val ACCESS_TOKEN_USER_ID = "com.valsaro.access_token.userId"
        const val AUTH_CODE_USER_ID = "com.valsaro.auth_code.userId"

        const val KEY_CODE_UUID = "authcode_uuid"


        const val KEY_UUID = "access_token_uuid"

        const val ACR_VALUES = "acr_values"
        const val ACR_VALUE_LOA3E = "loa3e"

        const val SESSION_ID = "com.valsaro.rassdk_session_id"

        const val SESSION_TTL = "com.valsaro.rassdk_session_ttl"

        //Messages keys
        const val KEY_USER_ID = "ui_user_id"
        const val KEY_FIRST_NAME = "ui_first_name"
        const val KEY_IS_BIO_REGISTERED = "ui_is_bio_registered"


        /**
         * Singleton instance of Shared Preferences
         */
        @Volatile
        private var rasPrefs: RasPrefsData? = null

        /**
         * Removes the session TTL, session id, access token and auth code from these preferences
         */
        @JvmStatic
        fun invalidateSession() {
            // Only these four entries are removed; user id, UUIDs, bio flags and the cached
            // certificate remain, so getAccessToken returns null afterwards while identity data
            // persists.
            val prefs = getInstance()
            prefs.remove(SESSION_TTL)
            prefs.remove(SESSION_ID)
            prefs.remove(ACCESS_TOKEN)
            prefs.remove(AUTH_CODE)
        }

        @JvmStatic
        fun getInstance(): RasPrefsData {
            // The outer check skips the lock once the instance exists; the inner check inside the
            // lock stops two racing threads from each creating an instance, and @Volatile makes
            // the write visible across threads.
            if (rasPrefs == null) {
                synchronized(this) {
                    if (rasPrefs == null) {
                        rasPrefs = RasPrefsData()
                    }
                }
            }
            // The field is only ever assigned at the creation step above, so it is non-null here.
            return rasPrefs!!
        }

        fun getAccessToken(): AccessToken? {
            getInstance().let {
                val json = it.readString(ACCESS_TOKEN)
                // A Gson exception from malformed or mismatched JSON yields null, the same as a
                // missing entry.
                return try {
                    if (json != null)
                        JsonUtils.gson.fromJson(json, AccessToken::class.java)
                    else null
                } catch (ex: Exception) {
                    null
                }
            }
        }

        suspend fun getValidAccessToken(): AccessToken? {
            getInstance().let {
                // A missing entry returns null early; there is no try here, so malformed stored
                // JSON makes fromJson throw to the caller.
                val json = it.readString(ACCESS_TOKEN) ?: return null
                val accessToken = JsonUtils.gson.fromJson(json, AccessToken::class.java)
                // An expired token is reported as null, like a missing one.
                return if (!accessToken.isExpired()) {
                    accessToken
                } else null
            }
        }

        fun getCertResponse(): PublicCertResponse? {
            getInstance().let {
                val json = it.readString(SERVER_PUBLIC_KEY, null)
                return if (json != null)
                    JsonUtils.gson.fromJson(json, PublicCertResponse::class.java)
                else null
            }
        }

        fun getUserId(): String? = getInstance().readString(USER_ID, null)
    }
}
