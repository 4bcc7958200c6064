/*
 * Wraps a native Teams call-agent handle so an app can start and join Teams calls and receive
 * call-list and incoming-call events. Each public join or startCall overload checks permissions
 * against its audio and video options, then calls a private helper that passes native handles to
 * NativeLibrary and wraps the returned handle with TeamsCall.getInstance. After that, the overload
 * switches the audio mode when the outgoing audio options ask for it. Adding a listener stores it
 * in a local list, records it in ProjectedObjectEventHandlerCache under an event name, and
 * registers this agent natively with its own handle as the cookie. The private static handlers
 * turn that cookie back into the agent and notify every stored listener; restoreEventHandlers
 * replays the recorded listeners through the same add path.
 */
package com.azure.android.communication.calling;

import android.content.Context;

import com.azure.android.communication.common.CommunicationIdentifier;
import com.azure.android.communication.common.CommunicationUserIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Make and receive Teams calls
 */
public final class TeamsCallAgent extends CallAgentBase {
    /**
     * Notified by OnCallsUpdatedStaticHandler. CopyOnWriteArrayList iterates a snapshot, so a
     * listener added or removed during a callback does not throw ConcurrentModificationException.
     * Duplicates are kept: adding one listener twice makes it run twice per event.
     */
    private List<TeamsCallsUpdatedListener> OnCallsUpdatedListeners = new CopyOnWriteArrayList<>();
    private List<TeamsIncomingCallListener> OnIncomingCallListeners = new CopyOnWriteArrayList<>();

    /**
     * Hands the handle and its ownership flag to CallAgentBase; the three-argument constructor
     * delegates here before optionally restoring listeners.
     */
    TeamsCallAgent(final long handle, final boolean ownsHandle) {
        super(handle, ownsHandle);
    }

    /**
     * The cookie is the value add listener methods passed as getHandle(), so the one-argument
     * getInstance, keyed by handle, finds this agent again. If no agent is cached for it, the
     * event is dropped silently.
     */
    private static void OnCallsUpdatedStaticHandler(final long callAgentCookie, final long eventHandlerHandle) {
        final TeamsCallAgent model = TeamsCallAgent.getInstance(callAgentCookie);
        if (model != null) {
            TeamsCallsUpdatedEvent eventHandler = null;
            // A zero handle means no event arguments, and listeners are then called with null.
            if (eventHandlerHandle != 0) {
                eventHandler = TeamsCallsUpdatedEvent.getInstance(eventHandlerHandle, false);
            }
            for (final TeamsCallsUpdatedListener listener : model.OnCallsUpdatedListeners) {
                listener.onTeamsCallsUpdated(eventHandler);
            }
        }
    }

    /**
     * Same lookup and fan-out as OnCallsUpdatedStaticHandler, but for incoming calls delivered to
     * OnIncomingCallListeners.
     */
    private static void OnIncomingCallStaticHandler(final long callAgentCookie, final long eventHandlerHandle) {
        final TeamsCallAgent model = TeamsCallAgent.getInstance(callAgentCookie);
        if (model != null) {
            TeamsIncomingCall eventHandler = null;
            if (eventHandlerHandle != 0) {
                eventHandler = TeamsIncomingCall.getInstance(eventHandlerHandle, false);
            }
            for (final TeamsIncomingCallListener listener : model.OnIncomingCallListeners) {
                listener.onTeamsIncomingCall(eventHandler);
            }
        }
    }

