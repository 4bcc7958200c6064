/*
 * Formats messages at Android priority levels and writes them to logcat and, when enabled, to
 * java.util.logging. Every public method funnels into writeLog, which filters by minLevel, appends
 * the vararg arguments and any stack trace, and passes that untagged text to the sink. It then
 * prefixes a caller tag, found by walking the current thread's stack, and emits the result in
 * chunks.
 */
package app.logging

import android.util.Log
import app.text.TextUtils2
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.logging.Logger

object AppLog {

  //By default use only android logging. Turn-on java for enhanced logging features.
  private var javaLoggingEnabled = false

  //By default, log everything. Set this to a higher value to ignore finer messages.
  private var minLevel = Log.VERBOSE

  private val callerInformationCache: MutableMap<String, String> = ConcurrentHashMap()

  /** Used for java logging.  */
  private val javaLogger = Logger.getLogger(AppLog::class.java.name)
  /** Used to cache the stack trace element in order determine the caller  */
  private var stackIndex: Int? = null

  /**
   * When set, receives each message before the caller tag is prefixed.
   */
  private var sink: LogSink? = null


  @JvmStatic
  fun error(msg: String, vararg args: Any?) {
    errorWithThrowable(msg, null, *args)
  }

  @JvmStatic
  fun errorWithThrowable(msg: String, e: Throwable?, vararg args: Any?) {
    writeLog(Log.ERROR, msg, true, e, *args)
  }

  @JvmStatic
  fun errorThrowable(e: Throwable?) {
    writeLog(Log.ERROR, "", true, e)
  }

  @JvmStatic
  fun warn(msg: String, vararg args: Any?) {
    warnWithThrowable(msg, null, *args)
  }

  @JvmStatic
  fun warnWithThrowable(msg: String, e: Throwable?, vararg args: Any?) {
    writeLog(Log.WARN, msg, true, e, *args)
  }

  @JvmStatic
  fun warnThrowable(e: Throwable?) {
    writeLog(Log.WARN, "", true, e)
  }

  @JvmStatic
  fun info(msg: String, vararg args: Any?) {
    infoWithThrowable(msg, null, *args)
  }

  @JvmStatic
  fun infoWithThrowable(msg: String, e: Throwable?, vararg args: Any?) {
    writeLog(Log.INFO, msg, true, e, *args)
  }

  @JvmStatic
  fun debug(msg: String, vararg args: Any?) {
    debugWithThrowable(msg, null, *args)
  }

  @JvmStatic
  fun debugWithThrowable(msg: String, e: Throwable?, vararg args: Any?) {
    writeLog(Log.DEBUG, msg, true, e, *args)
  }

  @JvmStatic
  fun verbose(msg: String, vararg args: Any?) {
    verboseWithThrowable(msg, null, *args)
  }

  @JvmStatic
  fun verboseWithThrowable(msg: String, e: Throwable?, vararg args: Any?) {
    writeLog(Log.VERBOSE, msg, true, e, *args)
  }

  private fun writeLog(level: Int, text: String?, withCaller: Boolean, e: Throwable?, vararg args: Any?) {

    // Priorities rise from VERBOSE (2) to ERROR (6), so with minLevel at WARN (5) a DEBUG (3) call
    // returns here.
    if (level < minLevel) return

    var output = text
    // Each argument follows one space, so "count" with args 3 and "x" becomes "count 3 x".
    for (arg in args) {
      if (output == null) output = ""
      output = String.format("%s %s", output, arg)
    }

    val caller = callerTag

    if (e != null) {
      output += """
                
                ${stackTraceOf(e)}
                """.trimIndent()
    }
    sink?.let { s -> s.write(output) }

    //forward the message
    if (withCaller) output = caller + output

    for (chunk in TextUtils2.chunked(output!!, 3940)) {
      Log.println(level, "ACME", chunk)
      //additional methods for 3rd party logging
      if (javaLoggingEnabled) {
        // Java logging gets each chunk prefixed with "ACME:" at Level.ALL.
        val logName = String.format(Locale.US, "%s:%s ", "ACME", chunk)
        javaLogger.log(Level.ALL, logName)
      }
    }
  }

  /**
   * Any exception while reading the stack yields an empty tag, so logging still proceeds.
   */
  private val callerTag: String
    private get() {
      try {
        val e = callerElement
        var name = e.className
        val idxDot = name.lastIndexOf('.')
        if (idxDot != -1) {
          name = name.substring(idxDot + 1) // drop the package
        }
        return String.format(
          Locale.US, "%s.%s:%d:%s ",
          name, e.methodName, e.lineNumber,
          Thread.currentThread ().name
        )
      } catch (ex: Exception) {
        return ""
      }
    }

  private val callerElement: StackTraceElement
    private get() {
      if (stackIndex != null) {
        return Thread.currentThread().stackTrace[stackIndex!!]
      }
      // Frames above AppLog, such as Thread.getStackTrace, are skipped; once an AppLog frame
      // appears, the first later frame outside AppLog is the caller.
      var reachedSelf = false
      var ix = 0
      for (e in Thread.currentThread().stackTrace) {
        val data = e.className
        // contains also matches nested classes of AppLog; a call made through TraceLog stops at
        // TraceLog's own frame, so the tag names TraceLog rather than its caller.
        val isSelf = data.contains(AppLog::class.java.name)
        if (reachedSelf || isSelf) {
          reachedSelf = true
        }

        //The caller is the first non-self class.
        if (reachedSelf && !isSelf) {
          return e
        }
        ix++
      }

      //If "self" was not in the stack, return a dummy stack trace.
      stackIndex = ix
      return StackTraceElement(AppLog::class.java.name, "getCallingStackTraceElement", null, -1)
    }

  private fun stackTraceOf(e: Throwable): String {
    val sink = StringWriter(256)
    val printer = PrintWriter(sink, false)
    e.printStackTrace(printer)
    printer.flush()
    return sink.toString()
  }
}
