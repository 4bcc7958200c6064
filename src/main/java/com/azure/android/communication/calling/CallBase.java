/*
 * Wraps a native call object, held as a long handle, and exposes its properties, media controls,
 * features and events to Java. Getters pass an Out holder to a NativeLibrary function, hand the
 * returned status to NativeLibraryHelpers.checkStatus, then read the holder and wrap any non-zero
 * handle. Actions such as hang-up, hold, mute and starting or stopping streams run their native
 * call on a shared thread pool and return a CompletableFuture. Each event keeps its own listener
 * list, records listeners in ProjectedObjectEventHandlerCache and registers this object with the
 * native side; the private static handlers map an incoming handle back to a wrapper and call every
 * listener in the matching list. The handle is released once, in finalize, which then sets it to
 * zero.
 */
package com.azure.android.communication.calling;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

/** Defines the base class for Call types. */
public abstract class CallBase {
    /**
     * One pool shared by every instance and every async method in this class. A cached pool
     * creates threads on demand and reuses idle ones, so async calls from many calls run in
     * parallel instead of waiting in a fixed-size queue.
     */
    private final static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Each event has its own CopyOnWriteArrayList. Dispatch iterates over a snapshot, so a
     * listener that adds or removes listeners while being called cannot cause a
     * ConcurrentModificationException. The list allows duplicates: a listener added twice is
     * called twice for each event.
     */
    private List<PropertyChangedListener> OnIdChangedListeners = new CopyOnWriteArrayList<PropertyChangedListener>();
    private List<PropertyChangedListener> OnStateChangedListeners = new CopyOnWriteArrayList<PropertyChangedListener>();
    private List<PropertyChangedListener> OnRoleChangedListeners = new CopyOnWriteArrayList<PropertyChangedListener>();
    /**
     * Holds ParticipantsUpdatedListener rather than PropertyChangedListener, so its handler builds
     * a ParticipantsUpdatedEvent instead of a PropertyChangedEvent.
     */
    private List<ParticipantsUpdatedListener> OnRemoteParticipantsUpdatedListeners = new CopyOnWriteArrayList<ParticipantsUpdatedListener>();
    /**
     * Backs the deprecated local-video event; its handler builds a LocalVideoStreamsUpdatedEvent.
     */
    private List<LocalVideoStreamsUpdatedListener> OnLocalVideoStreamsUpdatedListeners = new CopyOnWriteArrayList<LocalVideoStreamsUpdatedListener>();
    private List<PropertyChangedListener> OnIsMutedChangedListeners = new CopyOnWriteArrayList<PropertyChangedListener>();
    private List<PropertyChangedListener> OnOutgoingAudioStateChangedListeners = new CopyOnWriteArrayList<PropertyChangedListener>();
    private List<PropertyChangedListener> OnIncomingAudioStateChangedListeners = new CopyOnWriteArrayList<PropertyChangedListener>();
    private List<PropertyChangedListener> OnTotalParticipantCountChangedListeners = new CopyOnWriteArrayList<PropertyChangedListener>();

    /**
     * Native handle shared by every native call in this class. It is package-visible so factories
     * and other wrappers in the package can pass it on. finalize sets it to zero after releasing
     * it.
     */
    long handle;

