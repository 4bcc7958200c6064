/*
 * Wraps a native handle for the outgoing audio filters of a live stream: noise suppression,
 * acoustic echo cancellation and music mode. Each getter hands an Out holder to the native getter,
 * checks the returned status and then reads the value the native side wrote. Each setter passes
 * its value straight through and returns this for chaining. The wrapper holds one native
 * reference, taken in the constructor unless the handle is an out parameter, and finalize releases
 * it.
 */
package com.azure.android.communication.calling;

public final class LiveOutgoingAudioFilters {
    /**
     * A borrowed handle, isOutParameter false, is addref'd; the wrapper is then cached under the
     * handle so getInstance returns this object for it.
     */
    LiveOutgoingAudioFilters(long handle_, boolean isOutParameter) {
        handle = handle_;
        if (!isOutParameter) {
            NativeLibrary.sam_live_outgoing_audio_filters_addref(handle);
        }

        ProjectedObjectCache.add(this, handle);
    }

    /**
     * With addref true, a hit on an existing cached wrapper releases the handle once, because that
     * wrapper already owns a reference.
     */
    static LiveOutgoingAudioFilters getInstance(long handle, boolean addref) {
        if (addref) {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.LiveOutgoingAudioFilters,
                LiveOutgoingAudioFilters.class, true, new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_live_outgoing_audio_filters_release(handle);
                    }
                });
        }

        return ProjectedObjectCache.getOrCreate(handle, ModelClass.LiveOutgoingAudioFilters,
            LiveOutgoingAudioFilters.class, false);
    }

    @Override
    protected void finalize() {
        // Drops this wrapper's native reference; the handle is zeroed afterwards, so any later
        // native call receives 0.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_live_outgoing_audio_filters_release(handle));
        handle = 0;
    }

    long getHandle() {
        return this.handle;
    }

    /** Gets the noise suppression mode. */
    public NoiseSuppressionMode getNoiseSuppressionMode() {
        final com.azure.android.communication.calling.Out<com.azure.android.communication.calling.NoiseSuppressionMode> sam_result_noise =
            new com.azure.android.communication.calling.Out<com.azure.android.communication.calling.NoiseSuppressionMode>();

        // The status is checked before the holder is read, so a failed call reaches checkStatus
        // before any value is returned.
        NativeLibraryHelpers
            .checkStatus(handle, NativeLibrary.sam_live_outgoing_audio_filters_get_noise_suppression_mode(handle,
                sam_result_noise));
        return sam_result_noise.value;
    }

    /** Gets whether acoustic echo cancellation is enabled. */
    public boolean isAcousticEchoCancellationEnabled() {
        final com.azure.android.communication.calling.Out<java.lang.Boolean> sam_result_is_enabled =
            new com.azure.android.communication.calling.Out<java.lang.Boolean>();

        NativeLibraryHelpers
            .checkStatus(handle, NativeLibrary.sam_live_outgoing_audio_filters_get_acoustic_echo_cancellation_enabled(handle,
                sam_result_is_enabled));
        // The holder's Boolean is unboxed on return, so the native call must have filled it.
        return sam_result_is_enabled.value;
    }

    /** Gets whether music mode is enabled. */
    public boolean isMusicModeEnabled() {
        final com.azure.android.communication.calling.Out<java.lang.Boolean> sam_result_is_enabled =
            new com.azure.android.communication.calling.Out<java.lang.Boolean>();
        com.azure.android.communication.calling.Status sam_result_ptr =
            NativeLibrary.sam_live_outgoing_audio_filters_get_music_mode_enabled(handle, sam_result_is_enabled);
        NativeLibraryHelpers
            .checkStatus(handle, sam_result_ptr);
        return sam_result_is_enabled.value;
    }

    /** Enables or disables acoustic echo cancellation. */
    public LiveOutgoingAudioFilters setAcousticEchoCancellationEnabled(boolean isEnabled) {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_live_outgoing_audio_filters_set_acoustic_echo_cancellation_enabled(handle, isEnabled));
        return this;
    }

    /** Enables or disables music mode. */
    public LiveOutgoingAudioFilters setMusicModeEnabled(boolean isMusicModeEnabled) {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_live_outgoing_audio_filters_set_music_mode_enabled(handle, isMusicModeEnabled));
        return this;
    }

    /** Sets the noise suppression mode. */
    public LiveOutgoingAudioFilters setNoiseSuppressionMode(NoiseSuppressionMode mode) {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_live_outgoing_audio_filters_set_noise_suppression_mode(handle, mode));
        return this;
    }

    long handle;
}
