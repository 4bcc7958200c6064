@file:Suppress("DEPRECATION_ERROR")

package com.valsaro.datsdk.kiss.bus

import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class EventBroadcastChannel<T> @JvmOverloads constructor(override val coroutineContext: CoroutineContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()) :
    CoroutineScope {

    /**
     * Capacity 1 makes send suspend while a subscriber still holds the previous event. A
     * subscription never sees events sent before it opened.
     */
    private val channel: BroadcastChannel<T> = BroadcastChannel(1)

    /**
     * Send a data event for this broadcast channel.
     */
    fun send(event: T, context: CoroutineContext = coroutineContext) {
        // Each event is sent from its own coroutine, so the caller returns without waiting for
        // subscribers.
        launch(context = context) {
            channel.send(event)
        }
    }

    /**
     * Opens a new subscription for this event channel.
     * For this implementation, emissions will always be ordered
     * with respect to another and the callback will be invoked on [scheduler].
     * @param subs the callback for when an event has occurred on this channel
     * @param scheduler the thread to listen on
     * @param filter events for which it returns false are skipped; all events pass when null
     * @return the [Job], so that you can cancel the active request
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun subscribe(subs: (T) -> Unit, scheduler: CoroutineDispatcher, filter: ((T) -> Boolean)? = null): Job {
        return launch {
            channel.openSubscription().apply {
                try {
                    for (item in this) {
                        if ((filter ?: { true })(item))
                            // Each callback completes on scheduler before the next item is read,
                            // keeping events in order for this subscriber.
                            withContext(scheduler) {
                                subs(item)
                            }
                    }
                } finally {
                    // Runs when the loop ends or the Job is cancelled, releasing this subscription
                    // from the channel.
                    cancel()
                }
            }
        }
    }
}
