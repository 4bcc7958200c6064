package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import sp.a_2
import sp.m_2
import sp.s_2

/**
 * Decides which [CacheMode] a request is performed with.
 */
interface ResponseStrategy {

    /**
     * A version that performs an action that has no result.
     */
    fun invoke(fn: (CacheMode) -> a_2): a_2

    /**
     * Performs an action in the way it is bound by the chosen [ResponseStrategy].
     *
     * @param fn The action to be performed
     * @return The response results.
     */
    fun <T> invoke(fn: (CacheMode) -> s_2<T>): m_2<T>
}
