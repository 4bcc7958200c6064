/*
 * Sends the stored add-place request for one group through the executor's service and returns a
 * Single that emits the Places it reports. The group id and request body are fixed when the object
 * is built. Only the cache mode is given per call, so one instance can be invoked again with
 * another mode.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.AddPlaceRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Places
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Adds places to the group
 */
internal class AddPlacesInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String,
    private val addPlaceRequest: AddPlaceRequest
) : Function1<CacheMode, Single<Places>> {
    override fun invoke(cacheMode: CacheMode): Single<Places> {
        // Retry and timeout both come from the optional overrides. When overrides is null, both
        // are passed as null together.
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The service's Single is returned unchanged, so its value or error reaches the subscriber
        // as is.
        return executor.service.addPlaces(groupId, addPlaceRequest, opts)
    }
}
