/*
 * Forwards log messages to AppLog behind two mutable flags, one for i, v and d and one for w and
 * e, both starting enabled. Null messages are dropped. All levels but d prefix the text with the
 * caller's file, method and line, which getCallerClassInfo reads from the stack frame just below
 * the logging method.
 */
package com.valsaro.pr.eventcollector.utils

import app.logging.AppLog

object CsdkLog {
    @JvmField
    var eventCollectorDebugLogging = true
    @JvmField
    var eventCollectorErrorLogging = true

    @JvmStatic
    fun i(message: String?) {
        if (!eventCollectorDebugLogging) {
            return
        }
        if (message != null) {
            AppLog.info("${getCallerClassInfo()}: $message")
        }
    }

    @JvmStatic
    fun v(message: String?) {
        if (!eventCollectorDebugLogging) {
            return
        }
        if (message != null) {
            AppLog.verbose("${getCallerClassInfo()}: $message")
        }
    }

    @JvmStatic
    fun d(message: String?) {
        if (!eventCollectorDebugLogging) {
            return
        }
        if (message != null) {
            AppLog.debug(message)
        }
    }

    @JvmStatic
    fun w(message: String?) {
        if (!eventCollectorErrorLogging) {
            return
        }
        if (message != null) {
            AppLog.warn("${getCallerClassInfo()}: $message")
        }
    }

    @JvmStatic
    fun e(message: String?) {
        if (!eventCollectorErrorLogging) {
            return
        }
        if (message != null) {
            AppLog.error("${getCallerClassInfo()}: $message")
        }
    }

    /**
     * Message and throwable are handled separately, so either may be null and the other is still
     * logged.
     */
    @JvmStatic
    fun e(msg: String?, t: Throwable?) {
        if (!eventCollectorErrorLogging) {
            return
        }
        if (msg != null) {
            AppLog.error("${getCallerClassInfo()}: $msg")
        }
        if (t != null) {
            AppLog.errorThrowable(t)
        }
    }

    @JvmStatic
    fun e(ex: java.lang.Exception?) {
        if (!eventCollectorErrorLogging) {
            return
        }
        if (ex != null) {
            AppLog.errorThrowable(ex)
        }
    }

    /**
     * Returns the file name, method name and line number of the caller.
     */
    fun getCallerClassInfo(): String {
        return try {
            // Starts at -1 because the predicate increments before testing, which leaves the index
            // on the matched frame: a match at position 3 ends with index 3.
            var stackElementIndex = -1
            val methods: List<String> = listOf("i", "v", "d", "w", "e")
            val fileName = Thread.currentThread().stackTrace.firstOrNull {
                stackElementIndex++
                it.className == this::class.java.name && it.methodName in methods
            }
            // Steps to the frame just below the logging method, which is the caller. With no match
            // the index ended at size - 1, so it becomes size and the empty string is returned.
            stackElementIndex += 1
            if (stackElementIndex < Thread.currentThread().stackTrace.size) {
                val callerFileInfo = Thread.currentThread().stackTrace[stackElementIndex].fileName +
                        ":" + Thread.currentThread().stackTrace[stackElementIndex].methodName +
                        ":" + Thread.currentThread().stackTrace[stackElementIndex].lineNumber
                callerFileInfo
            } else {
                ""
            }

        } catch (ex: Exception) {
            ""
        }
    }
}
