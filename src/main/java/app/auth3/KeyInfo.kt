package app.auth3

import android.os.Build

/**
 * Key value details.
 */
data class KeyInfo(
    var deviceAgent: String =
        "IAM_Device_Agent/2.0 Android/${Build.VERSION.RELEASE}",

    val deviceType: String = "app",

    val accessToken: String? = null,

    val sessionId: String,

    val xForwardedfor: String? = ""
)
