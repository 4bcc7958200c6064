package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import org.joda.time.Duration

/**
 * Delays the next attempt following some linear calculation where the value of the next attempt is
 * increased linearly using the attempt's position as the multiplier.
 *
 * @param duration The delay duration used for calculation.
 */
class LinearBackoff(
    private val duration: Duration = Duration.standardSeconds(5)
) : RetryStrategy {
    /**
     * The default 5 s at attempt 3 gives 15000 ms. Attempt 0 gives no delay.
     */
    override fun delay(attemptNumber: Int): Long = attemptNumber * duration.millis
}
