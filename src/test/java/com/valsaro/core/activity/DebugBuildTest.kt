package com.valsaro.core.activity

import android.os.Looper
import android.view.View
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.LocationRequest
import com.google.android.material.textfield.TextInputLayout
import com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.MainApplication
import com.valsaro.ProgramRun
import com.valsaro.StartSetting
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.core.fragments.restoredHome
import com.valsaro.core.viewModel.DeveloperSettingsViewModel
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A debug build, as the start command gives it (`syncup.enableDebug`, read as the application starts): three taps
 * on the home screen's hidden button open the developer screen.
 */
@RunWith(RobolectricTestRunner::class)
class DebugBuildTest {
    companion object {
        @JvmField @ClassRule val debugBuild = StartSetting("syncup.enableDebug", "true")
    }

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    private fun developerScreen(): DebugUtilActivity {
        val home = restoredHome()
        val button = home.findViewById<View>(R.id.transparent_button_id)
        repeat(3) { button.performClick() }
        return Robolectric.buildActivity(DebugUtilActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun theDeveloperScreensIntervalPriorityAndDeveloperModeTuneTheEngine() {
        val debug = developerScreen()
        debug.findViewById<TextInputLayout>(R.id.walking_input_text).editText!!.setText("45")
        debug.findViewById<Spinner>(R.id.priority_selector).setSelection(2)
        debug.findViewById<View>(R.id.checkbox_enable_developer_mode).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val engine = app.backgroundAppEngineProvider
        assertEquals(45, engine.getWalkingStateInterval())
        assertEquals(LocationRequest.PRIORITY_LOW_POWER, engine.getFusedLocationProviderPriority())
        assertTrue(engine.getDeveloperModeSkippingPhysicalActivity())
    }

    @Test
    fun appLogsOpensTheLogScreen() {
        val debug = developerScreen()
        debug.findViewById<View>(R.id.app_logs_btn).performClick()
        val logs = ProgramRun.launch(shadowOf(debug).nextStartedActivity)
        assertTrue(logs is DisplayLogsActivity && !logs.isFinishing)
    }

    /** The restart that follows a second later ends the process (as on a phone): no time passes here. */
    @Test
    fun anotherEnvironmentIsStoredForTheNextStart() {
        AsdkContextProvider.context = app // the sign-in SDK, started at sign-in
        val debug = developerScreen()
        debug.findViewById<Spinner>(R.id.environment_slctr).setSelection(1)
        val prefs = app.getSharedPreferences("KIDS_WATCH_APP_PREFERENCE", 0)
        whenIdle { prefs.getString("USER_SELECTED_FLAVOR", null) != null }
        assertEquals("dev", prefs.getString("USER_SELECTED_FLAVOR", null))
        // The sign-out ends inside this test, so its restart is not posted into the next test's looper.
        val events = ViewModelProvider(debug)[DeveloperSettingsViewModel::class.java].refreshEvent
        whenIdle { events.value == 10 }
        assertEquals(10, events.value)
    }
}
