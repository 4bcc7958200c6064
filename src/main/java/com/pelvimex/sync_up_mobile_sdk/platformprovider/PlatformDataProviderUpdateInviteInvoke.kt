/*
 * Applies a list of JsonPatch entries to one invitation by id. invoke merges the caller's cache
 * mode with any retry and timeout overrides into call options and returns the service's Invitation
 * result unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class PlatformDataProviderUpdateInviteInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val inviteId: String,
    private val patches: List<JsonPatch>
) : Function1<CacheMode, Single<Invitation>> {
    override fun invoke(cacheMode: CacheMode): Single<Invitation> {
        // The options are rebuilt on every invoke, so repeated calls with different cache modes
        // share no options state.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The Single comes straight from the service, with no mapping.
        return executor.service
            .updateInvite(inviteId, patches, options)
    }
}
