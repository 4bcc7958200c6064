/*
 * Holds the manual session-control flag in a ConfigProperty with default false. It updates the
 * flag from remote config JSON and acts on the session only when the value flips.
 */
package app.session

import com.instabug.library.c0_2
import com.instabug.library.model.v3Session.s_2
import com.instabug.library.sessionV3.di.d_2
import com.instabug.library.sessionV3.manager.m_2
import config.ConfigProperty
import core.ErrorReporter
import org.json.JSONObject

internal object SessionControlSettings : SessionManager {
    private val controlSessionManuallyDelegate: ConfigProperty<Boolean> =
        d_2.a.c("ibg_control_session_manually",false);

    var controlSessionManuallyEnabled: Boolean by controlSessionManuallyDelegate

    override fun isControlSessionManuallyEnabled(): Boolean {
        return controlSessionManuallyEnabled
    }

    override fun applyConfig(json: JSONObject?) {
        val enabled: Boolean = json?.optBoolean("control_session_manually", false) ?: false

        // Read before the assignment below, since both branches compare the old and new values.
        val wasPreviouslyEnabled: Boolean = isControlSessionManuallyEnabled()

        controlSessionManuallyEnabled = enabled

        // Going from off to on with a session running ends that session; the flag was set just
        // above, so endSession's enabled check passes. Going from on to off with no session takes
        // the else branch. Any other case only stores the value.
        if (enabled != wasPreviouslyEnabled && !wasPreviouslyEnabled && ErrorReporter.getRunningSession() != null) {
            ManualSessionControl.endSession()
        } else if (enabled != wasPreviouslyEnabled && wasPreviouslyEnabled && ErrorReporter.getRunningSession() == null) {
            getInstabugInstance().x()

            getSessionV3Manager().l(s_2())
        }
    }

    private fun getInstabugInstance(): c0_2 { return c0_2.s(); }
    private fun getSessionV3Manager() = m_2.a
}
