/*
 * Captures a CreateAlarmRequest together with optional overrides and an executor. It turns a cache
 * mode into the service's createAlarm call and returns its Single of Alarm without changing the
 * emitted value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.CreateAlarmRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class CreateAlarmInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: CreateAlarmRequest
) : Function1<CacheMode, Single<Alarm>> {
    override fun invoke(cacheMode: CacheMode): Single<Alarm> {
        // ApiCallOptions is rebuilt on each invoke from the given cacheMode plus the retryOptions
        // and timeoutOptions of overrides. Both of those are null if overrides is null.
        return executor.service.createAlarm(
            request,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions,
            )
        )
    }

}
