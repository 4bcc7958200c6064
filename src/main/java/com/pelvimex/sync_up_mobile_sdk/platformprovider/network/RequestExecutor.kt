package com.pelvimex.sync_up_mobile_sdk.platformprovider.network

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Invokes a network request on a background thread, and receives the response on the UI
 * thread. It allows consumers to specify request-specific call options (e.g. response
 * strategies), and retries.
 *
 * [service]: the service that will be used to make request
 */
class RequestExecutor<S>(val service: S) {

    /**
     * [overrides] are per-request customizations for how we handle retries and cached responses.
     * [call] wraps a request, and provides a series of options that are sent to the server. By default,
     * the request uses [CacheMode.REFRESH].
     */
    inline operator fun invoke(overrides: RequestOverrides?,
                               crossinline call: (S, ApiCallOptions) -> Completable): Completable {

        // Without overrides or a response strategy, one REFRESH call is made. This differs from
        // NormalResponseStrategy's own default of PREFER.
        val strategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        // Every call the strategy makes gets the same retry and timeout options. With null
        // overrides both are null and only the cache mode varies.
        return strategy.invoke { cacheMode ->
            call(service, ApiCallOptions(cacheMode,
                overrides?.retryOptions,
                overrides?.timeoutOptions))
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Same as the no-result version, for calls that return a typed value. The defaults and option
     * passing are the same.
     */
    inline operator fun <T> invoke(overrides: RequestOverrides?,
                                   crossinline call: (S, ApiCallOptions) -> Single<T>): Observable<T> {
        val strategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        return strategy.invoke<T> { cacheMode ->
            call(service, ApiCallOptions(cacheMode,
                overrides?.retryOptions,
                overrides?.timeoutOptions))
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
