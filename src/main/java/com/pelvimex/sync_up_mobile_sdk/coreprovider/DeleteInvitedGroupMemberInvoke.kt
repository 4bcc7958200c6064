/*
 * Deletes an invited member of a group, keyed by group id and invite id, through the executor's
 * service, and returns a Completable. The ids are fixed at construction, and only the cache mode
 * varies between calls.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Deletes a invited group member
 */
internal class DeleteInvitedGroupMemberInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String,
    private val inviteId: String
) : Function1<CacheMode, Completable> {
    override fun invoke(cacheMode: CacheMode): Completable {
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // Order is group id, then invite id. Being two Strings, a swap would not be caught by the
        // compiler.
        return executor.service.deleteInvitedGroupMemberByGroupIdAndInviteId(groupId, inviteId, opts)
    }
}
