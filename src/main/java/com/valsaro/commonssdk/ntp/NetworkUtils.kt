package com.valsaro.commonssdk.ntp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider

/**
 * Connectivity checks of the identity SDK, on the application context the SDK holds.
 */
object NetworkUtils {

    private val connectivityManager: ConnectivityManager
        get() = AsdkContextProvider.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun activeCapabilities(): NetworkCapabilities? =
        connectivityManager.let { it.getNetworkCapabilities(it.activeNetwork) }

    /** True when the active network has internet capability. */
    @JvmStatic
    fun isNetworkAvailable(): Boolean =
        activeCapabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /** True when there is an active network at all. */
    @JvmStatic
    fun isNetworkConnected(): Boolean = connectivityManager.activeNetwork != null

    @JvmStatic
    fun isWifiConnected(): Boolean = activeCapabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    @JvmStatic
    fun isWifi(): Boolean = isWifiConnected()

    /** True when the active network is a cellular one with internet capability. */
    @JvmStatic
    fun isReachable(): Boolean = activeCapabilities()?.let {
        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    } == true

    /** True when the active network names at least one DNS server. */
    @JvmStatic
    fun isDnsReachable(): Boolean =
        connectivityManager.let { it.getLinkProperties(it.activeNetwork) }?.dnsServers?.isNotEmpty() == true

    @JvmStatic
    fun canShowNotification(): Boolean = NotificationManagerCompat.from(AsdkContextProvider.context).areNotificationsEnabled()

    @JvmStatic
    fun hasReadPhoneStatePermission(): Boolean = ContextCompat.checkSelfPermission(
        AsdkContextProvider.context, Manifest.permission.READ_PHONE_STATE
    ) == PackageManager.PERMISSION_GRANTED

    /** "wifi", "mobile" or "none", for reports. */
    @JvmStatic
    fun getNetworkType(): String = when {
        isWifiConnected() -> "wifi"
        activeCapabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "mobile"
        else -> "none"
    }

    @JvmStatic
    fun registerCallback(callback: ConnectivityManager.NetworkCallback) {
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    @JvmStatic
    fun unregisterCallback(callback: ConnectivityManager.NetworkCallback) {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
