/*
 * Handles each location alarm. It first injects its fields and sends an "alarm-received"
 * broadcast, which DataRepository's receiver turns into an AlarmManagerAlarm value. It then checks
 * network and location permissions in order, and may stop early. If every check passes, it starts
 * the location task and schedules the next alarm. How the next alarm is scheduled depends on the
 * "alarmtype" extra and on whether physical-activity permission is granted.
 */
package com.pelvimex.background_processing_engine.receivers

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider
import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager
import com.pelvimex.background_processing_engine.service.LocationSenderService
import com.pelvimex.background_processing_engine.utils.NetworkUtil
import com.pelvimex.background_processing_engine.utils.PermissionUtil
import com.pelvimex.background_processing_engine.utils.Utils
import com.pelvimex.background_processing_engine.utils.logdLibrary
import com.pelvimex.background_processing_engine.workers.LocationSenderWorker
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Receives the broadcast when the alarm is triggered, starts the location task and sets the next alarm
 */
class LocationAlarmReceiver : BroadcastReceiver() {
    /**
     * All three fields are filled by AndroidInjection.inject at the start of onReceive. Reading
     * any of them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var alarmManager: AlarmManager

    @Inject
    lateinit var backgroundAppEngineProvider: BackgroundAppEngineProvider

    /**
     * On API 31 (S) and above, the task is enqueued as a worker with the application context. On
     * older versions the service is started directly. Both receive the same alarm type.
     */
    private fun performLocationTaskUsingService(context: Context, alarmType: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            LocationSenderWorker.createLocationSenderWorkerRequest(context.applicationContext, alarmType)
        } else {
            LocationSenderService.start(context, alarmType)
        }
    }

    /**
     * The extra holds the wall-clock time at which this receiver ran, not when the alarm was set
     * for.
     */
    private fun sendAlarmReceivedBroadcast(context: Context) {
        val alarmReceivedBroadcast = Intent("alarm-received")
        alarmReceivedBroadcast.putExtra("alarm-received-timestamp", System.currentTimeMillis())
        context.sendBroadcast(alarmReceivedBroadcast)
    }

    /**
     * In developer mode every alarm type gets the same fixed-interval alarm. Otherwise the type
     * picks the strategy, and an unknown or empty type only logs, so no next alarm is scheduled.
     */
    private fun setNextAlarmAccordingToAlarmType(alarmType: String, context: Context) {
        if (sharedPreferencesManager.getDeveloperModeSkippingPhysicalActivity()) {
            Utils.setAlarm(context, sharedPreferencesManager.getAlarmInterval(), alarmManager)
            return
        }
        when (alarmType) {
            "always-running" -> {
                if (!PermissionUtil.isPermissionGranted(context, PermissionUtil.Permission.PERMISSION_PHYSICAL_ACTIVITY)) {
                    backgroundAppEngineProvider.stopPhysicalActivityDetection()
                    Utils.setAlwaysRunningAlarm(
                        context,
                        sharedPreferencesManager.getAlwaysRunningAlarmInterval(),
                        alarmManager
                    )
                } else {
                    // No alarm is scheduled on this branch. Later alarms depend on activity
                    // detection.
                    backgroundAppEngineProvider.startPhysicalActivityDetection()
                }
            }

            "running-when-motion-detected" -> {
                if (!PermissionUtil.isPermissionGranted(context, PermissionUtil.Permission.PERMISSION_PHYSICAL_ACTIVITY)) {
                    backgroundAppEngineProvider.stopPhysicalActivityDetection()
                    Utils.setAlwaysRunningAlarm(
                        context,
                        sharedPreferencesManager.getAlwaysRunningAlarmInterval(),
                        alarmManager
                    )
                } else {
                    // Without the permission, this type falls back to the same always-running
                    // alarm as the branch above.
                    Utils.setAlarmAccordingToActivity(context, sharedPreferencesManager, alarmManager)
                }
            }
            "parallel-running" -> {
                Utils.setMinutelyAlarm(context, alarmManager, sharedPreferencesManager)
            }

            else -> {
                logdLibrary("Alarm was null", javaClass)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        sendAlarmReceivedBroadcast(context)
        // A missing extra becomes "", which reaches the else branch in
        // setNextAlarmAccordingToAlarmType and so schedules nothing.
        val alarmType = intent.getStringExtra("alarmtype").orEmpty()
        logdLibrary("Alarm Received\t\tAlarm Type: $alarmType\t\tActivity: ${sharedPreferencesManager.getActivityState()}", javaClass)

        // With no network the location task is skipped, but the alarm chain continues.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            logdLibrary("Internet not available. Will not look for GPS and then telemetry", javaClass)
            setNextAlarmAccordingToAlarmType(alarmType, context)
            return
        }

        // Both conditions must hold. While the app is in the foreground, a missing
        // background-location permission does not block the task. Unlike the other early exits,
        // this one schedules no next alarm.
        if (!PermissionUtil.isPermissionGranted(context, PermissionUtil.Permission.PERMISSION_BACKGROUND_LOCATION) && sharedPreferencesManager.isAppInBackground()) {
            logdLibrary(
                "Background location permission not given. Will not look for GPS and then telemetry",
                javaClass
            )
            LocationSenderService.stop(context)
            return
        }

        if (!PermissionUtil.isPermissionGranted(context, PermissionUtil.Permission.PERMISSION_LOCATION)) {
            logdLibrary(
                "Location permission not given. Will not look for GPS and then telemetry but next alarm will be set",
                javaClass
            )
            LocationSenderService.stop(context)
            setNextAlarmAccordingToAlarmType(alarmType, context)
            return
        }

        // The task is started before the next alarm is set. Both calls happen only when network
        // and location permission are available.
        performLocationTaskUsingService(context, alarmType)
        setNextAlarmAccordingToAlarmType(alarmType, context)
    }
}
