/*
 * Wraps a native token provider handle as a Java object and fans its token-requested events out to
 * Java listeners. Each wrapper is entered into ProjectedObjectCache under its handle so
 * getInstance can map a handle back to the same object, and finalize releases the native reference
 * the wrapper holds. Listeners are kept both in the instance list and in
 * ProjectedObjectEventHandlerCache, and restoreEventHandlers replays the recorded ones onto a
 * newly built wrapper. Results go back to native code through setToken, setError and parseToken.
 */
package com.azure.android.communication.calling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class InternalTokenProvider {
    /**
     * When isOutParameter is false the handle is borrowed and gets an addref; when true the
     * caller's reference is taken over. Either way finalize releases one reference.
     */
    InternalTokenProvider(long handle_, boolean isOutParameter) {
        handle = handle_;
        if (!isOutParameter) {
            NativeLibrary.sam_internal_token_provider_addref(handle);
        }

        ProjectedObjectCache.add(this, handle);
    }

    /**
     * A CopyOnWriteArrayList, so dispatch iterates a snapshot while listeners are added or
     * removed.
     */
    private List<TokenRequestedListener> OnTokenRequestedListeners = new CopyOnWriteArrayList<>();

    /**
     * The event is dropped if the instance handle has no cached wrapper. A data handle of 0
     * reaches listeners as null; otherwise it is resolved to a wrapper without an addref.
     */
    private static void OnTokenRequestedStaticHandler(long instance, long data) {
        InternalTokenProvider managedInstance = getInstance(instance);

        if (managedInstance == null) {
            return;
        }

        InternalTokenProvider tokenProvider = null;

        if (data != 0) {
            tokenProvider = getInstance(data, false);
        }

        for (TokenRequestedListener listener : managedInstance.OnTokenRequestedListeners) {
            listener.onTokenRequested(tokenProvider);
        }
    }

    /**
     * With addref true, a hit on an existing wrapper releases the handle once, since that wrapper
     * already holds its own reference.
     */
    static InternalTokenProvider getInstance(long handle, boolean addref) {
        if (addref) {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.InternalTokenProvider,
                InternalTokenProvider.class, true, new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_internal_token_provider_release(handle);
                    }
                });
        }

        return ProjectedObjectCache.getOrCreate(handle, ModelClass.InternalTokenProvider, InternalTokenProvider.class,
            false);
    }

    /**
     * Every add sets the native callback again with this wrapper and its handle.
     */
    public void addOnTokenRequestedListener(TokenRequestedListener listener) {
        OnTokenRequestedListeners.add(listener);
        ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnTokenRequested", listener);
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_internal_token_provider_set_on_token_requested(handle,
            getHandle(), this));
    }

    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_internal_token_provider_release(handle));
        handle = 0;
    }

    long getHandle() {
        return this.handle;
    }

    public void parseToken(String token) {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_internal_token_provider_parse_token(handle, token));
    }

    /**
     * The native callback is cleared with a 0 handle and null target only when the event handler
     * cache removal returns true.
     */
    public void removeOnTokenRequestedListener(TokenRequestedListener listener) {
        OnTokenRequestedListeners.remove(listener);
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnTokenRequested", listener)) {
            NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_internal_token_provider_set_on_token_requested(handle, 0,
                null));
        }
    }

    /**
     * Each recorded listener goes back through addOnTokenRequestedListener, which also registers
     * the native callback again.
     */
    void restoreEventHandlers() {
        for (Object listener : ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnTokenRequested")) {
            this.addOnTokenRequestedListener((TokenRequestedListener) listener);
        }
    }

    public void setError(String errorMessage) {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_internal_token_provider_set_error(handle, errorMessage));
    }

    public void setToken(String token, String expiresOnDateTime, String userId, String displayName,
        String resourceEndpoint) {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_internal_token_provider_set_token(handle, token,
            expiresOnDateTime, userId, displayName, resourceEndpoint));
    }

    private static InternalTokenProvider getInstance(long cookie) {
        return ProjectedObjectCache.getOrCreate(cookie, ModelClass.InternalTokenProvider, InternalTokenProvider.class,
            false);
    }

    long handle;

    InternalTokenProvider(long cookie, boolean isOutParameter, boolean addToCache) {
        this(cookie, isOutParameter);
        if (addToCache) {
            restoreEventHandlers();
        }
    }

    /**
     * this.handle is assigned inside the checkStatus argument, so it is set before the status is
     * checked; the new wrapper is cached without an addref.
     */
    public InternalTokenProvider() {
        final com.azure.android.communication.calling.Out<java.lang.Long> sam_result_handle =
            new com.azure.android.communication.calling.Out<java.lang.Long>();
        com.azure.android.communication.calling.Status sam_result_status1 =
            NativeLibrary.sam_internal_token_provider_create(sam_result_handle);
        NativeLibraryHelpers
            .checkStatus(this.handle = sam_result_handle.value, sam_result_status1);

        ProjectedObjectCache.add(this, this.handle);
    }
}
