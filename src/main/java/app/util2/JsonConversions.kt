package app.util2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Converts a list of strings into a [JSONArray].
 */
fun List<String>.toJsonArray(): JSONArray {
    return JSONArray(this)
}

/**
 * Converts a map into a [JSONObject].
 */
fun Map<String, Any?>.toJsonObject(): JSONObject {
    // A null value makes org.json's put remove the key, so null entries are dropped instead of
    // stored.
    return JSONObject().also { json -> this.forEach { json.put(it.key, it.value) } }
}

/**
 * Converts a [JSONObject] into a map.
 */
@Throws(JSONException::class)
fun JSONObject.toMap(): MutableMap<String, Any> {
    val map: MutableMap<String, Any> = mutableMapOf()
    // JSON null values come back as JSONObject.NULL, not Kotlin null, which is why the map's
    // values are non-null.
    keys().forEach { key ->
        map[key] = get(key)
    }
    return map
}
