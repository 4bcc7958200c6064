package app.recording.overlay;

import com.instabug.library.model.session.SessionState;

import functions2.ThrowingConsumer;

/** Listener for session state changes. */
class SessionStateListener implements ThrowingConsumer {

    final SessionFlags owner;

    SessionStateListener(SessionFlags owner) {
        this.owner = owner;
    }

    /**
     * Called when the current session state changes.
     * Marks the session as started when the new state is START.
     * @param sessionState The new session state
     * */
    public void onSessionState(SessionState sessionState) {
        // Only START sets the flag, and no state clears it. A null state throws
        // NullPointerException.
        if (sessionState.equals(SessionState.START)) {
            owner.sessionStarted = true;
        }
    }

    @Override
    public void accept(Object sessionState) throws Exception {
        // Anything other than a SessionState throws ClassCastException.
        onSessionState((SessionState) sessionState);
    }
}
