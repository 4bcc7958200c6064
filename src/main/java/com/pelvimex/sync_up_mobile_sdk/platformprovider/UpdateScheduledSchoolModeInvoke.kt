/*
 * Wraps one update of a scheduled school mode as a function from CacheMode to
 * Single<ScheduledSchoolMode>. The schedule id, the body and the optional overrides are stored at
 * construction. The service call is made only when invoke supplies a cache mode. Each invoke
 * builds fresh call options, so the same instance can be invoked again with a different cache
 * mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.ScheduledSchoolMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class UpdateScheduledSchoolModeInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val scheduleSchoolModeId: String,
    private val request: ScheduledSchoolMode,
) : (CacheMode) -> Single<ScheduledSchoolMode> {

    override fun invoke(cacheMode: CacheMode): Single<ScheduledSchoolMode> {

        // When overrides is null, both retry and timeout are passed as null, so the options carry
        // only the caller's cache mode.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)

        return executor.service.updateScheduledSchoolMode(scheduleSchoolModeId, request, options)
    }
}
