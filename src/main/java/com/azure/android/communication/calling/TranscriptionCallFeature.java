/*
 * Reports whether transcription is active on a call and lets Java listeners follow changes to that
 * state. Adding a listener stores it in a copy-on-write list, records it in
 * ProjectedObjectEventHandlerCache under OnIsTranscriptionActiveChanged and registers this wrapper
 * natively. The private static handler maps the native cookie back to a wrapper and calls each
 * listener. The three-argument constructor can replay the recorded listeners through
 * restoreEventHandlers.
 */
package com.azure.android.communication.calling;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TranscriptionCallFeature extends CallFeature {

    /**
     * Copy-on-write, so dispatch iterates a snapshot while other threads add or remove listeners.
     */
    private List<PropertyChangedListener> OnIsTranscriptionActiveChangedListeners = new CopyOnWriteArrayList<>();

    TranscriptionCallFeature(long handle, boolean isOwner) {
        super(handle, isOwner);
    }

    private static void
    OnIsTranscriptionActiveChangedStaticHandler(
            long cookie, long clrEventArgsHandle) {
        // Non-owning lookup of the wrapper for the cookie. When none is returned the event is
        // dropped, and a zero args handle reaches listeners as null.
        TranscriptionCallFeature projectedObject = TranscriptionCallFeature.getInstance(cookie);
        if (projectedObject != null) {
            PropertyChangedEvent eventArgs =
                    clrEventArgsHandle == 0 ? null :
                            PropertyChangedEvent.getInstance(clrEventArgsHandle, false);
            for (PropertyChangedListener listener : projectedObject.OnIsTranscriptionActiveChangedListeners) {
                listener.onPropertyChanged(eventArgs);
            }
        }
    }
    /**
     * Owned handles that hit the cache are released through sam_call_feature_release, and the
     * cached wrapper is returned instead.
     */
    static TranscriptionCallFeature getInstance(long handle, boolean isOwner) {
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.TranscriptionCallFeature, TranscriptionCallFeature.class, true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            NativeLibrary.sam_call_feature_release(handle);
                        }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.TranscriptionCallFeature, TranscriptionCallFeature.class, false);
        }
    }
    /**
     * The order matters: the local list feeds dispatch, the cache entry feeds restoreEventHandlers
     * and removal, and the native setter is called again on every add.
     */
    public void
    addOnIsTranscriptionActiveChangedListener(PropertyChangedListener listener) {
        this.OnIsTranscriptionActiveChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(
                this, this.getHandle(), "OnIsTranscriptionActiveChanged", listener);
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_transcription_call_feature_set_on_is_transcription_active_changed(this.handle, getHandle(), this));
    }
    @Override
    long getHandle() {
        return this.handle;
    }
    public boolean
    isTranscriptionActive() {
        Out<Boolean> enabled = new Out<>();
        // Reads the flag from the native out-parameter on each call; the Java side caches nothing.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_transcription_call_feature_get_is_transcription_active(this.handle, enabled));
        return enabled.value;
    }
    public void
    removeOnIsTranscriptionActiveChangedListener(PropertyChangedListener listener) {
        this.OnIsTranscriptionActiveChangedListeners.remove(listener);
        // The native callback is cleared, with a zero cookie and null target, only when
        // removeEventHandler returns true; the local list is updated either way.
        if (ProjectedObjectEventHandlerCache.removeEventHandler(
                this, this.getHandle(), "OnIsTranscriptionActiveChanged", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_transcription_call_feature_set_on_is_transcription_active_changed(this.handle, 0, null));
        }
    }

    /**
     * Re-attaches each listener recorded for this handle through the public add method, which also
     * sets the native callback again.
     */
    void
    restoreEventHandlers() {
        for (Iterator<?> iterator = ProjectedObjectEventHandlerCache.getEventHandlers(
                this, this.getHandle(), "OnIsTranscriptionActiveChanged").iterator(); iterator.hasNext();) {
            PropertyChangedListener listener = (PropertyChangedListener) iterator.next();
            addOnIsTranscriptionActiveChangedListener(listener);
        }
    }

    /**
     * The two-argument constructor runs first so the handle is set before restoreEventHandlers
     * reads it.
     */
    TranscriptionCallFeature(long handle, boolean isOwner, boolean restoreEventHandlers) {
        this(handle, isOwner);
        if (restoreEventHandlers) {
            restoreEventHandlers();
        }
    }

    private static TranscriptionCallFeature getInstance(long handle) {
        return ProjectedObjectCache.getOrCreate(
                handle, ModelClass.TranscriptionCallFeature, TranscriptionCallFeature.class, false);
    }
}
