/*
 * Parcelable pairing of an event name with protobuf bytes. Equals and hashCode are overridden so
 * the byte array is compared by content, which keeps the hashes of equal objects equal.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignalRMessageProto(
    val eventType: String? = null,
    val protoBuf: ByteArray? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SignalRMessageProto

        if (eventType != other.eventType) return false
        // A null payload matches only another null payload, and non-null payloads must hold the
        // same bytes in the same order.
        if (protoBuf != null) {
            if (other.protoBuf == null) return false
            if (!protoBuf.contentEquals(other.protoBuf)) return false
        } else if (other.protoBuf != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventType?.hashCode() ?: 0
        result = 31 * result + (protoBuf?.contentHashCode() ?: 0)
        return result
    }
}
