package com.valsaro.profilesdk.model

import com.valsaro.exceptionhandlersdk.exception.ASDKException

/**
 * Outcome of a profile or password update: success, or the error text and the exception behind it.
 */
data class ProfileResponse(
    val isSuccess: Boolean = false,
    val errorMessage: String? = null,
    val errorObject: ASDKException? = null
)
