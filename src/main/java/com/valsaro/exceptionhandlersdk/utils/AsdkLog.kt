package com.valsaro.exceptionhandlersdk.utils

import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import exceptionhandler.mapping.ThrowableStringifier
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * Wrapper around android.util.Log
 */
@Keep
object AsdkLog {
    private const val TAG = "ASDKLog"
    private const val MAX_LOG_LENGTH = 3940
    private const val PREFACE_LENGTH = 60

    private var isEnabledFile: Boolean = false
    private val logger = Logger.getLogger(AsdkLog::class.java.name)
    var enableSCs: Boolean = false

    //Cached call stack index; only set when no caller outside AsdkLog was found.
    private var stackIndex: Int? = null

    /**
     * This is evaluated once, when the object is first used. If the context is not available yet,
     * it stays false for the life of the process.
     */
    val isDebug: Boolean =
        try {
            AsdkContextProvider.context.applicationInfo.
                flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch(e: Exception) {
            false
        }

    private var level = if (isDebug) Log.VERBOSE else Log.ERROR

    /**
     * This is null unless the build is debuggable, which makes dJson a no-op in release.
     */
    val gson: Gson? = if (isDebug)  GsonBuilder().
        setPrettyPrinting().disableHtmlEscaping().create() else null

    /**
     * The map is concurrent; averageTime updates the fields of a TimingRecord under its lock.
     */
    private val logMap: ConcurrentHashMap<String, TimingRecord> = ConcurrentHashMap()

    class TimingRecord {
        var startTime: Long = 0
        var totalTime: Long = 0
        var count: Long = 0
    }
    /**
     * Send a [.VERBOSE] log message.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun v(msg: String, vararg args: Any?) {
        log(Log.VERBOSE, msg, true, null, *args)
    }

    /**
     * Send a [.VERBOSE] log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    @JvmStatic
    fun v(msg: String, tr: Throwable?, vararg args: Any?) {
        log(Log.VERBOSE, msg, true, tr, *args)
    }

    /**
     * Send a [.DEBUG] log message.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun d(msg: String, vararg args: Any?) {
        log(Log.DEBUG, msg, true, null, *args)
    }

    /**
     * Send a [.DEBUG] log json. Pretty print out the json
     * @param jsonStr json data
     */
    @JvmStatic
    fun dJson(jsonStr: String) {
        if (isDebug) {
            gson?.let {
                try {
                    // The JSON is parsed and then re-serialised to pretty-print it. Input that is
                    // not a JSON object throws and ends up in the catch block.
                    val json = it.toJson(it.fromJson(jsonStr,JsonObject::class.java))
                    d(json)
                } catch (e: Exception) {
                    d(e)
                    d("Error parsing $jsonStr")
                }
            }
        }
    }

    /**
     * Send a [.DEBUG] log message. No preface.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun dnp(msg: String) {
        // No arguments are passed, so the message is logged as is, without String.format.
        log(Log.DEBUG, msg, false, null)
    }

    /**
     * Send a [.DEBUG] log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    @JvmStatic
    fun d(msg: String, tr: Throwable?, vararg args: Any?) {
        log(Log.DEBUG, msg, true, tr, *args)
    }

    /**
     * Send an [.INFO] log message.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun i(msg: String, vararg args: Any?) {
        log(Log.INFO, msg, true, null, *args)
    }

    /**
     * Send a [.INFO] log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    @JvmStatic
    fun i(msg: String, tr: Throwable?, vararg args: Any?) {
        log(Log.INFO, msg, true, tr, *args)
    }

    /**
     * Send a [.WARN] log message.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun w(msg: String, vararg args: Any?) {
        log(Log.WARN, msg, true, null, *args)
    }

    /**
     * Send a [.WARN] log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    @JvmStatic
    fun w(msg: String, tr: Throwable?, vararg args: Any?) {
        log(Log.WARN, msg, true, tr, *args)
    }

    /**
     * Send an [.ERROR] log message.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun e(msg: String, vararg args: Any?) {
        log(Log.ERROR, msg, true, null, *args)
    }

    /**
     * Send a [.ERROR] log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    @JvmStatic
    fun e(msg: String, tr: Throwable?, vararg args: Any?) {
        log(Log.ERROR, msg, true, tr, *args)
    }

    /**
     * Send a log message with an exception at error level
     *
     * @param tr An exception to log
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun d(tr: Throwable?, msg: String) {
        // This logs at ERROR despite the d name.
        log(Log.ERROR, msg, true, tr)
    }

    /**
     * Send an error log exception with no message
     *
     * @param tr An exception to log
     */
    @JvmStatic
    fun e(tr: Throwable?) {
        log(Log.ERROR, "", true, tr)
    }

    /**
     * Send a info log exception with no message
     *
     * @param tr An exception to log
     */
    @JvmStatic
    fun i(tr: Throwable?) {
        log(Log.INFO, "", true, tr)
    }

    /**
     * Send a verbose log exception with no message
     *
     * @param tr An exception to log
     */
    @JvmStatic
    fun v(tr: Throwable?) {
        log(Log.VERBOSE, "", true, tr)
    }

    /**
     * Send a warning log exception with no message
     *
     * @param tr An exception to log
     */
    @JvmStatic
    fun w(tr: Throwable?) {
        log(Log.WARN, "", true, tr)
    }

    /**
     * Send a debug log exception with no message
     *
     * @param tr An exception to log
     */
    @JvmStatic
    fun d(tr: Throwable?) {
        log(Log.DEBUG, "", true, tr)
    }

    /**
     * Error log exception with message.
     *
     * @param tr An exception to log
     */
    @JvmStatic
    fun e(tr: Throwable?, msg: String) {
        log(Log.ERROR, msg, true, tr)
    }

    /**
     * Error log exception with message format.
     *
     * @param tr An exception to log
     */
    @JvmStatic
    fun e(tr: Throwable?, format: String, arg: String) {
        try {
            // If formatting fails, the formatting exception is logged, followed by tr.
            val msg = String.format(format, arg)
            log(Log.ERROR, msg, true, tr)
        } catch (ex: Exception) {
            e(ex)
            e(tr)
        }
    }

    /**
     * Finds the first stack element outside AsdkLog, i.e. the caller.
     * If no such element exists, the stack size is cached as the index and a placeholder element
     * is returned.
     *
     * @return StackTraceElement
     */
    private fun getCallingStackTraceElement(): StackTraceElement {
        var inAsdkLogClass = false
        var traceElement: StackTraceElement

        // Once an index has been cached, it is read straight from the current stack without
        // searching. Any exception thrown here is caught in getLogPreface, which then returns an
        // empty preface.
        this.stackIndex?.let {
            val stacktrace: Array<StackTraceElement> = Thread.currentThread().stackTrace
            return stacktrace[it]
        }

        val stacktrace: Array<StackTraceElement> = Thread.currentThread().stackTrace
        // Frames before the first AsdkLog frame, such as Thread.getStackTrace, are skipped. The
        // first frame after that whose class name does not contain AsdkLog's name is the caller.
        // Nested classes of AsdkLog also match the name.
        for (i in stacktrace.indices) {
            traceElement = stacktrace[i]
            val inLogClassName = traceElement.className.contains(AsdkLog::class.java.name)
            if (inAsdkLogClass || inLogClassName) {
                inAsdkLogClass = true
                if (!inLogClassName) {
                    return traceElement
                }
            }
        }
        this.stackIndex = stacktrace.size
        return StackTraceElement(AsdkLog::class.java.name, "getCallingStackTraceElement", null, -1)
    }

    /**
     * [Log] like
     *
     * com.package.class.method:line ---> log text
     *
     * Method automatically calculates the preface with class, method and line number information
     * @return String like above string.
     */
    private fun getLogPreface(): String {

        return try {
            val traceElement: StackTraceElement? = getCallingStackTraceElement()

            var fullClassName = traceElement?.className
            // This strips only up to the first dot, so "com.a.Foo" becomes "a.Foo".
            fullClassName?.indexOf('.')?.takeIf { it != -1 }?.let {
                fullClassName = fullClassName?.substring(it + 1)
            }

            String.format(Locale.US, "%s:  %s.%s:%d --->", TAG, fullClassName,
                traceElement?.methodName, traceElement?.lineNumber)
        } catch (e: Exception) {
            ""
        }
    }

    /*
     * Splits the log message into multiple lines of log command to prevent message loss.
     */
    private fun log(priority: Int,
                    message: String,
                    showPreface: Boolean,
                    tr: Throwable?,
                    vararg args: Any?
                    ) {

        // Messages below the current level are dropped before any formatting is done.
        if (priority < (level)) {
            return
        }

        // The message is formatted only when arguments are given, so a literal % is safe without
        // args.
        var msg = if (args.isNotEmpty()) {
            String.format(message, *args)
        } else {
            message
        }

        // The preface is computed even when it is not shown, because the file log uses it.
        val logPreface: String = getLogPreface()
        if (tr != null) {
            // trimIndent removes the blank first and last lines and the common indent, so the
            // stringified throwable is appended directly after the message text.
            msg += ("\n                " +
                    "\n                ${ThrowableStringifier.stringify(tr)}" +
                    "\n                ").trimIndent()
        }

        // Logcat truncates long entries, so longer messages are split into chunks of 3940
        // characters. For example, 10000 characters become 3940, 3940 and 2120.
        if (msg.length <= (MAX_LOG_LENGTH)) {
            if(showPreface) {
                Log.println(priority, logPreface, msg)
            } else {
                Log.println(priority, TAG, msg)
            }
            // The file record always carries the preface, even when logcat gets the plain TAG.
            if(isEnabledFile) logger.log(Level.ALL, logPreface + msg)
            return
        }

        msg.chunked(MAX_LOG_LENGTH).forEach {
            if(showPreface) {
                Log.println(priority, logPreface, it)
            } else {
                Log.println(priority, TAG, it)
            }
            if(isEnabledFile) logger.log(Level.ALL, logPreface + it)
        }
    }

    /**
     * Set the level of logging desired.
     *
     * @param logLevel
     *
     * DEBUG, INFO, ...
     */
    @JvmStatic
    fun setLevel(logLevel: Int) {
        level = logLevel
    }

    @JvmStatic
    fun enableFileLogging(directory: String, sizeMb: Int, numberOfFiles: Int) {
        // The flag stays true even if creating the handler fails.
        isEnabledFile = true
        try {
            // FileHandler's second argument is a per-file byte limit. Output rotates across
            // numberOfFiles files and appends to existing ones.
            val handler = FileHandler(directory, sizeMb, numberOfFiles, true)
            handler.formatter = TimestampFormatter()
            logger.addHandler(handler)
            // This stops records from also reaching the parent handlers.
            logger.useParentHandlers = false
            // Records are logged at Level.ALL, which the default INFO logger level would drop.
            logger.level = Level.ALL
        } catch (e: IOException) {
            logger.warning("Failed to initialize logger handler.")
        }
    }

    class TimestampFormatter : Formatter() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

        override fun format(logRecord: LogRecord): String {

            val builder = StringBuilder()

            builder.append(dateFormat.format(Date(logRecord.millis)))
                    .append(" ")
                    .append(logRecord.message)
                    .append("\n")

            return builder.toString()
        }
    }

