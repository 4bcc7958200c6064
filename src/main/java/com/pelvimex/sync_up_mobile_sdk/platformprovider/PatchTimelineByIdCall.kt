/*
 * Sends a list of JSON patch operations for one timeline through ApiService and yields the updated
 * Timeline. As a function from CacheMode, each invocation takes its cache mode from the caller,
 * while the timeline id, patches, executor and overrides are fixed at construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/*
 Runs the service call with call options built from the cache mode and overrides
 */
internal class PatchTimelineByIdCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val timelineId: String,
    private val patches: List<JsonPatch>
) : (CacheMode) -> Single<Timeline> {
    /**
     * Fresh options are built per call; when overrides is null, both the retry and timeout slots
     * are null and only the cache mode is set.
     */
    override fun invoke(cacheMode: CacheMode): Single<Timeline> =
        executor.service.patchTimelineById(timelineId, patches,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
}
