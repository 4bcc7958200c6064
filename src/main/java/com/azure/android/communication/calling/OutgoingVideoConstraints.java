/*
 * Holds upper limits for outgoing video, frame width and height in pixels plus frame rate, inside
 * a native object reached through handle. Getters read each limit back from native code. Setters
 * write a limit and return this, so calls chain, as in new
 * OutgoingVideoConstraints().setMaxWidth(1280).setMaxHeight(720). No range check happens in Java;
 * whatever status the native setter returns goes to checkStatus. Wrappers are registered in
 * ProjectedObjectCache by handle and release their native reference in finalize.
 */
package com.azure.android.communication.calling;

/**
 * Constraints for outgoing video.
 */
public final class OutgoingVideoConstraints
{
    /** @cond INTERNAL */
    OutgoingVideoConstraints(long cookie, boolean addref)
    {
        handle = cookie;
        // addref false means the cookie carries no reference for this wrapper, so one is taken
        // here.
        if (!addref)
        {
            NativeLibrary.sam_outgoing_video_constraints_addref(handle);
        }
        ProjectedObjectCache.add(this, handle);
    }

    static OutgoingVideoConstraints getInstance(final long cookie, boolean addref)
    {
        if (addref)
        {
            // The cookie's own reference is released on a cache hit so an already cached wrapper
            // keeps a single count.
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.OutgoingVideoConstraints, OutgoingVideoConstraints.class, true, new ProjectedObjectCacheListener()
            {
                @Override
                public void onCacheHit()
                {
                    NativeLibrary.sam_outgoing_video_constraints_release(cookie);
                }
            });
        }
        else
        {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.OutgoingVideoConstraints, OutgoingVideoConstraints.class, false);
        }
    }
    /** @endcond */

    @Override
    protected void finalize()
    {
        // Releases the owned reference and sets handle to 0 afterwards.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_constraints_release(handle));
        handle = 0;
    }

    /** @cond INTERNAL */
    long getHandle()
    {
        return handle;
    }
    /** @endcond */

    /**
     * Constructor.
     */
    public OutgoingVideoConstraints()
    {
        Out<Long> out = new Out<Long>();
        Status status = NativeLibrary.sam_outgoing_video_constraints_create(out);
        // handle is assigned inside the argument list, before the status is checked.
        NativeLibraryHelpers.checkStatus(handle = out.value, status);
        ProjectedObjectCache.add(this, handle);
    }

    /**
     * Max outgoing video frame height pixels.
     * @return
     */
    public int getMaxHeight()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_constraints_get_max_height(handle, out));
        return out.value;
    }

    /**
     * Max outgoing video frame rate.
     * @return
     */
    public int getMaxFrameRate()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_constraints_get_max_frame_rate(handle, out));
        return out.value;
    }

    /**
     * Max outgoing video frame width pixels.
     * @return
     */
    public int getMaxWidth()
    {
        Out<Integer> out = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_constraints_get_max_width(handle, out));
        return out.value;
    }

    /**
     * Max outgoing video frame height pixels.
     * @param value
     * @return
     */
    public OutgoingVideoConstraints setMaxHeight(int value)
    {
        // The int goes to native code unchanged; Java applies no bounds, so a negative value is
        // passed as is.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_constraints_set_max_height(handle, value));
        return this;
    }

    /**
     * Max outgoing video frame rate.
     * @param value
     * @return
     */
    public OutgoingVideoConstraints setMaxFrameRate(int value)
    {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_constraints_set_max_frame_rate(handle, value));
        return this;
    }

    /**
     * Max outgoing video frame width pixels.
     * @param value
     * @return
     */
    public OutgoingVideoConstraints setMaxWidth(int value)
    {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_video_constraints_set_max_width(handle, value));
        return this;
    }

    /** @cond INTERNAL */
    long handle;
    /** @endcond */
}
