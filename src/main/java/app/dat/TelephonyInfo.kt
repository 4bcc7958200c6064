package app.dat

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.exceptionhandlersdk.utils.AsdkLog

/**
 * This class is responsible for retrieving telephony information such as [IMEI] (International Mobile Equipment Identity),
 * [MIN] (Mobile Identification Number), [IMSI](International mobile subscriber identity) etc.
 *
 */
object TelephonyInfo {

    /**
     * Returns the [IMEI] (the device id before Android O), or null when it can't be read.
     */
    fun getImei(): String? {
        val context = AsdkContextProvider.context
        var imei: String? = null
        // Read only when the network is usable or the app has carrier privileges; otherwise null
        // is returned without calling TelephonyManager.
        if (DeviceInfo.isNetworkUsable() || DeviceInfo.hasCarrierPrivileges(context)) {
            try {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // TelephonyManager.imei exists from Android O; older releases use deviceId.
                imei =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) telephonyManager.imei else telephonyManager.deviceId
            } catch (e: SecurityException) {
                // A denied permission is logged and gives null instead of throwing.
                AsdkLog.e(e)
            }
        }
        return imei
    }

    /**
     * Returns the line 1 number [MIN], or null when it can't be read.
     */
    @Throws(ASDKException::class)
    fun getLine1Number(): String? {
        val context = AsdkContextProvider.context
        var line1Number: String? = null
        // Same guard as in getImei, with the two checks in reverse order.
        if (DeviceInfo.hasCarrierPrivileges(context) || DeviceInfo.isNetworkUsable()) {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            try {
                line1Number = telephonyManager.line1Number
            } catch (e: SecurityException) {
                AsdkLog.e(e)
            }
            // Logged even when null, so a failed read still shows in the log.
            AsdkLog.d("Line1Number read: ${line1Number != null}")
        }
        return line1Number
    }

    /**
     * Returns the subscriber id [IMSI], or null when it can't be read.
     */
    @Throws(ASDKException::class)
    fun getImsi(): String? {
        val context = AsdkContextProvider.context
        var subscriberId: String? = null
        AsdkLog.d("Dat DatUtils - getSubscriberId : Checking permissions")
        if (DeviceInfo.hasCarrierPrivileges(context) || DeviceInfo.isNetworkUsable()) {
            try {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                subscriberId = telephonyManager.subscriberId
                // Logs only whether a value was read.
                AsdkLog.d("IMSI read: ${subscriberId != null}")
            } catch (e: SecurityException) {
                AsdkLog.e(e)
            }
        }
        return subscriberId
    }

}
