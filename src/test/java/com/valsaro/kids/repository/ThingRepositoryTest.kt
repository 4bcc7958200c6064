package com.valsaro.kids.repository

import android.app.Application
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.valsaro.kids.AppRepositories
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThingRepositoryTest {
    private val bed = PlatformTestBed()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repository = AppRepositories(app, bed.services).things

    @After
    fun tearDown() = bed.close()

    /** The add-kid and pair-watch steps: the kid, the precheck, the grant, the link; the list then shows the watch. */
    private fun pairWatch(imei: String) {
        repository.setOnboardingData("Mia", "Daughter", null, 1, 6, 2015)
        val kid = repository.createKid(app, "parent").blockingFirst()
        assertTrue(repository.preCheckDevice(imei, null).blockingFirst().ready)
        assertTrue(repository.grantDevice(imei, "Ana").blockingFirst().deviceAcknowledged == true)
        repository.linkDevice(kid.id, imei, null, null).blockingFirst()
    }

    @Test
    fun pairedWatchIsListedWithTheKidsDetails() {
        pairWatch("490154203237518")

        val kid = repository.fetchKids(app, "parent").blockingFirst().single()
        assertEquals("Mia", kid.msisdn)
        assertEquals("Daughter", kid.note)
        assertEquals(DeviceOnboardingStatus.ONBOARDED, kid.onboardingStatus)
        assertEquals(kid, repository.selectedKid)
        assertTrue(repository.anyKidHasLocationFlag())
        assertFalse(repository.isKidStale(kid))
        // a watch already paired is refused to a second pairing
        assertFalse(repository.preCheckDevice("490154203237518", null).blockingFirst().ready)
    }
}
