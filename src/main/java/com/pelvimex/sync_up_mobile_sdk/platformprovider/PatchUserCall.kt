/*
 * Patches the user through ApiService with a single UserPatch object rather than a list of JSON
 * patch operations, and yields the resulting User. The cache mode arrives at invocation and
 * everything else at construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/*
 Runs the service call with call options built from the cache mode and overrides
 */
internal class PatchUserCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val patches: UserPatch
) : (CacheMode) -> Single<User> {
    /**
     * The call carries no user id, only the patch object and the options; a null overrides gives
     * null retry and timeout options.
     */
    override fun invoke(cacheMode: CacheMode): Single<User> =
        executor.service.patchUser(patches,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
}
