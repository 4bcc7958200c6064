/*
 * Result helpers that report failures to ErrorReporter and log them under IBG-CR; getOrDefault and
 * logFailure both go through logAndReturnFailure.
 */
package app.logging3

import app.device.InstabugLogger
import app.errors.ErrorReporter

internal fun <T, R> Result<T>.getOrDefault(
    defaultValue: R,
    message: String,
    shouldLogThrowable: Boolean = false
): R {
    val result = logAndReturnFailure(message, shouldLogThrowable)
    return if (result.isFailure) {
        defaultValue
    } else {
        result.getOrNull() as R
    }
}

internal fun <T> Result<T>.logFailure(
    message: String,
    shouldLogThrowable: Boolean = true
) {
    // Unlike getOrDefault, the throwable is attached to the log by default.
    getOrDefault(Unit, message, shouldLogThrowable)
}

internal fun String.logException(throwable: Throwable? = null) {
    when (throwable) {
        null -> InstabugLogger.logError("IBG-CR", this)
        else -> InstabugLogger.logErrorWithThrowable("IBG-CR", this, throwable)
    }
}

internal fun String.logDebugMessage() {
    InstabugLogger.logDebug("IBG-CR", this)
}

internal fun String.logWarningMessage() {
    InstabugLogger.logWarning("IBG-CR", this)
}

internal fun <T> Result<T>.logAndReturnFailure(
    message: String,
    shouldLogThrowable: Boolean = false
): Result<T> {
    // Both reporter and log receive message followed directly by the exception message with no
    // separator, e.g. "Failed: " and "timeout" give "Failed: timeout"; on success nothing happens
    // and the same Result is returned.
    exceptionOrNull()?.let { throwable ->
        ErrorReporter.reportError(throwable, message + throwable.message.orEmpty())
    }

    exceptionOrNull()?.let { throwable ->
        (message + throwable.message.orEmpty()).logException(
            if (shouldLogThrowable) throwable else null
        )
    }

    return this
}
