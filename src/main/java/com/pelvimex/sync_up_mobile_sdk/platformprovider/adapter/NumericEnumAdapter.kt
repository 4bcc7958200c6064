package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Required for serialization & deserialization to handle enums as integers rather than strings.
 */
internal class NumericEnumAdapter<T : Enum<T>> : JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * Gets the enum constant at the integer ordinal.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T? {
        // Only a plain Class can supply enum constants; any other Type gives null.
        if (typeOfT is Class<*>) {
            json?.let { elem ->
                val num = elem.asInt
                val enumValues = typeOfT.enumConstants
                if (enumValues != null) {
                    // The number is used as an index, so reordering or inserting constants changes
                    // which value a stored number means. A number outside the range of indices
                    // throws.
                    return enumValues[num] as T
                }
            }
        }

        return null
    }

    /**
     * Gets the integer (ordinal) of the enum.
     */
    override fun serialize(src: T, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // Writes the ordinal, so the second constant is written as 1.
        return JsonPrimitive(src.ordinal)
    }

}
