/*
 * Holds an invite request and optional overrides, and runs the service's sendInvites call for a
 * given cache mode, producing a Single<Invitation>.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.PostInviteRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single


/**
 * Implementing Function1<CacheMode, Single<Invitation>> lets callers defer the call until they
 * pick a cache mode, while the request stays fixed at construction.
 */
class PlatformDataProviderSendInvitesInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: PostInviteRequest
) : Function1<CacheMode, Single<Invitation>> {
    /**
     * The request is the first argument and the options built from the cache mode the second; a
     * new ApiCallOptions is made per call.
     */
    override fun invoke(cacheMode: CacheMode): Single<Invitation> {
        // When overrides is null, retry and timeout options go out as null.
        return executor.service.sendInvites(
            request,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
