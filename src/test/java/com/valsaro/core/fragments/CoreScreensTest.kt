package com.valsaro.core.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.databinding.SettingsBindingBase
import app.databinding.InviteCoppaTermsBinding
import app.databinding.ListToolbarBinding
import app.databinding.WebFragmentBinding
import app.databinding.WebBindingBase
import app.dialog.factory.SharedPrefStore
import app.log.PhoneLocationRepository
import com.microsoft.appcenter.AppCenter
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.pelvimex.sync_up_mobile_signalr_sdk.SignalRServiceProvider
import com.valsaro.core.base.ScreenTestApp
import com.valsaro.core.model.InviteMember
import com.valsaro.core.viewModel.GroupViewModel
import com.valsaro.core.viewModel.InviteNewMembersViewModel
import com.valsaro.core.viewModel.PhoneLocationTermsViewModel
import com.valsaro.core.viewModel.RemoveGroupMemberViewModel
import com.valsaro.core.viewModel.UserTermsViewModel
import com.valsaro.press
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.signedInParent
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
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
import org.robolectric.shadows.ShadowToast

/** Core screens opened in their graph as the app shows them (groups 3.3, phone location 3.5), tapped against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenTestApp::class)
class CoreScreensTest {
    private val bed = PlatformTestBed()
    private val app = RuntimeEnvironment.getApplication() as ScreenTestApp
    private val repos = AppRepositories(app, bed.services)
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val nav = NavHostFragment()

    @After
    fun tearDown() = bed.close()

    /** The screen [start] of [graph] opened with [args], as the app's graph shows it; its binding. */
    private fun <B : ViewDataBinding> open(graph: Int, start: Int, args: Bundle? = null, edit: NavGraph.() -> Unit = {}): B {
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, nav).setPrimaryNavigationFragment(nav).commitNow()
        nav.navController.setGraph(nav.navController.navInflater.inflate(graph).apply { setStartDestination(start); edit() }, args)
        shadowOf(Looper.getMainLooper()).idle()
        return DataBindingUtil.getBinding(nav.childFragmentManager.fragments.single().requireView())!!
    }

    /** This phone's location things, its device id being App Center's install id. */
    private fun phones(): PhoneLocationRepository {
        AppCenter::class.java.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
        AppCenter.configure(app, "test")
        return PhoneLocationRepository(bed.services,
            object : SignalRServiceProvider { override fun getSignalRConnection() = TODO() }, bed.buildConfig, SharedPrefStore(app))
    }

    /** The screen [next] opened, and the parent's one group, [name], holds this phone. */
    private fun assertThisPhoneInTheOnlyGroup(next: Int, name: String) {
        whenIdle { nav.navController.currentDestination?.id == next }
        assertEquals(next, nav.navController.currentDestination?.id)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val family = repos.groups.fetchGroups().blockingFirst().single()
        assertEquals(name, family.name)
        assertEquals(listOf(repos.store.getString("MY_PHONE_LOCATION_THING_ID", "")),
            repos.groups.fetchGroupMemberThings(family.id).blockingFirst().map { it.id })
    }

    @Test
    fun aNamedGroupIsCreatedWithThisPhoneAndItsInvitesOpen() {
        bed.signedInParent(repos.users)
        RxAndroidPlugins.reset()
        val model = GroupViewModel(app, repos.users, repos.groups, phones(), repos.store)
        app.model = { model }
        val add = open<SettingsBindingBase>(R.navigation.nav_graph_add_group, R.id.add_group_fragment) {
            // the invite screens get their own view models: a blank page stands at the start of their graph
            ((findNode(R.id.nav_graph_invite_members) as NavGraph).findNode(R.id.inviteMembersFragment) as FragmentNavigator.Destination)
                .setClassName(Fragment::class.java.name)
        }

        add.editText.setText(" Lee family ")
        add.bottomButtons.performPrimaryClick()
        assertThisPhoneInTheOnlyGroup(R.id.inviteMembersFragment, "Lee family")
    }

    /** On "Edit group", prefilled with the group's name, the toolbar's Save renames the group. */
    @Test
    fun editGroupsToolbarSaveRenamesTheGroup() {
        bed.signedInParent(repos.users)
        val family = repos.groups.createGroup(CreateGroupRequest("Lee family")).blockingFirst()
        RxAndroidPlugins.reset()
        val model = GroupViewModel(app, repos.users, repos.groups, phones(), repos.store)
        app.model = { model }
        val edit = open<SettingsBindingBase>(R.navigation.nav_graph_add_group, R.id.add_group_fragment,
            Bundle().apply { putString("SELECTED_GROUP_ID", family.id); putString("SELECTED_GROUP_NAME", family.name) })
        assertEquals("Lee family", edit.editText.text.toString())

        edit.editText.setText("Lee clan")
        val save = edit.toolbar.findViewById<android.view.View>(R.id.button_action)
        assertTrue(save.isShown)
        save.performClick()
        whenIdle { model.groupEdited }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        assertEquals("Lee clan", repos.groups.fetchGroups().blockingFirst().single().name)
    }

    @Test
    fun aMinorIsInvitedOnlyOnceTheConsentIsTickedAndBothDocumentsAreRead() {
        bed.signedInParent(repos.users)
        val family = repos.groups.createGroup(CreateGroupRequest("Lee family")).blockingFirst()
        RxAndroidPlugins.reset()
        val model = InviteNewMembersViewModel(app, repos.groups, repos.users, bed.buildConfig)
        app.model = { model }
        // the arguments InviteNewMembersFragment.onNumberSelected hands on for a minor
        val terms = open<InviteCoppaTermsBinding>(R.navigation.nav_graph_invite_members, R.id.inviteTermsFragment, Bundle().apply {
            putParcelable("INVITE_MEMBER_OBJECT", InviteMember(msisdn = "5550123456", groupId = family.id, name = "Sam Lee"))
            putParcelable("SELECTED_GROUP_OBJECT", family)
            putBoolean("INVITE_COPPA_ACCEPTED", false)
        })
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

    @Test
    fun continuingOnceTheTermsAreReadSharesThisPhoneInANewGroupAndOpensThePermissions() {
        bed.signedInParent(repos.users)
        RxAndroidPlugins.reset()
        val phones = phones()
        val terms = PhoneLocationTermsViewModel(app, repos.users, repos.things, phones, repos.store, repos.groups)
        app.model = { terms }
        val screen = open<WebFragmentBinding>(R.navigation.nav_graph_add_admin, R.id.PhoneLocationTermsFragment) {
            // the permissions screen needs the onboarding activity: a blank page stands at its place
            (findNode(R.id.PhoneLocationPermissionFragment) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name)
        }
        whenIdle { terms.termsLiveData.value != null }

        screen.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // a toast that an earlier test class's request shows late may come after it
        assertTrue(ShadowToast.showedToast(app.getString(R.string.scroll_down_to_confirm)))
        screen.webView.scrollTo(0, 1) // read to the end
        screen.button.performClick()
        assertThisPhoneInTheOnlyGroup(R.id.PhoneLocationPermissionFragment, "My Family")
    }

    /** Reached from the home's group promotion, the read terms share this phone in a new group and open the permissions. */
    @Test
    fun fromTheHomesPromotionTheReadTermsShareThisPhoneAndOpenThePermissions() {
        bed.signedInParent(repos.users)
        RxAndroidPlugins.reset()
        val terms = PhoneLocationTermsViewModel(app, repos.users, repos.things, phones(), repos.store, repos.groups)
        app.model = { terms }
        // the arguments PromoteGroupCreationBottomSheetFragment hands on to the home's graph
        val screen = open<WebFragmentBinding>(R.navigation.nav_graph, R.id.PhoneLocationTermsFragment,
            Bundle().apply { putString("ENTER_FROM", "FROM_DASHBOARD_FOR_PROMPT_GROUP_CREATION") }) {
            (findNode(R.id.PhoneLocationPermissionFragment) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name)
        }
        whenIdle { terms.termsLiveData.value != null }

        screen.webView.scrollTo(0, 1) // read to the end
        screen.button.performClick()
        assertThisPhoneInTheOnlyGroup(R.id.PhoneLocationPermissionFragment, "My Family")
    }

    /**
     * On the watch path, after the phone-location terms (their documents loaded), the user terms screen shows its
     * document at once, before its own request answers, in a web view inside the screen; Accept stores TERMS, ICN and COPPA.
     */
    @Test
    fun theUserTermsAfterThePhoneTermsShowTheirDocumentAtOnceAndAcceptStoresTermsIcnAndCoppa() {
        bed.signedInParent(repos.users)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        repos.users.getTermsWithPhoneLocation().toList().blockingGet() // the phone-location terms screen's request
        val held = TestScheduler() // replies to the main thread wait until released
        RxAndroidPlugins.setMainThreadSchedulerHandler { held }
        val terms = UserTermsViewModel(app, repos.users, repos.things)
        app.model = { terms }
        // the arguments PhoneLocationTermsFragment hands on for "Add a kid's watch"
        val screen = open<WebBindingBase>(R.navigation.nav_graph_add_admin, R.id.userTermsFragment, Bundle().apply {
            putInt("SELECT_PATH_TYPE", 1); putString("ENTER_FROM", "PHONE_LOCATION_TERMS_FRAGMENT")
        }) {
            // the kid's screens get their own view models: a blank page stands at the start of their graph
            (findNode(R.id.nav_graph_add_kid) as NavGraph).let { (it.findNode(it.startDestination) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name) }
        }
        val web = screen.webView
        val page = shadowOf(web).lastLoadedUrl
        assertTrue("$page", page?.endsWith("syncup/v1/terms/TERMS") == true)
        // its place lies inside the screen (the host's WebView takes no frame of its own)
        assertTrue("${web.top} + ${web.measuredHeight} > ${screen.root.height}",
            web.isShown && web.top + web.measuredHeight <= screen.root.height)

        web.scrollTo(0, 1) // read to the end
        press(screen.acceptButton)
        whenIdle { held.triggerActions(); repos.users.getUser()?.applicationProfile?.coppa != null }
        val profile = repos.users.getUser()!!.applicationProfile
        assertEquals(listOf("TERMS", "ICN", "COPPA"), listOf(profile.terms?.type, profile.icn?.type, profile.coppa?.type))
    }

    /** On "Manage members", a member who gave no last name is listed by the first name alone. */
    @Test
    fun aMemberWithNoLastNameIsListedByTheFirstName() {
        bed.signedInParent(repos.users)
        val model = RemoveGroupMemberViewModel(app, repos.users, repos.groups)
        app.model = { model }
        val ana = GroupMember("m2", "u2", null, "15550111", "Ana", null, "Ana", null, Role.MEMBER)
        val list = open<ListToolbarBinding>(R.navigation.nav_graph, R.id.manageGroupMembersFragment,
            Bundle().apply { putParcelableArrayList("GROUP_DETAIL", arrayListOf(ana)) }).recyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("Ana", list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<android.widget.TextView>(R.id.textView_group_member_name).text.toString())
    }
}
