/*
 * Requests an on-demand location for one thing id, exposed as a function of CacheMode. The caller
 * picks the cache mode on each call, while the id and overrides stay fixed.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ondemandlocation.OnDemandLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class OnDemandLocationRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String?
) : Function1<CacheMode, Single<OnDemandLocation>> {
    override fun invoke(cacheMode: CacheMode): Single<OnDemandLocation> {
        // thingId may be null and is not checked here. Retry and timeout options come from
        // overrides, and both are null when overrides is null.
        return executor.service.getOnDemandLocation(
            thingId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
