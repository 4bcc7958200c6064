/*
 * Relays three native captions events, active spoken language changes, captions enabled changes
 * and received captions, to Java listeners of a captions object. For each event an add method
 * appends to its copy-on-write list, records the listener in ProjectedObjectEventHandlerCache
 * under the event name and registers this instance with the native callback; the matching remove
 * method undoes the list and cache steps and may clear that callback. Native events arrive through
 * the static handlers, which look the wrapper up by handle and call each listener in list order. A
 * wrapper created with isDisposable true replays the cached handlers of all three events.
 */
package com.azure.android.communication.calling;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Captions API.
 */
public final class CommunicationCaptions extends CallCaptions {
    /**
     * One list per event; copy-on-write so a dispatching handler walks a snapshot while other
     * threads add or remove listeners.
     */
    private List<PropertyChangedListener> OnActiveSpokenLanguageChangedListeners = new CopyOnWriteArrayList();
    private List<PropertyChangedListener> OnCaptionsEnabledChangedListeners = new CopyOnWriteArrayList();
    /**
     * Received-captions listeners are CommunicationCaptionsListener rather than
     * PropertyChangedListener and are given a CommunicationCaptionsReceivedEvent.
     */
    private List<CommunicationCaptionsListener> OnCaptionsReceivedListeners = new CopyOnWriteArrayList();

