package app.di4

import android.app.Application
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.signedInParent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryTest {
    private val bed = PlatformTestBed()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repository = AppRepositories(app, bed.services).users

    @After
    fun tearDown() = bed.close()

    @Test
    fun parentAcceptsTheTermsShownAndTheUserCarriesThem() {
        bed.signedInParent(repository)
        assertFalse(repository.hasTerms())

        val shown = repository.getTermsWithPhoneLocation().toList().blockingGet()
        repository.updateTerms(null, shown.first { it.getType() == "TERMS" }, shown.first { it.getType() == "ICN" }, null)
            .blockingFirst()

        assertTrue(repository.hasTerms())
        assertEquals("ICN", repository.getUser()?.applicationProfile?.icn?.type)
        assertNull(repository.getUser()?.applicationProfile?.coppa)
    }

    @Test
    fun inviteIdsAndFirstLaunchFollowWhatWasStored() {
        assertNull(repository.getLoginPair())
        repository.setGroupAndInvite("group-1", "")
        assertEquals(Pair("group-1", null), repository.getLoginPair())
        repository.setGroupAndInvite("", "")
        assertNull(repository.loginPair)

        assertTrue(repository.isFirstLaunch())
        repository.setFirstLaunch(false)
        assertFalse(repository.isFirstLaunch)
    }
}
