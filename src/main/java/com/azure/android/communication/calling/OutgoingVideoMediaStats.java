/*
 * Wraps a native outgoing-video statistics object, held through a long handle, and exposes its
 * values as getters that call into NativeLibrary. Instances come either from getInstance, which
 * goes through ProjectedObjectCache so one native handle maps to one live wrapper, or from the
 * constructors, which register themselves in that cache. Reference counting follows the owned
 * flag: a borrowed handle gets an addref, an owned one is adopted, and finalize releases the
 * reference. Each numeric getter pairs a public boxed method with a private primitive one that
 * reads an Out holder, filled by the native call, after checkStatus returns.
 */
package com.azure.android.communication.calling;

/**
 * Diagnostic information about a sent video stream.
 *
 */
public final class OutgoingVideoMediaStats {
     /**
      * Native handle passed to every NativeLibrary call and used as the cache key; finalize sets
      * it to 0 after releasing it.
      */
     long handle;

    /**
     * owned true means the caller hands over a reference that this wrapper now holds; false means
     * the handle is borrowed, so an addref is taken first to balance the release in finalize.
     */
    OutgoingVideoMediaStats(long handle, boolean owned) {
        this.handle = handle;

        if (!owned) {
            com.azure.android.communication.calling.NativeLibrary.sam_outgoing_video_media_stats_addref(handle);
        }

        // Registration comes after the reference count is settled; add keeps an existing live
        // wrapper for the same handle rather than replacing it.
        com.azure.android.communication.calling.ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * Returns the cached wrapper for cookie while one is still reachable, otherwise has the cache
     * create one.
     */
    static OutgoingVideoMediaStats getInstance(final long cookie, boolean owned) {
        if (owned) {
            // On a cache hit the existing wrapper already holds its own reference, so the listener
            // releases the owned reference passed in to keep the count balanced; on a miss the
            // cookie goes to creation with isCreated true.
            return com.azure.android.communication.calling.ProjectedObjectCache.getOrCreate(cookie, com.azure.android.communication.calling.ModelClass.OutgoingVideoMediaStats, OutgoingVideoMediaStats.class, true, new com.azure.android.communication.calling.ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    com.azure.android.communication.calling.NativeLibrary.sam_outgoing_video_media_stats_release(cookie);
                }
            });
        }

