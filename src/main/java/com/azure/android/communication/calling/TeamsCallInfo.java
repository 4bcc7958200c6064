/*
 * Wraps a native call-info handle for a Teams call; ownership and release come from CallInfoBase,
 * and the thread id is read from native code on each call.
 */
package com.azure.android.communication.calling;

/**
 * Contains Teams call information.
 */
public final class TeamsCallInfo extends CallInfoBase {
    TeamsCallInfo(final long handle, final boolean ownsHandle) {
        super(handle, ownsHandle);
    }

    /**
     * When the cache owns the handle and finds an existing instance, the duplicate reference is
     * released through the base call-info release.
     */
    static TeamsCallInfo getInstance(final long handle, final boolean cacheIsOwner) {
        if (cacheIsOwner) {
            final long cacheHandle = handle;
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.TeamsCallInfo, TeamsCallInfo.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_call_info_base_release(cacheHandle);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.TeamsCallInfo, TeamsCallInfo.class, false);
        }
    }

    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * Get the Teams call thread id.
     */
    public String getThreadId() {
        // The string is filled by native code after the status check.
        Out<String> outputValue = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_call_info_get_thread_id(this.handle, outputValue));
        return outputValue.value;
    }
}
