// Stand-in for Azure Communication Services' common module (com.azure.android:azure-communication-common,
// not served by the registry): identifiers of call participants and the access-token credential.
package com.azure.android.communication.common

import java.util.concurrent.Callable

abstract class CommunicationIdentifier

class CommunicationUserIdentifier(val id: String) : CommunicationIdentifier() {
    override fun equals(other: Any?) = other is CommunicationUserIdentifier && other.id == id
    override fun hashCode() = id.hashCode()
    override fun toString() = id
}

class CommunicationTokenRefreshOptions @JvmOverloads constructor(
    val tokenRefresher: Callable<String>,
    val isRefreshProactively: Boolean,
    val initialToken: String? = null
)

/** Holds a static token, or asks the refresher for one when no token is held. */
class CommunicationTokenCredential private constructor(
    private var token: String?,
    private val refreshOptions: CommunicationTokenRefreshOptions?
) {
    constructor(token: String?) : this(token, null)
    constructor(options: CommunicationTokenRefreshOptions) : this(options.initialToken, options)

    fun getToken(): String? = token ?: refreshOptions?.tokenRefresher?.call()?.also { token = it }
}
