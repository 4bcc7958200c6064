package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutRedeemInviteResponse
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.RedeemInviteRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Executes a request to put redeem invite data for the given cache mode,
 * applying the retry and timeout options of [overrides] when present.
 *
 * @param groupId         A String value to identify a group.
 * @param inviteId        A String value to identify the group invite.
 * @param redeemInviteRequest The request body.
 */
internal class CoreDataProviderPutRedeemInvite(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    val groupId: String,
    val inviteId: String,
    val redeemInviteRequest: RedeemInviteRequest
) : (CacheMode) -> Single<PutRedeemInviteResponse> {

    /**
     * groupId and inviteId go by position, while the request body is passed by name. The same
     * redeemInviteRequest fixed at construction is sent on every invocation, so invoking twice
     * repeats the put with identical arguments. cacheMode comes from the caller even for this put.
     * A null overrides leaves retry and timeout options null.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<PutRedeemInviteResponse> =
        executor.service.putRedeemInvite(
            groupId,
            inviteId,
            redeemInviteRequest,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions
            )
        )
}
