package com.valsaro.exceptionhandlersdk.exception

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Base class for exceptions in the ASDK.  Intended to contain the status code and message.
 *
 * @constructor Creates an ASDKException.
 *
 * @property code         the error code.
 * @property message      Description of the error.
 * @property cause        Throwable object.
 */
@Keep
open class ASDKException : Exception
{
    @Suppress("MemberVisibilityCanBePrivate")
    val code: String

    // Overrides Throwable's message, and super() gets none, so this field is what getMessage
    // returns. Being a var, it can change after the exception is thrown.
    override var message: String? = null

    // Gson writes and reads this field under the key "Cause".
    @SerializedName(value = "Cause")
    final override val cause: Throwable?

    /**
     * @constructor Creates an ASDKException.
     *
     * @param code      error code.
     * @param message   Description of the error.
     * @param cause     Throwable object.
     */
    constructor(code: String, message: String?, cause: Throwable?) : super()
    {
        this.code = code
        this.message = message
        this.cause = cause
    }

    // A null message becomes an empty string. The code is always TMO_UNKNOWN_ERROR, "4001".
    constructor(message: String?) : this(ExceptionCode.TMO_UNKNOWN_ERROR.errorCode, message ?: "", null)
    // A null code falls back to "4001", so it looks the same as an unknown error.
    constructor(errorCode: String?, message: String?) : this(errorCode ?: ExceptionCode.TMO_UNKNOWN_ERROR.errorCode, message ?: "", null)
    constructor(message: String?, throwable: Throwable?) : this(ExceptionCode.TMO_UNKNOWN_ERROR.errorCode, message ?: "", throwable)
    // This fixed text has no trailing period, unlike the TMO_UNKNOWN_ERROR description.
    constructor(throwable: Throwable?) : this(ExceptionCode.TMO_UNKNOWN_ERROR.errorCode, "ASDK detected unexpected error", throwable)

    fun getStacktrace(throwable: Throwable) : String
    {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }

    /**
     * Provides a text for the exception details
     *
     * @return error code and error message.
     */
    fun getException() : String
    {
            // The trace is of this exception and includes its overridden cause. A null message
            // prints as "null".
            return      """
           Error Code = $code 
           Error Description = $message
           Exception = ${getStacktrace(this)}
           """.trimIndent()
    }
}
