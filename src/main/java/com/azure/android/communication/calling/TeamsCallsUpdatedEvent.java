/*
 * Wraps the native event-arguments handle that TeamsCallAgent's calls-updated handler gives its
 * listeners. Like the other wrappers, it adds a reference when it does not own the handle,
 * registers itself in ProjectedObjectCache, and releases the reference in finalize. Each getter
 * asks native code anew for a handle array and wraps the entries as TeamsCall objects.
 */
package com.azure.android.communication.calling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes the Teams calls that were added or removed.
 */
public final class TeamsCallsUpdatedEvent {
    long handle;

    /**
     * Without ownership, a reference is added so the later release in finalize does not free a
     * handle the native caller still holds.
     */
    TeamsCallsUpdatedEvent(final long teamsCallsUpdatedEventArgsHandle, final boolean ownsHandle) {
        this.handle = teamsCallsUpdatedEventArgsHandle;
        if (ownsHandle == false) {
            NativeLibrary.sam_teams_calls_updated_event_args_addref(this.handle);
        }

        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * On a cache hit with cacheIsOwner true, the extra reference passed in is released so only one
     * reference per wrapper remains.
     */
    static TeamsCallsUpdatedEvent getInstance(final long handle, final boolean cacheIsOwner) {
        if (cacheIsOwner) {
            final long cacheHandle = handle;
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.TeamsCallsUpdatedEvent, TeamsCallsUpdatedEvent.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_teams_calls_updated_event_args_release(cacheHandle);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.TeamsCallsUpdatedEvent, TeamsCallsUpdatedEvent.class, false);
        }
    }

    @Override
    protected void finalize() {
        // Releases this wrapper's native reference and zeroes the handle.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_calls_updated_event_args_release(this.handle));
        this.handle = 0;
    }

    /**
     * List of newly added calls
     *
     * @return a List of {@link com.azure.android.communication.calling.TeamsCall}.
     */
    public List<TeamsCall> getAddedCalls() {
        // The loop length comes from the returned array itself; each handle is wrapped with the
        // cache taking ownership, and the read-only result is empty when no calls were added.
        Out<long[]> outputObjectHandles = new Out<>();
        Out<Integer> outputArrayLength = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_calls_updated_event_args_get_added_calls(this.handle, outputObjectHandles, outputArrayLength));
        List<TeamsCall> result = new ArrayList<TeamsCall>();
        for (int i = 0; i < outputObjectHandles.value.length; i++) {
            result.add(TeamsCall.getInstance(outputObjectHandles.value[i], true));
        }

        return Collections.unmodifiableList(result);
    }

    long getHandle() {
        return this.handle;
    }

    /**
     * List of removed calls
     *
     * @return a List of {@link com.azure.android.communication.calling.TeamsCall}.
     */
    public List<TeamsCall> getRemovedCalls() {
        // Same conversion as getAddedCalls, applied to the calls the event reports as removed.
        Out<long[]> outputObjectHandles = new Out<>();
        Out<Integer> outputArrayLength = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_calls_updated_event_args_get_removed_calls(this.handle, outputObjectHandles, outputArrayLength));
        List<TeamsCall> result = new ArrayList<TeamsCall>();
        for (int i = 0; i < outputObjectHandles.value.length; i++) {
            result.add(TeamsCall.getInstance(outputObjectHandles.value[i], true));
        }

        return Collections.unmodifiableList(result);
    }
}
