package com.valsaro.phone_location

import TMobile.Protos.Common.`Flags$FLAGS`
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.DoubleValue
import com.google.protobuf.Int32Value
import com.valsaro.phone_location.proto.ThingChanges
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

class ThingChangeTest {
    @Test
    fun liveThingChangeIsDecodedFromItsWireForm() {
        val bytes = ByteArrayOutputStream()
        CodedOutputStream.newInstance(bytes).apply {
            writeString(1, "thing-1")
            writeString(2, "group-a")
            writeString(2, "group-b")
            writeInt32(3, 12)
            writeInt64(4, 1_700_000_000_000L)
            writeMessage(5, DoubleValue.of(47.5))
            writeMessage(6, DoubleValue.of(-122.25))
            writeMessage(7, Int32Value.of(64))
            writeEnum(8, ThingChanges.ThingChange.ThingType.KIDSWATCH.number)
            writeUInt32NoTag((15 shl 3) or 2); writeUInt32NoTag(1); writeEnumNoTag(1)
            flush()
        }
        val change = ThingChanges.ThingChange.parseFrom(bytes.toByteArray())
        assertEquals("thing-1", change.thingId)
        assertEquals(listOf("group-a", "group-b"), change.groupIdsList)
        assertEquals(12, change.eventNumber)
        assertEquals(1_700_000_000_000L, change.recordedAt)
        assertEquals(47.5, change.latitude.value, 0.0)
        assertEquals(-122.25, change.longitude.value, 0.0)
        assertEquals(64, change.batteryLevel.value)
        assertEquals(ThingChanges.ThingChange.ThingType.KIDSWATCH.number, change.thingType)
        assertEquals(listOf(`Flags$FLAGS`.forNumber(1)), change.flagsAddedList)
    }
}
