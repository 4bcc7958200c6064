package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import org.joda.time.Duration

/**
 * Retry the request with a constant delay between each attempt.
 *
 * @param delay The delay to be used between each retry attempt (as [Duration]).
 */
class ConstantDelay(
    private val delay: Duration
) : RetryStrategy {
    /**
     * attemptNumber is ignored: a 3 s delay gives 3000 ms for every attempt.
     */
    override fun delay(attemptNumber: Int): Long = delay.millis
}
