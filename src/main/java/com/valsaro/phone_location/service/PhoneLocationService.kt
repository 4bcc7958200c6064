package com.valsaro.phone_location.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import com.pelvimex.background_processing_engine.BackgroundServiceProvider
import com.pelvimex.background_processing_engine.managers.NotificationHelper
import com.pelvimex.background_processing_engine.models.EngineData
import com.pelvimex.background_processing_engine.utils.logdHost
import com.valsaro.kids.R
import dagger.android.AndroidInjection
import com.microsoft.appcenter.AppCenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString.Companion.toByteString
import app.dialog.factory.SharedPrefStore
import app.log.PhoneLocationRepository
import geofence.event.LocationEvent

class PhoneLocationService : Service() {

    @Inject
    lateinit var phoneLocationThingRepository: PhoneLocationRepository

    @Inject
    lateinit var sharedPreferenceManagerPhoneLocation: SharedPrefStore

    @Inject
    lateinit var backgroundServiceProvider: BackgroundServiceProvider

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val disposables = CompositeDisposable()

    override fun onCreate() {
        logdHost(message = telemetryTag, callback = "onCreate()", clazz = PhoneLocationService::class.java)

        // Injection must come first, because the lateinit fields below throw if they are read
        // before it.
        AndroidInjection.inject(this)
        super.onCreate()

        // This is set before the ThingId check, so it is true even when the service stops itself
        // below; onDestroy sets it back to false.
        setRunning(true)

        // Get ThingId, check if it is blank or not
        if (sharedPreferenceManagerPhoneLocation.getString("MY_PHONE_LOCATION_THING_ID").isBlank()) {
            logdHost(message = telemetryTag, callback = "ThingId is null so will not continue to start the service." , clazz = PhoneLocationService::class.java)
            stopSelf()
            return
        }

        logdHost(message = telemetryTag, callback = "ThingId is available. Cranking up the Background Engine !!!", clazz = PhoneLocationService::class.java)

        // Create notification channels
        NotificationHelper.createNotificationChannels(this)

        // Configure Background Engine
        configureBackgroundEngine()

        // Launch a coroutine to start consuming EngineData from the Flow
        scope.launch {
            // This collects on Dispatchers.Default for the life of scope, so handleEngineData runs
            // there until onDestroy cancels it.
            backgroundServiceProvider.theBackgroundAppEngineProvider.startEngine().collect { engineData ->
                handleEngineData(engineData)
            }
        }

        // This is reached only after full setup, so instance stays null when the ThingId is blank.
        instance = this
    }

    private fun configureBackgroundEngine() {
        with(backgroundServiceProvider.theBackgroundAppEngineProvider) {
            setPermissionUpdatesInterval(0L)
            setAlwaysRunningAlarmInterval(300)
            setShouldCheckLastLocation(true)
            setParallelAlarms(
                3,
                100.0f
            )
            // Faster movement gets a shorter interval: walking 90, running 60, bicycle 30, vehicle
            // 10.
            setWalkingStateInterval(90)
            setRunningStateInterval(60)
            setOnBicycleStateInterval(30)
            setInVehicleStateInterval(10)
            setLocationSenderServiceNotificationTitle(getString(R.string.location_service_notification_title))
            setLocationSenderServiceNotificationMessage(getString(R.string.location_service_notification_message))
        }
    }

    private fun buildRequestBody(thingId: String, telemetryNumber: Int, latitude: Double, longitude: Double, batteryLevel: Int) : RequestBody {
        // Accuracy is always 100.0f, and the timestamp is the time the body is built, not the time
        // of the fix.
        val accuracy = 100.0f ; val timestamp = System.currentTimeMillis()

        // Coordinates narrow from Double to Float. Between 32 and 64 degrees this leaves steps of
        // 2^-18, about 3.8e-6 degrees.
        val locEvent= LocationEvent
            .newBuilder()
            .setThingId(thingId)
            .setEventNumber(telemetryNumber)
            .setDeviceId(AppCenter.getInstallId().get().toString())
            .setLatitude(latitude.toFloat())
            .setLongitude(longitude.toFloat())
            .setBatteryLevel(batteryLevel)
            .setRadius(accuracy)
            .setRecordedAt(timestamp)
            .build()
            .toByteArray()

        // The body is the raw serialized LocationEvent bytes, sent as octet-stream.
        return locEvent.toByteString().toRequestBody("application/octet-stream".toMediaType())
    }

    private fun sendLocationTelemetry(latitude: Double, longitude: Double, phoneBatteryLevel: Int) {

        // The stored number advances only in onTelemetryPosted. For example, with 41 stored, this
        // sends 42; after a failed or skipped post 41 stays, so the next attempt sends 42 again.
        val telemetryNum = phoneLocationThingRepository.getTelemetryNumber() + 1

        // Get thingId
        val phoneLocationThingId = sharedPreferenceManagerPhoneLocation.getString("MY_PHONE_LOCATION_THING_ID")
        // This is checked again because the stored ThingId can change after onCreate.
        if (phoneLocationThingId.isBlank()) {
            logdHost(message = telemetryTag, callback = "Location is available but Will not send telemetry as thingId is null", clazz = PhoneLocationService::class.java)
            return
        }

        // Build RequestBody
        val requestBody: RequestBody = buildRequestBody(phoneLocationThingId, telemetryNum, latitude, longitude, phoneBatteryLevel)

        // Subscriptions are disposed in onDestroy, which drops the callbacks of posts still in
        // flight.
        disposables.add (
            phoneLocationThingRepository.postTelemetry(
                thingId = phoneLocationThingId,
                requestBody = requestBody
            ).subscribe (
                { onTelemetryPosted(this, telemetryNum) },
                { throwable -> onTelemetryError(throwable) })
        )
    }

