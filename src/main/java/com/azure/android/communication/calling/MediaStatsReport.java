/*
 * Exposes a native media statistics report through its handle: the time it was generated, the
 * incoming stats (overall or for one participant) and the outgoing stats. Each getter passes an
 * Out holder to a native call, checks the status, then wraps a non-zero result handle with
 * ownership true, or returns null for zero. Wrappers are registered in ProjectedObjectCache by
 * handle so that getInstance can reuse them, and finalize releases the native reference.
 */
package com.azure.android.communication.calling;

import com.azure.android.communication.common.CommunicationIdentifier;

import java.util.Date;

/**
 * Single media statistics report.
 */
public final class MediaStatsReport {
    long handle;

    /**
     * For this report, gets timestamp when report was generated.
     */
    public Date getGeneratedAt() {
        final Out<Long> generatedAt = new Out<Long>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_report_get_generated_at(this.handle, generatedAt));
        // A zero timestamp becomes Date(Long.MAX_VALUE) rather than the epoch. A non-zero value is
        // used as milliseconds since the epoch.
        Date out_ = (generatedAt.value) != 0 ? new Date(generatedAt.value) : new Date(Long.MAX_VALUE);
        return out_;
    }

    long getHandle() {
        return this.handle;
    }

    /**
     * The participant arrives as the string produced by IdentifierHelpers.toMRI.
     */
    private IncomingMediaStatsInfo getIncomingMediaStatsFromParticipantInternal(final String participant) {
        final Out<Long> incomingMediaStats = new Out<Long>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_report_get_incoming_media_stats_from_participant_internal(this.handle, participant, incomingMediaStats));
        IncomingMediaStatsInfo _incomingMediaStats_ = null;
        if (incomingMediaStats.value != 0) {
            // With ownsHandle true, the wrapper takes over the reference that the native getter
            // returned.
            _incomingMediaStats_ = IncomingMediaStatsInfo.getInstance(incomingMediaStats.value, true);
        }
        return _incomingMediaStats_;
    }

    /**
     * Gets incoming media statistics captured at the time this report was issued.
     */
    public IncomingMediaStatsInfo getIncomingMediaStats() {
        final Out<Long> incomingMediaStats = new Out<Long>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_report_get_incoming_media_stats(this.handle, incomingMediaStats));
        IncomingMediaStatsInfo _incomingMediaStats_ = null;
        if (incomingMediaStats.value != 0) {
            _incomingMediaStats_ = IncomingMediaStatsInfo.getInstance(incomingMediaStats.value, true);
        }
        return _incomingMediaStats_;
    }

    /**
     * Gets incoming media statistics, from specific participant.
     *
     * @param participant Participant for which incoming media statistics are being returned.
     */
    public IncomingMediaStatsInfo getIncomingMediaStatsFromParticipant(final CommunicationIdentifier participant) {
        return this.getIncomingMediaStatsFromParticipantInternal(IdentifierHelpers.toMRI(participant));
    }

    /**
     * Gets outgoing media statistics captured at the time this report was issued.
     */
    public OutgoingMediaStatsInfo getOutgoingMediaStats() {
        final Out<Long> outgoingMediaStats = new Out<Long>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_report_get_outgoing_media_stats(this.handle, outgoingMediaStats));
        OutgoingMediaStatsInfo _outgoingMediaStats_ = null;
        if (outgoingMediaStats.value != 0) {
            _outgoingMediaStats_ = OutgoingMediaStatsInfo.getInstance(outgoingMediaStats.value, true);
        }
        return _outgoingMediaStats_;
    }

    MediaStatsReport(final long h, final boolean ownsHandle) {
        this.handle = h;
        // A borrowed handle gets its own reference, so the single release in finalize is correct
        // in both cases.
        if (!ownsHandle) {
            NativeLibrary.sam_media_stats_report_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static MediaStatsReport getInstance(final long h, final boolean ownsHandle) {
        if (ownsHandle) {
            // On a cache hit the surplus owned reference is released, because the cached wrapper
            // already holds one.
            return ProjectedObjectCache.getOrCreate(h, ModelClass.MediaStatsReport, MediaStatsReport.class, true, new ProjectedObjectCacheListener() {
                @Override public void onCacheHit() {
                    NativeLibrary.sam_media_stats_report_release(h);
                }
            });
        }
        else {
            return ProjectedObjectCache.getOrCreate(h, ModelClass.MediaStatsReport, MediaStatsReport.class, false);
        }
    }

    /**
     * Release the native object.
     */
    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_report_release(this.handle));
        // Zeroing the handle keeps a released handle from lingering in the wrapper.
        this.handle = 0;
    }

    protected MediaStatsReport() {
        final Out<Long> mediaStatsReport = new Out<Long>();
        Status status = NativeLibrary.sam_media_stats_report_create(mediaStatsReport);
        // The handle is stored before the status check so that checkStatus sees it. Cache
        // registration is reached only if checkStatus returns.
        this.handle = mediaStatsReport.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ProjectedObjectCache.add(this, this.handle);
    }

}
