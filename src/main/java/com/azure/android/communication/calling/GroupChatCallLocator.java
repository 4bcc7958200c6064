package com.azure.android.communication.calling;

/**
 * Group chat thread information needed to join a group chat call.
 */
public final class GroupChatCallLocator extends JoinMeetingLocator {

    static {
        // Loads the native libraries before any NativeLibrary call in this class can run,
        // including the one in the public constructor.
        CallClient.loadNativeLibraries();
    }

    /**
     * Wraps an existing native handle. ownsHandle decides whether this wrapper takes over that
     * handle.
     */
    GroupChatCallLocator(long cookie, boolean ownsHandle) {
        super(cookie, ownsHandle);
    }

    static long Create(String threadId) {
        final Out<Long> handle = new Out<>();
        Status status = NativeLibrary.sam_group_chat_call_locator_create_string_thread_id(threadId, handle);
        // The status is checked before handle.value is used, so a failed create is not returned as
        // a handle.
        NativeLibraryHelpers.checkStatus(handle.value, status);
        return handle.value;
    }

    /**
     * Get a GroupChatCallLocator instance.
     *
     * @param cookie The projected object cookie value.
     * @param ownsHandle Whether to transfer ownership of the handle.
     */
    static GroupChatCallLocator getInstance(final long cookie, boolean ownsHandle) {
        // When the cache already holds a wrapper for this cookie, the ownership handed in here is
        // surplus. onCacheHit releases that extra reference, so each handle is kept by one owning
        // wrapper.
        if (ownsHandle) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.GroupChatCallLocator,
                GroupChatCallLocator.class,
                true,
                new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_join_meeting_locator_release(cookie);
                    }
                }
            );
        } else {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.GroupChatCallLocator,
                GroupChatCallLocator.class,
                false);
        }
    }

    /**
     * Get the ThreadId id.
     */
    public String getThreadId() {
        final Out<String> threadId = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_group_chat_call_locator_get_thread_id(handle, threadId));
        return threadId.value;
    }

    /**
     * @param threadId The threadId of the chat thread.
     */
    public GroupChatCallLocator(String threadId) {
        // Create runs before super, and the new handle is always owned because this object created
        // it.
        super(Create(threadId), true);
    }

    @Override
    long getHandle() {
        return handle;
    }
}
