/*
 * Wraps a native captions object through its long handle. Each query and command goes to a
 * NativeLibrary function that fills Out holders and returns a Status, which is checked before any
 * value is read. Getters run synchronously on the caller's thread. setSpokenLanguage,
 * startCaptions and stopCaptions run their native call on a class-wide cached thread pool and
 * report completion through a CompletableFuture. The constructor takes a native reference when the
 * handle is not owned and registers the wrapper in ProjectedObjectCache, and finalize gives that
 * reference back.
 */
package com.azure.android.communication.calling;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

/**
 * CallCaptions
 */
public abstract class CallCaptions {

    /**
     * Shared by every instance for the asynchronous commands; a cached pool creates threads when
     * needed and reuses idle ones.
     */
    private final static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Native handle for this wrapper; finalize sets it to 0 after releasing its reference.
     */
    long handle;

    long getHandle() {
        return this.handle;
    }

    /**
     * With owned false, the caller keeps its own reference, so addref takes another one for this
     * wrapper; with owned true, the wrapper adopts the reference that came with the handle. In
     * both cases finalize releases one reference.
     */
    CallCaptions(long handle, boolean owned) {
        this.handle = handle;
        if (!owned)
        {
            Status s = NativeLibrary.sam_call_captions_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    // getSupportedSpokenLanguagesInternal
    private String[] getSupportedSpokenLanguagesInternal() {
        // The native call fills both holders, but only the array is returned.
        Out<String[]> outParamsupportedSpokenLanguages = new Out();
        Out<Integer> outParamsupportedSpokenLanguagesLength = new Out();
        Status status = NativeLibrary.sam_call_captions_get_supported_spoken_languages_internal(this.handle, outParamsupportedSpokenLanguages, outParamsupportedSpokenLanguagesLength);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return outParamsupportedSpokenLanguages.value;
    }

    // Finalizer
    @Override
    protected void finalize() {
        // Gives back the reference taken or adopted in the constructor; the field is zeroed only
        // after the release call and its status check.
        Status sts = NativeLibrary.sam_call_captions_release(this.handle);
        NativeLibraryHelpers.checkStatus(this.handle, sts);
        this.handle = 0;
    }

    /**
     * Get the active spoken language
     */
    public String getActiveSpokenLanguage() {
        Out<String> outParamactiveSpokenLanguage = new Out();
        Status status = NativeLibrary.sam_call_captions_get_active_spoken_language(this.handle, outParamactiveSpokenLanguage);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return outParamactiveSpokenLanguage.value;
    }

    /**
     * Returns the type of the captions in progress.
     */
    public CaptionsType getCaptionsType() {
        Out<CaptionsType> outParamcaptionsType = new Out();
        Status status = NativeLibrary.sam_call_captions_get_captions_type(this.handle, outParamcaptionsType);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return outParamcaptionsType.value;
    }

    /**
     * Returns true if captions are enabled.
     */
    public boolean isEnabled() {
        Out<Boolean> outParamisEnabled = new Out();
        Status status = NativeLibrary.sam_call_captions_get_is_enabled(this.handle, outParamisEnabled);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return outParamisEnabled.value;
    }

    /**
     * The collection of the supported spoken languages.
     */
    public List<String> getSupportedSpokenLanguages() {
        Out<String[]> outParamsupportedSpokenLanguages = new Out();
        Out<Integer> outParamsupportedSpokenLanguagesLength = new Out();
        Status status = NativeLibrary.sam_call_captions_get_supported_spoken_languages(this.handle, outParamsupportedSpokenLanguages, outParamsupportedSpokenLanguagesLength);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        // Arrays.asList wraps the native array without copying it, so the list is fixed-size and
        // add or remove throw UnsupportedOperationException.
        return Arrays.asList(outParamsupportedSpokenLanguages.value);
    }

    /**
     * Set spoken language
     *
     * @param language The set spoken language.
     */
    public CompletableFuture<Void> setSpokenLanguage(String language) {
        // Copied into a local so the task uses the handle value read at call time, even though it
        // runs later on an executor thread.
        long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {

                Status status = NativeLibrary.sam_call_captions_set_spoken_language(handle, language);
                NativeLibraryHelpers.checkStatus(handle, status);
            }
        }, executor);
    }

    /**
     * Start captions
     *
     * @param options The options for the <see cref="CaptionsType"/> captions type.
     */
    public CompletableFuture<Void> startCaptions(StartCaptionsOptions options) {
        long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // Read inside the task, so the options handle is taken when the task runs; null
                // options reach the native side as 0L.
                long optionsHandle = (options != null) ? options.getHandle() : 0L;
                Status status = NativeLibrary.sam_call_captions_start_captions(handle, optionsHandle);
                NativeLibraryHelpers.checkStatus(handle, status);
            }
        }, executor);
    }

    /**
     * Stop captions
     */
    public CompletableFuture<Void> stopCaptions() {
        // Captured as in setSpokenLanguage; the native stop call blocks only the executor thread,
        // never the caller.
        long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {

                Status status = NativeLibrary.sam_call_captions_stop_captions(handle);
                NativeLibraryHelpers.checkStatus(handle, status);
            }
        }, executor);
    }


}
