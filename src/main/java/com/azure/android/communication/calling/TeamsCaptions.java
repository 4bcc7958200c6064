/*
 * Wraps a native Teams captions object so Java code can read and change caption languages and
 * listen to four native event streams. Each add method stores the listener in a per-event
 * CopyOnWriteArrayList, records it in ProjectedObjectEventHandlerCache under an event name, and
 * registers this wrapper with the native side. The private static handlers later map the native
 * cookie back to a wrapper through getInstance(long) and pass the event to that list. The remove
 * methods undo both stores and clear the native registration when the cache reports true.
 * restoreEventHandlers replays recorded listeners onto a new wrapper, and setCaptionLanguage is
 * the only call that runs off the caller's thread.
 */
package com.azure.android.communication.calling;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

public final class TeamsCaptions extends CallCaptions {

    /**
     * Copy-on-write lists let a handler iterate a snapshot while other threads add or remove
     * listeners; this one and the two below hold PropertyChangedListener for the property events.
     */
    private List<PropertyChangedListener> OnCaptionsEnabledChangedListeners = new CopyOnWriteArrayList<>();

    private List<PropertyChangedListener> OnActiveSpokenLanguageChangedListeners = new CopyOnWriteArrayList<>();

    private List<PropertyChangedListener> OnActiveCaptionLanguageChangedListeners = new CopyOnWriteArrayList<>();

    /**
     * Holds TeamsCaptionsListener rather than PropertyChangedListener because this event's payload
     * is a TeamsCaptionsReceivedEvent.
     */
    private List<TeamsCaptionsListener> OnCaptionsReceivedListeners = new CopyOnWriteArrayList<>();

    /**
     * Shared by every TeamsCaptions instance; a cached pool creates threads on demand and reuses
     * idle ones, and in this class only setCaptionLanguage submits work to it.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Package-private; passes the native handle and ownership flag straight to CallCaptions.
     */
    TeamsCaptions(long handle, boolean isOwner) {
        super(handle, isOwner);
    }

