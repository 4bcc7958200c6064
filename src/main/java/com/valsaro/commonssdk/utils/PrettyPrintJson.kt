package com.valsaro.commonssdk.utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * JSON text indented for the request log; text that is not JSON comes back unchanged.
 */
fun prettyPrintJson(text: String?): String {
    if (text.isNullOrBlank()) return text ?: ""
    return try {
        if (text.trimStart().startsWith("[")) JSONArray(text).toString(2) else JSONObject(text).toString(2)
    } catch (e: JSONException) {
        text
    }
}
