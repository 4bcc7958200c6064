/*
 * Task that, only when automatic date and time is turned off on the device, suspends until
 * NetworkTime's system-or-network time flow emits once, then reports Success(true).
 */
package com.valsaro.commonssdk.tasks

import androidx.annotation.Keep
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Task
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import kotlinx.coroutines.flow.first

@Keep
class CurrentTimeTask : Task() {

    override suspend fun runTask(opData: HashMap<String, Any>, resultData: Result<Any>?): Result<Any> {
        return try {
            val nInstance = NetworkTime.getInstance()

            if (nInstance.isAutoDateTimeSettingsDisabled()) {
                nInstance.getSystemOrNetworkTime().first()
            }

            Result.Success(true)
        } catch (e: ASDKException) {
            Result.ExceptionError(e)
        }
    }
}
