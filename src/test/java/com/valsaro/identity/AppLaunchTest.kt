package com.valsaro.identity

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.valsaro.commonssdk.utils.AppLifeCycle
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.pr.analyticssdk.sdk.activationid.ActivationId
import com.valsaro.pr.analyticssdk.utils.AnalyticsPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** App launches: the first foreground time comes from the stored first launch once; warm starts renew the activation id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLaunchTest {

    @Test
    fun firstLaunchTimeIsUsedOnceAndWarmStartsRenewTheActivationId() {
        val app: Application = RuntimeEnvironment.getApplication()
        AsdkContextProvider.context = app
        AnalyticsPrefs.init(app)
        app.getSharedPreferences("ANALYTICS_LAUNCH", Context.MODE_PRIVATE).edit().putLong("first_launch_time", 1000L).commit()
        val owner = object : LifecycleOwner {
            override val lifecycle: Lifecycle get() = error("not read")
        }
        val lifeCycle = AppLifeCycle()

        lifeCycle.onStateChanged(owner, Lifecycle.Event.ON_CREATE)
        val coldStartId = ActivationId.getInstance().getActivationUuid()
        lifeCycle.onStateChanged(owner, Lifecycle.Event.ON_START)
        assertEquals(1000L, lifeCycle.foregroundStartTime)
        assertEquals(0L, AnalyticsPrefs.getFirstLaunchTime())
        assertEquals(coldStartId, ActivationId.getInstance().getActivationUuid())

        lifeCycle.onStateChanged(owner, Lifecycle.Event.ON_STOP)
        lifeCycle.onStateChanged(owner, Lifecycle.Event.ON_START)
        assertTrue(lifeCycle.foregroundStartTime > 1000L)
        assertEquals(lifeCycle.launchId, ActivationId.getInstance().getActivationUuid())
        assertNotEquals(coldStartId, ActivationId.getInstance().getActivationUuid())
    }
}
