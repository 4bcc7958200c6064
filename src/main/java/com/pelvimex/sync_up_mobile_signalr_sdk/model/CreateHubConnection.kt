/*
 * Holds the values needed to open a hub connection. Equality and hashing are overridden so the
 * events array is compared by its content rather than by reference.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk.model

data class CreateHubConnection(
    var hubConnectionURL: String,
    var subscriptionId: String,
    var accessToken: String,
    var methodEvents: Array<String>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CreateHubConnection

        if (hubConnectionURL != other.hubConnectionURL) return false
        if (subscriptionId != other.subscriptionId) return false
        if (accessToken != other.accessToken) return false
        // Two null methodEvents arrays count as equal, and so do two arrays that hold the same
        // names in the same order.
        if (!methodEvents.contentEquals(other.methodEvents)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hubConnectionURL.hashCode()
        result = 31 * result + subscriptionId.hashCode()
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + methodEvents.contentHashCode()
        return result
    }
}
