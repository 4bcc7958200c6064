package com.instabug.library.diagnostics.sdkEvents.cache;

import analytics.SdkEvent;

import java.util.Collection;
import java.util.List;

/**
 * Mirrors SdkEventsCache; only flush mentions a persistent store, and its kind is left to each
 * implementation.
 */
public interface SdkEventsCacheStore {

    /**
     * returns the cached events
     * @return List of SdkEvents
     */
    List getEvents();

    /**
     * Saves list of events to cache
     *
     * @param events to save to cache
     */
    void save(List events);

    /**
     * Remove a specific sdk event from the cache
     *
     * @param event to remove
     */
    void remove(SdkEvent event);

    /**
     * Remove a group of events from the cache
     *
     * @param events to remove
     */
    void removeAll(Collection events);

    /**
     * Clear the cache
     */
    void clear();

    /**
     * Flush the cached events to persistent store. Persistent store is implementation specific and
     * not specified by this interface
     */
    void flush();
}
