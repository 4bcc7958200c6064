/*
 * Turns a task's schedule into the ActiveTimeDetails used by the app. toActiveTimeDetails picks
 * one schedule and derives start and end time strings from its start time and duration. It then
 * passes them to buildActiveTimeDetails, which fills in the day flags and copies the silent mode
 * and reminder settings from the task. A task with no schedule of either kind yields null.
 */
package app.format

import app.family.ActiveTimeDetails
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.TaskScheduleRecurring
import com.valsaro.core.util.ScheduleDateTimeUtils

/**
 * Builds ActiveTimeDetails from a task, preferring its recurring schedule over a single one when
 * both are set. A schedule's duration is in minutes, as TaskRepository stores it.
 */
class TaskScheduleMapper {

    fun toActiveTimeDetails(task: Task): ActiveTimeDetails? {
        val scheduleRecurring = task.scheduleRecurring
        if (scheduleRecurring != null) {
            // Recurring tasks share one time range; take it from the first scheduled day
            val recentSchedule = with(scheduleRecurring) {
                // The recurring schedule must have at least one day set. Otherwise first() throws
                // NoSuchElementException instead of falling through to the single schedule.
                listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday)
            }.filterNotNull().first()

            val dateTimeUtils = ScheduleDateTimeUtils
            return buildActiveTimeDetails(
                startTime = dateTimeUtils.convertBackendToFrontendTime(recentSchedule.startTime),
                endTime = dateTimeUtils.addSecondsToTime(recentSchedule.startTime, (recentSchedule.duration ?: 0) * 60),
                isRecurring = true,
                startDate = null,
                task = task,
                recurring = scheduleRecurring
            )
        }

        // This is reached only when the task has no recurring schedule.
        val scheduleSingle = task.scheduleSingle
        if (scheduleSingle != null) {
            val dateTimeUtils = ScheduleDateTimeUtils
            return buildActiveTimeDetails(
                startTime = dateTimeUtils.convertBackendToFrontendTime(scheduleSingle.startTime),
                endTime = dateTimeUtils.addSecondsToTime(
                    scheduleSingle.startTime,
                    scheduleSingle.duration * 60
                ),
                isRecurring = false,
                startDate = scheduleSingle.startDate,
                task = task,
                recurring = null
            )
        }

        return null
    }

    /**
     * Each day flag needs both isRecurring and a range for that day. A single schedule therefore
     * selects no weekday and sets only isOneTimeSelected.
     */
    private fun buildActiveTimeDetails(
        startTime: String,
        endTime: String,
        isRecurring: Boolean,
        startDate: String?,
        task: Task,
        recurring: TaskScheduleRecurring?
    ): ActiveTimeDetails {
        // Silent mode and reminders are taken from the task itself, not from the schedule.
        return ActiveTimeDetails(
            startTime = startTime,
            endTime = endTime,
            isSilentMode = task.silentMode,
            isMondaySelected = isRecurring && recurring?.monday != null,
            isTuesdaySelected = isRecurring && recurring?.tuesday != null,
            isWednesdaySelected = isRecurring && recurring?.wednesday != null,
            isThursdaySelected = isRecurring && recurring?.thursday != null,
            isFridaySelected = isRecurring && recurring?.friday != null,
            isSaturdaySelected = isRecurring && recurring?.saturday != null,
            isSundaySelected = isRecurring && recurring?.sunday != null,
            isOneTimeSelected = !isRecurring,
            startDate = startDate,
            hasReminder = task.reminders
        )
    }
}
