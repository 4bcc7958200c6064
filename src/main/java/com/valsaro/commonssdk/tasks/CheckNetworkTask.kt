/*
 * Pipeline task that reports whether a network connection is available: Success(true) when
 * NetworkUtils says one is, otherwise an ExceptionError holding a NO_NETWORK custom exception with
 * that code's description.
 */
package com.valsaro.commonssdk.tasks

import androidx.annotation.Keep
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Task
import com.valsaro.commonssdk.ntp.NetworkUtils
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import exceptions.ExceptionFactory

@Keep
class CheckNetworkTask : Task() {

    /**
     * Both opData and resultData are ignored.
     */
    override suspend fun runTask(opData: HashMap<String, Any>, resultData: Result<Any>?): Result<Any> {
        return if (!NetworkUtils.isNetworkAvailable()) {
            Result.ExceptionError(ExceptionFactory.getInstance().createCustomException(
                ExceptionCode.NO_NETWORK,
                ExceptionCode.NO_NETWORK.errorDescription))
        } else {
            Result.Success(true)
        }
    }
}
