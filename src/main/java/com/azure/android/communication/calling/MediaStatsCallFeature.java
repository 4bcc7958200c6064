/*
 * Wraps a native media-statistics call feature, identified by a handle, so callers can read and
 * set the sampling interval and register listeners for sample reports. Each listener goes into a
 * local list and is also recorded in ProjectedObjectEventHandlerCache under the key
 * "OnSampleReported". This object is then registered natively as the callback target.
 * OnSampleReportedStaticHandler receives a feature handle and an event-args handle, resolves the
 * Java wrapper through ProjectedObjectCache, and passes the wrapped event to every listener in the
 * list. A constructor flag replays cached handlers onto a newly created wrapper.
 */
package com.azure.android.communication.calling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Call feature that allows listening to media statistics reports.
 */
public final class MediaStatsCallFeature extends CallFeature {
    /**
     * The copy-on-write list lets the static handler iterate over a snapshot while listeners are
     * added or removed, without a ConcurrentModificationException.
     */
    private List<MediaStatsReportListener> OnSampleReportedListeners = new CopyOnWriteArrayList<MediaStatsReportListener>();

    /**
     * Get sampling interval of media statistics in seconds.
     */
    public int getSampleIntervalInSeconds() {
        final Out<Integer> sampleIntervalInSeconds = new Out<Integer>();
        // The status is checked before the Out value is read, so the unboxing below only runs
        // after a call that did not fail.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_call_feature_get_sample_interval_in_seconds(this.handle, sampleIntervalInSeconds));
        int out_ = sampleIntervalInSeconds.value.intValue();
        return out_;
    }

    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * Add event handler that is raised when media stats sample is reported.
     *
     * @param value Event handler that is raised when sample is reported.
     */
    public void addOnSampleReportedListener(final MediaStatsReportListener value) {
        OnSampleReportedListeners.add(value);
        // The listener is recorded in the event-handler cache under this handle, so
        // restoreEventHandlers can replay it later.
        ProjectedObjectEventHandlerCache.addEventHandler(this, this.getHandle(), "OnSampleReported", value);
        // The native callback is registered again on every add, not only for the first listener.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_call_feature_set_on_sample_reported(this.handle, this.getHandle(), this));
    }

    void restoreEventHandlers() {
        for (final Object value : ProjectedObjectEventHandlerCache.getEventHandlers(this, this.getHandle(), "OnSampleReported")) {
            // Each cached handler goes through the public add path, so it is placed in the local
            // list and registered natively again.
            this.addOnSampleReportedListener((MediaStatsReportListener) value);
        }
    }

    /**
     * Sets sampling interval of media statistics in seconds.
     *
     * @param sampleIntervalInSeconds Sampling interval of media statistics in seconds.
     */
    public MediaStatsCallFeature setSampleIntervalInSeconds(final int sampleIntervalInSeconds) {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_call_feature_set_sample_interval_in_seconds(this.handle, sampleIntervalInSeconds));
        return this;
    }

    /**
     * Remove event handler that is raised when media stats sample is reported.
     *
     * @param value Event handler that is raised when sample is reported.
     */
    public void removeOnSampleReportedListener(final MediaStatsReportListener value) {
        OnSampleReportedListeners.remove(value);
        // The native callback is cleared with a zero handle and a null target only when the cache
        // reports that it removed the listener.
        if (ProjectedObjectEventHandlerCache.removeEventHandler(this, this.getHandle(), "OnSampleReported", value)) {
            NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_call_feature_set_on_sample_reported(this.handle, 0, null));
        }
    }

    MediaStatsCallFeature(final long h, final boolean ownsHandle, final boolean restoreEventHandlers) {
        this(h, ownsHandle);
        if (restoreEventHandlers) {
            this.restoreEventHandlers();
        }
    }

    private static void OnSampleReportedStaticHandler(final long h, final long eventArgs) {
        MediaStatsCallFeature target = getInstance(h);
        if (target != null) {
            // With a zero event-args handle, listeners receive null.
            MediaStatsReportEvent value = null;
            if (eventArgs != 0) {
                // Passing ownsHandle false makes the event wrapper take its own reference through
                // addref.
                value = MediaStatsReportEvent.getInstance(eventArgs, false);
            }
            for (MediaStatsReportListener eventHandler : target.OnSampleReportedListeners) {
                eventHandler.onMediaStatsReport(value);
            }
        }
    }

    private static MediaStatsCallFeature getInstance(final long h) {
        // The handle is borrowed here, so on a cache miss the created wrapper takes its own
        // reference.
        return ProjectedObjectCache.getOrCreate(h, ModelClass.MediaStatsCallFeature, MediaStatsCallFeature.class, false);
    }

    static MediaStatsCallFeature getInstance(final long h, final boolean ownsHandle) {
        if (ownsHandle) {
            // On a cache hit the existing wrapper already holds a reference, so the extra
            // reference handed in is released to keep the count balanced.
            return ProjectedObjectCache.getOrCreate(h, ModelClass.MediaStatsCallFeature, MediaStatsCallFeature.class, true, new ProjectedObjectCacheListener() {
                @Override public void onCacheHit() {
                    NativeLibrary.sam_call_feature_release(h);
                }
            });
        }
        else {
            return ProjectedObjectCache.getOrCreate(h, ModelClass.MediaStatsCallFeature, MediaStatsCallFeature.class, false);
        }
    }

    MediaStatsCallFeature(final long h, final boolean ownsHandle) {
        super(h, ownsHandle);
    }

}
