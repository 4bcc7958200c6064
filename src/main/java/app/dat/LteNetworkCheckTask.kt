/*
 * Succeeds with true only when NetworkUtils reports both that a notification can be shown and that
 * the network is reachable; otherwise it fails with a NoLteNetworkException carrying the
 * NO_LTE_NETWORK code and description.
 */
package app.dat

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Task
import com.valsaro.commonssdk.ntp.NetworkUtils
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException

internal class LteNetworkCheckTask : Task() {

    override suspend fun runTask(data: HashMap<String, Any>, result: Result<Any>?): Result<Any> {
        return if (NetworkUtils.canShowNotification() && NetworkUtils.isReachable()) {
            Result.Success(true)
        } else {
            val exception = CustomException.NoLteNetworkException(ExceptionCode.NO_LTE_NETWORK.errorCode, ExceptionCode.NO_LTE_NETWORK.errorDescription)
            Result.ExceptionError(exception)
        }
    }


}
