/*
 * Succeeds with true unless the device both lacks carrier privileges and has no usable network;
 * only in that case it returns a NO_CARRIER_PRIVILEGES exception result instead of throwing.
 */
package app.dat

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Task
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException

class CarrierPrivilegeTask : Task() {

    override suspend fun runTask(opData: HashMap<String, Any>, taskData: Result<Any>?): Result<Any> {
        if (!DeviceInfo.hasCarrierPrivileges() && !DeviceInfo.isNetworkUsable()) {
            return Result.ExceptionError(CustomException.NoCarrierPrivilegesException(ExceptionCode.NO_CARRIER_PRIVILEGES.errorCode, ExceptionCode.NO_CARRIER_PRIVILEGES.errorDescription))
        }
        return Result.Success(true)
    }
}
