/*
 * Fetches one place by its placeId from the API service as an RxJava Single. Each call to invoke
 * builds new ApiCallOptions from the given cache mode, so one instance can be reused with
 * different cache modes.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.Place
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class PlaceRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val placeId: String
) : (CacheMode) -> Single<Place> {
    override fun invoke(cacheMode: CacheMode): Single<Place> {
        // When overrides is null, the retry and timeout options are both passed as null. The cache
        // mode always comes from the caller.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        return executor.service.getPlace(placeId, options)
    }
}
