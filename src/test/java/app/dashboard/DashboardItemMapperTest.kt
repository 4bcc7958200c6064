package app.dashboard

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMemberThings
import com.valsaro.core.model.FlagsEntity
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A kid's watch and an invited family member's phone become the rows of the home dashboard list. */
class DashboardItemMapperTest {

    @Test
    fun watchAndInvitedPhoneBecomeDashboardItems() {
        val watch = GroupMemberThings(null, 64, "watch-1", null, null, Date(1_700_000_000_000L),
            47.61, -122.33, "Mia", "KIDSWATCH", "hw-1", flags = listOf(0, 1, 5))
        val phone = GroupMemberThings(null, null, "phone-2", "invite-9", "mum", null,
            null, null, "Mum", "PHONE_LOCATION", null, inviteMsisdn = "+4512345678")

        val (kid, member) = DashboardItemMapper().fromMemberThingsList(listOf(watch, phone))

        assertEquals("Mia", kid.thingName)
        assertEquals("KIDSWATCH", kid.thingType)
        assertEquals(1_700_000_000_000L, kid.lastUpdatedAt)
        // id 5 is not a dashboard flag and is dropped
        assertEquals(listOf(FlagsEntity.OFFLINE, FlagsEntity.LIVE_TRACKING), kid.flags)
        assertFalse(kid.showResendInviteButton!!)

        assertEquals("Mum", member.thingName)
        assertEquals("+4512345678", member.inviteMsisdn)
        assertTrue(member.showResendInviteButton!!)
        assertEquals(null, member.latLng)
        assertEquals("Mum", DashboardItemMapper().toMemberThings(member).name)
    }

    @Test
    fun aDashboardItemIsNotEqualToNullOrToAnotherType() {
        val watch = GroupMemberThings(null, 64, "watch-1", null, null, null, 47.61, -122.33, "Mia", "KIDSWATCH", "hw-1")
        val (kid) = DashboardItemMapper().fromMemberThingsList(listOf(watch))

        assertFalse(kid.equals(null))
        assertFalse(listOf<Any>("watch-1", 3).contains(kid))
    }

    /** The watch reported again from the same place and time, with less battery, another flag and its row expanded, is the same item in a set. */
    @Test
    fun aDashboardItemReportedAgainAtTheSameTimeAndPlaceIsFoundInASet() {
        val watch = GroupMemberThings(null, 64, "watch-1", null, null, Date(1_700_000_000_000L), 47.61, -122.33, "Mia", "KIDSWATCH", "hw-1")
        val (kid) = DashboardItemMapper().fromMemberThingsList(listOf(watch))
        val (again) = DashboardItemMapper().fromMemberThingsList(listOf(watch.copy(batteryLevel = 12, flags = listOf(1))))
        again.expanded = true

        assertTrue(hashSetOf(kid).contains(again))
    }
}
