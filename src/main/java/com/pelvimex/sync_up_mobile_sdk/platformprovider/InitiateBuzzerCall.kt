/*
 * Turns a device's buzzer on-off request into a reusable call that the executor's service runs
 * with call options built on each invocation. The class keeps no state beyond its constructor
 * values, so invoking it twice makes two initiateBuzzer calls whose arguments differ only in cache
 * mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffBuzzerRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * deviceId and request are fixed at construction. Only the cache mode varies between invocations,
 * and the result is Completable rather than Single.
 */
class InitiateBuzzerCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
    private val request: OnOffBuzzerRequest
) : (CacheMode) -> Completable {

    override fun invoke(cacheMode: CacheMode): Completable {
        // Retry and timeout settings come from overrides when it is present, otherwise both are
        // null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.initiateBuzzer(deviceId, request, options)
    }
}
