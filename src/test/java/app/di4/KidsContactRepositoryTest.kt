package app.di4

import android.app.Application
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Status
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.core.model.AssignedChild
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.viewModel.ContactInvitesViewModel
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.LocationHistoryRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.signedInParent
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.AppPreferences
import prefs.SharedPrefsStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KidsContactRepositoryTest {
    private val bed = PlatformTestBed()
    private val services = bed.services
    private val repository = KidsContactRepository(services)

    @After
    fun tearDown() = bed.close()

    @Test
    fun guardianAddedAsContactIsInvitedAndTheInviteIsListedForTheParent() {
        repository.createContact(KidsContactDetail("", "Ada Byron", "+1", "+15550101", null, null, ContactLevel.GUARDIAN,
            listOf(AssignedChild("kid-1", "Aunt", "Sam")), isEmergencyContact = false, contactInvitationList = null)).blockingFirst()

        val invite = ContactInviteRepository(services).fetchInviterInvites().blockingFirst().data.single()
        assertEquals(Role.INVITER, invite.role)
        assertEquals(Status.UNCLAIMED, invite.status)
        assertEquals("15550101", invite.redemptionPatterns?.single()?.msisdn)
    }

    @Test
    fun guardianAcceptsTheInviteOnTheInvitesScreenAndItIsClaimed() {
        repository.createContact(KidsContactDetail("", "Ada Byron", "+1", "+15550101", null, null, ContactLevel.GUARDIAN,
            listOf(AssignedChild("kid-1", "Aunt", "Sam")), isEmergencyContact = false, contactInvitationList = null)).blockingFirst()
        val invites = ContactInviteRepository(services)

        // the guardian signs in on her phone, her number the one the parent entered, and takes the terms
        bed.signIn("id-token-of-ada")
        val app: Application = RuntimeEnvironment.getApplication()
        val store = SharedPrefsStore(app)
        val groups = FamilyGroupRepository(services, AppPreferences(store))
        val users = UserRepositoryFactory.newInstance(app, services, repository, groups, AppPreferences(store), store)
        bed.signedInParent(users, "Ada", "15550101")
        val terms = users.getTermsWithPhoneLocation().toList().blockingGet()
        users.updateTerms(null, terms.first { it.getType() == "TERMS" }, terms.first { it.getType() == "ICN" }, null).blockingFirst()
        RxAndroidPlugins.reset()

        val things = ThingRepository(services, LocationHistoryRepository(services), HighlightRepository(services, app, AppPreferences(store)),
            AppPreferences(store), store)
        val screen = ContactInvitesViewModel(app, things, invites, users, groups, bed.buildConfig)
        screen.init(null)
        whenIdle { screen.invites.value != null }
        assertFalse(screen.noInvites.get())

        screen.sendInvitation(screen.invites.value!!.data.single())
        whenIdle { !screen.isLoading.get() }

        assertEquals(2, screen.uiEvents.value)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        assertTrue(invites.fetchInviteeInvites().blockingFirst().data.isEmpty())
    }
}
