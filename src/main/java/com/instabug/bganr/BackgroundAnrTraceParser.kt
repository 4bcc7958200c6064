/*
 * Turns a thread dump stream into a JSON result and a string by splitting it into thread blocks,
 * dropping blank ones, wrapping each in a ThreadObject and feeding them in order to a collector
 * capped by thread and frame limits.
 */
package com.instabug.bganr

import com.instabug.commons.di.CommonsLocator
import org.json.JSONObject
import java.io.InputStream

class BackgroundAnrTraceParser {

    /**
     * Uses the limits from CommonsLocator, read anew on each call.
     */
    fun parse(traceStream: InputStream, message: String, exception: String): Pair<JSONObject, String> {
        return parseWithLimits(traceStream, message, exception)
    }

    fun parseWithLimits(
        traceStream: InputStream,
        message: String,
        exception: String,
        maxThreads: Int = CommonsLocator.getThreadDumpLimits().getMaxThreads(),
        maxFrames: Int = CommonsLocator.getThreadDumpLimits().getMaxFrames(),
    ): Pair<JSONObject, String> {
        val collector =
            AnrThreadCollector(maxThreads, maxFrames, message, exception)

        val threadCandidates = ThreadBlocksStream()
            .parseBlocks(traceStream)
            .filter { it.isNotBlank() }
            .map(::ThreadObject)

        threadCandidates.forEach(collector::addThread)

        return collector.buildResult()
    }
}
