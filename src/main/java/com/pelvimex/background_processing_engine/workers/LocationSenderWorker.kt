/*
 * Takes one location fix in the background and hands it to the host app as a broadcast. The
 * companion enqueues a single unique one-time request, which can carry the alarm type that
 * triggered it. doWork reads that type, and sendLocationData starts an async job that fetches the
 * current location and filters it against Constants.previousLocation. The job then broadcasts
 * latitude, longitude, accuracy and battery level inside the app package. Dependencies are
 * injected from init, so they are set before doWork runs, and doWork blocks until the job
 * finishes.
 */
package com.pelvimex.background_processing_engine.workers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.location.FusedLocationProviderClient
import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager
import com.pelvimex.background_processing_engine.service.awaitCurrentLocation
import com.pelvimex.background_processing_engine.utils.Constants
import com.pelvimex.background_processing_engine.utils.PermissionUtil
import com.pelvimex.background_processing_engine.utils.Utils
import com.pelvimex.background_processing_engine.utils.isDistanceLessThan
import com.pelvimex.background_processing_engine.utils.isEquals
import com.pelvimex.background_processing_engine.utils.logdLibrary
import dagger.android.ContributesAndroidInjector
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LocationSenderWorker(
    val context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {
    /**
     * With SupervisorJob, a failure in one job does not cancel the scope; the job runs on the
     * Default dispatcher while the worker thread waits in runBlocking.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    companion object {
        private const val WORKER_ONE_TIME_REQUEST_TAG = "LOCATION_SENDER_WORKER_ONE_TIME_REQUEST"
        const val INPUT_DATA_LSS_INTENT_EXTRA_ALARM_TYPE_KEY = "lss-intent-extra-alarm-type"
        
        fun createLocationSenderWorkerRequest(
            context: Context,
            alarmType: String? = null,
        ) {
            // Retries returned by doWork are spaced by linear backoff starting from
            // WorkRequest.MIN_BACKOFF_MILLIS; if expedited quota is used up, the request still
            // runs as ordinary work.
            val locationSenderPeriodicTask =
                OneTimeWorkRequestBuilder<LocationSenderWorker>()
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        WorkRequest.MIN_BACKOFF_MILLIS,
                        TimeUnit.MILLISECONDS,
                    )
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)

            // The label lets the inner apply refer to the alarm type string rather than to the
            // Data.Builder; with a null type no input data is set and doWork leaves alarmType
            // null.
            alarmType?.apply inputData@{
                val data =
                    Data.Builder()
                        .apply { putString(INPUT_DATA_LSS_INTENT_EXTRA_ALARM_TYPE_KEY, this@inputData) }
                        .build()
                locationSenderPeriodicTask.setInputData(data)
            }

            // KEEP with a fixed unique name means a request made while one is still pending or
            // running is dropped, so only one such request is in flight.
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(
                    WORKER_ONE_TIME_REQUEST_TAG,
                    ExistingWorkPolicy.KEEP,
                    locationSenderPeriodicTask.build(),
                )
        }
    }

    /**
     * Set only from input data in doWork; the value "parallel-running" turns on the
     * minimum-distance check.
     */
    private var alarmType: String? = null

    /**
     * Held so doWork can wait on it; it stays null when permission is missing, and doWork then
     * reports success without waiting.
     */
    private var sendJob: Deferred<Unit>? = null

    /**
     * Every exit of the send job, including a completed broadcast, cancels this worker's own work
     * by its id.
     */
    private fun cancelWork() {
        WorkManager.getInstance(context).cancelWorkById(id)
    }

    @SuppressLint("MissingPermission")
    private fun sendLocationData(context: Context) {
        val isLocationGranted =
            PermissionUtil.isPermissionGranted(
                context,
                PermissionUtil.Permission.PERMISSION_LOCATION,
            )

        if (!isLocationGranted) {
            logdLibrary("Location permissions not granted", LocationSenderWorker::class.java)
            cancelWork()
            return
        }

        // The priority is a Priority constant read from preferences; getPriorityString only labels
        // it for the log.
        val locationRequestPriority = sharedPreferencesManager.getFusedLocationProviderPriority()
        logdLibrary(
            "getCurrentLocation with priority: $locationRequestPriority (${Utils.getPriorityString(locationRequestPriority)})",
            LocationSenderWorker::class.java,
        )

        sendJob = coroutineScope.async launch@{
            val liveLocation: Location? =
                fusedLocationProviderClient.awaitCurrentLocation(locationRequestPriority)

            logdLibrary("gps location fetch ended.", javaClass)

            if (liveLocation == null) {
                logdLibrary("Location is null", javaClass)
                cancelWork()
                return@launch
            }

            // previousLocation is process-wide state shared by all runs; it is null until the
            // first broadcast, so the first fix skips both checks.
            val previousLocation = Constants.previousLocation

            if (previousLocation != null) {
                // With last-location checking on, a fix with the same latitude and longitude as
                // the previous one is not broadcast again.
                if (sharedPreferencesManager.shouldCheckLastLocation()) {
                    if (liveLocation.isEquals(previousLocation)) {
                        logdLibrary("last location same! Will not broadcast.", javaClass)
                        cancelWork()
                        return@launch
                    }
                }

                alarmType?.let {
                    val minimumAllowedDistance = sharedPreferencesManager.getMinimumAllowedDistance()
                    // Only this alarm type checks distance. With a minimum of 50, a fix 40 m from
                    // the previous one is dropped and a fix 60 m away is sent.
                    if (it == "parallel-running") {
                        if (previousLocation.isDistanceLessThan(minimumAllowedDistance.toFloat(), liveLocation)) {
                            logdLibrary("last location distance is less than $minimumAllowedDistance meters! Will not broadcast.", javaClass)
                            cancelWork()
                            return@launch
                        }
                    }
                }

            }

            val batteryPercentage: Int = Utils.getBatteryPercentage(context)

            val locationIntent = Intent("user-location-data")
            // setPackage limits delivery to receivers in this app's own package.
            locationIntent.setPackage(applicationContext.packageName)
            locationIntent.putExtra("latitude", liveLocation.latitude)
            locationIntent.putExtra("longitude", liveLocation.longitude)
            locationIntent.putExtra("battery_percentage", batteryPercentage)
            locationIntent.putExtra("location_accuracy", liveLocation.accuracy)
            applicationContext.sendBroadcast(locationIntent)

            logdLibrary("location sent to app Lat,Lon: ${liveLocation.latitude},${liveLocation.longitude}", javaClass)

            // The baseline moves only after a broadcast, so skipped fixes are still compared with
            // the last location actually sent.
            Constants.previousLocation = liveLocation
            cancelWork()
        }
    }

    override fun doWork(): Result {
        val alarmTypeData =
            this.inputData.getString(
                INPUT_DATA_LSS_INTENT_EXTRA_ALARM_TYPE_KEY,
            )

        alarmTypeData?.let {
            this.alarmType = alarmTypeData
        }
        sendLocationData(context)
        // Exceptions thrown in the job, such as from awaitCurrentLocation, come back out of await
        // and become Result.retry with the linear backoff set when the request was built.
        return try {
            runBlocking { sendJob?.await() }
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }

    @Inject
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Dagger module that contributes an injector for this worker, which ContextInjection reaches
     * through the application's HasAndroidInjector.
     */
    @dagger.Module
    interface Module {
        @ContributesAndroidInjector
        fun worker(): LocationSenderWorker
    }

    init {
        ContextInjection.inject(this, context)
    }
}
