package app.session

import app.device.InstabugLogger
import com.instabug.library.c0_2
import com.instabug.library.model.v3Session.t_2
import com.instabug.library.sessionV3.manager.m_2
import core.ErrorReporter

/**
 * After the guards, the SDK call runs before the v3 end event, in that order.
 */
object ManualSessionControl {

    /**
     * Looked up again on every call rather than cached.
     */
    private fun sessionManager(): SessionManager = SessionManagerProvider.get()

    private fun log(msg: String) {
        InstabugLogger.log("IBG-Core", msg);
    }

    private fun getInstabugInstance(): c0_2 { return c0_2.s(); }
    private fun getSessionV3Manager() = m_2.a


    /**
     * Because of the lookup, a config change is seen on the next call.
     */
    @JvmStatic
    fun isManualSessionEnabled(): Boolean = sessionManager().isControlSessionManuallyEnabled()

    /**
     * When the `control_session_manually` remote config is enabled,
     * this method allows you to force end the current running session at any time.
     */
    @JvmStatic
    fun endSession() {
        // Check if manual session control is enabled
        if (!isManualSessionEnabled()) {
            log("Manual session control feature is disabled, end a session call is ignored!")
            return
        }

        // Check if there is a running session
        if (ErrorReporter.getRunningSession() == null) {
            // Both guards must pass. If either fails, the call is logged and does nothing.
            log("There is no running session to end, end a session call is ignored!")
            return
        }

        // Delegate the call to Instabug SDK
        getInstabugInstance().C()

        // Send end v3 session event
        getSessionV3Manager().l(t_2())
    }
}