    private static void
    OnCaptionsEnabledChangedStaticHandler(
            long cookie, long clrEventArgsHandle) {
        // The cookie is resolved to a wrapper through the non-owning cache lookup; if no wrapper
        // comes back, the event is dropped and no listener runs.
        TeamsCaptions projectedObject = TeamsCaptions.getInstance(cookie);
        if (projectedObject != null) {
            // A zero args handle reaches listeners as null, so PropertyChangedListener
            // implementations must accept a null event.
            PropertyChangedEvent eventArgs =
                    clrEventArgsHandle == 0 ? null :
                            PropertyChangedEvent.getInstance(clrEventArgsHandle, false);
            // Iterates the copy-on-write snapshot, so a listener that removes itself during the
            // callback does not disturb this loop; an exception thrown by one listener ends the
            // loop before the rest run.
            for (PropertyChangedListener listener : projectedObject.OnCaptionsEnabledChangedListeners) {
                listener.onPropertyChanged(eventArgs);
            }
        }
    }
    /**
     * Same dispatch as the captions-enabled handler, routed to the spoken-language list.
     */
    private static void
    OnActiveSpokenLanguageChangedStaticHandler(
            long cookie, long clrEventArgsHandle) {
        TeamsCaptions projectedObject = TeamsCaptions.getInstance(cookie);
        if (projectedObject != null) {
            PropertyChangedEvent eventArgs =
                    clrEventArgsHandle == 0 ? null :
                            PropertyChangedEvent.getInstance(clrEventArgsHandle, false);
            for (PropertyChangedListener listener : projectedObject.OnActiveSpokenLanguageChangedListeners) {
                listener.onPropertyChanged(eventArgs);
            }
        }
    }
    /**
     * Same dispatch as the captions-enabled handler, routed to the caption-language list.
     */
    private static void
    OnActiveCaptionLanguageChangedStaticHandler(
            long cookie, long clrEventArgsHandle) {
        TeamsCaptions projectedObject = TeamsCaptions.getInstance(cookie);
        if (projectedObject != null) {
            PropertyChangedEvent eventArgs =
                    clrEventArgsHandle == 0 ? null :
                            PropertyChangedEvent.getInstance(clrEventArgsHandle, false);
            for (PropertyChangedListener listener : projectedObject.OnActiveCaptionLanguageChangedListeners) {
                listener.onPropertyChanged(eventArgs);
            }
        }
    }
    /**
     * Same lookup as the property handlers, but the payload is a TeamsCaptionsReceivedEvent
     * delivered through onTeamsCaptions; a zero args handle is delivered as null.
     */
    private static void
    OnCaptionsReceivedStaticHandler(
            long cookie, long clrEventArgsHandle) {
        TeamsCaptions projectedObject = TeamsCaptions.getInstance(cookie);
        if (projectedObject != null) {
            TeamsCaptionsReceivedEvent eventArgs =
                    clrEventArgsHandle == 0 ? null :
                            TeamsCaptionsReceivedEvent.getInstance(clrEventArgsHandle, false);
            for (TeamsCaptionsListener listener : projectedObject.OnCaptionsReceivedListeners) {
                listener.onTeamsCaptions(eventArgs);
            }
        }
    }
    /**
     * Returns the cached wrapper for the handle, creating one if needed. With isOwner true the
     * caller hands over a native reference; on a cache hit the listener releases that reference
     * through sam_call_captions_release, since the existing wrapper is returned instead.
     */
    static TeamsCaptions getInstance(long handle, boolean isOwner) {
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.TeamsCaptions, TeamsCaptions.class, true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            NativeLibrary.sam_call_captions_release(handle);
                        }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.TeamsCaptions, TeamsCaptions.class, false);
        }
    }
    /**
     * Uses the internal native entry point and returns the raw array, where
     * getSupportedCaptionLanguages wraps it in a list.
     */
    private String[]
    getSupportedCaptionLanguagesInternal() {
        Out<String[]> p_languages = new Out<>();
        Out<Integer> p_languageCount = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_get_supported_caption_languages_internal(this.handle, p_languages, p_languageCount));
        return p_languages.value;
    }
    /**
     * The steps run in this order: the local list lets the static handler reach the listener, the
     * cache entry lets restoreEventHandlers and removal find it, and the native setter gets this
     * wrapper's handle and the wrapper itself. The native setter is called on every add, not just
     * the first.
     */
    public void
    addOnActiveCaptionLanguageChangedListener(PropertyChangedListener listener) {
        this.OnActiveCaptionLanguageChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(
                this, this.getHandle(), "OnActiveCaptionLanguageChanged", listener);
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_set_on_active_caption_language_changed(this.handle, getHandle(), this));
    }
    /**
     * Same three-step registration as addOnActiveCaptionLanguageChangedListener, for the
     * spoken-language event.
     */
    public void
    addOnActiveSpokenLanguageChangedListener(PropertyChangedListener listener) {
        this.OnActiveSpokenLanguageChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(
                this, this.getHandle(), "OnActiveSpokenLanguageChanged", listener);
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_set_on_active_spoken_language_changed(this.handle, getHandle(), this));
    }
    /**
     * Same three-step registration, for the captions-enabled event.
     */
    public void
    addOnCaptionsEnabledChangedListener(PropertyChangedListener listener) {
        this.OnCaptionsEnabledChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(
                this, this.getHandle(), "OnCaptionsEnabledChanged", listener);
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_set_on_captions_enabled_changed(this.handle, getHandle(), this));
    }
    /**
     * Same three steps; the event name string must match the one used by restoreEventHandlers and
     * the remove method, or replay and removal miss this listener.
     */
    public void
    addOnCaptionsReceivedListener(TeamsCaptionsListener listener) {
        this.OnCaptionsReceivedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(
                this, this.getHandle(), "OnCaptionsReceived", listener);
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_set_on_captions_received(this.handle, getHandle(), this));
    }
    /**
     * Reads the active caption language from the native object on each call and returns whatever
     * string the native layer writes, including null if it writes none.
     */
    public String
    getActiveCaptionLanguage() {
        Out<String> pCaptionLanguage = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_get_active_caption_language(this.handle, pCaptionLanguage));
        return pCaptionLanguage.value;
    }
    @Override
    long getHandle() {
        return this.handle;
    }
    /**
     * The native call fills an array and a count, and only the array is used. Arrays.asList
     * returns a fixed-size list backed by that array, so add or remove on the result throws
     * UnsupportedOperationException.
     */
    public List<String>
    getSupportedCaptionLanguages() {
        Out<String[]> p_languages = new Out<>();
        Out<Integer> p_languageCount = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_get_supported_caption_languages(this.handle, p_languages, p_languageCount));
        return Arrays.asList(p_languages.value);
    }
    /**
     * The local list is updated first, so dispatch stops reaching this listener even when the
     * native callback stays set. The native registration is cleared, with a zero cookie and null
     * target, only when removeEventHandler returns true.
     */
    public void
    removeOnActiveCaptionLanguageChangedListener(PropertyChangedListener listener) {
        this.OnActiveCaptionLanguageChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(
                this, this.getHandle(), "OnActiveCaptionLanguageChanged", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_set_on_active_caption_language_changed(this.handle, 0, null));
        }
    }
    /**
     * Same order as removeOnActiveCaptionLanguageChangedListener, for the spoken-language event.
     */
    public void
    removeOnActiveSpokenLanguageChangedListener(PropertyChangedListener listener) {
        this.OnActiveSpokenLanguageChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(
                this, this.getHandle(), "OnActiveSpokenLanguageChanged", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_set_on_active_spoken_language_changed(this.handle, 0, null));
        }
    }
    /**
     * Same order as the other remove methods, for the captions-enabled event.
     */
    public void
    removeOnCaptionsEnabledChangedListener(PropertyChangedListener listener) {
        this.OnCaptionsEnabledChangedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(
                this, this.getHandle(), "OnCaptionsEnabledChanged", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_set_on_captions_enabled_changed(this.handle, 0, null));
        }
    }
    /**
     * Same order as the other remove methods, for the captions-received event.
     */
    public void
    removeOnCaptionsReceivedListener(TeamsCaptionsListener listener) {
        this.OnCaptionsReceivedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(
                this, this.getHandle(), "OnCaptionsReceived", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_captions_set_on_captions_received(this.handle, 0, null));
        }
    }

    /**
     * Re-adds every listener recorded in the handler cache for this handle, one event after
     * another in a fixed order. Each listener goes through the public add method, so it re-enters
     * the local list and the native callback is set again. The casts assume entries under each
     * name have the matching listener type; any other type throws ClassCastException.
     */
    void
    restoreEventHandlers() {
        for (Iterator<?> iterator = ProjectedObjectEventHandlerCache.getEventHandlers(
                this, this.getHandle(), "OnCaptionsEnabledChanged").iterator(); iterator.hasNext();) {
            PropertyChangedListener listener = (PropertyChangedListener) iterator.next();
            addOnCaptionsEnabledChangedListener(listener);
        }
        for (Iterator<?> iterator = ProjectedObjectEventHandlerCache.getEventHandlers(
                this, this.getHandle(), "OnActiveSpokenLanguageChanged").iterator(); iterator.hasNext();) {
            PropertyChangedListener listener = (PropertyChangedListener) iterator.next();
            addOnActiveSpokenLanguageChangedListener(listener);
        }
        for (Iterator<?> iterator = ProjectedObjectEventHandlerCache.getEventHandlers(
                this, this.getHandle(), "OnActiveCaptionLanguageChanged").iterator(); iterator.hasNext();) {
            PropertyChangedListener listener = (PropertyChangedListener) iterator.next();
            addOnActiveCaptionLanguageChangedListener(listener);
        }
        for (Iterator<?> iterator = ProjectedObjectEventHandlerCache.getEventHandlers(
                this, this.getHandle(), "OnCaptionsReceived").iterator(); iterator.hasNext();) {
            TeamsCaptionsListener listener = (TeamsCaptionsListener) iterator.next();
            addOnCaptionsReceivedListener(listener);
        }
    }
    /**
     * Submits the native language change to the shared executor and returns at once. The future
     * completes when the native call returns, and it completes exceptionally if checkStatus
     * throws.
     */
    public CompletableFuture<Void>
    setCaptionLanguage(String newCaptionLanguage) {
        // Copies the handle into a final local, so the task uses the value current at call time
        // and not a later change to the field.
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_teams_captions_set_caption_language(handle, newCaptionLanguage));
            }
        }, executor);
    }

    /**
     * With restoreEventHandlers true, the listeners recorded for this handle are re-attached after
     * the two-argument constructor has set the handle that restoreEventHandlers reads.
     */
    TeamsCaptions(long handle, boolean isOwner, boolean restoreEventHandlers) {
        this(handle, isOwner);
        if (restoreEventHandlers) {
            restoreEventHandlers();
        }
    }

    /**
     * Non-owning lookup used by the static handlers; it passes false and no cache-hit listener,
     * unlike the owned path of getInstance(long, boolean).
     */
    private static TeamsCaptions getInstance(long handle) {
        return ProjectedObjectCache.getOrCreate(
                handle, ModelClass.TeamsCaptions, TeamsCaptions.class, false);
    }
}
