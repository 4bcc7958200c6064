/*
 * Wraps a native data channel sender behind a long handle that ProjectedObjectCache maps to one
 * Java wrapper. sendMessage runs on a shared thread pool, while close, the getters and
 * setParticipants call the native side on the caller's thread. setParticipants turns identifiers
 * into MRI strings before handing them over, and finalize releases the native reference.
 */
package com.azure.android.communication.calling;

import com.azure.android.communication.common.CommunicationIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

public final class DataChannelSender {
    long handle;
    /**
     * One cached pool shared by every sender; idle threads are reused and new ones are created
     * when none is free.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    DataChannelSender(
            final long handle,
            final boolean addRef) {
        this.handle = handle;
        if (!addRef) {
            NativeLibrary.sam_data_channel_sender_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static DataChannelSender getInstance(
            final long cookie,
            final boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DataChannelSender, DataChannelSender.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_data_channel_sender_release(cookie);
                }
            });
        }
        else {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DataChannelSender, DataChannelSender.class, false);
        }
    }

    private void setParticipantsInternal(final String[] participantMris) {
        // The array length goes with the array, so an empty array reaches the native side as
        // length 0.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_set_participants_internal(this.handle, participantMris, participantMris.length));
    }


    /** Closes this data channel sender. */
    public void close() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_close(this.handle));
    }

    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_release(this.handle));
        this.handle = 0;
    }

    /** Gets the channel id. */
    public int getChannelId() {
        Out<Integer> ptrChannelId = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_get_channel_id(this.handle, ptrChannelId));
        return ptrChannelId.value;
    }

    long getHandle() {
        return this.handle;
    }

    /** Gets the maximum message size that can be sent over the data channel. */
    public int getMaxMessageSize() {
        Out<Integer> ptrMaxMessageSize = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_get_max_message_size(this.handle, ptrMaxMessageSize));
        return ptrMaxMessageSize.value;
    }

    /** Sends a message over the data channel on a background thread. */
    public CompletableFuture<Void> sendMessage(final byte[] data) {
        // The handle is copied before queuing so the task uses this value even if finalize later
        // zeroes the field.
        final long handle = this.handle;
        return CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // Anything thrown here, including a NullPointerException from data.length when
                // data is null, completes the returned future exceptionally instead of reaching
                // the caller.
                NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_data_channel_sender_send_message(handle, data, data.length));
            }
        }, executor);
    }

    /** Sets the participants to receive the messages sent via sendMessage. */
    public void setParticipants(final List<CommunicationIdentifier> participants) {
        final List<String> participantsMriList = new ArrayList<String>();
        // Each identifier becomes one MRI string in list order; two participants give a
        // two-element array and length 2. A null list throws before any native call.
        for (CommunicationIdentifier participant : participants) {
            participantsMriList.add(IdentifierHelpers.toMRI(participant));
        }
        setParticipantsInternal(participantsMriList.toArray(new String[participantsMriList.size()]));
    }

    protected DataChannelSender() {
        Out<Long> ptrHandle = new Out<Long>();

        Status status = NativeLibrary.sam_data_channel_sender_create(ptrHandle);
        // The handle is assigned inside the argument list, so it is stored before the status is
        // checked.
        NativeLibraryHelpers.checkStatus(this.handle = ptrHandle.value, status);
        ProjectedObjectCache.add(this, this.handle);
    }


}
