package com.valsaro.core.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.valsaro.ProgramRun
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A new account (LoginActivity's outcome 2 with ONBOARD_FLOW_NEW_USER) opens onboarding on the age gate;
 * "under 18" opens the no-invite screen, "18 or older" the push-permission screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnboardingAgeGateTest {

    @Test
    fun aNewAccountStartsOnTheAgeGateWhoseChoicesOpenTheirScreens() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putExtra("ONBOARD_FLOW_NEW_USER", true)
        val onboarding = ProgramRun.launch(intent) as OnboardingActivity
        val nav = (onboarding.supportFragmentManager.findFragmentById(R.id.onboarding_nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.ageGateRangeFragment, nav.currentDestination!!.id)
        for ((button, screen) in listOf(R.id.first_button to R.id.noInviteFragment, R.id.second_button to R.id.pushNotificationPermissionFragment)) {
            onboarding.findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen, nav.currentDestination!!.id)
            nav.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
