/*
 * Sends a stored PlaceRequest to the service's createPlace, building ApiCallOptions from the
 * supplied cache mode and the optional overrides. It returns the Single of Place that the service
 * gives back, without transforming it.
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

class CreatePlaceInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: PlaceRequest
) : Function1<CacheMode, Single<Place>> {
    override fun invoke(cacheMode: CacheMode): Single<Place> {
        // If overrides is null, retryOptions and timeoutOptions are both null. Otherwise both are
        // read from the same overrides instance on each call.
        return executor.service.createPlace(
            request,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions,
            )
        )
    }
}
