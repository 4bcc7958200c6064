/*
 * Wraps a native incoming-video options object that pairs a VideoStreamType with optional
 * IncomingVideoConstraints, forwarding each get and set to the native layer through the object's
 * handle. Wrappers are created by the public constructor or looked up by handle through
 * getInstance and ProjectedObjectCache, and finalize releases the native reference. Constraints
 * cross the boundary as handles: getConstraints turns a returned handle into a cached
 * IncomingVideoConstraints wrapper, and setConstraints passes a wrapper's handle down.
 */
package com.azure.android.communication.calling;

/**
 * Defines incoming video rendering options.
 */
public final class IncomingVideoOptions {
    long handle;

    IncomingVideoOptions(long handle, boolean addRef) {
        this.handle = handle;
        if (!addRef) {
            // The wrapper adds its own native reference only when addRef is false.
            NativeLibrary.sam_incoming_video_options_addref(this.handle);
        }

        ProjectedObjectCache.add(this, this.handle);
    }

    final static IncomingVideoOptions getInstance(long handle, boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.IncomingVideoOptions,
                    IncomingVideoOptions.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            // Releases one reference on the handle when an existing cached wrapper
                            // is reused instead of a new one being built.
                            NativeLibrary.sam_incoming_video_options_release(handle);
                        }
                    });
        }
        else {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.IncomingVideoOptions,
                    IncomingVideoOptions.class,
                    false);
        }
    }

    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_options_release(this.handle));
        this.handle = 0;
    }

    /**
     * Gets the incoming video constraints.
     *
     * @return The incomingVideoConstraints value.
     */
    public IncomingVideoConstraints getConstraints() {
        Out<Long> out__ = new Out<Long>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_options_get_constraints(this.handle, out__));
        // A returned handle of 0 means no constraints are set and yields null. Any other handle
        // goes through getInstance with addRef true, which reuses the cached wrapper for that
        // handle and releases the extra reference on a hit.
        return out__.value != 0 ? IncomingVideoConstraints.getInstance(out__.value, true) : null;
    }

    /**
     * Get handle
     *
     * @return the handle.
     */
    long getHandle() {
        return this.handle;
    }

    /**
     * Get the {@code VideoStreamType}.
     *
     * @return the {@code VideoStreamType}.
     */
    public VideoStreamType getStreamType() {
        Out<VideoStreamType> out__ = new Out<VideoStreamType>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_options_get_stream_type(this.handle, out__));
        return out__.value;
    }

    /**
     * Set the incoming video constraints.
     *
     * @param constraints The {@code IncomingVideoConstraints}.
     * @return this {@code IncomingVideoOptions}.
     */
    public IncomingVideoOptions setConstraints(IncomingVideoConstraints constraints) {
        // Passing null sends handle 0 to the native setter. The native side receives only the
        // handle, not the Java wrapper.
        long constraintsHandle = constraints != null ? constraints.getHandle() : 0;
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_options_set_constraints(this.handle, constraintsHandle));
        return this;
    }

    /**
     * Sets the {@code VideoStreamType}.
     *
     * @param streamType The {@code VideoStreamType}.
     * @return this {@code IncomingVideoOptions}.
     */
    public IncomingVideoOptions setStreamType(VideoStreamType streamType) {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_options_set_stream_type(this.handle, streamType));
        return this;
    }

    /**
     * Constructor.
     */
    public IncomingVideoOptions() {
        Out<Long> out__ = new Out<Long>();
        Status status__ = NativeLibrary.sam_incoming_video_options_create(out__);
        this.handle = out__.value;
        NativeLibraryHelpers.checkStatus(this.handle, status__);
    
        // Registering in ProjectedObjectCache lets later getInstance calls for this handle find
        // this wrapper.
        ProjectedObjectCache.add(this, this.handle);    
    }
}
