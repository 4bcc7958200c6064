/*
 * Keeps the current SessionState and turns each change into a core event: an ActiveSession
 * publishes V3SessionStart, the AuthAnalytics state publishes V3SessionEnd, and any other state is
 * stored without an event. Reads and writes both lock on the object, so a snapshot read never
 * interleaves with a state change and its event.
 */
package com.instabug.library.sessionV3.manager

import com.instabug.library.model.v3Session.ActiveSession
import com.instabug.library.model.v3Session.AuthAnalytics
import com.instabug.library.model.v3Session.SessionState
import events.CoreEvent
import events.publish
import session.SessionSnapshot

object SessionStateManager : SessionStateHandler {

    @Volatile
    private var state: SessionState? = null

    /**
     * Null both before any state is set and while the state is anything other than ActiveSession.
     */
    override fun getSnapshot(): SessionSnapshot? = synchronized(this) {
        when (val state = this@SessionStateManager.state) {
            is ActiveSession -> state.snapshot
            else -> null
        }
    }

    override fun setState(state: SessionState): Unit = synchronized(this) {
        this@SessionStateManager.state = state
        dispatchStateChange(state)
    }

    private fun dispatchStateChange(state: SessionState) {
        when (state) {
            is ActiveSession -> reportActiveState()
            AuthAnalytics -> reportIdleState()
            else -> Unit
        }
    }

    private fun reportActiveState() {
        publish(CoreEvent.V3Session.V3SessionStart)
    }

    private fun reportIdleState() {
        publish(CoreEvent.V3Session.V3SessionEnd)
    }
}
