/*
 * Fetches the list of alarms as a (CacheMode) -> Single<List<Alarm>>, needing only the executor
 * and the optional overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class GetAlarmsInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>
) : (CacheMode) -> Single<List<Alarm>> {
    override fun invoke(cacheMode: CacheMode): Single<List<Alarm>> {
        // Retry and timeout come from overrides, or are null when overrides is null, and the order
        // of these positional arguments must match ApiCallOptions.
        val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The Single is returned unchanged, so an empty list is passed on as it is.
        return executor.service.getAlarms(callOptions)
    }
}
