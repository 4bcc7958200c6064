/*
 * Holds the REM module's environment preferences as one shared instance, backed by the named
 * preference store; the constructor is private, so callers reach it only through getInstance.
 */
package com.valsaro.remmodule

import androidx.annotation.Keep

import com.valsaro.commonssdk.prefs.ASDKEnvPrefs

/**
 * ENV Preferences for REM Module.
 */

@Keep
class REMPrefs private constructor() : ASDKEnvPrefs(REM_PREFERENCES_NAME) {
    companion object {
        const val KEY_BACKUP_REM_REPORT = "com.valsaro.remmodule_BACKUP_REM_REPORT"
        private const val REM_PREFERENCES_NAME = "com.valsaro.remmodule_ASDK_REM"

        private var remPrefs: REMPrefs? = null

        @JvmStatic
        @Keep
        fun getInstance(): REMPrefs {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            return remPrefs ?: synchronized(this) {
                remPrefs ?: REMPrefs().also { remPrefs = it }
            }
        }
    }
}
