/*
 * Routes the outcome of a report upload request back to its ReportUploader. A success resets the
 * retry count and the stored timestamp, applies preferences and moves on to the next report. A
 * failure goes to rate-limit handling or to the error listener.
 */
package sync.report;

import com.instabug.library.networkv2.RateLimitedException;
import com.instabug.library.networkv2.RequestResponse;

import app.token.RequestManager;

import app.prefs.PreferencesStore;

import settings.SettingsManager;

class ReportResponseCallback implements RequestManager.Callbacks {
    private final ReportUploader owner;

    ReportResponseCallback(ReportUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onSucceeded(Object requestResponse) {
        handleSuccess((RequestResponse) requestResponse);
    }

    @Override
    public void onFailed(Object error) {
        handleError((Throwable) error);
    }

    public void handleSuccess(RequestResponse requestResponse) {
        // Clearing the retry state before sendNextReport means the next report starts from zero
        // retries.
        owner.retryCounter.set(0);

        owner.settings.setTimestamp(0L);
        PreferencesStore a = SettingsManager.getPreferences();
        if (a != null) {
            a.apply();
        }
        owner.sendNextReport();
    }

    public void handleError(Throwable error) {
        // Errors that are neither rate limits nor carry a message, including null, are dropped
        // silently.
        if (error instanceof RateLimitedException) {
            owner.handleRateLimit((RateLimitedException) error);
        } else if (error != null && error.getMessage() != null)
            owner.errorListener.onError(error.getMessage());
    }


}
