/*
 * Writes tagged log output through two channels: android.util.Log calls, which are filtered by the
 * log level read from the settings, and SdkLogger calls, which are not filtered here. The combined
 * methods write the same message to both channels, so an SDK-side record is kept even when the
 * level blocks the Log output.
 */
package apm.logging;

import android.util.Log;

import app.device.SdkLogger;
import app.prefs.ApmSettings;

public class ApmLogger {
    /**
     * Read on each level check rather than cached, so a change to the configured level applies to
     * the next log call.
     */
    private final ApmSettings settings;

    public ApmLogger(ApmSettings settings) {
        this.settings = settings;
    }

    public void debug(String message) {
        if (isLevelEnabled(4)) {
            Log.d("IBG-APM", message);
        }
    }

    public void error(String message) {
        if (isLevelEnabled(1)) {
            Log.e("IBG-APM", message);
        }
    }

    public void logError(String message, Throwable th) {
        if (isLevelEnabled(1)) {
            Log.e("IBG-APM", message, th);
        }
    }

    public void warn(String message) {
        if (isLevelEnabled(2)) {
            Log.w("IBG-APM", message);
        }
    }

    // A configured level of 0 turns logging off; otherwise levels up to the configured one are logged.
    boolean isLevelEnabled(int level) {
        int logLevel = settings.getLogLevel();
        // With a configured level of 2, error (1) and warn (2) pass, while debug (4) gives 4 > 2
        // and is dropped.
        return (logLevel == 0 || level > logLevel) ? false : true;
    }

    /**
     * Writes "message. throwable" once through the level-gated error path and once through the
     * ungated info path; no stack trace is attached.
     */
    public void logThrowable(String message, Throwable throwable) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(". ");
        sb.append(throwable.toString());
        error(sb.toString());

        StringBuilder sb2 = new StringBuilder(message);
        sb2.append(". ");
        sb2.append(throwable.toString());
        printInfo(sb2.toString());
    }

    /**
     * This output has no level check, so it goes out even when the configured level is 0.
     */
    public void printInfo(String message) {
        SdkLogger.logInfo("IBG-APM", message);
    }

    public void errorAndPrint(String message) {
        error(message);
        printInfo(message);
    }

    public void warnAndPrint(String message) {
        warn(message);
        printInfo(message);
    }

    public void debugAndPrint(String message) {
        debug(message);
        printInfo(message);
    }

    public void printThrowable(String message, Throwable th) {
        SdkLogger.logThrowable("IBG-APM", message, th);
    }

    /**
     * The level-gated Log output carries the stack trace, and the SDK throwable output is always
     * sent.
     */
    public void reportThrowable(String message, Throwable th) {
        logError(message, th);
        printThrowable(message, th);
    }
}
