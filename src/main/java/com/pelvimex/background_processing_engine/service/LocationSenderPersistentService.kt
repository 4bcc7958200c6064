/*
 * Keeps a foreground service running that receives repeated fused-location updates and broadcasts
 * each new fix, with the battery level, to receivers inside the same app package. onCreate injects
 * dependencies, publishes the instance and subscribes locationCallback. onStartCommand then
 * promotes the service to the foreground. Updates stop in onDestroy. Fixes equal to the last one
 * are dropped by comparing against Constants.previousLocation, which LocationSenderService also
 * reads and writes, so a fix sent by either service suppresses a matching fix in the other. The
 * companion start, stop and getInstance functions are the entry points for other code.
 */
package com.pelvimex.background_processing_engine.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.pelvimex.background_processing_engine.utils.Constants
import com.pelvimex.background_processing_engine.utils.isEquals
import com.pelvimex.background_processing_engine.utils.logdLibrary

import dagger.android.AndroidInjection

import com.valsaro.kids.R

import javax.inject.Inject

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback

class LocationSenderPersistentService : Service() {
    @Inject
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    /**
     * Receives every update requested in startFetchingLocations. Callbacks run on the main looper,
     * so the battery read, duplicate check and broadcast all happen on the main thread.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)
        }

        override fun onLocationResult(result: LocationResult) {
            super.onLocationResult(result)
            // A result with no lastLocation is ignored; nothing is broadcast and previousLocation
            // keeps its value.
            result.lastLocation?.let { newLocation ->
                val batteryPercentage =
                    batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

                // Because let is inline, this return leaves onLocationResult itself, so a
                // duplicate is neither broadcast nor stored. The check is skipped until the first
                // fix has been recorded.
                if (Constants.previousLocation != null && newLocation.isEquals(Constants.previousLocation!!)
                ) {
                    "Duplicate location, shall not pass".logdLibrary(this::class.java)
                    return
                }

                // setPackage limits delivery to receivers in this app. The extras carry latitude
                // and longitude as doubles, accuracy as a float and battery as an int percentage.
                Intent("user-location-data").apply {
                    setPackage(applicationContext.packageName)
                    putExtra("latitude", newLocation.latitude)
                    putExtra("longitude", newLocation.longitude)
                    putExtra("battery_percentage", batteryPercentage)
                    putExtra("location_accuracy", newLocation.accuracy)
                    sendBroadcast(this)
                }

                // Stored only after a successful send, so the next fix is compared with the last
                // one that was broadcast.
                Constants.previousLocation = newLocation
            }
        }
    }

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var batteryManager: BatteryManager

    /**
     * Built on the "location-fetcher-worker" channel, which must already exist for the
     * notification to show on API 26 and later. Ongoing, so the user cannot swipe it away while
     * the service is in the foreground.
     */
    private fun getNotification() : Notification {
        return NotificationCompat.Builder(this, "location-fetcher-worker")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Location")
            .setContentText("Fetching location")
            .setAutoCancel(true)
            .setOngoing(true)
            .build()
    }

    private fun startFetchingLocations() {
        // High-accuracy priority, with the interval and the fastest interval read from Constants.
        // The fastest interval caps how often fixes arrive when other apps also request location.
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(Constants.PERSISTENT_SERVICE_INTERVAL)
            .setFastestInterval(Constants.PERSISTENT_SERVICE_FASTEST_INTERVAL)
        // Registers the same callback instance that removeLocationUpdates later unregisters.
        // Passing the main looper fixes the thread the callback runs on.
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun stopFetchingLocations() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        // Reached from onDestroy, so here it only repeats a stop that is already under way.
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before startFetchingLocations, which needs the injected
        // fusedLocationProviderClient.
        AndroidInjection.inject(this)

        // Exposes the live service through getInstance so that callers can reach
        // updateNotification.
        INSTANCE = this
        isRunning = true
        "onCreate()".logdLibrary(this::class.java)

        // Subscribing here rather than in onStartCommand means repeated start commands do not
        // register the callback twice.
        startFetchingLocations()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        "onDestroy()".logdLibrary(this::class.java)
        INSTANCE = null
        isRunning = false
        stopFetchingLocations()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        INSTANCE = this
        // A service launched with startForegroundService must call startForeground soon
        // afterwards, so this runs on every start command.
        startForeground(START_FOREGROUND_ID, getNotification())
        "onStartCommand()".logdLibrary(this::class.java)
        // START_STICKY asks the system to recreate the service after it is killed. Recreation runs
        // onCreate again, which resubscribes to updates.
        return START_STICKY
    }

    /**
     * Rebuilds the foreground notification with caller text; for example, "walking" gives
     * "Fetching location while walking".
     */
    fun updateNotification(activityText: String) {
        val notification = NotificationCompat.Builder(this, "location-fetcher-worker")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Location")
            .setContentText("Fetching location while $activityText")
            .setAutoCancel(true)
            .setOngoing(true)
            .build()
        // Posting under START_FOREGROUND_ID replaces the notification that startForeground showed
        // instead of adding a second one.
        notificationManager.notify(START_FOREGROUND_ID, notification)
    }

    companion object {
        private var INSTANCE: LocationSenderPersistentService? = null

        private var isRunning: Boolean = false
        const val START_FOREGROUND_ID = 121

        private fun getServiceIntent(context: Context): Intent {
            return Intent(context, LocationSenderPersistentService::class.java)
        }

        fun getInstance(): LocationSenderPersistentService? {
            return INSTANCE
        }

        /**
         * A function to start [LocationSenderPersistentService]
         */
        fun start(context: Context) {
            // isRunning is set in onCreate and cleared in onDestroy, so calls made while the
            // service is alive are ignored.
            if (isRunning) return

            val serviceIntent = getServiceIntent(context)
            // From API 26 on, background callers must use startForegroundService; older versions
            // use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            }else {
                context.startService(serviceIntent)
            }
        }

        /**
         * A function to stop [LocationSenderPersistentService]
         */
        fun stop(context: Context) {
            val serviceIntent = getServiceIntent(context)
            // Triggers onDestroy, which removes the location updates.
            context.stopService(serviceIntent)
        }
    }
}
