/*
 * A call feature that reports the call's dominant speakers and notifies listeners when they
 * change. Reference counting is left to CallFeature; this class adds the info getter and the
 * OnDominantSpeakersChanged listener wiring. Listeners sit in a per-instance list and in
 * ProjectedObjectEventHandlerCache, and a static handler, reached through a cookie, fans each
 * native event out to the list. The three-argument constructor can re-add cached listeners to a
 * new wrapper.
 */
package com.azure.android.communication.calling;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Dominant Speakers call feature.
 */
public final class DominantSpeakersCallFeature extends CallFeature {

    DominantSpeakersCallFeature(
            final long handle,
            final boolean addRef) {
        super(handle, addRef);
    }

    static DominantSpeakersCallFeature getInstance(
            final long cookie,
            final boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DominantSpeakersCallFeature, DominantSpeakersCallFeature.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    // A cache hit releases the cookie's reference through the base call feature
                    // release.
                    NativeLibrary.sam_call_feature_release(cookie);
                }
            });
        }
        else {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DominantSpeakersCallFeature, DominantSpeakersCallFeature.class, false);
        }
    }

    private List<PropertyChangedListener> OnDominantSpeakersChangedListeners = new CopyOnWriteArrayList<PropertyChangedListener>();

    /**
     * The native side calls this with the cookie given at registration; an unknown cookie gives no
     * target and the event is dropped.
     */
    private static void OnDominantSpeakersChangedStaticHandler(long cookie, long args) {
        DominantSpeakersCallFeature target = getInstance(cookie);
        if (target != null) {
            // A zero args pointer is delivered to each listener as null.
            PropertyChangedEvent arg = args != 0 ? PropertyChangedEvent.getInstance(args, false) : null;
            for (PropertyChangedListener handler : target.OnDominantSpeakersChangedListeners) {
                handler.onPropertyChanged(arg);
            }
        }
    }

    /**
     * Register listener to be fired when the dominant speakers change.
     */
    public void addOnDominantSpeakersChangedListener(PropertyChangedListener listener) {
        OnDominantSpeakersChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnDominantSpeakersChanged", listener);
        // The native callback is set on every add, with the handle as cookie.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_dominant_speakers_call_feature_set_on_dominant_speakers_changed(this.handle, getHandle(), this));
    }

    public DominantSpeakersInfo getDominantSpeakersInfo() {
        Out<Long> ptrDominantSpeakers = new Out<Long>();

        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_dominant_speakers_call_feature_get_dominant_speakers_info(this.handle, ptrDominantSpeakers));
        // A zero pointer means no info and maps to null; otherwise the pointer is wrapped with
        // addRef true.
        return ptrDominantSpeakers.value != 0 ? DominantSpeakersInfo.getInstance(ptrDominantSpeakers.value, true) : null;
    }

    @Override
    long getHandle() {
        // Returns the handle field inherited from CallFeature.
        return this.handle;
    }

    /**
     * Unregister listener to be fired when the dominant speakers change.
     */
    public void removeOnDominantSpeakersChangedListener(PropertyChangedListener listener) {
        OnDominantSpeakersChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnDominantSpeakersChanged", listener)) {
            // Passing 0 and null clears the native callback, done only when the cache returns
            // true.
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_dominant_speakers_call_feature_set_on_dominant_speakers_changed(this.handle, 0, null));
        }
    }

    void restoreEventHandlers() {
        for (Iterator iterator = ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnDominantSpeakersChanged").iterator(); iterator.hasNext();) {
            PropertyChangedListener handler = (PropertyChangedListener) iterator.next();
            // Re-adding through the public method puts each listener back in the list and sets the
            // native callback again.
            addOnDominantSpeakersChangedListener(handler);
        }
    }

    DominantSpeakersCallFeature(
            final long handle,
            final boolean addRef,
            final boolean restoreHandlers) {
        this(handle, addRef);
        if (restoreHandlers) {
            restoreEventHandlers();
        }
    }

    private static DominantSpeakersCallFeature getInstance(long cookie) {
        return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DominantSpeakersCallFeature, DominantSpeakersCallFeature.class, false);
    }

}
