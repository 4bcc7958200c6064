/*
 * Fetches one AllThing by its id from the ApiService held by the executor. The class is itself a
 * function of CacheMode: each call builds ApiCallOptions from the given mode and any retry and
 * timeout overrides, asks the service for the item, and maps the result through
 * AllThingIdentityMapper, which leaves it unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class GetAllThingRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val id: String
) : (CacheMode) -> Single<AllThing> {

    override fun invoke(cacheMode: CacheMode): Single<AllThing> {
        // When overrides is null, both retry and timeout options are passed as null.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        return executor.service
            .getAllThing(id, options)
            .map(AllThingIdentityMapper)
    }
}