    /**
     * With cacheIsOwner true, the caller's reference to the handle passes to the cache; on a cache
     * hit the existing wrapper is returned and that extra reference is released, keeping native
     * reference counts balanced.
     */
    static TeamsCallAgent getInstance(final long handle, final boolean cacheIsOwner) {
        if (cacheIsOwner) {
            final long cacheHandle = handle;
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.TeamsCallAgent, TeamsCallAgent.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_call_agent_base_release(cacheHandle);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.TeamsCallAgent, TeamsCallAgent.class, false);
        }
    }

    /**
     * A null locator or null options is sent to the native join as handle 0. The status is checked
     * before retValue is read, and a zero returned handle yields null instead of a TeamsCall.
     */
    private TeamsCall joinInternal(final JoinMeetingLocator meetingLocator, final JoinCallOptions options) {
        long meetingLocatorHandle = 0;
        if (meetingLocator != null) {
            meetingLocatorHandle = meetingLocator.getHandle();
        }
        long optionsHandle = 0;
        if (options != null) {
            optionsHandle = options.getHandle();
        }
        Out<Long> retValue = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_call_agent_join_internal(this.handle, meetingLocatorHandle, optionsHandle, retValue));
        TeamsCall result = null;
        if (retValue.value != 0) {
            result = TeamsCall.getInstance(retValue.value, true);
        }

        return result;
    }

    /**
     * participants must be non-null because its length is read; the array and its length are
     * passed to native code together with the options handle, or 0 when the options are null.
     */
    private TeamsCall startCallWithContext(final Context context, final String[] participants, final StartTeamsGroupCallOptions startCallOptions) {
        long startCallOptionsHandle = 0;
        if (startCallOptions != null) {
            startCallOptionsHandle = startCallOptions.getHandle();
        }
        Out<Long> retValue = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_call_agent_start_call_with_context_context_context_participants_start_teams_group_call_options_options(this.handle, context, participants, participants.length, startCallOptionsHandle, retValue));
        TeamsCall result = null;
        if (retValue.value != 0) {
            result = TeamsCall.getInstance(retValue.value, true);
        }

        return result;
    }

    /**
     * Register for Calls Updated event
     *
     * @param listener CallsUpdatedListener
     */
    public void addOnCallsUpdatedListener(final TeamsCallsUpdatedListener listener) {
        // Order matters: the listener is stored locally, then recorded in the handler cache, then
        // the native callback is registered with this agent's handle as cookie. Each add repeats
        // the native registration.
        OnCallsUpdatedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnCallsUpdated", listener);
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_call_agent_set_on_calls_updated(this.handle, getHandle(), this));
    }

    /**
     * Register for incoming Teams call event
     *
     * @param listener IncomingCallListener
     */
    public void addOnIncomingCallListener(final TeamsIncomingCallListener listener) {
        OnIncomingCallListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnIncomingCall", listener);
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_call_agent_set_on_incoming_call(this.handle, getHandle(), this));
    }

    /**
     * List of active Teams {@link com.azure.android.communication.calling.TeamsCall}s
     *
     * @return a List of {@link com.azure.android.communication.calling.TeamsCall}
     */
    public List<TeamsCall> getCalls() {
        // Every native handle becomes a TeamsCall with the cache owning its reference; the list
        // cannot be modified by callers and is empty when the native array is empty.
        Out<long[]> output = new Out<>();
        Out<Integer> outputLength = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_call_agent_get_calls(this.handle, output, outputLength));
        List<TeamsCall> result = new ArrayList<TeamsCall>();
        for (int i = 0; i < output.value.length; i++) {
            result.add(TeamsCall.getInstance(output.value[i], true));
        }

        return Collections.unmodifiableList(result);
    }

    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * Join in Teams - meeting by link
     *
     * @param context        Android app context
     * @param meetingLocator Meeting locator
     * @param joinCallOptions    Join call options
     * @return TeamsCall
     */
    public TeamsCall join(final Context context, final TeamsMeetingLinkLocator meetingLocator, final JoinCallOptions joinCallOptions) {
        // Permissions are checked before the native join, so missing permissions stop the join
        // before any call exists; null options send null video and audio options to the check.
        PermissionUtility.throwIfNotAppropriatePermissions(context, joinCallOptions != null ? joinCallOptions.getVideoOptions() : null, joinCallOptions != null ? joinCallOptions.getAudioOptions() : null);
        TeamsCall call = this.joinInternal(meetingLocator, joinCallOptions);
        // The communication audio mode is applied only when the outgoing audio options exist and
        // enable it; the call is passed as joinInternal returned it.
        if (joinCallOptions != null && joinCallOptions.getOutgoingAudioOptions() != null && joinCallOptions.getOutgoingAudioOptions().isCommunicationAudioModeEnabled()) {
            ModeInCommunicationHelper.setModeInCommunication(context, call);
        }

        return call;
    }

    /**
     * Unregister for Calls Updated event
     *
     * @param listener CallsUpdatedListener
     */
    public void removeOnCallsUpdatedListener(final TeamsCallsUpdatedListener listener) {
        // The listener leaves the local list at once, but the native callback is cleared, with
        // cookie 0 and null target, only when the handler cache's remove returns true.
        OnCallsUpdatedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnCallsUpdated", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_call_agent_set_on_calls_updated(this.handle, 0, null));
        }
    }

    /**
     * Unregister for incoming Teams call event
     *
     * @param listener IncomingCallListener
     */
    public void removeOnIncomingCallListener(final TeamsIncomingCallListener listener) {
        OnIncomingCallListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnIncomingCall", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_call_agent_set_on_incoming_call(this.handle, 0, null));
        }
    }

    /**
     * Restores event handlers from projected object cache
     */
    void restoreEventHandlers() {
        // Each recorded listener goes back through the public add method, which appends it to the
        // local list and registers the native callback again.
        for (final Object obj : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnCallsUpdated")) {
            final TeamsCallsUpdatedListener listener = (TeamsCallsUpdatedListener) obj;
            this.addOnCallsUpdatedListener(listener);
        }
        for (final Object obj : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnIncomingCall")) {
            final TeamsIncomingCallListener listener = (TeamsIncomingCallListener) obj;
            this.addOnIncomingCallListener(listener);
        }
    }

    /**
     * Start group Teams call
     *
     * @param context      Android app context
     * @param participants Participants to be called
     * @param options      Optional parameters for starting a call
     * @return TeamsCall object
     */
    public TeamsCall startCall(final Context context, final Iterable<CommunicationIdentifier> participants, final StartTeamsGroupCallOptions options) {
        // Any CommunicationUserIdentifier is rejected before conversion or permission checks; for
        // example, a phone identifier followed by a communication user throws on the second
        // element and no call starts.
        for (final CommunicationIdentifier participant : participants) {
            if (participant instanceof CommunicationUserIdentifier) {
                throw new CallingCommunicationException(CallingCommunicationErrors.INVALID_PARTICIPANT_ADDED_TO_CALL);
            }
        }

        // Identifiers become MRI strings because the native group start takes a string array.
        final String[] participantMris = IdentifierHelpers.convertIdentifiersToMris(participants);
        PermissionUtility.throwIfNotAppropriatePermissions(context, options != null ? options.getVideoOptions() : null, options != null ? options.getAudioOptions() : null);
        TeamsCall call = this.startCallWithContext(context, participantMris, options);
        if (options != null && options.getOutgoingAudioOptions() != null && options.getOutgoingAudioOptions().isCommunicationAudioModeEnabled()) {
            ModeInCommunicationHelper.setModeInCommunication(context, call);
        }

        return call;
    }

    /**
     * Lookup without ownership transfer, used by the static event handlers to find the agent for a
     * cookie.
     */
    private static TeamsCallAgent getInstance(final long handle) {
        return ProjectedObjectCache.getOrCreate(handle, ModelClass.TeamsCallAgent, TeamsCallAgent.class, false);
    }

    /**
     * With restoreEventHandlers true, listeners recorded earlier for this handle are registered
     * again on the new wrapper.
     */
    TeamsCallAgent(final long handle, final boolean ownsHandle, final boolean restoreEventHandlers) {
        this(handle, ownsHandle);
        if (restoreEventHandlers) {
            this.restoreEventHandlers();
        }
    }

    /**
     * Single-participant native start: the participant travels as one MRI string, and null options
     * become handle 0.
     */
    private TeamsCall startCallWithContext(final Context context, final String participant, final StartTeamsCallOptions startCallOptions) {
        long startCallOptionsHandle = 0;
        if (startCallOptions != null) {
            startCallOptionsHandle = startCallOptions.getHandle();
        }
        Out<Long> retValue = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_call_agent_start_call_with_context_context_context_string_participant_start_teams_call_options_options(this.handle, context, participant, startCallOptionsHandle, retValue));
        TeamsCall result = null;
        if (retValue.value != 0) {
            result = TeamsCall.getInstance(retValue.value, true);
        }

        return result;
    }

    /**
     * Join in Teams - meeting by link
     * with default join call options
     *
     * @param context        Android app context
     * @param meetingLocator Meeting Link
     * @return {@link TeamsCall}
     */
    public TeamsCall join(final Context context, final TeamsMeetingLinkLocator meetingLocator) {
        // A fresh default JoinCallOptions supplies the audio and video options both to the
        // permission check and to the native join.
        final JoinCallOptions options = new JoinCallOptions();
        PermissionUtility.throwIfNotAppropriatePermissions(context, options.getVideoOptions(), options.getAudioOptions());
        TeamsCall call = this.joinInternal(meetingLocator, options);
        if (options.getOutgoingAudioOptions() != null && options.getOutgoingAudioOptions().isCommunicationAudioModeEnabled()) {
            ModeInCommunicationHelper.setModeInCommunication(context, call);
        }

        return call;
    }

    /**
     * Start Teams call
     *
     * @param context     Android app context
     * @param participant Participant to be called
     * @param options     Optional parameters for starting a call
     * @return TeamsCall object
     */
    public TeamsCall startCall(final Context context, final CommunicationIdentifier participant, final StartTeamsCallOptions options) {
        final String participantMri = IdentifierHelpers.toMRI(participant);
        PermissionUtility.throwIfNotAppropriatePermissions(context, options != null ? options.getVideoOptions() : null, options != null ? options.getAudioOptions() : null);
        TeamsCall call = this.startCallWithContext(context, participantMri, options);
        if (options != null && options.getOutgoingAudioOptions() != null && options.getOutgoingAudioOptions().isCommunicationAudioModeEnabled()) {
            ModeInCommunicationHelper.setModeInCommunication(context, call);
        }

        return call;
    }

    /**
     * Join in Teams - teams event with meeting coordinates
     *
     * @param context        Android app context
     * @param meetingLocator Meeting locator
     * @param joinCallOptions    Join call options
     * @return TeamsCall
     */
    public TeamsCall join(final Context context, final TeamsMeetingCoordinatesLocator meetingLocator, final JoinCallOptions joinCallOptions) {
        PermissionUtility.throwIfNotAppropriatePermissions(context, joinCallOptions != null ? joinCallOptions.getVideoOptions() : null, joinCallOptions != null ? joinCallOptions.getAudioOptions() : null);
        TeamsCall call = this.joinInternal(meetingLocator, joinCallOptions);
        if (joinCallOptions != null && joinCallOptions.getOutgoingAudioOptions() != null && joinCallOptions.getOutgoingAudioOptions().isCommunicationAudioModeEnabled()) {
            ModeInCommunicationHelper.setModeInCommunication(context, call);
        }

        return call;
    }

    /**
     * Join in Teams - teams event with meeting coordinates
     *
     * @param context        Android app context
     * @param meetingLocator Meeting locator
     * @return TeamsCall
     */
    public TeamsCall join(final Context context, final TeamsMeetingCoordinatesLocator meetingLocator) {
        final JoinCallOptions options = new JoinCallOptions();
        PermissionUtility.throwIfNotAppropriatePermissions(context, options.getVideoOptions(), options.getAudioOptions());
        TeamsCall call = this.joinInternal(meetingLocator, options);
        if (options.getOutgoingAudioOptions() != null && options.getOutgoingAudioOptions().isCommunicationAudioModeEnabled()) {
            ModeInCommunicationHelper.setModeInCommunication(context, call);
        }

        return call;
    }

    /**
     * Start Teams call
     * with Microphone On
     *
     * @param context     Android app context
     * @param participant Participant to be called
     * @return TeamsCall object
     */
    public TeamsCall startCall(final Context context, final CommunicationIdentifier participant) {
        final String participantMri = IdentifierHelpers.toMRI(participant);
        // Builds start options whose audio is explicitly unmuted; the permission check then
        // receives null video options and these audio options.
        final StartTeamsCallOptions options = new StartTeamsCallOptions();
        final AudioOptions audioOptions = new AudioOptions();
        audioOptions.setMuted(false);
        options.setAudioOptions(audioOptions);
        PermissionUtility.throwIfNotAppropriatePermissions(context, null, audioOptions);
        TeamsCall call = this.startCallWithContext(context, participantMri, options);
        // The options are freshly built, so the audio-mode switch depends on the default outgoing
        // audio options of StartTeamsCallOptions.
        if (options.getOutgoingAudioOptions() != null && options.getOutgoingAudioOptions().isCommunicationAudioModeEnabled()) {
            ModeInCommunicationHelper.setModeInCommunication(context, call);
        }

        return call;
    }
}
