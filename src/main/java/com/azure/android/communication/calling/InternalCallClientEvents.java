/*
 * Wraps a native call-client events object and fans out its registered-identifier-changed event to
 * Java listeners. Adding a listener does three things: it stores the listener in a local
 * CopyOnWriteArrayList, records it in ProjectedObjectEventHandlerCache under the event name, and
 * hooks this object into the native side. A static handler later receives target and args handles,
 * finds the wrapper for the target, and calls each stored listener. restoreEventHandlers replays
 * the cached listeners, so a wrapper built with that flag picks up the listeners already recorded
 * for its handle.
 */
package com.azure.android.communication.calling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Define call client events
 */
final class InternalCallClientEvents {
    long handle;

    InternalCallClientEvents(long handle, boolean addRef) {
        this.handle = handle;
        if (!addRef) {
            NativeLibrary.sam_internal_call_client_events_addref(this.handle);
        }

        ProjectedObjectCache.add(this, this.handle);
    }

    final static InternalCallClientEvents getInstance(long handle, boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.InternalCallClientEvents,
                    InternalCallClientEvents.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            NativeLibrary.sam_internal_call_client_events_release(handle);
                        }
                    });
        }
        else {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.InternalCallClientEvents,
                    InternalCallClientEvents.class,
                    false);
        }
    }
    
    private static void OnCallAgentRegisteredIdentifierChangedStaticHandler(long target, long args) {
        // Looks up the wrapper by handle with addRef false. If none is returned, the event is
        // dropped and no listener runs.
        InternalCallClientEvents parent = InternalCallClientEvents.getInstance(target);
        if (parent != null) {
            // An args handle of 0 reaches the listeners as null.
            InternalRegisteredIdentifiersChangedEvent argsObj = args != 0 ? InternalRegisteredIdentifiersChangedEvent.getInstance(args, false) : null;
            for (InternalIdentifiersListUpdatedListener handler : parent.OnCallAgentRegisteredIdentifierChangedListeners) {
                handler.onInternalIdentifiersListUpdated(argsObj);
            }
        }

    }

    /**
     * The copy-on-write list lets listeners be added or removed while an event is being dispatched
     * without disturbing the loop already in progress.
     */
    private List<InternalIdentifiersListUpdatedListener> OnCallAgentRegisteredIdentifierChangedListeners = new CopyOnWriteArrayList<InternalIdentifiersListUpdatedListener>();
    public void addOnCallAgentRegisteredIdentifierChangedListener(InternalIdentifiersListUpdatedListener listener) {
        final long target = this.getHandle();
        OnCallAgentRegisteredIdentifierChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, target, "OnCallAgentRegisteredIdentifierChanged", listener);
        // The native hook is set again on every add, receiving this handle as target and this
        // wrapper.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_internal_call_client_events_set_on_call_agent_registered_identifier_changed(this.handle, target, this));
    }

    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_internal_call_client_events_release(this.handle));
        this.handle = 0;
    }

    /**
     * Get handle
     *
     * @return the handle.
     */
    long getHandle() {
        return this.handle;
    }

    public void removeOnCallAgentRegisteredIdentifierChangedListener(InternalIdentifiersListUpdatedListener listener) {
        OnCallAgentRegisteredIdentifierChangedListeners.remove(listener);
        // The native hook is cleared with 0 and null only when removeEventHandler returns true.
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnCallAgentRegisteredIdentifierChanged", listener)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_internal_call_client_events_set_on_call_agent_registered_identifier_changed(this.handle, 0, null));
        }
    }

    void restoreEventHandlers() {
        // This event name string must match the one used by add and remove, or no cached listeners
        // are found.
        for(Object listener : ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnCallAgentRegisteredIdentifierChanged")) {
            // Each replayed listener goes through the full add path, so it is appended to the list
            // and registered with the cache and the native side again.
            addOnCallAgentRegisteredIdentifierChangedListener((InternalIdentifiersListUpdatedListener) listener);
        }
    }

    private static InternalCallClientEvents getInstance(long handle) {
        return ProjectedObjectCache.getOrCreate(
                handle,
                ModelClass.InternalCallClientEvents,
                InternalCallClientEvents.class,
                false);
    }    
    
    InternalCallClientEvents(long handle, boolean addRef, boolean restoreEventHandlers) {
        this(handle, addRef);

        if (restoreEventHandlers) {
            this.restoreEventHandlers();
        }
    }
    
    /**
     * Constructor, only allow internal Android SDK code to invoke this.
     */
    public InternalCallClientEvents() {
        Out<Long> out__ = new Out<Long>();
        Status status__ = NativeLibrary.sam_internal_call_client_events_create(out__);
        this.handle = out__.value;
        NativeLibraryHelpers.checkStatus(this.handle, status__);

        ProjectedObjectCache.add(this, this.handle);
    }
}
