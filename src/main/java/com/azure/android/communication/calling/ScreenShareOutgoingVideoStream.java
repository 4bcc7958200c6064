/*
 * Wraps a native screen-share outgoing video stream and passes its state-change and format-change
 * notifications to Java listeners. A stream is either created natively from the given options, or
 * an existing native handle is wrapped through the shared object cache, which maps a handle to one
 * wrapper. Each event has its own listener list. Adding a listener also records it in the event
 * handler cache, keyed by handle and event name, and registers this object with the native side.
 * Native callbacks arrive at the private static handlers, which look up the wrapper by handle and
 * call each listener in turn. restoreEventHandlers replays the cached listeners onto a wrapper
 * rebuilt for the same handle.
 */
package com.azure.android.communication.calling;

import java.util.List;

/**
 * Outgoing screen shared video stream for calling.
 */
public final class ScreenShareOutgoingVideoStream extends RawOutgoingVideoStream {


    static long Create(RawOutgoingVideoStreamOptions options) {
        // A null options object is passed to the native create call as handle 0 rather than being
        // rejected here.
        final long optionsHandle = options != null ? options.getHandle() : 0;
        Out<java.lang.Long> out = new Out();
        Status status = NativeLibrary.sam_screen_share_outgoing_video_stream_create_raw_outgoing_video_stream_options_video_stream_options
            (optionsHandle, out);
        NativeLibraryHelpers.checkStatus(out.value, status);
        return out.value;
    }


    /**
     * Constructor.
     *
     * @param options screen share options for the stream
     */
    public ScreenShareOutgoingVideoStream(RawOutgoingVideoStreamOptions options) {
        // The native stream is created before the superclass constructor runs, and the true flag
        // makes this wrapper the owner of that new reference.
        super(Create(options), true);
    }

    /**
     * Package private constructor.
     */
    ScreenShareOutgoingVideoStream(long cookie, boolean isOwner) {
        super(cookie, isOwner);
    }

    ScreenShareOutgoingVideoStream(long cookie, boolean isOwner, boolean restoreEventHandlers) {
        this(cookie, isOwner);
        // The flag is set when a wrapper is rebuilt for a handle that already had listeners, so
        // they get registered again on this instance.
        if (restoreEventHandlers) {
            restoreEventHandlers();
        }
    }

