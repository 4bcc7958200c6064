/*
 * Sends an UpdateTrackingRateRequest for the device named by deviceId and exposes only completion
 * or failure, with no returned body. It stores its arguments at construction and makes the service
 * call when invoke receives a cache mode. That cache mode is combined with any retry and timeout
 * overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateTrackingRateRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * The result type is Completable with no type argument, unlike the Single results of the other update calls.
 */
class UpdateTrackingRateInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
    private val request: UpdateTrackingRateRequest
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {
        // A null overrides leaves retry and timeout null in the options, so only the cache mode
        // shapes this call.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.updateTrackingRate(deviceId,request,options)
    }
}
