package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import sp.a_2
import sp.m_2
import sp.s_2

/**
 * Provided [cacheMode] is used here and subscribed for the request.
 */

class NormalResponseStrategy(private val cacheMode: CacheMode = CacheMode.PREFER)
    : ResponseStrategy {
    /**
     * A single call made with the configured mode, which defaults to PREFER.
     */
    override fun invoke(fn: (CacheMode) -> a_2): a_2 {
        return fn(cacheMode)
    }

    override fun <T> invoke(fn: (CacheMode) -> s_2<T>): m_2<T> {
        return fn(cacheMode).w()
    }
}
