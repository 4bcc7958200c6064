package com.valsaro.core.fragments

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ScrollProfileBinding
import com.valsaro.ProgramRun
import com.valsaro.StartSetting
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * With the bug reporter's key that the start command gives (`syncup.instabugKey`, read as the application starts),
 * Settings' Report an issue opens Instabug's report screen. Instabug builds once a process and keeps the first
 * application's screens, so the key is given here alone, for this one start.
 */
@RunWith(RobolectricTestRunner::class)
class ReportIssueTest {
    companion object {
        @JvmField @ClassRule val key = StartSetting("syncup.instabugKey", "5f3c2a1b0e9d8c7b6a5f4e3d2c1b0a99")
    }

    @Test
    fun reportAnIssueOpensInstabugsReportScreen() {
        val home = restoredHome()
        home.findViewById<View>(R.id.nav_view).findViewById<View>(R.id.globalSettingsFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        DataBindingUtil.getBinding<ScrollProfileBinding>(settings.requireView())!!.secondText.performClick()
        assertEquals("com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity", ProgramRun.nextStarted(10)?.component?.className)
    }
}
