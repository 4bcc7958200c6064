/*
 * Turns the outcome of a DAT operation into a DatResponse sent on the channel. A String result
 * becomes datToken and a failure becomes an ASDKException, and both carry the session actions
 * looked up from operationData. sendResultOnCrash always ends in sendResultOnException; before
 * that it adds a crash action unless the exception is a no-network one.
 */
package app.dat

import com.valsaro.commonssdk.Event
import com.valsaro.commonssdk.Operation
import com.valsaro.datsdk.dat.model.DatResponse
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.remreporting.CrashSessionAction
import com.valsaro.remreporting.RemTask

class DatResponseOperation(name: String, val channel: kotlinx.coroutines.channels.SendChannel<Event>) :
    Operation(name, channel) {
    override suspend fun sendResult(result: Any?) {
        // A non-String result throws ClassCastException; after this cast, result is smart-cast to
        // String for datToken.
        result as String
        channel.send(
            DatResponse(
                datToken = result,
                sessionActions = RemTask.getSessionActions(operationData)
            )
        )
    }

    override suspend fun sendResultOnCrash(exception: Exception) {
        when (exception) {
            // A missing network is not recorded as a crash
            is CustomException.NoNetworkException -> sendResultOnException(exception)
            else -> {
                RemTask.getSessionActions(operationData).add(CrashSessionAction(exception))
                sendResultOnException(exception)
            }
        }
    }

    override suspend fun sendResultOnException(exception: Exception) {
        channel.send(
            DatResponse(
                asdkException = if (exception is ASDKException) exception else ASDKException(
                    exception.message,
                    exception
                ),
                sessionActions = RemTask.getSessionActions(operationData)
            )
        )
    }
}
