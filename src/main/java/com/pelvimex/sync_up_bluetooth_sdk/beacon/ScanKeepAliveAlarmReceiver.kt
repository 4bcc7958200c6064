package com.pelvimex.sync_up_bluetooth_sdk.beacon

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import bluetooth2.BeaconComponent
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * BroadcastReceiver to handle the custom keep-alive alarm.
 * When this alarm fires, it broadcasts the alarm action
 * and reschedules itself.
 */
class ScanKeepAliveAlarmReceiver : BroadcastReceiver() {

    @Inject
    lateinit var beaconComponent: BeaconComponent

    @Inject
    lateinit var beaconPreferences: BeaconPreferences
    override fun onReceive(context: Context, intent: Intent?) {
        // IMPORTANT: For BroadcastReceivers in DI frameworks like Dagger/Hilt,
        // you MUST inject dependencies here.
        AndroidInjection.inject(this, context)
        // getAllNotificationData turns "device-alarm-data" into a TelemetryUpdateEvent.
        // Rescheduling on every firing is what makes the one-shot alarm repeat.
        context.sendBroadcast(Intent("device-alarm-data").setPackage(context.packageName))
        // Schedule the next alarm
        AlarmScheduler.scheduleAlarm(context, beaconPreferences.alarmInterval)

    }

}
