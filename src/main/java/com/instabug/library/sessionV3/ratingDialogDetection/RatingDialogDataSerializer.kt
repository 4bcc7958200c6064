/*
 * Turns RatingDialogData into a JSON string, with each value under a short key. convert casts its
 * input, so any other type throws ClassCastException.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import app.convert.Converter
import org.json.JSONObject

internal class RatingDialogDataSerializer : Converter<Any, Any> {
    override fun convert(from: Any): Any {
        return toJson(from as RatingDialogData)
    }

    fun toJson(from: RatingDialogData): String {
        val json = JSONObject()
        json.put("etmus", from.endTimestampMicros)
        json.put("dmus", from.dialogDurationMicros)
        // The keyboard key is left out entirely when the value is null.
        from.keyboardDurationMicros?.let {
            json.put("kdmus", it)
        }
        return json.toString()
    }
}
