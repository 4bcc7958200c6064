/*
 * Runs a foreground service that performs a single current-location fetch on each start command
 * and broadcasts the result to receivers in the same app. It then stops itself. onStartCommand
 * checks the location permission and reads the priority from SharedPreferencesManager. It then
 * launches a coroutine on serviceScope that awaits awaitCurrentLocation. The fix is filtered
 * against Constants.previousLocation, which LocationSenderPersistentService shares, first for
 * equality and then, for the "parallel-running" alarm type, for a minimum distance. Every branch
 * ends in stopSelf. onDestroy cancels serviceScope, which also cancels a fetch that is still
 * pending.
 */
package com.pelvimex.background_processing_engine.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager
import com.pelvimex.background_processing_engine.utils.Constants
import com.pelvimex.background_processing_engine.utils.PermissionUtil
import com.pelvimex.background_processing_engine.utils.Utils
import com.pelvimex.background_processing_engine.utils.isDistanceLessThan
import com.pelvimex.background_processing_engine.utils.isEquals
import com.pelvimex.background_processing_engine.utils.logdLibrary

import dagger.android.AndroidInjection

import com.valsaro.kids.R

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import com.google.android.gms.location.FusedLocationProviderClient

class LocationSenderService : Service() {

    @Inject
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope for later ones. The IO
     * dispatcher keeps the wait and the preference reads off the main thread.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Title and text come from preferences, and a missing value becomes an empty string.
     */
    private fun getNotification(): Notification {
        return NotificationCompat.Builder(this, "location-fetcher-worker")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(sharedPreferencesManager.getLocationSenderServiceNotificationTitle()?:"")
            .setContentText(sharedPreferencesManager.getLocationSenderServiceNotificationMessage()?:"")
            .setAutoCancel(true)
            .setOngoing(true)
            .build()
    }

    /**
     * Overwritten by every start command. The coroutine reads it after the fetch finishes, so it
     * sees the value from the latest start.
     */
    private var alarmType: String? = null

    override fun onCreate() {
        super.onCreate()
        // Set before injection and again in onStartCommand; the companion start function uses this
        // flag to decide whether to stop a running instance first.
        isRunning = true
        AndroidInjection.inject(this)

        INSTANCE = this
        "onCreate()".logdLibrary(this::class.java)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        "onDestroy()".logdLibrary(this::class.java)
        INSTANCE = null
        isRunning = false
        // Cancelling the scope cancels any awaitCurrentLocation call still suspended, and that in
        // turn cancels the fused provider request.
        serviceScope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // No extra gives null, which later skips the distance filter.
        alarmType = intent?.getStringExtra(INTENT_EXTRA_ALARM_TYPE)
        INSTANCE = this
        isRunning = true
        // Called before the permission check, so even a start that is about to stop satisfies the
        // foreground requirement of startForegroundService.
        startForeground(START_FOREGROUND_ID, getNotification())
        if (!PermissionUtil.isPermissionGranted(
                this@LocationSenderService,
                PermissionUtil.Permission.PERMISSION_LOCATION
            )
        ) {
            "Location permissions not granted".logdLibrary(this::class.java)
            // Without location permission nothing is fetched; the service stops right after going
            // to the foreground.
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }

        // The stored priority is passed unchanged to getCurrentLocation; Utils.getPriorityString
        // is used only for the log text.
        val priority = sharedPreferencesManager.getFusedLocationProviderPriority()
        "getCurrentLocation with priority: $priority (${Utils.getPriorityString(priority)})"
            .logdLibrary(this::class.java)
        // stopSelf() without a start id ends the whole service. A fetch that finishes first
        // therefore also cancels any other fetch still running in serviceScope, through onDestroy.
        serviceScope.launch {
            val location = fusedLocationProviderClient.awaitCurrentLocation(priority)
            "gps location fetch ended.".logdLibrary(this::class.java)
            // The provider returns null when it cannot get a fix; nothing is broadcast and
            // previousLocation stays as it was.
            if (location == null) {
                "Location is null Line No: 125".logdLibrary(this::class.java)
                stopSelf()
                return@launch
            }
            // Both filters run only once some fix has been stored; the first fix after process
            // start is always broadcast.
            Constants.previousLocation?.let {
                // The equality filter can be switched off through shouldCheckLastLocation.
                if (sharedPreferencesManager.shouldCheckLastLocation()
                    && location.isEquals(it)
                ) {
                    "last location same! Will not broadcast.".logdLibrary(this::class.java)
                    stopSelf()
                    return@launch
                }
                alarmType?.let { jobType ->
                    val minimumAllowedDistance =
                        sharedPreferencesManager.getMinimumAllowedDistance()
                    // Only the "parallel-running" alarm type applies the distance filter. For
                    // example, with a minimum of 50 and a new fix 20 meters from the stored one,
                    // the fix is dropped.
                    if (jobType == "parallel-running" && it.isDistanceLessThan(
                            minimumAllowedDistance,
                            location
                        )
                    ) {
                        "last location distance is less than $minimumAllowedDistance meters! Will not broadcast.".logdLibrary(
                            this::class.java
                        )
                        stopSelf()
                        return@launch
                    }
                }
            }

            // Read after the fetch, so the level reflects the moment of sending.
            val batteryPercentage =
                Utils.getBatteryPercentage(this@LocationSenderService)
            // Same action and extras as LocationSenderPersistentService, so one receiver handles
            // both sources.
            Intent("user-location-data").apply {
                setPackage(applicationContext.packageName)
                putExtra("latitude", location.latitude)
                putExtra("longitude", location.longitude)
                putExtra("battery_percentage", batteryPercentage)
                putExtra("location_accuracy", location.accuracy)
                applicationContext.sendBroadcast(this)
            }
            "location sent to app Lat,Lon: ${location.latitude},${location.longitude}"
                .logdLibrary(this::class.java)
            // Stored after broadcasting, and it becomes the reference point for the next filter in
            // either service.
            Constants.previousLocation = location
            stopSelf()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    fun stopTheServiceIfRunning() {
        stopSelf()
    }

    companion object {
        private var INSTANCE: LocationSenderService? = null

        private var isRunning: Boolean = false
        const val START_FOREGROUND_ID = 121

        const val TIME_ALLOWED_TO_FETCH_GPS = 30 * 1000L

        const val INTENT_EXTRA_ALARM_TYPE = "lss-intent-extra-alarm-type"

        fun getServiceIntent(context: Context): Intent {
            return Intent(context, LocationSenderService::class.java)
        }

        fun getInstance(): LocationSenderService? {
            return INSTANCE
        }

        fun isRunning(): Boolean {
            return isRunning
        }

        /**
         * Lets outside code overwrite the flag that start consults.
         */
        fun setRunning(isRunning: Boolean) {
            this.isRunning = isRunning
        }

        /**
         * A function to start [LocationSenderService]
         */
        fun start(context: Context, alarmType: String? = null) {
            val serviceIntent = getServiceIntent(context)
            if (alarmType != null) {
                serviceIntent.putExtra(INTENT_EXTRA_ALARM_TYPE, alarmType)
            }
            // A running instance is asked to stop before the new start request is sent, so the
            // request begins a fresh fetch with the new alarm type.
            if (isRunning()) getInstance()?.stopSelf()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            }else {
                context.startService(serviceIntent)
            }
        }

        /**
         * A function to stop [LocationSenderService]
         */
        fun stop(context: Context) {
            val serviceIntent = getServiceIntent(context)
            context.stopService(serviceIntent)
        }
    }
}
