/*
 * Fetches the list of silent schedule responses for one device, named by thingId, as an RxJava
 * Single. Each invoke wraps the caller's cache mode and the optional retry and timeout overrides
 * in new ApiCallOptions, so one instance can serve calls with different cache modes.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class SilentScheduleListRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String
) : (CacheMode) -> Single<List<SilentScheduleResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<List<SilentScheduleResponse>> {
        // With no overrides, retryOptions and timeoutOptions are both null, and only cacheMode
        // carries a value.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The service's Single is returned directly, with no mapping step, unlike the sensor
        // history request.
        return executor.service.getSilentScheduleList(thingId, options)
    }
}
