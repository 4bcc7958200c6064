/*
 * Wraps a native incoming-video constraints object, identified by a long handle, and reads and
 * writes its maximum width and height through native getters and setters. Wrappers come from two
 * places: the public constructor, which creates a new native object, and getInstance, which reuses
 * or builds a wrapper for an existing handle through ProjectedObjectCache. Every wrapper registers
 * itself in that cache, and finalize drops its native reference.
 */
package com.azure.android.communication.calling;

//
// IncomingVideoConstraints holds the maximum width and height
// requested for incoming video.
//
public final class IncomingVideoConstraints {
    /**
     * Native handle that every accessor passes to the native layer; finalize sets it to 0 after
     * releasing it.
     */
    long handle;

    IncomingVideoConstraints(long handle, boolean addRef) {
        this.handle = handle;
        // When addRef is false, the wrapper takes its own native reference here. When it is true,
        // the handle is kept as passed, with no extra addref.
        if (!addRef) {
            NativeLibrary.sam_incoming_video_constraints_addref(this.handle);
        }

        ProjectedObjectCache.add(this, this.handle);
    }

    final static IncomingVideoConstraints getInstance(long handle, boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.IncomingVideoConstraints,
                    IncomingVideoConstraints.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            // On a cache hit the existing wrapper is returned, so one native
                            // reference on the handle is released here instead of being held by a
                            // second wrapper.
                            NativeLibrary.sam_incoming_video_constraints_release(handle);
                        }
                    });
        }
        else {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.IncomingVideoConstraints,
                    IncomingVideoConstraints.class,
                    false);
        }
    }

    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_incoming_video_constraints_release(this.handle));
        // Clearing the handle after the release means any later read of it sees 0 rather than the
        // released native object.
        this.handle = 0;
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
     * Get max height.
     *
     * @return the maxHeight value.
     */
    public int getMaxHeight() {
        // The native getter writes the value into out__, and its status goes to checkStatus before
        // the value is returned.
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
                this.handle, NativeLibrary.sam_incoming_video_constraints_get_max_height(this.handle, out__));
        return out__.value;
    }

    /**
     * Get max width.
     *
     * @return the maxWidth value.
     */
    public int getMaxWidth() {
        Out<Integer> out__ = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
                this.handle, NativeLibrary.sam_incoming_video_constraints_get_max_width(this.handle, out__));
        return out__.value;
    }

    /**
     * Set max height.
     *
     * @param maxHeight the maxHeight value.
     *
     * @return the IncomingVideoConstraints object itself.
     */
    public IncomingVideoConstraints setMaxHeight(int maxHeight) {
        NativeLibraryHelpers.checkStatus(
                this.handle, NativeLibrary.sam_incoming_video_constraints_set_max_height(this.handle, maxHeight));
        // Returning this allows chaining, e.g. new
        // IncomingVideoConstraints().setMaxWidth(1280).setMaxHeight(720).
        return this;
    }

    /**
     * Set max width.
     *
     * @param maxWidth the maxWidth value.
     *
     * @return the IncomingVideoConstraints object itself.
     */
    public IncomingVideoConstraints setMaxWidth(int maxWidth) {
        NativeLibraryHelpers.checkStatus(
                this.handle, NativeLibrary.sam_incoming_video_constraints_set_max_width(this.handle, maxWidth));
        return this;
    }

    /**
     * Constructor of the incoming video constraints.
     */
    public IncomingVideoConstraints() {
        Out<Long> out__ = new Out<Long>();
        Status status__ = NativeLibrary.sam_incoming_video_constraints_create(out__);
        // The handle is stored before checkStatus so the status check is made against the newly
        // created handle.
        this.handle = out__.value;
        NativeLibraryHelpers.checkStatus(this.handle, status__);

        ProjectedObjectCache.add(this, this.handle);
    }
} // class IncomingVideoConstraints
