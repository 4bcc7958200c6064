/*
 * Retry gate for a task pipeline: each runTask call on one instance succeeds until retryCount
 * successes are used up, then returns the failure Event stored under RETRY_FAILED_RESULT or a
 * RetryFailedException.
 */
package com.valsaro.commonssdk.tasks

import androidx.annotation.Keep
import com.valsaro.commonssdk.Event
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Task
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException

@Keep
class NetworkRetryTask(val opData: HashMap<String, Any>, private val retryCount: Int = DEFAULT_RETRY_COUNT) : Task() {

    @Keep
    companion object {
        const val DEFAULT_RETRY_COUNT = 2
        const val RETRY_FAILED_RESULT = "RetryFailedResult"
        const val RETRY_COUNT_KEY = "RETRY_COUNT"
    }

    var tries = 0

    init {
        // Writes the limit into the constructor's map; runTask reads its own parameter map
        // instead.
        opData[RETRY_COUNT_KEY] = retryCount
    }

    override suspend fun runTask(opData: HashMap<String, Any>, resultData: Result<Any>?): Result<Any> {
        // With the default of 2, calls one and two succeed and call three fails; tries is never
        // reset.
        return if (tries < retryCount) {
            tries++
            Result.Success(true)
        } else {
            //Return the stored failure event if there is one, otherwise a RetryFailedException
            val result = opData[RETRY_FAILED_RESULT]
            if (result != null && result is Event) {
                Result.Error(result)
            } else {
                Result.ExceptionError(CustomException.RetryFailedException())
            }
        }
    }
}
