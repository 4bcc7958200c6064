package com.instabug.bganr

import org.json.JSONArray
import org.json.JSONObject

/**
 * Collects thread data from an ANR dump and builds the JSON payload.
 *
 * - Terminated threads are counted but not added, so they don't consume a limit slot.
 * - The first main thread is never dropped by the size limit; it also provides the error summary.
 */
internal class AnrThreadCollector(
    private val maxThreads: Int,
    private val maxFrames: Int,
    private val message: String,
    private val exception: String,
) {
    private var exceptionCaptured = false
    private var totalThreads = 0
    private var terminatedCount = 0
    private val threads = JSONArray()
    private var summary = JSONObject()

    private val isLimitReached: Boolean
        get() {
            // Until the main thread is captured, one slot is held back for it. For example, with
            // maxThreads = 5, only 4 other threads are kept before the main thread arrives.
            val effectiveMax = if (exceptionCaptured) maxThreads else maxThreads - 1
            return threads.length() >= effectiveMax
        }

    fun addThread(threadObject: ThreadObject) {
        totalThreads++

        val shouldCaptureException = threadObject.isMain && !exceptionCaptured

        // Terminated threads are only counted.
        if (threadObject.isTerminated && !shouldCaptureException) {
            terminatedCount++
            return
        }

        // The main thread is included even if the limit is reached.
        if (!shouldCaptureException && isLimitReached) {
            return
        }

        // Only the captured main thread is put with
        // isEventThread = true.
        threads.put(threadObject.toThreadJson(isEventThread = shouldCaptureException, maxFrames))

        if (shouldCaptureException) {
            summary = threadObject.toErrorJson(message, exception)
            exceptionCaptured = true
        }
    }

    /**
     * Returns the result as (summary, threads).
     */
    fun buildResult(): Pair<JSONObject, JSONArray> {
        // A terminated main thread is added rather than counted as terminated. For example, 10
        // total, 2 terminated and 5 kept give 3 dropped.
        val droppedThreads = totalThreads - terminatedCount - threads.length()
        summary.put("droppedThreads", droppedThreads)
        summary.put("terminatedThreads", terminatedCount)

        return summary to threads
    }
}
