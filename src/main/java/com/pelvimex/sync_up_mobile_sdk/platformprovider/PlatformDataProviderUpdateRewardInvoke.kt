/*
 * Patches one reward by id with a list of JsonPatch entries, packaged as a function from cache
 * mode to the service's Single of Reward. Overrides fixed at construction supply the retry and
 * timeout settings for every invoke.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.Reward
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class PlatformDataProviderUpdateRewardInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val rewardId: String,
    private val patches: List<JsonPatch>
) : Function1<CacheMode, Single<Reward>> {
    override fun invoke(cacheMode: CacheMode): Single<Reward> {
        // When overrides is null, both settings are null, leaving only the caller's cache mode in
        // the options.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The service's Single is returned as is, with no mapping step.
        return executor.service
            .updateReward(rewardId, patches, options)
    }
}
