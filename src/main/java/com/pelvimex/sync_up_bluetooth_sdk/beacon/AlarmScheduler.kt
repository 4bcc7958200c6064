package com.pelvimex.sync_up_bluetooth_sdk.beacon

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Calendar

/**
 * Utility object for scheduling and managing custom keep-alive alarms.
 * Uses setAlarmClock for high-reliability, battery-optimized wake-ups.
 */
object AlarmScheduler {

    private fun getAlarmManager(context: Context): AlarmManager {
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Creates a PendingIntent that targets the custom AlarmReceiver.
     */
    private fun getAlarmPendingIntent(context: Context): PendingIntent {
        // An explicit component intent, so the alarm is delivered only to
        // ScanKeepAliveAlarmReceiver.
        val alarmIntent = Intent(context, ScanKeepAliveAlarmReceiver::class.java)

        // Use FLAG_IMMUTABLE on Android 12+ and FLAG_UPDATE_CURRENT on older versions.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Request code 1001 with an equal intent returns the same PendingIntent on each call, so
        // scheduling again replaces the pending alarm instead of adding a second one.
        return PendingIntent.getBroadcast(
            context,
            1001, // Custom ID for your alarm
            alarmIntent,
            flag
        )
    }

    /**
     * Schedules the next alarm to wake up the app after the specified delay.
     * Uses setAlarmClock with the keep-alive PendingIntent.
     */
    fun scheduleAlarm(context: Context, triggerDelaySeconds: Int) {
        // The trigger time is wall-clock. A delay of 300 fires five minutes from now.
        val calendar = Calendar.getInstance()
        // Set the time for the alarm (current time + delay)
        calendar.add(Calendar.SECOND, triggerDelaySeconds)

        val pendingIntent = getAlarmPendingIntent(context)
        // The same PendingIntent is both the alarm action and the show intent in AlarmClockInfo.
        val alarmInfo = AlarmManager.AlarmClockInfo(calendar.timeInMillis, pendingIntent)

        // setAlarmClock is the most reliable for battery-sensitive periodic tasks.
        // It is not throttled by Doze Mode and is highly reliable.

            getAlarmManager(context).setAlarmClock(alarmInfo, pendingIntent)

    }
}