    /**
     * Event is raised when the spoken language has changed.
     */
    public void addOnActiveSpokenLanguageChangedListener(PropertyChangedListener newListener) {
        OnActiveSpokenLanguageChangedListeners.add(newListener);
        ProjectedObjectEventHandlerCache.addEventHandler(
                this,
                this.getHandle(),
                "OnActiveSpokenLanguageChanged",
                newListener
        );

        // The native callback is set on every add, not only the first, passing the handle and this
        // instance as the target.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_communication_captions_set_on_active_spoken_language_changed(
                        this.handle,
                        this.getHandle(),
                        this
                )
        );
    }

    /**
     * Event is raised when caption is enabled.
     */
    public void addOnCaptionsEnabledChangedListener(PropertyChangedListener newListener) {
        OnCaptionsEnabledChangedListeners.add(newListener);
        ProjectedObjectEventHandlerCache.addEventHandler(
                this,
                this.getHandle(),
                "OnCaptionsEnabledChanged",
                newListener
        );

        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_communication_captions_set_on_captions_enabled_changed(
                        this.handle,
                        this.getHandle(),
                        this
                )
        );
    }

    /**
     * Event is raised when captions are received.
     */
    public void addOnCaptionsReceivedListener(CommunicationCaptionsListener newListener) {
        // The list does not filter duplicates: adding the same listener twice stores it twice, so
        // it is called twice per event.
        OnCaptionsReceivedListeners.add(newListener);
        ProjectedObjectEventHandlerCache.addEventHandler(
                this,
                this.getHandle(),
                "OnCaptionsReceived",
                newListener
        );

        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_communication_captions_set_on_captions_received(
                        this.handle,
                        this.getHandle(),
                        this
                )
        );
    }

    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * Event is raised when the spoken language has changed.
     */
    public void removeOnActiveSpokenLanguageChangedListener(PropertyChangedListener listener) {
        OnActiveSpokenLanguageChangedListeners.remove(listener);
        // The list entry is removed first either way; the native callback is cleared with 0 and a
        // null target only when the cache call returns true.
        if (ProjectedObjectEventHandlerCache.removeEventHandler(
                this,
                this.getHandle(),
                "OnActiveSpokenLanguageChanged",
                listener)) {
            NativeLibraryHelpers.checkStatus(
                    this.handle,
                    NativeLibrary.sam_communication_captions_set_on_active_spoken_language_changed(
                            this.handle,
                            0,
                            null
                    )
            );
        }
    }

    /**
     * Event is raised when caption is enabled.
     */
    public void removeOnCaptionsEnabledChangedListener(PropertyChangedListener listener) {
        // Same steps as the spoken language removal, applied to the captions enabled event.
        OnCaptionsEnabledChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(
                this,
                this.getHandle(),
                "OnCaptionsEnabledChanged",
                listener)) {
            NativeLibraryHelpers.checkStatus(
                    this.handle,
                    NativeLibrary.sam_communication_captions_set_on_captions_enabled_changed(
                            this.handle,
                            0,
                            null
                    )
            );
        }
    }

    /**
     * Event is raised when captions are received.
     */
    public void removeOnCaptionsReceivedListener(CommunicationCaptionsListener listener) {
        // Only the received-captions setter is called here; this method does not touch the other
        // two events' native registrations.
        OnCaptionsReceivedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(
                this,
                this.getHandle(),
                "OnCaptionsReceived",
                listener)) {
            NativeLibraryHelpers.checkStatus(
                    this.handle,
                    NativeLibrary.sam_communication_captions_set_on_captions_received(
                            this.handle,
                            0,
                            null
                    )
            );
        }
    }

    /**
     * Replays the cached handlers of the three events in a fixed order through the public add
     * methods, which rebuild the lists and re-register each native callback.
     */
    void restoreEventHandlers() {
        for (Iterator iterator = ProjectedObjectEventHandlerCache.getEventHandlers(
                this,
                this.getHandle(),
                "OnActiveSpokenLanguageChanged").iterator(); iterator.hasNext();) {
            PropertyChangedListener handler = (PropertyChangedListener) iterator.next();
            addOnActiveSpokenLanguageChangedListener(handler);
        }

        for (Iterator iterator = ProjectedObjectEventHandlerCache.getEventHandlers(
                this,
                this.getHandle(),
                "OnCaptionsEnabledChanged").iterator(); iterator.hasNext();) {
            PropertyChangedListener handler = (PropertyChangedListener) iterator.next();
            addOnCaptionsEnabledChangedListener(handler);
        }

        for (Iterator iterator = ProjectedObjectEventHandlerCache.getEventHandlers(
                this,
                this.getHandle(),
                "OnCaptionsReceived").iterator(); iterator.hasNext();) {
            CommunicationCaptionsListener handler = (CommunicationCaptionsListener) iterator.next();
            addOnCaptionsReceivedListener(handler);
        }
    }

    CommunicationCaptions(long handle, boolean addRef, boolean isDisposable) {
        this(handle, addRef);
        // Handlers are restored only when isDisposable is true; otherwise the wrapper starts with
        // the three empty lists.
        if (isDisposable) {
            restoreEventHandlers();
        }
    }

    /**
     * Resolves the wrapper through the cache without taking a reference; a missing wrapper drops
     * the event, and an argsHandle of 0 reaches listeners as null.
     */
    private static void OnActiveSpokenLanguageChangedStaticHandler(long callCaptionsHandle, long argsHandle) {
        CommunicationCaptions communicationCaptions = getInstance(callCaptionsHandle);
        if (communicationCaptions != null) {
            // The args handle is wrapped with addRef false before dispatch.
            PropertyChangedEvent args = (argsHandle != 0) ? PropertyChangedEvent.getInstance(argsHandle, false) : null;
            for (PropertyChangedListener handler : communicationCaptions.OnActiveSpokenLanguageChangedListeners) {
                handler.onPropertyChanged(args);
            }
        }
    }

    private static void OnCaptionsEnabledChangedStaticHandler(long callCaptionsHandle, long argsHandle) {
        CommunicationCaptions communicationCaptions = getInstance(callCaptionsHandle);
        if (communicationCaptions != null) {
            PropertyChangedEvent args = (argsHandle != 0) ? PropertyChangedEvent.getInstance(argsHandle, false) : null;
            for (PropertyChangedListener handler : communicationCaptions.OnCaptionsEnabledChangedListeners) {
                handler.onPropertyChanged(args);
            }
        }
    }

    /**
     * Same dispatch as the other handlers, but wraps the args as
     * CommunicationCaptionsReceivedEvent and calls onCommunicationCaptions.
     */
    private static void OnCaptionsReceivedStaticHandler(long callCaptionsHandle, long argsHandle) {
        CommunicationCaptions communicationCaptions = getInstance(callCaptionsHandle);
        if (communicationCaptions != null) {
            CommunicationCaptionsReceivedEvent args = (argsHandle != 0) ? CommunicationCaptionsReceivedEvent.getInstance(argsHandle, false) : null;
            for (CommunicationCaptionsListener handler : communicationCaptions.OnCaptionsReceivedListeners) {
                handler.onCommunicationCaptions(args);
            }
        }
    }

    CommunicationCaptions(long handle, boolean addRef) {
        super(handle, addRef);
    }

    /**
     * Lookup used by the static handlers; it passes addRef false and no cache listener.
     */
    private static CommunicationCaptions getInstance(long handle) {
        return ProjectedObjectCache.getOrCreate(handle, ModelClass.CommunicationCaptions, CommunicationCaptions.class, false);
    }

    static CommunicationCaptions getInstance(long handle, boolean addRef) {
        if (addRef) {
            // On a cache hit the extra reference carried by handle is released through the base
            // captions release, since the cached wrapper already holds its own.
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CommunicationCaptions, CommunicationCaptions.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_call_captions_release(handle);
                }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CommunicationCaptions, CommunicationCaptions.class, false);
        }
    }
}
