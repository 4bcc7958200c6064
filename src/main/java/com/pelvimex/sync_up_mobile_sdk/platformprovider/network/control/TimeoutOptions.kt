package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

/**
 * Each timeout is nullable, and null leaves that timeout unset.
 */
data class TimeoutOptions(
    /**
     * Connection timeout.
     */
    val connect: Int? = null,
    /**
     * Read timeout.
     */
    val read: Int? = null,
    /**
     * Write timeout.
     */
    val write: Int? = null,
)
