/*
 * Wraps a native event-args object for a received Teams incoming call and returns the call it
 * carries. Each instance is registered in the projected-object cache, holds its own native
 * reference and releases it in finalize.
 */
package com.azure.android.communication.calling;

final class TeamsIncomingCallReceivedEvent {

    long handle;

    /**
     * When the caller does not hand over a reference, the constructor adds one, so in both cases
     * the wrapper holds its own reference before it is registered in the cache under the handle.
     */
    TeamsIncomingCallReceivedEvent(long handle, boolean isOwner) {
        this.handle = handle;
        if (!isOwner) {
            NativeLibrary.sam_teams_incoming_call_received_event_args_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static TeamsIncomingCallReceivedEvent getInstance(long handle, boolean isOwner) {
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.TeamsIncomingCallReceivedEvent,
                    TeamsIncomingCallReceivedEvent.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            NativeLibrary.sam_teams_incoming_call_received_event_args_release(handle);
                        }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.TeamsIncomingCallReceivedEvent,
                    TeamsIncomingCallReceivedEvent.class,
                    false);
        }
    }
    /**
     * Runs when the garbage collector reclaims the wrapper; it releases the held reference and
     * zeroes the handle.
     */
    @Override
    protected void
    finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_incoming_call_received_event_args_release(this.handle));
        this.handle = 0;
    }
    long
    getHandle() {
        return this.handle;
    }
    public TeamsIncomingCall
    getIncomingCall() {
        Out<Long> teamsIncomingCallHandleOut = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_incoming_call_received_event_args_get_incoming_call(this.handle, teamsIncomingCallHandleOut));
        // A zero handle maps to null; any other handle yields an owned TeamsIncomingCall from the
        // cache lookup.
        TeamsIncomingCall teamsIncomingCallOut = teamsIncomingCallHandleOut.value != 0 ? TeamsIncomingCall.getInstance((long)teamsIncomingCallHandleOut.value, true) : null;
        return teamsIncomingCallOut;
    }
}
