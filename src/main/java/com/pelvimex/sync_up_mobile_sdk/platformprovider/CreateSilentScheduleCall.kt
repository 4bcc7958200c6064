/*
 * Packages a silent-schedule creation for later execution. Construction stores the overrides, the
 * executor and the CreateSilentScheduleRequest, and invoking with a CacheMode returns the
 * service's Single of SilentScheduleResponse. Retry and timeout choices come only from overrides,
 * and the cache mode comes only from the invoke argument.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.CreateSilentScheduleRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class CreateSilentScheduleCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: CreateSilentScheduleRequest
) : (CacheMode) -> Single<SilentScheduleResponse> {
    override fun invoke(cacheMode: CacheMode): Single<SilentScheduleResponse> {
        // Argument order matters: cache mode first, then retry options, then timeout options, as
        // in the other call classes in this package.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        return executor.service.createSilentSchedule(request, options)
    }
}
