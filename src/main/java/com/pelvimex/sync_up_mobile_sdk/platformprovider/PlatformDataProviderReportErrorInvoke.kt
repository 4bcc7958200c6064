/*
 * Wraps an error code request with optional overrides so that supplying a cache mode yields the
 * Completable from the service's reportError call, with no device or user ID involved.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.ErrorCodeRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable


/**
 * Typed as Function1<CacheMode, Completable>, it can be stored and invoked later by code that
 * decides the cache mode.
 */
class PlatformDataProviderReportErrorInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: ErrorCodeRequest
) : Function1<CacheMode, Completable> {
    /**
     * Only the request and the built ApiCallOptions reach the service, and a new options object is
     * made on every invocation.
     */
    override fun invoke(cacheMode: CacheMode): Completable {
        // Absent overrides give null retry and timeout options.
        return executor.service.reportError(
            request,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
