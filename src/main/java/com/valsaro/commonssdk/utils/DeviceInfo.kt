package com.valsaro.commonssdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import com.valsaro.commonssdk.ntp.NetworkUtils
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import org.json.JSONObject
import java.util.UUID

/**
 * Facts about this device and app that the identity SDK sends with its requests: a stable device id,
 * model and OS, app name and version, notification and carrier state.
 */
object DeviceInfo {
    private const val PREFS = "com.valsaro.commonssdk.device"
    private const val KEY_DEVICE_ID = "device_id"

    /** An id made once per installation and kept in the app's preferences. */
    @JvmStatic
    @Synchronized
    fun getDeviceId(context: Context): String {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_DEVICE_ID, it).apply()
        }
    }

    @JvmStatic
    fun getDeviceId(): String = getDeviceId(AsdkContextProvider.context)

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getAppVersionName(): String = AsdkContextProvider.context.let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getAppLabel(): String = getAppName(AsdkContextProvider.context)

    @JvmStatic
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /** The "device" object of login and registration requests. */
    @JvmStatic
    fun buildDeviceInfo(context: Context): JSONObject = JSONObject()
        .put("device_id", getDeviceId(context))
        .put("model", Build.MODEL)
        .put("manufacturer", Build.MANUFACTURER)
        .put("os", "android")
        .put("os_version", getOsVersion())
        .put("app_version", getAppVersionName())

    @JvmStatic
    fun buildAndroidDevice(sdkVersion: String?): AndroidDevice = AndroidDevice(
        getDeviceId(), Build.MODEL ?: "", "android", getOsVersion(), sdkVersion ?: "", getAppVersionName()
    )

    @JvmStatic
    fun hasCarrierPrivileges(context: Context): Boolean =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.hasCarrierPrivileges() == true

    @JvmStatic
    fun hasCarrierPrivileges(): Boolean = hasCarrierPrivileges(AsdkContextProvider.context)

    /** True when a network with internet access is up. */
    @JvmStatic
    fun isNetworkUsable(): Boolean = NetworkUtils.isNetworkAvailable()

    @JvmStatic
    fun hasWebView(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)

    @JvmStatic
    fun isNotificationsEnabledFor(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun isNotificationsEnabled(): Boolean = isNotificationsEnabledFor(AsdkContextProvider.context)

    @JvmStatic
    fun isPushNotificationsEnabled(context: Context): Boolean = isNotificationsEnabledFor(context)
}
