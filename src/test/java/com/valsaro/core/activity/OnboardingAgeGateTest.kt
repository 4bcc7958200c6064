package com.valsaro.core.activity

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.valsaro.ProgramRun
import com.valsaro.core.viewModel.AdminInfoViewModel
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

    /** The profile form meets an invite taken back (the platform's 90032): the invite-removed screen, not the number mismatch. */
    @Test
    fun aTakenBackInviteOnTheProfileFormOpensTheInviteRemovedScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putExtra("ONBOARD_FLOW_NEW_USER", true)
        val onboarding = ProgramRun.launch(intent) as OnboardingActivity
        val host = onboarding.supportFragmentManager.findFragmentById(R.id.onboarding_nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.adminInfoFragment, Bundle().apply { putString("ENTER_FROM", "ONBOARDING") })
        shadowOf(Looper.getMainLooper()).idle()
        // the form's state once its invite lookup is answered 90032
        val form = ViewModelProvider(host.childFragmentManager.fragments.last())[AdminInfoViewModel::class.java]
        form.getShowInvitationRemoved().set(true)
        form.actionEvent.value = 8
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.onboardingErrorFragment, host.navController.currentDestination!!.id)
        assertFalse(onboarding.intent.getBooleanExtra("ONBOARD_FLOW_MSISDNS_MISMATCH", true))
        assertTrue(ProgramRun.texts(onboarding.window.decorView).contains(onboarding.getString(R.string.invite_removed_header)))
    }
}