    /**
     * When fromNative is false the constructor takes an extra native reference with
     * sam_call_base_addref; when true the wrapper adopts the reference it was given. finalize
     * releases exactly one reference, so the flag must match whether the caller already holds a
     * reference that this wrapper now owns.
     */
    CallBase(long handle, boolean fromNative) {
        this.handle = handle;
        if (!fromNative) {
            NativeLibrary.sam_call_base_addref(handle);
        }
        // Registers this wrapper in ProjectedObjectCache under its handle. getInstance, used by
        // every static handler below, resolves handles through the same cache.
        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * Dispatch for id changes, and the pattern every handler below follows. The handle is resolved
     * to a wrapper; if none is found the event is dropped. An argsHandle of zero gives listeners a
     * null event rather than a wrapper. Listeners run in list order on the thread that invoked
     * this method, and an exception from one listener ends the loop, so later listeners miss that
     * event.
     */
    private static void OnIdChangedStaticHandler(long eventhandlerHandle, long argsHandle) {
        CallBase instance = CallBase.getInstance(eventhandlerHandle);
        if (instance != null) {
            PropertyChangedEvent args = argsHandle != 0 ? PropertyChangedEvent.getInstance(argsHandle, false) : null;
            for (PropertyChangedListener listener : instance.OnIdChangedListeners) {
                listener.onPropertyChanged(args);
            }
        }
    }

    /**
     * Same dispatch as the id handler, feeding the incoming-audio-state list.
     */
    private static void OnIncomingAudioStateChangedStaticHandler(long eventhandlerHandle, long argsHandle) {
        CallBase instance = CallBase.getInstance(eventhandlerHandle);
        if (instance != null) {
            PropertyChangedEvent args = argsHandle != 0 ? PropertyChangedEvent.getInstance(argsHandle, false) : null;
            for (PropertyChangedListener listener : instance.OnIncomingAudioStateChangedListeners) {
                listener.onPropertyChanged(args);
            }
        }
    }

    /**
     * Same dispatch, feeding the deprecated muted-state list.
     */
    private static void OnIsMutedChangedStaticHandler(long eventhandlerHandle, long argsHandle) {
        CallBase instance = CallBase.getInstance(eventhandlerHandle);
        if (instance != null) {
            PropertyChangedEvent args = argsHandle != 0 ? PropertyChangedEvent.getInstance(argsHandle, false) : null;
            for (PropertyChangedListener listener : instance.OnIsMutedChangedListeners) {
                listener.onPropertyChanged(args);
            }
        }
    }

    /**
     * Same lookup and null rule as the other handlers, but it builds a
     * LocalVideoStreamsUpdatedEvent and calls onLocalVideoStreamsUpdated.
     */
    private static void OnLocalVideoStreamsUpdatedStaticHandler(long eventhandlerHandle, long argsHandle) {
        CallBase instance = CallBase.getInstance(eventhandlerHandle);
        if (instance != null) {
            LocalVideoStreamsUpdatedEvent args = argsHandle != 0 ? LocalVideoStreamsUpdatedEvent.getInstance(argsHandle, false) : null;
            for (LocalVideoStreamsUpdatedListener listener : instance.OnLocalVideoStreamsUpdatedListeners) {
                listener.onLocalVideoStreamsUpdated(args);
            }
        }
    }

    /**
     * Same dispatch, feeding the outgoing-audio-state list.
     */
    private static void OnOutgoingAudioStateChangedStaticHandler(long eventhandlerHandle, long argsHandle) {
        CallBase instance = CallBase.getInstance(eventhandlerHandle);
        if (instance != null) {
            PropertyChangedEvent args = argsHandle != 0 ? PropertyChangedEvent.getInstance(argsHandle, false) : null;
            for (PropertyChangedListener listener : instance.OnOutgoingAudioStateChangedListeners) {
                listener.onPropertyChanged(args);
            }
        }
    }

    /**
     * Builds a ParticipantsUpdatedEvent and calls onParticipantsUpdated on each participant
     * listener; a zero argsHandle passes null.
     */
    private static void OnRemoteParticipantsUpdatedStaticHandler(long eventhandlerHandle, long argsHandle) {
        CallBase instance = CallBase.getInstance(eventhandlerHandle);
        if (instance != null) {
            ParticipantsUpdatedEvent args = argsHandle != 0 ? ParticipantsUpdatedEvent.getInstance(argsHandle, false) : null;
            for (ParticipantsUpdatedListener listener : instance.OnRemoteParticipantsUpdatedListeners) {
                listener.onParticipantsUpdated(args);
            }
        }
    }

    /**
     * Same dispatch, feeding the role list.
     */
    private static void OnRoleChangedStaticHandler(long eventhandlerHandle, long argsHandle) {
        CallBase instance = CallBase.getInstance(eventhandlerHandle);
        if (instance != null) {
            PropertyChangedEvent args = argsHandle != 0 ? PropertyChangedEvent.getInstance(argsHandle, false) : null;
            for (PropertyChangedListener listener : instance.OnRoleChangedListeners) {
                listener.onPropertyChanged(args);
            }
        }
    }

    /**
     * Same dispatch, feeding the call-state list.
     */
    private static void OnStateChangedStaticHandler(long eventhandlerHandle, long argsHandle) {
        CallBase instance = CallBase.getInstance(eventhandlerHandle);
        if (instance != null) {
            PropertyChangedEvent args = argsHandle != 0 ? PropertyChangedEvent.getInstance(argsHandle, false) : null;
            for (PropertyChangedListener listener : instance.OnStateChangedListeners) {
                listener.onPropertyChanged(args);
            }
        }
    }

    /**
     * Same dispatch, feeding the total-participant-count list.
     */
    private static void OnTotalParticipantCountChangedStaticHandler(long eventhandlerHandle, long argsHandle) {
        CallBase instance = CallBase.getInstance(eventhandlerHandle);
        if (instance != null) {
            PropertyChangedEvent args = argsHandle != 0 ? PropertyChangedEvent.getInstance(argsHandle, false) : null;
            for (PropertyChangedListener listener : instance.OnTotalParticipantCountChangedListeners) {
                listener.onPropertyChanged(args);
            }
        }
    }

    /**
     * Feature getters share one shape. The native function writes a handle into the Out holder,
     * and the status is checked before the holder is read. Zero yields null; anything else is
     * wrapped by Factories.CallFeatureFactory with true as its second argument. The private
     * feature(Class) method casts the result to the requested type.
     */
    private CallFeature getCaptionsCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_captions_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    private CallFeature getContentSharingCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_content_sharing_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    private CallFeature getRecordingCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_recording_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    private CallFeature getTranscriptionCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_transcription_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    private CallFeature getDominantSpeakersCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_dominant_speakers_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    private CallFeature getDataChannelCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_data_channel_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    private CallFeature getLocalUserDiagnosticsCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_local_user_diagnostics_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    private CallFeature getMediaStatsCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_media_stats_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    private CallFeature getSurveyCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_survey_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    private CallFeature getSpotlightCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_spotlight_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    private CallFeature getRaiseHandCallFeature() {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_raise_hand_call_feature(handle, result));
        return result.value != 0 ? Factories.CallFeatureFactory(result.value, true) : null;
    }

