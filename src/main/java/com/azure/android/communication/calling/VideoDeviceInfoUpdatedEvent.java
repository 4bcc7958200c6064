/*
 * Wraps a native handle for a video-device-info-updated event so Java code can read the renderer
 * id it carries. Wrappers are obtained through getInstance, which looks up or creates the wrapper
 * for a handle in ProjectedObjectCache. Each wrapper holds one native reference, and finalize
 * releases it.
 */
package com.azure.android.communication.calling;

final class VideoDeviceInfoUpdatedEvent {
    /**
     * When addRef is false the constructor takes a native reference of its own; when it is true it
     * adopts the reference the caller passed in. In both cases the wrapper registers itself in the
     * cache under the handle.
     */
    VideoDeviceInfoUpdatedEvent(long cookie, boolean addRef) {
        this.handle = cookie;
        if (!addRef) {
            NativeLibrary.sam_video_device_info_updated_event_args_addref(cookie);
        }
        ProjectedObjectCache.add(this, handle);
    }

    static VideoDeviceInfoUpdatedEvent getInstance(long cookie, boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.VideoDeviceInfoUpdatedEvent, VideoDeviceInfoUpdatedEvent.class, true,
                new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    // On a cache hit the existing wrapper already holds its reference, so the
                    // extra one that came with this cookie is released; this status is not
                    // checked.
                    Status status = NativeLibrary.sam_video_device_info_updated_event_args_release(cookie);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.VideoDeviceInfoUpdatedEvent, VideoDeviceInfoUpdatedEvent.class, false);
        }
    }

    @Override
    protected void finalize() {
        // Gives back the wrapper's native reference, then zeroes handle so it no longer names the
        // released object.
        Status status = NativeLibrary.sam_video_device_info_updated_event_args_release(handle);
        NativeLibraryHelpers.checkStatus(handle, status);
        handle = 0;
    }

    long getHandle() {
        return handle;
    }

    /**
     * Get string representation of renderer id
     */
    public String getRendererId() {
        Out<String> result = new Out<>();
        Status status = NativeLibrary.sam_video_device_info_updated_event_args_get_renderer_id(handle, result);
        NativeLibraryHelpers.checkStatus(handle, status);
        return result.value;
    }

    long handle;
}
