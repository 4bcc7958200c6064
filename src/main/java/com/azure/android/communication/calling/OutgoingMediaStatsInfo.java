/*
 * Exposes outgoing media statistics held by a native object as three lists: audio, video and
 * screen-share stats objects. Instances are made only inside the package, through getInstance or
 * the protected constructor. Each is registered in ProjectedObjectCache by handle and releases its
 * native reference in finalize. Each list getter asks native code for an array of element handles
 * and wraps every handle with the matching stats class's getInstance. It returns the result as an
 * unmodifiable list, so callers cannot add or remove entries.
 */
package com.azure.android.communication.calling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Media stats for outgoing (send) stream (outgoing audio, video and screen share stats data).
 */
public final class OutgoingMediaStatsInfo
{
    /** @cond INTERNAL */
    OutgoingMediaStatsInfo(long cookie, boolean addref)
    {
        handle = cookie;
        // With addref false no reference came with the cookie, so one is taken; with true the
        // caller's reference is adopted.
        if (!addref)
        {
            NativeLibrary.sam_outgoing_media_stats_info_addref(handle);
        }
        ProjectedObjectCache.add(this, handle);
    }

    static OutgoingMediaStatsInfo getInstance(final long cookie, boolean addref)
    {
        if (addref)
        {
            // On a cache hit the reference carried by the cookie is released, leaving the cached
            // wrapper with its one reference.
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.OutgoingMediaStatsInfo, OutgoingMediaStatsInfo.class, true, new ProjectedObjectCacheListener()
            {
                @Override
                public void onCacheHit()
                {
                    NativeLibrary.sam_outgoing_media_stats_info_release(cookie);
                }
            });
        }
        else
        {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.OutgoingMediaStatsInfo, OutgoingMediaStatsInfo.class, false);
        }
    }
    /** @endcond */

    @Override
    protected void finalize()
    {
        // Drops this wrapper's reference and zeroes handle so it is not released twice through
        // this object.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_media_stats_info_release(handle));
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
    protected OutgoingMediaStatsInfo()
    {
        Out<Long> out = new Out<Long>();
        Status status = NativeLibrary.sam_outgoing_media_stats_info_create(out);
        // handle is assigned before checkStatus runs, so it holds the native value even if
        // creation failed.
        NativeLibraryHelpers.checkStatus(handle = out.value, status);
        ProjectedObjectCache.add(this, handle);
    }

    /**
     * Outgoing audio media stats.
     * @return
     */
    public List<OutgoingAudioMediaStats> getAudio()
    {
        final Out<long[]> out = new Out<long[]>();
        final Out<Integer> out2 = new Out<Integer>();
        // out receives an array of native handles, one per audio stats entry.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_media_stats_info_get_audio(handle, out, out2));
        ArrayList<OutgoingAudioMediaStats> mutableList = new ArrayList<OutgoingAudioMediaStats>();
        long[] buffer = out.value;
        // The loop is bounded by the array's own length: an empty array yields an empty list, and
        // 2 handles yield 2 wrappers, each adopting its reference via addref true.
        for (int i = 0; i < buffer.length; i++)
        {
            mutableList.add(OutgoingAudioMediaStats.getInstance(buffer[i], /*addref*/ true));
        }
        // Read-only view over the freshly built list; mutation attempts throw
        // UnsupportedOperationException.
        return Collections.<OutgoingAudioMediaStats>unmodifiableList(mutableList);
    }

    /**
     * Outgoing screen share media stats.
     * @return
     */
    public List<OutgoingScreenShareMediaStats> getScreenShare()
    {
        final Out<long[]> out = new Out<long[]>();
        final Out<Integer> out2 = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_media_stats_info_get_screen_share(handle, out, out2));
        ArrayList<OutgoingScreenShareMediaStats> mutableList = new ArrayList<OutgoingScreenShareMediaStats>();
        long[] buffer = out.value;
        for (int i = 0; i < buffer.length; i++)
        {
            mutableList.add(OutgoingScreenShareMediaStats.getInstance(buffer[i], /*addref*/ true));
        }
        return Collections.<OutgoingScreenShareMediaStats>unmodifiableList(mutableList);
    }

    /**
     * Outgoing video media stats.
     * @return
     */
    public List<OutgoingVideoMediaStats> getVideo()
    {
        final Out<long[]> out = new Out<long[]>();
        final Out<Integer> out2 = new Out<Integer>();
        // Same handle-array-to-wrapper conversion as getAudio, using OutgoingVideoMediaStats.
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_outgoing_media_stats_info_get_video(handle, out, out2));
        ArrayList<OutgoingVideoMediaStats> mutableList = new ArrayList<OutgoingVideoMediaStats>();
        long[] buffer = out.value;
        for (int i = 0; i < buffer.length; i++)
        {
            mutableList.add(OutgoingVideoMediaStats.getInstance(buffer[i], /*addref*/ true));
        }
        return Collections.<OutgoingVideoMediaStats>unmodifiableList(mutableList);
    }

    /** @cond INTERNAL */
    long handle;
    /** @endcond */
}
