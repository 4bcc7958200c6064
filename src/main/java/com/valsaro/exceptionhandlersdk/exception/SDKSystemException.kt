package com.valsaro.exceptionhandlersdk.exception

/**
 * Exception Indicates that SDK encountered a system exception
 */
class SDKSystemException: ASDKException{

    /**
     * The code is always "4001". An explicit null message becomes an empty string, not the default
     * text.
     */
    constructor(throwable: Exception?, message: String? = "An error has occurred") : super(message, throwable){}
}
