package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Performs the request against the cache first ([CacheMode.ONLY]) and then again with
 * [CacheMode.REFRESH].
 */
object CachePreResponseStrategy : ResponseStrategy {
    /**
     * Both calls are created right here, the ONLY one before the REFRESH one.
     */
    override fun invoke(fn: (CacheMode) -> Completable): Completable {
        // one call served from the cache only (its errors are ignored) and one with REFRESH
        return Completable.concat(listOf(
            fn(CacheMode.ONLY).onErrorComplete(),
            fn(CacheMode.REFRESH)
        ))
    }

    override fun <T> invoke(fn: (CacheMode) -> Single<T>): Observable<T> {
        // fn runs for both modes as soon as invoke is called, before anything is subscribed.
        return fn(CacheMode.ONLY).toObservable()
            .onErrorResumeNext(Observable.empty()) // swallow cache only response errors
            .concatWith(fn(CacheMode.REFRESH)) // emit the network response
    }
}
