/*
 * Entry point that loads the native libraries, creates the native call client, and produces call
 * agents, Teams call agents and the device manager. Public creation methods first make sure
 * initialization options exist: an Android context, a data path and a log file under the app's
 * files directory. They then call private Internal methods, which pass native handles to
 * NativeLibrary on a cached thread pool and wrap the returned handles through each type's
 * getInstance. Agent creation also builds an InternalTokenProvider that pulls tokens from the
 * given credential on request. After an agent is created, the device manager is attached to
 * VideoOrientationManager in the background.
 */
package com.azure.android.communication.calling;

import android.content.Context;
import android.util.Log;

import com.azure.android.communication.common.CommunicationTokenCredential;
import com.microsoft.media.RtcPalEnvironment;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;
import java9.util.concurrent.CompletionException;

import java9.util.function.Supplier;

/**
 * CallClient
 */
public final class CallClient {
    /**
     * Used by the private asynchronous helpers; the public createCallAgent and
     * createTeamsCallAgent methods run their outer task on a newly created pool instead.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    static {
        // Runs once when the class is initialized, before any constructor can reach the native
        // functions. A load error propagates out of class initialization, so the class cannot be
        // used afterwards.
        loadNativeLibraries();
    }

    long handle;

    long getHandle() {
        return this.handle;
    }

    /**
     * Create CallClient instance.
     */
    public CallClient() {
        // The native create call fills the handle. It is stored before the status check, which
        // receives it along with the status, and the wrapper is cached under it afterwards.
        Out<Long> outParam = new Out();
        Status status = NativeLibrary.sam_call_client_create(outParam);
        this.handle = outParam.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * Wraps an existing handle: with owned false it takes its own reference through addref, and
     * with owned true it adopts the caller's reference.
     */
    CallClient(long handle, boolean owned) {
        this.handle = handle;
        if (!owned)
        {
            Status s = NativeLibrary.sam_call_client_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * Create CallClient instance.
     *
     * @param options Sets the options for call clients. This can be
     *                configured to set other function on the call client instance.
     */
    public CallClient(CallClientOptions options) {
        // Null options are passed to native creation as handle 0L.
        long optionsHandle = (options != null) ? options.getHandle() : 0L;
        Out<Long> outParam = new Out();
        Status status = NativeLibrary.sam_call_client_create_call_client_options_options(optionsHandle, outParam);
        this.handle = outParam.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ProjectedObjectCache.add(this, this.handle);
    }

    // createCallAgentInternal
    private CompletableFuture<CallAgent> createCallAgentInternal(InternalTokenProvider tokenProvider,
                                                                 CallAgentOptions callAgentOptions) {
        // Captured so the task uses the handle value at call time, not whatever the field holds
        // when the task runs.
        long handle = this.handle;
        return CompletableFuture.supplyAsync(new Supplier<CallAgent>() {
            @Override
            public CallAgent get() {
                // Both handles are read when the task runs; an absent provider or absent options
                // become 0L.
                long providerHandle = (tokenProvider != null) ? tokenProvider.getHandle() : 0L;
                long callAgentOptionsHandle = (callAgentOptions != null) ? callAgentOptions.getHandle() : 0L;
                Out<Long> outParamcallAgentHandle = new Out();
                Status status = NativeLibrary.sam_call_client_create_call_agent_internal(handle, providerHandle, callAgentOptionsHandle, outParamcallAgentHandle);
                NativeLibraryHelpers.checkStatus(handle, status);
                // The handle produced by native creation is wrapped as owned, so its reference is
                // adopted instead of being taken again.
                return CallAgent.getInstance(outParamcallAgentHandle.value, true);
            }
        }, executor);
    }

    // createTeamsCallAgentInternal
    private CompletableFuture<TeamsCallAgent> createTeamsCallAgentInternal(InternalTokenProvider tokenProvider,
                                                                           TeamsCallAgentOptions teamsCallAgentOptions) {
        long handle = this.handle;
        return CompletableFuture.supplyAsync(new Supplier<TeamsCallAgent>() {
            @Override
            public TeamsCallAgent get() {
                long providerHandle = (tokenProvider != null) ? tokenProvider.getHandle() : 0L;
                long teamsCallAgentOptionsHandle = (teamsCallAgentOptions != null) ? teamsCallAgentOptions.getHandle() : 0L;
                Out<Long> outParamteamsCallAgentHandle = new Out();
                Status status = NativeLibrary.sam_call_client_create_teams_call_agent_internal(handle, providerHandle, teamsCallAgentOptionsHandle, outParamteamsCallAgentHandle);
                NativeLibraryHelpers.checkStatus(handle, status);
                return TeamsCallAgent.getInstance(outParamteamsCallAgentHandle.value, true);
            }
        }, executor);
    }

    // disposeInternal
    private void disposeInternal() {
        // Only the native dispose call is made here; the handle stays set and is still released in
        // finalize.
        Status status = NativeLibrary.sam_call_client_dispose_internal(this.handle);
        NativeLibraryHelpers.checkStatus(this.handle, status);
    }

    // getDebugInfo
    public CallDebugInfo getDebugInfo() {
        Out<Long> outParamdebugInfo = new Out();
        Status status = NativeLibrary.sam_call_client_get_debug_info(this.handle, outParamdebugInfo);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        // A 0 handle means no debug info and maps to null; otherwise the returned reference is
        // adopted by the wrapper.
        return (outParamdebugInfo.value != 0L) ? CallDebugInfo.getInstance(outParamdebugInfo.value, true) : null;
    }

    // getDeviceManagerInternal
    private CompletableFuture<DeviceManager> getDeviceManagerInternal() {
        long handle = this.handle;
        return CompletableFuture.supplyAsync(new Supplier<DeviceManager>() {
            @Override
            public DeviceManager get() {
                Out<Long> outParamdeviceManager = new Out();
                Status status = NativeLibrary.sam_call_client_get_device_manager_internal(handle, outParamdeviceManager);
                NativeLibraryHelpers.checkStatus(handle, status);
                return DeviceManager.getInstance(outParamdeviceManager.value, true);
            }
        }, executor);
    }

    // getInitializationOptions
    private InitializationOptions getInitializationOptions() {
        Out<Long> outParaminitOptionsOut = new Out();
        Status status = NativeLibrary.sam_call_client_get_initialization_options(this.handle, outParaminitOptionsOut);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return (outParaminitOptionsOut.value != 0L) ? InitializationOptions.getInstance(outParaminitOptionsOut.value, true) : null;
    }

    // getInstance
    static CallClient getInstance(long handle, boolean owned) {
        // With owned true, the handle arrives with a reference. The listener releases that
        // reference when the cache reports a hit, leaving the wrapper already cached for the
        // handle as the holder.
        if (owned)
        {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallClient, CallClient.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    Status s = NativeLibrary.sam_call_client_release(handle);
                }
            });
        }


        // Not owned, so no reference came with the handle and nothing is released on this path.
        return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallClient, CallClient.class, false);
    }

    // getInternalEventsEmitter
    private InternalCallClientEvents getInternalEventsEmitter() {
        Out<Long> outParamevents = new Out();
        Status status = NativeLibrary.sam_call_client_get_internal_events_emitter(this.handle, outParamevents);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return (outParamevents.value != 0L) ? InternalCallClientEvents.getInstance(outParamevents.value, true) : null;
    }

    static void loadNativeLibraries() {
        // Loaded by System.loadLibrary in the listed order; the loop stops at the first library
        // that fails.
        String[] nativeLibraries = new String[]{
                "c++_shared",
                "skypert",
                "RtmMediaManagerDyn",
                "ACSCallingShared"
        };
        for (String libraryName : nativeLibraries) {
            try {
                System.loadLibrary(libraryName);
            } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                // Logs the failing library name and the error, then rethrows so that
                // initialization does not continue with only some of the libraries loaded.
                Log.e("CallClient", String.format("Native library %s failed to load during initialization.\n%s", libraryName, unsatisfiedLinkError));
                throw unsatisfiedLinkError;
            }
        }
    }

    // setInitializationOptions
    private CallClient setInitializationOptions(InitializationOptions initOptionsIn) {
        // Null is sent as handle 0L; returning this allows chained calls.
        long initOptionsInHandle = (initOptionsIn != null) ? initOptionsIn.getHandle() : 0L;
        Status status = NativeLibrary.sam_call_client_set_initialization_options(this.handle, initOptionsInHandle);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return this;
    }

    // setInitializationOptionsIfNotExists
    private void setInitializationOptionsIfNotExists(Context appContext) {
        // When options already exist, nothing is changed, so agent creation and device manager
        // creation can both call this without overwriting earlier settings.
        if (getInitializationOptions() == null) {
            // The context is handed to RtcPalEnvironment before the options object is built.
            RtcPalEnvironment.setContext(appContext);
            InitializationOptions initializationOptions = new InitializationOptions();
            // Both paths sit under the app's files directory. For a files directory of /files, the
            // data path becomes /files/dataPath and the log file becomes /files/acs_sdk.blog.
            initializationOptions.setDataPath(appContext.getFilesDir().getAbsolutePath() + "/dataPath");
            initializationOptions.setLogFileName(appContext.getFilesDir().getAbsolutePath() + "/acs_sdk.blog");
            // Applied after both paths are set on the options object.
            setInitializationOptions(initializationOptions);
        }
    }

    // setInternalEventsEmitter
    private CallClient setInternalEventsEmitter(InternalCallClientEvents eventsIn) {
        long eventsInHandle = (eventsIn != null) ? eventsIn.getHandle() : 0L;
        Status status = NativeLibrary.sam_call_client_set_internal_events_emitter(this.handle, eventsInHandle);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return this;
    }

    /**
     * Asynchronously creates a CallAgent instance.
     *
     * @param appContext                       App context
     * @param communicationTokenCredential     The credentials used for authentication.
     * @param callAgentOptions                 Options for CallAgent.
     *
     * @return The CallAgent future.
     */
    public CompletableFuture<CallAgent> createCallAgent(
            Context appContext,
            CommunicationTokenCredential communicationTokenCredential,
            CallAgentOptions callAgentOptions) {
        // Refers to this client inside the anonymous Supplier.
        CallClient client = this;
        return CompletableFuture.supplyAsync(new Supplier<CallAgent>() {
                                        @Override
                                        public CallAgent get() {
                                            // A new provider is made for each agent. Its listener
                                            // runs when a token is requested and fetches the token
                                            // from the credential, blocking on the credential's
                                            // future.
                                            InternalTokenProvider tokenProvider = new InternalTokenProvider();
                                            tokenProvider.addOnTokenRequestedListener(iTokenProvider -> {
                                                try {
                                                    iTokenProvider.parseToken(communicationTokenCredential.getToken().get().getToken());
                                                } catch (Exception e) {
                                                    // Any failure, including an interrupted or failed
                                                    // token future, is reported to the provider as an
                                                    // error string starting with Failed to fetch token:
                                                    // instead of being thrown.
                                                    iTokenProvider.setError("Failed to fetch token:" + e.getMessage());
                                                }
                                            });
                                            CallAgent createdCallAgent;
                                            try {
                                                // Initialization options are put in place before the
                                                // native agent is created; the next call then blocks
                                                // this worker thread until the internal future
                                                // completes.
                                                setInitializationOptionsIfNotExists(appContext);
                                                createdCallAgent = client.createCallAgentInternal(tokenProvider, callAgentOptions).get();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                                // Throwing CompletionException makes the future
                                                // returned by createCallAgent complete
                                                // exceptionally, with the original exception as its
                                                // cause.
                                                throw new CompletionException(e);
                                            } catch (ExecutionException e) {
                                                e.printStackTrace();
                                                throw new CompletionException(e);
                                            }

                                            // The device manager is requested only after an agent
                                            // exists, and the agent is returned without waiting
                                            // for it.
                                            if (createdCallAgent != null) {
                                                final CompletableFuture<DeviceManager> getDmResult = getDeviceManager(appContext);
                                                // A separate thread waits for the device manager and
                                                // gives it to VideoOrientationManager. A failure
                                                // there is only logged and never reaches the
                                                // caller's future.
                                                Executors.newCachedThreadPool().submit(() -> {
                                                    try {
                                                        VideoOrientationManager videoOrientationManager = VideoOrientationManager.getInstance(appContext);
                                                        DeviceManager deviceManager = getDmResult.get();
                                                        videoOrientationManager.setDeviceManager(deviceManager);
                                                    } catch (InterruptedException | ExecutionException e) {
                                                        Log.e("CallClient", "Failed to set device manager on video orientation manager.", e);
                                                        if (e instanceof InterruptedException) {
                                                            // Restores the interrupt flag, which was cleared
                                                            // when InterruptedException was thrown.
                                                            Thread.currentThread().interrupt();
                                                        }
                                                    }
                                                });
                                            }

                                            return createdCallAgent;
                                        }
                                    },
                Executors.newCachedThreadPool());
    }

    /**
     * Asynchronously creates a CallAgent instance.
     *
     * @param appContext                   App context.
     * @param communicationTokenCredential The credentials used for authentication.
     *
     * @return The CallAgent future.
     */
    public CompletableFuture<CallAgent> createCallAgent(
            Context appContext,
            CommunicationTokenCredential communicationTokenCredential) {
        // Passes null options, which the internal method sends to native code as handle 0L.
        return createCallAgent(appContext, communicationTokenCredential, null);
    }

    /**
     * Asynchronously creates a TeamsCallAgent instance.
     *
     * @param appContext                       App context
     * @param communicationTokenCredential     The credentials used for authentication.
     * @param teamsCallAgentOptions            Options for TeamsCallAgent.
     *
     * @return The TeamsCallAgent future.
     */
    public CompletableFuture<TeamsCallAgent> createTeamsCallAgent(
            Context appContext,
            CommunicationTokenCredential communicationTokenCredential,
            TeamsCallAgentOptions teamsCallAgentOptions) {

        CallClient client = this;
        // Follows the same steps as createCallAgent: token provider, initialization options,
        // blocking native creation, then background attachment of the device manager. Only the
        // native function and the agent type differ.
        return CompletableFuture.supplyAsync(new Supplier<TeamsCallAgent>() {
                                        @Override
                                        public TeamsCallAgent get() {
                                            InternalTokenProvider tokenProvider = new InternalTokenProvider();
                                            tokenProvider.addOnTokenRequestedListener(iTokenProvider -> {
                                                try {
                                                    iTokenProvider.parseToken(communicationTokenCredential.getToken().get().getToken());
                                                } catch (Exception e) {
                                                    iTokenProvider.setError("Failed to fetch token:" + e.getMessage());
                                                }
                                            });
                                            TeamsCallAgent createdTeamsCallAgent;
                                            try {
                                                setInitializationOptionsIfNotExists(appContext);
                                                createdTeamsCallAgent = client.createTeamsCallAgentInternal(tokenProvider, teamsCallAgentOptions).get();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                                throw new CompletionException(e);
                                            } catch (ExecutionException e) {
                                                e.printStackTrace();
                                                throw new CompletionException(e);
                                            }

                                            if (createdTeamsCallAgent != null) {
                                                final CompletableFuture<DeviceManager> getDmResult = getDeviceManager(appContext);
                                                Executors.newCachedThreadPool().submit(() -> {
                                                    try {
                                                        VideoOrientationManager videoOrientationManager = VideoOrientationManager.getInstance(appContext);
                                                        DeviceManager deviceManager = getDmResult.get();
                                                        videoOrientationManager.setDeviceManager(deviceManager);
                                                    } catch (InterruptedException | ExecutionException e) {
                                                        Log.e("CallClient", "Failed to set device manager on video orientation manager.", e);
                                                        if (e instanceof InterruptedException) {
                                                            Thread.currentThread().interrupt();
                                                        }
                                                    }
                                                });
                                            }
                                            return createdTeamsCallAgent;
                                        }
                                    },
                Executors.newCachedThreadPool());
    }

    /**
     * Asynchronously creates a TeamsCallAgent instance.
     *
     * @param appContext                   App context.
     * @param communicationTokenCredential The credentials used for authentication.
     *
     * @return The TeamsCallAgent future.
     */
    public CompletableFuture<TeamsCallAgent> createTeamsCallAgent(
            Context appContext,
            CommunicationTokenCredential communicationTokenCredential) {

        // Null options reach native code as handle 0L.
        return createTeamsCallAgent(appContext, communicationTokenCredential, null);
    }


    /**
     * Dispose
     */
    public void dispose() {
        this.disposeInternal();
    }

    // Finalizer
    @Override
    protected void finalize() {
        // Releases this wrapper's reference; the handle is zeroed after the status check.
        Status sts = NativeLibrary.sam_call_client_release(this.handle);
        NativeLibraryHelpers.checkStatus(this.handle, sts);
        this.handle = 0;
    }

    /**
     * Asynchronously get the <see cref="DeviceManager"/> instance, which is used to configure
     * the capture and render devices.
     *
     * @return The future of the device manager object.
     */
    public CompletableFuture<DeviceManager> getDeviceManager(Context appContext) {
        // Ensures initialization options exist first. This step runs on the caller's thread, and
        // only fetching the device manager is asynchronous.
        setInitializationOptionsIfNotExists(appContext);
        CompletableFuture<DeviceManager> getDmResult = this.getDeviceManagerInternal();
        return getDmResult;
    }
}
