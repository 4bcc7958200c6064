/*
 * Runs queued KissOperation tasks one at a time on a single background thread and reports their
 * progress over a shared event channel. The companion holds the instance, the priority queue and
 * the channel. Its initializer starts the processor, which blocks on the queue and runs each task.
 * It then publishes Running, then Finished or Crashed, then InOutQueue statuses, followed by an
 * OperationEvent carrying the task. Callers add work to operationQueue and receive filtered events
 * through listenForChannelEvents.
 */
package com.valsaro.datsdk.kiss

import android.os.Looper
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import app.dat.DatEventChannel
import app.dat.EventTypeHolder
import app.dat.NamedMessageEvent
import app.dat.KissOperation
import com.valsaro.commonssdk.RunState
import app.dat.OperationEvent
import java.util.concurrent.PriorityBlockingQueue
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers

/**
 * Class for managing runnables based on Priority, Publish, and Subscribe mechanism using EventBroadcastChannel
 *   according to main patterns and threading constructs of the Kiss Android Client SDK
 */
@Suppress("UNCHECKED_CAST", "unused", "MemberVisibilityCanBePrivate")
class Orchestrator {

    companion object {
        @JvmField val instance: Orchestrator = Orchestrator()

        /**
         * 99 is only the initial capacity, so the queue grows without limit. take returns the
         * least task by KissOperation's natural ordering.
         */
        @JvmField val operationQueue: PriorityBlockingQueue<KissOperation> = PriorityBlockingQueue(99)
        @JvmField val eventChannel: DatEventChannel = DatEventChannel()

        private var threadCount = 0

        /**
         * Initializers run in declaration order, so instance, the queue and the channel already
         * exist when the processor thread starts on first use of the companion.
         */
        init {
            ProcessorThread()
        }
    }

    fun listenForChannelEvents(listener: (EventTypeHolder) -> Unit, events: Set<Int>): Job {
        // Only events whose eventType is in events reach listener, which runs on the main
        // dispatcher. Cancelling the returned Job stops the subscription.
        return eventChannel.subscribe(listener, scheduler = Dispatchers.Main, filter = { event: EventTypeHolder ->
            events.contains(event.eventType)
        })
    }

    fun broadcastStatus(statusMsg: NamedMessageEvent) {
        eventChannel.send(statusMsg)
    }

    /**
     * Private class forming a thread for processing operations from the Orchestrator's thread queue
     */
    private class ProcessorThread : Runnable {
        init {
            val thread = Thread(this)
            thread.name = "KissProcessor-${threadCount++}"
            thread.start()
        }

        override fun run() {
            Looper.prepare()
            AsdkLog.d("KissProcessor: Starting Processor on Thread: ${Thread.currentThread().name}")
            Thread.currentThread().name = ProcessorThread::class.java.simpleName


            while (true) {
                val task : KissOperation = operationQueue.take()
                AsdkLog.d(" <----------------- Start Operation ${task.name}: ----------------->")
                task.channel = eventChannel
                task.runState = RunState.Running
                instance.broadcastStatus(NamedMessageEvent(task.name, RunState.Running.name))
                //Run with a try/catch statement
                try {
                    task.run()
                    task.runState = RunState.Finished
                    instance.broadcastStatus(NamedMessageEvent(task.name, RunState.Finished.name))
                    task.reset()
                } catch (ex: Exception) {
                    task.runState = RunState.Crashed
                    task.operationData["task uncaught exception"] = ex
                    task.reset()
                    AsdkLog.e("StackTrace Below:")
                    ex.printStackTrace()
                    instance.broadcastStatus(NamedMessageEvent(task.name, RunState.Crashed.name+": ${ex.message}"))
                }
                // This runs whether the task finished or crashed, so subscribers always get a
                // final status and the task itself.
                instance.broadcastStatus(NamedMessageEvent(task.name, RunState.InOutQueue.name))
                eventChannel.send(OperationEvent(task))
                AsdkLog.d(" <----------------- End Operation ${task.name}: ----------------->")
            }
        }
    }
}
