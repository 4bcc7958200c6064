/*
 * Wires a single-type DAT chain for LDat or EDat. The stored DAT of that type is tried first, then
 * device details and a network fetch of the same type, with a retry when the fetch fails. For any
 * other type the chain holds only the initial lookup.
 */
package com.valsaro.datsdk.dat

import app.dat.DatResponseOperation
import app.dat.DatRetryTask
import app.dat.DatRetrievalTask
import app.dat.EnrichmentTask
import app.dat.LteNetworkCheckTask
import com.valsaro.commonssdk.Event
import com.valsaro.datsdk.dat.model.DATType
import com.valsaro.datsdk.dat.tasks.GetDatFromNetworkTask
import com.valsaro.datsdk.dat.tasks.InitDeviceDetailsTask
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Event>.lorEDatFlow(repository: DatRepository, datType: DATType) {
    val datOperation =
        DatResponseOperation(repository.describeOperation(datType.name), this.channel)
    val initLDatTask =
        DatRetrievalTask(repository.runTimeData, datType)
    val initDeviceDetailsTask = InitDeviceDetailsTask(repository.runTimeData)
    val getDatFromNetworkTask =
        GetDatFromNetworkTask(repository.runTimeData, datType)
    val retryDatTask = DatRetryTask()
    datOperation.currentTask = initLDatTask
    // EDat adds an LTE network check before device details and an enrichment step between details
    // and the network fetch.
    when (datType) {
        DATType.LDat -> {
            initLDatTask.failedTask = initDeviceDetailsTask
            initDeviceDetailsTask.successTask = getDatFromNetworkTask
            getDatFromNetworkTask.failedTask = retryDatTask
            retryDatTask.successTask = initDeviceDetailsTask
        }
        DATType.EDat -> {
            val lteNetworkCheckTask = LteNetworkCheckTask()
            val enrichmentTask = EnrichmentTask(repository.runTimeData)
            initLDatTask.failedTask = lteNetworkCheckTask
            lteNetworkCheckTask.successTask = initDeviceDetailsTask
            initDeviceDetailsTask.successTask = enrichmentTask
            enrichmentTask.successTask = getDatFromNetworkTask
            // The retry path uses its own InitDeviceDetailsTask. After a successful retry it
            // re-runs details and goes straight to the fetch, skipping the LTE check and
            // enrichment.
            val retryEdatTask = InitDeviceDetailsTask(repository.runTimeData)
            getDatFromNetworkTask.failedTask = retryDatTask
            retryDatTask.successTask = retryEdatTask
            retryEdatTask.successTask = getDatFromNetworkTask
        }
        else -> {}
    }
    repository.addOperation(datOperation, channel)
    awaitClose()
}
