/*
 * Turns the outcome of a network authentication operation into a NetworkAuthResponse sent on the
 * channel, attaching the session actions that RemTask gives for this operation's data. Success
 * carries the token; failures carry an ASDKException, and other exceptions are wrapped with their
 * message and cause.
 */
package app.dat

import com.valsaro.commonssdk.Event
import com.valsaro.commonssdk.Operation
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthResponse
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthToken
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.remreporting.CrashSessionAction
import com.valsaro.remreporting.RemTask
import kotlinx.coroutines.channels.SendChannel

class NetworkAuthResponseOperation(name: String, private val channel: SendChannel<Event>) : Operation(name, channel) {

    override suspend fun sendResult(data: Any?) {
        // data must be a NetworkAuthToken; anything else, including null, throws here before
        // anything is sent.
        val networkAuthToken = data as NetworkAuthToken
        channel.send(
            NetworkAuthResponse(
                tokenResponse = networkAuthToken,
                sessionActions = RemTask.getSessionActions(this.operationData))
        )
    }

    override suspend fun sendResultOnException(e: Exception) {
        val exception = if (e is ASDKException) e else ASDKException(e.message, e)
        channel.send(
            NetworkAuthResponse(
                asdkException = exception,
                sessionActions = RemTask.getSessionActions(this.operationData))
        )
    }

    override suspend fun sendResultOnCrash(e: Exception) {
        // A NoNetworkException is reported without a CrashSessionAction; every other crash adds
        // one before sending.
        when (e) {
            is CustomException.NoNetworkException -> sendResultOnException(e)
            else -> {
                RemTask.getSessionActions(this.operationData).add(CrashSessionAction(e))
                sendResultOnException(e)
            }
        }
    }

}
