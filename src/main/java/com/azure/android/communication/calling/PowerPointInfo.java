/*
 * Exposes the slide index and private-viewing flag of shared PowerPoint content, on top of the
 * handle and lifetime managed by ContentSharingInfo. Its getters read values from NativeLibrary
 * into Out holders after the status check, and getInstance maps handles to cached wrappers.
 */
package com.azure.android.communication.calling;

public final class PowerPointInfo extends com.azure.android.communication.calling.ContentSharingInfo {
    PowerPointInfo(long handle, boolean owned) {
        super(handle, owned);
    }

    static PowerPointInfo getInstance(final long cookie, boolean owned) {
        if (owned) {
            // A cache hit releases the surplus owned reference through the content-sharing release
            // call, which is the native release this type uses.
            return com.azure.android.communication.calling.ProjectedObjectCache.getOrCreate(cookie, com.azure.android.communication.calling.ModelClass.PowerPointInfo, PowerPointInfo.class, true, new com.azure.android.communication.calling.ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    com.azure.android.communication.calling.NativeLibrary.sam_content_sharing_info_release(cookie);
                }
            });
        }

        return com.azure.android.communication.calling.ProjectedObjectCache.getOrCreate(cookie, com.azure.android.communication.calling.ModelClass.PowerPointInfo, PowerPointInfo.class, false);
    }

    @Override
    long getHandle() {
        return handle;
    }

    /**
     * Index of the slide being shared, index starts with 0.
     *
     * @return (Integer)
     */
    public int getSlideIndex() {
        // The Out<Integer> value is unboxed to a primitive int; there is no boxed public wrapper
        // here, unlike the stats getters.
        Out<Integer> sa_slide_index = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_power_point_info_get_slide_index(handle, sa_slide_index));
        return sa_slide_index.value;
    }

    /**
     * Indicating whether private viewing is enabled.
     *
     * @return (Boolean)
     */
    public boolean isPrivateViewingEnabled() {
        Out<Boolean> sa_is_private_viewing_enabled = new Out<Boolean>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_power_point_info_get_is_private_viewing_enabled(handle, sa_is_private_viewing_enabled));
        return sa_is_private_viewing_enabled.value;
    }

}
