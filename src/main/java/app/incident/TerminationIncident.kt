/*
 * Models one app-termination incident, identified by a UniqueId plus a numeric id, that carries a
 * title, a session id, a version and an optional saved state. The state is kept on disk at
 * stateUri. It is pulled into memory only through loadState and dropped with clearState.
 * Attachment calls are forwarded to a private attachmentManager instance.
 */
package app.incident

import android.content.Context
import android.net.Uri
import com.instabug.commons.c_2
import com.instabug.commons.models.Incident
import com.instabug.library.model.Attachment
import com.instabug.library.model.State
import identifier.UniqueId
import java.io.File

class TerminationIncident(
    override val metadata: UniqueId,
    val incidentId: Long
) : Incident, com.instabug.commons.a_2 {
    var title: String? = null

    var state: State? = null
        private set

    var stateUri: Uri? = null

    var sessionId: String? = null

    private val attachmentManager = c_2()

    var version: Int = 1

    override val type: Incident.Type
        get() = Incident.Type.Termination

    /**
     * Passes the type name and incidentId to build this incident's directory file.
     */
    override fun a(ctx: Context): File {
        return com.instabug.commons.caching.a_2.c(ctx, type.name, incidentId.toString())
    }

    fun clearState() {
        state = null
    }

    fun loadState(context: Context){
        state = State.getState(context, stateUri)
    }

    override fun b(attachments: MutableList<Attachment>) {
        attachmentManager.b(attachments)
    }

    override fun c(): MutableList<Attachment>? {
        return attachmentManager.c()
    }

    override fun d(uri: Uri?, type: Attachment.Type, isEncrypted: Boolean) {
        attachmentManager.d(uri, type, isEncrypted)
    }

    /**
     * Only metadata and incidentId count; title, state, session id and version are ignored, which
     * matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TerminationIncident) return false

        if (metadata != other.metadata)
            return false

        return incidentId == other.incidentId
    }

    override fun hashCode(): Int {
        return metadata.hashCode() * 31 + incidentId.hashCode()
    }

    override fun toString(): String {
        return "Termination(metadata=$metadata, id=$incidentId)"
    }

}
