/*
 * Schedules and cancels the wake-up alarms that drive background location work, and offers a few
 * lookups for logging. Each alarm kind is a broadcast PendingIntent to LocationAlarmReceiver, told
 * apart by a request code from Constants and an "alarmtype" extra. The schedule and cancel methods
 * must build these with the same receiver class and request code, because AlarmManager matches a
 * PendingIntent by those and not by its extras. Intervals come from SharedPreferencesManager, and
 * cancelAllAlarms removes all four alarm kinds in one call.
 */
package com.pelvimex.background_processing_engine.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import android.os.SystemClock
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.Priority
import com.pelvimex.background_processing_engine.managers.PhysicalActivityManager
import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager
import com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver
import java.util.Calendar

public object Utils {

    /**
     * Reads the remaining battery charge from the system BatteryManager as a whole-number
     * percentage; LocationSenderWorker adds it to each location broadcast.
     */
    fun getBatteryPercentage(context: Context): Int {
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }


    //Set Alarm on user activity
    fun setAlarmAccordingToActivity(
        context: Context,
        sharedPreferencesManager: SharedPreferencesManager,
        alarmManager: AlarmManager
    ) {
        // The stored state is a text label, so each branch compares it with the label
        // PhysicalActivityManager gives for a DetectedActivity type rather than with the type
        // number.
        val activityState = sharedPreferencesManager.getActivityState()
        val physicalActivityManager = PhysicalActivityManager

        // Being still schedules no further motion alarm from here.
        if (activityState == physicalActivityManager.getActivityTextFromType(DetectedActivity.STILL)) {
            return
        }

        // Walking and on-foot share the walking interval; a state that matches none of the
        // branches also leaves no alarm scheduled.
        if (activityState == physicalActivityManager.getActivityTextFromType(DetectedActivity.WALKING) || activityState == physicalActivityManager.getActivityTextFromType(
                DetectedActivity.ON_FOOT
            )
        ) {
            setAlarm(context, sharedPreferencesManager.getWalkingStateInterval(), alarmManager)
        } else if (activityState == physicalActivityManager.getActivityTextFromType(DetectedActivity.RUNNING)) {
            setAlarm(context, sharedPreferencesManager.getRunningStateInterval(), alarmManager)
        } else if (activityState == physicalActivityManager.getActivityTextFromType(DetectedActivity.ON_BICYCLE)) {
            setAlarm(context, sharedPreferencesManager.getOnBicycleStateInterval(), alarmManager)
        } else if (activityState == physicalActivityManager.getActivityTextFromType(DetectedActivity.IN_VEHICLE)) {
            setAlarm(context, sharedPreferencesManager.getInVehicleStateInterval(), alarmManager)
        }
    }

