/*
 * Groups four nullable retry settings, all null by default, one of them a RetryStrategy.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import org.joda.time.Duration

data class RetryOptions(
    val maxCount: Int? = null,
    val maxDelay: Duration? = null,
    /**
     * Retry strategy
     */
    val strategy: RetryStrategy? = null,
    val oneShot: Boolean? = null,
)
