package com.azure.android.communication.calling;

import com.azure.android.communication.common.CommunicationIdentifier;
import com.azure.android.communication.common.CommunicationUserIdentifier;

/**
 * Represents a Teams Call.
 */
public final class TeamsCall extends CallBase {
    /**
     * @param nativeHandle The native handle
     * @param isOwner Is the JVM owner of this object's lifetime
     * @hidden
     */
    TeamsCall(final long nativeHandle, final boolean isOwner) {
        super(nativeHandle, isOwner);
    }

    /**
     * Add a participant to a Call.
     *
     * @param participantId The MRI of the participant.
     * @param options       The options for addParticipant operation.
     * @return added RemoteParticipant
     */
    private RemoteParticipant addParticipant(String participantId, AddTeamsParticipantOptions options) {
        // Null options are passed to native code as handle 0.
        final long optionsNativeHandle = options != null ? options.getHandle() : 0;

        final Out<Long> nativeHandle = new Out<>();
        NativeLibraryHelpers.checkStatus(
            this.handle,
            NativeLibrary.sam_teams_call_add_participant(
                this.handle,
                participantId,
                optionsNativeHandle,
                nativeHandle));
        // A native result of 0 means no participant was returned, so null is returned. Otherwise
        // the wrapper takes ownership of the handle.
        return nativeHandle.value != 0
            ? RemoteParticipant.getInstance(nativeHandle.value, true)
            : null;
    }

    /**
     * @hidden
     */
    static TeamsCall getInstance(
        final long cookie,
        final boolean isOwner) {
        // On a cache hit the reference handed over by an owning caller is released, so the cached
        // wrapper keeps its single reference.
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.TeamsCall,
                TeamsCall.class,
                true,
                new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_call_base_release(cookie);
                    }
                });
        }
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.TeamsCall,
            TeamsCall.class,
            false);
    }

    /**
     * @return The handle
     * @hidden
     */
    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * Get the info of the Call.
     *
     * @return The info of the Call
     */
    public TeamsCallInfo getInfo() {
        final Out<Long> nativeHandle = new Out<>();
        NativeLibraryHelpers.checkStatus(
            this.handle,
            NativeLibrary.sam_teams_call_get_info(
                this.handle,
                nativeHandle));
        // A handle of 0 gives null. Otherwise the info wrapper takes ownership of the handle.
        return nativeHandle.value != 0
            ? TeamsCallInfo.getInstance(nativeHandle.value, true)
            : null;
    }

    /**
     * Add a participant to a Call.
     *
     * @param identifier The CommunicationIdentifier of the participant.
     * @param options    The options for addParticipant operation.
     * @return added RemoteParticipant
     */
    public RemoteParticipant addParticipant(
        final CommunicationIdentifier identifier,
        final AddTeamsParticipantOptions options) {
        // A CommunicationUserIdentifier is rejected before any native call. A null identifier
        // fails instanceof and is not caught by this check.
        if (identifier instanceof CommunicationUserIdentifier) {
            throw new CallingCommunicationException(CallingCommunicationErrors.INVALID_PARTICIPANT_ADDED_TO_CALL);
        }
        // The private overload takes the participant as an MRI string, so the identifier is
        // converted first.
        String communicationIdentifierMRI = IdentifierHelpers.toMRI(identifier);
        return addParticipant(communicationIdentifierMRI, options);
    }
}
