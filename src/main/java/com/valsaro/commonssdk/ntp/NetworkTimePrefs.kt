package com.valsaro.commonssdk.ntp

import androidx.annotation.Keep
import com.valsaro.commonssdk.prefs.ASDKPrefs

/**
 * The file NetworkTime keeps its last network time reading in; clearing it with the session makes the next
 * sign-in read the time again.
 */
@Keep
class NetworkTimePrefs private constructor() : ASDKPrefs("com.valsaro.commonssdk_ASDK_NETWORK_TIME") {

    companion object {
        @Volatile
        private var prefs: NetworkTimePrefs? = null

        @JvmStatic
        fun getInstance(): NetworkTimePrefs =
            prefs ?: synchronized(this) { prefs ?: NetworkTimePrefs().also { prefs = it } }
    }
}
