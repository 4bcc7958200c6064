/*
 * Requests location history for one thing id as a function of CacheMode, emitting the whole list
 * of entries in one Single.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.locationhistory.LocationHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class LocationHistoryRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String?
) : Function1<CacheMode, Single<List<LocationHistory>>> {
    override fun invoke(cacheMode: CacheMode): Single<List<LocationHistory>> {
        // Each invoke builds a new ApiCallOptions from the given cache mode, taking retry and
        // timeout options from overrides, or null for both when overrides is null.
        return executor.service.getLocationHistory(
            thingId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
