/*
 * Creates TerminationIncident objects either from raw inputs or through a caller-supplied Creator.
 * buildTerminationIncident first writes any given state as JSON into the incident's directory and
 * stores the returned Uri. It then attaches visual user steps when a source file is given, and
 * sets the session id last.
 */
package app.incident

import android.content.Context
import android.net.Uri
import callback.Creator
import com.instabug.library.model.Attachment
import com.instabug.library.model.State
import identifier.UniqueId
import storage.StateFileWriteOperation
import java.io.File

object TerminationIncidentFactory {

    private fun saveTerminationState(
        state: State,
        context: Context,
        incidentDir: File
    ): Uri {
        val stateFile = com.instabug.commons.caching.a_2.d(incidentDir, "app_termination_state")

        return com.instabug.library.internal.storage.a_2.C(context)
            .D(StateFileWriteOperation(stateFile, state.toJson()))
            .a()
    }

    private fun attachVisualUserSteps(
        incident: TerminationIncident,
        context: Context,
        incidentDir: File
    ) {
        val vusUri = com.instabug.commons.caching.a_2.e(
            context,
            incident.incidentId.toString(),
            incident.a(context),
            incidentDir
        )

        // The attachment is added only when the first value of the pair is non-null; the second
        // value becomes the isEncrypted flag.
        vusUri.first?.let { uri ->
            incident.d(
                Uri.parse(uri),
                Attachment.Type.VISUAL_USER_STEPS,
                vusUri.second
            )
        }
    }

    /**
     * Without a metadata argument, each call generates a new UniqueId, so two calls with the same
     * incidentId give unequal incidents.
     */
    fun buildTerminationIncident(
        context: Context?,
        incidentId: Long,
        sessionId: String,
        state: State?,
        file: File?,
        metadata: UniqueId = UniqueId.Factory.generate(),
    ): TerminationIncident {

        return TerminationIncident(metadata, incidentId).apply {
            // Save the attached state, if any, to the disk
            stateUri = if (context == null || state == null) null else saveTerminationState(
                state,
                context,
                a(context)
            )

            // Attach the vus
            if (file != null && context != null) {
                attachVisualUserSteps(this, context, file)
            }

            this.sessionId = sessionId
        }
    }

    fun createIncident(
        incidentId: Long,
        metadata: UniqueId,
        creator: Creator
    ): TerminationIncident {
        return TerminationIncident(metadata, incidentId).apply { creator.invoke(this) }
    }

}
