/*
 * Redeems an invitation by access code: the code and an InvitationRedemptionRequest body go to
 * ApiService, and the result is the Invitation. As a function of CacheMode, it leaves the cache
 * choice to the caller at invocation time and fixes everything else in the constructor.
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
internal class RedeemInviteAccessCodeCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val accessCode: String,
    private val request: InvitationRedemptionRequest
) : (CacheMode) -> Single<Invitation> {
    /**
     * The argument order is access code, body, then options; a null overrides leaves retry and
     * timeout null.
     */
    override fun invoke(cacheMode: CacheMode): Single<Invitation> =
        executor.service.redeemInviteAccessCode(
            accessCode, request, ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