    /**
     * This is a non-owning lookup, used by the static event handlers; it never takes over a native
     * reference.
     */
    private static ScreenShareOutgoingVideoStream getInstance(long cookie) {
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.ScreenShareOutgoingVideoStream,
            ScreenShareOutgoingVideoStream.class, false);
    }

    static ScreenShareOutgoingVideoStream getInstance(long cookie, boolean isOwner) {
        // If an owned handle already has a cached wrapper, the cache-hit listener releases the
        // passed-in reference instead of handing it to a new wrapper.
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.ScreenShareOutgoingVideoStream,
                ScreenShareOutgoingVideoStream.class, true, new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_call_video_stream_release(cookie);
                    }
                });
        }
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.ScreenShareOutgoingVideoStream,
            ScreenShareOutgoingVideoStream.class, false);

    }

    /**
     * A copy-on-write list means the dispatch loop iterates over a snapshot, so listeners added or
     * removed during a dispatch do not disturb it.
     */
    private List<VideoStreamStateChangedListener> OnStateChangedListeners = new java.util.concurrent.CopyOnWriteArrayList();

    private static void OnStateChangedStaticHandler(long callcontext, long args) {
        // callcontext is the context given when the callback was registered, which is this
        // stream's handle; if no wrapper comes back for it, the event is dropped.
        ScreenShareOutgoingVideoStream instance = getInstance(callcontext);
        if (instance == null) {
            return;
        }
        VideoStreamStateChangedEvent projectedArgs = null;
        // When args is a zero handle, listeners receive a null event object.
        if (args != 0) {
            projectedArgs = VideoStreamStateChangedEvent.getInstance(args, false);
        }
        for (VideoStreamStateChangedListener listener : instance.OnStateChangedListeners) {
            listener.onVideoStreamStateChanged(projectedArgs);
        }

    }

    /**
     * Add a listener to this event.
     *
     * @param listener The handler for the event.
     */
    public void addOnStateChangedListener(VideoStreamStateChangedListener listener) {
        OnStateChangedListeners.add(listener);
        // Recording the listener in the shared handler cache is what lets restoreEventHandlers
        // find it again for a rebuilt wrapper.
        ProjectedObjectEventHandlerCache.addEventHandler(
            this, getHandle(), "OnStateChanged", listener);

        // The native callback is registered again on every add, with this stream's handle as the
        // context that the static handler later looks up.
        Status status = NativeLibrary.sam_screen_share_outgoing_video_stream_set_on_state_changed(this.handle, getHandle(), this);

        NativeLibraryHelpers.checkStatus(this.handle, status);
    }


    /**
     * Removes a listener from this event.
     *
     * @param listener The handler to be removed.
     */
    public void removeOnStateChangedListener(VideoStreamStateChangedListener listener) {
        OnStateChangedListeners.remove(listener);
        // The native callback stays registered until the cache reports that no handler is left for
        // this event; only then is it cleared with a zero context and a null target.
        boolean allEventHandlersRemoved = ProjectedObjectEventHandlerCache.removeEventHandler(
            this, getHandle(), "OnStateChanged", listener);
        if (allEventHandlersRemoved) {
            Status status = NativeLibrary.sam_screen_share_outgoing_video_stream_set_on_state_changed(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(this.handle, status);
        }

    }
    private List<VideoStreamFormatChangedListener> OnFormatChangedListeners = new java.util.concurrent.CopyOnWriteArrayList();

    /**
     * Same dispatch as the state handler: look up the wrapper by context handle, turn a zero args
     * handle into null, then call each format listener.
     */
    private static void OnFormatChangedStaticHandler(long callcontext, long args) {
        ScreenShareOutgoingVideoStream instance = getInstance(callcontext);
        if (instance == null) {
            return;
        }
        VideoStreamFormatChangedEvent projectedArgs = null;
        if (args != 0) {
            projectedArgs = VideoStreamFormatChangedEvent.getInstance(args, false);
        }
        for (VideoStreamFormatChangedListener listener : instance.OnFormatChangedListeners) {
            listener.onVideoStreamFormatChanged(projectedArgs);
        }

    }

    /**
     * Add a listener to this event.
     *
     * @param listener The handler for the event.
     */
    public void addOnFormatChangedListener(VideoStreamFormatChangedListener listener) {
        OnFormatChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(
            this, getHandle(), "OnFormatChanged", listener);

        Status status = NativeLibrary.sam_screen_share_outgoing_video_stream_set_on_format_changed(this.handle, getHandle(), this);

        NativeLibraryHelpers.checkStatus(this.handle, status);
    }


    /**
     * Removes a listener from this event.
     *
     * @param listener The handler to be removed.
     */
    public void removeOnFormatChangedListener(VideoStreamFormatChangedListener listener) {
        OnFormatChangedListeners.remove(listener);
        boolean allEventHandlersRemoved = ProjectedObjectEventHandlerCache.removeEventHandler(
            this, getHandle(), "OnFormatChanged", listener);
        if (allEventHandlersRemoved) {
            Status status = NativeLibrary.sam_screen_share_outgoing_video_stream_set_on_format_changed(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(this.handle, status);
        }

    }


    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * Each cached listener goes back through the public add method, so it is appended to the list
     * and the native callback is registered again.
     */
    void restoreEventHandlers() {
        for (Object handler : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnStateChanged")) {
            VideoStreamStateChangedListener listener = (VideoStreamStateChangedListener) handler;
            addOnStateChangedListener(listener);
        }
        for (Object handler : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnFormatChanged")) {
            VideoStreamFormatChangedListener listener = (VideoStreamFormatChangedListener) handler;
            addOnFormatChangedListener(listener);
        }
    }

}
