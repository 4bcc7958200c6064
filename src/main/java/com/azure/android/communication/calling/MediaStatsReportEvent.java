/*
 * Wraps the native event arguments passed to MediaStatsReportListener. getReport returns a
 * MediaStatsReport wrapper, or null for a zero handle. References follow the shared pattern:
 * addref when borrowing, release on a cache hit, and release in finalize.
 */
package com.azure.android.communication.calling;

public final class MediaStatsReportEvent {
    long handle;

    long getHandle() {
        return this.handle;
    }

    public MediaStatsReport getReport() {
        final Out<Long> report = new Out<Long>();
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_report_event_args_get_report(this.handle, report));
        MediaStatsReport _report_ = null;
        if (report.value != 0) {
            // The report handle is taken as owned, so no extra addref happens on a cache miss.
            _report_ = MediaStatsReport.getInstance(report.value, true);
        }
        return _report_;
    }

    MediaStatsReportEvent(final long h, final boolean ownsHandle) {
        this.handle = h;
        // A borrowed handle, as given by the feature's static handler, gets its own reference
        // here.
        if (!ownsHandle) {
            NativeLibrary.sam_media_stats_report_event_args_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static MediaStatsReportEvent getInstance(final long h, final boolean ownsHandle) {
        if (ownsHandle) {
            return ProjectedObjectCache.getOrCreate(h, ModelClass.MediaStatsReportEvent, MediaStatsReportEvent.class, true, new ProjectedObjectCacheListener() {
                @Override public void onCacheHit() {
                    NativeLibrary.sam_media_stats_report_event_args_release(h);
                }
            });
        }
        else {
            return ProjectedObjectCache.getOrCreate(h, ModelClass.MediaStatsReportEvent, MediaStatsReportEvent.class, false);
        }
    }

    /**
     * Release the native object.
     */
    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_media_stats_report_event_args_release(this.handle));
        this.handle = 0;
    }

}
