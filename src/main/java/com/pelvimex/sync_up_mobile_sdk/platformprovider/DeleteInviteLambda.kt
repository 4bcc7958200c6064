/*
 * Packages deletion of one invite, named by inviteId, as a callable from CacheMode to Completable.
 * Each invocation combines the caller's cache mode with the stored overrides and then calls the
 * service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

@Suppress("unused")
internal class DeleteInviteLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val inviteId: String
) : (CacheMode) -> Completable {

    override operator fun invoke(cacheMode: CacheMode): Completable {
        // Both override fields fall back to null when overrides itself is null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.deleteInvite(inviteId, options)
    }
}
