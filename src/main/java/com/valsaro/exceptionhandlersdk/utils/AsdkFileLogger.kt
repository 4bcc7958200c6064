package com.valsaro.exceptionhandlersdk.utils

import android.content.Context

import androidx.annotation.Keep

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue

/*
* The AsdkFileLogger class allows to write automated log data
* in case of exceptions and a track record of stored data is saved to a file.
*
* This class uses a writer and related queue to save data and needs an
* active thread receiving the data. The class is designed as a single
* instance with multiple caller records. Thread and writer data
* management is always valid in the access to potential caller.
*/
@Keep
class AsdkFileLogger private constructor(context: Context, private val name: String) : Runnable {

    private var out: Writer? = null
    /**
     * Must stay below out: openFile assigns out, and an initializer of out placed after this line
     * would reset it to null.
     */
    private var outFile: File? = openFile(context, name)
    var isAddPrefix = true

    /*
    * Should explicitly call terminate for the logger to exit. Otherwise, thread will keep running
    * and log file handle will be left open, resulting in a memory/handle leak
    *
    * NOTE: Flush won't do much except being non-invasive if user don't call terminate method.
    * This will ensure log records are written to the file
    */
    fun appendString(aString: String) {
        val entry = LogEntry()
        entry.logger = this
        entry.message = aString
        // All loggers share one static queue drained by the logger thread, so this returns at once
        // and lines are written later, in queue order.
        inputQueue.add(entry)
    }

