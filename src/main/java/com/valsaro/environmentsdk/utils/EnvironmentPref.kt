/*
 * Provides one shared preference store, named by the app's package name plus _asdk_env, which is
 * created on the first getInstance call.
 */
package com.valsaro.environmentsdk.utils

import android.content.Context

import androidx.annotation.Keep

import com.valsaro.commonssdk.prefs.ASDKPrefs

@Keep
class EnvironmentPref private constructor(context: Context) : ASDKPrefs(context.packageName + "_asdk_env") {

    companion object {
        @Volatile
        private var envPrefs: EnvironmentPref? = null
        const val PREF_ENV_NAME = "asdk_env"

        @Keep
        @JvmStatic
        fun getInstance(context: Context): EnvironmentPref {
            // Only the context from the first call builds the store. Later calls return that
            // instance whatever context they pass.
            return envPrefs ?: synchronized(this) {
                envPrefs ?: EnvironmentPref(context).also { envPrefs = it }
            }
        }
    }
}
