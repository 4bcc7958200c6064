/*
 * Wraps a native receiver-created event behind a long handle, owning one reference that finalize
 * releases and zeroes. Instances are resolved from a cookie through ProjectedObjectCache, so a
 * cookie seen twice yields the cached wrapper rather than a new one. getReceiver reads the new
 * receiver from the native event and wraps it the same way.
 */
package com.azure.android.communication.calling;

public final class DataChannelReceiverCreatedEvent {
    long handle;

    DataChannelReceiverCreatedEvent(
            final long handle,
            final boolean addRef) {
        this.handle = handle;
        // addRef false means the handle came without a reference for this wrapper, so one is taken
        // to match the release in finalize.
        if (!addRef) {
            NativeLibrary.sam_data_channel_receiver_created_event_args_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static DataChannelReceiverCreatedEvent getInstance(
            final long cookie,
            final boolean addRef) {
        if (addRef) {
            // If a wrapper for this cookie is already cached, the reference passed in is surplus
            // and is released here.
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DataChannelReceiverCreatedEvent, DataChannelReceiverCreatedEvent.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_data_channel_receiver_created_event_args_release(cookie);
                }
            });
        }
        else {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DataChannelReceiverCreatedEvent, DataChannelReceiverCreatedEvent.class, false);
        }
    }

    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_receiver_created_event_args_release(this.handle));
        this.handle = 0;
    }

    long getHandle() {
        return this.handle;
    }

    /** Gets the data channel receiver. */
    public DataChannelReceiver getReceiver() {
        Out<Long> ptrReceiver = new Out<Long>();

        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_receiver_created_event_args_get_receiver(this.handle, ptrReceiver));
        // Zero maps to null; any other pointer is wrapped with addRef true.
        return ptrReceiver.value != 0 ? DataChannelReceiver.getInstance(ptrReceiver.value, true) : null;
    }


}
