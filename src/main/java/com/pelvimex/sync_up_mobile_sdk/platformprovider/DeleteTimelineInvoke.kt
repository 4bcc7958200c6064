/*
 * Turns the deletion of one timeline, named by id, into a function of the cache mode whose result
 * is the service's Completable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

class DeleteTimelineInvoke(

    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val id: String
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {

        // These options combine the per-call cache mode with the retry and timeout settings fixed
        // at construction, and a null overrides gives null for both.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        return executor.service.deleteTimeline(id, callOptions)
    }
}
