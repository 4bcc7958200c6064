/*
 * Fetches invites filtered by role and status, exposed as a function of CacheMode so the same
 * filters can be replayed under different cache modes. Retry and timeout come from the optional
 * overrides captured at construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invites
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class InvitesRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val role: Role?,
    private val status: Status?
) : Function1<CacheMode, Single<Invites>> {
    override fun invoke(cacheMode: CacheMode): Single<Invites> {
        // Role and status are both nullable and are passed in that order without checking, so a
        // null filter goes to the service unchanged.
        return executor.service.getInvites(
            role,
            status,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
