/*
 * Wraps a native options object that carries diagnostics options and network options, each
 * exchanged as a native handle. Setters pass handles in and return this for chaining, while
 * getters wrap returned handles or return null for 0. Instances are either created natively by the
 * public constructor or wrapped from existing handles through getInstance and the
 * reference-counting constructor. finalize releases the wrapper's reference.
 */
package com.azure.android.communication.calling;

/**
 * CallClientOptions
 */
public final class CallClientOptions {

    static {
        // Calling a static method of CallClient first runs CallClient's own static initializer, so
        // the native libraries are loaded before any options object is created.
        CallClient.loadNativeLibraries();
    }

    long handle;

    long getHandle() {
        return this.handle;
    }


    /**
     * With owned false, addref takes a reference for this wrapper; with owned true, the handle's
     * reference is adopted.
     */
    CallClientOptions(long handle, boolean owned) {
        this.handle = handle;
        if (!owned)
        {
            Status s = NativeLibrary.sam_call_client_options_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static CallClientOptions getInstance(long handle, boolean owned) {
        if (owned)
        {
            // On a cache hit, the listener releases the reference that came with the owned handle.
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallClientOptions, CallClientOptions.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    Status s = NativeLibrary.sam_call_client_options_release(handle);
                }
            });
        }


        return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallClientOptions, CallClientOptions.class, false);
    }

    // default constructor
    public CallClientOptions() {
        Out<Long> outParam = new Out();
        // The native function fills the handle, which is stored before its status is checked and
        // then registered in the cache.
        Status status = NativeLibrary.sam_call_client_options_create(outParam);
        this.handle = outParam.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ProjectedObjectCache.add(this, this.handle);
    }

    // Finalizer
    @Override
    protected void finalize() {
        Status sts = NativeLibrary.sam_call_client_options_release(this.handle);
        NativeLibraryHelpers.checkStatus(this.handle, sts);
        this.handle = 0;
    }

    /**
     * Get call diagnostics options.
     */
    public CallDiagnosticsOptions getDiagnostics() {
        Out<Long> outParamdiagnostics = new Out();
        Status status = NativeLibrary.sam_call_client_options_get_diagnostics(this.handle, outParamdiagnostics);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        // A 0 handle maps to null; a nonzero handle is wrapped as owned, adopting its reference.
        return (outParamdiagnostics.value != 0L) ? CallDiagnosticsOptions.getInstance(outParamdiagnostics.value, true) : null;
    }

    /**
     * Get call network options.
     */
    public CallNetworkOptions getNetworkOptions() {
        Out<Long> outParamnetworkOptions = new Out();
        Status status = NativeLibrary.sam_call_client_options_get_network_options(this.handle, outParamnetworkOptions);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        // Same mapping as getDiagnostics: 0 gives null, and any other handle is wrapped as owned.
        return (outParamnetworkOptions.value != 0L) ? CallNetworkOptions.getInstance(outParamnetworkOptions.value, true) : null;
    }

    /**
     * Set call diagnostics options.
     */
    public CallClientOptions setDiagnostics(CallDiagnosticsOptions value) {
        // Null is sent as handle 0L; returning this allows chained setters.
        long valueHandle = (value != null) ? value.getHandle() : 0L;
        Status status = NativeLibrary.sam_call_client_options_set_diagnostics(this.handle, valueHandle);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return this;
    }

    /**
     * Set network options.
     */
    public CallClientOptions setNetworkOptions(CallNetworkOptions value) {
        // Null is sent as handle 0L, as in setDiagnostics.
        long valueHandle = (value != null) ? value.getHandle() : 0L;
        Status status = NativeLibrary.sam_call_client_options_set_network_options(this.handle, valueHandle);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return this;
    }


}
