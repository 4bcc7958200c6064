/*
 * Wraps a native frame-size-changed event handle and exposes the width and height of the captured
 * or rendered frame. Each getter reads its value from the native library into an Out holder and
 * checks the status before returning. Wrappers are obtained through getInstance and
 * ProjectedObjectCache, and each holds one native reference that finalize gives back.
 */
package com.azure.android.communication.calling;

final class VideoFrameSizeChangedEvent {
    /**
     * With addRef false the wrapper takes its own native reference; with addRef true it adopts the
     * caller's reference. Either way it is then registered in the cache.
     */
    VideoFrameSizeChangedEvent(long cookie, boolean addRef) {
        this.handle = cookie;
        if (!addRef) {
            NativeLibrary.sam_video_frame_size_changed_event_args_addref(cookie);
        }
        ProjectedObjectCache.add(this, handle);
    }

    static VideoFrameSizeChangedEvent getInstance(long cookie, boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.VideoFrameSizeChangedEvent, VideoFrameSizeChangedEvent.class, true,
                new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    // The cached wrapper already owns a reference, so the one that arrived with
                    // this cookie is released.
                    Status status = NativeLibrary.sam_video_frame_size_changed_event_args_release(cookie);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.VideoFrameSizeChangedEvent, VideoFrameSizeChangedEvent.class, false);
        }
    }

    @Override
    protected void finalize() {
        Status status = NativeLibrary.sam_video_frame_size_changed_event_args_release(handle);
        NativeLibraryHelpers.checkStatus(handle, status);
        // Zeroing after the release leaves no live-looking handle on the dead wrapper.
        handle = 0;
    }

    long getHandle() {
        return handle;
    }

    /**
     * Get height of captured or rendered video frame
     */
    public int getHeight() {
        Out<Integer> result = new Out<>();
        Status status = NativeLibrary.sam_video_frame_size_changed_event_args_get_height(handle, result);
        NativeLibraryHelpers.checkStatus(handle, status);
        // checkStatus runs before the boxed Integer is unboxed into the int return value.
        return result.value;
    }

    /**
     * Get width of captured or rendered video frame
     */
    public int getWidth() {
        Out<Integer> result = new Out<>();
        Status status = NativeLibrary.sam_video_frame_size_changed_event_args_get_width(handle, result);
        NativeLibraryHelpers.checkStatus(handle, status);
        return result.value;
    }

    long handle;
}
