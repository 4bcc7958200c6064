/*
 * Supplies the fixed list of task categories for the UI and wraps the platform provider's task
 * endpoints. Like the alarm repository, it uses a shared refresh flag: fetchTasks clears it when
 * it chooses a cache refresh, and each write sets it before returning its request. Create and
 * update turn ActiveTimeDetails into either a single dated schedule for a one-time task or a
 * per-weekday recurring schedule, with durations from ScheduleDateTimeUtils.getDurationMinutes.
 * Update sends both schedule slots on every call, and whichever does not apply is replaced with
 * null.
 */
package com.valsaro.kids.repository

import android.app.Application
import androidx.databinding.ObservableBoolean
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.CreateTaskRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.TaskRecurringSchedule
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.TaskScheduleRecurring
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.TaskScheduleSingle
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsTaskDetail
import app.family.ActiveTimeDetails
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TaskRepository @Inject constructor(private var serviceProvider: ServiceProvider) {

    /**
     * Starts true, so the first fetchTasks call refreshes. Set by createTask, updateTask,
     * deleteTask and updateTaskActive.
     */
    private val forceRefresh = ObservableBoolean(true)

    /**
     * Builds a new list on each call with six categories in fixed order. Labels are resolved from
     * the application's string resources at call time, so they follow the current locale.
     */
    fun getTasks(application: Application): ArrayList<KidsTaskDetail> {
        return ArrayList<KidsTaskDetail>().apply {
            add(KidsTaskDetail(R.drawable.ic_broom, application.getString(R.string.task_chores)))
            add(KidsTaskDetail(R.drawable.ic_books, application.getString(R.string.task_homework)))
            add(KidsTaskDetail(R.drawable.ic_spiral_calendar, application.getString(R.string.task_event)))
            add(KidsTaskDetail(R.drawable.ic_american_football, application.getString(R.string.task_practice)))
            add(KidsTaskDetail(R.drawable.ic_clipboard, application.getString(R.string.task_reminder)))
            add(KidsTaskDetail(R.drawable.ic_glowing_star, application.getString(R.string.task_custom)))
        }
    }

    fun fetchTasks(): Observable<List<Task>> {
        return serviceProvider.platformProvider.getTasks(RequestOverrides(
                responseStrategy = if (forceRefresh.get()) {
                    // Cleared while the overrides are being built, before the request runs, so a
                    // write that lands during this fetch leaves the flag set for the next one.
                    forceRefresh.set(false)
                    NormalResponseStrategy(CacheMode.REFRESH)
                } else {
                    NormalResponseStrategy(CacheMode.PREFER)
                }
            ))
    }

    fun createTask(
        thingID: String,
        title: String?,
        rewardId: String,
        taskMessage: String,
        activeTimeDetails: ActiveTimeDetails
    ): Observable<Task> {
        // Raised before the returned Observable is subscribed, so it stays set even if the request
        // fails.
        forceRefresh.set(true)
        return serviceProvider.platformProvider.createTask(buildCreateRequest(thingID, title, rewardId, taskMessage, activeTimeDetails))
    }

    fun updateTask(
        userTaskId: String,
        title: String?,
        taskMessage: String,
        activeTimeDetails: ActiveTimeDetails
    ): Observable<Task> {
        forceRefresh.set(true)
        // buildUpdatePatches takes its arguments as (taskMessage, activeTimeDetails, title), which
        // differs from this method's parameter order.
        return serviceProvider.platformProvider.updateTask(userTaskId, buildUpdatePatches(taskMessage, activeTimeDetails, title))
    }

    fun deleteTask(taskId: String): Completable {
        forceRefresh.set(true)
        return serviceProvider.platformProvider.deleteTask(taskId)
    }

    fun updateTaskActive(userTaskId: String, isActive: Boolean): Observable<Task> {
        forceRefresh.set(true)
        // Replaces only /active; message, title and schedules stay unchanged.
        return serviceProvider.platformProvider.updateTask(userTaskId, buildActivePatches(isActive))
    }

    /**
     * Both schedule patches go out on every update. When the task is one-time, the recurring slot
     * is replaced with null, and when it is recurring, the single slot is. A one-time task with a
     * null startDate clears both.
     */
    private fun buildUpdatePatches(
        taskMessage: String?,
        activeTimeDetails: ActiveTimeDetails,
        title: String?
    ): List<JsonPatch> {
        return listOf(
            JsonPatch(JsonPatch.Op.REPLACE, "/message", taskMessage),
            JsonPatch(JsonPatch.Op.REPLACE, "/title", title),
            JsonPatch(
                JsonPatch.Op.REPLACE,
                "/scheduleRecurring",
                buildRecurringSchedule(activeTimeDetails)
            ),
            JsonPatch(
                JsonPatch.Op.REPLACE,
                "/scheduleSingle",
                buildSingleSchedule(activeTimeDetails)
            ),
            JsonPatch(JsonPatch.Op.REPLACE, "/reminders", activeTimeDetails.hasReminder),
            JsonPatch(
                JsonPatch.Op.REPLACE,
                "/silentMode",
                activeTimeDetails.isSilentMode
            )
        )
    }

    private fun buildActivePatches(isActive: Boolean): List<JsonPatch> {
        return listOf(JsonPatch(JsonPatch.Op.REPLACE, "/active", isActive))
    }

    private fun buildCreateRequest(
        thingId: String,
        title: String?,
        rewardId: String,
        taskMessage: String,
        activeTimeDetails: ActiveTimeDetails
    ): CreateTaskRequest {
        // Decides which schedule slot is filled. Each builder repeats the same check, so the slot
        // not chosen is null either way.
        val isOneTime = activeTimeDetails.isOneTimeSelected

        return CreateTaskRequest(
            thingId,
            title,
            taskMessage,
            rewardId,
            if (isOneTime) buildSingleSchedule(activeTimeDetails) else null,
            if (isOneTime) null else buildRecurringSchedule(activeTimeDetails),
            activeTimeDetails.isSilentMode,
            activeTimeDetails.hasReminder,
            "ACTIVE"
        )
    }

    private fun buildRecurringSchedule(activeTimeDetails: ActiveTimeDetails): TaskScheduleRecurring? {
        if (activeTimeDetails.isOneTimeSelected) {
            return null
        }

        // One schedule object is shared by all selected weekdays, so they all get the same start
        // time and duration. A time the converter cannot handle becomes "", and an unknown
        // duration becomes 0.
        val taskRecurringSchedule = TaskRecurringSchedule(
            ScheduleDateTimeUtils.convertFrontendToBackendTime(activeTimeDetails.startTime) ?: "",
            ScheduleDateTimeUtils.getDurationMinutes(
                activeTimeDetails.startTime,
                activeTimeDetails.endTime
            ) ?: 0
        )
        // Positional order runs Sunday to Saturday. Unselected days stay null, so selecting only
        // Monday and Wednesday fills the second and fourth slots.
        return TaskScheduleRecurring(
            if (activeTimeDetails.isSundaySelected) taskRecurringSchedule else null,
            if (activeTimeDetails.isMondaySelected) taskRecurringSchedule else null,
            if (activeTimeDetails.isTuesdaySelected) taskRecurringSchedule else null,
            if (activeTimeDetails.isWednesdaySelected) taskRecurringSchedule else null,
            if (activeTimeDetails.isThursdaySelected) taskRecurringSchedule else null,
            if (activeTimeDetails.isFridaySelected) taskRecurringSchedule else null,
            if (activeTimeDetails.isSaturdaySelected) taskRecurringSchedule else null
        )
    }

    private fun buildSingleSchedule(activeTimeDetails: ActiveTimeDetails): TaskScheduleSingle? {
        // Returning early on a null startDate is what keeps the !! on the next line from being
        // reached with null.
        if (!activeTimeDetails.isOneTimeSelected || activeTimeDetails.startDate == null) {
            return null
        }

        // Date and time are converted separately. A value the converter cannot handle is sent as
        // "", and the last argument is always null.
        return TaskScheduleSingle(
            ScheduleDateTimeUtils.convertFrontendToBackendDate(activeTimeDetails.startDate!!) ?: "",
            ScheduleDateTimeUtils.convertFrontendToBackendTime(activeTimeDetails.startTime) ?: "",
            ScheduleDateTimeUtils.getDurationMinutes(
                activeTimeDetails.startTime,
                activeTimeDetails.endTime
            ) ?: 0,
            null
        )
    }
}
