package com.azure.android.communication.calling;

/**
 * Screen share media stats for outgoing (sent) screen share stream.
 */
public final class OutgoingScreenShareMediaStats
{
    /** @cond INTERNAL */
    OutgoingScreenShareMediaStats(long cookie, boolean addref)
    {
        // This wraps a native screen share stats object with the same one-reference-per-wrapper
        // rule. Every getter reads the native value afresh.
        handle = cookie;
        if (!addref)
        {
            NativeLibrary.sam_outgoing_screen_share_media_stats_addref(handle);
        }
        ProjectedObjectCache.add(this, handle);
    }

    static OutgoingScreenShareMediaStats getInstance(final long cookie, boolean addref)
    {
        if (addref)
        {
            // On a cache hit the surplus reference passed in is released so the cached wrapper
            // keeps exactly one.
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.OutgoingScreenShareMediaStats, OutgoingScreenShareMediaStats.class, true, new ProjectedObjectCacheListener()
            {
                @Override
                public void onCacheHit()
                {
                    NativeLibrary.sam_outgoing_screen_share_media_stats_release(cookie);
                }
            });
        }
        else
        {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.OutgoingScreenShareMediaStats, OutgoingScreenShareMediaStats.class, false);
        }
    }
    /** @endcond */

    @Override
    protected void finalize()
    {
        // Releases the reference owned by this wrapper.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_release(handle));
        handle = 0;
    }

    /** @cond INTERNAL */
    long getHandle()
    {
        return handle;
    }
    /** @endcond */

    /**
     * Constructor.
     */
    protected OutgoingScreenShareMediaStats()
    {
        // Creates a new native stats object whose only reference belongs to this wrapper.
        Out<Long> out = new Out<Long>();
        Status status = NativeLibrary.sam_outgoing_screen_share_media_stats_create(out);
        NativeLibraryHelpers.checkStatus(handle = out.value, status);
        ProjectedObjectCache.add(this, handle);
    }

    /**
     * Estimated available bitrate for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getAvailableBitrate()
    {
        // Each boxed getter returns null when the value is not available. InternalObjectHelpers
        // produces it from the paired primitive getter, so the two must stay matched by name and
        // type.
        return InternalObjectHelpers.extractIntegerObject(()-> { return getAvailableBitrateInternal(); });
    }

    /**
     * Estimated available bitrate for the outgoing screen share stream.
     * @return
     */
    public int getAvailableBitrateInternal()
    {
        // The Internal getters return a primitive and can never return null. If the native call
        // leaves out.value unset, unboxing throws NullPointerException. Callers that need the
        // unavailable case use the boxed getter.
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_available_bitrate_internal(handle, out));
        return out.value;
    }

    /**
     * Bit rate of the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getBitrate()
    {
        return InternalObjectHelpers.extractIntegerObject(()-> { return getBitrateInternal(); });
    }

    /**
     * Bit rate of the outgoing screen share stream.
     * @return
     */
    public int getBitrateInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_bitrate_internal(handle, out));
        return out.value;
    }

    /**
     * Name of the encoder/decoder codec.
     * @return
     */
    public String getCodecName()
    {
        // The codec name has no boxed/Internal pair. The string is returned exactly as the native
        // call left it.
        Out<String> out = new Out<String>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_codec_name(handle, out));
        return out.value;
    }

    /**
     * Captured frame height in pixels for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getFrameHeightInput()
    {
        // Input is the captured height and Sent the height actually sent. They are separate native
        // values and need not match. The width getters follow the same split.
        return InternalObjectHelpers.extractIntegerObject(()-> { return getFrameHeightInputInternal(); });
    }

    /**
     * Captured frame height in pixels for the outgoing screen share stream.
     * @return
     */
    public int getFrameHeightInputInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_frame_height_input_internal(handle, out));
        return out.value;
    }

    /**
     * Sent frame height in pixels for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getFrameHeightSent()
    {
        return InternalObjectHelpers.extractIntegerObject(()-> { return getFrameHeightSentInternal(); });
    }

    /**
     * Sent frame height in pixels for the outgoing screen share stream.
     * @return
     */
    public int getFrameHeightSentInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_frame_height_sent_internal(handle, out));
        return out.value;
    }

    /**
     * Encoded frame rate for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getFrameRateEncoded()
    {
        // The encoded, captured and sent frame rates are three distinct native values, so none of
        // them is derived from another here.
        return InternalObjectHelpers.extractIntegerObject(()-> { return getFrameRateEncodedInternal(); });
    }

    /**
     * Encoded frame rate for the outgoing screen share stream.
     * @return
     */
    public int getFrameRateEncodedInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_frame_rate_encoded_internal(handle, out));
        return out.value;
    }

    /**
     * Captured frame rate for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getFrameRateInput()
    {
        return InternalObjectHelpers.extractIntegerObject(()-> { return getFrameRateInputInternal(); });
    }

    /**
     * Captured frame rate for the outgoing screen share stream.
     * @return
     */
    public int getFrameRateInputInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_frame_rate_input_internal(handle, out));
        return out.value;
    }

    /**
     * Sent frame rate for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Float getFrameRateSent()
    {
        // The sent frame rate and jitter are Float, unlike the Integer rates above, so they go
        // through extractFloatObject.
        return InternalObjectHelpers.extractFloatObject(()-> { return getFrameRateSentInternal(); });
    }

    /**
     * Sent frame rate for the outgoing screen share stream.
     * @return
     */
    public float getFrameRateSentInternal()
    {
        Out<Float> out = new Out<Float>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_frame_rate_sent_internal(handle, out));
        return out.value;
    }

    /**
     * Captured frame width in pixels for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getFrameWidthInput()
    {
        return InternalObjectHelpers.extractIntegerObject(()-> { return getFrameWidthInputInternal(); });
    }

    /**
     * Captured frame width in pixels for the outgoing screen share stream.
     * @return
     */
    public int getFrameWidthInputInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_frame_width_input_internal(handle, out));
        return out.value;
    }

    /**
     * Sent frame width in pixels for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getFrameWidthSent()
    {
        return InternalObjectHelpers.extractIntegerObject(()-> { return getFrameWidthSentInternal(); });
    }

    /**
     * Sent frame width in pixels for the outgoing screen share stream.
     * @return
     */
    public int getFrameWidthSentInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_frame_width_sent_internal(handle, out));
        return out.value;
    }

    /**
     * Total count of encoded frames for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getFramesEncoded()
    {
        // Frames encoded and frames sent are running totals. The packet counts further down are
        // per-second rates.
        return InternalObjectHelpers.extractIntegerObject(()-> { return getFramesEncodedInternal(); });
    }

    /**
     * Total count of encoded frames for the outgoing screen share stream.
     * @return
     */
    public int getFramesEncodedInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_frames_encoded_internal(handle, out));
        return out.value;
    }

    /**
     * Total count of sent frames for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getFramesSent()
    {
        return InternalObjectHelpers.extractIntegerObject(()-> { return getFramesSentInternal(); });
    }

    /**
     * Total count of sent frames for the outgoing screen share stream.
     * @return
     */
    public int getFramesSentInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_frames_sent_internal(handle, out));
        return out.value;
    }

    /**
     * Jitter in ms for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Float getJitterInMs()
    {
        return InternalObjectHelpers.extractFloatObject(()-> { return getJitterInMsInternal(); });
    }

    /**
     * Jitter in ms for the outgoing screen share stream.
     * @return
     */
    public float getJitterInMsInternal()
    {
        Out<Float> out = new Out<Float>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_jitter_in_ms_internal(handle, out));
        return out.value;
    }

    /**
     * Total count of key frames encoded for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getKeyFramesEncoded()
    {
        // Key frames encoded is its own total, read separately from the overall encoded count.
        return InternalObjectHelpers.extractIntegerObject(()-> { return getKeyFramesEncodedInternal(); });
    }

    /**
     * Total count of key frames encoded for the outgoing screen share stream.
     * @return
     */
    public int getKeyFramesEncodedInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_key_frames_encoded_internal(handle, out));
        return out.value;
    }

    /**
     * Count of packets lost per second for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getPacketsLostPerSecond()
    {
        return InternalObjectHelpers.extractIntegerObject(()-> { return getPacketsLostPerSecondInternal(); });
    }

    /**
     * Count of packets lost per second for the outgoing screen share stream.
     * @return
     */
    public int getPacketsLostPerSecondInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_packets_lost_per_second_internal(handle, out));
        return out.value;
    }

    /**
     * Count of packets sent per second for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getPacketsPerSecond()
    {
        return InternalObjectHelpers.extractIntegerObject(()-> { return getPacketsPerSecondInternal(); });
    }

    /**
     * Count of packets sent per second for the outgoing screen share stream.
     * @return
     */
    public int getPacketsPerSecondInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_packets_per_second_internal(handle, out));
        return out.value;
    }

    /**
     * Pair round trip time (RTT) in ms for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getPairRoundTripTimeInMs()
    {
        // Pair round trip time and round trip time come from separate native getters, and neither
        // is computed from the other here.
        return InternalObjectHelpers.extractIntegerObject(()-> { return getPairRoundTripTimeInMsInternal(); });
    }

    /**
     * Pair round trip time (RTT) in ms for the outgoing screen share stream.
     * @return
     */
    public int getPairRoundTripTimeInMsInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_pair_round_trip_time_in_ms_internal(handle, out));
        return out.value;
    }

    /**
     * Round-trip time (RTT) in ms for the outgoing screen share stream. Null if not available.
     * @return
     */
    public Integer getRoundTripTimeInMs()
    {
        return InternalObjectHelpers.extractIntegerObject(()-> { return getRoundTripTimeInMsInternal(); });
    }

    /**
     * Round-trip time (RTT) in ms for the outgoing screen share stream.
     * @return
     */
    public int getRoundTripTimeInMsInternal()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_screen_share_media_stats_get_round_trip_time_in_ms_internal(handle, out));
        return out.value;
    }

    /** @cond INTERNAL */
    long handle;
    /** @endcond */
}
