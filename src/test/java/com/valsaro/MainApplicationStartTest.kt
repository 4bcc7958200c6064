package com.valsaro

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.azure.android.communication.calling.PushNotificationInfo
import com.pelvimex.sync_up_mobile.video_calling_engine.CallEvents
import com.valsaro.core.receiver.VideoCallNotificationReceiver
import com.valsaro.kids.fragments.KidInfoContainerFragment
import com.valsaro.kids.viewModel.KidsDashboardViewModel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valsaro.phone_location.service.PhoneLocationService
import org.robolectric.RuntimeEnvironment

/**
 * The program's start: Robolectric creates the manifest's application, whose onCreate builds the Dagger graph
 * (DaggerAppComponent) and injects itself; what it hands on is then reached through the app's own classes.
 */
@RunWith(RobolectricTestRunner::class)
class MainApplicationStartTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val listener = CallEvents()
    private val events get() = listener.events

    /** As on a phone, the manifest's providers start with the process (Instabug's gives the ring tone its context). */
    @Before
    fun device() = ProgramRun.providers()

    private fun ringingCall() = runBlocking {
        val push = PushNotificationInfo.fromMap(mapOf("callId" to "call-1", "displayName" to "Mia", "callerId" to "watch-acs"))
        app.videoCallingRepository.joinCallFromNotification("parent", "acs-token", true, push, listener)
    }

    @Test
    fun cancelOnTheCallNotificationEndsTheCallTheAppHolds() {
        ringingCall()
        // The receiver gets its repository from the application's injector (AndroidInjection), as on a device.
        VideoCallNotificationReceiver().onReceive(app, Intent("CANCEL_CALL"))
        assertEquals(listOf("ringing Mia", "incoming ended Mia 0"), events)
    }

    @Test
    fun aCrashDuringThePreviewHangsTheCallUp() {
        ringingCall()
        app.videoCallingRepository.previewActive.set(true)
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException())
        assertEquals(listOf("ringing Mia", "incoming ended Mia 0"), events)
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

    @Test
    fun theKidsContainerOpenedAgainGetsAViewModelThatStillRuns() {
        val factory = KidInfoContainerFragment().also { app.androidInjector()!!.inject(it) }.mViewModelFactory
        val closed = ViewModelStore()
        ViewModelProvider(closed, factory)[KidsDashboardViewModel::class.java]
        closed.clear()
        assertTrue(ViewModelProvider(ViewModelStore(), factory)[KidsDashboardViewModel::class.java].viewModelScope.isActive)
    }
}
