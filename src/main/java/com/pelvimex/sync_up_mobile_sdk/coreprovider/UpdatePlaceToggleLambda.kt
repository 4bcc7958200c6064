/*
 * Wraps one place-toggle update as a function from CacheMode to Single<Places>. The group, place,
 * request body and overrides are fixed at construction, while the caller picks the cache mode on
 * each call, and the call goes through the executor's CoreApiService.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PlaceToggleRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Places
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * The fields never change, so every invoke sends the same groupId, placeId and request.
 */
class UpdatePlaceToggleLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String,
    private val placeId: String,
    private val request: PlaceToggleRequest,
): (CacheMode) -> Single<Places> {

    /**
     * Builds a new ApiCallOptions on each call, so two calls can use different cache modes.
     */
    override fun invoke(cacheMode: CacheMode): Single<Places> {
        // Null overrides pass null retry and timeout options.
        return executor.service.updatePlaceToggle(
            groupId, placeId, request, ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions),
        )
    }
}
