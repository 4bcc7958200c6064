/*
 * Builds a LogDistributor that sends logs first to q_2.a(t_2.a), then to the given receiver.
 */
package app.logging.dispatch

import com.instabug.library.sessionreplay.q_2
import com.instabug.library.sessionreplay.t_2

internal object LogDistributorFactory {

    fun <T> createDistributor(receivers: ValueCallback<T>): LogDistributor<T> {
        return LogDistributor(q_2.a(t_2.a), receivers)
    }
}
