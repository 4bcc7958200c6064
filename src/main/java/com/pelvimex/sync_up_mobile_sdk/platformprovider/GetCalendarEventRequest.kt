/*
 * Fetches the reminder event of a given calendar event type for one thing. Invoking it with a
 * cache mode builds ApiCallOptions from that mode plus any retry and timeout overrides, then calls
 * getReminderEventByThingId with the stored thing id and type and returns that Single unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CalendarEventType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEventResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * The thing id and type are fixed at construction, so every invocation asks for the same event and
 * only the cache mode varies.
 */
internal class GetCalendarEventRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val type: CalendarEventType
) : (CacheMode) -> Single<ReminderEventResponse> {

    override fun invoke(cacheMode: CacheMode): Single<ReminderEventResponse> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        return executor.service
            .getReminderEventByThingId(thingId, type, options)
    }
}
