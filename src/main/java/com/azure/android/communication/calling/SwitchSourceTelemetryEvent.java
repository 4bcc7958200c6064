package com.azure.android.communication.calling;

/**
 * Telemetry on switching the video source.
 *
 * @hidden
 */
final class SwitchSourceTelemetryEvent {

    /**
     * A non-owner takes its own native reference, so the single release in finalize stays balanced
     * in both cases.
     */
    SwitchSourceTelemetryEvent(final long nativeHandle, final boolean isOwner) {
        this.handle = nativeHandle;
        if (!isOwner) {
            NativeLibrary.sam_switch_source_telemetry_event_addref(this.handle);
        }

        // Registers this wrapper so that getInstance can return it for the same handle.
        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * @hidden
     */
    static SwitchSourceTelemetryEvent getInstance(
        final long cookie,
        final boolean isOwner) {
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.SwitchSourceTelemetryEvent,
                SwitchSourceTelemetryEvent.class,
                true,
                new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_switch_source_telemetry_event_release(cookie);
                    }
                });
        }
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.SwitchSourceTelemetryEvent,
            SwitchSourceTelemetryEvent.class,
            false);
    }

    /**
     * @hidden
     */
    @Override
    protected void finalize() {
        // Releases the one reference this wrapper holds. The handle is then zeroed and is not used
        // afterwards.
        NativeLibraryHelpers.checkStatus(
            this.handle,
            NativeLibrary.sam_switch_source_telemetry_event_release(this.handle));
        this.handle = 0;
    }

    long handle;
    long getHandle() {
        return this.handle;
    }

    /**
     * Sends the switch source start telemetry event.
     */
    public void sendAttempt() {
        NativeLibraryHelpers.checkStatus(
            this.handle,
            NativeLibrary.sam_switch_source_telemetry_event_send_attempt(this.handle));
    }

    /**
     * Sends the switch source failure telemetry event.
     *
     * @param message Error message to be sent along with the telemetry event.
     */
    public void sendFailure(final String message) {
        NativeLibraryHelpers.checkStatus(
            this.handle,
            NativeLibrary.sam_switch_source_telemetry_event_send_failure(this.handle, message));
    }

    /**
     * Sends the switch source success telemetry event.
     */
    public void sendSuccess() {
        NativeLibraryHelpers.checkStatus(
            this.handle,
            NativeLibrary.sam_switch_source_telemetry_event_send_success(this.handle));
    }

    /**
     * Overloaded constructor to create SwitchSourceTelemetryEvent with {@link LocalVideoStream} input parameter.
     *
     * @param localVideoStream {@link LocalVideoStream} passed as an input argument.
     */
    public SwitchSourceTelemetryEvent(final LocalVideoStream localVideoStream) {
        final Out<Long> nativeHandle = new Out<>();
        // A null stream is passed to native code as handle 0.
        final Status status = NativeLibrary.sam_switch_source_telemetry_event_create_local_video_stream_local_stream(
            localVideoStream != null ? localVideoStream.getHandle() : 0,
            nativeHandle);
        // The handle is stored before the status check, so the check can see it. Cache
        // registration comes only after the check.
        this.handle = nativeHandle.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);

        ProjectedObjectCache.add(this, this.handle);
    }
}
