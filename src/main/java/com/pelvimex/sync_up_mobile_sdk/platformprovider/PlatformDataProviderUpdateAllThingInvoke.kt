/*
 * Wraps an update of an AllThing as a function of the cache mode. The constructor fixes the thing
 * and any per-request overrides. Each invoke call turns the chosen cache mode into call options
 * and returns the service's update result, widened to Any.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateAllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class PlatformDataProviderUpdateAllThingInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thing: UpdateAllThing
) : Function1<CacheMode, Single<Any>> {
    override fun invoke(cacheMode: CacheMode): Single<Any> {
        // When overrides is null, both retry and timeout options are passed as null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The mapper hands back the same AllThing, so only the declared type changes to Any.
        return executor.service
            .updateAllThing(thing, options)
            .map(PlatformDataProviderUpdateAllThingMapper)
    }
}
