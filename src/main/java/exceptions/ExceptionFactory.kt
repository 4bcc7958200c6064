/*
 * Builds the SDK's exceptions from an optional ExceptionCode and message, or wraps existing
 * causes, and turns throwables into short text. When a code is given, it is sent to
 * ExceptionMapper together with a message chosen by describeError. A null code instead produces an
 * Unknown* exception with the fixed code "4001" and the caller's message in its text. Each throw*
 * method throws whatever the matching create* method builds. Callers share one instance from
 * getInstance, which also owns the file-logging setup.
 */
package exceptions

import android.content.Context
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.SDKSystemException
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException.UnknownCustomException
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException.UnknownServiceException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException.UnknownSystemException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import exceptionhandler.mapping.ExceptionMapper
import java.io.File
import java.io.IOException
import kotlin.jvm.Volatile

class ExceptionFactory private constructor() {
    /**
     * The caller's message wins when it has text; a null or empty message falls back to the code's
     * errorDescription. In that fallback case the code must be non-null, or the !! throws a
     * NullPointerException. The create* methods only call this after they have checked the code
     * for null.
     */
    fun describeError(code: ExceptionCode?, message: String?): String {
        return when {
            message.isNullOrEmpty() -> code!!.errorDescription
            else -> message
        }
    }

    /**
     * Create SDK CustomException
     * [code] to use for the error code
     * at [ExceptionCode] class
     * message to use for the error message
     */
    fun createCustomException(code: ExceptionCode? = null, message: String? = null): ASDKException =
        if (code == null) UnknownCustomException(
            "4001",
            "Error code is Null: $message"
        ) else ExceptionMapper
            .getInstance()
            .mapCustomException(code, describeError(code, message))

    /**
     * An ASDKException gives two lines, its code and its message. Any other throwable gives three
     * lines, and its code line is the simple class name, so an IOException shows
     * "code=IOException". trimIndent removes the shared indentation and the blank first and last
     * lines.
     */
    fun describeThrowable(throwable: Throwable): String {
        if (throwable is ASDKException) {
            with(throwable) {
                return """
     code=$code
     msg=${this.message}
     """.trimIndent()
            }
        } else {
            // Message and cause are read from the wrapping ASDKException, not taken straight from
            // the throwable, so they show whatever that constructor builds.
            with(ASDKException(throwable)) {
                return """
     code=${throwable.javaClass.simpleName}
     msg=${this.message}
     cause=${this.cause}
     """.trimIndent()
            }
        }
    }

    fun createIOException(cause: IOException?, message: String?): SDKIOException =
        SDKIOException(cause, message)

    /**
     * Same null-code fallback as createCustomException, with the service-specific Unknown type and
     * mapper.
     */
    fun createServiceException(code: ExceptionCode?, message: String?): ASDKException =
        if (code == null) {
            UnknownServiceException(
                "4001",
                "Error code is Null: $message"
            )
        } else {
            ExceptionMapper.getInstance().mapServiceException(
                code,
                describeError(code, message)
            )
        }

    fun createSystemException(code: ExceptionCode?, message: String?): ASDKException =
        if (code == null) {
            UnknownSystemException(
                "4001",
                "Error code is Null: $message"
            )
        } else {
            ExceptionMapper.getInstance().mapSystemException(
                code,
                describeError(code, message)
            )
        }

    /**
     * No code lookup happens here; the cause and message go directly into SDKSystemException.
     */
    fun createSdkSystemException(cause: Exception, message: String?): ASDKException =
        SDKSystemException(cause, message)

    @Throws(ASDKException::class)
    fun throwCustomException(code: ExceptionCode?, message: String?) {
        throw createCustomException(code, message)
    }

    @Throws(SDKIOException::class)
    fun throwIOException(cause: IOException?) {
        // Uses a fixed message in place of any caller text.
        throw SDKIOException(cause, "An error has occurred")
    }

    @Throws(ASDKException::class)
    fun throwServiceException(code: ExceptionCode?, message: String?) {
        throw createServiceException(code, message)
    }

    @Throws(ASDKException::class)
    fun throwSystemException(code: ExceptionCode?, message: String?) {
        throw createSystemException(code, message)
    }

    @Throws(ASDKException::class)
    fun throwSdkSystemException(cause: Exception, message: String?) {
        throw createSdkSystemException(cause, message)
    }

    /**
     * Builds the log file path in the external cache directory and passes it to
     * the AsdkLog library to start logging.
     */
    fun enableFileLogging(context: Context?) {
        // Runs concurrent setup calls one at a time on this instance's monitor.
        synchronized(this) {
            // Without a context there is nowhere to write, so the call does nothing.
            if (context == null) return
            // If externalCacheDir is null, File treats the name as a relative path.
            val file = File(context.externalCacheDir, "asdk_out.log")
            val filePath = file.path
            AsdkLog.enableFileLogging(filePath, 10485760, 3)
        }
    }

    companion object {
        /**
         * Makes a newly set instance visible to the unlocked first read in getInstance.
         */
        @Volatile
        private var currentInstance: ExceptionFactory? = null

        @JvmStatic
        fun getInstance(): ExceptionFactory {
            // Double-checked locking: the fast path takes no lock, and the second check inside the
            // lock stops two threads from each creating an instance.
            return currentInstance ?: synchronized(this) {
                currentInstance ?: ExceptionFactory().also { currentInstance = it }
            }
        }
    }
}