    private fun handleEngineData(engineData: EngineData) {
        when (engineData) {
            is EngineData.PhysicalActivity -> {
                logdHost(message = telemetryTag, callback = "Activity: ${engineData.userActivityState}, Confidence: ${engineData.confidence}", clazz = PhoneLocationService::class.java)
            }
            is EngineData.UserLocation -> {
                // A reading is sent only when latitude, longitude and battery are all non-null;
                // otherwise it is dropped without a log.
                engineData.userLatitude?.let { thisLat  ->
                    engineData.userLongitude?.let { thisLong ->
                        engineData.batteryPercentage?.let { battery ->
                            sendTelemetry(this, thisLat, thisLong, battery)
                            logdHost(message = telemetryTag, callback = "EngineData.UserLocation $thisLat, $thisLong Battery: $battery", clazz = PhoneLocationService::class.java)
                        }
                    }
                }
            }
            is EngineData.UserUnlockedDevice -> {
            }
            is EngineData.AlarmManagerAlarm -> {
                logdHost(message = telemetryTag, callback = "Alarm fired", clazz = PhoneLocationService::class.java)
            }
            is EngineData.PermissionsStatus -> {
                logdHost(message = telemetryTag, callback = "EngineData PermissionsStatus ${engineData.permissions}", clazz = PhoneLocationService::class.java)
            }

            else -> { }
        }
    }

    override fun onDestroy() {
        logdHost(message = telemetryTag, callback = "onDestroy()" , clazz = PhoneLocationService::class.java)
        setRunning(false)

        // Cancelling first stops further engine data from starting new sends.
        scope.cancel()

        super.onDestroy()
        instance = null

        disposables.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // After the system kills the service it recreates it, running onCreate again and passing a
        // null intent here.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {

        private val telemetryTag : String = "Telemetry_Sender"
        /**
         * These are process-wide and shared by every instance and by the static start, stop and
         * restart helpers.
         */
        private var running = false
        private var instance: PhoneLocationService? = null

        fun sendTelemetry(phoneLocationService: PhoneLocationService, latitude: Double, longitude: Double, phoneBatteryLevel: Int) {
            phoneLocationService.sendLocationTelemetry( latitude,  longitude,  phoneBatteryLevel)
        }

        fun setRunning(running: Boolean) {
            this.running = running
        }

        /**
         * The number is stored only after a successful post, so numbering skips nothing.
         */
        private fun onTelemetryPosted(phoneLocationService: PhoneLocationService, telemetryNumber: Int) {
            phoneLocationService.phoneLocationThingRepository.setTelemetryNumber(telemetryNumber)

            logdHost(message = telemetryTag, callback = "Telemetry posted successfully from PhoneLocationService (Background)",  clazz = PhoneLocationService::class.java)
        }

        /**
         * Failures are only logged; the telemetry number is left unchanged.
         */
        private fun onTelemetryError(throwable: Throwable) {
            Logger.d("Failed to Post Telemetry")
        }

        fun getTag() : String {
            return telemetryTag
        }

        fun isRunning(): Boolean {
            return running
        }

        fun getInstance(): PhoneLocationService? {
            return instance
        }

        private fun createIntent(context: Context): Intent {
            return Intent(context, PhoneLocationService::class.java)
        }

        /**
         * This is skipped while the running flag is true. If the start throws, it is tried again
         * every 500 ms until it succeeds or the flag becomes true.
         */
        fun startService(context: Context?) {
            if (!isRunning()) {
                if ( context != null){
                    try {
                        context.startService(createIntent(context))
                    } catch (e : Exception) {
                        logdHost(message = telemetryTag, callback = "Exception occurred while starting service", clazz = PhoneLocationService::class.java)
                        // Handler() posts to the looper of the calling thread.
                        Handler().postDelayed({ startServiceDelayed(context)} , 500)
                    }
                }
            } else {
                logdHost(message = telemetryTag, callback = "The service is already running.", clazz = PhoneLocationService::class.java)
            }
        }

        private fun startServiceDelayed(context: Context?) {
            context?.let {
                startService(it)
            }
        }

        fun stopService(context: Context) {
            if (isRunning()){
                //do not try to stop if the service is not running
                context.stopService(createIntent(context))
            }
        }

        /**
         * The flag is cleared at once rather than in onDestroy, so the following startService is
         * not skipped.
         */
        fun restartService(context: Context) {
            logdHost(getTag(),"Restarting PL service", PhoneLocationService::class.java)
            getInstance()?.stopSelf()
            setRunning(false)
            startService(context)
        }
    }

}
