/*
 * Converts a Date to and from a day-only string in year-month-day form, dropping any time of day.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles Date parsing from the yyyy-MM-dd format
 */
internal class SimpleDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * The pattern uses the JVM default time zone, so a parsed day is midnight local time.
     * Locale.US keeps the digits and separators fixed whatever the device locale is.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Deserializes a Date from the yyyy-MM-dd format
     */
    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?): Date? {
        // parse reads from the start of the string and ignores any text after the day, such as a
        // time part.
        return element?.let { elem -> elem.asString?.let { formatter.parse(it) } }
    }

    /**
     * Serializes a Date to the yyyy-MM-dd format
     */
    override fun serialize(date: Date?, type: Type?, context: JsonSerializationContext?): JsonElement = JsonPrimitive(
            if (date == null) null else formatter.format(date)
    )

}
