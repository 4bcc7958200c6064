/*
 * Wraps a network log handler so that each log goes through the sanitizer before it is stored, and
 * passes every other call straight to the wrapped handler. If the sanitizer throws, the error is
 * reported, and the log is skipped in the same way as when the sanitizer returns null.
 */
package network.logging

import apm.logging.ApmLogger
import model.NetworkLog
import sanitizer.LogSanitizer

internal class SanitizingNetworkLogHandler(
    private val handler: NetworkLogHandler,
    private val sanitizer: LogSanitizer,
    private val logger: ApmLogger,
) : NetworkLogHandler by handler {

    override fun logNetwork(networkLog: NetworkLog): Long {
        val sanitizedLog = try {
            sanitizer.sanitize(networkLog)
        } catch (t: Throwable) {
            logger.reportThrowable("NetworkLog Sanitization failed with exception.", t)
            null
        }

        // -1 marks a log that was not stored
        return if (sanitizedLog != null) handler.logNetwork(sanitizedLog) else -1L
    }
}
