package com.azure.android.communication.calling;

/**
 * The options for when starting a Teams group call.
 */
public final class StartTeamsGroupCallOptions extends StartTeamsCallOptions {

    /**
     * Load native library
     */
    static {
        // Loads the native libraries when the class initializes, before any native call below can
        // run.
        CallClient.loadNativeLibraries();
    }

    /**
     * @hidden
     *
     * @param nativeHandle The native handle
     * @param isOwner Is the JVM owner of this object's lifetime
     */
    StartTeamsGroupCallOptions(final long nativeHandle, final boolean isOwner) {
        super(nativeHandle, isOwner);
    }

    /**
     * @hidden
     *
     * @param threadId Thread id property
     * @return Native handle
     */
    static long Create(final String threadId) {
        // Filled by the native create call. Its value is read only after checkStatus has seen the
        // returned status.
        final Out<Long> nativeHandle = new Out<>();
        final Status status = NativeLibrary.sam_start_teams_group_call_options_create_string_thread_id(
            threadId,
            nativeHandle);
        // The handle is passed along with the status so that a failure can be reported against
        // this object.
        NativeLibraryHelpers.checkStatus(nativeHandle.value, status);
        return nativeHandle.value;
    }

    /**
     * @hidden
     */
    static StartTeamsGroupCallOptions getInstance(
        final long cookie,
        final boolean isOwner) {
        // An owning caller hands over one native reference. If the cache already holds a wrapper
        // for this cookie, that reference is released, so the wrapper keeps only the one it
        // already owns.
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.StartTeamsGroupCallOptions,
                StartTeamsGroupCallOptions.class,
                true,
                new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_call_options_release(cookie);
                    }
                });
        }
        // With isOwner false the caller keeps its reference and nothing is released on a cache
        // hit.
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.StartTeamsGroupCallOptions,
            StartTeamsGroupCallOptions.class,
            false);
    }

    /**
     * @hidden
     *
     * @return The handle
     */
    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * Gets Thread Id, if any.
     *
     * @return The thread id.
     */
    public String getThreadId() {
        final Out<String> threadId = new Out<>();
        // Reads the field once, so the status check and the native call use the same handle.
        final long handle = this.handle;
        NativeLibraryHelpers.checkStatus(
            handle,
            NativeLibrary.sam_start_teams_group_call_options_get_thread_id(handle, threadId));
        return threadId.value;
    }

    /**
     * It is used to initialize the Teams group call using Thread ID.
     *
     * @param threadId Thread ID used to initialize the options.
     */
    public StartTeamsGroupCallOptions(final String threadId) {
        // Create runs before the superclass constructor, so the native object exists first. The
        // value true makes the JVM side its owner.
        super(StartTeamsGroupCallOptions.Create(threadId),
            true);
    }

    /**
     * Sets initial audio options for the call.
     *
     * @param audioOptions Initial audio call options.
     * @return This object.
     *
     * @deprecated Use {@link #setOutgoingAudioOptions(OutgoingAudioOptions)}
     * and {@link #setIncomingAudioOptions(IncomingAudioOptions)} instead.
     */
    @Deprecated
    @Override
    public StartTeamsGroupCallOptions setAudioOptions(AudioOptions audioOptions) {
        // Each override only narrows the return type so that chained setters stay on
        // StartTeamsGroupCallOptions. The real work is done by the superclass.
        super.setAudioOptions(audioOptions);
        return this;
    }

    /**
     * Set the options for incoming audio.
     *
     * @param incomingAudioOptions The options for incoming audio.
     * @return This object.
     */
    @Override
    public StartTeamsGroupCallOptions setIncomingAudioOptions(IncomingAudioOptions incomingAudioOptions) {
        super.setIncomingAudioOptions(incomingAudioOptions);
        return this;
    }

    /**
     * Set the options for incoming video.
     *
     * @param incomingAudioOptions The options for incoming video.
     * @return This object.
     */
    @Override
    public StartTeamsGroupCallOptions setIncomingVideoOptions(IncomingVideoOptions incomingAudioOptions) {
        super.setIncomingVideoOptions(incomingAudioOptions);
        return this;
    }

    /**
     * Set the options for outgoing audio.
     *
     * @param outgoingAudioOptions The options for outgoing audio.
     * @return This object.
     */
    @Override
    public StartTeamsGroupCallOptions setOutgoingAudioOptions(OutgoingAudioOptions outgoingAudioOptions) {
        super.setOutgoingAudioOptions(outgoingAudioOptions);
        return this;
    }

    /**
     * Set the options for outgoing video.
     *
     * @param outgoingVideoOptions The options for outgoing video.
     * @return This object.
     */
    @Override
    public StartTeamsGroupCallOptions setOutgoingVideoOptions(OutgoingVideoOptions outgoingVideoOptions) {
        super.setOutgoingVideoOptions(outgoingVideoOptions);
        return this;
    }

    /**
     * Sets initial video options for the call.
     *
     * @param videoOptions Initial video call options.
     * @return This object.
     *
     * @deprecated Use {@link #setOutgoingVideoOptions(OutgoingVideoOptions)}
     * and {@link #setIncomingVideoOptions(IncomingVideoOptions)} instead.
     */
    @Deprecated
    @Override
    public StartTeamsGroupCallOptions setVideoOptions(VideoOptions videoOptions) {
        super.setVideoOptions(videoOptions);
        return this;
    }
}
