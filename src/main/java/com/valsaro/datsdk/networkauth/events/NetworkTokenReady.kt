/*
 * Event that carries either a network auth token or the exception raised instead, tagged with the
 * NetworkTokenReady event id so listeners registered for that id receive it.
 */
package com.valsaro.datsdk.networkauth.events

import app.dat.EventTypeHolder
import com.valsaro.datsdk.networkauth.NetworkAuthenticationEvents
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthToken
import com.valsaro.exceptionhandlersdk.exception.ASDKException

data class NetworkTokenReady(
    val networkAuthToken: NetworkAuthToken? = null,
    val exception: ASDKException? = null
) : EventTypeHolder(
    eventType = NetworkAuthenticationEvents.NetworkTokenReady.eventId
) {
    /**
     * The token is checked first, so an event with both fields set prints only the token.
     */
    override fun toString(): String {
        return if (networkAuthToken != null) "Token: ${networkAuthToken.token}"
        else if (exception != null) exception.getException()
        else "NetworkTokenReady fields are null"
    }
}
