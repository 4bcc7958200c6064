/*
 * Wraps a Gson JsonElement; JwtClaims uses it for each claim value.
 */
package app.dat

import com.google.gson.JsonElement

class JsonValue(
    val value: JsonElement
)
