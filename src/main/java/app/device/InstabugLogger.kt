package app.device

import android.util.Log

/** Logs the bug-reporting SDK's messages to the platform log under the caller's tag ("IBG-Core", ...). */
object InstabugLogger {
    @JvmStatic fun log(tag: String, message: String) { Log.v(tag, message) }
    @JvmStatic fun d(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun logDebug(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun logWarning(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun logError(tag: String, message: String) { Log.e(tag, message) }
    @JvmStatic fun logError(tag: String, message: String, t: Throwable?) { Log.e(tag, message, t) }
    @JvmStatic fun logErrorWithThrowable(tag: String, message: String, t: Throwable?) { Log.e(tag, message, t) }
    @JvmStatic fun logException(tag: String, message: String, t: Throwable?) { Log.e(tag, message, t) }
    @JvmStatic fun e(tag: String, message: String, t: Throwable?) { Log.e(tag, message, t) }
    @JvmStatic fun error(tag: String, message: String, t: Throwable?) { Log.e(tag, message, t) }
}
