/*
 * Reacts to the events of the Lifecycle it is added to. Create and start record launch and
 * background times on AnalyticsTracker, pause and resume track analytics and tell the background
 * engine whether the app is in the background. Without background location permission,
 * PhoneLocationService is stopped on pause and started again on resume.
 */
package com.valsaro.core.listener

import analytics2.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider
import com.pelvimex.background_processing_engine.utils.PermissionUtil
import com.pelvimex.background_processing_engine.utils.logdHost
import com.valsaro.phone_location.service.PhoneLocationService
import events2.AppForegroundEvent
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import java.util.Calendar

/**
 * Listener Class for determining whether the app is in foreground or background
 */
class AppLifeCycleListener(private val context: Context, private val backgroundAppEngineProvider: BackgroundAppEngineProvider) :
    LifecycleObserver {

    /**
     * on create app.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreateApp() {
        AppLogger.log("AppLifeCycleListener: app on_create")
        // launchTime is cleared on pause, so it is still set on start only right after create.
        AnalyticsTracker.launchTime = Calendar.getInstance().time
    }

    /**
     * on start app.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartApp() {
        AppLogger.log("AppLifeCycleListener: app on_start")
        // A null launchTime means this start follows a pause, so the time of returning is stored
        // as backgroundTime.
        if (AnalyticsTracker.launchTime == null) {
            AnalyticsTracker.backgroundTime = Calendar.getInstance().time
        }
    }

    /**
     * On move to background
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onMoveToBackground() {
        AppLogger.log("AppLifeCycleListener: app moved to background")
        // The event's value is the current time as a string.
        AnalyticsTracker.trackInfoEvent("syncup-kids-generic-app-enter-into-background", DateTime.now().toString())
        AnalyticsTracker.launchTime = null

        backgroundAppEngineProvider.setAppInBackground()
        if (!PermissionUtil.isPermissionGranted(context, PermissionUtil.Permission.PERMISSION_BACKGROUND_LOCATION)) {
            logdHost("AppLifeCycleListener", "Stopping PhoneLocationService as Background Location Permission is denied.", this::class.java)
            PhoneLocationService.stopService(context)
        }
    }

    /**
     * On move to foreground
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onMoveToForeground () {
        AppLogger.log("AppLifeCycleListener: app moved to foreground")
        // Subscribers on the default EventBus are told before analytics and the background engine
        // are updated.
        EventBus.getDefault().post(AppForegroundEvent())
        AnalyticsTracker.trackForegroundReturn()

        backgroundAppEngineProvider.setAppInForeground()
        if (!PermissionUtil.isPermissionGranted(context, PermissionUtil.Permission.PERMISSION_BACKGROUND_LOCATION)) {
            logdHost("AppLifeCycleListener", "Starting PhoneLocationService as Background Location Permission is denied.", this::class.java)
            PhoneLocationService.startService(context)
        }
    }
}
