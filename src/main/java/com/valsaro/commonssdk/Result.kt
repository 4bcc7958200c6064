/*
 * Outcome type with four cases: success and error, each carrying a payload, a caught exception,
 * and a loading marker. toString formats each case and unwraps ASDKException through
 * getException().
 */
package com.valsaro.commonssdk

import androidx.annotation.Keep
import com.valsaro.exceptionhandlersdk.exception.ASDKException

@Keep
sealed class Result<out R> {
    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error " + data.toString()
            is ExceptionError -> return if (exception is ASDKException) {
                "Error[ASDKException=[${exception.getException()}]]"
            } else {
                "Error[exception=${exception.toString()}]"
            }

            Loading -> "Loading"
        }
    }

    data class Success<out T : Any?>(val data: T) : Result<T>()
    data class Error<out T : Any?>(val data: T) : Result<T>()
    /**
     * Typed Result<Nothing> so that, through out-variance, it fits any Result<R>.
     */
    data class ExceptionError(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
