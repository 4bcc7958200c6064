/*
 * Sends an OnboardAllThing to the service's createAllThing, with options built from the cache mode
 * and overrides. The emitted AllThing then passes through CreateAllThingMapper before the caller
 * receives it.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardAllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class CreateAllThingInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thing: OnboardAllThing

) : Function1<CacheMode, Single<AllThing>> {


    override fun invoke(cacheMode: CacheMode): Single<AllThing> {
        // The mapper returns its input, so the Single emits the same AllThing the service
        // produced. An error from createAllThing bypasses map and reaches the subscriber as it is.
        // Retry and timeout are null when overrides is null.
        return executor.service.createAllThing(
            thing,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions,
            )
        ).map(
            CreateAllThingMapper
        )
    }

}
