/*
 * Deletes the alarm named by alarmId through deleteAlarm and returns a Completable that signals
 * success or failure. The id is bound at construction, so each instance targets one alarm, and
 * invoke varies only the cache mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class DeleteAlarmCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val alarmId: String
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        // The id is forwarded as given; no check for blank or malformed values is made here.
        return executor.service.deleteAlarm(alarmId, options)
    }
}
