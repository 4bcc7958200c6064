package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.Sensor
import io.reactivex.functions.Function

/**
 * Copies the received sensor history into a new list of sensors.
 */
internal object SensorHistoryMapper : Function<List<Sensor>, List<Sensor>> {

    override fun apply(sensors: List<Sensor>): List<Sensor> {
        // The identity map builds a new list that holds the same Sensor instances. The elements
        // themselves are not copied.
        return sensors.map { sensor -> sensor }
    }
}
