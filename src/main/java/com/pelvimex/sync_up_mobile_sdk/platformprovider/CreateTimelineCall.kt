/*
 * Sends a timeline-creation request through createTimeline and returns the service's
 * Single<Timeline> without transformation. The request is held as timelineRequest and sent
 * unchanged on every invocation. The options are assembled afresh from the given cache mode and
 * the overrides' retry and timeout settings.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.CreateTimelineRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class CreateTimelineCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val timelineRequest: CreateTimelineRequest
): (CacheMode) -> Single<Timeline> {
    override fun invoke(cacheMode: CacheMode): Single<Timeline> {
        // Because of the safe calls on overrides, a call built without overrides still runs, with
        // null retry and timeout entries.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        return executor.service.createTimeline(timelineRequest, options)
    }
}
