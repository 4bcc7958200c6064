/*
 * Callback invoked for each reported media stats sample; the event argument can be null.
 */
package com.azure.android.communication.calling;

public interface MediaStatsReportListener {
    void onMediaStatsReport(MediaStatsReportEvent mediaStatsReportEvent);
}
