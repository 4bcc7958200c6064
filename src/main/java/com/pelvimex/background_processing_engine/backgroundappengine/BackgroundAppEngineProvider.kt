package com.pelvimex.background_processing_engine.backgroundappengine

import com.pelvimex.background_processing_engine.models.EngineData

import kotlinx.coroutines.flow.Flow

/**
 * Operations of the library:
 * a) setDeveloperModeSkippingPhysicalActivity(isDeveloperModeEnabled)
 *      if set to true, then the library does not handle situations that stop it from running,
 *      like the physical activity state
 * b) startEngine() : starts the library to run the main functionality
 * c) setPermissionUpdatesInterval() : can set the permissions worker interval checker
 *      0 value means that the engine is not going to check for permissions periodically
 */
interface BackgroundAppEngineProvider {
    /**
     * Starts all flows of the engine that check whether the location, notifications, privileged background, etc, allows the library to function
     *
     * Schedules the permissions checker unless its interval is 0.
     *
     * Returns a Flow Stream of EngineData for the caller (the app) to process.
     */
    fun startEngine(): Flow<EngineData>

    /**
     * Starts detecting physical activity transition (Entering to and Exiting from activity) updates.
     */
    fun startPhysicalActivityDetection()

    /**
     * Stops detecting physical activity transition (Entering to and Exiting from activity) updates.
     */
    fun stopPhysicalActivityDetection()

    /**
     * Returns the stored physical activity state (IN_VEHICLE, IN_BICYCLE, ... etc)
     */
    fun getCurrentPhysicalActivity(): String

    // setters and getters

    fun setShouldCheckLastLocation(value: Boolean)

    /**
     * Returns the value last stored through setShouldCheckLastLocation. Constructing a new engine
     * does not reset it, unlike developer mode and the persistent feature flag, which are set back
     * to false. The permissions checker interval is not stored at all and must be set again on
     * each new engine before startEngine.
     */
    fun getShouldCheckLastLocation(): Boolean

    /**
     * If value is 0, then the engine's PermissionsCheckerWorker is not scheduled.
     * If value != 0, then the engine's PermissionsCheckerWorker is scheduled to run Periodically.
     * The run period is filled with the input value (= period in seconds of run)
     */
    fun setPermissionUpdatesInterval(alarmTimeSeconds: Long)

    /**
     * Use this function ONLY WHEN in App Developer Mode
     * @param isDeveloperModeEnabled false if we don't want to skip physical activity state, true if we are in developer mode
     */
    fun setDeveloperModeSkippingPhysicalActivity(isDeveloperModeEnabled: Boolean)

    /**
     * Used as getter for the setter 'setDeveloperModeSkippingPhysicalActivity'
     * @see setDeveloperModeSkippingPhysicalActivity
     */
    fun getDeveloperModeSkippingPhysicalActivity(): Boolean

    /** Sets the interval of the alarm to get locations when state 'IN_VEHICLE' */
    fun setInVehicleStateInterval(intervalSeconds: Int)

    /** Gets the interval of the alarm to get locations when state 'IN_VEHICLE' */
    fun getInVehicleStateInterval(): Int

    /** Sets the interval of the alarm to get locations when state 'ON_BICYCLE' */
    fun setOnBicycleStateInterval(intervalSeconds: Int)

    /** Gets the interval of the alarm to get locations when state 'ON_BICYCLE' */
    fun getOnBicycleStateInterval(): Int

    /** Sets the interval of the alarm to get locations when state 'RUNNING' */
    fun setRunningStateInterval(intervalSeconds: Int)

    /** Gets the interval of the alarm to get locations when state 'RUNNING' */
    fun getRunningStateInterval(): Int

    /** Sets the interval of the alarm to get locations when state 'WALKING' */
    fun setWalkingStateInterval(intervalSeconds: Int)

    /** Gets the interval of the alarm to get locations when state 'WALKING' */
    fun getWalkingStateInterval(): Int

    /** Sets the interval of the alarm to get location when: 'App In Developer Mode' or no Physical Activity Permission is given */
    fun setAlarmManagerInterval(alarmTimeSeconds: Int)

    /** Sets the interval of the alarm to get location that when: No Physical Activity Permission is given */
    fun setAlwaysRunningAlarmInterval(alarmTimeSeconds: Int)

    /** Sets the interval of the alarm that is responsible to get fused location updates
     * even when Device is stationary */
    fun setMinutelyAlarmInterval(alarmMinutelyInterval: Int)

    /** Gets the interval of the alarm that is by default responsible to get fused location updates
     * even when Device is stationary */
    fun getMinutelyAlarmInterval(): Int

    /** Sets the interval of the distance to receive fused location updates. If less than this, then
     * the location is dropped and it is not sent */
    fun setMinimumAllowedDistance(minimumAllowedDistance: Float)

    /** Gets the interval of the distance to receive fused location updates. If less than this, then
     * the location is dropped and it is not sent */
    fun getMinimumAllowedDistance(): Float

    /** Sets the interval of the alarm that is responsible to get fused location updates
     * even when Device is stationary and the interval of the distance to receive fused location updates. If less than this, then
     * the location is dropped and it is not sent
     * @param alarmMinutelyInterval sets the interval of the alarm that is responsible to get fused location updates
     * even when Device is stationary
     * @param minimumAllowedDistance sets the interval of the distance to receive fused location updates. If less than this, then
     * the location is dropped and it is not sent
     * */
    fun setParallelAlarms(alarmMinutelyInterval: Int, minimumAllowedDistance: Float)

    /** Sets the fused location provider's priority */
    fun setFusedLocationProviderPriority(priority: Int)

    /** Gets the current fused location provider's priority */
    fun getFusedLocationProviderPriority(): Int

    /** Sets the app is in foreground */
    fun setAppInForeground()

    /** Sets the app is in background */
    fun setAppInBackground()

    /** Sets the notification title which is shown by the LocationSenderService or LocationSenderPersistentService */
    fun setLocationSenderServiceNotificationTitle(title: String)

    /** gets the notification title which is shown by the LocationSenderService or LocationSenderPersistentService */
    fun getLocationSenderServiceNotificationTitle(): String

    /** Sets the notification message which is shown by the LocationSenderService or LocationSenderPersistentService */
    fun setLocationSenderServiceNotificationMessage(message: String)

    /** Gets the notification message which is shown by the LocationSenderService or LocationSenderPersistentService */
    fun getLocationSenderServiceNotificationMessage(): String

    /**
     * Enables/Disables the persistent location tracker feature.
     * While it is enabled, the developer mode (@see 'setDeveloperModeSkippingPhysicalActivity(isDeveloperModeEnabled)')
     * is always kept 'false'.
     *
     * @param isEnabled sets the flag to be true or false depending on the user's call
     */
    fun enablePersistentLocationTrackerFeature(isEnabled: Boolean)

    /**
     * Requests a location update now: through LocationSenderWorker on Android 12 and above,
     * otherwise by starting LocationSenderService.
     */
    fun getLocationUpdateNow()
}
