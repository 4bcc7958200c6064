/*
 * Fetches the tracking rate of one device as a function of the cache mode. It is keyed by a device
 * id, not a thing id.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingRateResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class TrackingRateLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String
) : (CacheMode) -> Single<TrackingRateResponse> {

    override fun invoke(cacheMode: CacheMode): Single<TrackingRateResponse> {
        // When there are no overrides, retry and timeout options are null.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        val service = executor.service
        // The same deviceId is used on every call, so a different device needs a new instance.
        return service.getTrackingRate(deviceId, options)
    }
}
