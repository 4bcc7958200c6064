/*
 * Forwards each log value to a fixed list of receivers, in constructor order.
 */
package app.logging.dispatch

import app.device.InstabugLogger
import app.errors.ErrorReporter
import app.util2.combineMessage

internal class LogDistributor<T>(vararg receivers: ValueCallback<T>) : Callback<T> {

    private val receivers: List<ValueCallback<T>> = receivers.toList()

    override fun invoke(log: T?) {
        // The whole loop is one runCatching, so a throwing receiver stops delivery to those after
        // it; the error is reported and logged instead of propagating.
        runCatching {
            receivers.forEach { receiver ->
                receiver.invoke(log)
            }
        }.onFailure {
            val tag = "IBG-Core"
            val message = "Error while distribute logs to receivers".combineMessage(it)
            ErrorReporter.reportError(it, message)
            InstabugLogger.logErrorWithThrowable(tag, message, it)
        }
    }
}
