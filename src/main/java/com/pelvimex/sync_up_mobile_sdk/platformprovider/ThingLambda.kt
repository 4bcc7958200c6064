/*
 * Fetches a single thing by its fixed id under a cache mode chosen by the caller, then runs the
 * result through ThingMapper before it reaches subscribers.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class ThingLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String
) : (CacheMode) -> Single<Thing> {

    override fun invoke(cacheMode: CacheMode): Single<Thing> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        val service = executor.service
        // ThingMapper returns its input unchanged, so the Single emits exactly the Thing the
        // service produced. An error from the service skips the map step and reaches the
        // subscriber as it is.
        return service.getThing(thingId, options)
            .map(ThingMapper)
    }
}
