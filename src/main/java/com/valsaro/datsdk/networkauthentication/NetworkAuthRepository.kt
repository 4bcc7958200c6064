/*
 * Runs network authentication as a chain of four tasks handed to a shared fallback processor. It
 * waits for the first event on that chain's channel and returns it as a NetworkAuthResponse. When
 * that response has non-empty session actions, it builds a report from them and sends it with the
 * AKA DAT string the operation stored.
 */
package com.valsaro.datsdk.networkauthentication

import app.dat.CarrierPrivilegeTask
import app.dat.FallbackProcessor
import app.dat.NetworkAuthResponseOperation
import app.dat.NetworkAuthRunTimeData
import com.valsaro.commonssdk.Event
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthResponse
import com.valsaro.datsdk.networkauthentication.tasks.GetAKADatTask
import com.valsaro.datsdk.networkauthentication.tasks.GetNetworkAuthCodeTask
import com.valsaro.datsdk.networkauthentication.tasks.GetNetworkTokenTask
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.remreporting.FlowTypes
import com.valsaro.remreporting.RemReport
import com.valsaro.remreporting.RemService
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

class NetworkAuthRepository(private val runTimeData: NetworkAuthRunTimeData) {
    internal suspend fun getNetworkAuthenticationToken(): NetworkAuthResponse {
        var remReport = RemReport(
          FlowTypes.NETWORK_AUTH_FLOW.flowType,
          "network_auth",
            authParams = runTimeData.networkAuthConfig.oauthParams)
        lateinit var op: NetworkAuthResponseOperation
        // The block runs only once first() collects the flow, and that is when op is assigned.
        // awaitClose keeps the producer open until first() cancels it after one event.
        val flow = channelFlow<Event> {
            op = NetworkAuthResponseOperation("NetworkAuth Operation", channel)
            var carrierPrivilegedTask = CarrierPrivilegeTask()
            var akaDatTask = GetAKADatTask(runTimeData)
            var networkAuthCodeTask = GetNetworkAuthCodeTask(runTimeData)
            var tokenTask = GetNetworkTokenTask(runTimeData)
            // Tasks run as a success chain, from carrier privilege to AKA DAT to auth code to
            // token.
            op.currentTask = carrierPrivilegedTask
            carrierPrivilegedTask.successTask = akaDatTask
            akaDatTask.successTask = networkAuthCodeTask
            networkAuthCodeTask.successTask = tokenTask
            addOperation(op, channel)
            awaitClose()
        }

        // The first event, success or the queue-full error, becomes the result. Any other Event
        // type fails this cast.
        val networkAuthResponse = flow.first() as NetworkAuthResponse
        networkAuthResponse.sessionActions?.let {
            if (it.isNotEmpty()) {
                val akaDatString = op.operationData["aka_dat_string"] as String?
                remReport.prepareRemReport(it)
                RemService.sendRemReports(remReport, akaDatString)
            }
        }
        return networkAuthResponse
    }

    private suspend fun addOperation(operation: NetworkAuthResponseOperation, flow: SendChannel<Event>) {
        try {
            // If the processor rejects the operation, an error response goes on the channel so
            // first() still receives an event.
            FallbackProcessor.INSTANCE.addOperation(operation)
        } catch (e: Exception) {
            flow.send(
              NetworkAuthResponse(
                asdkException = ASDKException("Too many Request, can accept only ${FallbackProcessor.INSTANCE
                  .defaultQueueSize} requests at a time", e)
              ))
        }
    }
}
