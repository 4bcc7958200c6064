package com.valsaro.datsdk.networkauth

/**
 * Events of the network-authentication flow on the orchestrator's channel (ids apart from
 * [com.valsaro.datsdk.kiss.EventType]'s).
 */
enum class NetworkAuthenticationEvents(val eventId: Int) {
    NetworkTokenReady(100)
}
