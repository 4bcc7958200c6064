/*
 * Wraps a native view-lifecycle telemetry object that records the attempts, successes and failures
 * of creating and disposing a video view. It is made either directly from a view id or, through
 * the static factories, tied to a local or remote stream, with the native object returned through
 * an Out holder. Each send method forwards one lifecycle event to the native library and passes
 * the result to checkStatus. VideoStreamRenderer sends an attempt first and then a success or a
 * failure. Wrappers are shared through ProjectedObjectCache and hold one native reference, which
 * finalize gives back.
 */
package com.azure.android.communication.calling;

import java.util.UUID;

final class ViewLifecycleTelemetryEvent {
    public ViewLifecycleTelemetryEvent(UUID viewId) {
        Out<Long> result = new Out<>();
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_create_guid_view_id(viewId, result);
        // handle is assigned before the status check so that checkStatus receives it along with
        // the status.
        handle = result.value;
        NativeLibraryHelpers.checkStatus(handle, status);
        ProjectedObjectCache.add(this, handle);
    }

    ViewLifecycleTelemetryEvent(long cookie, boolean addRef) {
        this.handle = cookie;
        // With addRef false the wrapper takes its own native reference; with addRef true it adopts
        // the one it was handed.
        if (!addRef) {
            NativeLibrary.sam_view_lifecycle_telemetry_event_addref(cookie);
        }
        ProjectedObjectCache.add(this, handle);
    }

    /**
     * Create view lifecycle telemetry event instance for local stream
     */
    public static ViewLifecycleTelemetryEvent createForLocalStream(UUID viewId, LocalVideoStream localVideoStream) {
        // A null stream is passed to the native library as handle 0.
        long streamHandle = localVideoStream != null ? localVideoStream.getHandle() : 0;

        Out<Long> result = new Out<>();
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_create_for_local_stream(viewId, streamHandle, result);
        ViewLifecycleTelemetryEvent viewLifecycleTelemetryEvent = null;
        // This overload checks the status without a handle, since no wrapper exists yet.
        NativeLibraryHelpers.checkStatus(status);
        // A zero result yields null. Otherwise the new reference goes to getInstance with addRef
        // true, so the cache adopts it, or releases it if a wrapper for that handle already
        // exists.
        viewLifecycleTelemetryEvent = result.value != 0 ? ViewLifecycleTelemetryEvent.getInstance(result.value, true) : null;
        return viewLifecycleTelemetryEvent;
    }

    /**
     * Create view lifecycle telemetry event instance for remote stream
     */
    public static ViewLifecycleTelemetryEvent createForRemoteStream(UUID viewId, RemoteVideoStream remoteVideoStream) {
        // Same flow as createForLocalStream, but with the remote stream's handle.
        long streamHandle = remoteVideoStream != null ? remoteVideoStream.getHandle() : 0;

        Out<Long> result = new Out<>();
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_create_for_remote_stream(viewId, streamHandle, result);
        ViewLifecycleTelemetryEvent viewLifecycleTelemetryEvent = null;
        NativeLibraryHelpers.checkStatus(status);
        viewLifecycleTelemetryEvent = result.value != 0 ? ViewLifecycleTelemetryEvent.getInstance(result.value, true) : null;
        return viewLifecycleTelemetryEvent;
    }

    static ViewLifecycleTelemetryEvent getInstance(long cookie, boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.ViewLifecycleTelemetryEvent, ViewLifecycleTelemetryEvent.class, true,
                new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    // The cached wrapper already owns a reference, so the one that came with this
                    // cookie is released.
                    Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_release(cookie);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.ViewLifecycleTelemetryEvent, ViewLifecycleTelemetryEvent.class, false);
        }
    }

    @Override
    protected void finalize() {
        // Gives back the native reference; handle is zeroed afterwards.
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_release(handle);
        NativeLibraryHelpers.checkStatus(handle, status);
        handle = 0;
    }

    long getHandle() {
        return handle;
    }

    /**
     * Get view identifier
     */
    public UUID getViewId() {
        Out<UUID> result = new Out<>();
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_get_view_id(handle, result);
        NativeLibraryHelpers.checkStatus(handle, status);
        return result.value;
    }

    /**
     * Provide telemetry about create view attempt
     */
    public void sendCreateViewAttempt() {
        // The renderer sends this before it looks up its renderer, so the attempt is recorded even
        // when creation then fails.
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_send_create_view_attempt(handle);
        NativeLibraryHelpers.checkStatus(handle, status);
    }

    /**
     * Provide telemetry about failed view creation attempt
     */
    public void sendCreateViewFailed(String errorMessage) {
        // errorMessage is the failure text, such as an exception's localized message, which can be
        // null when the exception has none.
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_send_create_view_failed(handle, errorMessage);
        NativeLibraryHelpers.checkStatus(handle, status);
    }

    /**
     * Provide telemetry about succeeded view creation attempt
     */
    public void sendCreateViewSuccess(int viewWidth, int viewHeight) {
        // Receives the view's width and height as read when the view was created.
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_send_create_view_success(handle, viewWidth, viewHeight);
        NativeLibraryHelpers.checkStatus(handle, status);
    }

    /**
     * Provide telemetry about dispose view attempt
     */
    public void sendDisposeViewAttempt() {
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_send_dispose_view_attempt(handle);
        NativeLibraryHelpers.checkStatus(handle, status);
    }

    /**
     * Provide telemetry about failed dispose view attempt
     */
    public void sendDisposeViewFailed(String errorMessage) {
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_send_dispose_view_failed(handle, errorMessage);
        NativeLibraryHelpers.checkStatus(handle, status);
    }

    /**
     * Provide telemetry about succeeded dispose view attempt
     */
    public void sendDisposeViewSuccess() {
        Status status = NativeLibrary.sam_view_lifecycle_telemetry_event_send_dispose_view_success(handle);
        NativeLibraryHelpers.checkStatus(handle, status);
    }

    long handle;
}
