/*
 * Hook turning protobuf bytes and a simple name into an optional log string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

interface ProtoBufLogMessage {
    fun parseProtoBytesToLog(simpleName: String, bytes: ByteArray): String?
}
