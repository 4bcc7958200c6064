/*
 * Removes a member, named by target user id, from a group through the executor's service. The
 * returned Completable carries no payload. Both ids are bound at construction, and the cache mode
 * per call.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Deleting a group member
 */
internal class DeleteGroupMemberInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String,
    private val targetUserId: String
) : Function1<CacheMode, Completable> {
    override fun invoke(cacheMode: CacheMode): Completable {
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // Group id goes first and target user id second. Both are Strings, so swapping them would
        // still compile but would address the wrong entity.
        return executor.service.deleteGroupMemberByGroupIdAndTargetUserId(groupId, targetUserId, opts)
    }
}
