/*
 * Runs operations one at a time on a single coroutine that starts when the processor is built.
 * addOperation marks each one InQueue and puts it on a bounded blocking queue. The loop takes it,
 * marks it Running, runs its tasks, sets Finished or Crashed, calls done, and then reports the
 * elapsed time. Every state change is emitted as a StatusMessage on a shared flow, which a child
 * coroutine collects and logs.
 */
package com.valsaro.commonssdk

import androidx.annotation.Keep
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import java.util.concurrent.ArrayBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@Keep
abstract class Processor {
    /**
     * Capacity of inputQueue. It is read only when the lazy queue is first used, so later changes
     * have no effect.
     */
    open var defaultQueueSize = 9
    val inputQueue: ArrayBlockingQueue<Operation> by lazy {
            ArrayBlockingQueue<Operation>(defaultQueueSize)
    }
    private val logStatus = true
    /**
     * There is no replay or buffer, so emit suspends until the logging collector takes the event.
     * Events emitted before it subscribes are lost.
     */
    private val statusFlow: MutableSharedFlow<Event> = MutableSharedFlow()
    private fun statusEvents(event: Event) {
        // Assumes every event on the flow is a StatusMessage; any other Event type would throw
        // ClassCastException.
        val message = event as StatusMessage
        AsdkLog.d("Name: ${message.name} - Msg: ${message.msg}")
    }

    init {
        // On IO, whose threads may block: on Default each processor's loop held one of its CPU-count threads for
        // good, and on a two-core device two processors left no thread for any other Default work.
        CoroutineScope(Dispatchers.IO).launch {
            if (logStatus) {
                // Launched as a child so that collecting runs alongside the loop below and does
                // not block it.
                launch {
                    statusFlow.collect {
                        statusEvents(it)
                    }
                }
            }
            // Take queued operations one at a time and run them
            while (true) {
                // Blocks an IO thread until an operation arrives.
                val operation: Operation = inputQueue.take()
                AsdkLog.d(" <----------------- Start ${operation.name}: ----------------->")
                val startTime = System.currentTimeMillis()
                val runningState = RunState.Running
                operation.state = runningState
                statusFlow.emit(
                        StatusMessage(
                                operation.name,
                                runningState.name
                        )
                )
                try {
                    // The flow is passed in so the operation can report its own events through the
                    // same logger.
                    operation.executeTasks(statusFlow)
                    val finishedState = RunState.Finished
                    operation.state = finishedState
                    statusFlow.emit(
                            StatusMessage(
                                    operation.name,
                                    finishedState.name
                            )
                    )
                } catch (e: Exception) {
                    // The operation gets the exception before its state is set to Crashed.
                    operation.sendResultOnCrash(e)
                    val crashedState = RunState.Crashed
                    operation.state = crashedState
                    AsdkLog.e("StackTrace for failed ${operation.name}:", e)
                    statusFlow.emit(
                            StatusMessage(
                                    operation.name,
                                    crashedState.name + ": " + e.message
                            )
                    )
                }
                // Runs after both the success and the failure path, before the timing message.
                operation.done()
                statusFlow.emit(
                        StatusMessage(
                                operation.name,
                                RunState.InOutQueue.name + " in " + (System.currentTimeMillis() - startTime) + "ms"
                        )
                )

                AsdkLog.d(" <----------------- End ${operation.name}: ----------------->")
            }
        }
    }

    /**
     * Suspends on emit until the collector receives the InQueue message, and only then enqueues
     * the operation.
     */
    open suspend fun addOperation(operation: Operation) {
        val state = RunState.InQueue
        operation.state = state
        statusFlow.emit(StatusMessage(operation.name, state.name))
        // add does not wait for space: with the default capacity of 9, a tenth pending operation
        // throws IllegalStateException.
        inputQueue.add(operation)
    }
}
