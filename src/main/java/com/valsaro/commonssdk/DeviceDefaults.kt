package com.valsaro.commonssdk

import android.os.Build

/**
 * Device model and OS version that REM reports carry.
 */
object DeviceDefaults {
    @JvmField
    val DEVICE_MODEL_DEFAULT: String = Build.MODEL ?: ""

    @JvmField
    val DEVICE_OS_VERSION_DEFAULT: String = Build.VERSION.RELEASE ?: ""
}
