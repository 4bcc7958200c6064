/*
 * Wraps an SOS contacts request as a function of cache mode whose result is the
 * SosContactsResponse from the service's isSosContact method. The request is captured once at
 * construction, so each invocation queries with the same content and differs only in caching.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.soscontacts.SosContactsRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.soscontacts.SosContactsResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class IsSosContactCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: SosContactsRequest
) : (CacheMode) -> Single<SosContactsResponse> {

    override fun invoke(cacheMode: CacheMode): Single<SosContactsResponse> {
        // Both override fields are read with safe calls, so a null overrides gives null retry and
        // timeout options.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.isSosContact(request, options)
    }
}
