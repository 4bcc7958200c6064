/*
 * Wraps a native debug-info object and exposes the support file paths it reports as File objects.
 * getSupportFiles gets the path strings from the native side through getSupportFilesInternal and
 * converts each one into a File. Handles are reference counted like the other wrappers: addref for
 * handles that are not owned, and release in finalize.
 */
package com.azure.android.communication.calling;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CallDebugInfo
 */
public final class CallDebugInfo {

    long handle;

    long getHandle() {
        return this.handle;
    }


    CallDebugInfo(long handle, boolean owned) {
        this.handle = handle;
        if (!owned)
        {
            Status s = NativeLibrary.sam_call_debug_info_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static CallDebugInfo getInstance(long handle, boolean owned) {
        if (owned)
        {
            // When the cache reports a hit, the listener releases the reference that arrived with
            // the owned handle.
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallDebugInfo, CallDebugInfo.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    Status s = NativeLibrary.sam_call_debug_info_release(handle);
                }
            });
        }


        return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallDebugInfo, CallDebugInfo.class, false);
    }

    // getSupportFilesInternal
    private List<String> getSupportFilesInternal() {
        Out<String[]> outParamsupportFilesPaths = new Out();
        Out<Integer> outParamsupportFilesPathsLength = new Out();
        Status status = NativeLibrary.sam_call_debug_info_get_support_files_internal(this.handle, outParamsupportFilesPaths, outParamsupportFilesPathsLength);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        // A fixed-size view of the native array, in the order the native side reported the paths.
        return Arrays.asList(outParamsupportFilesPaths.value);
    }

    // Finalizer
    @Override
    protected void finalize() {
        Status sts = NativeLibrary.sam_call_debug_info_release(this.handle);
        NativeLibraryHelpers.checkStatus(this.handle, sts);
        this.handle = 0;
    }

    /**
     * Paths to the workspace files.
     */
    public List<File> getSupportFiles() {
        List<String> supportFileStringList = this.getSupportFilesInternal();
        // A new ArrayList, so callers may modify the result; an empty path array gives an empty
        // list.
        List<File> supportFileList = new ArrayList<>();
        for (String supportFileString : supportFileStringList) {
            // Each path string becomes a File object without touching the file system.
            supportFileList.add(new File(supportFileString));
        }
        return supportFileList;
    }


}
