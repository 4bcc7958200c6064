/*
 * Onboards a thing by sending an OnBoardThing to createThing and widening the resulting Single to
 * Single<Any> through CreateThingMapper. As with the other call classes, the cache mode arrives at
 * invoke time, and the retry and timeout settings come from the optional overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class CreateThingCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thing: OnBoardThing
): (CacheMode) -> Single<Any> {
    /**
     * Callers receive Any and need a cast before they can use the members of the created Thing.
     */
    override fun invoke(cacheMode: CacheMode): Single<Any> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // CreateThingMapper returns its Thing unchanged, typed as Any.
        return executor.service
            .createThing(thing, options)
            .map(CreateThingMapper)
    }
}
