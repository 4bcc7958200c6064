/*
 * Wraps a native virtual outgoing video stream. The public constructor asks the native library to
 * create the stream from options, and the package-private constructors wrap a handle that already
 * exists. State-change and format-change listeners are kept in per-instance lists and also stored
 * in a shared event-handler cache, and adding one registers this object as the native callback
 * target. Native code calls the static handlers with a stream handle, which is resolved through
 * the object cache to the instance whose listeners are then called.
 */
package com.azure.android.communication.calling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VirtualOutgoingVideoStream extends RawOutgoingVideoStream {

    /**
     * A copy-on-write list lets the static handlers iterate a snapshot while listeners are added
     * or removed from another thread, without a ConcurrentModificationException; duplicates are
     * kept, so a listener added twice is called twice.
     */
    private List<VideoStreamStateChangedListener> OnStateChangedListeners = new CopyOnWriteArrayList<>();
    private List<VideoStreamFormatChangedListener> OnFormatChangedListeners = new CopyOnWriteArrayList<>();

    VirtualOutgoingVideoStream(long handle, boolean shouldDeleteHandle) {
            super(handle, shouldDeleteHandle);
    }

    static long Create(
            RawOutgoingVideoStreamOptions videoStreamOptions
    ) {
        Out<Long> outSelf = new Out<>();

        // A null options object is passed to the native create call as handle 0.
        long videoStreamOptionsHandle = videoStreamOptions != null ? videoStreamOptions.getHandle() : 0;
        Status status = NativeLibrary.sam_virtual_outgoing_video_stream_create_raw_outgoing_video_stream_options_video_stream_options(
            videoStreamOptionsHandle,
            outSelf
        );
        NativeLibraryHelpers.checkStatus(outSelf.value, status);
        return outSelf.value;
    }

    // Static event handlers, invoked from native code
    @SuppressWarnings("unused")
    private static void OnFormatChangedStaticHandler(
        long handle,
        long eventArgsHandle
    ) {
            VirtualOutgoingVideoStream instance = getInstance(handle);
            // If the cache yields no instance for the handle, the event is dropped without calling
            // any listener.
            if (instance != null) {
                // When native code passes a zero event-args handle, listeners receive null rather
                // than a wrapped event.
                VideoStreamFormatChangedEvent eventArgs = eventArgsHandle != 0 ? VideoStreamFormatChangedEvent.getInstance(eventArgsHandle, false) : null;
                for (VideoStreamFormatChangedListener listener : instance.OnFormatChangedListeners) {
                    listener.onVideoStreamFormatChanged(eventArgs);
                }
            }
    }
    @SuppressWarnings("unused")
    private static void OnStateChangedStaticHandler(
        long handle,
        long eventArgsHandle
    ) {
            VirtualOutgoingVideoStream instance = getInstance(handle);
            if (instance != null) {
                VideoStreamStateChangedEvent eventArgs = eventArgsHandle != 0 ? VideoStreamStateChangedEvent.getInstance(eventArgsHandle, false) : null;
                for (VideoStreamStateChangedListener listener : instance.OnStateChangedListeners) {
                    listener.onVideoStreamStateChanged(eventArgs);
                }
            }
    }

    // Try to get instance from cache.
    static VirtualOutgoingVideoStream getInstance(long handle, boolean isShouldDeleteObjectOnCacheHit) {
        if (isShouldDeleteObjectOnCacheHit) {
            // On a cache hit with the flag set, the passed handle is released through
            // sam_call_video_stream_release, because the existing cached wrapper is returned
            // instead of a new one that would take over that handle.
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.VirtualOutgoingVideoStream, VirtualOutgoingVideoStream.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_call_video_stream_release(handle);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.VirtualOutgoingVideoStream, VirtualOutgoingVideoStream.class, false);
        }
    }

    // Event handlers
    public void addOnFormatChangedListener(VideoStreamFormatChangedListener listener) {
        this.OnFormatChangedListeners.add(listener);
        // Storing the listener under this object, its handle and the event name lets
        // restoreEventHandlers find it again later.
        ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnFormatChanged", listener);
        // Every add re-registers this object with native code for format events, even when other
        // listeners are already present.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_virtual_outgoing_video_stream_set_on_format_changed(
            this.handle,
            getHandle(),
            this
        ));
    }
    public void addOnStateChangedListener(VideoStreamStateChangedListener listener) {
        this.OnStateChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnStateChanged", listener);
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_virtual_outgoing_video_stream_set_on_state_changed(
            this.handle,
            getHandle(),
            this
        ));
    }

    @Override
    long getHandle() {
        return this.handle;
    }

    private static VirtualOutgoingVideoStream getInstance(long handle) {
        return ProjectedObjectCache.getOrCreate(handle, ModelClass.VirtualOutgoingVideoStream, VirtualOutgoingVideoStream.class, false);
    }

    public void removeOnFormatChangedListener(VideoStreamFormatChangedListener listener) {
        this.OnFormatChangedListeners.remove(listener);
        // The local list entry is removed in every case, but the native callback is cleared with
        // handle 0 and null only when the cache's removal call returns true.
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnFormatChanged", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_virtual_outgoing_video_stream_set_on_format_changed(
                this.handle,
                0,
                null
            ));
        }
    }
    public void removeOnStateChangedListener(VideoStreamStateChangedListener listener) {
        this.OnStateChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnStateChanged", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_virtual_outgoing_video_stream_set_on_state_changed(
                this.handle,
                0,
                null
            ));
        }
    }

    /**
     * Each cached listener is replayed through the add methods, which puts it back in the local
     * list and re-registers the native callback; state listeners are restored before format
     * listeners.
     */
    void restoreEventHandlers() {
        for (Object listener : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnStateChanged")) {
            addOnStateChangedListener((VideoStreamStateChangedListener)listener);
        }
        for (Object listener : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnFormatChanged")) {
            addOnFormatChangedListener((VideoStreamFormatChangedListener)listener);
        }
    }

    VirtualOutgoingVideoStream(
        long handle,
        boolean shouldDeleteHandle,
        boolean isRestoreEventHandlersRequired
    ) {
        this(handle, shouldDeleteHandle);
        // Restoring is optional, so a plain wrap through the two-argument constructor starts with
        // empty listener lists.
        if (isRestoreEventHandlersRequired) {
            restoreEventHandlers();
        }
    }

    public VirtualOutgoingVideoStream(
        RawOutgoingVideoStreamOptions videoStreamOptions
    ) {
        // Create runs before the base constructor, so the native stream exists first, and true
        // passes the shouldDeleteHandle flag for the new handle.
        super(Create(videoStreamOptions), true);
    }
}
