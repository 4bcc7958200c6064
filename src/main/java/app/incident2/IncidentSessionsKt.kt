/*
 * Turns incident entries into payloads, one per session. Entries are grouped by sessionId, then
 * within each session by a short type code. Each group is reduced to its non-null incident ids and
 * written as a JSONObject keyed by code. That object is wrapped with the "cd" tag.
 * fillEmptySessions can give sessions with no incidents an empty object under the same tag.
 */
package app.incident2

import com.instabug.commons.models.Incident
import com.instabug.library.model.v3Session.c_2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Codes whose entries all have null ids end up with empty lists, which toJsonObject drops. So two
 * ANRs with ids "a" and "b" plus one fatal crash with a null id give {"anr":["a","b"]}.
 */
fun buildPayload(incidents: List<IncidentEntry>): c_2 {
    return groupByTypeCode(incidents)
        .extractStrings()
        .wrapPayload()
}

/**
 * The when is an expression, so a new Type constant fails to compile here until it is given a
 * code.
 */
private fun Incident.Type.toTypeCode(): String = when (this) {
    Incident.Type.ANR ->             "anr"
    Incident.Type.BG_ANR ->          "bg_anr"
    Incident.Type.FatalHang ->       "fh"
    Incident.Type.FatalCrash ->      "f"
    Incident.Type.NonFatalCrash ->   "nf"
    Incident.Type.NDKCrash ->        "ndkc"
    Incident.Type.Termination ->     "ats"
}

private fun Map<String, List<IncidentEntry>>.extractStrings(): Map<String, List<String>> {
    return mapValues { (_, typeIncidents) -> typeIncidents.mapNotNull { it.incidentId } }
}

private fun Map<String, List<String>>.wrapPayload(): c_2 {
    val jsonBodyArray = toJsonObject()
    return c_2(bodyTag, jsonBodyArray)
}

fun buildPayloadsBySession(incidents: List<IncidentEntry>): Map<String, c_2> {
    return groupBySessionId(incidents)
        .mapValues { (_, sessionIncidents) -> buildPayload(sessionIncidents) }
}


fun groupBySessionId(incidents: List<IncidentEntry>): Map<String, List<IncidentEntry>> {
    return incidents.groupBy { it.sessionId }
}

/**
 * Adds an empty payload for every session in [fullSessions] that has no entry in [linkedSessions].
 */
fun fillEmptySessions(linkedSessions: Map<String, c_2>, fullSessions: List<String>): Map<String, c_2> {

    // Duplicate ids in fullSessions collapse into one key in associateWith.
    val emptySessions = (fullSessions - linkedSessions.keys).associateWith {
        c_2(
            bodyTag,
            JSONObject()
        )
    }

    // linkedSessions is on the right, so its payload wins on a shared key.
    return (emptySessions + linkedSessions)
}

private fun Map<String, List<String>>.toJsonObject(): JSONObject {
    val bodyObject = JSONObject()
    // An input with no ids yields an empty JSONObject, like the placeholders.
    filterValues { it.isNotEmpty() }.forEach { (category, stringsList) ->
        bodyObject.put(category, JSONArray(stringsList))
    }
    return bodyObject
}

private fun groupByTypeCode(incidents: List<IncidentEntry>): Map<String, List<IncidentEntry>> {
    // Each array keeps the input order of its entries.
    return incidents.groupBy { it.type }
        .mapKeys { (type, _) -> type.toTypeCode() }
}

private const val bodyTag = "cd"
