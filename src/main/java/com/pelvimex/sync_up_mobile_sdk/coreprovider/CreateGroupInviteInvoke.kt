/*
 * Creates a group invite by passing the stored request to the executor's service and returns a
 * Single with the resulting Invite. The request is captured at construction. The cache mode is
 * chosen each time the object is called as a function.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateInviteRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Invite
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Invokes creating a group invitation
 */
internal class CreateGroupInviteInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val createInviteRequest: CreateInviteRequest
) : Function1<CacheMode, Single<Invite>> {
    override fun invoke(cacheMode: CacheMode): Single<Invite> {
        // The per-call options join the caller's cache mode with the retry and timeout settings
        // from overrides. Both settings are null when no overrides were supplied.
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // Nothing maps or catches here, so any failure surfaces through the returned Single.
        return executor.service.createGroupInvite(createInviteRequest, opts)
    }
}
