/*
 * Keeps an access code and optional overrides, and on invocation with a cache mode returns the
 * Single<TrackerCoppaHead> from the service's retrieveTrackerCOPPA call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.TrackerCoppaHead
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single


/**
 * The access code is the only lookup input, and the same instance can be invoked repeatedly with
 * different cache modes.
 */
class PlatformDataProviderRetrieveTrackerCoppaInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val accessCode: String
) : Function1<CacheMode, Single<TrackerCoppaHead>> {
    /**
     * The cache mode passed here, not one stored in the instance, decides the caching option for
     * this call.
     */
    override fun invoke(cacheMode: CacheMode): Single<TrackerCoppaHead> {
        // Null overrides pass null retry and timeout options.
        return executor.service.retrieveTrackerCOPPA(
            accessCode,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
