/*
 * Turns a JWT payload Json object into JwtClaims for Gson. getDateClaim converts the numeric time
 * claims into Dates, and deserialize reads iss, sub and jti as strings. Claims that are absent
 * stay null, except aud, which becomes an empty list. Anything that is not a Json object is
 * rejected with DecodeException.
 */
package app.dat

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsaro.datsdk.jwt.decoder.DecodeException
import java.lang.reflect.Type
import java.util.Date

/**
 * A Gson deserializer for [JwtClaims] objects. Registered claims are read into their own fields,
 * and every claim of the Json object is also kept as a [JsonValue] in the claims map.
 */
class JwtDeserializer : JsonDeserializer<JwtClaims> {

    fun getDateClaim(jsonObject: JsonObject, key: String): Date? {
        return if (!jsonObject.has(key)) {
            null
        } else {
            // JWT times are seconds since the epoch, and multiplying by 1000 gives the
            // milliseconds Date expects. For example, 1700000000 becomes 1700000000000.
            val timestamp = jsonObject.get(key).asLong * 1000
            Date(timestamp)
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): JwtClaims {
        if (!json.isJsonNull && json.isJsonObject) {
            val jsonObject = json.asJsonObject
            var issuer: String? = null
            var subject: String? = null
            var expirationTime: Date? = null
            var notBefore: Date? = null
            var issuedAt: Date? = null
            var jwtid: String? = null
            var audience: List<String> = emptyList()
            if (jsonObject.has("iss")) {
                issuer = jsonObject["iss"].asString
            }
            if (jsonObject.has("sub")) {
                subject = jsonObject["sub"].asString
            }
            expirationTime = getDateClaim(jsonObject, "exp")
            notBefore = getDateClaim(jsonObject, "nbf")
            issuedAt = getDateClaim(jsonObject, "iat")
            if (jsonObject.has("jti")) {
                jwtid = jsonObject["jti"].asString
            }

            // aud may be an array or a single string, and both become a list: "a" gives [a], and
            // ["a","b"] gives [a, b].
            if (jsonObject.has("aud")) {
                val ele = jsonObject["aud"]
                if (ele.isJsonArray) {
                    audience =
                        jsonObject["aud"].asJsonArray.map { it.asString }
                } else {
                    audience = listOf(ele.asString)
                }
            }

            val unregisteredClaims: MutableMap<String, JsonValue> = HashMap()
            val claimIterator: Iterator<*> = jsonObject.entrySet().iterator()
            while (claimIterator.hasNext()) {
                // The unchecked cast holds because a JsonObject's entries map String keys to
                // JsonElement values.
                val entry =
                    claimIterator.next() as Map.Entry<String, JsonElement>
                unregisteredClaims[entry.key] = JsonValue(entry.value)
            }
            return JwtClaims(
                issuer,
                subject,
                expiresAt = expirationTime,
                notBefore = notBefore,
                issuedAt = issuedAt,
                tokenId = jwtid,
                aud = audience,
                tree = unregisteredClaims
            )
        } else {
            throw DecodeException("The JSON has an invalid format.")
        }
    }
}
