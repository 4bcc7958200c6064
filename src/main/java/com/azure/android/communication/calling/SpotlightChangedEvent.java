/*
 * Wraps native spotlight-changed event data and exposes the participants added to and removed from
 * the spotlight as read-only lists. Its lifetime follows a native reference count: the constructor
 * takes a reference unless it was handed one, and finalize gives it back. Instances are shared by
 * handle through the object cache.
 */
package com.azure.android.communication.calling;

import java.util.ArrayList;
import java.util.List;

/**
 * Event dispatched when there are changes to the spotlighted participants.
 */
public final class SpotlightChangedEvent {

    /**
     * Package private constructor.
     */
    SpotlightChangedEvent(long cookie, boolean isOwner) {
        // The handle is set before the object is added to the cache, which keys it by that handle.
        this.handle = cookie;
        // A non-owning wrapper takes its own reference, so the release in finalize is balanced
        // whether or not the wrapper was the owner.
        if (!isOwner) {
            NativeLibrary.sam_spotlight_changed_event_args_addref(cookie);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static SpotlightChangedEvent getInstance(long cookie, boolean isOwner) {
        // When an owned handle already has a cached wrapper, the passed-in reference is released
        // on the cache hit rather than adopted.
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.SpotlightChangedEvent,
                SpotlightChangedEvent.class, true, new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_spotlight_changed_event_args_release(cookie);
                    }
                });
        }
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.SpotlightChangedEvent,
            SpotlightChangedEvent.class, false);

    }

    @Override
    protected void finalize() {
        Status status = NativeLibrary.sam_spotlight_changed_event_args_release(this.handle);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        // Zeroing the field marks the native reference as given back.
        this.handle = 0;
    }

    long handle;

    long getHandle() {
        return this.handle;
    }


    /**
     * Participants that were removed from spotlight {@link SpotlightedParticipant}.
     *
     * @return list of spotlighted participants that were removed.
     */
    public List<SpotlightedParticipant> getRemoved() {
        Out<long[]> participants = new Out();
        Out<Integer> length = new Out();
        // The native call fills an array of participant handles.
        Status status = NativeLibrary.sam_spotlight_changed_event_args_get_removed(this.handle, participants, length);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ArrayList<SpotlightedParticipant> ret = new ArrayList();
        // Each handle is wrapped as owned, an empty array gives an empty list, and every call
        // builds a new list.
        for (int i = 0; i < participants.value.length; i++) {
            ret.add(SpotlightedParticipant.getInstance(participants.value[i], true));
        }
        return java.util.Collections.unmodifiableList(ret);
    }

    /**
     * Participants that were added to spotlight {@link SpotlightedParticipant}.
     *
     * @return list of spotlighted participants that were added.
     */
    public List<SpotlightedParticipant> getAdded() {
        Out<long[]> participants = new Out();
        Out<Integer> length = new Out();
        // Same steps as getRemoved, but for the participants that were added.
        Status status = NativeLibrary.sam_spotlight_changed_event_args_get_added(this.handle, participants, length);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ArrayList<SpotlightedParticipant> ret = new ArrayList();
        for (int i = 0; i < participants.value.length; i++) {
            ret.add(SpotlightedParticipant.getInstance(participants.value[i], true));
        }
        return java.util.Collections.unmodifiableList(ret);
    }

}
