/*
 * Fetches the timeline for one thing, limited by a size fixed at construction, and returns the
 * service's Single of AdventureTimelineResponse for the chosen cache mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimelineResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class FetchTimelineByThingIdInvoke (
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val size: Int
) : (CacheMode) -> Single<AdventureTimelineResponse> {
    override fun invoke(cacheMode: CacheMode): Single<AdventureTimelineResponse> {
        // These arguments are given by position, so their order must match ApiCallOptions: cache
        // mode, then retry, then timeout.
        val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The size is passed through unchecked, so a zero or negative value reaches the service as
        // it is.
        return executor.service.fetchTimelineByThingId(thingId, size , callOptions)
    }
}
