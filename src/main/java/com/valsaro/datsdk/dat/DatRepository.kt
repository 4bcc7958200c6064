/*
 * Exposes each DAT chain as a cold channelFlow and queues each built operation on the shared
 * DefaultProcessor. It reads a flow's first result and forwards any session actions as a remote
 * report.
 */
package com.valsaro.datsdk.dat

import app.dat.DatResponseOperation
import app.dat.DefaultProcessor
import app.dat.RunTimeData
import com.valsaro.commonssdk.Event
import com.valsaro.datsdk.dat.model.DATType
import com.valsaro.datsdk.dat.model.DatResponse
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.remreporting.FlowTypes
import com.valsaro.remreporting.RemReport
import com.valsaro.remreporting.RemService
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

internal class DatRepository(val runTimeData: RunTimeData) {

    fun buildRemReport() = RemReport(
        flow = FlowTypes.DAT_TOKEN_FLOW.flowType,
        flowComponent = "dat",
        authParams = mutableMapOf(
            Pair("client_id", runTimeData.clientId)
        )
    )

    /**
     * Only the first event is taken, which ends collection and closes the channel the chain
     * awaits. An empty flow makes first throw, and an event that is not a DatResponse fails the
     * cast.
     */
    suspend fun collectFlow(flow: Flow<Event>, report: RemReport): DatResponse {
        val model = flow.first() as DatResponse
        model.sessionActions?.let { actions ->
            if (actions.isNotEmpty()) {
                val datToken = model.datToken
                report.prepareRemReport(actions)
                RemService.sendRemReports(report, datToken)
            }
        }
        return model
    }

    /**
     * Cold: each collection builds and queues a fresh chain.
     */
    fun datFlow(): Flow<Event> = channelFlow { datFlow(this@DatRepository) }

    fun datWithAkaPreferenceFlow(): Flow<Event> = channelFlow { datWithAkaPreferenceFlow(this@DatRepository) }

    fun akaDatFlow(forceFetch: Boolean): Flow<Event> = channelFlow { akaDatFlow(this@DatRepository, forceFetch) }

    fun lorEDatFlow(datType: DATType): Flow<Event> = channelFlow { lorEDatFlow(this@DatRepository, datType) }

    fun clearAllDats() = runTimeData.datPrefs.clearAllDats()

    /**
     * A refusal by the processor is not rethrown. It is sent down the channel as a DatResponse
     * with no token and an ASDKException that cites the processor's queue size.
     */
    suspend fun addOperation(operation: DatResponseOperation, channel: SendChannel<Event>) {
        try {
            DefaultProcessor.INSTANCE.addOperation(operation)
        } catch (e: Exception) {
            channel.send(
                DatResponse(
                    null, ASDKException(
                        "Too many Request, can accept only ${
                            DefaultProcessor.INSTANCE.defaultQueueSize
                        } requests at a time", e
                    )
                )
            )
        }
    }

    fun describeOperation(type: String): String {
        // Maps a DATType name to a label, e.g. "EDat" gives "EDAT Operation"; any other string,
        // such as "DAT", falls to "DAT Operation".
        return if (type == DATType.LDat.name) {
            "LDAT Operation"
        } else if (type == DATType.EDat.name) {
            "EDAT Operation"
        } else if (type == DATType.AKADat.name) {
            "AKADAT Operation"
        } else {
            "DAT Operation"
        }
    }
}
