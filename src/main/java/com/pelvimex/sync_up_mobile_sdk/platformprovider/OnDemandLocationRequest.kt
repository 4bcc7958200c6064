package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ondemandlocation.OnDemandLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import sp.s_2

/**
 * thingId is fixed per instance and may be null; it is forwarded without validation.
 */
class OnDemandLocationRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String?
) : Function1<CacheMode, s_2<OnDemandLocation>> {
    override fun invoke(cacheMode: CacheMode): s_2<OnDemandLocation> {
        // The result comes straight from the service with no mapping. Missing overrides mean null
        // retry and timeout options.
        return executor.service.getOnDemandLocation(
            thingId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
