/*
 * Packs a thing id and optional overrides into a (CacheMode) -> Completable that deletes that
 * thing through the executor's service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

class DeleteThingInvoke(

    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val id: String
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {

        // Only the cache mode comes from the caller; retry and timeout come from overrides and are
        // both null when overrides is null.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The id is sent as given, since no check for blank ids happens here.
        return executor.service.deleteThing(id, callOptions)
    }
}
