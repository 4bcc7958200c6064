/*
 * Exposes incoming audio statistics held by a native object reached through a long handle. Each
 * numeric metric has a private getter that reads a primitive from NativeLibrary through an Out
 * holder and passes the status to NativeLibraryHelpers.checkStatus. A matching public getter hands
 * that private getter as a lambda to InternalObjectHelpers, which builds the boxed result the
 * public API returns. The codec name is the one value read directly, without that wrapper.
 * Instances are registered in ProjectedObjectCache under their handle, and finalize releases the
 * native reference.
 */
package com.azure.android.communication.calling;

/**
 * Incoming audio media stats group.
 */
public final class IncomingAudioMediaStats {
    /**
     * Handle used by every native call below; finalize zeroes it after release.
     */
    long handle;
    IncomingAudioMediaStats(long handle, boolean incrementRefCounter) {
        this.handle = handle;
        // An addref is made only when the flag is false; when it is true, the caller's reference
        // is taken over without another addref.
        if (!incrementRefCounter) {
            NativeLibrary.sam_incoming_audio_media_stats_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static IncomingAudioMediaStats getInstance(long handle, boolean incrementHandle) {
        // With incrementHandle true, the listener's onCacheHit releases the passed handle; the
        // false branch passes no listener.
        if (incrementHandle) {
            return ProjectedObjectCache.<IncomingAudioMediaStats> getOrCreate(handle, ModelClass.IncomingAudioMediaStats, IncomingAudioMediaStats.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_incoming_audio_media_stats_release(handle);
                }
            });
        } else {
            return ProjectedObjectCache.<IncomingAudioMediaStats> getOrCreate(handle, ModelClass.IncomingAudioMediaStats, IncomingAudioMediaStats.class, false);
        }
    }

    @Override
    protected void finalize() {
        // Releases the reference this wrapper holds, then clears the handle.
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_release(this.handle));
        this.handle = 0;
    }

    long getHandle() {
        return this.handle;
    }

    private int getAudioOutputLevelInternal() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_audio_output_level_internal(this.handle, out_value));
        // Unboxing out_value to int requires the native call to have filled it; nullability is
        // added only by the public getter.
        return out_value.value;
    }

    /**
     * Audio output level of incoming audio, or null if not available.
     */
    public Integer getAudioOutputLevel() {
        // The native read is passed as a lambda rather than as a value, so it runs inside
        // InternalObjectHelpers.extractIntegerObject, which builds the returned Integer.
        return InternalObjectHelpers.<Integer>extractIntegerObject(() -> getAudioOutputLevelInternal());
    }

    private int getAvailableBitrateInternal() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_available_bitrate_internal(this.handle, out_value));
        return out_value.value;
    }

    /**
     * Available bitrate, or null if not available.
     */
    public Integer getAvailableBitrate() {
        return InternalObjectHelpers.<Integer>extractIntegerObject(() -> getAvailableBitrateInternal());
    }

    private int getBitrateInternal() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_bitrate_internal(this.handle, out_value));
        return out_value.value;
    }

    /**
     * Bitrate of incoming audio, or null if not available.
     */
    public Integer getBitrate() {
        return InternalObjectHelpers.<Integer>extractIntegerObject(() -> getBitrateInternal());
    }

    /**
     * Codec name of incoming audio.
     */
    public String getCodecName() {
        // There is no private counterpart or wrapper here, unlike the numeric metrics; the String
        // from the native call is returned as given.
        Out<String> out_value = new Out<String>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_codec_name(this.handle, out_value));
        return out_value.value;
    }


    private int getHealedRatioInternal() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_healed_ratio_internal(this.handle, out_value));
        return out_value.value;
    }

    /**
     * Healed ratio of incoming audio, or null if not available.
     */
    public Integer getHealedRatio() {
        return InternalObjectHelpers.<Integer>extractIntegerObject(() -> getHealedRatioInternal());
    }

    private int getJitterBufferInMsInternal() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_jitter_buffer_in_ms_internal(this.handle, out_value));
        return out_value.value;
    }

    /**
     * Jitter buffer size in milliseconds, or null if not available.
     */
    public Integer getJitterBufferInMs() {
        return InternalObjectHelpers.<Integer>extractIntegerObject(() -> getJitterBufferInMsInternal());
    }

    /**
     * Jitter is the only metric read as a float, so its public getter goes through
     * extractFloatObject instead of extractIntegerObject.
     */
    private float getJitterInMsInternal() {
        Out<Float> out_value = new Out<Float>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_jitter_in_ms_internal(this.handle, out_value));
        return out_value.value;
    }

    /**
     * Jitter of incoming audio in milliseconds, or null if not available.
     */
    public Float getJitterInMs() {
        return InternalObjectHelpers.<Float>extractFloatObject(() -> getJitterInMsInternal());
    }

    private int getPacketsLostPerSecondInternal() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_packets_lost_per_second_internal(this.handle, out_value));
        return out_value.value;
    }

    /**
     * Number of packets lost per second of incoming audio, or null if not available.
     */
    public Integer getPacketsLostPerSecond() {
        return InternalObjectHelpers.<Integer>extractIntegerObject(() -> getPacketsLostPerSecondInternal());
    }

    private int getPacketsPerSecondInternal() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_packets_per_second_internal(this.handle, out_value));
        return out_value.value;
    }

    /**
     * Number of packets per second of incoming audio, or null if not available.
     */
    public Integer getPacketsPerSecond() {
        return InternalObjectHelpers.<Integer>extractIntegerObject(() -> getPacketsPerSecondInternal());
    }

    /**
     * Pair round trip time has its own native getter, separate from the round trip time read
     * below.
     */
    private int getPairRoundTripTimeInMsInternal() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_pair_round_trip_time_in_ms_internal(this.handle, out_value));
        return out_value.value;
    }

    /**
     * Pair round trip time in milliseconds, or null if not available.
     */
    public Integer getPairRoundTripTimeInMs() {
        return InternalObjectHelpers.<Integer>extractIntegerObject(() -> getPairRoundTripTimeInMsInternal());
    }

    private int getRoundTripTimeInMsInternal() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_incoming_audio_media_stats_get_round_trip_time_in_ms_internal(this.handle, out_value));
        return out_value.value;
    }

    /**
     * Round trip time of incoming audio in milliseconds, or null if not available.
     */
    public Integer getRoundTripTimeInMs() {
        return InternalObjectHelpers.<Integer>extractIntegerObject(() -> getRoundTripTimeInMsInternal());
    }


    /**
     * Because the class is final, only code in this package can call this constructor; it creates
     * a fresh native object, stores its handle before checking the status, and registers in the
     * cache only after the check.
     */
    protected IncomingAudioMediaStats() {
        Out<Long> out_handle = new Out<Long>();
        Status status = NativeLibrary.sam_incoming_audio_media_stats_create(out_handle);
        this.handle = out_handle.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ProjectedObjectCache.add(this, this.handle);
    }
}
