package com.valsaro.kids.repository

import android.app.Application
import app.format.SilentScheduleFormatter
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.RecurringSilentSchedule
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SilentScheduleRepositoryTest {
    private val bed = PlatformTestBed()
    private val repository = SilentScheduleRepository(bed.services)
    private val weekdays = RecurringSilentSchedule(false, true, true, true, true, true, false)

    @After
    fun tearDown() = bed.close()

    @Test
    fun schoolModeScheduleIsSavedForTheKidAndListedWithItsDays() {
        repository.createSilentSchedule("School", "kid-1", "2026-01-05", "08:00", 420, weekdays, "ACTIVE").blockingFirst()
        repository.createSilentSchedule("Piano", "kid-2", "2026-01-05", "16:00", 60, null, "ACTIVE").blockingFirst()

        val listed = repository.getSilentScheduleList("kid-1").blockingFirst().single()
        assertEquals("School", listed.title)
        assertEquals(420, listed.duration)
        assertEquals(weekdays, listed.recurringSchedule)
        // the subtitle the school-mode list shows for it
        assertEquals("Mon, Tue, Wed, Thu, Fri 8:00 AM - 3:00 PM",
            SilentScheduleFormatter().format(listed, RuntimeEnvironment.getApplication().resources))
    }

    /** A one-time schedule is listed with its day and hours; one with no start date gets no subtitle. */
    @Test
    fun oneTimeScheduleSubtitleNeedsItsStartDate() {
        val res = RuntimeEnvironment.getApplication().resources
        val piano = SilentScheduleResponse("s2", "u1", "Piano", "kid-2", "2026-01-05", "16:00", 60, null, "ACTIVE", null, true)
        assertEquals("Mon, Jan 5 4:00 PM - 5:00 PM", SilentScheduleFormatter().format(piano, res))
        assertNull(SilentScheduleFormatter().format(piano.copy(startDate = null), res))
    }

    @Test
    fun listIsReadAgainFromTheServerAfterEachChange() {
        val created = repository.createSilentSchedule("School", "kid-1", "2026-01-05", "08:00", 420, weekdays, "ACTIVE")
            .blockingFirst()
        assertEquals(1, repository.getSilentScheduleList("kid-1").blockingFirst().size)
        assertEquals(1, repository.getSilentScheduleList("kid-1").blockingFirst().size)

        repository.deleteSilentSchedule(created.id!!).blockingAwait()

        assertEquals(0, repository.getSilentScheduleList("kid-1").blockingFirst().size)
    }
}
