/*
 * Packages a fixed GrantRequest as a function from cache mode to the grant response, so one
 * prepared call can be run again under a different caching choice. Each invocation hands the
 * request to the executor's service together with freshly built call options.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.GrantResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.GrantRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class GrantCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: GrantRequest
) : (CacheMode) -> Single<GrantResponse> {

    override fun invoke(cacheMode: CacheMode): Single<GrantResponse> {
        // A null overrides leaves both retry and timeout options null, so only the cache mode is
        // set.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.grant(request, options)
    }
}
