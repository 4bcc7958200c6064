package com.azure.android.communication.calling;

/**
 * Provides incoming video media stats.
 */
public final class IncomingVideoMediaStats {
    /**
     * Each public getter makes its own native call. Nothing in this class reads several stats
     * together, so two getters may reflect different moments.
     */
    long handle;

    /**
     * When addRef is false the wrapper takes its own native reference; when true it adopts the
     * caller's. Either way it is then registered in the cache.
     */
    IncomingVideoMediaStats(long handle, boolean addRef) {
        this.handle = handle;
        if (!addRef) {
            NativeLibrary.sam_incoming_video_media_stats_addref(this.handle);
        }

        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * The private Internal getters pass any failed status to checkStatus before reading out__. The
     * public getters wrap them so an IllegalStateException becomes null.
     */
    private int getAvailableBitrateInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_available_bitrate_internal(this.handle, out__));
        return out__.value;
    }

    private int getBitrateInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_bitrate_internal(this.handle, out__));
        return out__.value;
    }

    private int getFrameHeightReceivedInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_frame_height_received_internal(this.handle, out__));
        return out__.value;
    }

    private int getFrameRateDecodedInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_frame_rate_decoded_internal(this.handle, out__));
        return out__.value;
    }

    private int getFrameRateOutputInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_frame_rate_output_internal(this.handle, out__));
        return out__.value;
    }

    /**
     * This returns float but is passed as a DoubleSupplier. Widening to double and narrowing back
     * is exact, so 29.97f comes back as 29.97f.
     */
    private float getFrameRateReceivedInternal() {
        Out<Float> out__ = new Out<Float>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_frame_rate_received_internal(this.handle, out__));
        return out__.value;
    }

    private int getFrameWidthReceivedInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_frame_width_received_internal(this.handle, out__));
        return out__.value;
    }

    private int getFramesDecodedInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_frames_decoded_internal(this.handle, out__));
        return out__.value;
    }

    private int getFramesDroppedInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_frames_dropped_internal(this.handle, out__));
        return out__.value;
    }

    private int getFramesReceivedInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_frames_received_internal(this.handle, out__));
        return out__.value;
    }

    /**
     * With addRef true the caller hands over a reference. On a cache hit that reference is
     * released, because the existing wrapper already holds its own.
     */
    final static IncomingVideoMediaStats getInstance(long handle, boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.IncomingVideoMediaStats,
                    IncomingVideoMediaStats.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            NativeLibrary.sam_incoming_video_media_stats_release(handle);
                        }
                    });
        }
        else {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.IncomingVideoMediaStats,
                    IncomingVideoMediaStats.class,
                    false);
        }
    }

    private int getJitterBufferInMsInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_jitter_buffer_in_ms_internal(this.handle, out__));
        return out__.value;
    }

    /**
     * One of the two float stats. It goes through extractFloatObject, not the integer helper.
     */
    private float getJitterInMsInternal() {
        Out<Float> out__ = new Out<Float>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_jitter_in_ms_internal(this.handle, out__));
        return out__.value;
    }

    private int getKeyFramesDecodedInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_key_frames_decoded_internal(this.handle, out__));
        return out__.value;
    }

    /**
     * Longest and total freeze durations are separate native reads. Nothing here relates one value
     * to the other.
     */
    private int getLongestFreezeDurationInMsInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_longest_freeze_duration_in_ms_internal(this.handle, out__));
        return out__.value;
    }

    private int getPacketsLostPerSecondInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_packets_lost_per_second_internal(this.handle, out__));
        return out__.value;
    }

    private int getPacketsPerSecondInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_packets_per_second_internal(this.handle, out__));
        return out__.value;
    }

    private int getPairRoundTripTimeInMsInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_pair_round_trip_time_in_ms_internal(this.handle, out__));
        return out__.value;
    }

    private int getRoundTripTimeInMsInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_round_trip_time_in_ms_internal(this.handle, out__));
        return out__.value;
    }

    private int getStreamIdInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_stream_id_internal(this.handle, out__));
        return out__.value;
    }

    private int getTotalFreezeDurationInMsInternal() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_total_freeze_duration_in_ms_internal(this.handle, out__));
        return out__.value;
    }

    @Override
    protected void finalize() {
        // Releases the reference this wrapper owns and clears the handle afterwards.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_release(this.handle));
        this.handle = 0;
    }

    /**
     * Get the available incoming video bandwidth in bits per second.
     * @return The available incoming video bandwidth in bits per second, or null if it cannot be read.
     */
    public Integer getAvailableBitrate() {
        // Null only when reading throws IllegalStateException. Any other exception still
        // propagates to the caller.
        return InternalObjectHelpers.extractIntegerObject(() -> getAvailableBitrateInternal());
    }

    /**
     * Get the codec used by the source of the incoming video stream.
     * @return The name of the incoming video codec.
     */
    public String getCodecName() {
        // Unlike the numeric getters, this is not wrapped by InternalObjectHelpers, so a failed
        // status is not turned into null here.
        Out<String> out__ = new Out<String>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_media_stats_get_codec_name(this.handle, out__));
        return out__.value;
    }

    /**
     * Get the frame height received from the remote source of the incoming video stream.
     * @return The frame height received for the incoming video stream, or null if it cannot be read.
     */
    public Integer getFrameHeightReceived() {
        return InternalObjectHelpers.extractIntegerObject(() -> getFrameHeightReceivedInternal());
    }

    /**
     * Get the frame rate decoded for the incoming video stream.
     * @return The decoded frame rate of the incoming video stream, or null if it cannot be read.
     */
    public Integer getFrameRateDecoded() {
        return InternalObjectHelpers.extractIntegerObject(() -> getFrameRateDecodedInternal());
    }

    /**
     * Get the frame rate output of the incoming video media stats.
     * @return The output frame rate of the incoming video stream, or null if it cannot be read.
     */
    public Integer getFrameRateOutput() {
        return InternalObjectHelpers.extractIntegerObject(() -> getFrameRateOutputInternal());
    }

    /**
     * Get the frame rate received for the incoming video stream.
     * @return The frame rate for the incoming video stream, or null if it cannot be read.
     */
    public Float getFrameRateReceived() {
        // Goes through the float helper, so the value is narrowed back from double to Float
        // exactly as read.
        return InternalObjectHelpers.extractFloatObject(() -> getFrameRateReceivedInternal());
    }

    /**
     * Get the frame width received from the remote source of the incoming video stream.
     * @return The frame width received for the incoming video stream, or null if it cannot be read.
     */
    public Integer getFrameWidthReceived() {
        return InternalObjectHelpers.extractIntegerObject(() -> getFrameWidthReceivedInternal());
    }

    /**
     * Get the total number of frames decoded for the incoming video stream.
     * @return The frames decoded for the incoming video stream, or null if it cannot be read.
     */
    public Integer getFramesDecoded() {
        return InternalObjectHelpers.extractIntegerObject(() -> getFramesDecodedInternal());
    }

    /**
     * Get the total number of frames dropped for the incoming video stream.
     * @return The frames dropped for the incoming video stream, or null if it cannot be read.
     */
    public Integer getFramesDropped() {
        return InternalObjectHelpers.extractIntegerObject(() -> getFramesDroppedInternal());
    }

    /**
     * Get the total number of frames received for the incoming video stream.
     * @return The frames received for the incoming video stream, or null if it cannot be read.
     */
    public Integer getFramesReceived() {
        return InternalObjectHelpers.extractIntegerObject(() -> getFramesReceivedInternal());
    }

    /**
     * Get handle
     *
     * @return the handle.
     */
    long getHandle() {
        return this.handle;
    }

    /**
     * Get the jitter buffer in milliseconds for the incoming video stream.
     * @return The jitter buffer in milliseconds for the incoming video stream, or null if it cannot be read.
     */
    public Integer getJitterBufferInMs() {
        // Integer results are boxed from getAsInt, so a successful read of 0 returns 0, not null.
        return InternalObjectHelpers.extractIntegerObject(() -> getJitterBufferInMsInternal());
    }

    /**
     * Get the total number of key frames decoded for the incoming video stream.
     * @return The key frames decoded for the incoming video stream, or null if it cannot be read.
     */
    public Integer getKeyFramesDecoded() {
        return InternalObjectHelpers.extractIntegerObject(() -> getKeyFramesDecodedInternal());
    }

    /**
     * Get the longest freeze duration in milliseconds for the incoming video stream.
     * @return The longest freeze duration in milliseconds for the incoming video stream, or null if it cannot be read.
     */
    public Integer getLongestFreezeDurationInMs() {
        return InternalObjectHelpers.extractIntegerObject(() -> getLongestFreezeDurationInMsInternal());
    }

    /**
     * Get the pair round trip time in milliseconds for the incoming video stream.
     * @return The pair round trip time in milliseconds, or null if it cannot be read.
     */
    public Integer getPairRoundTripTimeInMs() {
        return InternalObjectHelpers.extractIntegerObject(() -> getPairRoundTripTimeInMsInternal());
    }

    /**
     * Get the round trip time in milliseconds for the incoming video stream.
     * @return The round trip time in milliseconds for the incoming video stream, or null if it cannot be read.
     */
    public Integer getRoundTripTimeInMs() {
        return InternalObjectHelpers.extractIntegerObject(() -> getRoundTripTimeInMsInternal());
    }

    /**
     * Get the remote stream id for the incoming video stream.
     * @return The remote stream id for the incoming video stream, or null if it cannot be read.
     */
    public Integer getStreamId() {
        return InternalObjectHelpers.extractIntegerObject(() -> getStreamIdInternal());
    }

    /**
     * Get the total freeze duration in milliseconds for the incoming video stream.
     * @return The total freeze duration in milliseconds for the incoming video stream, or null if it cannot be read.
     */
    public Integer getTotalFreezeDurationInMs() {
        return InternalObjectHelpers.extractIntegerObject(() -> getTotalFreezeDurationInMsInternal());
    }

    /**
     * Constructor, only allow internal Android SDK code to invoke this.
     */
    protected IncomingVideoMediaStats() {
        // The handle is assigned before checkStatus so the check sees it. Cache registration
        // happens only after the status has been checked.
        Out<Long> out__ = new Out<Long>();
        Status status__ = NativeLibrary.sam_incoming_video_media_stats_create(out__);
        this.handle = out__.value;
        NativeLibraryHelpers.checkStatus(this.handle, status__);
    
        ProjectedObjectCache.add(this, this.handle);
    }
} // class IncomingVideoMediaStats
