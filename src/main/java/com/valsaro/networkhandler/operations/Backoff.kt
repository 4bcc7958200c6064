/*
 * Computes growing retry delays. Each nextBackoff call scales the current delay by one plus the
 * multiplier, adds a small jitter, caps the result and decrements retries. The jitter factor is
 * drawn once per instance, so a single Backoff always follows the same curve.
 */
package com.valsaro.networkhandler.operations

import androidx.annotation.Keep

import com.valsaro.exceptionhandlersdk.utils.AsdkLog

import java.util.Locale
import java.util.Random

class Backoff @Keep constructor() {
    /**
     * Fixed for the instance's lifetime and never above 0.005.
     */
    val randomFactor = nextRandom()
    @Keep
    var retries = DEFAULT_RETRIES
    var backoffMillis = MIN_BACKOFF
    var multiplier = DEFAULT_MULTIPLIER

    constructor(retries: Int, multiplier: Double) : this() {
        this.retries = retries
        this.multiplier = multiplier
    }

    fun nextBackoff(): Long {
        val i = backoffMillis.toDouble()
        val j = multiplier
        // With the defaults, 3000 ms becomes 2.5 * 3000 = 7500 plus 7500 * randomFactor, which
        // adds at most about 37. That gives roughly 7500 to 7537 ms, and the next call gives
        // roughly 18750 ms.
        backoffMillis = ((1 + j) * i + (i * j + i) * randomFactor).toLong()
        if (backoffMillis > MAX_BACKOFF) {
            backoffMillis = MAX_BACKOFF
        }
        retries -= 1
        AsdkLog.d(String.format(Locale.ENGLISH, "Retries left: %02d Backoff Time: %06dms", retries, backoffMillis))
        // The returned delay is never below MIN_BACKOFF.
        return backoffMillis.coerceAtLeast(MIN_BACKOFF)
    }

    companion object {
        private const val DEFAULT_MULTIPLIER = 1.5
        private const val DEFAULT_RETRIES = 3
        private const val MAX_BACKOFF = 1800000L
        private const val MIN_BACKOFF = 3000L
        fun nextRandom(): Double {
            // Seeded with the current time, so instances created in the same millisecond get the
            // same factor.
            val random = Random(System.currentTimeMillis())
            var d = Double.MAX_VALUE
            // Draw until the value is at most 0.005
            while (d > .005) {
                d = random.nextDouble()
            }
            return d
        }
    }
}
