package com.valsaro.exceptionhandlersdk.exception.io

import com.valsaro.exceptionhandlersdk.exception.ASDKException

import java.io.IOException

/**
 * Exception Indicates that SDK encountered a IO exception
 */
class SDKIOException: ASDKException {
    /**
     * The code is always "4001". An explicit null message becomes an empty string, not the default
     * text.
     */
    constructor(throwable: IOException?, message: String? = "An error has occurred") : super(message, throwable){}
}
