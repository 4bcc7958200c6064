/*
 * Keeps one Java wrapper per native handle, so repeated lookups of the same handle return the same
 * object. The static map holds weak references, so a wrapper can still be collected; a cleared
 * entry is treated like a missing one and replaced on the next add or getOrCreate. Every read or
 * write of the map except isEmpty happens inside synchronized (tracked). On a miss getOrCreate
 * builds a wrapper through ProjectedObjectFactory or Factories; on a hit it calls the listener so
 * the caller can release a reference it no longer needs.
 */
package com.azure.android.communication.calling;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class ProjectedObjectCache  {
    /**
     * Keys are native handles; the values are weak, so this map never keeps a wrapper alive on its
     * own.
     */
    private static HashMap<Long, WeakReference<Object>> tracked = new HashMap<Long, WeakReference<Object>>();

    /**
     * Removes the tracked instance and the event handlers for a given object.
     *
     * @param handle The identifier of an object in the tracked list
     */
    private static void ProjectedObjectCleanupStaticHandler(long handle) {
        remove(handle);
        ProjectedObjectEventHandlerCache.remove(handle);
    }

    static void add(Object instance, long cookie) {
        if (instance == null) {
            throw new IllegalArgumentException("Invalid instance");
        }

        if (cookie == 0) {
            throw new IllegalArgumentException(
                    String.format("The value of %s is not valid.", instance.toString()));
        }

        synchronized (tracked) {
            WeakReference<Object> result = tracked.get(cookie);

            // An existing live wrapper wins: a second instance for the same handle is not stored,
            // and lookups keep returning the first one.
            if (result == null || result.get() == null) {
                tracked.put(cookie, new WeakReference<Object>(instance));
            }
        }
    }

    static <T> T getOrCreate(long cookie, ModelClass modelclass, Class<T> classType,
                             boolean createFactory) {
        return getOrCreate(cookie, modelclass, classType, createFactory, null);
    }

    /**
     * Test if cache is empty.
     *
     * @return true if cache is empty; false otherwise
     */
    static boolean isEmpty() {
        return tracked.size() == 0;
    }

    /**
     * Remove a cached object.
     *
     * @param cookie The identifier of the object to remove
     */
    static void remove(long cookie) {
        if (cookie == 0) {
            throw new IllegalArgumentException(
                    String.format("The cookie is not valid: {%d}.", cookie));
        }

        synchronized (tracked) {
            // Removes the entry whether or not its wrapper is still reachable.
            tracked.remove(cookie);
        }
    }

    static <T> T getOrCreate(long cookie, ModelClass modelClass, Class<T> classT, boolean isCreated,
                             ProjectedObjectCacheListener listener) {
        Object instance;
        if (cookie == 0) {
            throw new IllegalArgumentException(
                    String.format("The cookie is not valid: {%d}.", cookie));
        }

        synchronized (tracked) {
            WeakReference<Object> result = tracked.get(cookie);
            // The assignment inside the condition reads the referent once, so a collection between
            // the check and the use cannot produce null.
            if (result == null || (instance = result.get()) == null) {
                // Creation runs while the lock is held, so two threads cannot build separate
                // wrappers for the same handle.
                instance = ProjectedObjectFactory.create(cookie, modelClass, isCreated);
                tracked.put(cookie, new WeakReference<Object>(instance));
            } else {
                if (listener != null) {
                    // The listener runs only on a hit, and still under the lock.
                    listener.onCacheHit();
                }
            }
        }

        // cast throws ClassCastException if the handle is cached under an instance of another
        // class.
        return classT.cast(instance);
    }

    static <T> T getOrCreate(long cookie, Class<T> classT, boolean isCreated) {
        return getOrCreate(cookie, classT, isCreated, null);
    }

    static <T> T getOrCreate(long cookie, Class<T> classT, boolean isCreated, ProjectedObjectCacheListener listener) {
        Object instance;
        if (cookie == 0) {
            throw new IllegalArgumentException(
                    String.format("The cookie is not valid: {%d}.", cookie));
        }

        synchronized (tracked) {
            WeakReference<Object> result = tracked.get(cookie);

            if (result == null || (instance = result.get()) == null) {
                // Same miss path as above, but the wrapper comes from Factories by class rather
                // than by ModelClass.
                instance = Factories.GetFactoryForClass(cookie, isCreated, classT);
                tracked.put(cookie, new WeakReference<Object>(instance));
            } else {
                if (listener != null) {
                    listener.onCacheHit();
                }
            }
        }


        return classT.cast(instance);
    }

}
