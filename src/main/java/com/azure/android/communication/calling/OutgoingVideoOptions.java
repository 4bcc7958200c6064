/*
 * Builds and reads outgoing video settings kept on a native options object: a constraints object
 * and a list of outgoing streams. Setters pass wrapper handles down to NativeLibrary and return
 * this for chaining; getters turn the returned handles back into wrappers through getInstance or
 * Factories, always marked as owned. Lifetime rests on the owned flag, which decides whether an
 * addref is taken, on ProjectedObjectCache, which keeps one live wrapper per handle, and on
 * finalize, which releases the reference.
 */
package com.azure.android.communication.calling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Options for outgoing video: constraints and streams.
 *
 */
public final class OutgoingVideoOptions {
    static {
        // Loads the native libraries when the class is initialized, before any constructor or
        // static method can reach NativeLibrary.
        com.azure.android.communication.calling.CallClient.loadNativeLibraries();
    }

     long handle;

    OutgoingVideoOptions(long handle, boolean owned) {
        this.handle = handle;

        if (!owned) {
            com.azure.android.communication.calling.NativeLibrary.sam_outgoing_video_options_addref(handle);
        }

        com.azure.android.communication.calling.ProjectedObjectCache.add(this, this.handle);
    }

    static OutgoingVideoOptions getInstance(final long cookie, boolean owned) {
        if (owned) {
            // A cache hit releases the surplus owned reference, since the existing wrapper keeps
            // its own.
            return com.azure.android.communication.calling.ProjectedObjectCache.getOrCreate(cookie, com.azure.android.communication.calling.ModelClass.OutgoingVideoOptions, OutgoingVideoOptions.class, true, new com.azure.android.communication.calling.ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    com.azure.android.communication.calling.NativeLibrary.sam_outgoing_video_options_release(cookie);
                }
            });
        }

        return com.azure.android.communication.calling.ProjectedObjectCache.getOrCreate(cookie, com.azure.android.communication.calling.ModelClass.OutgoingVideoOptions, OutgoingVideoOptions.class, false);
    }

    @Override
    protected void finalize() {
        com.azure.android.communication.calling.NativeLibraryHelpers.checkStatus(handle, com.azure.android.communication.calling.NativeLibrary.sam_outgoing_video_options_release(handle));
        this.handle = 0;
    }

    /**
     * The current constraints for this IOutgoingVideo.
     *
     * @return (OutgoingVideoConstraints)
     */
    public com.azure.android.communication.calling.OutgoingVideoConstraints getConstraints() {
        Out<Long> sa_constraints = new Out<Long>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_options_get_constraints(handle, sa_constraints));
        // A 0 handle from native means no constraints and yields null; otherwise the handle is
        // treated as owned, so a cache hit releases the extra reference.
        return sa_constraints.value != 0 ? com.azure.android.communication.calling.OutgoingVideoConstraints.getInstance(sa_constraints.value, true) : null;
    }

    long getHandle() {
        return handle;
    }

    /**
     * The outgoing video streams for this IOutgoingVideo.
     *
     * @return (List of OutgoingVideoStream)
     */
    public List<com.azure.android.communication.calling.OutgoingVideoStream> getStreams() {
        Out<long[]> sa_streams = new Out<long[]>();
        Out<Integer> streams_len = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_options_get_streams(handle, sa_streams, streams_len));
        // The result array is sized from the returned handle array's own length, and each handle
        // is wrapped with owned set to true.
        com.azure.android.communication.calling.OutgoingVideoStream[] streamsRetVal = new com.azure.android.communication.calling.OutgoingVideoStream[sa_streams.value.length];
        for (int i = 0; i < sa_streams.value.length ; i++) {
            streamsRetVal[i] = com.azure.android.communication.calling.Factories.OutgoingVideoStreamFactory(sa_streams.value[i], true);
        }

        List<com.azure.android.communication.calling.OutgoingVideoStream> outgoingVideoStreamRetval = new ArrayList<com.azure.android.communication.calling.OutgoingVideoStream>();
        for (com.azure.android.communication.calling.OutgoingVideoStream am : streamsRetVal) {
            outgoingVideoStreamRetval.add(am);
        }

        // Callers get a read-only view; changing the streams goes through setOutgoingVideoStreams,
        // which writes them to the native object.
        return Collections.unmodifiableList(outgoingVideoStreamRetval);
    }

    /**
     * The current constraints for this IOutgoingVideo.
     *
     * @param constraints (IOutgoingVideoConstraints)
     * @return (OutgoingVideoOptions)
     */
    public com.azure.android.communication.calling.OutgoingVideoOptions setConstraints(com.azure.android.communication.calling.OutgoingVideoConstraints constraints) {
        // A null constraints argument is sent as handle 0.
        long sa_constraints_handle = (constraints != null) ? constraints.getHandle() : 0;

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_options_set_constraints(handle, sa_constraints_handle));
        return this;
    }

    /**
     * The outgoing video streams for this IOutgoingVideo.
     *
     * @param iterable (IOutgoingVideoStream)
     * @return (OutgoingVideoOptions)
     */
    public com.azure.android.communication.calling.OutgoingVideoOptions setOutgoingVideoStreams(Iterable<com.azure.android.communication.calling.OutgoingVideoStream> iterable) {
        ArrayList<com.azure.android.communication.calling.OutgoingVideoStream> list = new ArrayList<com.azure.android.communication.calling.OutgoingVideoStream>();
        // The iterable is copied into a list once so its size is known for the array; a null
        // iterable throws NullPointerException here, and an empty one leads to a zero-length array
        // sent with length 0.
        for (com.azure.android.communication.calling.OutgoingVideoStream item : iterable) {
            list.add(item);
        }

        com.azure.android.communication.calling.OutgoingVideoStream[] array = list.toArray(new com.azure.android.communication.calling.OutgoingVideoStream[list.size()]);

        setOutgoingVideoStreamsInternal(array);
        return this;
    }
    

    private void setOutgoingVideoStreamsInternal(com.azure.android.communication.calling.OutgoingVideoStream[] sa_outgoingVideoStreams) {
        long[] sa_outgoingVideoStreams_handle = new long[sa_outgoingVideoStreams.length];
        for (int i = 0; i < sa_outgoingVideoStreams.length; i++) {
            // Reads each stream's handle field directly, so a null element throws
            // NullPointerException before any native call is made.
            sa_outgoingVideoStreams_handle[i] = sa_outgoingVideoStreams[i].handle;
        }

        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_options_set_outgoing_video_streams_internal(handle, sa_outgoingVideoStreams_handle, sa_outgoingVideoStreams.length));
    }
    /**
     * Public entry point that creates a new native options object; add rejects a 0 handle before
     * the wrapper is cached.
     */
    public OutgoingVideoOptions() {
        Out<Long> res = new Out<Long>();
        Status status = NativeLibrary.sam_outgoing_video_options_create(res);

        this.handle = res.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);

        ProjectedObjectCache.add(this, this.handle);
    }

}
