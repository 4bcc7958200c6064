/*
 * Asks the service for the additional phone lines, with no id of its own, and returns its Single
 * of PhoneLinesResponse for the cache mode given at each invoke.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.PhoneLinesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class GetAdditionalLinesInvoke (
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>
) : (CacheMode) -> Single<PhoneLinesResponse> {
    override fun invoke(cacheMode: CacheMode): Single<PhoneLinesResponse> {
        // Positional arguments follow the ApiCallOptions order of cache mode, retry, then timeout;
        // without overrides, every value except the cache mode is null.
        val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.getAdditionalLines(callOptions)
    }
}
