package app.util2

import reporting.ErrorReporter

/**
 * Handy ways to have better Result log
 *
 * by passing message to logFailure
 */
fun <T> Result<T>.getOrFallback(fallback: T, message: String, isError: Boolean = false): T {
    val safeReport = this.logFailure(message = message, isError = isError)
    // A failure always yields the fallback, so getOrThrow only runs on success and never throws
    // here.
    return if (safeReport.isFailure) fallback else safeReport.getOrThrow()
}

/**
 * Handy ways to have better Result log
 *
 * by passing message to logFailure
 */
fun <T> Result<T>.logFailure(message: String, isError: Boolean = false, tag: String = "IBG-Core"): Result<T> = also {
    it.exceptionOrNull()?.let { throwable ->
        ErrorReporter.reportError(throwable, message + throwable.message.orEmpty())
    }
    // The throwable is only passed on when isError is set; otherwise only the text is logged.
    it.exceptionOrNull()?.let { throwable ->
         logMessage(
             message + throwable.message.orEmpty(),
             if (isError) throwable else null,
             tag)
    }
}
