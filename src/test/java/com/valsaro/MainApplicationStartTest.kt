package com.valsaro

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import android.view.View
import app.callbacks.EditorCallbacks
import com.azure.android.communication.calling.PushNotificationInfo
import com.valsaro.core.receiver.VideoCallNotificationReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valsaro.phone_location.service.PhoneLocationService
import org.robolectric.RuntimeEnvironment
import videocall.CallError

/**
 * The program's start: Robolectric creates the manifest's application, whose onCreate builds the Dagger graph
 * (DaggerAppComponent2) and injects itself; what it hands on is then reached through the app's own classes.
 */
@RunWith(RobolectricTestRunner::class)
class MainApplicationStartTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val events = mutableListOf<String>()
    private val listener = object : EditorCallbacks {
        override fun logScreen(screenName: String, screenEvent: String) { events += "ringing $screenEvent" }
        override fun logEvent(screenName: String, screenEvent: String) { events += screenEvent }
        override fun logEventWithValue(screenName: String, screenEvent: String, screenEventValue: Int) { events += "ended $screenEvent" }
        override fun showView2(view: View) {}
        override fun setLabelColor(labelUid: String, colorRgb: Int) {}
        override fun reset() {}
        override fun applyTextStyle(description: String, accent: Int, primary: Int, style: Int) {}
        override fun onError(callError: CallError?) { events += "error ${callError?.errorCode}" }
    }

    private fun ringingCall() = runBlocking {
        val push = PushNotificationInfo.fromMap(mapOf("callId" to "call-1", "displayName" to "Mia", "callerId" to "watch-acs"))
        app.videoCallingRepository.joinCallFromNotification("parent", "acs-token", true, push, listener)
    }

    @Test
    fun cancelOnTheCallNotificationEndsTheCallTheAppHolds() {
        ringingCall()
        // The receiver gets its repository from the application's injector (AndroidInjection), as on a device.
        VideoCallNotificationReceiver().onReceive(app, Intent("CANCEL_CALL"))
        assertEquals(listOf("ringing Mia", "ended Mia"), events)
    }

    @Test
    fun aCrashDuringThePreviewHangsTheCallUp() {
        ringingCall()
        app.videoCallingRepository.previewActive.set(true)
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException())
        assertEquals(listOf("ringing Mia", "ended Mia"), events)
    }

    @Test
    fun theAppComingToTheForegroundWithoutBackgroundLocationStartsThePhoneLocationService() {
        // the process lifecycle the application's listener observes (the process owner is one for the JVM: from stopped)
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        PhoneLocationService.setRunning(false)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val started = shadowOf(app).nextStartedService?.component?.className
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertEquals(PhoneLocationService::class.java.name, started)
    }
}
