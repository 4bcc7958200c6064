/*
 * Acts on an invitation by its id, with a caller-given action string and an
 * InvitationRedemptionRequest body, and returns the Invitation from ApiService. Unlike the
 * access-code variant, it needs both inviteId and action, and the action is passed through as a
 * plain string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.InvitationRedemptionRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/*
 Runs the service call with call options built from the cache mode and overrides
 */
internal class RedeemInviteCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val inviteId: String,
    private val action: String,
    private val request: InvitationRedemptionRequest
) : (CacheMode) -> Single<Invitation> {
    /**
     * Options are built per invocation from the supplied cache mode; retry and timeout are null
     * when overrides is null.
     */
    override fun invoke(cacheMode: CacheMode): Single<Invitation> =
        executor.service.redeemInvite(
            inviteId, action, request,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
