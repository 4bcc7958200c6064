package com.instabug.library.diagnostics.sdkEvents.cache;

import analytics.SdkEvent;

import java.util.Collection;
import java.util.List;

/**
 * A cache for sdk events.
 */
public interface SdkEventsCache {
    /*
     * Returns a list Of SDK Events
     */
    List getEvents();

    /**
     * Saves list of events to cache
     * @param events to save to cache
     */
    void save(List events);

    /**
     * Remove a specific sdk event from the cache
     * @param event to remove
     */
    void remove(SdkEvent event);

    /**
     * Remove a group of events from the cache
     * @param events to remove
     */
    void removeAll(Collection events);

    /**
     * Clear the cache
     */
    void clear();


    /**
     * Same name as SdkEventsCacheStore.flush, which writes cached events to an
     * implementation-specific persistent store.
     */
    void flush();
}
