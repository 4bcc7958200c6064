/*
 * Parcelable hub message carrying an event name, an optional text message and optional protobuf
 * bytes. Equality and hashing compare the byte array by content rather than by reference.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignalRMessage(
    val eventType: String? = null,
    val eventMessage: String? = null,
    val protoBuf: ByteArray? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SignalRMessage

        if (eventType != other.eventType) return false
        if (eventMessage != other.eventMessage) return false
        // Two separate arrays that both hold bytes 1 and 2 therefore match, while a null payload
        // equals only another null payload.
        if (protoBuf != null) {
            if (other.protoBuf == null) return false
            if (!protoBuf.contentEquals(other.protoBuf)) return false
        } else if (other.protoBuf != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventType?.hashCode() ?: 0
        result = 31 * result + (eventMessage?.hashCode() ?: 0)
        // A null payload hashes as 0.
        result = 31 * result + (protoBuf?.contentHashCode() ?: 0)
        return result
    }
}
