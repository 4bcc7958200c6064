/*
 * Fetches a group's places through the service's V2 call. It returns a Single with a single
 * GetAllPlacesV2Response wrapper instead of the plain list that GetAllPlacesInvoke returns. The
 * group id is set at construction, and the cache mode per invocation.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GetAllPlacesV2Response
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Gets all Places V2 of the group
 */
internal class GetAllPlacesV2Invoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String
) : Function1<CacheMode, Single<GetAllPlacesV2Response>> {
    override fun invoke(cacheMode: CacheMode): Single<GetAllPlacesV2Response> {
        // Options pair the caller's cache mode with retry and timeout from overrides. Both are
        // null if overrides is absent.
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The response object is returned without unpacking, so callers read the places out of it
        // themselves.
        return executor.service.getAllPlacesV2(groupId, opts)
    }
}
