/*
 * Holds the options for joinCall as a native options object, with CallOptions owning the handle.
 * The public constructor creates the native object through Create and passes the new handle to the
 * base as an out parameter, so no extra reference is added. Each setter delegates to the base and
 * returns this typed as JoinCallOptions, so calls chain without casts.
 */
package com.azure.android.communication.calling;

/** An optional parameter for joinCall. */
public final class JoinCallOptions extends CallOptions {
    JoinCallOptions(long handle_, boolean isOutParameter) {
        super(handle_, isOutParameter);
    }

    /**
     * Returns the new native handle once checkStatus, given that handle as its first argument, has
     * checked the create status.
     */
    static long Create() {
        final com.azure.android.communication.calling.Out<java.lang.Long> sam_result_handle =
            new com.azure.android.communication.calling.Out<java.lang.Long>();
        com.azure.android.communication.calling.Status sam_result_status0 =
            NativeLibrary.sam_join_call_options_create(sam_result_handle);
        NativeLibraryHelpers
            .checkStatus(sam_result_handle.value, sam_result_status0);
        return sam_result_handle.value;
    }

    /**
     * On a cache hit with addref true the handle is released with sam_call_options_release, the
     * base options release, not a join-specific one.
     */
    static JoinCallOptions getInstance(long handle, boolean addref) {
        if (addref) {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.JoinCallOptions,
                JoinCallOptions.class, true, new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_call_options_release(handle);
                    }
                });
        }

        return ProjectedObjectCache.getOrCreate(handle, ModelClass.JoinCallOptions, JoinCallOptions.class,
            false);
    }

    @Override
    long getHandle() {
        return this.handle;
    }

    static {
        // Runs once at class initialization, so the native libraries are loaded before Create or
        // any other native call of this class.
        CallClient.loadNativeLibraries();
    }

    /** Sets the audio options for joinCall. */
    @Deprecated
    @Override
    public JoinCallOptions setAudioOptions(AudioOptions audioOptions) {
        super.setAudioOptions(audioOptions);
        return this;
    }

    /** Sets the incoming audio options for joinCall. */
    @Override
    public JoinCallOptions setIncomingAudioOptions(IncomingAudioOptions incomingAudioOptions) {
        super.setIncomingAudioOptions(incomingAudioOptions);
        return this;
    }

    /** Sets the incoming video options for joinCall. */
    @Override
    public JoinCallOptions setIncomingVideoOptions(IncomingVideoOptions incomingVideoOptions) {
        super.setIncomingVideoOptions(incomingVideoOptions);
        return this;
    }

    /** Sets the outgoing audio options for joinCall. */
    @Override
    public JoinCallOptions setOutgoingAudioOptions(OutgoingAudioOptions audioOptions) {
        super.setOutgoingAudioOptions(audioOptions);
        return this;
    }

    /** Sets the outgoing video options for joinCall. */
    @Override
    public JoinCallOptions setOutgoingVideoOptions(OutgoingVideoOptions videoOptions) {
        super.setOutgoingVideoOptions(videoOptions);
        return this;
    }

    /** Sets the video options for joinCall. */
    @Deprecated
    @Override
    public JoinCallOptions setVideoOptions(VideoOptions videoOptions) {
        super.setVideoOptions(videoOptions);
        return this;
    }

    /** Instantiates a JoinCallOptions object. */
    public JoinCallOptions() {
        // Create runs before the base constructor, and true marks its freshly created handle as
        // already owned.
        super(Create(), true);
    }
}
