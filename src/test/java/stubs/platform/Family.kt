package stubs.platform

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import java.util.UUID

/**
 * An account of the identity stand-in as the platform holds it once onboarding is done: the user, a
 * group it owns and a kid's watch in that group, made through the stand-in's own endpoints with a
 * token for the platform user that the account's id token maps to (the identity stand-in names the
 * account by a name-based UUID, the token exchange maps that subject the same way). [tls] is the context
 * whose trust takes the server's certificate.
 */
internal fun PlatformStubServer.familyWithWatch(account: String, tls: SSLContext, kid: String = "Mia", imei: String = "490154203237518") {
    val uuid = { name: String -> UUID.nameUUIDFromBytes(name.toByteArray()).toString() }
    val token = tokens.issue(uuid(uuid(account)), "access", 600)
    fun call(method: String, path: String, body: String): JsonObject? {
        val http = URL(baseUrl() + path).openConnection() as HttpURLConnection
        (http as? HttpsURLConnection)?.sslSocketFactory = tls.socketFactory
        http.requestMethod = method
        http.setRequestProperty("Authorization", token)
        http.setRequestProperty("Content-Type", "application/json")
        http.doOutput = true
        http.outputStream.use { it.write(body.toByteArray()) }
        val reply = http.inputStream.use { it.readBytes().decodeToString() }
        return if (reply.isBlank()) null else JsonParser.parseString(reply).asJsonObject
    }
    call("POST", "syncup/v2/users/full", """{"userProfile":{"firstName":"Ana","lastName":"Lee","email":"$account",
        "msisdns":["15550100"]},"applicationProfile":{"locale":{"language":"en","country":"US","unitPreference":"US",
        "timeZone":"UTC"},"product":"KIDSWATCH"}}""")
    val group = call("POST", "core/v1/groups", """{"name":"Lee family"}""")!!["id"].asString
    val watch = call("POST", "syncup/v1/things",
        """{"thingType":"WATCH","name":"$kid","deviceLinkOperation":{"identifier":"$imei"}}""")!!["id"].asString
    call("PUT", "core/v1/groups/$group/things/KIDSWATCH/$watch", "")
}
