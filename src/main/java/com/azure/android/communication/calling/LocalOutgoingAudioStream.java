/*
 * Represents a locally created outgoing audio stream, backed by a native handle held by
 * OutgoingAudioStream, and relays native state changes to Java listeners. A listener is kept in
 * this instance's list and in ProjectedObjectEventHandlerCache, and the native callback is
 * registered with this wrapper and its handle. State-change data handles become
 * AudioStreamStateChangedEvent wrappers, delivered to every listener in the list.
 */
package com.azure.android.communication.calling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalOutgoingAudioStream extends OutgoingAudioStream {
    LocalOutgoingAudioStream(long handle_, boolean isOutParameter) {
        super(handle_, isOutParameter);
    }

    static long Create() {
        final com.azure.android.communication.calling.Out<java.lang.Long> sam_result_handle =
            new com.azure.android.communication.calling.Out<java.lang.Long>();
        com.azure.android.communication.calling.Status sam_result_status0 =
            NativeLibrary.sam_local_outgoing_audio_stream_create(sam_result_handle);
        NativeLibraryHelpers
            .checkStatus(sam_result_handle.value, sam_result_status0);
        return sam_result_handle.value;
    }

    /**
     * CopyOnWriteArrayList lets the handler iterate a snapshot while listeners are added or
     * removed.
     */
    private List<AudioStreamStateChangedListener> OnStateChangedListeners = new CopyOnWriteArrayList<>();

    /**
     * Drops the event if the instance handle has no cached wrapper; a data handle of 0 is
     * delivered as a null event, otherwise it becomes an event wrapper without an addref.
     */
    private static void OnStateChangedStaticHandler(long instance, long data) {
        LocalOutgoingAudioStream managedInstance = getInstance(instance);

        if (managedInstance == null) {
            return;
        }

        AudioStreamStateChangedEvent dataProjection = null;

        if (data != 0) {
            dataProjection = AudioStreamStateChangedEvent.getInstance(data, false);
        }

        for (AudioStreamStateChangedListener listener : managedInstance.OnStateChangedListeners) {
            listener.onAudioStreamStateChanged(dataProjection);
        }
    }

    /**
     * On a cache hit with addref true the handle is released through sam_call_audio_stream_release
     * rather than a stream-specific release.
     */
    static LocalOutgoingAudioStream getInstance(long handle, boolean addref) {
        if (addref) {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.LocalOutgoingAudioStream,
                LocalOutgoingAudioStream.class, true, new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_call_audio_stream_release(handle);
                    }
                });
        }

        return ProjectedObjectCache.getOrCreate(handle, ModelClass.LocalOutgoingAudioStream,
            LocalOutgoingAudioStream.class, false);
    }

    /**
     * Each add re-registers the native callback, so adding two listeners calls the native setter
     * twice.
     */
    public void addOnStateChangedListener(AudioStreamStateChangedListener listener) {
        OnStateChangedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnStateChanged", listener);
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_local_outgoing_audio_stream_set_on_state_changed(handle,
            getHandle(), this));
    }

    @Override
    long getHandle() {
        return this.handle;
    }

    public void removeOnStateChangedListener(AudioStreamStateChangedListener listener) {
        OnStateChangedListeners.remove(listener);
        // The native callback is cleared only when the event handler cache removal returns true.
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnStateChanged", listener)) {
            NativeLibraryHelpers.checkStatus(handle,
                NativeLibrary.sam_local_outgoing_audio_stream_set_on_state_changed(handle, 0, null));

        }
    }

    void restoreEventHandlers() {
        for (Object listener : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnStateChanged")) {
            this.addOnStateChangedListener((AudioStreamStateChangedListener) listener);
        }
    }

    /**
     * With addToCache true, listeners recorded for this handle are re-added, which also
     * re-registers the native callback.
     */
    LocalOutgoingAudioStream(long cookie, boolean isOutParameter, boolean addToCache) {
        this(cookie, isOutParameter);
        if (addToCache) {
            restoreEventHandlers();
        }
    }

    private static LocalOutgoingAudioStream getInstance(long cookie) {
        return ProjectedObjectCache.getOrCreate(cookie, ModelClass.LocalOutgoingAudioStream,
            LocalOutgoingAudioStream.class, false);
    }

    public LocalOutgoingAudioStream() {
        super(Create(), true);
    }
}
