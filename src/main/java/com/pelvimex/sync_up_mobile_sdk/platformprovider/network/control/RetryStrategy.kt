package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

interface RetryStrategy {
    /**
     * Delay for the given attempt. For example, with delay 5000 and cap 2000, cappedDelay gives
     * 2000.
     */
    fun delay(attempt: Int): Long

    /** Defines a maximum delay by capping the value from [delay] function.
     * @param attempt current request attempt
     * @param cap maximum delay permitted
     * @return [delay] capped to [cap]
     * */
    fun cappedDelay(attempt: Int, cap: Long?): Long =
        if (cap == null) delay(attempt) else minOf(delay(attempt), cap)
}
