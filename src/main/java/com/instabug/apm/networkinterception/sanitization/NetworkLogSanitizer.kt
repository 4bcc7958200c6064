/*
 * Converts a network log into a snapshot, hands it to the processor, and applies the returned
 * snapshot back onto the log. Returns null when the processor returns null, or when the applied
 * result has a null URL, in which case an error is also logged.
 */
package com.instabug.apm.networkinterception.sanitization

import apm.logging.ApmLogger
import app.convert.Converter
import model.NetworkLog
import snapshot2.NetworkLogProcessor
import snapshot2.NetworkLogSnapshot
import sanitizer.LogSanitizer
import snapshot.SnapshotUtils

internal class NetworkLogSanitizer(
    private val networkLogListener: NetworkLogProcessor,
    private val mapper: Converter,
    private val logger: ApmLogger
) : LogSanitizer {
    override fun sanitize(item: NetworkLog): NetworkLog? {
        val updatedSnapshot = networkLogListener.process(
            mapper.convert(item) as NetworkLogSnapshot?
        )
        return updatedSnapshot?.let {
            // Example: a returned snapshot whose url was set to null yields an applied log with no
            // URL, so takeIf turns the result into null.
            val updatedNetworkLog = (SnapshotUtils.applySnapshot(item, it))
                .takeIf { updatedLog -> updatedLog.url != null }
            if (updatedNetworkLog == null) {
                logger.errorAndPrint(URL_IS_NOT_NULLABLE_MESSAGE)
            }
            updatedNetworkLog
        }
    }

    internal companion object {
        private const val URL_IS_NOT_NULLABLE_MESSAGE =
            "Removing URL property from the network request is not allowed." +
                    " Please contact support for more information."
    }
}
