/*
 * Forwards a ReminderEvent to the service's createReminder with per-call options and returns a
 * Single of ReminderEvent. The same type serves as both the request and the result.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEvent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class CreateReminderInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val reminderEventRequest: ReminderEvent
) : Function1<CacheMode, Single<ReminderEvent>> {
    override fun invoke(cacheMode: CacheMode): Single<ReminderEvent> {
        // Options are built fresh on each invoke from cacheMode and overrides, with retry and
        // timeout null when overrides is null. The stored reminderEventRequest is sent unchanged
        // every time.
        return executor.service.createReminder(
            reminderEventRequest,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions,
            )
        )
    }
}
