/*
 * Measures how long a "PlayCoreDialogWrapperActivity" stays open and saves that time into the
 * session, together with a wall-clock end time and the keyboard time. Creating the activity starts
 * keyboard tracking on the UI thread. The start and end callbacks take their timestamps at once.
 * They then pass through the detection thread, which checks the feature flags, and write state on
 * sessionExecutor. The end callback saves the data only if shouldReport passes, then clears all
 * state.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity
import android.os.Build
import com.instabug.library.model.v3Session.V3SessionData
import com.instabug.library.sessionV3.configurations.RatingDialogDetectionConfigs
import com.instabug.library.sessionV3.configurations.SessionConfigurations
import com.instabug.library.sessionV3.manager.SessionManager
import com.instabug.library.util.threading.ThreadHelper
import app.device.AndroidUtils2
import app.device.InstabugLogger
import java.util.concurrent.Executor
import reporting.reportCorePlatformError
import sessiondata.SessionDataProvider
import util.combineMessage

internal class RatingDialogDetector(
    private val sessionExecutor: Executor,
    private val sessionDataProvider: SessionDataProvider,
    private val keyboardDurationDetector: KeyboardDurationDetector,
    private val ratingDialogDetectionConfigs: RatingDialogDetectionConfigs,
    private val sessionConfigurations: SessionConfigurations,
) : RatingDialogListener {

    /**
     * Dialog start and end use monotonic microseconds, so only their difference means anything.
     * sessionEndMicros is wall-clock microseconds.
     */
    private var dialogStartMicros: Long? = null
    private var dialogEndMicros: Long? = null
    private var sessionEndMicros: Long? = null

    private fun sendSessionData() {
        // The 0 defaults cannot reach the saved data, because shouldReport rejects null or
        // non-positive values.
        val dialogEnd = dialogEndMicros ?: 0
        val dialogStart = dialogStartMicros ?: 0
        val dialogDuration = dialogEnd - dialogStart

        val endTimestamp = sessionEndMicros ?: 0

        if (shouldReport()) {
            // Below R, the keyboard time is 0 and the key is still written. On R and later it may
            // be null, and then the key is left out.
            val keyboardDuration: Long? = if (AndroidUtils2.getOsLevel() >= Build.VERSION_CODES.R) {
                keyboardDurationDetector.getKeyboardDurationMicros()
            } else {
                0L
            }

            val data = RatingDialogData(
                endTimestamp,
                dialogDuration,
                keyboardDuration,
            )
            SessionManager.saveSession(V3SessionData(data), true)
        }
    }

    private fun clearState() {
        // Reset runs only on R and later, matching where startListening is called.
        if (AndroidUtils2.getOsLevel() >= Build.VERSION_CODES.R) {
            keyboardDurationDetector.reset()
        }
        dialogStartMicros = null
        dialogEndMicros = null
        sessionEndMicros = null
    }

    private fun isPlayCoreActivity(simpleName: String?): Boolean {
        return simpleName?.trim() == "PlayCoreDialogWrapperActivity"
    }

    private fun isPositive(value: Long?) = value != null && value > 0

    private fun nowMicros() = System.nanoTime() / 1000

    private fun isEnabled() = ratingDialogDetectionConfigs.isEnabled && sessionConfigurations.isSessionV3Enabled

    private fun shouldReport(): Boolean {
        // For example, a start and end both at 5_000_000 fail the last check. So does a missing
        // start.
        return sessionDataProvider.installerPackageName.trim() == "com.android.vending" &&
            isPositive(dialogStartMicros) &&
            isPositive(dialogEndMicros) &&
            isPositive(sessionEndMicros) &&
            (dialogEndMicros ?: 0L) > (dialogStartMicros ?: 0L)
    }

    /**
     * isEnabled is checked when the task runs, so a task queued before the feature was turned off
     * is dropped.
     */
    private fun postToDetectionThread(task: () -> Unit) {
        ThreadHelper.executeOnThread(
            "RATING_DIALOG_EXECUTOR",
            { if (isEnabled()) task.invoke() },
        )
    }

    private fun postIfEnabled(task: () -> Unit) {
        ThreadHelper.executeOnThread(
            "RATING_DIALOG_EXECUTOR",
            {
                // The hop to the UI thread is there because startListening attaches a listener to
                // the activity's decor view.
                if (isEnabled()) ThreadHelper.runOnUiThread { task.invoke() }
            },
        )
    }

    override fun onActivityCreated(activity: Activity) {
        // The activity's class name is checked on sessionExecutor. A match then passes through the
        // detection thread and the UI thread.
        sessionExecutor.execute {
            if (isPlayCoreActivity(activity::class.simpleName)) {
                postIfEnabled {
                    try {
                        if (AndroidUtils2.getOsLevel() >= Build.VERSION_CODES.R) {
                            keyboardDurationDetector.startListening(activity)
                        } else {
                            InstabugLogger.d("IBG-Core", "Skipping keyboard duration detection")
                        }
                    } catch (t: Throwable) {
                        val errorMessage = "Error while initializing RatingDialogDetection ".combineMessage(t)
                        t.reportCorePlatformError(errorMessage)
                        InstabugLogger.e("IBG-Core", errorMessage, t)
                    }
                }
            }
        }
    }

    override fun onRatingDialogStarted(simpleName: String?) {
        // The timestamp is taken before the thread hops, so queueing time does not enter the
        // dialog duration.
        val timestamp = nowMicros()
        if (isPlayCoreActivity(simpleName)) {
            postToDetectionThread {
                sessionExecutor.execute {
                    dialogStartMicros = timestamp
                }
            }
        }
    }

    override fun onRatingDialogEnded(simpleName: String?) {
        val timestamp = nowMicros()
        // Milliseconds times 1000 gives wall-clock microseconds, for example 1_700 ms becomes
        // 1_700_000.
        val endSessionTimestamp = System.currentTimeMillis() * 1000
        if (isPlayCoreActivity(simpleName)) {
            postToDetectionThread {
                sessionExecutor.execute {
                    try {
                        dialogEndMicros = timestamp
                        sessionEndMicros = endSessionTimestamp
                        // The data is sent before clearState, which nulls these fields and the
                        // keyboard total. If sending throws, the catch skips clearState.
                        sendSessionData()
                        clearState()
                    } catch (t: Throwable) {
                        val errorMessage = "Error while ending RatingDialogDetection ".combineMessage(t)
                        t.reportCorePlatformError(errorMessage)
                        InstabugLogger.e("IBG-Core", errorMessage, t)
                    }
                }
            }
        }
    }

    /**
     * These setters write straight to the fields and do not go through sessionExecutor.
     */
    internal fun setDialogStartMicros(value: Long?) {
        dialogStartMicros = value
    }

    internal fun setDialogEndMicros(value: Long?) {
        dialogEndMicros = value
    }

    internal fun setSessionEndMicros(value: Long?) {
        sessionEndMicros = value
    }
}
