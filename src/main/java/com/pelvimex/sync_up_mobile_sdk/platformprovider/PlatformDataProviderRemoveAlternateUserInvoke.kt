/*
 * Binds a thing ID patch and optional request overrides so that a caller holding only a cache mode
 * can run the alternate-user removal call and get back the resulting Tracker.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.ThingIdPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single


/**
 * Implementing Function1 lets an instance be passed wherever a (CacheMode) -> Single<Tracker>
 * function is expected, and it can be invoked again with a different cache mode.
 */
class PlatformDataProviderRemoveAlternateUserInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: ThingIdPatch,
) : Function1<CacheMode, Single<Tracker>> {
    /**
     * Each call builds a fresh ApiCallOptions from the given cache mode, while the captured
     * thingId is reused unchanged.
     */
    override fun invoke(cacheMode: CacheMode): Single<Tracker> {
        // Null overrides pass null retry and timeout options.
        return executor.service.removeAlternateUser(
            thingId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
