/*
 * Appends text lines to files in the app's external cache directory through one background thread.
 * The first getOrCreate call creates a shared queue of 300 items and a map of loggers keyed by
 * file name, and starts that first logger as the worker thread. Later calls replace the map entry
 * for a name with a new logger. Each queued item names its target logger, and the worker writes
 * its text or, when the text equals an action string, closes, flushes or deletes that logger's
 * file.
 */
package app.logging

import android.content.Context
import app.text.TextUtils2
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue

/** Only used for writing file based logs.  */
class FileLogger
protected constructor(context: Context?, fileName: String) : Runnable {

  private var file: File? = null
  // When true, each line starts with the time in the timestampFormat pattern.
  var timestamped = true
  private var writer: Writer? = null
  private var fileName: String? = null

  init {
    file = createLogFile(context, fileName)
    this.fileName = fileName
  }

  // createNewFile returns false for an existing file and the FileWriter appends, so earlier
  // content stays; on IOException or a null context the writer stays null and writeLine ignores
  // this logger.
  private fun createLogFile(context: Context?, name: String): File? {
    if (context != null) {
      file = File(context.externalCacheDir, name)
      try {
        val created = file!!.createNewFile()
        writer = BufferedWriter(FileWriter(file, true), 8192)
        TraceLog.debug("Log creation result: $created")
      } catch (e: IOException) {
        TraceLog.error("Cannot create log file: " + e.localizedMessage)
      }
    } else {
      TraceLog.error("Context not set!")
    }
    return file
  }

  fun enqueue(text: String?) {
    // Dropped until the first getOrCreate creates the queue; also dropped while 300 items are
    // pending.
    if (text != null && queue != null) {
      val toWrite = PendingWrite()
      toWrite.logger = this
      toWrite.text = text
      queue!!.offer(toWrite)
    }
  }


  protected fun writeLine(text: String?) {
    try {
      // Null or empty text writes nothing; each line is flushed at once, so nothing waits in the
      // 8192-character buffer.
      if (writer != null && text != null && !text.isEmpty()) {
        if (timestamped) {
          val now = System.currentTimeMillis()
          writer!!.write(timestampFormat.format(Date(now)) + text)
        } else {
          writer!!.write(text)
        }
        writer!!.write("\n")
        writer!!.flush()
      }
    } catch(e: IOException) {
      e.printStackTrace()
    }
  }

  // Runs on the thread started by the first getOrCreate and serves every logger, since each queued
  // item names its own target.
  override fun run() {
    if (fileName != null) {
      Thread.currentThread().name = fileName
    } else {
      Thread.currentThread().name = FileLogger::class.java.simpleName + threadCount++
    }
    running = true
    try {
      while (running) {
        try {
          // take blocks until an item is queued; an interrupt is logged and the loop continues.
          val pw = queue!!.take()
          val logger = pw.logger
          val pendingTxt = pw.text
          if (TERMINATE_ACTION == pendingTxt) {
            logger!!.closeWriter()
          } else if (FLUSH_ACTION == pendingTxt) {
            logger!!.flushWriter()
          } else if (DELETE_ACTION == pendingTxt) {
            logger!!.deleteFile()
          } else {
            logger!!.writeLine(pendingTxt)
          }
        } catch (e: InterruptedException) {
          AppLog.warnThrowable(e)
        }
      }
    } finally {
      try {
        // On exit every registered writer is closed, including those of loggers other than this
        // one.
        for (fLogger in loggers!!.values) {
          fLogger!!.writer?.close()
        }
      } catch (e: IOException) {
        TraceLog.error("Error closging file.")
      }
    }
  }

  private inner class PendingWrite {
    var logger: FileLogger? = null
    var text: String? = null
  }

  companion object {

    /**
     * Each action string joins a fixed prefix with the class name; enqueued text exactly equal to
     * one is run as a command rather than written.
     */
    private val TERMINATE_ACTION = "com.example.pr.androidcommon" + FileLogger::class.java.simpleName + ".Terminate"
    private val FLUSH_ACTION = "com.example.pr.androidcommon" + FileLogger::class.java.simpleName + ".Flush"
    private val DELETE_ACTION = "com.example.pr.androidcommon" + FileLogger::class.java.simpleName + ".Delete"
    private var running = false
    private var loggers:  HashMap<String?, FileLogger?>? = null
    private var queue: ArrayBlockingQueue<PendingWrite>? = null
    private var instance: FileLogger? = null
    private var threadCount = 0
    private val timestampFormat = SimpleDateFormat("HH:mm:ss-dd.MM.yy ", Locale.ENGLISH)

    @JvmStatic
    @Throws(IllegalStateException::class)
    fun getOrCreate(context: Context?, fileName: String): FileLogger? {
      // First call: a null context or blank name throws, and a thread that loses the race to
      // create the instance gets null.
      if (instance == null) {
        synchronized(FileLogger::class.java) {
          if (context == null || !TextUtils2.isNotBlank(fileName)) {
            throw IllegalStateException("TmoFileLogger must have a valid context and fileName")
          }
          if (instance != null) {
            return null
          }
          instance = FileLogger(context, fileName)
          queue = ArrayBlockingQueue(300)
          loggers = HashMap()
          loggers!![fileName] = instance
          Thread(instance).start()
          return instance
        }
      }
      // Later calls close the existing writer for that name on the calling thread and register a
      // new logger that the worker then serves; a null context here gives a logger without a
      // writer.
      synchronized(FileLogger::class.java) {
        try {
          loggers!![fileName]?.writer?.close()
        } catch (e: IOException) {
          TraceLog.error("Error closing file: " + e.localizedMessage)
        }
        val logger = FileLogger(context, fileName)
        loggers!![fileName] = logger
        return logger
      }
    }
  }

  private fun closeWriter() {
    try {
      writer!!.flush()
    } catch (e: IOException) {
      TraceLog.error("Error flushing file: " + e.localizedMessage)
    } finally {
      try {
        writer!!.close()
      } catch (e: IOException) {
        TraceLog.error("Error closing file: " + e.localizedMessage)
      }
      file = null
      // The map is changed under the class lock, the same one getOrCreate holds.
      synchronized(FileLogger::class.java) {
        loggers!!.remove(fileName)
      }
    }
  }

  private fun deleteFile() {
    if (file != null) {
      if (file!!.exists()) {
        try {
          val deletedName = fileName
          writer!!.close()
          file!!.delete()
          file = null
          fileName = null
          TraceLog.debug("Deleted file: $deletedName")
        } catch (e: Exception) {
          TraceLog.error("Failed to delete file: $fileName")
        }
      } else {
        TraceLog.debug("file does not exist no need to delete.")
      }
    } else {
      TraceLog.error("Context not set!")
    }
  }

  private fun flushWriter() {
    try {
      writer!!.flush()
    } catch (e: IOException) {
    }

  }

}
