/*
 * Captures an alarm ID, a list of JSON patches and optional overrides, and maps a cache mode to
 * the Single<Alarm> that the service's updateAlarm call returns.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single


/**
 * The patches list is kept as given and forwarded in its stored order, and an empty list is passed
 * through without any check here.
 */
class PlatformDataProviderUpdateAlarmInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val alarmId: String,
    private val patches: List<JsonPatch>,
) : Function1<CacheMode, Single<Alarm>> {
    /**
     * The alarm ID comes first, then the patch list, then the options built from the supplied
     * cache mode.
     */
    override fun invoke(cacheMode: CacheMode): Single<Alarm> {
        // Null overrides pass null retry and timeout options.
        return executor.service.updateAlarm(
            alarmId,
            patches,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
