package app.dashboard

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid.LocationRateProfile
import com.valsaro.core.model.ContactLevel
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.SensorData.BatteryStatus
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

/** The kids' contact list: admins first, then by name, each with the kids it is assigned to. */
class KidsContactMapperTest {

    private val kid = KidsWatchDetail(
        null, "kid-1", "device-1", null, "Alex", null, 80, BatteryStatus.normal, 0, 0, 0, false, null,
        "2065550100", null, null, null, Date(), null, false, null, null, null, null, null, null, 300L,
        LocationRateProfile.PREDEFINED, Date(), true, null, null, null, null, null, null, false, "2065550100"
    )

    private fun contact(id: String?, msisdn: String?, first: String?, type: Contact.Type, things: Map<String?, String?> = emptyMap()) =
        Contact(id, msisdn, "1", first, null, type, false, null, null, null, HashMap(things), null)

    @Test
    fun adminsComeFirstAndEachContactCarriesItsKids() {
        val contacts = listOf(
            contact("c1", "2065550001", "Zoe", Contact.Type.BASIC),
            contact("c2", "2065550002", "Amy", Contact.Type.GUARDIAN, mapOf("kid-1" to "Alex's watch", "other" to "x")),
            contact("c3", "2065550003", "Bob", Contact.Type.ADMIN),
            contact("c4", null, "Nobody", Contact.Type.ADMIN)
        )
        val list = KidsContactMapper().observeContacts(contacts, listOf(kid)).blockingFirst()

        assertEquals(listOf("Bob", "Amy", "Zoe"), list.map { it.name })
        assertEquals(listOf(ContactLevel.ADMIN, ContactLevel.GUARDIAN, ContactLevel.BASIC), list.map { it.permissionLevel })
        assertEquals("+1", list[1].countryCode)
        val assigned = list[1].assignedChildren.single()
        assertEquals("kid-1", assigned.id)
        assertEquals("Alex's watch", assigned.watchDisplayName)
    }

    @Test
    fun aContactSavedWithOnlyANumberIsStillListed() {
        val contacts = listOf(contact("c1", "2065550001", "Zoe", Contact.Type.BASIC), contact("c2", "2065550002", null, Contact.Type.BASIC))
        val list = KidsContactMapper().observeContacts(contacts, listOf(kid)).blockingFirst()

        assertEquals(listOf("2065550002", "2065550001"), list.map { it.phoneNumber })
    }
}
