/*
 * Sends an UpdateThing to the service and casts the returned value to the caller's type parameter
 * T. This lets one class serve whatever result type the caller asks for. Retry and timeout come
 * from the optional overrides, and the cache mode comes from invoke.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class UpdateThingInvoke<T>(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thing: UpdateThing,
) : (CacheMode) -> Single<T> {

    override fun invoke(cacheMode: CacheMode): Single<T> {

        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)

        // map the returned thing to the caller's expected type
        return executor.service.updateThing(thing, options).map {
            // T is erased at runtime, so this cast is unchecked here. A value of another type
            // passes through map and fails only where the caller uses it as T.
            it as T
        }
    }
}
