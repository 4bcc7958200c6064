package com.valsaro.datsdk.kiss.tasks

import app.dat.EventTypeHolder
import com.valsaro.commonssdk.Task

/**
 * Event handler created by SaveNetworkDetailsTask. Invoking it always fails.
 */
internal class SaveNetworkDetailsTaskEventHandler(
    task: Task
) : Function1<EventTypeHolder, Unit> {
    /**
     * Every call ends in a NullPointerException that carries no message.
     */
    override fun invoke(event: EventTypeHolder) {
        throw NullPointerException()
    }
}
