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
internal fun PlatformStubServer.familyWithWatch(account: String, tls: SSLContext, kid: String = "Mia", imei: String = "490154203237518"): String {
    val user = uuid(uuid(account))
    call(tls, user, "POST", "syncup/v2/users/full", """{"userProfile":{"firstName":"Ana","lastName":"Lee","email":"$account",
        "msisdns":["15550100"]},"applicationProfile":{"locale":{"language":"en","country":"US","unitPreference":"US",
        "timeZone":"UTC"},"product":"KIDSWATCH"}}""")
    val group = call(tls, user, "POST", "core/v1/groups", """{"name":"Lee family"}""")!!["id"].asString
    val watch = call(tls, user, "POST", "syncup/v1/things",
        """{"thingType":"WATCH","name":"$kid","deviceLinkOperation":{"identifier":"$imei"}}""")!!["id"].asString
    call(tls, user, "PUT", "core/v1/groups/$group/things/KIDSWATCH/$watch", "")
    return group
}

private val uuid = { name: String -> UUID.nameUUIDFromBytes(name.toByteArray()).toString() }

/** A request to the stand-in's own endpoint [path] with a token for the platform user [user]; the reply's object. */
private fun PlatformStubServer.call(tls: SSLContext, user: String, method: String, path: String, body: String,
                                    bytes: ByteArray = body.toByteArray(), type: String = "application/json"): JsonObject? {
    val http = URL(baseUrl() + path).openConnection() as HttpURLConnection
    (http as? HttpsURLConnection)?.sslSocketFactory = tls.socketFactory
    http.requestMethod = method
    http.setRequestProperty("Authorization", tokens.issue(user, "access", 600))
    http.setRequestProperty("Content-Type", type)
    http.doOutput = true
    http.outputStream.use { it.write(bytes) }
    val reply = http.inputStream.use { it.readBytes().decodeToString() }
    return if (reply.isBlank()) null else JsonParser.parseString(reply).asJsonObject
}

/**
 * Ben, another member, joins the account's group [group] and shares his phone there; the function he keeps
 * reports the phone at a place (a LocationEvent, as the platform's telemetry takes it) with its battery level.
 */
internal fun PlatformStubServer.memberSharesPhone(account: String, tls: SSLContext, group: String): (Float, Float, Int) -> Unit {
    val ben = "ben-user-0001"
    call(tls, ben, "POST", "syncup/v2/users/full", """{"userProfile":{"firstName":"Ben","lastName":"Lee","email":"ben@example.com",
        "msisdns":["15550111"]},"applicationProfile":{"locale":{"language":"en","country":"US","unitPreference":"US",
        "timeZone":"UTC"},"product":"KIDSWATCH"}}""")
    val invite = call(tls, uuid(uuid(account)), "POST", "core/v1/groups/invites",
        """{"groupId":"$group","msisdn":"15550111","firstName":"Ben","lastName":"Lee","role":"INVITED_MEMBER"}""")!!["id"].asString
    call(tls, ben, "PUT", "core/v1/groups/$group/invites/$invite", "")
    val phone = call(tls, ben, "POST", "phonelocation/v1/things", """{"deviceId":"ben-phone-1","name":"Ben"}""")!!["id"].asString
    call(tls, ben, "PUT", "core/v1/groups/$group/things/PHONE_LOCATION/$phone", "")
    return { lat, lng, battery ->
        val out = java.io.ByteArrayOutputStream()
        com.google.protobuf.CodedOutputStream.newInstance(out).apply {
            writeString(1, phone); writeString(2, "ben-phone-1"); writeFloat(3, lat); writeFloat(4, lng)
            writeInt32(6, battery); writeInt64(8, System.currentTimeMillis()); flush()
        }
        call(tls, ben, "POST", "telemetry/$phone/telemetry", "", out.toByteArray(), "application/x-protobuf")
    }
}
