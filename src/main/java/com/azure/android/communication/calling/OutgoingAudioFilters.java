package com.azure.android.communication.calling;

/**
 * Group of properties that represent the outgoing audio for a given media stream.
 */
public final class OutgoingAudioFilters  {
	/**
	 * Property that indicates whether acoustic echo cancellation is enabled.
	 * @return bool
	 */
	public boolean isAcousticEchoCancellationEnabled() {
		// The out value is unboxed on return, so the native getter must fill it whenever it
		// reports success; checkStatus runs before the unboxing.
		Out<Boolean> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_filters_get_acoustic_echo_cancellation_enabled(
				handle,
				retval
			)
		);
		return retval.value;
	}

	/**
	 * Property that indicates whether acoustic echo cancellation is enabled.
	 * @return This instance.
	 */
	public OutgoingAudioFilters setAcousticEchoCancellationEnabled(boolean retval) {
		// Setters return this for chaining; each call checks its own status before the next setter
		// in a chain runs.
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_filters_set_acoustic_echo_cancellation_enabled(
				handle,
				retval
			)
		);
		return this;
	}

	/**
	 * Property that indicates whether analog automatic gain control is enabled.
	 * @return bool
	 */
	public boolean isAnalogAutomaticGainControlEnabled() {
		Out<Boolean> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_filters_get_analog_automatic_gain_control_enabled(
				handle,
				retval
			)
		);
		return retval.value;
	}

	/**
	 * Property that indicates whether analog automatic gain control is enabled.
	 * @return This instance.
	 */
	public OutgoingAudioFilters setAnalogAutomaticGainControlEnabled(boolean retval) {
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_filters_set_analog_automatic_gain_control_enabled(
				handle,
				retval
			)
		);
		return this;
	}

	/**
	 * Property that indicates whether digital automatic gain control is enabled.
	 * @return bool
	 */
	public boolean isDigitalAutomaticGainControlEnabled() {
		Out<Boolean> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_filters_get_digital_automatic_gain_control_enabled(
				handle,
				retval
			)
		);
		return retval.value;
	}

	/**
	 * Property that indicates whether digital automatic gain control is enabled.
	 * @return This instance.
	 */
	public OutgoingAudioFilters setDigitalAutomaticGainControlEnabled(boolean retval) {
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_filters_set_digital_automatic_gain_control_enabled(
				handle,
				retval
			)
		);
		return this;
	}

	/**
	 * A property that indicates whether music mode is enabled.
	 * @return bool
	 */
	public boolean isMusicModeEnabled() {
		Out<Boolean> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_filters_get_music_mode_enabled(
				handle,
				retval
			)
		);
		return retval.value;
	}

	/**
	 * A property that indicates whether music mode is enabled.
	 * @return This instance.
	 */
	public OutgoingAudioFilters setMusicModeEnabled(boolean retval) {
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_filters_set_music_mode_enabled(
				handle,
				retval
			)
		);
		return this;
	}

	/**
	 * Property that holds the noise suppression mode.
	 * @return NoiseSuppressionMode
	 */
	public NoiseSuppressionMode getNoiseSuppressionMode() {
		// No unboxing happens here, so whatever enum value, or null, the out value holds is
		// returned as is.
		Out<NoiseSuppressionMode> retval = new Out<>(
		);
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_filters_get_noise_suppression_mode(
				handle,
				retval
			)
		);
		return retval.value;
	}

	/**
	 * Property that holds the noise suppression mode.
	 * @return This instance.
	 */
	public OutgoingAudioFilters setNoiseSuppressionMode(NoiseSuppressionMode retval) {
		NativeLibraryHelpers.checkStatus(
			handle,
			NativeLibrary.sam_outgoing_audio_filters_set_noise_suppression_mode(
				handle,
				retval
			)
		);
		return this;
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
	OutgoingAudioFilters(long self, boolean ownsSelf) {
		this.handle = self;

		// Without ownership a reference is added here so the single release in finalize stays
		// balanced.
		if (!ownsSelf) {
			NativeLibrary.sam_outgoing_audio_filters_addref(this.handle);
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
	static OutgoingAudioFilters getInstance(long self, boolean retain) {
		if (retain) {
			return ProjectedObjectCache.getOrCreate(self, ModelClass.OutgoingAudioFilters, OutgoingAudioFilters.class, true, new ProjectedObjectCacheListener() {
				@Override
				public void onCacheHit() {
					NativeLibrary.sam_outgoing_audio_filters_release(self);
				}
			});
		} else {
			return ProjectedObjectCache.getOrCreate(self, ModelClass.OutgoingAudioFilters, OutgoingAudioFilters.class, false);
		}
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
	 * The public constructor creates the native object and owns the reference it returns, so no
	 * addref is taken; finalize releases that one reference.
	 */
	public OutgoingAudioFilters()  {
		Out<Long> nativeOutObj =  new Out<>();
		Status nativeRetval = NativeLibrary.sam_outgoing_audio_filters_create(nativeOutObj);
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
		NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_outgoing_audio_filters_release(this.handle));
		this.handle = 0;
	}

}
