/*
 * Turns in-app and system broadcasts into one stream of EngineData values. It also drives the
 * alarm and activity-transition setup that keeps location alarms firing. Collecting getAllData
 * registers a receiver and picks an alarm strategy from developer mode and physical-activity
 * permission. Stopping collection unregisters the receiver and may remove transition updates.
 * Transition events are handled by detectActivityTransition, which records the activity state and
 * arms or clears alarms through the isAlarmSet preference. requestActivityTransitionUpdates and
 * stopActivityTransitionUpdates share the isPhysicalActivityDetectionRunning flag, so stop has
 * effect only after a request.
 */
package com.pelvimex.background_processing_engine.repository

import android.app.AlarmManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.pelvimex.background_processing_engine.managers.PhysicalActivityManager
import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager
import com.pelvimex.background_processing_engine.models.EngineData
import com.pelvimex.background_processing_engine.service.LocationSenderService
import com.pelvimex.background_processing_engine.utils.Constants
import com.pelvimex.background_processing_engine.utils.PermissionUtil
import com.pelvimex.background_processing_engine.utils.Utils
import com.pelvimex.background_processing_engine.utils.logdLibrary
import javax.inject.Singleton
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The running flag lives on the instance, so a request and its later stop must go through the same
 * instance.
 */
@Singleton
class DataRepository {

    // Whether activity transition updates are currently requested
    private var isPhysicalActivityDetectionRunning = false

