/*
 * Fetches the history of one sensor type for a device as a Single list of Sensor. invoke builds
 * ApiCallOptions from the cache mode and overrides, turns the enum type and the optional start
 * date into strings for the service, and passes the result through SensorHistoryMapper.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.Sensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils
import io.reactivex.Single
import java.util.Date

internal class SensorHistoryRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val type: Sensor.Type,
    private val startDateTime: Date?
) : (CacheMode) -> Single<List<Sensor>> {
    override fun invoke(cacheMode: CacheMode): Single<List<Sensor>> {
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The enum constant's name is lowercased before it is sent. For example, a constant named
        // FOO_BAR would be sent as foo_bar. Kotlin's lowercase() does not depend on the device
        // locale.
        val sensorType = type.name.lowercase()
        // A null startDateTime is sent as null and is not formatted. The mapper returns a new list
        // that holds the same Sensor objects in the same order.
        return executor.service
            .getSensorHistory(
                thingId = thingId,
                type = sensorType,
                startDateTime = startDateTime?.let { DateUtils.defaultFormat(it) },
                options
            )
            .map(SensorHistoryMapper)
    }
}
