/*
 * Fetches one timeline by id as a (CacheMode) -> Single<Timeline>, so callers choose the cache
 * mode on each call while the id and overrides stay fixed.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class FetchTimelineByIdInvoke (
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val timelineId: String
) : (CacheMode) -> Single<Timeline> {
    override fun invoke(cacheMode: CacheMode): Single<Timeline> {

        // Retry and timeout come from overrides and are null when there are none; the cache mode
        // is the only value that changes between invokes.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The Single from the service is returned as is, with no mapping of the timeline.
        return executor.service.fetchTimelineById(timelineId = timelineId, callOptions)
    }
}
