package app.dashboard

import com.google.protobuf.CodedOutputStream
import com.google.protobuf.DoubleValue
import com.google.protobuf.Int32Value
import com.valsaro.core.model.FlagsEntity
import com.valsaro.phone_location.proto.ThingChanges
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

/** A kid's watch moves: the hub's ThingChange becomes the change the dashboard applies. */
class ThingChangeMapperTest {

    private fun packed(out: CodedOutputStream, field: Int, vararg values: Int) {
        out.writeUInt32NoTag((field shl 3) or 2)
        out.writeUInt32NoTag(values.size)
        values.forEach { out.writeEnumNoTag(it) }
    }

    @Test
    fun watchPositionBatteryAndFlagsFromTheHub() {
        val bytes = ByteArrayOutputStream()
        CodedOutputStream.newInstance(bytes).apply {
            writeString(1, "watch-7")
            writeString(2, "family")
            writeInt32(3, 5)
            writeInt64(4, 1_700_000_000_000L)
            writeMessage(5, DoubleValue.of(47.61))
            writeMessage(6, DoubleValue.of(-122.33))
            writeMessage(7, Int32Value.of(41))
            packed(this, 15, 1)   // LIVE_TRACKING added
            packed(this, 16, 11)  // OFFLINE removed
            flush()
        }
        val event = ThingChangeMapper().toThingChangeModel(ThingChanges.ThingChange.parseFrom(bytes.toByteArray()))

        assertEquals("watch-7", event.thingId)
        assertEquals(listOf("family"), event.groupIds)
        assertEquals(47.61, event.latitude, 0.0)
        assertEquals(-122.33, event.longitude, 0.0)
        assertEquals(41, event.batteryLevel)
        assertEquals(1_700_000_000_000L, event.recordedAt)
        assertEquals(listOf(FlagsEntity.LIVE_TRACKING), event.addedFlags)
        assertEquals(listOf(FlagsEntity.OFFLINE), event.removedFlags)

        val flags = ThingChangeMapper().applyFlagChanges(
            listOf(FlagsEntity.OFFLINE, FlagsEntity.SCHOOL_MODE), event.addedFlags, event.removedFlags
        )
        assertEquals(listOf(FlagsEntity.SCHOOL_MODE, FlagsEntity.LIVE_TRACKING), flags)
    }

    @Test
    fun removalsRunBeforeAdditionsAndAdditionsDoNotDuplicate() {
        val mapper = ThingChangeMapper()
        val current = listOf(FlagsEntity.ADMIN, FlagsEntity.SCHOOL_MODE)
        assertEquals(
            listOf(FlagsEntity.ADMIN, FlagsEntity.SCHOOL_MODE),
            mapper.applyFlagChanges(current, listOf(FlagsEntity.SCHOOL_MODE), listOf(FlagsEntity.SCHOOL_MODE))
        )
        assertEquals(listOf(FlagsEntity.ADMIN, FlagsEntity.SCHOOL_MODE), mapper.applyFlagChanges(current, listOf(FlagsEntity.ADMIN), null))
        assertEquals(listOf(FlagsEntity.ADMIN, FlagsEntity.SCHOOL_MODE), current)
    }
}
