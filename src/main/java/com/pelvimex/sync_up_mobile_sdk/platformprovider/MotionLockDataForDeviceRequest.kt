/*
 * Requests motion lock data for a device as a function of CacheMode, passing the result through
 * MotionLockMapper before it reaches the caller.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.MotionLockResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class MotionLockDataForDeviceRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String?
) : Function1<CacheMode, Single<MotionLockResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<MotionLockResponse> {
        // MotionLockMapper returns its input unchanged, so this map leaves the emitted
        // MotionLockResponse the same object. An error from the service call skips the map step
        // and reaches the subscriber as is.
        return executor.service.getMotionLockDataForDevice(
            deviceId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        ).map(MotionLockMapper)
    }
}
