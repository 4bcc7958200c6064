/*
 * Wraps a native Teams incoming call so the app can read its call info and accept it. accept
 * checks permissions on the calling thread, then passes the native accept to a private helper that
 * runs on a shared cached thread pool. Once the resulting TeamsCall exists, it can switch the
 * device audio mode. Wrappers are obtained through the shared projected-object cache.
 */
package com.azure.android.communication.calling;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.Function;

import java9.util.function.Supplier;

public final class TeamsIncomingCall extends IncomingCallBase {

    /**
     * Shared by all instances; runs the native accept so the caller's thread is not blocked.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    TeamsIncomingCall(long handle, boolean isOwner) {
        super(handle, isOwner);
    }

    /**
     * Same cache pattern as the other wrappers: an owned handle that hits the cache is released
     * through sam_incoming_call_base_release.
     */
    static TeamsIncomingCall getInstance(long handle, boolean isOwner) {
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.TeamsIncomingCall, TeamsIncomingCall.class, true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            NativeLibrary.sam_incoming_call_base_release(handle);
                        }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.TeamsIncomingCall, TeamsIncomingCall.class, false);
        }
    }
    /**
     * Runs on the executor. Null options become a zero handle, and the call handle written by the
     * native accept is wrapped as an owned TeamsCall.
     */
    private CompletableFuture<TeamsCall>
    acceptWithContext(final Context context, final AcceptCallOptions options) {
        final long handle = this.handle;
        return CompletableFuture.supplyAsync(new Supplier<TeamsCall>() {
            @Override
            public TeamsCall get() {
                long optionsHandle = options != null ? options.getHandle() : 0;
                Out<Long> call = new Out<>();
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_teams_incoming_call_accept_with_context(
                        handle, context, optionsHandle, call));
                return TeamsCall.getInstance(call.value, true);
            }
        }, executor);
    }
    public CompletableFuture<TeamsCall>
    accept(
            final Context context,
            final AcceptCallOptions options) {
        // Runs synchronously before any task starts, so an exception from the permission check
        // escapes accept itself rather than the future. Unmuted audio options are passed, and the
        // video options are null when options is null.
        PermissionUtility.throwIfNotAppropriatePermissions(
                context,
                options != null ? options.getVideoOptions() : null,
                new AudioOptions().setMuted(false)
        );
        CompletableFuture<TeamsCall> task = acceptWithContext(context, options);
        // The returned future completes once the accept finishes. A failed accept completes it
        // exceptionally.
        return task.thenApply(new Function<TeamsCall, TeamsCall>() {
            @Override
            public TeamsCall apply(TeamsCall call) {
                // The audio mode is switched only when options, its outgoing audio options and the
                // communication-audio-mode flag are all set. The step runs on the thread that
                // completes the accept, or on the caller's thread if the accept has already
                // completed.
                if (options != null && options.getOutgoingAudioOptions() != null && options.getOutgoingAudioOptions().isCommunicationAudioModeEnabled() == true) {
                    ModeInCommunicationHelper.setModeInCommunication(context, call);
                }
                return call;
            }
        });
    }
    public TeamsCallInfo
    getCallInfo() {
        Out<Long> teamsCallInfoHandleOut = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_teams_incoming_call_get_call_info(this.handle, teamsCallInfoHandleOut));
        // A zero handle yields null; any other handle is wrapped as an owned TeamsCallInfo.
        TeamsCallInfo teamsCallInfoOut = teamsCallInfoHandleOut.value != 0 ? TeamsCallInfo.getInstance((long)teamsCallInfoHandleOut.value, true) : null;
        return teamsCallInfoOut;
    }
    @Override
    long getHandle() {
        return this.handle;
    }
    public CompletableFuture<TeamsCall>
    accept(final Context context) {
        // Passes default AcceptCallOptions instead of null, so the option checks in accept receive
        // a real object.
        return accept(context, new AcceptCallOptions());
    }

}
