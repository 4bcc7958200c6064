/*
 * Reads the IMSI and then the IMEI from TelephonyIds; when both are non-empty it stores them in
 * opData under imsi and imei and returns Success. If either is missing, a NetworkTokenReady with a
 * null-value exception is sent on eventChannel when that is set, and opData gets error_code before
 * Failed is returned.
 */
package app.dat

import android.content.Context
import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.datsdk.networkauth.events.NetworkTokenReady
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.system.SystemException

class ImsiImeiOperation(private val context: Context) : BaseOperation() {
    override fun execute(opData: HashMap<String, Any?>): ResultStatus {
        super.execute(opData)
        val imsi = TelephonyIds.getSubscriberId(context)
        // True only for a non-null, non-empty IMSI; the IMEI is not read otherwise.
        if (imsi?.isNotEmpty() == true) {
            val imei = TelephonyIds.getImei(context)
            if (imei.isNotEmpty()) {
                opData["imsi"] = imsi
                opData["imei"] = imei
                return ResultStatus.Success
            } else {
                eventChannel?.send(
                    NetworkTokenReady(
                        exception = SystemException.NullPointer(ExceptionCode.NULL_VALUE.errorCode, "imei is null")
                    )
                )
                opData["error_code"] = ExceptionCode.NO_CARRIER_PRIVILEGES.errorCode
                return ResultStatus.Failed
            }
        } else {
            eventChannel?.send(
                NetworkTokenReady(
                    exception = SystemException.NullPointer(ExceptionCode.NULL_VALUE.errorCode, "imsi is null")
                )
            )
            opData["error_code"] = ExceptionCode.NO_CARRIER_PRIVILEGES.errorCode
            return ResultStatus.Failed
        }
    }
}
