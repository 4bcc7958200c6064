/*
 * Sends an operation's outcome over an Event channel: results go out as RasResult, and failures
 * are recorded as crash session actions before a RasExceptionResult is sent.
 */
package app.ras.session

import com.valsaro.commonssdk.Event
import com.valsaro.commonssdk.Operation
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.ras.sdk.RasExceptionResult
import com.valsaro.ras.sdk.RasResult
import com.valsaro.remreporting.CrashSessionAction
import com.valsaro.remreporting.RemTask
import kotlinx.coroutines.channels.SendChannel

internal class EventChannelOperation(name: String, val channel: SendChannel<Event>) : Operation(name, channel) {
    override suspend fun sendResult(value: Any?) {
        // A value that is not a RasResult throws ClassCastException here.
        channel.send(value as RasResult)
    }


    /**
     * Every crash, network or not, takes the exception path.
     */
    override suspend fun sendResultOnCrash(crash: Exception) {
        if (crash is CustomException.NoNetworkException) {
            sendResultOnException(crash)
        } else {
            sendResultOnException(crash)
        }
    }

    override suspend fun sendResultOnException(exception: Exception) {
        RemTask.getSessionActions(operationData).add(CrashSessionAction(exception))
        channel.send(RasExceptionResult(exception))
    }
}
