package com.valsaro.core.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.databinding.TermsBinding3
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.core.base.ScreenTestApp
import com.valsaro.core.model.InviteMember
import com.valsaro.core.viewModel.InviteNewMembersViewModel
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.signedInParent
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The invite graph's terms screen for a minor: the parent's consent, then the location notice, then the invite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenTestApp::class)
class InviteTermsScreenTest {
    private val bed = PlatformTestBed()
    private val app = RuntimeEnvironment.getApplication() as ScreenTestApp
    private val repos = AppRepositories(app, bed.services)

    @After
    fun tearDown() = bed.close()

    @Test
    fun aMinorIsInvitedOnlyOnceTheConsentIsTickedAndBothDocumentsAreRead() {
        bed.signedInParent(repos.users)
        val family = repos.groups.createGroup(CreateGroupRequest("Lee family")).blockingFirst()
        RxAndroidPlugins.reset()
        val model = InviteNewMembersViewModel(app, repos.groups, repos.users, bed.buildConfig)
        app.model = { model }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val nav = NavHostFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, nav).setPrimaryNavigationFragment(nav).commitNow()
        // the arguments InviteNewMembersFragment.onNumberSelected hands on for a minor
        nav.navController.setGraph(nav.navController.navInflater.inflate(R.navigation.nav_graph_invite_members)
            .apply { setStartDestination(R.id.inviteTermsFragment) }, Bundle().apply {
            putParcelable("INVITE_MEMBER_OBJECT", InviteMember(msisdn = "5550123456", groupId = family.id, name = "Sam Lee"))
            putParcelable("SELECTED_GROUP_OBJECT", family)
            putBoolean("INVITE_COPPA_ACCEPTED", false)
        })
        shadowOf(Looper.getMainLooper()).idle()
        val terms = DataBindingUtil.getBinding<TermsBinding3>(nav.childFragmentManager.fragments.single().requireView())!!
        whenIdle { model.phoneLocationCoppaTerms.value != null }

        terms.webView.scrollTo(0, 1) // read to the end
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(terms.acceptButton.isEnabled)
        terms.checkBox.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(terms.acceptButton.isEnabled)
        terms.acceptButton.performClick()
        whenIdle { model.phoneLocationIcnTerms.value != null }
        assertFalse(terms.acceptButton.isEnabled)
        terms.webView.scrollTo(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        terms.acceptButton.performClick()
        whenIdle { shadowOf(host).peekNextStartedActivity() != null }

        val share = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, share.action)
        assertEquals("sms:15550123456", share.dataString)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val invited = repos.groups.fetchGroupMembers(family.id).blockingFirst().single { it.role == Role.INVITED_MEMBER }
        assertEquals(model.createdInvite?.id, invited.inviteId)
    }
}