    /**
     * The direction enum goes to native unchanged. A zero handle yields null; otherwise the handle
     * is wrapped by Factories.CallAudioStreamFactory.
     */
    private CallAudioStream getCurrentAudioStream(StreamDirection streamDirection) {
        Out<Long> result = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_current_audio_stream(handle, streamDirection, result));
        return result.value != 0 ? Factories.CallAudioStreamFactory(result.value, true) : null;
    }

    /**
     * Used by every static handler to turn a native handle back into a wrapper. It passes
     * CallBase.class and false to getOrCreate. Callers check for null because the lookup can fail.
     */
    private static CallBase getInstance(long cHandle) {
        return ProjectedObjectCache.getOrCreate(cHandle, CallBase.class, false);
    }

    /**
     * Copies the handle into a final local, so the queued task uses the value the field held when
     * the call was made. The native call runs on the shared pool. A failure raised inside run
     * completes the returned future exceptionally instead of throwing to the caller. mute, unmute,
     * muteOutgoingAudio and unmuteOutgoingAudio all use this method.
     */
    private CompletableFuture<Void> muteInternal(final boolean muted) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_mute_internal(handle, muted));
            }
        }, executor);
    }

    /**
     * Incoming-audio counterpart of muteInternal, used by muteIncomingAudio and
     * unmuteIncomingAudio. It uses the same handle snapshot and pool.
     */
    private CompletableFuture<Void> muteSpeakerInternal(final boolean muted) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_mute_speaker_internal(handle, muted));
            }
        }, executor);
    }

    private CompletableFuture<Void> startAudioInternal(final CallAudioStream audioStream) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // A null stream becomes handle 0. The stream's handle is read inside the task on
                // the pool thread, not when startAudioInternal is called.
                long audioStreamHandle = audioStream != null ? audioStream.getHandle() : 0;
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_start_audio_internal(handle, audioStreamHandle));
            }
        }, executor);
    }

    private CompletableFuture<Void> stopAudioInternal(final CallAudioStream audioStream) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // Same null-to-zero rule as startAudioInternal, applied to the stop call.
                long audioStreamHandle = audioStream != null ? audioStream.getHandle() : 0;
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_stop_audio_internal(handle, audioStreamHandle));
            }
        }, executor);
    }

    private CompletableFuture<Void> startVideoInternal(final OutgoingVideoStream outgoingVideoStream) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // A null stream becomes handle 0, read on the pool thread when the task runs.
                long outgoingVideoStreamHandle = outgoingVideoStream != null ? outgoingVideoStream.getHandle() : 0;
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_start_video_internal(handle, outgoingVideoStreamHandle));
            }
        }, executor);
    }

    private CompletableFuture<Void> stopVideoInternal(final OutgoingVideoStream outgoingVideoStream) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // Same null-to-zero rule as startVideoInternal, applied to the stop call.
                long outgoingVideoStreamHandle = outgoingVideoStream != null ? outgoingVideoStream.getHandle() : 0;
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_stop_video_internal(handle, outgoingVideoStreamHandle));
            }
        }, executor);
    }

    /**
     * Add listener to receive call id changes.
     *
     * @param listener listener to receive call id changes.
     */
    public void addOnIdChangedListener(PropertyChangedListener listener) {
        // Registration order matters. The listener goes into the Java list first, so an event
        // arriving right after native registration finds it. Next it is recorded in the event
        // handler cache, which restoreEventHandlers later replays. Last, the native side is
        // registered with this object. Every add repeats the native registration. The status is
        // checked last, so if registration fails the listener is still in both the list and the
        // cache.
        long nativeRegistrationID;
        this.OnIdChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnIdChanged", listener);
        // The handle is passed both as the target and as the event-handler key. The static
        // handlers resolve their eventhandlerHandle through the cache the constructor filled.
        nativeRegistrationID = NativeLibrary.sam_call_base_set_on_id_changed(this.handle, this.getHandle(), this);
        NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
    }

    /**
     * Add listener to receive call incoming audio state updates.
     *
     * @param listener listener to receive incoming audio state updates.
     */
    public void addOnIncomingAudioStateChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID;
        // Same add sequence as the id listener, using the incoming-audio list and the
        // "OnIncomingAudioStateChanged" cache key.
        this.OnIncomingAudioStateChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnIncomingAudioStateChanged", listener);
        nativeRegistrationID = NativeLibrary.sam_call_base_set_on_incoming_audio_state_changed(this.handle, this.getHandle(), this);
        NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
    }

    /**
     * This event is obsolete. Use {@link #addOnOutgoingAudioStateChangedListener(PropertyChangedListener)} instead.
     *
     * @param listener the listener to add.
     * @see #addOnOutgoingAudioStateChangedListener(PropertyChangedListener)
     * @deprecated
     */
    @Deprecated
    public void addOnIsMutedChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID;
        // Deprecated path with the same add sequence; its cache key "OnIsMutedChanged" is also
        // replayed by restoreEventHandlers.
        this.OnIsMutedChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnIsMutedChanged", listener);
        nativeRegistrationID = NativeLibrary.sam_call_base_set_on_is_muted_changed(this.handle, this.getHandle(), this);
        NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
    }

    /**
     * This event is called if the local video streams have updated.
     *
     * @param listener the listener to add.
     * @deprecated
     * @see #getOutgoingVideoStreams()
     */
    @Deprecated
    public void addOnLocalVideoStreamsUpdatedListener(LocalVideoStreamsUpdatedListener listener) {
        long nativeRegistrationID;
        // Same add sequence, storing a LocalVideoStreamsUpdatedListener under
        // "OnLocalVideoStreamsUpdated".
        this.OnLocalVideoStreamsUpdatedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnLocalVideoStreamsUpdated", listener);
        nativeRegistrationID = NativeLibrary.sam_call_base_set_on_local_video_streams_updated(this.handle, this.getHandle(), this);
        NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
    }

    /**
     * Add listener to receive call outgoing audio state updates.
     *
     * @param listener listener to receive outgoing audio state updates.
     */
    public void addOnOutgoingAudioStateChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID;
        // Same add sequence for outgoing audio state. The cache key string must match the one used
        // in the remove method and in restoreEventHandlers, or replay and removal will miss this
        // listener.
        this.OnOutgoingAudioStateChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnOutgoingAudioStateChanged", listener);
        nativeRegistrationID = NativeLibrary.sam_call_base_set_on_outgoing_audio_state_changed(this.handle, this.getHandle(), this);
        NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
    }

    /**
     * Add listener to receive remote participant updates.
     *
     * @param listener listener to receive remote participant updates.
     */
    public void addOnRemoteParticipantsUpdatedListener(ParticipantsUpdatedListener listener) {
        long nativeRegistrationID;
        // Same add sequence, storing a ParticipantsUpdatedListener under
        // "OnRemoteParticipantsUpdated".
        this.OnRemoteParticipantsUpdatedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnRemoteParticipantsUpdated", listener);
        nativeRegistrationID = NativeLibrary.sam_call_base_set_on_remote_participants_updated(this.handle, this.getHandle(), this);
        NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
    }

    /**
     * This event is called if the call has updated roles.
     *
     * @param listener the listener to add.
     * @see #getCallParticipantRole()
     */
    public void addOnRoleChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID;
        // Same add sequence for role changes under "OnRoleChanged".
        this.OnRoleChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnRoleChanged", listener);
        nativeRegistrationID = NativeLibrary.sam_call_base_set_on_role_changed(this.handle, this.getHandle(), this);
        NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
    }

    /**
     * Add listener to receive call state updates.
     *
     * @param listener listener to receive state updates.
     */
    public void addOnStateChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID;
        // Same add sequence for state changes under "OnStateChanged".
        this.OnStateChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnStateChanged", listener);
        nativeRegistrationID = NativeLibrary.sam_call_base_set_on_state_changed(this.handle, this.getHandle(), this);
        NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
    }

    /**
     * Add listener to receive total participant count updates.
     *
     * @param listener listener to receive total participant count updates.
     */
    public void addOnTotalParticipantCountChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID;
        // Same add sequence for participant-count changes under "OnTotalParticipantCountChanged".
        this.OnTotalParticipantCountChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnTotalParticipantCountChanged", listener);
        nativeRegistrationID = NativeLibrary.sam_call_base_set_on_total_participant_count_changed(this.handle, this.getHandle(), this);
        NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
    }

    /**
     * Gets the call feature or extension.
     *
     * @param type the type of the call feature or extension to get.
     */
    public <TCallFeature extends CallFeature> TCallFeature feature(CallFeatureFactory<TCallFeature> type) {
        // Takes the feature class from the factory and hands it to the private Class-based
        // overload, which chooses the native getter.
        return feature(type.getCallFeatureImpl());
    }

    @Override
    protected void finalize() {
        // Releases the one native reference this wrapper owns, then zeroes the handle. This runs
        // when the garbage collector finalizes the object. Async tasks already queued use their
        // own copy of the handle, not this field.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_release(handle));
        handle = 0;
    }

    /** @return Returns the incoming audio stream that is used by the call. */
    public IncomingAudioStream getActiveIncomingAudioStream() {
        Out<Long> result = new Out<Long>();
        // The status is checked before the holder is read. Zero yields null; a non-zero handle is
        // wrapped by Factories.IncomingAudioStreamFactory.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_active_incoming_audio_stream(handle, result));
        return result.value != 0 ? Factories.IncomingAudioStreamFactory(result.value, true) : null;
    }

    /** @return Returns the outgoing audio stream that is used by the call. */
    public OutgoingAudioStream getActiveOutgoingAudioStream() {
        Out<Long> result = new Out<Long>();
        // Same zero-to-null rule, wrapping through Factories.OutgoingAudioStreamFactory.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_active_outgoing_audio_stream(handle, result));
        return result.value != 0 ? Factories.OutgoingAudioStreamFactory(result.value, true) : null;
    }

    /** @return The reason of the latest call ending or null if the call has not ended. */
    public CallEndReason getCallEndReason() {
        Out<Long> result = new Out<Long>();
        // A zero handle yields null. That is the only way this method returns null, so the
        // documented not-ended case depends on native writing zero.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_call_end_reason(handle, result));
        return result.value != 0 ? CallEndReason.getInstance(result.value, true) : null;
    }

    /**
     * Gets the call lobby.
     *
     * @return getCallLobby property.
     */
    public CallLobby getCallLobby() {
        Out<Long> result = new Out<Long>();
        // Same zero-to-null rule, wrapping the handle with CallLobby.getInstance.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_call_lobby(handle, result));
        return result.value != 0 ? CallLobby.getInstance(result.value, true) : null;
    }

    /** @return Role of the local participant in the call. */
    public CallParticipantRole getCallParticipantRole() {
        Out<CallParticipantRole> result = new Out<CallParticipantRole>();
        // The native side writes the enum value straight into the holder, so no handle wrapping is
        // needed.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_call_participant_role(handle, result));
        return result.value;
    }

    /**
     * Returns information of caller.
     * @return information of the caller.
     * */
    public CallerInfo getCallerInfo() {
        Out<Long> result = new Out<Long>();
        // Same zero-to-null rule, wrapping the handle with CallerInfo.getInstance.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_caller_info(handle, result));
        return result.value != 0 ? CallerInfo.getInstance(result.value, true) : null;
    }

    /** @return Indicates the direction of the call. */
    public CallDirection getDirection() {
        Out<CallDirection> result = new Out<CallDirection>();
        // Enum read directly from the holder, like the role and state getters.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_direction(handle, result));
        return result.value;
    }

    /**
     * Package-private accessor used when registering listeners and when other wrappers need to
     * pass this call to native code.
     */
    long getHandle() {
        return handle;
    }

    /** @return The id of the call. */
    public String getId() {
        Out<String> result = new Out<String>();
        // The string comes back through the Out holder and is returned without further processing.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_id(handle, result));
        return result.value;
    }

    /**
     * Gets the live outgoing audio filters.
     *
     * @return the LiveOutgoingAudioFilters.
     */
    public LiveOutgoingAudioFilters getLiveOutgoingAudioFilters() {
        Out<Long> result = new Out<Long>();
        // Same zero-to-null rule, wrapping the handle with LiveOutgoingAudioFilters.getInstance.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_live_outgoing_audio_filters(handle, result));
        return result.value != 0 ? LiveOutgoingAudioFilters.getInstance(result.value, true) : null;
    }

    /**
     * This method is obsolete. Use {@link #getOutgoingVideoStreams()} instead.
     *
     * @see #getOutgoingVideoStreams()
     * @deprecated
     */
    @Deprecated
    public List<LocalVideoStream> getLocalVideoStreams() {
        // Native fills an array of stream handles. The loop bound is the array's length, so for an
        // array of two handles the result holds two wrappers in the same order. The list is built
        // anew on each call and wrapped as unmodifiable, so later stream changes do not appear in
        // it.
        Out<long[]> resultArray = new Out<long[]>();
        Out<Integer> resultArrayCount = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_local_video_streams(handle, resultArray, resultArrayCount));

        List<LocalVideoStream> result = new ArrayList<>();
        for (int i = 0; i < ((long[]) resultArray.value).length; i++) {
            result.add(LocalVideoStream.getInstance(((long[])resultArray.value)[i], true));
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Gets the outgoing local video streams.
     * @return A list of active OutgoingVideoStreams.
     * */
    public List<OutgoingVideoStream> getOutgoingVideoStreams() {
        Out<long[]> resultArray = new Out<long[]>();
        Out<Integer> resultArrayCount = new Out<>();
        // The status is checked before the array is read. Each handle is then wrapped by
        // Factories.OutgoingVideoStreamFactory rather than a getInstance call.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_outgoing_video_streams(handle, resultArray, resultArrayCount));

        List<OutgoingVideoStream> result = new ArrayList<>();
        for (int i = 0; i < ((long[]) resultArray.value).length; i++) {
            result.add(Factories.OutgoingVideoStreamFactory(((long[])resultArray.value)[i], true));
        }
        // Unmodifiable snapshot: adding to or removing from it throws
        // UnsupportedOperationException, and it does not track later changes.
        return Collections.unmodifiableList(result);
    }

    /**
     * The remote participants in the call.
     *
     * @return A list of remote participants
     */
    public List<RemoteParticipant> getRemoteParticipants() {
        Out<long[]> resultArray = new Out<long[]>();
        Out<Integer> resultArrayCount = new Out<>();
        // Built the same way as the stream lists. Participants who join later are not in a list
        // already returned, so callers who need current membership must call again or use the
        // participants-updated listener.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_remote_participants(handle, resultArray, resultArrayCount));

        List<RemoteParticipant> result = new ArrayList<>();
        for (int i = 0; i < ((long[]) resultArray.value).length; i++) {
            result.add(RemoteParticipant.getInstance(((long[])resultArray.value)[i], true));
        }
        return Collections.unmodifiableList(result);
    }

    /** @return Call state. */
    public CallState getState() {
        Out<CallState> result = new Out<CallState>();
        // State is read from native on every call; nothing is cached on the Java side.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_state(handle, result));
        return result.value;
    }

    /**
     * Gets the total number of participants in the call.
     */
    public int getTotalParticipantCount() {
        Out<Integer> result = new Out<Integer>();
        // The native Integer is unboxed to int on return.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_total_participant_count(handle, result));
        return result.value;
    }

    /**
     * Hang up the call.
     *
     * @param options hang up options.
     */
    public CompletableFuture<Void> hangUp(final HangUpOptions options) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // A null options object becomes handle 0 on the pool thread. The no-argument
                // hangUp always passes a fresh HangUpOptions, so that path never sends 0.
                long optionsHandle = options != null ? options.getHandle() : 0;
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_hang_up(handle, optionsHandle));
            }
        }, executor);
    }

    /** Hold the call. */
    public CompletableFuture<Void> hold() {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // Runs on the shared pool; resume is the matching call that reverses it.
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_hold(handle));
            }
        }, executor);
    }

    /** @return Indicates whether the media is muted or not for incoming audio. */
    public boolean isIncomingAudioMuted() {
        Out<Boolean> result = new Out<Boolean>();
        // The Boolean written by native is unboxed on return.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_is_incoming_audio_muted(handle, result));
        return result.value;
    }

    /**
     * This method is obsolete. Use {@link #isOutgoingAudioMuted()} instead.
     * @see #isOutgoingAudioMuted()
     * @see #addOnOutgoingAudioStateChangedListener(PropertyChangedListener)
     * @deprecated
     */
    @Deprecated
    public boolean isMuted() {
        Out<Boolean> result = new Out<Boolean>();
        // Deprecated reading of the outgoing mute state through its own native getter.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_is_muted(handle, result));
        return result.value;
    }

    /** @return Indicates whether the media is muted or not for outgoing audio. */
    public boolean isOutgoingAudioMuted() {
        Out<Boolean> result = new Out<Boolean>();
        // Same unboxing as the incoming-audio getter, reading the outgoing mute state.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_get_is_outgoing_audio_muted(handle, result));
        return result.value;
    }

    /**
     * This method is obsolete. Use {@link #muteOutgoingAudio(Context)} instead.
     *
     * @param context     the context used to verify the appropriate runtime permissions.
     * @see #muteOutgoingAudio(Context)
     * @deprecated
     */
    @Deprecated
    public CompletableFuture<Void> mute(Context context) {
        // The permission check runs on the caller's thread before any task is queued, so whatever
        // it raises reaches the caller directly rather than through the future. After the check it
        // does the same as muteOutgoingAudio.
        PermissionUtility.throwIfNotAppropriatePermissions(context, true /* isAudioRequired */, false /* isVideoRequired */);
        return muteInternal(true);
    }

    /** Mutes all remote participants. */
    public CompletableFuture<Void> muteAllRemoteParticipants() {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // Unlike the mute methods, it makes no permission check and takes no Context; it
                // only queues the native call.
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_mute_all_remote_participants(handle));
            }
        }, executor);
    }

    /**
     * Mutes the volume of speaker.
     *
     * @param context     the context used to verify the appropriate runtime permissions.
     */
    public CompletableFuture<Void> muteIncomingAudio(Context context) {
        // The audio permission check runs synchronously first; only then is the incoming-audio
        // mute queued with true.
        PermissionUtility.throwIfNotAppropriatePermissions(context, true /* isAudioRequired */, false /* isVideoRequired */);
        return muteSpeakerInternal(true);
    }

    /**
     * Change the status from unmuted to muted for microphone.
     *
     * @param context     the context used to verify the appropriate runtime permissions.
     */
    public CompletableFuture<Void> muteOutgoingAudio(Context context) {
        // Audio permission is checked on the caller's thread, then muteInternal(true) is queued.
        PermissionUtility.throwIfNotAppropriatePermissions(context, true /* isAudioRequired */, false /* isVideoRequired */);
        return muteInternal(true);
    }

    /** Hang up the call. */
    public CompletableFuture<Void> hangUp() {
        // Delegates with default options, so this overload never reaches native with a zero
        // options handle.
        return hangUp(new HangUpOptions());
    }

    /**
     * Remove a listener.
     *
     * @param listener the listener to remove.
     */
    public void removeOnIdChangedListener(PropertyChangedListener listener) {
        // Removal order: the listener leaves the Java list first, so dispatch stops reaching it at
        // once. The native registration is cleared with 0 and null only when the cache's
        // removeEventHandler returns true. When it returns false the native registration is left
        // in place. Removing a listener that was never added leaves the list unchanged.
        long nativeRegistrationID = 0;
        this.OnIdChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnIdChanged", listener)) {
            nativeRegistrationID = NativeLibrary.sam_call_base_set_on_id_changed(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
        }
    }

    /**
     * Remove a listener.
     *
     * @param listener the listener to remove.
     */
    public void removeOnIncomingAudioStateChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID = 0;
        // Same removal sequence for incoming audio state, using the same cache key as the add
        // method.
        this.OnIncomingAudioStateChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnIncomingAudioStateChanged", listener)) {
            nativeRegistrationID = NativeLibrary.sam_call_base_set_on_incoming_audio_state_changed(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
        }
    }

    /**
     * This event is obsolete. Use {@link #removeOnOutgoingAudioStateChangedListener(PropertyChangedListener)} instead.
     *
     * @param listener the listener to remove.
     * @see #removeOnOutgoingAudioStateChangedListener(PropertyChangedListener)
     * @deprecated
     */
    @Deprecated
    public void removeOnIsMutedChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID = 0;
        // Same removal sequence for the deprecated muted-state event.
        this.OnIsMutedChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnIsMutedChanged", listener)) {
            nativeRegistrationID = NativeLibrary.sam_call_base_set_on_is_muted_changed(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
        }
    }

    /**
     * Remove a listener.
     *
     * @param listener the listener to remove.
     * @deprecated
     */
    @Deprecated
    public void removeOnLocalVideoStreamsUpdatedListener(LocalVideoStreamsUpdatedListener listener) {
        long nativeRegistrationID = 0;
        // Same removal sequence for the deprecated local-video event.
        this.OnLocalVideoStreamsUpdatedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnLocalVideoStreamsUpdated", listener)) {
            nativeRegistrationID = NativeLibrary.sam_call_base_set_on_local_video_streams_updated(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
        }
    }

    /**
     * Remove a listener.
     *
     * @param listener the listener to remove.
     */
    public void removeOnOutgoingAudioStateChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID = 0;
        // Same removal sequence for outgoing audio state.
        this.OnOutgoingAudioStateChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnOutgoingAudioStateChanged", listener)) {
            nativeRegistrationID = NativeLibrary.sam_call_base_set_on_outgoing_audio_state_changed(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
        }
    }

    /**
     * Remove a listener.
     *
     * @param listener the listener to remove.
     */
    public void removeOnRemoteParticipantsUpdatedListener(ParticipantsUpdatedListener listener) {
        long nativeRegistrationID = 0;
        // Same removal sequence for participant updates.
        this.OnRemoteParticipantsUpdatedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnRemoteParticipantsUpdated", listener)) {
            nativeRegistrationID = NativeLibrary.sam_call_base_set_on_remote_participants_updated(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
        }
    }

    /**
     * Remove a listener.
     *
     * @param listener the listener to remove.
     */
    public void removeOnRoleChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID = 0;
        // Same removal sequence for role changes.
        this.OnRoleChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnRoleChanged", listener)) {
            nativeRegistrationID = NativeLibrary.sam_call_base_set_on_role_changed(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
        }
    }

    /**
     * Remove a listener.
     *
     * @param listener the listener to remove.
     */
    public void removeOnStateChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID = 0;
        // Same removal sequence for state changes.
        this.OnStateChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnStateChanged", listener)) {
            nativeRegistrationID = NativeLibrary.sam_call_base_set_on_state_changed(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
        }
    }

    /**
     * Remove a listener.
     *
     * @param listener the listener to remove.
     */
    public void removeOnTotalParticipantCountChangedListener(PropertyChangedListener listener) {
        long nativeRegistrationID = 0;
        // Same removal sequence for participant-count changes.
        this.OnTotalParticipantCountChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnTotalParticipantCountChanged", listener)) {
            nativeRegistrationID = NativeLibrary.sam_call_base_set_on_total_participant_count_changed(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(handle, nativeRegistrationID);
        }
    }

    /**
     * Remove a participant from the call.
     *
     * @param participant a participant to remove.
     */
    public CompletableFuture<Void> removeParticipant(final RemoteParticipant participant) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // A null participant becomes handle 0, resolved inside the task on the pool
                // thread.
                long participantHandle  = participant != null ? participant.getHandle() : 0;
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_remove_participant(handle, participantHandle));
            }
        }, executor);
    }

    /**
     * Called from the three-argument constructor when restoreHandlers is true. For each of the
     * nine event names it reads the handlers the cache holds for this handle and passes each one
     * to the matching add method. That add method puts it into this instance's list and repeats
     * the native registration. The cache stores plain Objects, so each cast must match the type
     * the add method stored under that name; a mismatch throws ClassCastException.
     */
    void restoreEventHandlers() {
        for (Object eventHandler :
                ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnIdChanged")) {
            // The add method also records the listener in the cache under this handle.
            this.addOnIdChangedListener((PropertyChangedListener) eventHandler);
        }
        for (Object eventHandler :
                ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnStateChanged")) {
            this.addOnStateChangedListener((PropertyChangedListener) eventHandler);
        }
        for (Object eventHandler :
                ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnRoleChanged")) {
            this.addOnRoleChangedListener((PropertyChangedListener) eventHandler);
        }
        for (Object eventHandler :
                ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnRemoteParticipantsUpdated")) {
            this.addOnRemoteParticipantsUpdatedListener((ParticipantsUpdatedListener) eventHandler);
        }
        for (Object eventHandler :
                ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnLocalVideoStreamsUpdated")) {
            this.addOnLocalVideoStreamsUpdatedListener((LocalVideoStreamsUpdatedListener) eventHandler);
        }
        for (Object eventHandler :
                ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnIsMutedChanged")) {
            this.addOnIsMutedChangedListener((PropertyChangedListener) eventHandler);
        }
        for (Object eventHandler :
                ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnOutgoingAudioStateChanged")) {
            this.addOnOutgoingAudioStateChangedListener((PropertyChangedListener) eventHandler);
        }
        for (Object eventHandler :
                ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnIncomingAudioStateChanged")) {
            this.addOnIncomingAudioStateChangedListener((PropertyChangedListener) eventHandler);
        }
        for (Object eventHandler :
                ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnTotalParticipantCountChanged")) {
            this.addOnTotalParticipantCountChangedListener((PropertyChangedListener) eventHandler);
        }
    }

    /** Resume call to unhold. */
    public CompletableFuture<Void> resume() {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // Counterpart of hold, queued on the same shared pool.
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_resume(handle));
            }
        }, executor);
    }

    /**
     * Send dtmf tone.
     *
     * @param tone dtmf tone.
     */
    public CompletableFuture<Void> sendDtmf(final DtmfTone tone) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // The tone enum goes to native unchanged on the pool thread, so a failing status
                // shows up only in the returned future.
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_send_dtmf(handle, tone));
            }
        }, executor);
    }

    /**
     * Sets the video constraints for currently running local video streams.
     *
     * @param videoConstraints An instance of VideoConstraints.
     */
    public void setVideoConstraints(VideoConstraints videoConstraints) {
        // Runs synchronously on the caller's thread, unlike the async stream methods. A null
        // argument becomes handle 0 before the native call.
        long videoConstraintsHandle = videoConstraints != null ? videoConstraints.getHandle() : 0;
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_call_base_set_video_constraints(handle, videoConstraintsHandle));
    }

    /**
     * Start the audio stream.
     *
     * @param context     the context used to verify the appropriate runtime permissions.
     * @param audioStream audio stream to start.
     */
    public CompletableFuture<Void> startAudio(Context context, CallAudioStream audioStream) {
        // The audio permission check runs only for REMOTE_INCOMING and LOCAL_OUTGOING streams;
        // other stream types skip it. getType is called on the argument here, so a null stream
        // throws NullPointerException before startAudioInternal can turn null into 0.
        if (audioStream.getType() == AudioStreamType.REMOTE_INCOMING || audioStream.getType() == AudioStreamType.LOCAL_OUTGOING) {
            PermissionUtility.throwIfNotAppropriatePermissions(context, true /* isAudioRequired */, false /* isVideoRequired */);
        }
        return startAudioInternal(audioStream);
    }

    /**
     * Start the video stream.
     *
     * @param context     the context used to verify the appropriate runtime permissions.
     * @param videoStream video stream to start.
     */
    public CompletableFuture<Void> startVideo(Context context, OutgoingVideoStream videoStream) {
        // Always checks the video permission and never the audio one, then queues the start on the
        // pool.
        PermissionUtility.throwIfNotAppropriatePermissions(context, false /* isAudioRequired */, true /* isVideoRequired */);
        return startVideoInternal(videoStream);
    }

    /**
     * Stop the audio stream.
     *
     * @param context     the context used to verify the appropriate runtime permissions.
     * @param audioStream audio stream to stop.
     */
    public CompletableFuture<Void> stopAudio(Context context, CallAudioStream audioStream) {
        // Same type-based permission rule as startAudio, so stopping an incoming or outgoing
        // stream also requires the audio permission; a null stream fails at getType.
        if (audioStream.getType() == AudioStreamType.REMOTE_INCOMING || audioStream.getType() == AudioStreamType.LOCAL_OUTGOING) {
            PermissionUtility.throwIfNotAppropriatePermissions(context, true /* isAudioRequired */, false /* isVideoRequired */);
        }
        return stopAudioInternal(audioStream);
    }

    /**
     * Stop the video stream.
     *
     * @param context     the context used to verify the appropriate runtime permissions.
     * @param videoStream video stream to stop.
     */
    public CompletableFuture<Void> stopVideo(Context context, OutgoingVideoStream videoStream) {
        // Stopping video also requires the video permission, checked synchronously before the task
        // is queued.
        PermissionUtility.throwIfNotAppropriatePermissions(context, false /* isAudioRequired */, true /* isVideoRequired */);
        return stopVideoInternal(videoStream);
    }

    /**
     * This method is obsolete. Use {@link #unmuteOutgoingAudio(Context)} instead.
     * @param context     the context used to verify the appropriate runtime permissions.
     * @see #unmuteOutgoingAudio(Context)
     * @deprecated
     */
    @Deprecated
    public CompletableFuture<Void> unmute(Context context) {
        // Deprecated twin of unmuteOutgoingAudio: same check, same muteInternal(false).
        PermissionUtility.throwIfNotAppropriatePermissions(context, true /* isAudioRequired */, false /* isVideoRequired */);
        return muteInternal(false);
    }

    /**
     * Unmutes the volume of speaker.
     *
     * @param context     the context used to verify the appropriate runtime permissions.
     */
    public CompletableFuture<Void> unmuteIncomingAudio(Context context) {
        PermissionUtility.throwIfNotAppropriatePermissions(context, true /* isAudioRequired */, false /* isVideoRequired */);
        // Audio permission is checked first, then the speaker mute is cleared through
        // muteSpeakerInternal(false).
        return muteSpeakerInternal(false);
    }

    /**
     * Change the status from muted to unMuted.
     *
     * @param context     the context used to verify the appropriate runtime permissions.
     */
    public CompletableFuture<Void> unmuteOutgoingAudio(Context context) {
        PermissionUtility.throwIfNotAppropriatePermissions(context, true /* isAudioRequired */, false /* isVideoRequired */);
        // Queues muteInternal(false) after the synchronous audio permission check.
        return muteInternal(false);
    }

    /**
     * Gets the call feature or extension.
     * @param callFeatureClass the call feature to get.
     */
    private <TCallFeature extends CallFeature> TCallFeature feature(Class<TCallFeature> callFeatureClass) {
        // Chooses a getter by comparing Class objects for identity, so a subclass of a listed
        // feature type does not match and falls through to the exception. The cast is unchecked,
        // so the result is correct only while each getter returns the type it is paired with here.
        // A getter that returns null gives the caller null. Example: RecordingCallFeature.class
        // calls getRecordingCallFeature, which reads a handle from native, wraps it with
        // Factories.CallFeatureFactory and returns it cast.
        if (callFeatureClass == RecordingCallFeature.class) {
            return (TCallFeature) getRecordingCallFeature();
        } else if (callFeatureClass == TranscriptionCallFeature.class) {
            return (TCallFeature) getTranscriptionCallFeature();
        } else if (callFeatureClass == CaptionsCallFeature.class) {
            return (TCallFeature) getCaptionsCallFeature();
        } else if (callFeatureClass == DominantSpeakersCallFeature.class) {
            return (TCallFeature) getDominantSpeakersCallFeature();
        } else if (callFeatureClass == RaiseHandCallFeature.class) {
            return (TCallFeature) getRaiseHandCallFeature();
        } else if (callFeatureClass == LocalUserDiagnosticsCallFeature.class) {
            return (TCallFeature) getLocalUserDiagnosticsCallFeature();
        } else if (callFeatureClass == DataChannelCallFeature.class) {
            return (TCallFeature) getDataChannelCallFeature();
        } else if (callFeatureClass == MediaStatsCallFeature.class) {
            return (TCallFeature) getMediaStatsCallFeature();
        } else if (callFeatureClass == SpotlightCallFeature.class) {
            return (TCallFeature) getSpotlightCallFeature();
        } else if (callFeatureClass == SurveyCallFeature.class) {
            return (TCallFeature) getSurveyCallFeature();
        } else {
            // An unmatched class throws immediately on the caller's thread with
            // CALL_FEATURE_EXTENSION_NOT_FOUND; no native call is made.
            throw new CallingCommunicationException(CallingCommunicationErrors.CALL_FEATURE_EXTENSION_NOT_FOUND,
            "Call feature extension not found");
        }
    }

    /**
     * Delegating with this(...) first registers the wrapper in the cache, settles the reference
     * count and initializes the empty listener lists. Only then can restoreEventHandlers replay
     * cached listeners into those lists and register them natively.
     */
    CallBase(long handle, boolean fromNative, boolean restoreHandlers) {
        this(handle, fromNative);
        if (restoreHandlers) {
            restoreEventHandlers();
        }
    }
}
