package com.valsaro.actions

import com.valsaro.commonssdk.utils.ValueHolder

/**
 * Receives the one result of an account-actions page: a value, an error with its code and message,
 * or an exception.
 */
interface ActionsCallbackListener {
    fun onSuccess(response: ValueHolder<*>)

    fun onError(errorCode: Int, message: String, failUrl: String)

    fun onError(ex: Exception)
}
