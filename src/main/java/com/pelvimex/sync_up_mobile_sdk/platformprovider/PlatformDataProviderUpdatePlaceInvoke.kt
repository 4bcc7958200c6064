/*
 * Updates one place by id with a PlaceRequest body as a function of the cache mode. Each invoke
 * builds call options from that mode plus the retry and timeout overrides captured at
 * construction, then returns the service's Single of Place.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.Place
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.PlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class PlatformDataProviderUpdatePlaceInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val placeId: String,
    private val request: PlaceRequest
) : Function1<CacheMode, Single<Place>> {
    override fun invoke(cacheMode: CacheMode): Single<Place> {
        // A null overrides sets both retry and timeout options to null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The service's result is returned without mapping.
        return executor.service
            .updatePlace(placeId, request, options)
    }
}
