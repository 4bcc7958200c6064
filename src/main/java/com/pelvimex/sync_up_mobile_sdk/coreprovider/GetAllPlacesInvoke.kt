/*
 * Fetches the places of one group through the executor's service. It returns a Single that emits
 * them as a List<Places>. The group id is fixed at construction, and the cache mode per call.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Places
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Get all Places of the group
 */
internal class GetAllPlacesInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String
) : Function1<CacheMode, Single<List<Places>>> {
    override fun invoke(cacheMode: CacheMode): Single<List<Places>> {
        // A null overrides yields null retry and timeout options alongside the given cache mode.
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // An empty list is a valid emission and is passed on as is.
        return executor.service.getAllPlaces(groupId, opts)
    }
}
