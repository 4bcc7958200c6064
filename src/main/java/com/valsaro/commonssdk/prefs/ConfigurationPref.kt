/*
 * Holds one lazily created ConfigurationPref for the "asdk_configuration" file, using
 * double-checked locking on a volatile field so only one instance is built.
 */
package com.valsaro.commonssdk.prefs

import androidx.annotation.Keep

@Keep
class ConfigurationPref private constructor() : ASDKEnvPrefs(PREF_CONFIG_NAME) {

    companion object {
        @Volatile
        private var confPrefs: ConfigurationPref? = null

        const val PREF_CONFIG_NAME = "asdk_configuration"

        @Keep
        @JvmStatic
        fun getInstance(): ConfigurationPref {
            confPrefs ?: synchronized(this) {
                confPrefs ?: ConfigurationPref().also { confPrefs = it }
            }

            return confPrefs!!
        }
    }
}
