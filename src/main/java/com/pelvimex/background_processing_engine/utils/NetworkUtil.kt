package com.pelvimex.background_processing_engine.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network, read from the active network.
 */
object NetworkUtil {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
