/*
 * Sends a PrecheckRequest for a device through ApiService and yields its PrecheckResponse. The
 * caller supplies only the cache mode when invoking, since the request, executor and overrides are
 * captured at construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.PrecheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.PrecheckRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/*
 Runs the service call with call options built from the cache mode and overrides
 */
internal class PreCheckCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: PrecheckRequest
) : (CacheMode) -> Single<PrecheckResponse> {
    /**
     * The request object built by the caller is forwarded as it stands. Retry and timeout come
     * from overrides and are null when overrides is null.
     */
    override fun invoke(cacheMode: CacheMode): Single<PrecheckResponse> =
        executor.service.preCheck(request,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
}
