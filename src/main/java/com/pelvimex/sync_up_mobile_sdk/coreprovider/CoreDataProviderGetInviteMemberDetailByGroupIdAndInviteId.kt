package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.InviteMemberDetail
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Executes a request to get the invite member details data for the given cache mode,
 * applying the retry and timeout options of [overrides] when present.
 */
internal class CoreDataProviderGetInviteMemberDetailByGroupIdAndInviteId(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    val groupId: String,
    val guid: String
) : (CacheMode) -> Single<InviteMemberDetail> {

    /**
     * groupId and guid are both Strings passed by position, so swapping them still compiles. Their
     * order must match the service method's parameters. A null overrides gives null retry and
     * timeout options.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<InviteMemberDetail> =
        executor.service.getInviteMemberDetailByGroupIdAndInviteId(
            groupId,
            guid,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions
            )
        )
}
