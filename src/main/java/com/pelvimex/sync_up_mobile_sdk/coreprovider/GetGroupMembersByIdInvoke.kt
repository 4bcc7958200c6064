/*
 * Fetches the members of the group with the stored id through the executor's service. It returns a
 * Single emitting them as a List<GroupMember>. The group id is bound when built, and the cache
 * mode when invoked.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Gets the MemberList of group for the given groupId
 */
internal class GetGroupMembersByIdInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String
) : Function1<CacheMode, Single<List<GroupMember>>> {
    override fun invoke(cacheMode: CacheMode): Single<List<GroupMember>> {
        // Without overrides, retry and timeout are both passed as null.
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The Single is returned as is, so an empty list or an error reaches the subscriber
        // unchanged.
        return executor.service.getGroupMembersById(groupId, opts)
    }
}
