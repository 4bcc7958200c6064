/*
 * Turns orchestrator channel events into a shared flow of token results. On construction it
 * registers two listeners with the Orchestrator singleton. One logs status events. The other turns
 * each NetworkTokenReady event into a Result, either Success with the token or ExceptionError, and
 * broadcasts it on tokenFlow for consumers to collect.
 */
package com.valsaro.datsdk.networkauth

import android.content.Context
import app.dat.EventTypeHolder
import app.dat.NamedMessageEvent
import com.valsaro.commonssdk.Result
import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.datsdk.kiss.EventType
import com.valsaro.datsdk.kiss.Orchestrator
import com.valsaro.datsdk.kiss.bus.ASDKSharedFlow
import com.valsaro.datsdk.networkauth.events.NetworkTokenReady
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthToken
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog

class NetworkAuthenticationSource(datSdkAgentImpl: DatSdkAgentImpl, context: Context) {
    val datSdkAgent = datSdkAgentImpl
    val context: Context = context
    internal val tokenFlow: ASDKSharedFlow<NetworkAuthToken> = ASDKSharedFlow("NetworkAuthFlow")

    init {
        var orchestrator = Orchestrator.instance
        // Status events go to logStatusEvent, which casts each one to NamedMessageEvent.
        orchestrator.listenForChannelEvents(::logStatusEvent, setOf(EventType.Status.eventId))

        orchestrator.listenForChannelEvents({ event ->
            val authResult = event as NetworkTokenReady
            // A non-null token takes precedence even when an exception is also set, so
            // NetworkTokenReady(token, ex) yields Success(token).
            val result = if (authResult.networkAuthToken != null) {
                Result.Success(authResult.networkAuthToken)
            } else {
                // When both fields are null, a generic UNKNOWN_OPERATION_FAILURE exception is used
                // so the result still carries an error.
                val error = authResult.exception ?: ASDKException(
                    ExceptionCode.UNKNOWN_OPERATION_FAILURE.errorCode,
                    ExceptionCode.UNKNOWN_OPERATION_FAILURE.errorDescription
                )
                Result.ExceptionError(error)
            }
            // Send a message over the channel so the flow can consume
            tokenFlow.broadcast(result)
        }, setOf(NetworkAuthenticationEvents.NetworkTokenReady.eventId))
    }

    fun logStatusEvent(event: EventTypeHolder) {
        val messageEvent = event as NamedMessageEvent
        AsdkLog.d("StatusEvents-> Event Name: ${messageEvent.name} - Msg: ${messageEvent.msg}")
    }
}
