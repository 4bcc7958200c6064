/*
 * Turns Android activity and component callbacks into session pause and resume reports sent to
 * SessionManager, and forwards activity creation, resume and destruction to the rating dialog
 * detector from SessionDi. A pause is reported in two cases: when an activity stops with the
 * LogUtils count at zero while isServiceRunning holds, or when a UI-hidden memory trim arrives.
 * Each pause re-arms isNewSession, so only the next resumed activity reports a resume.
 */
package com.instabug.library.sessionV3.manager

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import com.instabug.library.ApplicationContextProvider
import com.instabug.library.model.v3Session.SessionPaused
import com.instabug.library.model.v3Session.SessionResumed
import com.instabug.library.sessionV3.di.SessionDi
import com.instabug.library.tracking.LogUtils
import app.lifecycle.ActivityLifecycleListener
import app.lifecycle.ComponentCallbacksListener
import services.isServiceRunning

/**
 * Dispatch session pause and resume based on the application lifecycle
 * Dispatch the event respectively
 */
object ActivityLifecycleTracker : ActivityLifecycleListener, ComponentCallbacksListener {

    // Set after a pause so that only the next resumed activity dispatches a resume
    private var isNewSession = true

    /**
     * Read through SessionDi on every access rather than cached, so each callback uses whichever
     * detector SessionDi holds at that moment.
     */
    private val ratingDialogDetector
        get() = SessionDi.ratingDialogDetector

    /**
     * Resolved through LogUtils.getInstance() on every access; its count decides whether a stop
     * leaves no activity behind.
     */
    private val activityCounter
        get() = LogUtils.getInstance()

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ratingDialogDetector.onActivityCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        ratingDialogDetector.onActivityDestroyed(activity::class.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // The resume is reported before the detector hears of the activity. With isNewSession
        // true, as at first launch or after a pause, one SessionResumed goes out, and later
        // resumes stay silent until another pause.
        if (isNewSession) {
            dispatchSessionResumed()
        }
        ratingDialogDetector.onActivityResumed(activity::class.simpleName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {
        super.onActivitySaveInstanceState(activity, bundle)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        val context = ApplicationContextProvider.getApplicationContext()
        // A null application context counts as not running, so no pause is reported from this
        // stop.
        val isAppRunning = context?.isServiceRunning() ?: false

        // Pause the session once no activity is left
        if (activityCounter.count == 0 && isAppRunning) {
            dispatchSessionPaused()
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        // The app's UI is no longer visible
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            dispatchSessionPaused()
        }
    }

    private fun dispatchSessionPaused() {
        SessionManager.report(
            SessionPaused(),
        )
        isNewSession = true
    }

    private fun dispatchSessionResumed() {
        SessionManager.report(
            SessionResumed(),
        )
        isNewSession = false
    }
}
