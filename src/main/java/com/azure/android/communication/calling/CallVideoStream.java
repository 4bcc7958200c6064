/*
 * Base for video stream wrappers: it reads the direction, id, source type, state and type of a
 * native video stream through its handle, and forwards binding lifecycle notifications to the
 * native side. Each read fills an Out holder from the native getter and passes the status to
 * checkStatus before returning. The constructor registers the instance in ProjectedObjectCache and
 * finalize releases the native reference. The class is abstract and has no getInstance, so
 * concrete streams come from subclasses.
 */
package com.azure.android.communication.calling;

public abstract class CallVideoStream {
    long handle;

    /**
     * Gets the streaming direction of the video stream call.
     */
    public StreamDirection getDirection() {
        final Out<StreamDirection> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_video_stream_get_direction(this.handle, out)
        );
        return out.value;
    }

    long getHandle() {
        return this.handle;
    }

    /**
     * Gets the video stream id.
     */
    public int getId() {
        final Out<Integer> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_video_stream_get_id(this.handle, out)
        );
        return out.value;
    }

    /**
     * Gets the media stream type from {@link CallVideoStream}
     */
    @Deprecated
    public MediaStreamType getMediaStreamType() {
        final Out<MediaStreamType> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_video_stream_get_media_stream_type(this.handle, out)
        );
        return out.value;
    }

    /**
     * Gets the source type from {@link CallVideoStream}
     */
    public VideoStreamSourceType getSourceType() {
        final Out<VideoStreamSourceType> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_video_stream_get_source_type(this.handle, out)
        );
        return out.value;
    }

    /**
     * Gets the state of the video call stream object.
     */
    public VideoStreamState getState() {
        final Out<VideoStreamState> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_video_stream_get_state(this.handle, out)
        );
        return out.value;
    }

    /**
     * Gets the type of the video stream.
     */
    public VideoStreamType getType() {
        final Out<VideoStreamType> out = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_video_stream_get_type(this.handle, out)
        );
        return out.value;
    }

    /**
     * addRef false makes the constructor take its own native reference; addRef true adopts the one
     * already attached to handle.
     */
    CallVideoStream(long handle, boolean addRef) {
        this.handle = handle;
        if (!addRef) {
            NativeLibrary.sam_call_video_stream_addref(this.handle);
        }

        ProjectedObjectCache.add(this, this.handle);
    }

    @Override
    protected void finalize() {
        Status sts;
        long handle;
        handle = this.handle;
        // Runs once per wrapper when it is finalized; the field is zeroed afterwards.
        sts = NativeLibrary.sam_call_video_stream_release(handle);
        NativeLibraryHelpers.checkStatus(handle, sts);
        this.handle = 0;
    }

    /**
     * Passes the handle of a newly created binding to the native stream; onBindingFailed and
     * onBindingReleased report the other two outcomes without extra data.
     */
    void onBindingCreated(long bindingHandle) {
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_video_stream_on_binding_created(this.handle, bindingHandle)
        );
    }

    void onBindingFailed() {
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_video_stream_on_binding_failed(this.handle)
        );
    }

    void onBindingReleased() {
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_video_stream_on_binding_released(this.handle)
        );
    }
}
