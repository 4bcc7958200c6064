/*
 * Builds the AKADat retrieval chain, queues it on the repository's processor, then suspends the
 * producer until its channel closes so results can still be sent.
 */
package com.valsaro.datsdk.dat

import app.dat.CarrierTokenTask
import app.dat.DatResponseOperation
import app.dat.DatRetrievalTask
import com.valsaro.commonssdk.Event
import com.valsaro.datsdk.dat.model.DATType
import com.valsaro.datsdk.dat.tasks.GetAKADatTask
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Event>.akaDatFlow(repository: DatRepository, forceFetch: Boolean) {
    val datType = DATType.AKADat
    val datOperation =
        DatResponseOperation(repository.describeOperation(datType.name), this.channel)
    val initDatTask =
        DatRetrievalTask(repository.runTimeData, datType)
    val carrierTokenTask = CarrierTokenTask(repository.runTimeData)
    val getAKADatTask = GetAKADatTask(repository.runTimeData)
    // With forceFetch the stored-DAT lookup is skipped and the chain starts at the carrier token;
    // otherwise a failed lookup falls through to that same token step.
    if (forceFetch) {
        datOperation.currentTask = carrierTokenTask
    } else {
        datOperation.currentTask = initDatTask
        initDatTask.failedTask = carrierTokenTask
    }
    carrierTokenTask.successTask = getAKADatTask
    repository.addOperation(datOperation, channel)
    awaitClose()
}
