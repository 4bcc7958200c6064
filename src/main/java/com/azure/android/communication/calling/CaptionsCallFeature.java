/*
 * Exposes the captions call feature: it fetches the CallCaptions object asynchronously and relays
 * native active-captions-type change events to Java listeners. A listener is kept in a
 * copy-on-write list, recorded in ProjectedObjectEventHandlerCache under the event name, and the
 * native callback is registered with this instance. The static handler looks the feature up by
 * handle and calls each listener in the list. A wrapper built with isDisposable true replays the
 * handlers recorded for its handle so they are registered again on the new wrapper.
 */
package com.azure.android.communication.calling;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

import java9.util.function.Supplier;

public final class CaptionsCallFeature extends CallFeature {
    /**
     * One cached thread pool shared by all instances runs the getCaptions tasks, so the caller's
     * thread does not wait on the native call.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Copy-on-write lets the static handler iterate a snapshot while listeners are added or
     * removed, without ConcurrentModificationException.
     */
    private List<PropertyChangedListener> OnActiveCaptionsTypeChangedListeners = new CopyOnWriteArrayList();

    /**
     * Event is raised when the active captions type has changed.
     */
    public void addOnActiveCaptionsTypeChangedListener(PropertyChangedListener newListener) {
        OnActiveCaptionsTypeChangedListeners.add(newListener);
        ProjectedObjectEventHandlerCache.addEventHandler(
                this,
                this.getHandle(),
                "OnActiveCaptionsTypeChanged",
                newListener
        );

        // The native callback is set on every add, not only the first, passing the handle and this
        // instance as the target.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_captions_call_feature_set_on_active_captions_type_changed(
                        this.handle,
                        this.getHandle(),
                        this
                )
        );
    }

    /**
     * Get CallCaptions object API.
     */
    public CompletableFuture<CallCaptions> getCaptions() {
        // Copied into a local so the async task uses the handle current at call time, even if
        // finalize later zeroes the field.
        long handle = this.handle;
        return java9.util.concurrent.CompletableFuture.supplyAsync(new Supplier<CallCaptions>() {
                    @Override
                    public CallCaptions get() {
                        final Out<Long> out = new Out<>();
                        // If checkStatus throws inside the task, supplyAsync completes the
                        // returned future exceptionally instead of throwing to the caller.
                        NativeLibraryHelpers.checkStatus(
                                handle,
                                NativeLibrary.sam_captions_call_feature_get_captions(
                                        handle,
                                        out
                                )
                        );
                        return Factories.CallCaptionsFactory(out.value, true);
                    }
                },
                executor
        );
    }

    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * Event is raised when the active captions type has changed.
     */
    public void removeOnActiveCaptionsTypeChangedListener(PropertyChangedListener listener) {
        OnActiveCaptionsTypeChangedListeners.remove(listener);
        // The list entry is removed first either way; the native callback is cleared with 0 and a
        // null target only when the cache call returns true.
        if (ProjectedObjectEventHandlerCache.removeEventHandler(
                this,
                this.getHandle(),
                "OnActiveCaptionsTypeChanged",
                listener)) {
            NativeLibraryHelpers.checkStatus(
                    this.handle,
                    NativeLibrary.sam_captions_call_feature_set_on_active_captions_type_changed(
                            this.handle,
                            0,
                            null
                    )
            );
        }
    }

    /**
     * Each cached handler goes through the normal add path, which rebuilds the Java list and
     * re-registers the native callback.
     */
    void restoreEventHandlers() {
        for (Iterator iterator = ProjectedObjectEventHandlerCache.getEventHandlers(
                this,
                this.getHandle(),
                "OnActiveCaptionsTypeChanged").iterator(); iterator.hasNext();) {
            PropertyChangedListener handler = (PropertyChangedListener) iterator.next();
            addOnActiveCaptionsTypeChangedListener(handler);
        }
    }

    CaptionsCallFeature(long handle, boolean addRef, boolean isDisposable) {
        this(handle, addRef);
        if (isDisposable) {
            restoreEventHandlers();
        }
    }

    /**
     * If no wrapper is found for callFeatureHandle the event is dropped; an argsHandle of 0 is
     * delivered to listeners as null.
     */
    private static void OnActiveCaptionsTypeChangedStaticHandler(long callFeatureHandle, long argsHandle) {
        CaptionsCallFeature captionsCallFeature = getInstance(callFeatureHandle);
        if (captionsCallFeature != null) {
            PropertyChangedEvent args = (argsHandle != 0) ? PropertyChangedEvent.getInstance(argsHandle, false) : null;
            for (PropertyChangedListener handler : captionsCallFeature.OnActiveCaptionsTypeChangedListeners) {
                handler.onPropertyChanged(args);
            }
        }
    }

    CaptionsCallFeature(long handle, boolean addRef) {
        super(handle, addRef);
    }

    private static CaptionsCallFeature getInstance(long handle) {
        return ProjectedObjectCache.getOrCreate(handle, ModelClass.CaptionsCallFeature, CaptionsCallFeature.class, false);
    }

    static CaptionsCallFeature getInstance(long handle, boolean addRef) {
        if (addRef) {
            // On a cache hit the extra reference carried by handle is released through the base
            // call feature release, since the cached wrapper holds its own.
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CaptionsCallFeature, CaptionsCallFeature.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_call_feature_release(handle);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CaptionsCallFeature, CaptionsCallFeature.class, false);
        }
    }
}
