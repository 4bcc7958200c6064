package com.valsaro.datsdk.kiss

/**
 * Kinds of event sent on the orchestrator's channel; listeners filter on [eventId].
 */
enum class EventType(val eventId: Int) {
    Undefined(0),
    Status(1),
    OperationDone(2)
}
