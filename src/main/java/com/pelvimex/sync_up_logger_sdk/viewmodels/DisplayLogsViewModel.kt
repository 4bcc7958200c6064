/*
 * Loads log entries and tag lists from SyncUpLogger into two LiveData fields, deletes entries
 * older than a day-based cutoff, and writes either the loaded entries or a single entry to a text
 * file. Each public method launches its work on viewModelScope. The fetch methods post their
 * results, and callers read them through getLogEntries and getTags. exportLogsAsFile reads the
 * posted entry list, so a fetch must have delivered its value before an export. Both exports call
 * onLoggerReady first, then onExportReady or onFailure, and then onComplete once.
 */
package com.pelvimex.sync_up_logger_sdk.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging2.LogEntry
import app.time2.DateFormatter
import com.pelvimex.sync_up_logger_sdk.SyncUpLogger
import java.io.File
import java.io.FileWriter
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DisplayLogsViewModel(private val syncUpLogger: SyncUpLogger) : ViewModel() {
    /**
     * Both fetch methods post into this one field, so it holds whichever result arrived last. The
     * posted value reaches the field asynchronously, so it can still hold the old list right after
     * a fetch call.
     */
    private val logEntries = MutableLiveData<List<LogEntry>>()
    /**
     * Posted only by fetchDistinctLogTags, with "All" as the first item.
     */
    private val tags = MutableLiveData<List<String>>()

    fun deleteLogsBeforeDays(days: Int) {
        viewModelScope.launch {
            // Get the current date
            val currentDate = Calendar.getInstance()

            // Move back to the start of the day (midnight)
            val startOfDay = currentDate
                .apply {
                    // Worked example: days = 7 at 15:30 on the 10th gives the 3rd at 00:00:00.000
                    // local time. With days = 0 the cutoff is midnight today, and a negative value
                    // moves the cutoff forward.
                    add(Calendar.DAY_OF_MONTH, -days)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
            syncUpLogger.deleteLogEntry(startOfDay.timeInMillis)
        }
    }

    fun fetchDistinctLogTags(from: Long, to: Long) {
        viewModelScope.launch {
            val listOfTags = ArrayList<String>()
            // "All" is added ahead of the tags in the range, and duplicates are not filtered here.
            listOfTags.add("All")
            listOfTags.addAll(syncUpLogger.getTagsInRange(from, to))
            tags.postValue(listOfTags)
        }
    }

    /**
     * Reads every tag rather than a range, and passes the list to block instead of posting it.
     */
    private fun getDistinctLogTags(block: (List<String>) -> Unit) {
        viewModelScope.launch {
            val tempList = mutableListOf<String>()
            tempList.add("All")
            tempList.addAll(syncUpLogger.getAllTags())
            block(tempList)
        }
    }

    fun fetchLogEntries(from: Long, to: Long) {
        viewModelScope.launch {
            // Replaces any list set by fetchLogEntriesByTag.
            val listOfLogs = syncUpLogger.getLogsInRange(from, to)
            logEntries.postValue(listOfLogs)
        }
    }

    fun fetchLogEntriesByTag(from: Long, to: Long, tag: String) {
        viewModelScope.launch {
            val listOfLogs = syncUpLogger.getLogsInRangeForTag(from, to, tag)
            logEntries.postValue(listOfLogs)
        }
    }

    /**
     * Returns the MutableLiveData itself rather than a read-only view.
     */
    fun getLogEntries() = logEntries

    fun getTags() = tags

    fun exportLogsAsFile(
        filesDirAbsolutePath: String,
        selectedTag: String,
        selectedFromDateMillis: Long,
        selectedToDateMillis: Long,
        onLoggerReady: () -> Unit,
        onExportReady: (file: File) -> Unit,
        onFailure: (error: String) -> Unit,
        onComplete: () -> Unit
    ) {
        viewModelScope.launch {
            onLoggerReady()

            // The export uses the last list loaded through fetchLogEntries or fetchLogEntriesByTag,
            // not the tag and dates passed in, which only label the header. A null or empty list
            // fails here, and onComplete still runs below.
            if (logEntries.value.isNullOrEmpty()) {
                onFailure.invoke("Empty list. Please select a tag which has logs.")
            } else {
                // Create a StringBuilder to efficiently build the log string.
                val stringBuilder = StringBuilder()
                stringBuilder.append("SyncUP Logger").append("\n")
                // The header dates use "MM/dd HH:mm", which has no year or seconds. The entry
                // lines below add seconds and milliseconds.
                stringBuilder.append("Tag: $selectedTag | From: ${
                DateFormatter.formatMillis(
                    selectedFromDateMillis,
                    "MM/dd HH:mm"
                )
            } | To: ${DateFormatter.formatMillis(selectedToDateMillis, "MM/dd HH:mm")}")
                    .append("\n")
                stringBuilder.append("------------------------------------------------------------")
                    .append("\n")

                // Iterate through logEntries and build the log string.
                logEntries.value?.forEach { logEntry ->
                    stringBuilder.append("[${DateFormatter.formatMillis(logEntry.timeMillis, "MM/dd HH:mm:ss.SSS")}]")
                    stringBuilder.append("\t")
                    stringBuilder.append("[${logEntry.tag}]")
                    stringBuilder.append("\t")
                    stringBuilder.append("[${LogEntry.toLevelLabel(logEntry.logLevel)}]")
                    stringBuilder.append("\t")
                    // Each line reads "[time]\t[tag]\t[level]\t[message]". The message is trimmed,
                    // and a null message prints as "[null]".
                    stringBuilder.append("[${logEntry.message?.trim()}]")
                    stringBuilder.append("\n")
                }

                // The files go in a "logger" folder under the given path. The result of mkdirs is
                // ignored, and it is false when the folder already exists.
                val loggerDirectory = File("$filesDirAbsolutePath/logger")
                loggerDirectory.mkdirs()

                try {
                    // Switch to the IO dispatcher for file operations.
                    withContext(Dispatchers.IO) {
                        val file = File(loggerDirectory, "syncuplog.txt")
                        // The old file is deleted and recreated, so the append-mode writer starts
                        // on an empty file. Each export overwrites the previous file, and both
                        // export methods write to this same file name.
                        if (file.exists()) {
                            file.delete()
                            file.createNewFile()
                        }
                        val writer = FileWriter(file, true)
                        writer.append(stringBuilder)
                        writer.flush()
                        writer.close()
                        // This runs on the IO dispatcher, not the main thread. An exception thrown
                        // by the callback is caught below and reported through onFailure.
                        onExportReady.invoke(file)
                    }
                } catch (e: Exception) {
                    // Handle exceptions, such as file I/O errors.
                    e.printStackTrace()
                    onFailure.invoke(e.message ?: "Error")
                    onComplete()
                    // Returning here skips the onComplete at the end, so it runs only once.
                    return@launch
                }
            }
            onComplete()
        }
    }


    /**
     * Builds the same header and line format for one entry. It does not read logEntries and has no
     * empty check.
     */
    fun exportLogEntryAsFile(
        filesDirAbsolutePath: String,
        logEntry: LogEntry,
        onLoggerReady: () -> Unit,
        onExportReady: (file: File) -> Unit,
        onFailure: (error: String) -> Unit,
        onComplete: () -> Unit
    ) {
        viewModelScope.launch {
            onLoggerReady()
            // Create a StringBuilder to efficiently build the log string.
            val stringBuilder = StringBuilder()
            stringBuilder.append("SyncUP Logger").append("\n")
            stringBuilder.append("Single Log Entry shared with Tag: ${logEntry.tag}")
                .append("\n")
            stringBuilder.append("------------------------------------------------------------")
                .append("\n")
            stringBuilder.append("[${DateFormatter.formatMillis(logEntry.timeMillis, "MM/dd HH:mm:ss.SSS")}]")
            stringBuilder.append("\t")
            stringBuilder.append("[${logEntry.tag}]")
            stringBuilder.append("\t")
            stringBuilder.append("[${LogEntry.toLevelLabel(logEntry.logLevel)}]")
            stringBuilder.append("\t")
            stringBuilder.append("[${logEntry.message?.trim()}]")
            stringBuilder.append("\n")

            val loggerDirectory = File("$filesDirAbsolutePath/logger")
            loggerDirectory.mkdirs()
            try {
                // Switch to the IO dispatcher for file operations.
                withContext(Dispatchers.IO) {
                    val file = File(loggerDirectory, "syncuplog.txt")
                    if (file.exists()) {
                        file.delete()
                        file.createNewFile()
                    }
                    val writer = FileWriter(file, true)
                    writer.append(stringBuilder)
                    writer.flush()
                    writer.close()
                    // Also runs on the IO dispatcher. A throw from this callback leads to
                    // onFailure and then onComplete.
                    onExportReady.invoke(file)
                }
            } catch (e: Exception) {
                // Handle exceptions, such as file I/O errors.
                e.printStackTrace()
                onFailure.invoke(e.message ?: "Error")
                onComplete()
                // Returning here skips the onComplete below, so it runs only once.
                return@launch
            }
            onComplete()

        }
    }

    companion object
}
