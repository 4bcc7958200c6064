package com.azure.android.communication.calling;

import com.azure.android.communication.common.CommunicationIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

/**
 * The spotlight API allows to highlight participants in a call.
 * The API makes it possible for users to see a spotlight, cancel it, or
 * get a list of highlighted participants.
 */
public final class SpotlightCallFeature extends CallFeature {
    /**
     * Shared by all instances. Spotlight requests run here, so the caller's thread does not wait
     * on the native calls. A cached pool creates threads on demand and reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Package private constructor.
     */
    SpotlightCallFeature(long cookie, boolean isOwner) {
        super(cookie, isOwner);
    }

    SpotlightCallFeature(long cookie, boolean isOwner, boolean restoreEventHandlers) {
        this(cookie, isOwner);
        if (restoreEventHandlers) {
            restoreEventHandlers();
        }
    }

    private static SpotlightCallFeature getInstance(long cookie) {
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.SpotlightCallFeature,
            SpotlightCallFeature.class, false);
    }

    /**
     * For an owned cookie that is already cached, the duplicate native reference is released
     * through sam_call_feature_release.
     */
    static SpotlightCallFeature getInstance(long cookie, boolean isOwner) {
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.SpotlightCallFeature,
                SpotlightCallFeature.class, true, new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_call_feature_release(cookie);
                    }
                });
        }
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.SpotlightCallFeature,
            SpotlightCallFeature.class, false);

    }

    /**
     * The maximum number of participants that can have a spotlight.
     *
     * @return Integer. Max spotlighted participants.
     */
    public int getMaxSpotlightedParticipants() {
        Out<Integer> out = new Out();
        Status status = NativeLibrary.sam_spotlight_call_feature_get_max_spotlighted_participants(this.handle, out);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return out.value;
    }

    /**
     * Copy-on-write, so dispatch can iterate while listeners are added or removed.
     */
    private List<SpotlightChangedListener> OnSpotlightChangedListeners = new java.util.concurrent.CopyOnWriteArrayList();

    /**
     * Native callback entry point. It does not dispatch when no instance is cached for
     * callcontext. It passes null to listeners when args is 0.
     */
    private static void OnSpotlightChangedStaticHandler(long callcontext, long args) {
        SpotlightCallFeature instance = getInstance(callcontext);
        if (instance == null) {
            return;
        }
        SpotlightChangedEvent projectedArgs = null;
        if (args != 0) {
            projectedArgs = SpotlightChangedEvent.getInstance(args, false);
        }
        for (SpotlightChangedListener listener : instance.OnSpotlightChangedListeners) {
            listener.onSpotlightChanged(projectedArgs);
        }

    }

    /**
     * Add a listener to this event. Event is invoked each time the list of
     * spotlighted participants has changed. This can happen when a participant
     * is spotlighted, or a spotlight is cancelled.
     *
     * @param listener The handler for the event.
     */
    public void addOnSpotlightChangedListener(SpotlightChangedListener listener) {
        // Each add stores the listener locally and in the handler cache, then sets the native
        // callback again with this handle as context.
        OnSpotlightChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(
            this, getHandle(), "OnSpotlightChanged", listener);

        Status status = NativeLibrary.sam_spotlight_call_feature_set_on_spotlight_changed(this.handle, getHandle(), this);

        NativeLibraryHelpers.checkStatus(this.handle, status);
    }


    /**
     * Removes a listener from this event.
     *
     * @param listener The handler to be removed.
     */
    public void removeOnSpotlightChangedListener(SpotlightChangedListener listener) {
        OnSpotlightChangedListeners.remove(listener);
        // The native callback is cleared only after the last OnSpotlightChanged handler is removed
        // from the cache.
        boolean allEventHandlersRemoved = ProjectedObjectEventHandlerCache.removeEventHandler(
            this, getHandle(), "OnSpotlightChanged", listener);
        if (allEventHandlersRemoved) {
            Status status = NativeLibrary.sam_spotlight_call_feature_set_on_spotlight_changed(this.handle, 0, null);
            NativeLibraryHelpers.checkStatus(this.handle, status);
        }

    }


    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * Re-registers cached listeners through addOnSpotlightChangedListener, which also sets the
     * native callback.
     */
    void restoreEventHandlers() {
        for (Object handler : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnSpotlightChanged")) {
            SpotlightChangedListener listener = (SpotlightChangedListener) handler;
            addOnSpotlightChangedListener(listener);
        }
    }


    /**
     * Retrieves the list of spotlighted participants.
     *
     * @return list of {@link SpotlightedParticipant}
     */
    public List<SpotlightedParticipant> getSpotlightedParticipants() {
        // Native code fills an array of participant handles. Each handle is wrapped as owned, so a
        // cache hit releases the extra reference. The returned list is read-only.
        Out<long[]> participants = new Out();
        Out<Integer> length = new Out();
        Status status = NativeLibrary.sam_spotlight_call_feature_get_spotlighted_participants(this.handle, participants, length);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ArrayList<SpotlightedParticipant> ret = new ArrayList();
        for (int i = 0; i < participants.value.length; i++) {
            ret.add(SpotlightedParticipant.getInstance(participants.value[i], true));
        }
        return java.util.Collections.unmodifiableList(ret);
    }

    /**
     * Remove spotlights from the specified list of participants.
     *
     * @param participants The participants to remove spotlight for {@link CommunicationIdentifier}
     * @return a future which completes when the spotlights have been removed.
     */
    public CompletableFuture<Void> cancelSpotlights(CommunicationIdentifier... participants) {
        // Each identifier is converted to its MRI string before the native call. An empty argument
        // list gives an empty array with length 0.
        ArrayList<String> participantsIds = new ArrayList<>();
        for (CommunicationIdentifier id : participants) {
            participantsIds.add(IdentifierHelpers.toMRI(id));
        }
        return cancelSpotlightInternal(participantsIds.toArray(new String[participantsIds.size()]));

    }

    /**
     * Remove spotlights from the specified list of participants.
     *
     * @param participants The participants to remove spotlight for {@link CommunicationIdentifier}
     * @return a future which completes when the spotlights have been removed.
     */
    public CompletableFuture<Void> cancelSpotlights(Iterable<CommunicationIdentifier> participants) {
        // Same conversion as the varargs overload, applied to any Iterable.
        ArrayList<String> participantsIds = new ArrayList<>();
        for (CommunicationIdentifier id : participants) {
            participantsIds.add(IdentifierHelpers.toMRI(id));
        }
        return cancelSpotlightInternal(participantsIds.toArray(new String[participantsIds.size()]));
    }


    /**
     * Remove spotlights for all spotlighted participants.
     *
     * @return a future which completes when all spotlights have been removed.
     */
    public CompletableFuture<Void> cancelAllSpotlights() {
        // The handle is copied to a local so the task captures its value at call time. The native
        // call and its status check run on the executor thread, not the caller's.
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                Status status = NativeLibrary.sam_spotlight_call_feature_cancel_all_spotlights(handle);
                NativeLibraryHelpers.checkStatus(handle, status);
            }
        }, executor);
    }


    /**
     * The array is passed together with its length. Both come from the same array, so they always
     * agree.
     */
    private CompletableFuture<Void> cancelSpotlightInternal(String[] participants) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                Status status = NativeLibrary.sam_spotlight_call_feature_cancel_spotlight_internal(handle, participants, participants.length);
                NativeLibraryHelpers.checkStatus(handle, status);
            }
        }, executor);
    }

    /**
     * Same pattern as cancelSpotlightInternal: it runs on the shared executor, and the status is
     * checked inside the task.
     */
    private CompletableFuture<Void> spotlightInternal(String[] participants) {
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                Status status = NativeLibrary.sam_spotlight_call_feature_spotlight_internal(handle, participants, participants.length);
                NativeLibraryHelpers.checkStatus(handle, status);
            }
        }, executor);
    }

    /**
     * Spotlights to all given participants.
     *
     * @param participants to spotlight
     */
    public CompletableFuture<Void> spotlight(Iterable<CommunicationIdentifier> participants) {
        // Identifiers become MRI strings in iteration order.
        ArrayList<String> participantsIds = new ArrayList<>();
        for (CommunicationIdentifier id : participants) {
            participantsIds.add(IdentifierHelpers.toMRI(id));
        }
        return spotlightInternal(participantsIds.toArray(new String[participantsIds.size()]));
    }


    /**
     * Spotlights to all given participants.
     *
     * @param participants spotlights to add {@link CommunicationIdentifier}
     * @return a future which completes when the spotlights have been sent to the service.
     */
    public CompletableFuture<Void> spotlight(CommunicationIdentifier... participants) {
        ArrayList<String> participantsIds = new ArrayList<>();
        for (CommunicationIdentifier id : participants) {
            participantsIds.add(IdentifierHelpers.toMRI(id));
        }
        return spotlightInternal(participantsIds.toArray(new String[participantsIds.size()]));
    }

}
