/*
 * Provides a base for state machines whose events pass through a private EventBus on coroutines
 * run by a thread pool that all instances share. onStart launches the listening coroutine,
 * broadcastEvent launches one send per event, and onStop launches a stop. Each call returns at
 * once, without waiting for its coroutine.
 */
package com.valsaro.pr.androidcommon.statemachine

import com.valsaro.pr.androidcommon.eventbus.Event
import com.valsaro.pr.androidcommon.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import com.google.common.util.concurrent.ThreadFactoryBuilder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * Base class for state machines. Events are exchanged through an internal [EventBus].
 */
abstract class StateMachine<TContext, TEventAcceptor, TAction, TState, TTransition> {

    private val eventBus = EventBus()

    /**
     * The dispatcher wraps the companion executor, so every instance runs on the same threads.
     */
    private val coroutineScope = CoroutineScope(executor.asCoroutineDispatcher())

    fun onStart() {
        coroutineScope.launch {
            // Suspends for good while events are delivered.
            eventBus.listen()
        }
    }

    fun onStop() {
        coroutineScope.launch {
            eventBus.stop()
        }
    }

    fun broadcastEvent(event: Event) {
        coroutineScope.launch {
            eventBus.send(event)
        }
    }

    companion object {
        private val threadFactory: ThreadFactory = ThreadFactoryBuilder()
            .setNameFormat("StateMachine-%d")
            .setPriority(Thread.NORM_PRIORITY)
            .build()

        /**
         * The cached pool creates threads on demand and reuses idle ones, named StateMachine-0,
         * StateMachine-1 and so on.
         */
        private val executor: ExecutorService = Executors.newCachedThreadPool(
            threadFactory
        )
    }
}
