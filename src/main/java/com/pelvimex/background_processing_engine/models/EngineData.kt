/*
 * Defines the event payloads the engine passes around as one closed family. The private
 * constructor means only the nested classes can extend EngineData. Each nested class fills only
 * the fields for its own kind of event and leaves the rest null. Consumers tell the events apart
 * by subtype, and every property stays mutable after construction.
 */
package com.pelvimex.background_processing_engine.models

/**
 * Every field defaults to null. For example, UserLocation(1.0, 2.0, 80, null) leaves
 * userActivityState, permissions, alarmReceivedTimestamp and confidence all null.
 */
abstract class EngineData private constructor(
    var userActivityState: String? = null,
    var userLatitude: Double? = null,
    var userLongitude: Double? = null,
    var batteryPercentage: Int? = null,
    var permissions: HashMap<String, Boolean>? = null,
    var locationAccuracy: Float? = null,
    var alarmReceivedTimestamp: Long? = null,
    var confidence: Int? = null
) {

    class UserLocation(
        userLatitude: Double, userLongitude: Double,
        batteryPercentage: Int, locationAccuracy: Float?
    ) : EngineData(
        userLatitude = userLatitude,
        userLongitude = userLongitude,
        batteryPercentage = batteryPercentage,
        locationAccuracy = locationAccuracy
    )

    class PhysicalActivity(userActivityState: String, confidence: Int?) : EngineData(
        userActivityState = userActivityState,
        confidence = confidence
    )

    /**
     * This class carries no fields; its type alone marks the unlock event.
     */
    class UserUnlockedDevice() : EngineData()

    class AlarmManagerAlarm(alarmReceivedTimestamp: Long) : EngineData(
        alarmReceivedTimestamp = alarmReceivedTimestamp
    )

    class PermissionsStatus(permissions: HashMap<String, Boolean>) : EngineData(
        permissions = permissions
    )

}
