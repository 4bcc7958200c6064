/*
 * Runs as a WorkManager job that collects ten Boolean statuses into an enum-keyed map and
 * broadcasts it under the action "permission-status". Five come from
 * PermissionUtil.isPermissionGranted and five from its setting checks. schedulePeriodic is the
 * entry point: it builds a periodic request with the interval in seconds and enqueues it, and
 * WorkManager then calls doWork each period. Each run logs a timestamp, collects the statuses,
 * sends the broadcast and reports success, keeping nothing between runs.
 */
package com.pelvimex.background_processing_engine.workers

import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.pelvimex.background_processing_engine.utils.PermissionUtil
import com.pelvimex.background_processing_engine.utils.PermissionUtil.Permission.*
import com.pelvimex.background_processing_engine.utils.logdLibrary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.concurrent.TimeUnit

class PermissionsCheckerWorker(val context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        val today = Date()
        // hh is the 12-hour field and aa the AM/PM marker, so 15:05:09 prints as 03:05:09 PM in
        // the default locale.
        val simpleDateFormat = SimpleDateFormat("dd-MM-yy hh:mm:ss aa")
        logdLibrary("Timer event received on: ${simpleDateFormat.format(today)}", PermissionsCheckerWorker::class.java)
        // EnumMap is Serializable, which lets putExtra below carry the whole map; receivers read
        // it back under the key "permission".
        val permissionStatusMap: EnumMap<PermissionUtil.Permission, Boolean> = EnumMap(
            PermissionUtil.Permission::class.java
        )
        permissionStatusMap[PERMISSION_POST_NOTIFICATIONS] = PermissionUtil.isPermissionGranted(context, PERMISSION_POST_NOTIFICATIONS)
        permissionStatusMap[PERMISSION_PHYSICAL_ACTIVITY] = PermissionUtil.isPermissionGranted(context, PERMISSION_PHYSICAL_ACTIVITY)
        permissionStatusMap[PERMISSION_LOCATION] = PermissionUtil.isPermissionGranted(context, PERMISSION_LOCATION)
        permissionStatusMap[PERMISSION_BACKGROUND_LOCATION] = PermissionUtil.isPermissionGranted(context, PERMISSION_BACKGROUND_LOCATION)
        permissionStatusMap[PERMISSION_PRECISE_LOCATION] = PermissionUtil.isPermissionGranted(context, PERMISSION_PRECISE_LOCATION)
        permissionStatusMap[SETTING_WIFI] = PermissionUtil.isWifiEnabled(context)
        permissionStatusMap[SETTING_AIRPLANE_MODE] = PermissionUtil.isAirplaneModeOn(context)
        permissionStatusMap[SETTING_BATTERY_OPTIMIZATION] = PermissionUtil.isBatteryOptimizationDisabled(context)
        permissionStatusMap[SETTING_GPS] = PermissionUtil.isGpsEnabled(context)
        permissionStatusMap[SETTING_POWER_SAVER] = PermissionUtil.isPowerSaverModeOn(context)

        val intent = Intent("permission-status")
        intent.putExtra("permission", permissionStatusMap)
        applicationContext.sendBroadcast(intent)

        // Success is returned whatever the checks find, so WorkManager never retries; the next run
        // comes at the next period.
        return Result.success()
    }

    companion object {
        private fun getPeriodicWorkRequest(repeatInterval: Long): PeriodicWorkRequest {

            val constraints = Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .build()

            // WorkManager clamps periodic intervals below 15 minutes, so a repeatInterval of 60
            // seconds runs every 900 seconds.
            return PeriodicWorkRequest.Builder(
                PermissionsCheckerWorker::class.java,
                repeatInterval, TimeUnit.SECONDS
            )
                .setConstraints(constraints)
                .build()
        }

        fun schedulePeriodic(repeatInterval: Long, context: Context) {
            val periodicWorkRequest: PeriodicWorkRequest = getPeriodicWorkRequest(repeatInterval)
            // Plain enqueue, not unique work, so each call adds another independent periodic
            // schedule.
            WorkManager.getInstance(context).enqueue(periodicWorkRequest)
        }
    }
}