    //Set Alarm On Motion Detection
    fun setAlarm(context: Context, seconds: Int, alarmManager: AlarmManager) {
        // The Calendar only feeds the log message; the alarm itself is timed on the
        // elapsed-realtime clock, so changes to the wall clock do not move it. With seconds = 30
        // it fires at elapsedRealtime() + 30000 ms.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, seconds)
        // setAndAllowWhileIdle lets the alarm fire in Doze, and ELAPSED_REALTIME_WAKEUP wakes the
        // device. Each call replaces the previous motion alarm because the same PendingIntent is
        // reused.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + seconds * 1000,
            getPendingIntentForAlarmManager(context)
        )
        logdLibrary("Motion Detected Alarm scheduled for " + calendar.time.format("HH:mm:ss"), Utils::class.java)
    }

    //Set Constant Always Running Alarm
    fun setAlwaysRunningAlarm(context: Context, seconds: Int, alarmManager: AlarmManager) {
        // Timed the same way as setAlarm but on the always-running request code, so this alarm and
        // the motion alarm can be pending side by side without replacing each other.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, seconds)

        alarmManager.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + seconds * 1000,
            getAlwaysRunningAlarmPendingIntent(context)
        )
        logdLibrary("Always Running Alarm scheduled for " + calendar.time.format("HH:mm:ss"), Utils::class.java)
    }

    //Set Always Running Alarm Pending Intent
    private fun getAlwaysRunningAlarmPendingIntent(context: Context): PendingIntent {
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there. Earlier releases use FLAG_UPDATE_CURRENT, which rewrites the extras of a
        // matching existing PendingIntent.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Intent(context, LocationAlarmReceiver::class.java).run {
                putExtra("alarmtype", "always-running")
                PendingIntent.getBroadcast(context, Constants.ALWAYS_RUNNING_ALARM_INTENT_REQUEST_CODE, this, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        } else {
            Intent(context, LocationAlarmReceiver::class.java).run {
                putExtra("alarmtype", "always-running")
                PendingIntent.getBroadcast(context, Constants.ALWAYS_RUNNING_ALARM_INTENT_REQUEST_CODE, this, PendingIntent.FLAG_IMMUTABLE)
            }
        }
    }

    //Set Motion Detected Alarm Pending Intent
    private fun getPendingIntentForAlarmManager(context: Context): PendingIntent {
        // Built like the always-running intent but with its own request code and extra. Each call
        // returns a matching PendingIntent, so cancelAllAlarms can cancel what setAlarm
        // registered.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Intent(context, LocationAlarmReceiver::class.java).run {
                putExtra("alarmtype", "running-when-motion-detected")
                PendingIntent.getBroadcast(context, Constants.ALARM_REMINDER_INTENT_REQUEST_CODE, this, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        } else {
            Intent(context, LocationAlarmReceiver::class.java).run {
                putExtra("alarmtype", "running-when-motion-detected")
                PendingIntent.getBroadcast(context, Constants.ALARM_REMINDER_INTENT_REQUEST_CODE, this, PendingIntent.FLAG_IMMUTABLE)
            }
        }
    }

    //Set Hourly Alarm On User Interval
    fun setHourlyAlarm(context: Context, alarmManager: AlarmManager, sharedPreferencesManager: SharedPreferencesManager) {
        val hourlyAlarmInterval = sharedPreferencesManager.getHourlyAlarmInterval()
        // Truncates to the start of the current hour before adding the interval, so alarms land on
        // the hour: at 14:37 with an interval of 2 the alarm is set for 16:00.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.HOUR, hourlyAlarmInterval)
        }

        val intent = Intent(context, LocationAlarmReceiver::class.java).apply {
            putExtra("alarmtype", "running-every-hour")
        }
        val pendingIntent = PendingIntent.getBroadcast(context, Constants.HOURLY_RUNNING_ALARM_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE)

        // setAlarmClock schedules an exact wall-clock alarm that also fires in Doze; the same
        // PendingIntent serves as the show intent of the alarm clock info.
        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(calendar.timeInMillis, pendingIntent), pendingIntent)
        logdLibrary("Hourly Running Alarm (Interval: $hourlyAlarmInterval) scheduled for " + calendar.time.format("HH:mm:ss"), Utils::class.java)
    }

    //Set Minutely Alarm on User Interval
    fun setMinutelyAlarm(context: Context, alarmManager: AlarmManager, sharedPreferencesManager: SharedPreferencesManager) {
        val minutelyAlarmInterval = sharedPreferencesManager.getMinutelyAlarmInterval()

        // An interval of 0 disables the minutely alarm: nothing is scheduled and any pending one
        // is left as it is.
        if (minutelyAlarmInterval == 0) return
        val calendar = Calendar.getInstance().apply {
            add(Calendar.MINUTE, minutelyAlarmInterval)
        }

        val intent = Intent(context, LocationAlarmReceiver::class.java).apply {
            putExtra("alarmtype", "parallel-running")
        }

        val pendingIntent = PendingIntent.getBroadcast(context, Constants.MINUTELY_RUNNING_ALARM_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE)
        // The interval is in minutes, so an interval of 5 becomes elapsedRealtime() + 300000 ms.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + minutelyAlarmInterval * 60 * 1000,
            pendingIntent
        )
        logdLibrary("Minutely Running Alarm (Interval: $minutelyAlarmInterval) scheduled for " + calendar.time.format("HH:mm:ss"), Utils::class.java)
    }

    fun cancelHourlyAlarm(context: Context, alarmManager: AlarmManager) {
        val intent = Intent(context, LocationAlarmReceiver::class.java).apply {
            putExtra("alarmtype", "running-every-hour")
        }

        // Rebuilds the receiver and request code used by setHourlyAlarm; the extra plays no part
        // in PendingIntent matching, so the match rests on those two.
        val pendingIntent = PendingIntent.getBroadcast(context, Constants.HOURLY_RUNNING_ALARM_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE)
        alarmManager.cancel(pendingIntent)
    }

    fun cancelMinutelyAlarm(context: Context, alarmManager: AlarmManager) {
        val intent = Intent(context, LocationAlarmReceiver::class.java).apply {
            putExtra("alarmtype", "parallel-running")
        }

        val pendingIntent = PendingIntent.getBroadcast(context, Constants.MINUTELY_RUNNING_ALARM_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE)
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Cancels the motion and always-running alarms through their getters, then the hourly and
     * minutely alarms, so every alarm this object can set is removed.
     */
    fun cancelAllAlarms(context: Context, alarmManager: AlarmManager) {
        alarmManager.cancel(getPendingIntentForAlarmManager(context))
        alarmManager.cancel(getAlwaysRunningAlarmPendingIntent(context))
        cancelHourlyAlarm(context, alarmManager)
        cancelMinutelyAlarm(context, alarmManager)
        logdLibrary("Alarms canceled", Utils::class.java)

    }

    /**
     * Maps a Priority constant to its name for log output; any other value gives "UNDEFINED".
     */
    fun getPriorityString(locationRequestPriority: Int): String {
        return when (locationRequestPriority) {
            Priority.PRIORITY_HIGH_ACCURACY -> "PRIORITY_HIGH_ACCURACY"
            Priority.PRIORITY_BALANCED_POWER_ACCURACY -> "PRIORITY_BALANCED_POWER_ACCURACY"
            Priority.PRIORITY_LOW_POWER -> "PRIORITY_LOW_POWER"
            Priority.PRIORITY_PASSIVE -> "PRIORITY_PASSIVE"
            else -> "UNDEFINED"
        }
    }

    /**
     * Tag under which logdLibrary writes every library log line.
     */
    internal const val SDK_BACKEND_ENGINE_TAG = "BG_Engine_SDK"
}
