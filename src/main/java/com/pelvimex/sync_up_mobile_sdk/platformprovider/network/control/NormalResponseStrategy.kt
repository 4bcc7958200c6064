/*
 * Runs the request once with one fixed cache mode, which is PREFER unless another is given.
 * RequestExecutor builds one with REFRESH when a request has no strategy override.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Provided [cacheMode] is used here and subscribed for the request.
 */

class NormalResponseStrategy(private val cacheMode: CacheMode = CacheMode.PREFER)
    : ResponseStrategy {
    override fun invoke(fn: (CacheMode) -> Completable): Completable {
        return fn(cacheMode)
    }

    override fun <T> invoke(fn: (CacheMode) -> Single<T>): Observable<T> {
        return fn(cacheMode).toObservable()
    }
}
