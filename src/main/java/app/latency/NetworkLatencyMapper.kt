/*
 * Converts an array of nullable timing marks, where each array position is a distinct mark, into a
 * JSON array string of named latency spans. convert calls six span builders in a fixed order. Each
 * builder picks a start mark and an end mark, taking the first non-null entry from a priority list
 * of indices. buildSpan then writes the name, the start, the duration and an optional fail flag.
 * Mark 15 is the last-resort end for every span, and a span whose end has the same b() as mark 15
 * is flagged as failed.
 */
package app.latency

import app.convert.Converter
import com.instabug.library.diagnostics.a_2
import network.FusedLocationClient
import org.json.JSONArray
import org.json.JSONObject

internal class NetworkLatencyMapper : Converter<Array<FusedLocationClient?>, String?> {

    /**
     * Earlier indices in markIndices take priority, and an empty index array yields null. Plain
     * indexing is used, so an array shorter than an index throws, and convert catches that
     * exception.
     */
    private fun findFirstSpan(
        spans: Array<FusedLocationClient?>,
        markIndices: Array<Int>
    ): FusedLocationClient? {
        markIndices.forEach { index ->
            spans[index]?.let { return it }
        }
        return null
    }

    private fun addDnsLookupSpan(
        jsonArray: JSONArray,
        spans: Array<FusedLocationClient?>
    ): JSONArray? {
        // The DNS span runs from mark 1 to mark 2, falling back to mark 15 when mark 2 is absent.
        return addSpan(
            jsonArray,
            spans,
            "dns_lkp",
            arrayOf(1),
            arrayOf(2, 15)
        )
    }

    private fun addSpan(
        jsonArray: JSONArray,
        spans: Array<FusedLocationClient?>,
        name: String,
        startPointIndices: Array<Int>,
        endPointIndices: Array<Int>
    ): JSONArray? {
        val spanJson = buildSpanFromMarks(spans, name, startPointIndices, endPointIndices)
        // JSONArray.put returns the same array, so the result is jsonArray when a span was added
        // and null when no start mark existed; convert ignores it.
        return spanJson?.let { jsonArray.put(it) }
    }

    private fun buildSpan(
        spans: Array<FusedLocationClient?>,
        spanName: String,
        startPoint: FusedLocationClient?,
        endPoint: FusedLocationClient?
    ): JSONObject? {
        // With no start mark the span is skipped entirely, not written as failed.
        startPoint ?: return null
        return JSONObject().apply {
            put("n", spanName)
            // st_mus is taken from c() of the start, while dur_mus below is a difference of a()
            // values.
            put("st_mus", startPoint.c())
            endPoint?.let {
                // Example: an end a() of 5400 and a start a() of 1200 give dur_mus 4200.
                put("dur_mus", it.a() - startPoint.a())
                // When the end was chosen as the mark 15 fallback, its b() matches mark 15's b()
                // here, so fail is set.
                markFailIfSameEnd(spans, it, this)
            } ?: run {
                // A span with a start but no end mark, not even mark 15, is recorded with zero
                // duration and marked failed.
                put("dur_mus", 0)
                put("fail", true)
            }
        }
    }

    private fun buildSpanFromMarks(
        spans: Array<FusedLocationClient?>,
        name: String,
        startMarkIndices: Array<Int>,
        endMarkIndices: Array<Int>
    ): JSONObject? = buildSpan(
        spans,
        name,
        findFirstSpan(spans, startMarkIndices),
        findFirstSpan(spans, endMarkIndices)
    )

    private fun isRedirected(spans: Array<FusedLocationClient?>): Boolean =
        spans.getOrNull(9) != null &&
                spans.getOrNull(10) == null &&
                spans.getOrNull(15) != null

