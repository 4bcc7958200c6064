/*
 * Decides the connection type and stores a label under network_type in opData. Wi-Fi wins;
 * otherwise, if the device has carrier privileges or a usable network, the telephony data network
 * type is mapped to a label. The step succeeds exactly when network_type is present.
 */
package app.dat

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.valsaro.commonssdk.ntp.NetworkUtils
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.datsdk.networkauth.events.NetworkTokenReady
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException

class NetworkTypeOperation(private val context: Context) : BaseOperation() {
    override fun execute(opData: HashMap<String, Any?>): ResultStatus {
        super.execute(opData)
        if (NetworkUtils.isWifiConnected()) {
            opData["network_type"] = "Wifi"
        } else {
            if (DeviceInfo.hasCarrierPrivileges(context) || DeviceInfo.isNetworkUsable()) {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // dataNetworkType exists from API 24, so older versions read networkType. Any
                // constant not listed below, for example NETWORK_TYPE_UMTS, is labelled 4G.
                opData["network_type"] = when (if (Build.VERSION.SDK_INT >= 24) {
                    telephonyManager.dataNetworkType
                } else {
                    telephonyManager.networkType
                }) {
                    TelephonyManager.NETWORK_TYPE_GSM -> "3G"
                    TelephonyManager.NETWORK_TYPE_CDMA -> "cdma"
                    TelephonyManager.NETWORK_TYPE_EDGE -> "Edge"
                    TelephonyManager.NETWORK_TYPE_LTE -> "LTE"
                    TelephonyManager.NETWORK_TYPE_HSDPA -> "5G"
                    else -> "4G"
                }
            } else {
                // This is the only path that leaves network_type unset, so the check below also
                // fails and sends its own event.
                eventChannel?.send(
                    NetworkTokenReady(
                        exception = CustomException.NoCarrierPrivilegesException(
                            ExceptionCode.NO_CARRIER_PRIVILEGES.errorCode,
                            "Missing permission android.permission.READ_PHONE_STATE"
                        )
                    )
                )
            }
        }
        // Checked by key presence, so an entry for network_type already in opData also counts as
        // success.
        return if (opData.containsKey("network_type")) {
            ResultStatus.Success
        } else {
            eventChannel?.send(
                NetworkTokenReady(
                    exception = CustomException.NoCarrierPrivilegesException(
                        ExceptionCode.NO_CARRIER_PRIVILEGES.errorCode,
                        "Missing permission android.permission.ACCESS_NETWORK_STATE"
                    )
                )
            )
            ResultStatus.Failed
        }
    }
}
