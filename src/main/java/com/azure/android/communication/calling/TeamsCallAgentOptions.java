/*
 * Holds a reference-counted native handle for Teams call-agent options. The static block loads the
 * native libraries before any constructor runs, each instance is added to ProjectedObjectCache
 * under its handle, and finalize releases the reference.
 */
package com.azure.android.communication.calling;

/**
 * A set of properties, to customize a {@link com.azure.android.communication.calling.TeamsCallAgent},
 * and the underlying instance.
 */
public final class TeamsCallAgentOptions {
    long handle;

    static {
        CallClient.loadNativeLibraries();
    }

    /**
     * When the wrapper does not own the handle it adds its own reference, so the release in
     * finalize stays balanced.
     */
    TeamsCallAgentOptions(final long teamsCallAgentOptionsHandle, final boolean ownsHandle) {
        this.handle = teamsCallAgentOptionsHandle;
        if (ownsHandle == false) {
            NativeLibrary.sam_teams_call_agent_options_addref(this.handle);
        }

        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * With cacheIsOwner true and an instance already cached, the caller's surplus reference is
     * released.
     */
    static TeamsCallAgentOptions getInstance(final long handle, final boolean cacheIsOwner) {
        if (cacheIsOwner) {
            final long cacheHandle = handle;
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.TeamsCallAgentOptions, TeamsCallAgentOptions.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_teams_call_agent_options_release(cacheHandle);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.TeamsCallAgentOptions, TeamsCallAgentOptions.class, false);
        }
    }

    @Override
    protected void finalize() {
        // The handle is zeroed after release so it is not reused.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_call_agent_options_release(this.handle));
        this.handle = 0;
    }

    long getHandle() {
        return this.handle;
    }

    public TeamsCallAgentOptions() {
        Out<Long> teamsCallAgentOptionsHandleTemp = new Out<>();
        // The handle is stored before checkStatus so the status check sees the new handle value.
        Status status = NativeLibrary.sam_teams_call_agent_options_create(teamsCallAgentOptionsHandleTemp);

        this.handle = teamsCallAgentOptionsHandleTemp.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ProjectedObjectCache.add(this, this.handle);
    }
}