    /**
     * Time the duration of a call by calling Time on start of an event,
     * and end for the end of an event.
     *
     * This can be used by the developer to time calls as they need so as
     * to disambiguate or group events for very quick analysis and fault isolation
     * on some long a call in the system under test.
     */
    @JvmStatic
    fun startTime(eventKey: String?) {
        // Starting the same key again replaces its record, which resets the count and total.
        eventKey?.let {
            val record: TimingRecord = TimingRecord()
            record.count = 0L
            record.startTime = System.currentTimeMillis()
            record.totalTime = 0L
            logMap[eventKey] = record
        }
    }

    @JvmStatic
    fun endTime(eventKey: String?) {
        eventKey?.let {
            logMap[it]?.let {
                // An unknown key logs nothing. The record is removed once it has been reported.
                val durations = String.format(Locale.getDefault(),
                    "%s -> %dms", eventKey, (System.currentTimeMillis() - it.startTime))
                log(Log.DEBUG, durations, true, null)
                logMap.remove(eventKey)
            }
        }
    }

    @JvmStatic
    fun intermediateTime(eventKey: String?, key: String?) {
        eventKey?.let { first ->
            key?.let { second ->
                logMap[first]?.let {
                    val durations = String.format(Locale.getDefault(),
                        "%s-%S -> %dms", eventKey, key, (System.currentTimeMillis() - it.startTime))
                    log(Log.DEBUG, durations, true, null)
                }
            }
        }
    }

    @JvmStatic
    fun intermediateTime(eventKey: String?) {
        eventKey?.let {
            logMap[eventKey]?.let {
                val durations = String.format(Locale.getDefault(),
                    "%s -> %dms", eventKey, (System.currentTimeMillis() - it.startTime))
                log(Log.DEBUG, durations, true, null)
            }
        }
    }

    @JvmStatic
    fun averageTime(eventKey: String?) {
        eventKey?.let { eKey ->
            logMap[eKey]?.let {
                // Elapsed time is measured from startTime, not from the previous call, so each
                // sample is cumulative. For example, calls at 100 ms and 300 ms give a total of
                // 400, a count of 2 and an average of 200. The count is incremented before the
                // division, so it is never zero there.
                val count = System.currentTimeMillis() - it.startTime
                val durations = synchronized(it) {
                    it.totalTime += count
                    it.count += 1
                    String.format(Locale.getDefault(), "%s -> %d - %dms", eKey, it.count, it.totalTime/it.count)
                }
                log(Log.DEBUG, durations, true, null)
            }
        }
    }
}
