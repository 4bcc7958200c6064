package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Decides which [CacheMode] a request is performed with.
 */
interface ResponseStrategy {

    /**
     * A version that performs an action that has no result.
     */
    fun invoke(fn: (CacheMode) -> Completable): Completable

    /**
     * Performs an action in the way it is bound by the chosen [ResponseStrategy].
     *
     * @param fn The action to be performed
     * @return The response results.
     */
    fun <T> invoke(fn: (CacheMode) -> Single<T>): Observable<T>
}
