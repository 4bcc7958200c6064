package com.valsaro.exceptionhandlersdk.exception.system

import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode

/**
 * Groups the SDK's system-level failures, and each class only passes its code and message up to
 * ASDKException. Only ParseException and UnknownSystemException have defaults, taken from
 * ExceptionCode.PARSE and TMO_UNKNOWN_ERROR, so only those two can be built with no arguments. The
 * rest accept null for both. Nested names such as IllegalStateException, SecurityException and
 * UnsupportedOperationException hide the standard ones when imported directly, so write
 * SystemException.X where both are in use.
 */
object SystemException {

    /**
     * ArrayIndexOutOfBoundException to be thrown when
     * array exceeds maximum size
     **/
    class ArrayIndexOutOfBoundException(
        code: String?,
        message: String?,
    ) : ASDKException(code, message)

    /**
     * DNSLookupFailure to be thrown when
     * app performs dns look up
     **/
    class DNSLookupFailure(
        code: String?,
        message: String?,
    ) : ASDKException(code, message)

    /**
     * IllegalStateException to be thrown when
     * method is invoked at an illegal or inappropriate time
     **/
    class IllegalStateException(
        code: String?,
        message: String?,
    ) : ASDKException(code, message)

    /**
     * NoSuchAlgorithmExistException to be thrown when
     * transformation/algorithm is not available
     **/
    class NoSuchAlgorithmExistException(
        code: String?,
        message: String?,
    ) : ASDKException(code, message)

    /**
     * DorroTroLibraryException to be thrown when
     * any exception arises from DorroTroLibrary
     **/
    class DorroTroLibraryException(
        code: String?,
        message: String?,
    ) : ASDKException(code, message)

    /**
     * NullPointer to be thrown when
     * an application attempts to use null
     **/
    class NullPointer(
        code: String?,
        message: String?,
    ) : ASDKException(code, message)

    /**
     * ParseException class to be thrown when
     * a string or text fails to be parsed
     **/
    class ParseException(
        code: String = ExceptionCode.PARSE.errorCode,
        message: String = ExceptionCode.PARSE.errorDescription,
    ) : ASDKException(code, message)

    /**
     * SecurityException to be thrown when
     * a security error occurs
     **/
    class SecurityException(
        code: String?,
        message: String?,
    ) : ASDKException(code, message)

    /**
     * UnknownOperationFailure to be thrown when
     * operation fails to be unknown
     **/
    class UnknownOperationFailure(
        code: String?,
        message: String?,
    ) : ASDKException(code, message)

    /**
     * UnknownSystemException class to be thrown when
     * unknown or unhandled error occurs
     **/
    class UnknownSystemException(
        code: String = ExceptionCode.TMO_UNKNOWN_ERROR.errorCode,
        message: String = ExceptionCode.TMO_UNKNOWN_ERROR.errorDescription,
    ) : ASDKException(code, message)

    /**
     * UnSupportedOperationException to be thrown when
     * operation fails to be unsupported
     **/
    class UnsupportedOperationException(
        code: String?,
        message: String?,
    ) : ASDKException(code, message)
}
