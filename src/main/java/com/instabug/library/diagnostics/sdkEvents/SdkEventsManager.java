package com.instabug.library.diagnostics.sdkEvents;

import analytics.SdkEvent;

import java.util.Collection;
import java.util.List;

/**
 * Manages sdk events and their status changes.
 */
public interface SdkEventsManager {

    /**
     * @param event sdk events to be added to the cache
     */
    void add(SdkEvent event);

    /**
     * @param events sdk events to be restored in the cache
     */
    void restore(List events);

    /**
     * Flush the inMemory sdk events to the persistent store
     */
    void flush();

    /**
     * Remove a specific event from the cache
     * @param event sdk event to remove
     */
    void remove(SdkEvent event);

    /**
     * Remove a group of events from the cache
     * @param events sdk events to remove
     */
    void removeAll(Collection events);

    /**
     * Clear in-memory and persistent stored events
     */
    void clear();
}
