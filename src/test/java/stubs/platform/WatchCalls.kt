package stubs.platform

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Date

// Each helper holds the server's lock, as its request handlers do: the app's requests run on the server's threads meanwhile.

/** Runs [block] while the server holds its lock: the app's requests wait for their answers until it ends. */
internal fun <T> PlatformStubServer.answeringAfter(block: () -> T): T = synchronized(state) { block() }

/** A call the kid's watch made or took, as the watch reports it to the platform's communication log. */
internal fun PlatformStubServer.watchReportsCall(thingId: String, number: String, type: Int, seconds: Int, at: Date) = synchronized(state) {
    state.table("communicationLogs").insert(thingId, JsonObject().apply {
        addProperty("thingId", thingId)
        addProperty("time", PlatformStubServer.format(at))
        addProperty("timestamp", at.time / 1000)
        addProperty("communicationType", "CALL")
        addProperty("communicationDirection", if (type == 4) "OUTGOING" else "INCOMING")
        addProperty("msisdn", number)
        addProperty("from", number)
        add("to", JsonArray())
        addProperty("displayName", number)
        add("displayNames", JsonObject())
        addProperty("type", type)
        addProperty("duration", seconds)
        addProperty("contactId", "")
    })
}

/** The steps the kid's watch counted on a day ("yyyy-MM-dd"), as it reports them to the platform's activity. */
internal fun PlatformStubServer.watchReportsSteps(thingId: String, date: String, steps: Int) = synchronized(state) {
    state.table("steps").insert(thingId, JsonObject().apply {
        addProperty("thingId", thingId)
        addProperty("date", date)
        addProperty("steps", steps)
    })
}

/** The phone number of the watch with [imei], its SIM card's line, as the platform lists it with the watch. */
internal fun PlatformStubServer.watchHasLine(imei: String, msisdn: String) = synchronized(state) {
    state.table("devices").where { CoreApi.str(it, "hardwareId") == imei }.forEach { it.addProperty("msisdn", msisdn) }
}

/** The last fix of [kid]'s watch, taken [at], kept under its device as the watch reports it. */
internal fun PlatformStubServer.watchIsAt(kid: String, latitude: Double, longitude: Double, at: Date = Date()) = synchronized(state) {
    state.table("things").where { CoreApi.str(it, "name") == kid }.forEach { t ->
        state.table("locations").insert(CoreApi.str(t, "currentDeviceId"), JsonObject().apply {
            add("id", t["currentDeviceId"]); addProperty("latitude", latitude); addProperty("longitude", longitude)
            addProperty("millis", at.time); addProperty("time", PlatformStubServer.format(at))
        })
    }
}

/** When [kid]'s watch took its last fix (ms), or null without one. */
internal fun PlatformStubServer.watchFixedAt(kid: String): Long? = synchronized(state) {
    state.table("things").where { CoreApi.str(it, "name") == kid }.firstNotNullOfOrNull { state.table("locations").get(CoreApi.str(it, "currentDeviceId")) }?.get("millis")?.asLong
}

/** A notification the platform sends the user, about the thing [thingId] when given; and the read flags of the user's notifications. */
internal fun PlatformStubServer.notifies(userId: String, type: String, text: String, thingId: String?) = synchronized(state) { UserApi.notify(state, userId, type, text, thingId) }
internal fun PlatformStubServer.readFlags(userId: String) = synchronized(state) { state.table("notifications").ownedBy(userId).map { it["read"].asBoolean } }
internal fun PlatformStubServer.avatarOf(email: String): String? = synchronized(state) {
    state.table("users").where { it.getAsJsonObject("userProfile")?.get("email")?.asString == email }.firstOrNull()
        ?.getAsJsonObject("userProfile")?.get("avatarUrl")?.takeIf { !it.isJsonNull }?.asString
}
/** The names each of the user's contacts shows on the watches it is shared with, by first name and kid's thing id. */
internal fun PlatformStubServer.contactsOn(userId: String) = synchronized(state) {
    state.table("contacts").ownedBy(userId).associate { c -> c["firstName"].asString to c.getAsJsonObject("things")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty() }
}
