/*
 * Updates the silent schedule named by silentScheduleId and returns the service's result as a
 * Single. The same SilentScheduleResponse type is used for both the request body and the result.
 * Construction only stores the arguments, and the service call is made when invoke is given a
 * cache mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Implementing the function type lets an instance be passed wherever a (CacheMode) ->
 * Single<SilentScheduleResponse> is expected.
 */
class UpdateSilentScheduleInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val silentScheduleId: String,
    private val request: SilentScheduleResponse,
) : (CacheMode) -> Single<SilentScheduleResponse> {

    override fun invoke(cacheMode: CacheMode): Single<SilentScheduleResponse> {

        // Because of the safe calls, a null overrides yields options with just the cache mode and
        // null retry and timeout settings.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)

        return executor.service.updateSilentSchedule(silentScheduleId, request, options)
    }
}
