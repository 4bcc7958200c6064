package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Delays the next attempt following some calculation where the value of the next attempt is
 * increased exponentially using the attempt's position as the exponent.
 *
 * @param base The base that is raised to the attempt's position.
 * @param units The [TimeUnit] of the calculated delay.
 */
class ExponentialBackoff(
    private val base: Float = 2F,
    private val units: TimeUnit = TimeUnit.SECONDS
) : RetryStrategy {
    /**
     * base^attempt is rounded to whole units before converting. For example base 2 in SECONDS at
     * attempt 3 gives 8000 ms, and base 1.5 at attempt 1 rounds to 2 s.
     */
    override fun delay(attemptNumber: Int): Long = units.toMillis(base.pow(attemptNumber).roundToLong())
}
