/*
 * Wraps a native lobby object behind a Java handle, listing waiting participants, admitting or
 * rejecting them, and relaying native "lobby participants updated" callbacks to Java listeners.
 * Instances come from ProjectedObjectCache through getInstance, and the constructors take a native
 * reference when needed. Admit, admit-all and reject run their native calls on a shared thread
 * pool and return futures. Listeners are kept in a local list and also in
 * ProjectedObjectEventHandlerCache, which restoreEventHandlers reads to re-register them on a
 * replica instance. The native reference is released in finalize.
 */
package com.azure.android.communication.calling;

import com.azure.android.communication.common.CommunicationIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

import java9.util.function.Supplier;

/**
 * 当前正在等待处于 InLobby 通话状态的参与者。
 */
public final class CallLobby {

    /**
     * Shared by every CallLobby. A cached pool creates threads on demand and reuses idle ones, so
     * the blocking native calls in admitInternal, admitAll and rejectInternal run off the caller's
     * thread.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /* package */ long handle;

    /**
     * CopyOnWriteArrayList lets the static callback iterate while other threads add or remove
     * listeners, with no ConcurrentModificationException. It also allows duplicates, so a listener
     * added twice is invoked twice per event.
     */
    private List<ParticipantsUpdatedListener> OnLobbyParticipantsUpdatedListeners =
            new CopyOnWriteArrayList<>();

    /**
     * Entry point for the native callback. The cookie is the value used to find the CallLobby
     * through the cache, and participantsHandle is the event payload.
     */
    private static void OnLobbyParticipantsUpdatedStaticHandler(
            long cookie,
            long participantsHandle) {
        // Uses the non-owned lookup. If no instance is found, the event is dropped silently.
        CallLobby callLobby = getInstance(cookie);
        if (callLobby != null) {
            ParticipantsUpdatedEvent value = null;
            // A zero payload handle is not wrapped, so listeners receive null in that case.
            if (participantsHandle != 0)  {
                // Passed as not owned: the wrapper takes its own native reference instead of
                // adopting the callback's.
                value = ParticipantsUpdatedEvent.getInstance(participantsHandle, false);
            }
            ParticipantsUpdatedEvent finalValue = value;
            // Iterates over a snapshot of the list, so a listener that removes itself during
            // dispatch still completes this round.
            for (ParticipantsUpdatedListener listener : callLobby.OnLobbyParticipantsUpdatedListeners) {
                listener.onParticipantsUpdated(finalValue);
            }
        }
    }

    /**
     * Looks up or creates a wrapper without adopting a reference, used only by the callback path.
     */
    private static CallLobby getInstance(long handle) {
        return ProjectedObjectCache.getOrCreate(
                handle,
                ModelClass.CallLobby,
                CallLobby.class,
                /* createWithAddref: */ false);
    }

