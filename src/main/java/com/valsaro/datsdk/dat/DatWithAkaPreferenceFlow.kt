/*
 * Wires the DAT chain with the reverse preference to datFlow: a stored AKADat first, then the
 * carrier token and an AKADat fetch. It falls back to the LDat path only when that route fails.
 * The operation is queued through DatRepository.addOperation, and the producer stays open until
 * its channel closes.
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

internal suspend fun ProducerScope<Event>.datWithAkaPreferenceFlow(repository: DatRepository) {
    val datOperation =
        DatResponseOperation(repository.describeOperation("DAT"), this.channel)
    val initAKADatTask =
        DatRetrievalTask(repository.runTimeData, DATType.AKADat)
    val carrierTokenTask = CarrierTokenTask(repository.runTimeData)
    val getAKADatTask = GetAKADatTask(repository.runTimeData)
    val initLDATTask =
        DatRetrievalTask(repository.runTimeData, DATType.LDat)
    val initDeviceDetailsTask = InitDeviceDetailsTask(repository.runTimeData)
    val getDatFromNetworkTask =
        GetDatFromNetworkTask(repository.runTimeData, DATType.LDat)
    val retryDatTask = DatRetryTask()
    datOperation.currentTask = initAKADatTask
    initAKADatTask.failedTask = carrierTokenTask
    carrierTokenTask.successTask = getAKADatTask

    // A failed token request and a failed AKADat fetch both drop to the stored-LDat lookup.
    carrierTokenTask.failedTask = initLDATTask
    getAKADatTask.failedTask = initLDATTask
    initLDATTask.failedTask = initDeviceDetailsTask

    initDeviceDetailsTask.successTask = getDatFromNetworkTask
    getDatFromNetworkTask.failedTask = retryDatTask
    // A successful retry returns to device details, repeating details and the network fetch;
    // unlike datFlow, neither details nor the retry is given a failedTask here.
    retryDatTask.successTask = initDeviceDetailsTask
    repository.addOperation(datOperation, channel)
    awaitClose()
}
