package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils
import java.lang.reflect.Type
import java.util.Date

/**
 * Handles Date parsing from the format that the Platform uses
 */
internal class ISO8601DateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Deserializes the Date from the format that the Platform uses
     */
    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?): Date? {
        // A null element or a null string gives a null Date. The accepted text format is whatever
        // DateUtils.parseDate handles.
        return element?.let { elem -> elem.asString?.let { DateUtils.parseDate(it) } }
    }

    /**
     * Serializes the Date to the format that the Platform uses
     */
    override fun serialize(date: Date?, type: Type?, context: JsonSerializationContext?): JsonElement? {
        // A null date gives a null element rather than a formatted string.
        return if (date == null) null else JsonPrimitive(DateUtils.defaultFormat(date))
    }
}
