/*
 * Wraps native event args that describe a state change of a video binding event, reading each
 * value from the native object on every getter call with nothing stored on the Java side. Each
 * instance holds its own native reference, is registered in the projected-object cache and
 * releases the reference in finalize.
 */
package com.azure.android.communication.calling;

final class VideoBindingEventStateChangedEvent {

    long handle;

    /**
     * Adds a native reference when the caller does not hand one over, so in both cases the wrapper
     * holds its own reference before it joins the cache.
     */
    VideoBindingEventStateChangedEvent(long handle, boolean isOwner) {
        this.handle = handle;
        if (!isOwner) {
            NativeLibrary.sam_video_binding_event_state_changed_event_args_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * An owned handle that hits the cache is released through the listener, and the cached wrapper
     * is returned.
     */
    static VideoBindingEventStateChangedEvent getInstance(long handle, boolean isOwner) {
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.VideoBindingEventStateChangedEvent,
                    VideoBindingEventStateChangedEvent.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            NativeLibrary.sam_video_binding_event_state_changed_event_args_release(handle);
                        }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.VideoBindingEventStateChangedEvent,
                    VideoBindingEventStateChangedEvent.class,
                    false);
        }
    }
    /**
     * Runs when the garbage collector reclaims the wrapper; it releases the reference and sets the
     * handle to zero.
     */
    @Override
    protected void
    finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_binding_event_state_changed_event_args_release(this.handle));
        this.handle = 0;
    }
    long
    getHandle() {
        return this.handle;
    }
    /**
     * Each getter makes a fresh native call through an out-parameter; the int results are unboxed
     * from Out<Integer> on return.
     */
    public int
    getPreviewId() {
        Out<Integer> previewId = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_binding_event_state_changed_event_args_get_preview_id(this.handle, previewId));
        return previewId.value;
    }
    public String
    getRendererId() {
        Out<String> rendererId = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_binding_event_state_changed_event_args_get_renderer_id(this.handle, rendererId));
        return rendererId.value;
    }
    /**
     * The state is returned as the VideoBindingEventState value that the native layer writes into
     * the out-parameter.
     */
    public VideoBindingEventState
    getState() {
        Out<VideoBindingEventState> state = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_binding_event_state_changed_event_args_get_state(this.handle, state));
        return state.value;
    }
    public String
    getVideoBindingEventId() {
        Out<String> id = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_binding_event_state_changed_event_args_get_video_binding_event_id(this.handle, id));
        return id.value;
    }
    public int
    getVideoStreamId() {
        Out<Integer> videoStreamId = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_binding_event_state_changed_event_args_get_video_stream_id(this.handle, videoStreamId));
        return videoStreamId.value;
    }
}
