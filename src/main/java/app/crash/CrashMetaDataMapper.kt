/*
 * Turns an ANR report or a crash into a CrashMetadata record. It pulls the error name and message
 * out of the report's error JSON, maps the incident type to a display label, and flattens the
 * state's user attributes into a string map.
 */
package app.crash

import app.anr.AnrReport
import app.crash.metadata.CrashMetadata
import app.util2.toMap
import com.instabug.commons.models.Incident
import com.instabug.crash.models.Crash
import com.instabug.library.model.State
import org.json.JSONObject

internal class CrashMetaDataMapper : IncidentMapper {

    override fun mapCrash(anr: AnrReport): CrashMetadata {
        // The fixed ANR message is used when the error JSON is missing, has no "error" object, or
        // has a blank "exception" field, since optString gives an empty string for a missing key.
        val errorName = anr.errorJson?.let { JSONObject(it) }
            ?.getErrorObject()
            ?.getExceptionName()
            ?.takeUnless { it.isNullOrBlank() }
            ?: "Application Not Responding for at least 5000 ms."

        // errorName is always the constant "ANRError", and the parsed exception name becomes the
        // message.
        return CrashMetadata(
            reportToken = anr.getTemporaryServerToken(),
            errorName = "ANRError",
            type = anr.getType().toCrashTypeName(),
            message = errorName,
            metaData = anr.state?.getUserAttributesMap()
        )
    }

    override fun mapIncident(crash: Crash): CrashMetadata {
        val errorObject = crash.j()?.let { JSONObject(it) }?.getErrorObject()
        val exceptionMsg = errorObject?.getErrorMessage()
        // A missing error object gives an empty name rather than null, while the message stays
        // null.
        val errorName = errorObject?.getErrorName().orEmpty()

        return CrashMetadata(
            reportToken = crash.v().toString(),
            errorName = errorName,
            type = crash.getType().toCrashTypeName(),
            message = exceptionMsg,
            metaData = crash.u()?.getUserAttributesMap()
        )
    }

    /**
     * Types other than the two crash kinds keep their enum name.
     */
    private fun Incident.Type.toCrashTypeName(): String = when (this) {
        Incident.Type.FatalCrash -> "Crash"
        Incident.Type.NonFatalCrash -> "Non-Fatal"
        else -> name
    }

    private fun State.getUserAttributesMap(): Map<String, String>? {
        val attributes = userAttributes ?: return null
        val jsonObject = JSONObject(attributes)
        val map = jsonObject.toMap() ?: return null
        // Entries whose value is null are dropped, and the rest are stringified.
        return map.filterValues { it != null }
            .mapValues { it.value.toString() }
    }

    private fun JSONObject.getErrorObject(): JSONObject? = optJSONObject("error")

    private fun JSONObject.getExceptionName(): String = optString("exception")

    private fun JSONObject.getErrorMessage(): String = optString("message")

    private fun JSONObject.getErrorName(): String = optString("name")
}
