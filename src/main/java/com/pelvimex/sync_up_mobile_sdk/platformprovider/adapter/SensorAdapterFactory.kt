package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.ActivitySensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.BuzzerSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.DeviceSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.ErrorCodeSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LightSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LostModeSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.NbiotSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.Sensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.TemperatureSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.WlanSensor

/**
 * Gson type adapter for a Sensor and its subtypes.
 * All sensor types extend from Sensor, so a factory is needed to decide which subtype to deserialize
 * it into, based on the "type" field.
 */
internal val SENSOR_ADAPTER_FACTORY = RuntimeTypeAdapterFactory.of(Sensor::class.java, "type")
        .registerSubtype(DeviceSensor::class.java, Sensor.Type.DEVICE.name)
        .registerSubtype(LocationSensor::class.java, Sensor.Type.LOCATION.name)
        .registerSubtype(TemperatureSensor::class.java, Sensor.Type.TEMPERATURE.name)
        .registerSubtype(ActivitySensor::class.java, Sensor.Type.ACTIVITY.name)
        .registerSubtype(WlanSensor::class.java, Sensor.Type.WLAN.name)
        .registerSubtype(LightSensor::class.java, Sensor.Type.LIGHT.name)
        .registerSubtype(BuzzerSensor::class.java, Sensor.Type.BUZZER.name)
        .registerSubtype(LostModeSensor::class.java, Sensor.Type.LOSTMODE.name)
        .registerSubtype(NbiotSensor::class.java, Sensor.Type.NBIOT.name)
        .registerSubtype(ErrorCodeSensor::class.java, Sensor.Type.ERRORCODE.name)
