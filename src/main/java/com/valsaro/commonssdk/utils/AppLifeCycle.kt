/*
 * Tracks app foreground sessions for analytics. initialize sets one shared trace, launch and
 * activation id and starts the analytics SDK, then subscribes this object to the process lifecycle
 * only when lifecycle events are enabled. ON_CREATE marks a cold start, ON_START records a launch
 * and sends start events, and ON_STOP sends a stop event timed from foregroundStartTime, so
 * onForegroundStart must run first.
 */
package com.valsaro.commonssdk.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.pr.analyticssdk.sdk.activationid.ActivationId
import com.valsaro.pr.analyticssdk.sdk.activationid.TraceId
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics
import com.valsaro.pr.analyticssdk.utils.AnalyticsPrefs
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk
import com.valsaro.pr.connectionsdk.sdk.CreateEndEventCallable
import com.valsaro.pr.connectionsdk.sdk.CreateStartEventCallable
import java.util.UUID

class AppLifeCycle: LifecycleEventObserver {

    /**
     * One id per instance, attached to every foreground start and stop event it sends.
     */
    private val sessionId = UUID.randomUUID()
    var launchId: UUID? = null
    var firstLaunch = false
    var foregroundStartTime = 0L

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                val currentUuid = UUID.randomUUID()
                TraceId.getInstance().setTraceId(currentUuid)
                //generate new activation id on cold start
                ActivationId.getInstance().setActivationUuid(UUID.randomUUID())
                //store the first launch time if none is stored yet
                if (AnalyticsPrefs.getFirstLaunchTime() == 0L) {
                    AnalyticsPrefs.saveFirstLaunchTime()
                }
                // Consumed by the next onForegroundStart, so only the first start after a cold
                // start is flagged as first.
                firstLaunch = true
            }
            Lifecycle.Event.ON_START ->  onForegroundStart()
            Lifecycle.Event.ON_STOP -> sendStopEvent()
            else -> {}
        }
    }

    fun sendStopEvent() {
        TmoAnalytics.foregroundStopEvent(sessionId).componentId(AppLifeCycle::class.java.name).build()

        // The duration sent is now minus foregroundStartTime: started at 1000 ms and stopped at
        // 61000 ms gives 60000.
        CreateEndEventCallable(
            AppLifeCycle::class.java.canonicalName,
            1200,
            launchId.toString(),
            System.currentTimeMillis() - foregroundStartTime).call()
    }

    fun onForegroundStart() {
        AnalyticsPrefs.saveLastLaunchTime()
        launchId = UUID.randomUUID()
        if(firstLaunch) {
            TmoAnalytics.foregroundStartEvent(sessionId, firstLaunch).componentId(AppLifeCycle::class.java.name).build()
            firstLaunch = false
        } else {
            //generate new activation id on warm start
            ActivationId.getInstance().setActivationUuid(launchId!!)
            TmoAnalytics.foregroundStartEvent(sessionId, firstLaunch).componentId(AppLifeCycle::class.java.name).build()
        }
        val firstLaunchTime = getAndClearFirstLaunchTime()
        // A stored first launch time backdates foregroundStartTime to it and skips the start
        // callable; otherwise the start is stamped with the current time.
        if (firstLaunchTime == 0L) {
            //for normal start
            CreateStartEventCallable(AppLifeCycle::class.java.canonicalName,
                launchId.toString()).call()
            foregroundStartTime = System.currentTimeMillis()
        } else {
            //for first launch event
            foregroundStartTime = firstLaunchTime
        }
    }

    fun getAndClearFirstLaunchTime(): Long {
        val context: Context = AsdkContextProvider.context
        val prefs: SharedPreferences = context.getSharedPreferences("ANALYTICS_LAUNCH", Context.MODE_PRIVATE)
        val start_time = prefs.getLong("first_launch_time", 0)
        // Zeroed after reading so only one foreground start picks it up; apply writes
        // asynchronously. Returns 0 when nothing is stored.
        prefs.edit().putLong("first_launch_time", 0L).apply()
        return start_time
    }

    fun initialize() {
        val context: Context = AsdkContextProvider.context
        val uuid = UUID.randomUUID()
        TraceId.getInstance().setTraceId(uuid)
        ConnectionSdk.setLaunchId(uuid.toString())
        AnalyticsPrefs.init(context)
        ActivationId.getInstance().setActivationUuid(uuid)
        TmoAnalyticsSdk.initialize(context)

        // Without this flag no lifecycle callbacks arrive, so this class sends no start or stop
        // events.
        if(RunTimeVariables.instance.isLifeCycleEventsEnabled) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }
}
