/*
 * Holds the settings for outgoing audio in a native object reached only through handle:
 * communication audio mode, mute, and optional filters and stream. Every getter and setter passes
 * handle to a NativeLibrary function and hands the returned status to
 * NativeLibraryHelpers.checkStatus, so reads and writes go straight to native state instead of
 * Java fields. Wrappers come from the public constructor, which creates a new native object, or
 * from getInstance for a handle received from native code. Both paths register the wrapper in
 * ProjectedObjectCache under its handle, and finalize releases the reference it owns.
 */
package com.azure.android.communication.calling;

/**
 * Options for outgoing audio.
 */
public final class OutgoingAudioOptions
{
    static
    {
        // Runs once when the class is first used, before any constructor or method below calls
        // into NativeLibrary.
        CallClient.loadNativeLibraries();
    }

    /**
     * Constructor.
     */
    public OutgoingAudioOptions()
    {
        Out<Long> out = new Out<Long>();
        Status status = NativeLibrary.sam_outgoing_audio_options_create(out);
        // The assignment inside the call stores the handle before the status is checked, so handle
        // is set even when creation reports a failure.
        NativeLibraryHelpers.checkStatus(handle = out.value, status);
        ProjectedObjectCache.add(this, handle);
    }

    /** @cond INTERNAL */
    OutgoingAudioOptions(long cookie, boolean addref)
    {
        handle = cookie;
        // When addref is false the cookie brings no reference for this wrapper, so one is taken
        // here; when true the wrapper adopts the caller's reference.
        if (!addref)
        {
            NativeLibrary.sam_outgoing_audio_options_addref(handle);
        }
        ProjectedObjectCache.add(this, handle);
    }

    static OutgoingAudioOptions getInstance(final long cookie, boolean addref)
    {
        if (addref)
        {
            // The cookie already carries a reference here; onCacheHit releases it so that an
            // existing cached wrapper does not end up holding two.
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.OutgoingAudioOptions, OutgoingAudioOptions.class, true, new ProjectedObjectCacheListener()
            {
                @Override
                public void onCacheHit()
                {
                    NativeLibrary.sam_outgoing_audio_options_release(cookie);
                }
            });
        }
        else
        {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.OutgoingAudioOptions, OutgoingAudioOptions.class, false);
        }
    }
    /** @endcond */

    @Override
    protected void finalize()
    {
        // Releases the single reference this wrapper owns and zeroes handle so the freed handle is
        // not passed again.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_audio_options_release(handle));
        handle = 0;
    }

    /** @cond INTERNAL */
    long getHandle()
    {
        return handle;
    }
    /** @endcond */

    /**
     * Is communication audio mode enabled.
     * @return
     */
    public boolean isCommunicationAudioModeEnabled()
    {
        Out<Boolean> out = new Out<Boolean>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_audio_options_get_communication_audio_mode_enabled(handle, out));
        return out.value;
    }

    /**
     * Is muted.
     * @return
     */
    public boolean isMuted()
    {
        Out<Boolean> out = new Out<Boolean>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_audio_options_get_muted(handle, out));
        return out.value;
    }

    /**
     * Gets filters, or null if none are set.
     * @return
     */
    public OutgoingAudioFilters getFilters()
    {
        Out<Long> out = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_audio_options_get_filters(handle, out));
        // A native handle of 0 means no filters and gives null; any other handle is wrapped with
        // addref true, adopting the reference the getter returned.
        return out.value != 0 ? OutgoingAudioFilters.getInstance(out.value, /*addref*/ true) : null;
    }

    /**
     * Gets stream, or null if none is set.
     * @return
     */
    public OutgoingAudioStream getStream()
    {
        Out<Long> out = new Out<Long>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_audio_options_get_stream(handle, out));
        return out.value != 0 ? Factories.OutgoingAudioStreamFactory(out.value, /*addref*/ true) : null;
    }

    /**
     * Set communication audio mode enabled.
     * @param value
     * @return
     */
    public OutgoingAudioOptions setCommunicationAudioModeEnabled(boolean value)
    {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_audio_options_set_communication_audio_mode_enabled(handle, value));
        return this;
    }

    /**
     * Set muted.
     * @param value
     * @return
     */
    public OutgoingAudioOptions setMuted(boolean value)
    {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_audio_options_set_muted(handle, value));
        return this;
    }

    /**
     * Sets filters; null clears them.
     * @param value
     * @return
     */
    public OutgoingAudioOptions setFilters(OutgoingAudioFilters value)
    {
        // null is sent as handle 0, which clears the filters; otherwise only the filter object's
        // handle crosses to native code.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_audio_options_set_filters(handle, value != null ? value.getHandle() : 0));
        return this;
    }

    /**
     * Sets stream; null clears it.
     * @param value
     * @return
     */
    public OutgoingAudioOptions setStream(OutgoingAudioStream value)
    {
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_audio_options_set_stream(handle, value != null ? value.getHandle() : 0));
        return this;
    }

    /** @cond INTERNAL */
    long handle;
    /** @endcond */
}
