/*
 * Submits a UserPatch through the service's patchFamilyUser method and returns the resulting
 * FamilyLocationUser. No user id is passed alongside the patch, only the patch itself and the call
 * options.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.FamilyLocationUser
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PatchFamilyUserCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val patches: UserPatch
) : (CacheMode) -> Single<FamilyLocationUser> {

    override fun invoke(cacheMode: CacheMode): Single<FamilyLocationUser> {
        // Options are rebuilt on each invocation from the cache mode plus any retry and timeout
        // overrides, and both of those are null when overrides is null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.patchFamilyUser(patches, options)
    }
}
