/*
 * Base wrapper for a native call-info object. It takes or adopts a native reference in its
 * constructor, registers itself in ProjectedObjectCache, and releases the reference in finalize.
 * getServerCallId queries the native side on a class-wide cached thread pool and delivers the id
 * through a CompletableFuture.
 */
package com.azure.android.communication.calling;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

import java9.util.function.Supplier;

/**
 * CallInfoBase
 */
public abstract class CallInfoBase {

    private final static ExecutorService executor = Executors.newCachedThreadPool();

    long handle;

    long getHandle() {
        return this.handle;
    }

    /**
     * With owned false, addref gives this wrapper its own reference; with owned true, the caller's
     * reference is adopted.
     */
    CallInfoBase(long handle, boolean owned) {
        this.handle = handle;
        if (!owned)
        {
            Status s = NativeLibrary.sam_call_info_base_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    // Finalizer
    @Override
    protected void finalize() {
        Status sts = NativeLibrary.sam_call_info_base_release(this.handle);
        NativeLibraryHelpers.checkStatus(this.handle, sts);
        this.handle = 0;
    }

    /** Server assigned conversation id.
     * Allows user to add the conversation id to their diagnostics
     * to make debugging easier. */
    public CompletableFuture<String> getServerCallId() {
        // Captured so the task uses the handle value at call time, not whatever the field holds
        // when the task runs.
        long handle = this.handle;
        return CompletableFuture.supplyAsync(new Supplier<String>() {
                                       @Override
                                       public String get() {
                                           Out<String> outParamserverCallId = new Out();
                                           // The status is checked before the filled id is
                                           // returned.
                                           Status status = NativeLibrary.sam_call_info_base_get_server_call_id(handle, outParamserverCallId);
                                           NativeLibraryHelpers.checkStatus(handle, status);
                                           return (String) outParamserverCallId.value;
                                       }
                                   },
                executor);
    }
}
