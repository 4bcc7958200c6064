package com.valsaro.pr.androidcommon.statemachine.annotated

import com.valsaro.pr.androidcommon.eventbus.EventBus

/**
 * Coroutine body started when a StateMachine is attached to an EventBus.
 */
internal class StateMachineAddToEventBus(
    private val eventBus: EventBus,
    private val stateMachine: StateMachine
) {
    suspend fun run() {
        throw NullPointerException()
    }
}