    /**
     * This is an extension on ProducerScope so its trySendBlocking calls feed the same flow as
     * getAllData's receiver. Only ENTER events are used. Example: a batch of [WALKING exit, STILL
     * enter] skips the exit. It then records STILL, emits it, clears isAlarmSet and stops any
     * running service.
     */
    private fun ProducerScope<EngineData>.detectActivityTransition(
        intent: Intent,
        sharedPreferencesManager: SharedPreferencesManager,
        application: Application,
        alarmManager: AlarmManager
    ) {
        logdLibrary("Activity transition event received", DataRepository::class.java)
        // An intent without a transition result is only logged, and nothing is emitted.
        if (ActivityTransitionResult.hasResult(intent)) {
            val result = ActivityTransitionResult.extractResult(intent)
            result?.let {
                for (event in result.transitionEvents) {
                    val activityType =
                        PhysicalActivityManager.getActivityTextFromType(event.activityType)
                    val info = "Transition: ${activityType} : ${
                        PhysicalActivityManager.getTransitionType(
                            event.transitionType
                        )
                    }"

                    if (event.transitionType != ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                        continue
                    }

                    logdLibrary(info, DataRepository::class.java)
                    sharedPreferencesManager.setActivityState(activityType)

                    // Every entered activity is emitted with a fixed second value of 100.
                    trySendBlocking(EngineData.PhysicalActivity(activityType, 100))

                    // This is a return, not a continue. In developer mode, any later events in the
                    // same batch are dropped after the first ENTER.
                    if (sharedPreferencesManager.getDeveloperModeSkippingPhysicalActivity()) {
                        return
                    }

                    // Check if the user has stopped walking or running, so stop the service
                    if (event.activityType == DetectedActivity.STILL) {
                        // Clearing the flag lets the next non-STILL ENTER arm a new activity
                        // alarm.
                        sharedPreferencesManager.setIsAlarmSet(false)
                        LocationSenderService.getInstance()?.stopTheServiceIfRunning()
                        continue
                    }

                    // isAlarmSet stops repeated moving ENTER events from scheduling duplicate
                    // alarms until a STILL ENTER clears it.
                    if (!sharedPreferencesManager.getIsAlarmSet()) {
                        Utils.setAlarmAccordingToActivity(
                            application,
                            sharedPreferencesManager,
                            alarmManager
                        )
                        sharedPreferencesManager.setIsAlarmSet(true)
                        continue
                    }

                    logdLibrary("Alarm is already running", javaClass)
                }
            }
        } else {
            logdLibrary("but no result", DataRepository::class.java)
        }
    }

    /**
     * Four in-app actions plus two system actions. ACTION_USER_UNLOCKED is only logged by the
     * receiver, and emits nothing.
     */
    private fun getCallbackReceiverIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("permission-status")
        intentFilter.addAction("user-location-data")
        intentFilter.addAction("alarm-received")
        intentFilter.addAction("physical-activity")
        intentFilter.addAction(Intent.ACTION_USER_UNLOCKED)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        return intentFilter
    }

    /** The returned flow is built from callbacks: the broadcasts for location data, physical activity, permission status, alarms and device unlocks are turned into [EngineData] values, because these sources are not suspend functions */
    fun getAllData(
        application: Application,
        sharedPreferencesManager: SharedPreferencesManager,
        alarmManager: AlarmManager
    ): Flow<EngineData> {
        // The block runs once per collector. Each collection registers its own receiver and sets
        // its alarms again.
        return callbackFlow {
            val callbackReceiver = object : BroadcastReceiver() {
                @Suppress("UNCHECKED_CAST")
                override fun onReceive(context: Context?, intent: Intent?) {
                    when (intent?.action) {
                        "permission-status" -> {
                            // The sender must put a serializable HashMap under "permission". A
                            // missing extra makes the non-null cast throw inside onReceive.
                            val intentExtra =
                                intent.getSerializableExtra("permission") as HashMap<String, Boolean>
                            val status = EngineData.PermissionsStatus(intentExtra)
                            // trySendBlocking blocks the receiver's thread while the flow's buffer
                            // is full, rather than dropping the value.
                            trySendBlocking(status)
                        }
                        "alarm-received" -> {
                            // A missing timestamp is emitted as 0.
                            val timestamp =
                                intent.getLongExtra("alarm-received-timestamp", 0)
                            trySendBlocking(EngineData.AlarmManagerAlarm(timestamp))
                        }
                        "user-location-data" -> {
                            // Missing extras fall back to the Constants defaults. Accuracy falls
                            // back to 0F.
                            val latitude = intent.getDoubleExtra("latitude", Constants.DEFAULT_LAT)
                            val longitude = intent.getDoubleExtra("longitude", Constants.DEFAULT_LONG)
                            val batteryPercentage =
                                intent.getIntExtra("battery_percentage", Constants.DEFAULT_BATTERY_PERCENTAGE)
                            val accuracy = intent.getFloatExtra("location_accuracy", 0F)
                            trySendBlocking(
                                EngineData.UserLocation(
                                    latitude,
                                    longitude,
                                    batteryPercentage,
                                    accuracy
                                )
                            )
                        }
                        "physical-activity" -> {
                            // Runs inside this ProducerScope, so its PhysicalActivity values enter
                            // the same flow.
                            detectActivityTransition(
                                intent,
                                sharedPreferencesManager,
                                application,
                                alarmManager
                            )
                        }
                        Intent.ACTION_USER_PRESENT -> {
                            logdLibrary("User Present", DataRepository::class.java)
                            trySendBlocking(EngineData.UserUnlockedDevice())
                        }
                        Intent.ACTION_USER_UNLOCKED -> {
                            logdLibrary("User Unlocked", DataRepository::class.java)
                        }
                    }
                }
            }

            // RECEIVER_NOT_EXPORTED keeps other apps from delivering these custom actions to the
            // receiver.
            application.registerReceiver(
                callbackReceiver,
                getCallbackReceiverIntentFilter(),
                Context.RECEIVER_NOT_EXPORTED
            )

            // This is the same choice setNextAlarmAccordingToAlarmType makes in the alarm
            // receiver. In developer mode a fixed-interval alarm is used. Otherwise transition
            // updates are requested if permission is granted, and an always-running alarm is used
            // if not. Outside developer mode a minutely alarm is added in both cases.
            if (sharedPreferencesManager.getDeveloperModeSkippingPhysicalActivity()) {
                Utils.setAlarm(application, sharedPreferencesManager.getAlarmInterval(), alarmManager)
            } else {
                if (PermissionUtil.isPermissionGranted(
                        application,
                        PermissionUtil.Permission.PERMISSION_PHYSICAL_ACTIVITY
                    )
                ) {
                    logdLibrary(
                        "Config : Physical Activity Permission Granted : Will use motion detection alarms",
                        DataRepository::class.java
                    )
                    requestActivityTransitionUpdates(application)
                } else {
                    logdLibrary(
                        "Config : Physical Activity Permission Denied : Will use always running alarms: Interval: ${sharedPreferencesManager.getAlwaysRunningAlarmInterval()} Seconds",
                        DataRepository::class.java
                    )
                    Utils.setAlwaysRunningAlarm(
                        application,
                        sharedPreferencesManager.getAlwaysRunningAlarmInterval(),
                        alarmManager
                    )
                }
                // Run a minutely alarm as well
                Utils.setMinutelyAlarm(application, alarmManager, sharedPreferencesManager)
            }

            // awaitClose keeps the producer alive until the collector cancels. The cleanup
            // unregisters the receiver and does not cancel the alarms set above.
            awaitClose {
                application.unregisterReceiver(callbackReceiver)
                // The permission is re-checked at close time. If it was revoked while collecting,
                // stopActivityTransitionUpdates is not called and the flag stays as it was.
                if (PermissionUtil.isPermissionGranted(
                        application,
                        PermissionUtil.Permission.PERMISSION_PHYSICAL_ACTIVITY
                    )
                )
                    stopActivityTransitionUpdates(application)
            }
        }
    }

    /**
     * Requesting transition events with [ActivityTransitionRequest]
     * to start being notified with configured transitions
     */
    fun requestActivityTransitionUpdates(application: Application) {
        logdLibrary("Starting Activity Transition Updates", javaClass)
        val transitions = mutableListOf<ActivityTransition>()
        // The same six activity types are built into the request each time it is called.
        PhysicalActivityManager.addActivityToList(transitions, DetectedActivity.STILL)
        PhysicalActivityManager.addActivityToList(transitions, DetectedActivity.ON_FOOT)
        PhysicalActivityManager.addActivityToList(transitions, DetectedActivity.WALKING)
        PhysicalActivityManager.addActivityToList(transitions, DetectedActivity.RUNNING)
        PhysicalActivityManager.addActivityToList(transitions, DetectedActivity.ON_BICYCLE)
        PhysicalActivityManager.addActivityToList(transitions, DetectedActivity.IN_VEHICLE)
        val request = ActivityTransitionRequest(transitions)

        // Transition results are delivered through the PendingIntent from PhysicalActivityManager,
        // not through a callback here.
        val task =
            ActivityRecognition.getClient(application).requestActivityTransitionUpdates(
                request,
                PhysicalActivityManager.getTheActivityReceiverPendingIntent(
                    application
                )
            )

        // The flag is set as soon as the request is issued, so a stop issued before the task
        // completes still removes the updates. A failure clears it again.
        isPhysicalActivityDetectionRunning = true
        // The flag is already true from the line above, so success only logs.
        task.addOnSuccessListener {
            isPhysicalActivityDetectionRunning = true
            logdLibrary("Activity Transition Updates Started Successfully", javaClass)
        }

        // A failure clears the flag. A later stop then does not try to remove updates that were
        // never registered.
        task.addOnFailureListener { e: Exception ->
            isPhysicalActivityDetectionRunning = false
            logdLibrary("Starting Activity Transition Updates Failed", javaClass)
        }
    }

    fun stopActivityTransitionUpdates(application: Application) {
        // This does nothing unless a request was issued and did not fail, and no stop has run since.
        if (isPhysicalActivityDetectionRunning) {
            logdLibrary("Stopping Physical Activity Detection", javaClass)
            // The same PendingIntent source is used as in the request, since updates are removed
            // by the PendingIntent they were registered with.
            ActivityRecognition.getClient(application).removeActivityTransitionUpdates(
                PhysicalActivityManager.getTheActivityReceiverPendingIntent(application)
            )
            // The flag is cleared as soon as removal is issued, without waiting for its task to
            // finish.
            isPhysicalActivityDetectionRunning = false
        }
    }
}
