/*
 * Keeps the options for starting a Teams call in a native options object, with the same audio and
 * video settings as the base call options and no extra fields. Unlike StartCallOptions, the class
 * is not final. Its setter overrides return this type for chaining.
 */
package com.azure.android.communication.calling;

/**
 * Optional parameters to start a Teams call.
 */
public class StartTeamsCallOptions extends CallOptions {
    static {
        // Loads the native libraries before any native call from this class can run.
        CallClient.loadNativeLibraries();
    }


    static long Create() {
        Out<java.lang.Long> out = new Out();
        Status status = NativeLibrary.sam_start_teams_call_options_create(out);
        NativeLibraryHelpers.checkStatus(out.value, status);
        return out.value;
    }

    StartTeamsCallOptions(long cookie, boolean isOwner) {
        super(cookie, isOwner);
    }

    /**
     * Constructor.
     */
    public StartTeamsCallOptions() {
        // Creates a native Teams call options object, which this wrapper owns.
        super(Create(), true);
    }

    static StartTeamsCallOptions getInstance(long cookie, boolean isOwner) {
        // On a cache hit for an owned handle, the passed-in reference is released through the
        // shared call-options release.
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.StartTeamsCallOptions,
                StartTeamsCallOptions.class, true, new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_call_options_release(cookie);
                    }
                });
        }
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.StartTeamsCallOptions,
            StartTeamsCallOptions.class, false);

    }

    @Override
    long getHandle() {
        return this.handle;
    }

    @Deprecated
    @Override
    public StartTeamsCallOptions setAudioOptions(AudioOptions value) {
        // Like every setter override here, this delegates to the superclass and returns
        // StartTeamsCallOptions so calls can be chained.
        super.setAudioOptions(value);
        return this;
    }

    @Override
    public StartTeamsCallOptions setIncomingAudioOptions(IncomingAudioOptions value) {
        super.setIncomingAudioOptions(value);
        return this;
    }

    @Override
    public StartTeamsCallOptions setIncomingVideoOptions(IncomingVideoOptions value) {
        super.setIncomingVideoOptions(value);
        return this;
    }

    @Override
    public StartTeamsCallOptions setOutgoingAudioOptions(OutgoingAudioOptions value) {
        super.setOutgoingAudioOptions(value);
        return this;
    }

    @Override
    public StartTeamsCallOptions setOutgoingVideoOptions(OutgoingVideoOptions value) {
        super.setOutgoingVideoOptions(value);
        return this;
    }

    @Deprecated
    @Override
    public StartTeamsCallOptions setVideoOptions(VideoOptions value) {
        super.setVideoOptions(value);
        return this;
    }
}