        // Borrowed handle: no listener, because a hit takes on no extra reference that would need
        // releasing.
        return com.azure.android.communication.calling.ProjectedObjectCache.getOrCreate(cookie, com.azure.android.communication.calling.ModelClass.OutgoingVideoMediaStats, OutgoingVideoMediaStats.class, false);
    }

    @Override
    protected void finalize() {
        // The release uses handle before it is cleared, and its status goes through checkStatus
        // together with that handle.
        com.azure.android.communication.calling.NativeLibraryHelpers.checkStatus(handle, com.azure.android.communication.calling.NativeLibrary.sam_outgoing_video_media_stats_release(handle));
        // Zero marks the wrapper as no longer holding a native reference.
        this.handle = 0;
    }

    /**
     * The current estimated available bitrate for this IVideoStream in bits-per-second (bps).
     *
     * @return (Integer)
     */
    public Integer getAvailableBitrate() {
        // The internal getter is passed as a lambda, so the native read runs inside
        // extractIntegerObject, which produces the boxed Integer returned here.
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getAvailableBitrateInternal());
    }

    private int getAvailableBitrateInternal() {
        // The Out holder receives the native value; it is read only after checkStatus has
        // returned, and the int return type unboxes it.
        Out<Integer> sa_available_bitrate = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_available_bitrate_internal(handle, sa_available_bitrate));
        return sa_available_bitrate.value;
    }

    /**
     * The current average bitrate for this IVideoStream in bits-per-second (bps).
     *
     * @return (Integer)
     */
    public Integer getBitrate() {
        // Average bitrate, as opposed to the estimated available bitrate above; it takes the same
        // boxing path through extractIntegerObject.
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getBitrateInternal());
    }

    private int getBitrateInternal() {
        Out<Integer> sa_bitrate = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_bitrate_internal(handle, sa_bitrate));
        return sa_bitrate.value;
    }

    /**
     * The name of the codec associated with this IVideoStream.
     *
     * @return (String)
     */
    public String getCodecName() {
        // Unlike the numeric getters, the codec name is returned straight from the Out holder with
        // no extract helper, so whatever String the native call stores reaches the caller
        // unchanged.
        Out<String> sa_codec_name = new Out<String>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_codec_name(handle, sa_codec_name));
        return sa_codec_name.value;
    }

    /**
     * The input frame height to the encoder in pixels.
     *
     * @return (Integer)
     */
    public Integer getFrameHeightInput() {
        // Height of frames entering the encoder; getFrameHeightSent reads the height of sent
        // frames through a separate native call, so the two need not match.
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getFrameHeightInputInternal());
    }

    private int getFrameHeightInputInternal() {
        Out<Integer> sa_frame_height_input = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_frame_height_input_internal(handle, sa_frame_height_input));
        return sa_frame_height_input.value;
    }

    /**
     * The height of the most recently sent frame in pixels.
     *
     * @return (Integer)
     */
    public Integer getFrameHeightSent() {
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getFrameHeightSentInternal());
    }

    private int getFrameHeightSentInternal() {
        Out<Integer> sa_frame_height_sent = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_frame_height_sent_internal(handle, sa_frame_height_sent));
        return sa_frame_height_sent.value;
    }

    /**
     * The current encoded frame rate in frames-per-second (fps).
     *
     * @return (Integer)
     */
    public Integer getFrameRateEncoded() {
        // The encoded frame rate is an Integer, while the sent frame rate below is a Float read
        // through extractFloatObject.
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getFrameRateEncodedInternal());
    }

    private int getFrameRateEncodedInternal() {
        Out<Integer> sa_frame_rate_encoded = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_frame_rate_encoded_internal(handle, sa_frame_rate_encoded));
        return sa_frame_rate_encoded.value;
    }

    /**
     * The input frame rate to the encoder.
     *
     * @return (Integer)
     */
    public Integer getFrameRateInput() {
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getFrameRateInputInternal());
    }

    private int getFrameRateInputInternal() {
        Out<Integer> sa_frame_rate_input = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_frame_rate_input_internal(handle, sa_frame_rate_input));
        return sa_frame_rate_input.value;
    }

    /**
     * The current sent frame rate in frames-per-second (fps).
     *
     * @return (Float)
     */
    public Float getFrameRateSent() {
        // Float path: extractFloatObject boxes the float produced by the internal getter.
        return com.azure.android.communication.calling.InternalObjectHelpers.extractFloatObject(() -> getFrameRateSentInternal());
    }

    private float getFrameRateSentInternal() {
        // The Out<Float> value is unboxed to the float return type.
        Out<Float> sa_frame_rate_sent = new Out<Float>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_frame_rate_sent_internal(handle, sa_frame_rate_sent));
        return sa_frame_rate_sent.value;
    }

    /**
     * The input frame width to the encoder in pixels.
     *
     * @return (Integer)
     */
    public Integer getFrameWidthInput() {
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getFrameWidthInputInternal());
    }

    private int getFrameWidthInputInternal() {
        Out<Integer> sa_frame_width_input = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_frame_width_input_internal(handle, sa_frame_width_input));
        return sa_frame_width_input.value;
    }

    /**
     * The width of the most recently sent frame in pixels.
     *
     * @return (Integer)
     */
    public Integer getFrameWidthSent() {
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getFrameWidthSentInternal());
    }

    private int getFrameWidthSentInternal() {
        Out<Integer> sa_frame_width_sent = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_frame_width_sent_internal(handle, sa_frame_width_sent));
        return sa_frame_width_sent.value;
    }

    /**
     * The total number of frames this video encoder has received for processing.
     *
     * @return (Integer)
     */
    public Integer getFramesEncoded() {
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getFramesEncodedInternal());
    }

    private int getFramesEncodedInternal() {
        Out<Integer> sa_frames_encoded = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_frames_encoded_internal(handle, sa_frames_encoded));
        return sa_frames_encoded.value;
    }

    /**
     * The total number of frames sent for processing.
     *
     * @return (Integer)
     */
    public Integer getFramesSent() {
        // A separate native read from getFramesEncoded, so each call returns the native counter as
        // it stands at that moment.
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getFramesSentInternal());
    }

    private int getFramesSentInternal() {
        Out<Integer> sa_frames_sent = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_frames_sent_internal(handle, sa_frames_sent));
        return sa_frames_sent.value;
    }

    /**
     * Raw native handle, which is 0 once finalize has run.
     */
    long getHandle() {
        return handle;
    }

    /**
     * The current jitter value for this IVideoStream in milliseconds (ms).
     *
     * @return (Float)
     */
    public Float getJitterInMs() {
        // Jitter is read as a float, unlike the integer round-trip times.
        return com.azure.android.communication.calling.InternalObjectHelpers.extractFloatObject(() -> getJitterInMsInternal());
    }

    private float getJitterInMsInternal() {
        Out<Float> sa_jitter_in_ms = new Out<Float>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_jitter_in_ms_internal(handle, sa_jitter_in_ms));
        return sa_jitter_in_ms.value;
    }

    /**
     * The number of key frames encoded for a given IVideoStream.
     *
     * @return (Integer)
     */
    public Integer getKeyFramesEncoded() {
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getKeyFramesEncodedInternal());
    }

    private int getKeyFramesEncodedInternal() {
        Out<Integer> sa_key_frames_encoded = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_key_frames_encoded_internal(handle, sa_key_frames_encoded));
        return sa_key_frames_encoded.value;
    }

    /**
     * The current lost packets per second for this IVideoStream.
     *
     * @return (Integer)
     */
    public Integer getPacketsLostPerSecond() {
        // A per-second rate, not a running total like getFramesSent.
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getPacketsLostPerSecondInternal());
    }

    private int getPacketsLostPerSecondInternal() {
        Out<Integer> sa_packets_lost_per_second = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_packets_lost_per_second_internal(handle, sa_packets_lost_per_second));
        return sa_packets_lost_per_second.value;
    }

    /**
     * The current packets per second for this IVideoStream.
     *
     * @return (Integer)
     */
    public Integer getPacketsPerSecond() {
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getPacketsPerSecondInternal());
    }

    private int getPacketsPerSecondInternal() {
        Out<Integer> sa_packets_per_second = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_packets_per_second_internal(handle, sa_packets_per_second));
        return sa_packets_per_second.value;
    }

    /**
     * The current round-trip time value for the most recently used local ICE candidate in milliseconds (ms).
     *
     * @return (Integer)
     */
    public Integer getPairRoundTripTimeInMs() {
        // Candidate-pair round-trip time, read by a different native call from the stream's own
        // round-trip time below.
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getPairRoundTripTimeInMsInternal());
    }

    private int getPairRoundTripTimeInMsInternal() {
        Out<Integer> sa_pair_round_trip_time_in_ms = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_pair_round_trip_time_in_ms_internal(handle, sa_pair_round_trip_time_in_ms));
        return sa_pair_round_trip_time_in_ms.value;
    }

    /**
     * The current round-trip time value for this IVideoStream in milliseconds (ms).
     *
     * @return (Integer)
     */
    public Integer getRoundTripTimeInMs() {
        return com.azure.android.communication.calling.InternalObjectHelpers.extractIntegerObject(() -> getRoundTripTimeInMsInternal());
    }

    private int getRoundTripTimeInMsInternal() {
        Out<Integer> sa_round_trip_time_in_ms = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_media_stats_get_round_trip_time_in_ms_internal(handle, sa_round_trip_time_in_ms));
        return sa_round_trip_time_in_ms.value;
    }

    /**
     * Creates a fresh native stats object; the handle is stored before checkStatus so it can be
     * passed along with the status, and the wrapper is cached only after the check.
     */
    protected OutgoingVideoMediaStats() {
        Out<Long> res = new Out<Long>();
        Status status = NativeLibrary.sam_outgoing_video_media_stats_create(res);

        this.handle = res.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);

        // add throws IllegalArgumentException if the created handle is 0, so no wrapper is ever
        // cached under 0.
        ProjectedObjectCache.add(this, this.handle);
    }

}
