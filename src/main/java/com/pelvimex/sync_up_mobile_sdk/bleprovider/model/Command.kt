/*
 * Base type for one BLE request: a name, the characteristic UUID it targets, an optional payload
 * and a type string, which the subclasses here set from the three constants.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.model

import java.util.UUID
import io.reactivex.rxjava3.core.SingleEmitter

abstract class Command(val name: String, val characteristicUUID: UUID, val value: ByteArray?, var type: String) {
    /**
     * Starts null and is never assigned inside this class, so whatever runs the command attaches
     * and completes it.
     */
    var emitter : SingleEmitter<ByteArray>? = null

    companion object {
        const val TYPE_NOTIFICATION = "notification"
        const val TYPE_WRITE = "write"
        const val TYPE_READ = "read"
    }

    override fun toString(): String {
        return javaClass.simpleName + " characteristicUUID:" + characteristicUUID + " value:" + value + " type:" + type
    }
}
