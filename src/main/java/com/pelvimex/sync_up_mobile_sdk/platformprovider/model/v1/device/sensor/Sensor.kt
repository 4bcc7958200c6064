package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import java.util.Date

/**
 * One reading of a device sensor; Gson picks the subtype from the "type" field (SENSOR_ADAPTER_FACTORY).
 */
abstract class Sensor {
    abstract val id: String
    abstract val deviceId: String
    abstract val hardwareId: String
    abstract val timestamp: Date
    abstract val updateDate: Date
    abstract val dataSource: DataSource
    abstract val type: Type

    enum class Type { DEVICE, LOCATION, TEMPERATURE, ACTIVITY, WLAN, LIGHT, BUZZER, LOSTMODE, NBIOT, ERRORCODE }
}
