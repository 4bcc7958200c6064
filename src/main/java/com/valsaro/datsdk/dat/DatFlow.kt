/*
 * Wires the default DAT chain with LDat preferred: first a stored LDat, then a stored AKADat, then
 * a network LDat fetch, and the AKADat token route last. Each step is a task whose success or
 * failure link names the next one. The whole operation is queued through
 * DatRepository.addOperation.
 */
package com.valsaro.datsdk.dat

import app.dat.CarrierTokenTask
import app.dat.DatResponseOperation
import app.dat.DatRetrievalTask
import app.dat.DatRetryTask
import com.valsaro.commonssdk.Event
import com.valsaro.datsdk.dat.model.DATType
import com.valsaro.datsdk.dat.tasks.GetAKADatTask
import com.valsaro.datsdk.dat.tasks.GetDatFromNetworkTask
import com.valsaro.datsdk.dat.tasks.InitDeviceDetailsTask
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Event>.datFlow(repository: DatRepository) {
    val datOperation =
        DatResponseOperation(repository.describeOperation("DAT"), this.channel)
    val initLDatTask =
        DatRetrievalTask(repository.runTimeData, DATType.LDat)
    val initAKADatTask =
        DatRetrievalTask(repository.runTimeData, DATType.AKADat)
    val initDeviceDetailsTask = InitDeviceDetailsTask(repository.runTimeData)
    val getDatFromNetworkTask =
        GetDatFromNetworkTask(repository.runTimeData, DATType.LDat)
    val retryDatTask = DatRetryTask()
    val carrierTokenTask = CarrierTokenTask(repository.runTimeData)
    val getAKADatTask = GetAKADatTask(repository.runTimeData)
    datOperation.currentTask = initLDatTask
    initLDatTask.failedTask = initAKADatTask

    initAKADatTask.failedTask = initDeviceDetailsTask
    initDeviceDetailsTask.successTask = getDatFromNetworkTask
    getDatFromNetworkTask.failedTask = retryDatTask
    // A successful retry re-enters device details, so a fetch failure loops back through details
    // and the network fetch again.
    retryDatTask.successTask = initDeviceDetailsTask
    // A details failure and a failed retry both leave for the carrier-token and AKADat fetch.
    initDeviceDetailsTask.failedTask = carrierTokenTask
    retryDatTask.failedTask = carrierTokenTask
    carrierTokenTask.successTask = getAKADatTask
    repository.addOperation(datOperation, channel)
    awaitClose()
}