    private fun markFailIfSameEnd(
        spans: Array<FusedLocationClient?>,
        endPoint: FusedLocationClient,
        json: JSONObject
    ): Boolean {
        // If mark 15 is missing, the right side is null, so the equality holds only when
        // endPoint.b() is itself null.
        val isFail = endPoint.b() == spans.getOrNull(15)?.b()
        if (isFail) json.put("fail", true)
        return isFail
    }

    private fun addConnectSpan(
        jsonArray: JSONArray,
        spans: Array<FusedLocationClient?>
    ): JSONArray? {
        return addSpan(
            jsonArray,
            spans,
            "cnct_hs",
            arrayOf(3),
            arrayOf(4, 6, 15)
        )
    }

    private fun hasDirectRequest(spans: Array<FusedLocationClient?>): Boolean {
        // Same test as isRedirected, but for the response side: marks 13 and 15 are present and
        // mark 14 is absent.
        return spans.getOrNull(13) != null &&
                spans.getOrNull(14) == null &&
                spans.getOrNull(15) != null
    }

    private fun addRequestSpan(
        jsonArray: JSONArray,
        spans: Array<FusedLocationClient?>
    ): JSONArray? {
        val isRedirect = isRedirected(spans)
        val startPointIndices: Array<Int> = arrayOf(7)
        // Example: marks 7, 8 and 15 are present, 10 is absent and there is no redirect, so the
        // request span ends at mark 8.
        val endPointIndices: Array<Int> = if (isRedirect) {
            arrayOf(15)
        } else {
            arrayOf(10, 8, 15)
        }

        return addSpan(
            jsonArray,
            spans,
            "u_rq",
            startPointIndices,
            endPointIndices
        )
    }

    private fun addResponseSpan(
        jsonArray: JSONArray,
        spans: Array<FusedLocationClient?>
    ): JSONArray? {
        val isDirectRequest = hasDirectRequest(spans)
        val startPointIndices: Array<Int> = arrayOf(11)
        val endPointIndices: Array<Int> = if (isDirectRequest) {
            arrayOf(15)
        } else {
            arrayOf(14, 12, 15)
        }

        return addSpan(
            jsonArray,
            spans,
            "d_rt",
            startPointIndices,
            endPointIndices
        )
    }

    private fun addServerSpan(
        jsonArray: JSONArray,
        spans: Array<FusedLocationClient?>
    ): JSONArray? {
        val isRedirect = isRedirected(spans)
        val startMarkIndices: Array<Int> = if (isRedirect) {
            // An empty start list makes findFirstSpan return null, so no srv_prc span is written
            // on a redirect.
            emptyArray()
        } else {
            arrayOf(10, 8)
        }

        return addSpan(
            jsonArray,
            spans,
            "srv_prc",
            startMarkIndices,
            arrayOf(11, 15)
        )
    }

    private fun addTlsSpan(
        jsonArray: JSONArray,
        spans: Array<FusedLocationClient?>
    ): JSONArray? {
        // Mark 4 is both the preferred end of the connect span and the start of the TLS span.
        return addSpan(
            jsonArray,
            spans,
            "tls",
            arrayOf(4),
            arrayOf(5, 15)
        )
    }

    override fun convert(from: Array<FusedLocationClient?>): String? {
        // Input that is all null, including an empty array (because all is true on empty input),
        // returns null rather than "[]".
        if (from.all { it == null }) return null
        val jsonArray = JSONArray()
        // An exception stops the remaining add calls, but spans already put are kept and still
        // serialized below.
        Result.runCatching {
            addDnsLookupSpan(jsonArray, from)
            addConnectSpan(jsonArray, from)
            addTlsSpan(jsonArray, from)
            addRequestSpan(jsonArray, from)
            addServerSpan(jsonArray, from)
            addResponseSpan(jsonArray, from)
        }.onFailure { e ->
            a_2.c(e, "Failed to map network latency spans due to an error: ${e.message}")
        }
        // Yields "[]" when none of the spans had a start mark.
        return jsonArray.toString()
    }
}
