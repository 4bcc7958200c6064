/*
 * Wraps the highlight-details call on ApiService as a function of CacheMode. The caller picks the
 * cache mode each time it invokes, while retry and timeout settings stay fixed by the overrides
 * given at construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Highlights
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class HighlightDetailsRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>
) : Function1<CacheMode, Single<Highlights>> {
    override fun invoke(cacheMode: CacheMode): Single<Highlights> {
        // When overrides is null, both the retry and timeout options reach ApiCallOptions as null.
        return executor.service.getHighlightDetails(
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
