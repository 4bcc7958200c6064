package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import sp.a_2
import sp.m_2
import sp.s_2

/**
 * Performs the request against the cache first ([CacheMode.ONLY]) and then again with
 * [CacheMode.REFRESH].
 */
object CachePreResponseStrategy : ResponseStrategy {
    /**
     * Both calls are created right here, the ONLY one before the REFRESH one.
     */
    override fun invoke(fn: (CacheMode) -> a_2): a_2 {
        // one call served from the cache only (its errors are ignored) and one with REFRESH
        return a_2.o(listOf(
            fn(CacheMode.ONLY).q(),
            fn(CacheMode.REFRESH)
        ))
    }

    override fun <T> invoke(fn: (CacheMode) -> s_2<T>): m_2<T> {
        // fn runs for both modes as soon as invoke is called, before anything is subscribed.
        return fn(CacheMode.ONLY).w()
            .O(m_2.y()) // swallow cache only response errors
            .k(fn(CacheMode.REFRESH)) // emit the network response
    }
}
