/*
 * Patches one reminder event by id with a list of JsonPatch entries. The cache mode arrives at
 * invoke time and is merged with any retry and timeout overrides into call options before the
 * service call, whose ReminderEvent Single is returned as is.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEvent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class PlatformDataProviderUpdateReminderEventInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val reminderId: String,
    private val request: List<JsonPatch>
) : Function1<CacheMode, Single<ReminderEvent>> {
    override fun invoke(cacheMode: CacheMode): Single<ReminderEvent> {
        // Options are rebuilt on each invoke, so one instance can be reused with different cache
        // modes.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        return executor.service
            .updateReminderEvent(reminderId, request, options)
    }
}
