/*
 * Wraps an incoming call handle and accepts the call. accept first checks permissions for the
 * requested video and unmuted audio, then starts the native accept on a shared cached thread pool
 * through acceptWithContext. When the outgoing audio options ask for communication audio mode, it
 * passes the resulting Call to ModeInCommunicationHelper before returning the same future.
 */
package com.azure.android.communication.calling;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

import java9.util.function.Supplier;

/** Represents an incoming call. */
public final class IncomingCall extends IncomingCallBase {
    /**
     * A single cached pool, shared by all instances, runs the native accept calls off the caller's
     * thread.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    IncomingCall(long handle, boolean incrementRefCounter) {
        super(handle, incrementRefCounter);
    }


    static IncomingCall getInstance(long handle, boolean incrementHandle) {
        if (incrementHandle) {
            // The listener's onCacheHit releases the passed handle with the base-class release
            // function.
            return ProjectedObjectCache.<IncomingCall> getOrCreate(handle, ModelClass.IncomingCall, IncomingCall.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_incoming_call_base_release(handle);
                }
            });
        } else {
            return ProjectedObjectCache.<IncomingCall> getOrCreate(handle, ModelClass.IncomingCall, IncomingCall.class, false);
        }
    }

    /**
     * Accepts the call.
     *
     * @param context the application context
     * @param acceptCallOptions Options to set on call accept
     * @return {@link Call}
     */
    public CompletableFuture<Call> accept(Context context, final AcceptCallOptions acceptCallOptions) {
        VideoOptions videoOptions = acceptCallOptions != null ? acceptCallOptions.getVideoOptions() : null;
        // Audio is always described as unmuted for the permission check, whatever the accept
        // options say.
        AudioOptions audioOptions = new AudioOptions().setMuted(false);
        PermissionUtility.throwIfNotAppropriatePermissions(context, videoOptions, audioOptions);

        CompletableFuture<Call> callSharedFuture = acceptWithContext(context, acceptCallOptions);
        // The Call taken from the future here is what the communication-mode step below receives.
        Call call = callSharedFuture.x();
        if (acceptCallOptions != null
                && acceptCallOptions.getOutgoingAudioOptions() != null
                && acceptCallOptions.getOutgoingAudioOptions().isCommunicationAudioModeEnabled()) {
            ModeInCommunicationHelper.setModeInCommunication(context, call);
        }

        return callSharedFuture;
    }

    @Override
    long getHandle() {
        return this.handle;
    }

    public CompletableFuture<Call> accept(Context context) {
        // Passes default options rather than null, so the native call gets a real options handle.
        return accept(context, new AcceptCallOptions());
    }

    private CompletableFuture<Call> acceptWithContext(Context context, final AcceptCallOptions options) {
        long handle = this.handle; // Get local var from member before sending to Executor
        return CompletableFuture.supplyAsync(new Supplier<Call> () {
            @Override
            public Call get() {
                // A null options object is sent to native code as handle 0.
                long optionsHandle = options != null ? options.getHandle() : 0;
                Out<Long> handleOut = new Out<>();

                NativeLibraryHelpers.checkStatus(
                        handle, NativeLibrary.sam_incoming_call_accept_with_context(handle, context, optionsHandle, handleOut));

                // The new native handle becomes a Call through Call.getInstance with
                // incrementHandle set to true.
                return Call.getInstance(handleOut.value, true);
            }
        }, executor);
    }
}
