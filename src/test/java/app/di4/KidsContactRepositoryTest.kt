package app.di4

import android.app.Application
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.valsaro.core.model.AssignedChild
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.KidsContactDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KidsContactRepositoryTest {
    private val bed = PlatformTestBed()
    private val repository = KidsContactRepository(ServiceDataProvider().apply { platformServiceProvider = bed.platform })

    @After
    fun tearDown() = bed.close()

    @Test
    fun contactAddedForTheKidsWatchIsListedWithNumberAndWatchNames() {
        repository.createContact(KidsContactDetail("", "Grace Hopper", "+1", "+15550100", null, null, ContactLevel.BASIC,
            listOf(AssignedChild("kid-1", "Grandma", "Sam")), isEmergencyContact = true, contactInvitationList = null)).blockingFirst()

        val contact = repository.fetchContacts().blockingFirst().single()
        assertEquals("15550100", contact.msisdn)
        assertEquals("1", contact.countryCode)
        assertEquals("Grace", contact.firstName)
        assertEquals("Hopper", contact.lastName)
        assertTrue(contact.emergency)
        assertEquals(Contact.Type.BASIC, contact.type)
        assertEquals("Grandma", contact.things?.get("kid-1"))
        assertEquals("Sam", contact.entityDisplayNames?.get("kid-1"))
        assertFalse(repository.loading.get())
    }
}
