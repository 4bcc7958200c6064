/*
 * Implements the library's public engine facade. Most setters log the new value and write it
 * through SharedPreferencesManager, and the matching getters read it back from there. The
 * constructor resets developer mode and the persistent-service flag to false, so each new engine
 * instance starts from those values whatever was stored before. The permissions-checker interval
 * is the only setting held in this object alone, so it only takes effect if it is set before
 * startEngine(). startEngine() schedules PermissionsCheckerWorker and returns the DataRepository
 * flow, while activity detection and immediate location requests are delegated to DataRepository,
 * LocationSenderWorker or LocationSenderService.
 */
package com.pelvimex.background_processing_engine.backgroundappengine

import android.app.AlarmManager
import android.app.Application
import android.os.Build

import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager
import com.pelvimex.background_processing_engine.models.EngineData
import com.pelvimex.background_processing_engine.repository.DataRepository
import com.pelvimex.background_processing_engine.service.LocationSenderService
import com.pelvimex.background_processing_engine.utils.Utils
import com.pelvimex.background_processing_engine.utils.logdLibrary
import com.pelvimex.background_processing_engine.workers.LocationSenderWorker
import com.pelvimex.background_processing_engine.workers.PermissionsCheckerWorker

import kotlinx.coroutines.flow.Flow

/**
 * Apps that implement the library need to instantiate the class to use the library
 * The app must call 'startEngine()' method from this class to start the library
 */