    /*
     * Add a string to the logger, it will be saved to the file.
     */
    fun appendStringToFile(text: String) {
        try {
            out?.let {

                if (isAddPrefix) {
                    @Suppress("UnnecessaryVariable")
                    val currentTimeMillis = System.currentTimeMillis()
                    // The prefix has millisecond precision and ends with a space that separates it
                    // from the message.
                    it.write(datePrefix.format(Date(currentTimeMillis)) + text)
                } else {
                    it.write(text)
                }
                it.write("\n")
                // Flushing every line puts each record in the file at once instead of waiting for
                // the 8192-char buffer to fill.
                it.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /*
     * Terminate the logger and close off output writer.
     */
    fun terminate() {
        val entry = LogEntry()
        entry.logger = this
        // A message equal to TERMINATE_STR, FLUSH_STR or DELETE_STR is run as a command instead of
        // being written.
        entry.message = TERMINATE_STR
        inputQueue.add(entry)
    }

    /*
     * Delete file log record
     */
    fun deleteLogFile() {
        val entry = LogEntry()
        entry.logger = this
        entry.message = DELETE_STR
        inputQueue.add(entry)
    }

    /*
     * Flush the logs
     */
    fun flush() {
        val entry = LogEntry()
        entry.logger = this
        entry.message = FLUSH_STR
        inputQueue.add(entry)
    }

    inner class LogEntry {
        var logger: AsdkFileLogger? = null
        var message: String? = null
    }

    override fun run() {
        // Set the thread's name.
        Thread.currentThread().name = name
        running = true

        try {
            while (running) {
                try {
                    // Read from queue and convert back to object
                    val obj = inputQueue.take() as LogEntry
                    val logger = obj.logger

                    logger?.let {
                        obj.message?.let { message ->
                            when (message) {
                                TERMINATE_STR -> {
                                    it.cleanUp()
                                    running = false
                                }
                                FLUSH_STR -> it.flushFile()
                                DELETE_STR -> it.delete()
                                else -> it.appendStringToFile(message)
                            }
                        }
                    }
                } catch (e: InterruptedException) {
                    // Log the exception but continue processing.
                    // This exception might not be an issue as it's just receiving
                    // indefinitely
                    AsdkLog.w(e)
                }
            }
        } finally {
            // Reached when terminate ends the loop or when an exception other than
            // InterruptedException escapes.
            try {
                // Close off all the writer to finish all writes to file
                for (logger in loggers.values) {
                    logger.out?.close()
                }
            } catch (e: IOException) {
                // The error on closing here might result in incomplete log records
                AsdkLog.e("Error closing file.")
            }
        }
    }

    /*
     * Clean-up operation for the logger, will close the writer, set the file to null and
     * remove it from loggers list.
     */
    private fun cleanUp() {
        try {
            out?.close()
            outFile = null
            // Skipped if close throws, which leaves outFile and the map entry in place. out keeps
            // the closed writer, so later appends fail with an IOException that is only printed.
            loggers.remove(name)
        } catch (e: IOException) {
            AsdkLog.e("Clean-up issue(s): " + e.message)
        }
    }

    /*
     * Delete operation for the logger, will close the writer and delete the actual file.
     */
    private fun delete() {
        try {
            out?.close()
            outFile?.let { file ->
                if (file.delete()) {
                    AsdkLog.d("Deleted file: $name")
                } else {
                    AsdkLog.d("Failed to delete file: $name. File might not exist.")
                }
            }
        } catch (e: Exception) {
            AsdkLog.e("Deleting file issue(s): " + e.message)
        }
    }

    /*
     * Flush operation for the logger, will push updates to base file
     */
    private fun flushFile() {
        // An IOException is logged here so that the consumer thread keeps running.
        try {
            out?.flush()
        } catch (e: IOException) {
            AsdkLog.e("Flush issue(s): " + e.message)
        }
    }

    /*
     * Open file and set write ability to file
     */
    private fun openFile(context: Context, fileName: String): File? {
        try {
            outFile = File(context.externalCacheDir, fileName)
            val results = outFile?.createNewFile()
            if (outFile != null) {
                // A writer is opened whether createNewFile made a new file or found an existing
                // one, and later lines are appended to it.
                out = BufferedWriter(FileWriter(outFile, true), 8192)
            }
            AsdkLog.d("Log creation result: $results")
            return outFile
        } catch (e: IOException) {
            AsdkLog.e("Cannot create log file: ${e.localizedMessage}")
        }
        return null
    }

    /*
    *  Factory is based on singleton in mind. The reason is to ensure any caller that needs
    *  this utility is intact and app is guarantee to have this.
    */
    companion object {
        private var tmofileLogger: AsdkFileLogger? = null
        private var loggers = HashMap<String, AsdkFileLogger>()
        private var running = false
        private var busCount = 0
        private val TERMINATE_STR = "com.valsaro.exceptionhandlersdk" + AsdkFileLogger::class.java.simpleName + ".Terminate"
        private val FLUSH_STR = "com.valsaro.exceptionhandlersdk" + AsdkFileLogger::class.java.simpleName + ".Flush"
        private val DELETE_STR = "com.valsaro.exceptionhandlersdk" + AsdkFileLogger::class.java.simpleName + ".Delete"
        private val inputQueue = LinkedBlockingQueue<LogEntry>()
        /**
         * Locale.ENGLISH keeps the prefix digits ASCII whatever the device locale.
         */
        private val datePrefix = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS ", Locale.ENGLISH)

        /*
        * Creates the file logger on the first call; later calls return null
        * Input: context and filename
        * Output: fileLogger for writing
        */
        @JvmStatic
        @Throws(IllegalStateException::class)
        fun getTmoFileLogger(context: Context, fileName: String): AsdkFileLogger? {
            return getOrCreate(context, fileName)
        }

        @Throws(IllegalStateException::class)
        fun getOrCreate(context: Context, fileName: String): AsdkFileLogger? {
            // Only the first successful call returns the logger. Later calls get null whatever
            // name they pass, so callers must keep that reference.
            if (tmofileLogger == null) {
                synchronized(AsdkFileLogger::class.java) {
                    // An empty name throws only while no logger exists yet.
                    if (fileName.isNotEmpty()) {
                        if (tmofileLogger == null) {
                            val newLogger = AsdkFileLogger(context, fileName)
                            tmofileLogger = newLogger
                            loggers = HashMap()
                            loggers[fileName] = newLogger
                            // Creation happens once, so at most one consumer thread runs.
                            Thread(newLogger).start()
                            return newLogger
                        }
                    } else {
                        throw IllegalStateException("TmoFileLogger must have a valid context and fileName")
                    }
                }
            }
            return null
        }
    }
}
