package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GetAllPlacesV2Response
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import sp.s_2

/**
 * Gets all Places V2 of the group
 */
internal class GetAllPlacesV2Invoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor,
    private val groupId: String
) : Function1<CacheMode, s_2<GetAllPlacesV2Response>> {
    /**
     * Same inputs as GetAllPlacesInvoke, but the result is one GetAllPlacesV2Response rather than
     * a list of Places.
     */
    override fun invoke(cacheMode: CacheMode): s_2<GetAllPlacesV2Response> {
        // Null overrides gives null retry and timeout options.
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return (executor.service as CoreApiService).getAllPlacesV2(groupId, opts)
    }
}
