package com.valsaro.exceptionhandlersdk.exception.service

import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode

/**
 * Groups the service related exceptions.
 */
object ServiceException
{
    // Both arguments default to "4004" and "Invalid Authorization header", and the cause is always
    // null.
    class AuthorizationException(code: String = ExceptionCode.AUTHORIZATION_REQUEST_EXCEPTION.errorCode, message: String = ExceptionCode.AUTHORIZATION_REQUEST_EXCEPTION.errorDescription) : ASDKException(code, message)

    // Defaults to "400" and "bad request".
    class BadRequestException(code: String = ExceptionCode.BAD_REQUEST.errorCode, message: String = ExceptionCode.BAD_REQUEST.errorDescription) : ASDKException(code, message)

    // Defaults to "401" and "fall back login".
    class FallBackLoginException(code: String = ExceptionCode.FALLBACK_LOGIN.errorCode, message: String = ExceptionCode.FALLBACK_LOGIN.errorDescription) : ASDKException(code, message)

    /**
     * ForbiddenException exception is a http exception.
     */
    class ForbiddenException : ASDKException
    {
        // There are no defaults here. A null code becomes "4001", not "403", and a null message
        // becomes an empty string.
        constructor(code: String?, message: String?) : super(code,message)
    }

    /**
     * IamAccountNotFoundException exception is a http exception.
     */
    class IamAccountNotFoundException : ASDKException
    {
        // A null code becomes "4001" rather than the "404" of IAM_ACCOUNT_NOT_FOUND.
        constructor(code: String?, message: String?) : super(code, message)
    }

    /**
     * NetworkAuthNoProfileFoundException exception is a http exception.
     */
    class NetworkAuthNoProfileFoundException : ASDKException
    {
        constructor(code: String?, message: String?) : super(code, message)
    }

    /**
     * ServerActionsException exception is a internal exception.
     */
    class ServerActionsException : ASDKException {
        constructor(code: String?, message: String?) : super(code, message)
    }

    /**
     * ServerErrorException exception is a http exception.
     */
    class ServerErrorException : ASDKException
    {
        // A null code becomes "4001" rather than "4005".
        constructor(code: String?, message: String?) : super(code, message)
    }

    /**
     * UnknownServiceException exception is a internal exception.
     */
    class UnknownServiceException : ASDKException
    {
        constructor(code: String?, message: String?) : super(code, message)
    }
}