class BackgroundAppEngineDataProvider constructor(
    private val application: Application,
    private val dataRepository: DataRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val alarmManager: AlarmManager
) :
    BackgroundAppEngineProvider {

    // state of permissions checker, 0 means don't schedule permissions checker
    private var permissionsCheckerInterval: Long = 60000L

    /**
     * Because this overwrites stored values, any call that enables either flag must come after
     * construction; for example, enabling persistence and then creating a new engine leaves the
     * persistence flag false.
     */
    init {
        // set default values for developerMode, etc, every time the engine object is created
        sharedPreferencesManager.setDeveloperModeSkippingPhysicalActivity(false)
        // default physical activity service impl does not persists
        sharedPreferencesManager.setIsPersistentServiceFeatureEnabled(false)
    }

    /**
     * Stores the flag that setDeveloperModeSkippingPhysicalActivity checks; while it is true,
     * later developer-mode requests are forced to false.
     */
    override fun enablePersistentLocationTrackerFeature(isEnabled: Boolean) {
        sharedPreferencesManager.setIsPersistentServiceFeatureEnabled(isEnabled)
    }

    override fun setLocationSenderServiceNotificationTitle(title: String) {
        sharedPreferencesManager.setLocationSenderServiceNotificationTitle(title = title)
    }

    override fun getLocationSenderServiceNotificationTitle(): String {
        // Falls back to an empty string when nothing is stored, so callers never receive null.
        return sharedPreferencesManager.getLocationSenderServiceNotificationTitle() ?: ""
    }

    override fun setLocationSenderServiceNotificationMessage(message: String) {
        sharedPreferencesManager.setLocationSenderServiceNotificationMessage(message = message)
    }

    override fun getLocationSenderServiceNotificationMessage(): String {
        // Same empty-string fallback as the title getter.
        return sharedPreferencesManager.getLocationSenderServiceNotificationMessage() ?: ""
    }

    override fun setOnBicycleStateInterval(intervalSeconds: Int) {
        logdLibrary(
            "Config : OnBicycleStateInterval : $intervalSeconds seconds",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // The value is stored in seconds exactly as given; no range check is made here, so zero or
        // negative values reach SharedPreferencesManager unchanged.
        sharedPreferencesManager.setOnBicycleStateInterval(intervalSeconds)
    }

    override fun getOnBicycleStateInterval(): Int {
        return sharedPreferencesManager.getOnBicycleStateInterval()
    }


    override fun setRunningStateInterval(intervalSeconds: Int) {
        logdLibrary(
            "Config : RunningStateInterval : $intervalSeconds seconds",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // Same log-then-store pattern as the bicycle interval: seconds, unvalidated.
        sharedPreferencesManager.setRunningStateInterval(intervalSeconds)
    }

    override fun getRunningStateInterval(): Int {
        return sharedPreferencesManager.getRunningStateInterval()
    }

    override fun setWalkingStateInterval(intervalSeconds: Int) {
        logdLibrary(
            "Config : WalkingStateInterval : $intervalSeconds seconds",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // Same log-then-store pattern: seconds, unvalidated.
        sharedPreferencesManager.setWalkingStateInterval(intervalSeconds)
    }

    override fun getWalkingStateInterval(): Int {
        return sharedPreferencesManager.getWalkingStateInterval()
    }

    override fun setInVehicleStateInterval(intervalSeconds: Int) {
        logdLibrary(
            "Config : InVehicleStateInterval : $intervalSeconds seconds",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // Same log-then-store pattern: seconds, unvalidated.
        sharedPreferencesManager.setInVehicleStateInterval(intervalSeconds)
    }

    override fun getInVehicleStateInterval(): Int {
        return sharedPreferencesManager.getInVehicleStateInterval()
    }

    override fun setDeveloperModeSkippingPhysicalActivity(isDeveloperModeEnabled: Boolean) {
        logdLibrary(
            "Config : Developer Mode (Skip Physical Activity Recognition) : $isDeveloperModeEnabled",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // Order matters: the persistence flag is read first. For example,
        // enablePersistentLocationTrackerFeature(true) followed by
        // setDeveloperModeSkippingPhysicalActivity(true) stores false, and the getter returns
        // false, even though the log line above prints the requested true.
        if (sharedPreferencesManager.getIsPersistentServiceFeatureEnabled()) {
            // for persistent implementation set developer mode always to false
            sharedPreferencesManager.setDeveloperModeSkippingPhysicalActivity(value = false)
            return
        }

        // for no-persistent implementation, update the value of 'setDeveloperModeSkippingPhysicalActivity' as requested by user
        sharedPreferencesManager.setDeveloperModeSkippingPhysicalActivity(value = isDeveloperModeEnabled)
    }

    /**
     * setDeveloperModeSkippingPhysicalActivity
     * @see setDeveloperModeSkippingPhysicalActivity
     */
    override fun getDeveloperModeSkippingPhysicalActivity(): Boolean {
        // Returns the stored value, which can differ from the last requested one when the
        // persistent feature forced it to false.
        return sharedPreferencesManager.getDeveloperModeSkippingPhysicalActivity()
    }

    override fun setMinutelyAlarmInterval(alarmMinutelyInterval: Int) {
        logdLibrary(
            "Config : parallel alarm interval : $alarmMinutelyInterval minutes",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // Writes only the alarm interval, in minutes; setParallelAlarms writes it together with
        // the minimum distance.
        sharedPreferencesManager.setMinutelyAlarmInterval(alarmMinutelyInterval)
    }

    override fun getMinutelyAlarmInterval(): Int {
        return sharedPreferencesManager.getMinutelyAlarmInterval()
    }

    override fun setMinimumAllowedDistance(minimumAllowedDistance: Float) {
        logdLibrary(
            "Config : minimum allowed distance : $minimumAllowedDistance meters",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // Distance in meters, stored without validation.
        sharedPreferencesManager.setMinimumAllowedDistance(minimumAllowedDistance)
    }

    override fun getMinimumAllowedDistance(): Float {
        return sharedPreferencesManager.getMinimumAllowedDistance()
    }

    override fun setParallelAlarms(alarmMinutelyInterval: Int, minimumAllowedDistance: Float) {
        logdLibrary(
            "Config : parallel alarm interval : $alarmMinutelyInterval minutes | minimum allowed distance : $minimumAllowedDistance meters", this@BackgroundAppEngineDataProvider
                .javaClass
        )
        // Two independent writes in this order; the combined log line replaces the two separate
        // lines the individual setters would print.
        sharedPreferencesManager.setMinutelyAlarmInterval(alarmMinutelyInterval)
        sharedPreferencesManager.setMinimumAllowedDistance(minimumAllowedDistance)
    }

    override fun setAppInForeground() {
        // Only stores the flag, without logging; setAppInBackground is its counterpart.
        sharedPreferencesManager.setAppInForeground()
    }

    override fun setAppInBackground() {
        sharedPreferencesManager.setAppInBackground()
    }

    override fun setAlarmManagerInterval(alarmTimeSeconds: Int) {
        logdLibrary(
            "Config : Alarms interval set: $alarmTimeSeconds seconds",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // This class only writes this value and has no getter for it.
        sharedPreferencesManager.setAlarmInterval(alarmTimeSeconds)
    }

    override fun setAlwaysRunningAlarmInterval(alarmTimeSeconds: Int) {
        logdLibrary(
            "Config : Alarms interval when no Physical Activity permission : $alarmTimeSeconds seconds",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // Stored through its own SharedPreferencesManager setter, separately from the value
        // written by setAlarmManagerInterval.
        sharedPreferencesManager.setAlwaysRunningAlarmInterval(alarmTimeSeconds)
    }

    override fun setPermissionUpdatesInterval(alarmTimeSeconds: Long) {
        logdLibrary(
            "Config : Permissions interval : $alarmTimeSeconds seconds",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // Kept only in this field, not in SharedPreferencesManager, so it is lost with this object
        // and must be set before startEngine() reads it; a later call does not reschedule the
        // worker.
        permissionsCheckerInterval = alarmTimeSeconds
    }

    override fun setFusedLocationProviderPriority(priority: Int) {
        logdLibrary(
            "Config : Fused location provider priority set to : ${Utils.getPriorityString(priority)}", this@BackgroundAppEngineDataProvider
                .javaClass
        )
        // Utils.getPriorityString only makes the log readable; the raw Int is what gets stored.
        sharedPreferencesManager.setFusedLocationProviderPriority(priority)
    }

    override fun getFusedLocationProviderPriority(): Int {
        return sharedPreferencesManager.getFusedLocationProviderPriority()
    }

    override fun startEngine(): Flow<EngineData> {
        // Zero skips scheduling entirely; any other value, including the field's initial one, is
        // passed unchanged to PermissionsCheckerWorker.schedulePeriodic.
        if (permissionsCheckerInterval != 0L) {
            PermissionsCheckerWorker.schedulePeriodic(permissionsCheckerInterval, application)
        }
        // Each call repeats both steps: it schedules again when the interval is non-zero and
        // returns the flow DataRepository builds from the application, the preferences manager and
        // the alarm manager.
        return dataRepository.getAllData(application, sharedPreferencesManager, alarmManager)
    }

    override fun startPhysicalActivityDetection() {
        // Registration happens in DataRepository against the application context;
        // stopPhysicalActivityDetection undoes it the same way.
        dataRepository.requestActivityTransitionUpdates(application)
    }

    override fun stopPhysicalActivityDetection() {
        dataRepository.stopActivityTransitionUpdates(application)
    }

    override fun getCurrentPhysicalActivity(): String {
        // Reads the stored state string, so it reflects the last state saved rather than a live
        // detection.
        return sharedPreferencesManager.getActivityState()
    }

    override fun setShouldCheckLastLocation(value: Boolean) {
        logdLibrary(
            "Config : Should check last location : $value",
            this@BackgroundAppEngineDataProvider.javaClass
        )
        // The getter below reads this back through shouldCheckLastLocation().
        sharedPreferencesManager.setShouldCheckLastLocation(value)
    }

    override fun getShouldCheckLastLocation(): Boolean {
        return sharedPreferencesManager.shouldCheckLastLocation()
    }

    override fun getLocationUpdateNow() {
        // Android 12 (API level 31, S) and above use a LocationSenderWorker request; older
        // versions start LocationSenderService directly with the application as context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            LocationSenderWorker.createLocationSenderWorkerRequest(
                application.applicationContext
            )
        } else {
            LocationSenderService.start(application)
        }
    }
}
