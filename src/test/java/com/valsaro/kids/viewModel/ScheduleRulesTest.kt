package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.kids.R
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The active-time rules of the task and virtual-boundary schedule form: end after start, eight hours at most, days and start date. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleRulesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val enableSave = ScheduleEditViewModel.VIEW_EVENT_ENABLE_SAVE
    private val disableSave = ScheduleEditViewModel.VIEW_EVENT_DISABLE_SAVE

    private fun form(source: String) = ScheduleEditViewModel(app).apply {
        onSourceSelected(source)
        monday.set(true)
        startTime = "9:00 PM"
    }

    @Test
    fun taskEndTimeMustComeAfterItsStart() {
        val form = form("ADD_TASK_DETAILS")
        form.endTime = "9:00 PM"
        assertFalse(form.endTimeValid.get())
        assertEquals(app.getString(R.string.invalid_start_time_end_time_can_not_be_the_same), form.errorMessage.get())
        assertEquals(disableSave, form.stateEvent.value)

        form.endTime = "8:00 PM"
        assertEquals(app.getString(R.string.task_invalid_end_time_error_message), form.errorMessage.get())
        assertEquals(disableSave, form.stateEvent.value)

        form.endTime = "10:00 PM"
        assertTrue(form.endTimeValid.get())
        assertEquals(enableSave, form.stateEvent.value)
    }

    @Test
    fun virtualBoundaryActiveTimeLastsEightHoursAtMostPastMidnight() {
        val form = form("ADD_VIRTUAL_BOUNDARY")
        form.endTime = "5:00 AM"
        assertTrue(form.endTimeValid.get())
        assertEquals(enableSave, form.stateEvent.value)

        form.endTime = "5:30 AM"
        assertFalse(form.endTimeValid.get())
        assertEquals(app.getString(R.string.virtual_boundary_invalid_end_time_error_message, "5:00 AM"), form.errorMessage.get())
        assertEquals(disableSave, form.stateEvent.value)
    }

    @Test
    fun repeatingTimeNeedsADayAndAOneTimeTaskMustNotHaveStarted() {
        val form = form("ADD_TASK_DETAILS")
        form.endTime = "10:00 PM"
        form.monday.set(false)
        form.onRefresh()
        assertFalse(form.saveEnabled.get())
        assertEquals(disableSave, form.stateEvent.value)

        form.onRepeatTypeChanged(1)
        form.onDateSelected(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)))
        assertTrue(form.repeatConflict.get())
        assertEquals(disableSave, form.stateEvent.value)

        form.onDateSelected(Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)))
        assertFalse(form.repeatConflict.get())
        assertEquals(enableSave, form.stateEvent.value)
    }
}
