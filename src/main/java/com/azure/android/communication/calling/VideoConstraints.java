/*
 * Holds constraints for incoming and outgoing video as a native object, either newly created by
 * the public constructor or wrapped from an existing handle. The setters pass the handle of a
 * supplied constraints wrapper to the native object and return this for chaining. The getters wrap
 * whatever handle the native side returns as an owned object. Each wrapper keeps its own native
 * reference and releases it in finalize.
 */
package com.azure.android.communication.calling;

public final class VideoConstraints {

    long handle;

    /**
     * Package-private path for an existing handle; a handle that is not owned gets its own
     * reference added before the wrapper joins the cache.
     */
    VideoConstraints(long handle, boolean isOwner) {
        this.handle = handle;
        if (!isOwner) {
            NativeLibrary.sam_video_constraints_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * An owned handle that hits the cache is released through sam_video_constraints_release, and
     * the cached wrapper is returned.
     */
    static VideoConstraints getInstance(long handle, boolean isOwner) {
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.VideoConstraints,
                    VideoConstraints.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            NativeLibrary.sam_video_constraints_release(handle);
                        }
            });
        } else {
            return ProjectedObjectCache.getOrCreate(handle,
                    ModelClass.VideoConstraints,
                    VideoConstraints.class,
                    false);
        }
    }
    /**
     * Releases the held native reference when the wrapper is garbage collected and zeroes the
     * handle.
     */
    @Override
    protected void
    finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_constraints_release(this.handle));
        this.handle = 0;
    }
    long
    getHandle() {
        return this.handle;
    }
    public IncomingVideoConstraints
    getIncomingVideoConstraints() {
        Out<Long> incomingVideoConstraintsHandleOut = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_constraints_get_incoming_video_constraints(this.handle, incomingVideoConstraintsHandleOut));
        // A zero handle yields null; any other handle is wrapped as an owned
        // IncomingVideoConstraints.
        IncomingVideoConstraints incomingVideoConstraintsOut = incomingVideoConstraintsHandleOut.value != 0 ? IncomingVideoConstraints.getInstance((long)incomingVideoConstraintsHandleOut.value, true) : null;
        return incomingVideoConstraintsOut;
    }
    public OutgoingVideoConstraints
    getOutgoingVideoConstraints() {
        Out<Long> outgoingVideoConstraintsHandleOut = new Out<>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_constraints_get_outgoing_video_constraints(this.handle, outgoingVideoConstraintsHandleOut));
        OutgoingVideoConstraints outgoingVideoConstraintsOut = outgoingVideoConstraintsHandleOut.value != 0 ? OutgoingVideoConstraints.getInstance((long)outgoingVideoConstraintsHandleOut.value, true) : null;
        return outgoingVideoConstraintsOut;
    }
    public VideoConstraints
    setIncomingVideoConstraints(
            final IncomingVideoConstraints incomingVideoConstraints) {
        // Null is passed as a zero handle. Only the handle crosses to the native side; this
        // wrapper keeps no reference to the Java argument.
        long incomingVideoConstraintsHandle = incomingVideoConstraints != null ? incomingVideoConstraints.getHandle() : 0;
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_constraints_set_incoming_video_constraints(this.handle, incomingVideoConstraintsHandle));
        return this;
    }
    public VideoConstraints
    setOutgoingVideoConstraints(
            final OutgoingVideoConstraints outgoingVideoConstraints) {
        long outgoingVideoConstraintsHandle = outgoingVideoConstraints != null ? outgoingVideoConstraints.getHandle() : 0;
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_video_constraints_set_outgoing_video_constraints(this.handle, outgoingVideoConstraintsHandle));
        // Returns this so calls can chain, for example new
        // VideoConstraints().setIncomingVideoConstraints(in).setOutgoingVideoConstraints(out).
        return this;
    }
    /**
     * Creates a new native object. The handle is stored before checkStatus so the status check
     * receives the new handle, and cache registration comes after the check.
     */
    public VideoConstraints() {
        Out<Long> videoConstraintsHandleOut = new Out<>();
        Status status = NativeLibrary.sam_video_constraints_create(videoConstraintsHandleOut);
        this.handle = videoConstraintsHandleOut.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ProjectedObjectCache.add(this, this.handle);
    }
}
