/*
 * Turns a prepared CreateScheduledTaskRequest into a scheduled school mode creation call, with the
 * cache mode chosen by the caller at invoke time. The request, executor and overrides are captured
 * once. invoke combines the cache mode with any retry and timeout settings from overrides and
 * passes the result to createScheduledSchoolMode along with the unchanged request.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.CreateScheduledTaskRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.ScheduledSchoolMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class CreateScheduledSchoolModeCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: CreateScheduledTaskRequest
) : (CacheMode) -> Single<ScheduledSchoolMode> {
    override fun invoke(cacheMode: CacheMode): Single<ScheduledSchoolMode> {
        // When overrides is null, both the retry and timeout slots are null and only the cache
        // mode is set.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        return executor.service.createScheduledSchoolMode(request, options)
    }
}
