package com.azure.android.communication.calling;

/**
 * Statistics
 */
public final class OutgoingAudioMediaStats  {
	/**
	 * Audio input level
	 * @return Audio input level
	 */
	public Integer getAudioInputLevel() {
		// Public getters return a boxed Integer built by InternalObjectHelpers from the primitive
		// internal getter; how a failing internal call maps to the returned value is decided by
		// that helper.
		Integer retval = InternalObjectHelpers.extractIntegerObject(() -> {
			return getAudioInputLevelInternal();
		});
		return retval;
	}

	/**
	 * Available bitrate
	 * @return Available bitrate
	 */
	public Integer getAvailableBitrate() {
		Integer retval = InternalObjectHelpers.extractIntegerObject(() -> {
			return getAvailableBitrateInternal();
		});
		return retval;
	}

	/**
	 * Bitrate
	 * @return Bitrate
	 */
	public Integer getBitrate() {
		Integer retval = InternalObjectHelpers.extractIntegerObject(() -> {
			return getBitrateInternal();
		});
		return retval;
	}

	/**
	 * Codec name used
	 * @return Codec name used
	 */
	public String getCodecName() {
		// The codec name comes straight from the out value, without the helper the numeric getters
		// use.
		Out<String> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_media_stats_get_codec_name(
				handle,
				retval
			)
		);
		return retval.value;
	}

	/**
	 * Audio jitter in milliseconds
	 * @return Audio jitter in milliseconds
	 */
	public Float getJitterInMs() {
		// Jitter is a float, not an integer, so it goes through the float helper.
		Float retval = InternalObjectHelpers.extractFloatObject(() -> {
			return getJitterInMsInternal();
		});
		return retval;
	}

	/**
	 * Packets lost per second
	 * @return Packets lost per second
	 */
	public Integer getPacketsLostPerSecond() {
		Integer retval = InternalObjectHelpers.extractIntegerObject(() -> {
			return getPacketsLostPerSecondInternal();
		});
		return retval;
	}

	/**
	 * Packets per second
	 * @return Packets per second
	 */
	public Integer getPacketsPerSecond() {
		Integer retval = InternalObjectHelpers.extractIntegerObject(() -> {
			return getPacketsPerSecondInternal();
		});
		return retval;
	}

	/**
	 * Pair Round Trip Time in milliseconds.
	 * @return Pair Round Trip Time in milliseconds.
	 */
	public Integer getPairRoundTripTimeInMs() {
		Integer retval = InternalObjectHelpers.extractIntegerObject(() -> {
			return getPairRoundTripTimeInMsInternal();
		});
		return retval;
	}

	/**
	 * Round Trip Time (RTT) in milliseconds.
	 * @return Round Trip Time (RTT) in milliseconds.
	 */
	public Integer getRoundTripTimeInMs() {
		Integer retval = InternalObjectHelpers.extractIntegerObject(() -> {
			return getRoundTripTimeInMsInternal();
		});
		return retval;
	}

    // **********  Constructor section  **********
    /**
	 * The handle for native object.
	 */
	long handle;
	/**
	 * Creates a new instance of this class and initializes it's handle.
	 *
	 * @param self  The native handle.
	 * @param ownsSelf  True if we own the handle, otherwise false.
	 */
	OutgoingAudioMediaStats(long self, boolean ownsSelf) {
		this.handle = self;

		// Without ownership a reference is added so the single release in finalize stays balanced.
		if (!ownsSelf) {
			NativeLibrary.sam_outgoing_audio_media_stats_addref(this.handle);
		}

		ProjectedObjectCache.add(this, this.handle);
	}

	/**
	 * Retrieves a reference to this class from a given native handle.
	 *
	 * @param self  The native handle.
	 * @param retain  True if the handle already holds a reference, which is released when a cached instance is found.
	 *
	 * @return The retrieved instance.
	 */
	static OutgoingAudioMediaStats getInstance(long self, boolean retain) {
		if (retain) {
			// With retain the handle carries a reference; a cached instance already holds its own,
			// so the extra one is released on a hit.
			return ProjectedObjectCache.getOrCreate(self, ModelClass.OutgoingAudioMediaStats, OutgoingAudioMediaStats.class, true, new ProjectedObjectCacheListener() {
				@Override
				public void onCacheHit() {
					NativeLibrary.sam_outgoing_audio_media_stats_release(self);
				}
			});
		} else {
			return ProjectedObjectCache.getOrCreate(self, ModelClass.OutgoingAudioMediaStats, OutgoingAudioMediaStats.class, false);
		}
	}

	private int getAudioInputLevelInternal() {
		// Unboxed into a primitive int on return, so the out value must be set whenever the status
		// check passes.
		Out<Integer> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_media_stats_get_audio_input_level_internal(
				handle,
				retval
			)
		);
		return retval.value;
	}

	private int getAvailableBitrateInternal() {
		Out<Integer> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_media_stats_get_available_bitrate_internal(
				handle,
				retval
			)
		);
		return retval.value;
	}

	private int getBitrateInternal() {
		Out<Integer> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_media_stats_get_bitrate_internal(
				handle,
				retval
			)
		);
		return retval.value;
	}

	/**
	 * Returns a primitive float, unboxed the same way as the integer getters.
	 */
	private float getJitterInMsInternal() {
		Out<Float> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_media_stats_get_jitter_in_ms_internal(
				handle,
				retval
			)
		);
		return retval.value;
	}

	private int getPacketsLostPerSecondInternal() {
		Out<Integer> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_media_stats_get_packets_lost_per_second_internal(
				handle,
				retval
			)
		);
		return retval.value;
	}

	private int getPacketsPerSecondInternal() {
		Out<Integer> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_media_stats_get_packets_per_second_internal(
				handle,
				retval
			)
		);
		return retval.value;
	}

	private int getPairRoundTripTimeInMsInternal() {
		Out<Integer> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_media_stats_get_pair_round_trip_time_in_ms_internal(
				handle,
				retval
			)
		);
		return retval.value;
	}

	private int getRoundTripTimeInMsInternal() {
		Out<Integer> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_media_stats_get_round_trip_time_in_ms_internal(
				handle,
				retval
			)
		);
		return retval.value;
	}

	/**
	 * Gets the handle of this instance.
	 *
	 * @return The handle.
	 */
	long getHandle() {
		return this.handle;
	}

	/**
	 * The class is final, so protected here only grants access within this package.
	 */
	protected OutgoingAudioMediaStats()  {
		Out<Long> nativeOutObj =  new Out<>();
		Status nativeRetval = NativeLibrary.sam_outgoing_audio_media_stats_create(nativeOutObj);
		// The handle is assigned before the status check so checkStatus receives it even when
		// creation failed.
		handle = nativeOutObj.value; 
		NativeLibraryHelpers.checkStatus(this.handle, nativeRetval);

		ProjectedObjectCache.add(this, this.handle);
	}
    // **********  Finalize section  **********
	/**
	 * Releases this instance's reference to the native object.
	 */
	@Override
	protected void finalize() {
		// Releases this instance's only reference and zeroes the handle afterwards so it is not
		// reused.
		NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_outgoing_audio_media_stats_release(this.handle));
		this.handle = 0;
	}

}
