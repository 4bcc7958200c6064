/*
 * Converts between a Date and a bare JSON number holding milliseconds since the epoch, in both
 * directions.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

/**
 * Handles Dates given as milliseconds since the epoch.
 */
internal class MillisecondDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?): Date? {
        // The element is read as a Long count of milliseconds, so 1000 becomes one second past the
        // epoch.
        return if (element == null) null else Date(element.asLong)
    }

    override fun serialize(date: Date?, type: Type?, context: JsonSerializationContext?): JsonElement? {
        // Writes the same millisecond count back, so a deserialized value serializes to the number
        // it came from.
        return if (date == null) null else JsonPrimitive(date.time)
    }
}
