/*
 * Requests activity data for one thing with a fixed map of query parameters, returning the
 * service's Single of DeviceActivity for the cache mode given at each invoke.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class GetActivityDataInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val queries: Map<String, String>
) : (CacheMode) -> Single<DeviceActivity> {
    /**
     * The expression body builds fresh call options on every invoke. The queries map is passed as
     * given each time, even when empty, and a null overrides leaves retry and timeout null.
     */
    override fun invoke(cacheMode: CacheMode): Single<DeviceActivity> =
        executor.service.getActivityData(
            thingId = thingId,
            queries = queries,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions
            )
        )
}