    /* package */ static CallLobby getInstance(final long handle, boolean owned) {
        // Owned means the caller hands over a native reference. If the cache already holds a
        // wrapper for this handle, onCacheHit releases that surplus reference so the native count
        // stays balanced.
        if (owned) {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.CallLobby,
                    CallLobby.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            // 缓存中已存在该对象，释放多余的本机引用
                            NativeLibrary.sam_call_lobby_release(handle);
                        }
                    });
        }
        // Not-owned path: no listener, so no release happens on a cache hit.
        return ProjectedObjectCache.getOrCreate(
                handle,
                ModelClass.CallLobby,
                CallLobby.class,
                false);
    }

    /* package */ CallLobby(long value, boolean addref) {
        // When addref is false, the constructor calls sam_call_lobby_addref itself. When it is
        // true, no extra reference is taken, and the reference released later in finalize is the
        // one already carried by the handle.
        handle = value;
        if (!addref) {
            NativeLibrary.sam_call_lobby_addref(handle);
        }
        // Registered in the cache only after the reference is settled, so a later lookup of the
        // same handle finds this instance.
        ProjectedObjectCache.add(this, handle);
    }
    /* package */ CallLobby(long value, boolean addref,  boolean isReplica) {
        // Delegates first so that handle is set and cached before restoreEventHandlers calls
        // getHandle().
        this(value, addref);
        if (isReplica) {
            restoreEventHandlers();
        }
    }

    /**
     * Each call records the listener locally, stores it in the handler cache under the key
     * "OnLobbyParticipantsUpdated", and then re-registers the native callback with this instance.
     * Repeated adds repeat the native registration.
     */
    public void addOnLobbyParticipantsUpdatedListener(final ParticipantsUpdatedListener handler) {
        OnLobbyParticipantsUpdatedListeners.add(handler);
        ProjectedObjectEventHandlerCache.addEventHandler(
                this,
                getHandle(),
                "OnLobbyParticipantsUpdated",
                handler);
        // If checkStatus throws here, the listener has already been added to both the local list
        // and the handler cache.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_lobby_set_on_lobby_participants_updated(
                        this.handle,
                        getHandle(),
                        this
                )
        );
    }

    /**
     * 允许将进行等待的参与者加入指定的通话
     *
     * @param participants 要接受的参与者列表
     *
     * @return 由 AdmitParticipantsResult 到该结果的 async promise 表示的结果
     */
    public CompletableFuture<AdmitParticipantsResult> admit(final Iterable<CommunicationIdentifier> participants) {
        // Converts the identifiers to MRI strings, then admits them in a single native call.
        return admitInternal(IdentifierHelpers.convertIdentifiersToMris(participants));
    }

    private CompletableFuture<AdmitParticipantsResult> admitInternal(final String[] mris) {
        // The handle is copied into a local before going async, so the task uses the value current
        // at call time even if finalize later zeroes the field.
        long handle = this.handle;
        return CompletableFuture.supplyAsync(new Supplier<AdmitParticipantsResult>(){
        @Override
        public AdmitParticipantsResult get() {
            // The native call writes the result handle into this Out holder.
            Out<Long> result = new Out<>();
            // mris.length is passed as the count. For example, three identifiers give a
            // three-element array and a count of 3.
            NativeLibraryHelpers.checkStatus(
                    handle,
                    NativeLibrary.sam_call_lobby_admit_internal(
                            handle,
                            mris,
                            mris.length,
                            result
                    )
            );
            // Wrapped as owned, adopting the reference the native call returned. A failure thrown
            // by checkStatus inside the supplier completes the future exceptionally.
            return AdmitParticipantsResult.getInstance(result.value, true);
        }}, executor);
    }

    /**
     * 允许将所有进行等待的参与者加入通话
     *
     * @return 由 AdmitAllParticipantsResult 到该结果的 async promise 表示的结果
     */
    public CompletableFuture<AdmitAllParticipantsResult> admitAll() {
        // Same local-copy pattern as admitInternal, but with no participant list: the native side
        // admits everyone.
        long handle = this.handle;
        return CompletableFuture.supplyAsync(new Supplier<AdmitAllParticipantsResult>(){
        @Override
        public AdmitAllParticipantsResult get() {
            Out<Long> result = new Out<>();
            NativeLibraryHelpers.checkStatus(
                    handle,
                    NativeLibrary.sam_call_lobby_admit_all(
                            handle,
                            result
                    )
            );
            return AdmitAllParticipantsResult.getInstance(result.value, true);
        }}, executor);
    }

    /**
     * 释放此 CallLobby 实例所对应的本机对象。
     */
    @Override
    protected void finalize() {
        // Releases the reference this wrapper holds, then zeroes handle so the stale value is not
        // reused.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_lobby_release(this.handle));
        this.handle = 0;
    }

    /* package */ long getHandle() {
        return this.handle;
    }

    /**
     * 获取处于等待状态的参与者列表。
     *
     * @return 远程参与者列表
     */
    public List<RemoteParticipant> getParticipants() {
        // The native call fills both an array of participant handles and a separate length.
        Out<long[]> items = new Out<>();
        Out<Integer> length = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_lobby_get_participants(
                        this.handle,
                        items,
                        length
                )
        );
        ArrayList<RemoteParticipant> r = new ArrayList<>();
        // The loop is bounded by the array's own length, not by the length output. An empty array
        // yields an empty list.
        for (int i = 0; i < items.value.length; ++i) {
            // Each element is adopted as an owned reference. Cached wrappers release the duplicate
            // through onCacheHit.
            r.add(RemoteParticipant.getInstance(items.value[i], true));
        }
        // Callers get a read-only view. Changing the lobby requires admit or reject.
        return Collections.unmodifiableList(r);
    }

    /**
     * 拒绝进行等待的参与者加入通话
     *
     * @param participant : 要拒绝的参与者
     *
     * @return async promise 表示结果，成功时结果后续处理程序不返回任何值，失败时结果后续处理程序返回错误
     */
    public CompletableFuture<Void> reject(final CommunicationIdentifier participant) {
        // Rejects one participant, converted to a single MRI string.
        return rejectInternal(IdentifierHelpers.toMRI(participant));
    }

    private CompletableFuture<Void> rejectInternal(final String mri) {
        // Same local-copy and executor pattern as admitInternal. runAsync yields a Void future
        // that completes with null or completes exceptionally.
        long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable(){
        @Override
        public void run() {
            NativeLibraryHelpers.checkStatus(
                    handle,
                    NativeLibrary.sam_call_lobby_reject_internal(
                            handle,
                            mri
                    )
            );
        }}, executor);
    }

    /**
     * Removes one occurrence from the local list. Whether the native callback is cleared depends
     * on the handler cache.
     */
    public void removeOnLobbyParticipantsUpdatedListener(ParticipantsUpdatedListener handler) {
        OnLobbyParticipantsUpdatedListeners.remove(handler);
        // The native callback is detached (handle 0, null target) only when removeEventHandler
        // returns true. Otherwise the native registration stays in place.
        if (ProjectedObjectEventHandlerCache.removeEventHandler(
                this,
                getHandle(),
                "OnLobbyParticipantsUpdated",
                handler)) {
            NativeLibraryHelpers.checkStatus(
                    this.handle,
                    NativeLibrary.sam_call_lobby_set_on_lobby_participants_updated(
                    this.handle,
                    0,
                    null)
            );
        }
    }

    /**
     * Re-adds every handler cached for this handle under "OnLobbyParticipantsUpdated". The
     * constructor calls this for replicas so that a new wrapper keeps receiving events.
     */
    void restoreEventHandlers() {
        for (Object handler : ProjectedObjectEventHandlerCache.getEventHandlers(
                this,
                getHandle(),
                "OnLobbyParticipantsUpdated")) {
            // The cache stores plain Objects. Only ParticipantsUpdatedListener instances are added
            // under this key, so the cast matches.
            ParticipantsUpdatedListener typedHandler = (ParticipantsUpdatedListener)handler;
            // Goes through the public add path, which rebuilds the local list and re-registers the
            // native callback.
            addOnLobbyParticipantsUpdatedListener(typedHandler);
        }
    }
}
