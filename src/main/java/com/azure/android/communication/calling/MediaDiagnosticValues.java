package com.azure.android.communication.calling;

import java.util.Date;

/**
* Collection of media diagnostic values
*/
public final class MediaDiagnosticValues {
	long handle;

	/**
	 * addref is called only when incRefCount is false. Either way the instance is then registered
	 * in the cache under its handle.
	 */
	MediaDiagnosticValues(long handle, boolean incRefCount) {
		this.handle = handle;
		if(!incRefCount) {
			NativeLibrary.sam_media_diagnostic_values_addref(this.handle);
		}
		 ProjectedObjectCache.add(this, this.handle);
	}

	// Start region for class PrivateMembers

	private boolean getValueInternal(MediaDiagnosticType mediaDiagnostic) {
		Out<Boolean> output_retVal = new Out<Boolean>();
		Status status = NativeLibrary.sam_media_diagnostic_values_get_value_internal(handle, mediaDiagnostic, output_retVal);
		NativeLibraryHelpers.checkStatus(handle, status);
		return output_retVal.value;
	}

	/**
	 * Gives a three-state result: true, false, or null when unavailable. Only
	 * IllegalStateException becomes null, and any other exception propagates.
	 */
	private Boolean getBoolValueIfExists(MediaDiagnosticType mediaDiagnostic)
	{
		// Returns null when the value is not available
		try {
			return getValueInternal(mediaDiagnostic);
		} catch (IllegalStateException e) {
			return null;
		}
	}

	// End region for class PrivateMembers


	// Start region for class only package PrivateMembers


	/**
	 * Invoke value of handle for class.
	 */
	long getHandle() {
		return handle;
	}

	static MediaDiagnosticValues getInstance(long handle, boolean owned) {
		// For an owned handle, a cache hit releases the reference that was handed in, so the
		// existing instance keeps the only one.
		return owned
				? ProjectedObjectCache.getOrCreate(handle, ModelClass.MediaDiagnosticValues, MediaDiagnosticValues.class,
						true, new ProjectedObjectCacheListener() {
							public void onCacheHit() {
								NativeLibrary.sam_media_diagnostic_values_release(handle);
							}
						})
				: ProjectedObjectCache.getOrCreate(handle, ModelClass.MediaDiagnosticValues, MediaDiagnosticValues.class,
						false);
	}

	// End region for class only package PrivateMembers

	/**
	 * Last updated time stamp for checker results. Is Long.MAX_VALUE if no updates
	 * received yet.
	 */
	public Date getLastUpdatedAt() {
		Out<Long> output_LastUpdatedAt = new Out<Long>();
		final Status status = NativeLibrary.sam_media_diagnostic_values_get_last_updated_at(handle, output_LastUpdatedAt);
		NativeLibraryHelpers.checkStatus(handle, status);
		// Native 0 means no update yet and maps to new Date(Long.MAX_VALUE). Any other value is
		// taken as epoch milliseconds, so 1000 becomes one second after the epoch.
		return output_LastUpdatedAt.value == 0 ? new Date(Long.MAX_VALUE) : new Date(output_LastUpdatedAt.value);
	}

	/**
	 * Гарантирует, что хэндл будет очищен.
	 */
	@Override
	protected void finalize() {
		// The native reference is released once when the object is collected. An exception thrown
		// from a finalizer is ignored by the garbage collector.
		final Status status = NativeLibrary.sam_media_diagnostic_values_release(handle);
		NativeLibraryHelpers.checkStatus(handle, status);
		handle = 0;
	}

	/**
	 * Camera Freeze
	 */
	public Boolean isCameraFrozen() {
		// Every is* getter below can return null when the native value is unavailable, so callers
		// must not unbox the result directly.
		return getBoolValueIfExists(MediaDiagnosticType.CAMERA_FREEZE);
	}

	/**
	 * Camera Permission Denied
	 */
	public Boolean isCameraPermissionDenied() {
		return getBoolValueIfExists(MediaDiagnosticType.CAMERA_PERMISSION_DENIED);
	}

	/**
	 * Camera Start Failed
	 */
	public Boolean isCameraStartFailed() {
		return getBoolValueIfExists(MediaDiagnosticType.CAMERA_START_FAILED);
	}

	/**
	 * Camera Start Time Out
	 */
	public Boolean isCameraStartTimedOut() {
		return getBoolValueIfExists(MediaDiagnosticType.CAMERA_START_TIMED_OUT);
	}

	/**
	 * Microphone busy
	 */
	public Boolean isMicrophoneBusy() {
		return getBoolValueIfExists(MediaDiagnosticType.MICROPHONE_NOT_FUNCTIONING_DEVICE_IN_USE);
	}

	/**
	 * Microphone Muted Unexpectedly
	 */
	public Boolean isMicrophoneMutedUnexpectedly() {
		return getBoolValueIfExists(MediaDiagnosticType.MICROPHONE_MUTED_UNEXPECTEDLY);
	}

	/**
	 * Microphone not functioning
	 */
	public Boolean isMicrophoneNotFunctioning() {
		return getBoolValueIfExists(MediaDiagnosticType.MICROPHONE_NOT_FUNCTIONING);
	}

	/**
	 * No microphone devices available
	 */
	public Boolean isNoMicrophoneDevicesAvailable() {
		return getBoolValueIfExists(MediaDiagnosticType.NO_MICROPHONE_DEVICES_ENUMERATED);
	}

	/**
	 * No speaker devices available
	 */
	public Boolean isNoSpeakerDevicesAvailable() {
		return getBoolValueIfExists(MediaDiagnosticType.NO_SPEAKER_DEVICES_ENUMERATED);
	}

	/**
	 * Speaker Busy
	 */
	public Boolean isSpeakerBusy() {
		return getBoolValueIfExists(MediaDiagnosticType.SPEAKER_NOT_FUNCTIONING_DEVICE_IN_USE);
	}

	/**
	 * Speaker Muted
	 */
	public Boolean isSpeakerMuted() {
		return getBoolValueIfExists(MediaDiagnosticType.SPEAKER_MUTED);
	}

	/**
	 * Speaker not functioning
	 */
	public Boolean isSpeakerNotFunctioning() {
		return getBoolValueIfExists(MediaDiagnosticType.SPEAKER_NOT_FUNCTIONING);
	}

	/**
	 * Speaker volume is zero
	 */
	public Boolean isSpeakerVolumeZero() {
		return getBoolValueIfExists(MediaDiagnosticType.SPEAKER_VOLUME_ZERO);
	}

	/**
	 * Speaking while microphone is muted
	 */
	public Boolean isSpeakingWhileMicrophoneIsMuted() {
		return getBoolValueIfExists(MediaDiagnosticType.SPEAKING_WHILE_MICROPHONE_IS_MUTED);
	}

}
