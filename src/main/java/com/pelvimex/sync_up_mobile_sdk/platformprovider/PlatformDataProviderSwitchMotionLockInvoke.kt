/*
 * Holds a MotionLock value and optional overrides, and on invocation with a cache mode returns the
 * Single<MotionLockResponse> from the service's switchMotionLock call, passed through a map step.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.MotionLockResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.MotionLock
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single


/**
 * As a Function1<CacheMode, Single<MotionLockResponse>>, an instance can be kept and invoked
 * later, each time with a cache mode chosen by the caller.
 */
class PlatformDataProviderSwitchMotionLockInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val motionLock: MotionLock
) : Function1<CacheMode, Single<MotionLockResponse>> {
    /**
     * Retry and timeout options come from overrides when present and are null otherwise; the
     * motionLock value is sent unchanged on every call.
     */
    override fun invoke(cacheMode: CacheMode): Single<MotionLockResponse> {
        // The map returns each response unchanged, so the element type stays MotionLockResponse.
        return executor.service
            .switchMotionLock(
                motionLock,
                ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
            )
            .map { mlResponse -> mlResponse }
    }
}
