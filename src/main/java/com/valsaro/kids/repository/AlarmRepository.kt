/*
 * Wraps the platform provider's alarm endpoints behind one singleton that holds a refresh flag
 * shared by reads and writes. getAlarms reads the flag to choose between a cache refresh and a
 * cache-preferring read, then clears it. Every create, update, schedule update and delete sets the
 * flag before returning its request, so the next read after any write goes past the cache. Writes
 * turn UI arguments into either a CreateAlarmRequest or a list of JSON Patch replace operations,
 * with start times converted to backend format by ScheduleDateTimeUtils.
 */
package com.valsaro.kids.repository

import androidx.databinding.ObservableBoolean
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.CreateAlarmRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.RepeatingSchedule
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.valsaro.core.util.ScheduleDateTimeUtils
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AlarmRepository @Inject constructor(private var serviceProvider: ServiceProvider) {

    /**
     * Starts true, so the first getAlarms call after construction refreshes. Only getAlarms clears
     * it; the four write methods set it.
     */
    private val forceRefresh = ObservableBoolean(true)

    fun getAlarms(): Observable<List<Alarm>> {
        // The flag is cleared as the request is built, as TaskRepository.fetchTasks does: a write
        // made while this read is in flight leaves it set, so the read after that write refreshes.
        val cacheMode = if (forceRefresh.get()) CacheMode.REFRESH else CacheMode.PREFER
        forceRefresh.set(false)
        return serviceProvider.platformProvider.getAlarms(RequestOverrides(
                responseStrategy = NormalResponseStrategy(cacheMode)
            ))
    }

    fun createAlarm(
        title: String,
        thingID: String,
        startTime: String,
        isActive: Boolean,
        repeatingSchedule: RepeatingSchedule?,
        startDate: String
    ): Observable<Alarm> {
        // The flag is raised before the returned Observable is subscribed, so it stays set even if
        // the create later fails or is never subscribed.
        forceRefresh.set(true)
        return serviceProvider.platformProvider.createAlarm(buildCreateRequest(title, thingID, startDate, startTime, isActive, repeatingSchedule))
    }

    fun updateAlarm(
        title: String,
        alarmId: String,
        startTime: String,
        startDate: String?,
        isSnoozed: Boolean,
        repeatingSchedule: RepeatingSchedule?,
        isActive: Boolean
    ): Observable<Alarm> {
        forceRefresh.set(true)
        // Every update overwrites title, start time, start date, repeating schedule, snooze and
        // status together, not only the fields that changed.
        return serviceProvider.platformProvider.updateAlarm(alarmId, buildUpdatePatches(title, startTime, startDate, isSnoozed, repeatingSchedule, isActive))
    }

    fun deleteAlarm(alarmId: String): Completable {
        forceRefresh.set(true)
        return serviceProvider.platformProvider.deleteAlarm(alarmId)
    }

    fun updateAlarmSchedule(
        alarmId: String,
        repeatingSchedule: RepeatingSchedule?,
        isActive: Boolean,
        isOn: Boolean?
    ): Observable<Alarm> {
        forceRefresh.set(true)
        return serviceProvider.platformProvider.updateAlarm(alarmId, buildScheduleUpdatePatches(repeatingSchedule, isActive, isOn))
    }

    /**
     * All six operations are REPLACE. A start time the converter cannot handle is sent as ""
     * rather than failing. A null startDate falls back to getCurrentDateString(false), and a null
     * repeatingSchedule is sent as a null value.
     */
    private fun buildUpdatePatches(
        title: String,
        startTime: String,
        startDate: String?,
        isSnoozed: Boolean,
        repeatingSchedule: RepeatingSchedule?,
        isActive: Boolean
    ): List<JsonPatch> {
        return listOf(
            JsonPatch(JsonPatch.Op.REPLACE, "/title", title),
            JsonPatch(
                JsonPatch.Op.REPLACE,
                "/startTime",
                ScheduleDateTimeUtils.convertFrontendToBackendTime(startTime) ?: ""
            ),
            JsonPatch(
                JsonPatch.Op.REPLACE,
                "/startDate",
                startDate ?: ScheduleDateTimeUtils.getCurrentDateString(false)
            ),
            JsonPatch(JsonPatch.Op.REPLACE, "/repeatingSchedule", repeatingSchedule),
            JsonPatch(JsonPatch.Op.REPLACE, "/snooze", isSnoozed),
            JsonPatch(
                JsonPatch.Op.REPLACE,
                "/status",
                if (isActive) STATUS_ACTIVE else STATUS_INACTIVE
            )
        )
    }

    /**
     * Touches three fields. isOn goes to /active and may be null, while isActive sets the /status
     * string. For example, isActive = false and isOn = true send /active true and /status
     * "INACTIVE".
     */
    private fun buildScheduleUpdatePatches(
        repeatingSchedule: RepeatingSchedule?,
        isActive: Boolean,
        isOn: Boolean?
    ): List<JsonPatch> {
        return listOf(
            JsonPatch(JsonPatch.Op.REPLACE, "/repeatingSchedule", repeatingSchedule),
            JsonPatch(JsonPatch.Op.REPLACE, "/active", isOn),
            JsonPatch(
                JsonPatch.Op.REPLACE,
                "/status",
                if (isActive) STATUS_ACTIVE else STATUS_INACTIVE
            )
        )
    }

    /**
     * Arguments are positional and follow CreateAlarmRequest's constructor order. startDate is
     * passed unconverted, unlike startTime. The literal 300 and the null are the same on every
     * create, and status is always STATUS_ACTIVE whatever isActive is, since isActive travels in
     * its own slot.
     */
    private fun buildCreateRequest(
        title: String,
        thingID: String,
        startDate: String,
        startTime: String,
        isActive: Boolean,
        repeatingSchedule: RepeatingSchedule?
    ): CreateAlarmRequest {
        return CreateAlarmRequest(
            title,
            thingID,
            startDate,
            ScheduleDateTimeUtils.convertFrontendToBackendTime(startTime) ?: "",
            300,
            repeatingSchedule,
            isActive,
            null,
            STATUS_ACTIVE
        )
    }

    companion object {
        /**
         * Used both in update patches for /status and as the fixed status of every created alarm.
         */
        private const val STATUS_ACTIVE = "ACTIVE"
        private const val STATUS_INACTIVE = "INACTIVE"
    }
}
