/*
 * Wraps one reward-creation request as a function of the cache mode. The constructor fixes the
 * optional overrides, the executor and the request body. Each invocation builds call options and
 * hands them, with the request, to the executor's service. Since every field is a val, one
 * instance can be invoked again with a different cache mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.CreateRewardRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.Reward
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class CreateRewardCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: CreateRewardRequest
): (CacheMode) -> Single<Reward> {
    override fun invoke(cacheMode: CacheMode): Single<Reward> {
        // When overrides is null, the safe calls give null retry and timeout options here rather
        // than failing.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        return executor.service.createReward(request, options)
    }
}
