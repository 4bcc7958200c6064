package app.logging

object TraceLog {
  @JvmField
  var debugEnabled = true
  @JvmField
  var errorEnabled = true

  @JvmStatic
  fun debug(message: String?) {
    // Null messages are dropped rather than logged as "null".
    if (debugEnabled && message != null) AppLog.debug(message)
  }

  @JvmStatic
  fun error(message: String?) {
    if (errorEnabled && message != null) {
      // Prefixes the message with "file:method:line" of the frame just below the matching TraceLog
      // frame.
      AppLog.error(callerLocation() + ": " + message)
    }
  }

  /**
   * Returns an empty string when no TraceLog frame named debug or error is found, or if walking
   * the stack throws.
   */
  fun callerLocation(): String {
    try {
      var level = -1
      for (element in Thread.currentThread().stackTrace) {
        level++
        if (element.className == TraceLog::class.java.name
          && (element.methodName == "debug" || element.methodName == "error")
        ) {
          // the caller sits one frame below the matching logging frame
          val callerLine = level + 1
          // Guards against the match being the outermost frame.
          if (callerLine < Thread.currentThread().stackTrace.size) {
            return Thread.currentThread().stackTrace[callerLine].fileName + ":" + Thread.currentThread().stackTrace[callerLine].methodName + ":" + Thread.currentThread().stackTrace[callerLine].lineNumber
          }
          break
        }
      }
      return ""
    } catch (e: Exception) {
      //no-op
    }
    return ""
  }
}
