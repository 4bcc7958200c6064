/*
 * Fetches sensor location history for one device from a given start time, with optional paging, as
 * a function of the cache mode. The start time is kept as a Date and turned into text only when
 * the call is made.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistoryData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils
import java.util.Date
import io.reactivex.Single

internal class DeviceLocationSensorHistoryInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
    private val startDateTime: Date,
    private val page: Int?,
    private val size: Int?,
) : (CacheMode) -> Single<DeviceLocationHistoryData> {
    override fun invoke(cacheMode: CacheMode): Single<DeviceLocationHistoryData> {
        // Retry and timeout are null whenever overrides is null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        // DateUtils.defaultFormatWithoutLocale converts startDateTime on every invoke, so the
        // service receives a string, while page and size are passed as given, null included.
        return executor.service.getDeviceLocationSensorHistory(
            deviceId,
            DateUtils.defaultFormatWithoutLocale(startDateTime),
            page, size,
            options,
        )
    }
}
