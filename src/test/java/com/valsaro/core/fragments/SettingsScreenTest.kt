package com.valsaro.core.fragments

import android.os.Bundle
import android.webkit.WebView
import com.valsaro.core.util.DialogUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FormBinding
import org.robolectric.shadows.ShadowDialog
import app.databinding.TextToolbarBinding
import org.junit.Assert.assertTrue
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import app.databinding.ScrollProfileBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valsaro.core.activity.MainActivity
import com.valsaro.core.model.AllItems
import app.di4.KidsContactRepository
import com.valsaro.core.model.AssignedChild
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.model.PhoneContact
import com.valsaro.kids.R
import com.valsaro.press
import com.valsaro.showing
import com.valsaro.tap
import com.valsaro.kids.parentUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.kids.withKidsWatch
import com.valsaro.kids.signedInParent
import com.valsaro.press
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import stubs.platform.contactsOn
import stubs.platform.notifies
import stubs.platform.readFlags
import java.time.Duration

/** The home screen restored for a signed-in parent ([user]) with a watch, in the app's own graph; [kid] the kid it had selected. */
internal fun restoredHome(user: com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User = parentUser(id = "u1"), vararg more: AllItems.Item,
    kid: com.valsaro.kids.model.KidsWatchDetail? = null): MainActivity {
    val saved = Bundle().apply {
        putParcelable("ADMIN_USER", user)
        putParcelable("CURRENTLY_SELECTED_KID", kid)
        putParcelableArrayList("ALL_ITEM_LIST", arrayListOf(
            AllItems.Item(null, 80, emptyList(), "490154203237518", null, null, null, "w1", "Mia", "KIDSWATCH"), *more))
    }
    val home = Robolectric.buildActivity(MainActivity::class.java).create(saved).start().resume().visible().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return home
}

/** The settings and contacts tabs of the restored home screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /** Help's FAQ row opens the FAQ, with the parent's id, in the app's own web page screen. */
    @Test
    fun helpsFaqRowOpensTheFaqPageInTheAppsWebScreen() {
        val home = restoredHome()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.globalSettingsFragment
        shadowOf(Looper.getMainLooper()).idle()
        val nav = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        DataBindingUtil.getBinding<ScrollProfileBinding>(nav.primaryNavigationFragment!!.requireView())!!.switchLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        DataBindingUtil.getBinding<TextToolbarBinding>(nav.primaryNavigationFragment!!.requireView())!!.textSecond.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.WebViewLoaderFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        val page = shadowOf(nav.primaryNavigationFragment!!.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(page, page.startsWith("https://admin.vendor.example/kidswatch/faq") && "u1" in page)
        // the page shows without the retry button of a page that did not load
        org.junit.Assert.assertFalse(nav.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.bottom_buttons).isShown)
    }

    /** The profile screen, from the settings' security row: its photo button offers the picture choices, one opens the avatars. */
    @Test
    fun profilePhotoButtonOffersThePictureChoicesAndOneOpensTheAvatars() {
        val home = restoredHome()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.globalSettingsFragment
        shadowOf(Looper.getMainLooper()).idle()
        val nav = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        DataBindingUtil.getBinding<ScrollProfileBinding>(nav.primaryNavigationFragment!!.requireView())!!.footerLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // a dialog still showing (DialogUtil keeps the last one) would keep the sheet from opening
        DialogUtil.dismiss()
        DataBindingUtil.getBinding<FormBinding>(nav.primaryNavigationFragment!!.requireView())!!.submitButton.performClick()
        val choices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.listRecyclerView)
        choices.measure(0, 0); choices.layout(0, 0, 1000, 1000)
        choices.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.ChooseAvatarTypeFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun theSettingsTabOpensNotificationSettingsWithoutTheTabBar() {
        val home = restoredHome()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.globalSettingsFragment
        shadowOf(Looper.getMainLooper()).idle()
        val settings = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as GlobalSettingsFragment

        DataBindingUtil.getBinding<ScrollProfileBinding>(settings.requireView())!!.fifthText.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.notificationSettingsFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals(View.GONE, home.findViewById<View>(R.id.nav_view).visibility)
    }

    /** A signed-in parent's settings tab (the sign-in's token pair held) shows Help and Notifications; they open their screens. */
    @Test
    fun aSignedInParentsSettingsTabOpensHelpAndNotificationSettings() = withKidsWatch { _, users, _ ->
        assertTrue(users.hasTokenPair())
        val home = restoredHome(users.getUser()!!)
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.globalSettingsFragment
        shadowOf(Looper.getMainLooper()).idle()
        press(home.findViewById(R.id.layout_location_toggle))
        assertEquals(R.id.HelpFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)

        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        press(home.findViewById(R.id.section_profile_third_title))
        assertEquals(R.id.notificationSettingsFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    /** The notifications tab lists the platform's notifications; going back to the map tab marks them read on the platform. */
    @Test
    fun leavingTheNotificationsTabMarksItsNotificationsReadOnThePlatform() = withKidsWatch { bed, users, kid ->
        bed.server.notifies(users.getCachedUserId(), "LOW_BATTERY", "Mia's watch battery is low", kid)
        bed.server.notifies(users.getCachedUserId(), "DEVICE_OFFLINE", "Another watch went offline", "other-thing")
        val home = restoredHome(users.getUser()!!)
        val tabs = home.findViewById<View>(R.id.nav_view)
        tabs.findViewById<View>(R.id.notificationsFragment).performClick()
        val nav = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        whenIdle { (nav.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) >= 2 }
        // both came today: the first row carries the day header; the second shows no stray "Day" of a hidden header
        val list = nav.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView_notifications)
        whenIdle { (list.adapter?.itemCount ?: 0) >= 2 }
        list.scrollToPosition(1)
        whenIdle { list.findViewHolderForAdapterPosition(1) != null }
        val second = com.valsaro.ProgramRun.texts(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(second.toString(), second.isNotEmpty() && home.getString(R.string.day) !in second)

        tabs.findViewById<View>(R.id.dashboardMapFragment).performClick()
        whenIdle { bed.server.readFlags(users.getCachedUserId()).all { it } }
        assertEquals(listOf(true, true), bed.server.readFlags(users.getCachedUserId()))
    }

    /** Another parent's guardian invite, accepted from the settings' invites row, shows the kids it connects. */
    @Test
    fun guardianInviteAcceptedFromSettingsShowsTheConnectedKids() = withKidsWatch { bed, users, kid ->
        // the set-up's replies on the calling thread; the screens' on the main looper, as in the app
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        KidsContactRepository(bed.services).createContact(KidsContactDetail("", "Ada Byron", "+1", "15550101", null, null,
            ContactLevel.GUARDIAN, listOf(AssignedChild(kid, "Aunt", "Mia")), isEmergencyContact = false,
            contactInvitationList = null)).blockingFirst()
        // the guardian signs in with the number the parent entered, the terms taken
        bed.signIn("id-token-of-ada")
        bed.signedInParent(users, "Ada", "15550101")
        val terms = users.getTermsWithPhoneLocation().toList().blockingGet()
        users.updateTerms(null, terms.first { it.getType() == "TERMS" }, terms.first { it.getType() == "ICN" }, null).blockingFirst()
        RxAndroidPlugins.reset()
        val home = restoredHome(users.getUser()!!)
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.globalSettingsFragment
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.section_profile_first_title).performClick()
        whenIdle { home.findViewById<View>(R.id.confirm_button)?.isShown == true }
        home.findViewById<View>(R.id.confirm_button).performClick()
        whenIdle { home.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.GuardianConnectedFragment }
        val connected = home.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!.arguments!!
        @Suppress("DEPRECATION")
        assertEquals(listOf("Mia"), connected.getParcelableArrayList<PhoneContact>("CONNECTED_KID_PHONE_CONTACTS")!!.map { it.displayName })
    }

    /** Contacts tab: Add contact with a name, a number, a level and an avatar in: Save takes the tap and goes on to the contact's kids. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // the runs' phone: the whole form in the window
    fun aNewContactsSaveOnItsCompleteFormGoesOnToItsKids() = withKidsWatch { _, users, _ ->
        val home = restoredHome(users.getUser()!!)
        home.findViewById<View>(R.id.contactsFragment).performClick()
        whenIdle { home.window.decorView.showing(home.getString(R.string.add_contact)) != null }
        press(home.window.decorView.showing(home.getString(R.string.add_contact))!!)
        // no contacts to import: the access dialog's Cancel
        press(ShadowDialog.getLatestDialog().window!!.decorView.showing("Cancel")!!)
        home.findViewById<TextView>(R.id.text_input_edit_name).text = "Ben Cho"
        home.findViewById<TextView>(R.id.text_input_edit_phone).text = "(206) 555-0104"
        press(home.findViewById(R.id.level_text_view))
        // the sheet's row that shows "Basic"
        press(generateSequence(ShadowDialog.getLatestDialog().window!!.decorView.showing(home.getString(R.string.basic))) { it.parent as? View }
            .first { it.hasOnClickListeners() })
        // the avatar gallery's pick
        org.greenrobot.eventbus.EventBus.getDefault().post(events2.CountHolder(R.drawable.ic_woman_avatar_01))
        shadowOf(Looper.getMainLooper()).idle()
        press(home.window.decorView.showing(home.getString(R.string.save))!!)
        whenIdle { home.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.assignKidToContactFragment }
        assertEquals(R.id.assignKidToContactFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    /** Contacts tab: the list fills the page down to the tab bar, so the fourth contact's row is there to tap and opens its edit screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // the runs' phone
    fun theFourthContactsRowOpensItsEditScreen() = withKidsWatch { bed, users, _ ->
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val contacts = KidsContactRepository(bed.services)
        listOf("Ana Diaz", "Ben Cho", "Rose Lee", "Tom Park").forEachIndexed { i, name ->
            contacts.createContact(KidsContactDetail("", name, "+1", "206555010$i", null, null, ContactLevel.BASIC,
                contactInvitationList = null)).blockingFirst()
        }
        RxAndroidPlugins.reset()
        val home = restoredHome(users.getUser()!!)
        home.findViewById<View>(R.id.contactsFragment).performClick()
        whenIdle { home.window.decorView.showing("Ana Diaz") != null }
        tap(home.window.decorView, "Tom Park")
        whenIdle { home.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.editContactFragment }
        assertEquals("Tom Park", home.findViewById<TextView>(R.id.text_input_edit_name).text.toString())
    }

    /** Contacts tab: the list's share button, the kid picked, the two contacts not yet on its watch ticked and named, Continue shares both. */
    @Test
    fun theContactsNotYetOnTheKidsWatchAreSharedFromTheContactsTab() = withKidsWatch { bed, users, kid ->
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val contacts = KidsContactRepository(bed.services)
        contacts.createContact(KidsContactDetail("", "Jo Lee", "+1", "5550100199", null, null, ContactLevel.BASIC,
            contactInvitationList = null)).blockingFirst()
        contacts.createContact(KidsContactDetail("", "Al Lee", "+1", "5550100198", null, null, ContactLevel.BASIC,
            listOf(AssignedChild(kid, "Al", "Mia")), contactInvitationList = null)).blockingFirst()
        contacts.createContact(KidsContactDetail("", "Bo Lee", "+1", "5550100197", null, null, ContactLevel.BASIC,
            contactInvitationList = null)).blockingFirst()
        RxAndroidPlugins.reset()
        val home = restoredHome(users.getUser()!!)
        fun shown(id: Int) = generateSequence(listOf<View>(home.window.decorView)) { level ->
            level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null }
        }.flatten().filter { it.id == id && it.isShown }.toList()
        home.findViewById<View>(R.id.contactsFragment).performClick()
        // the share screen lists the kids the app holds as it opens: the home's kid list, whose reply races the contacts'
        val tab = { home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as? KidsContactListFragment }
        whenIdle { shown(R.id.textView_contactName).size == 3 && tab()?.getViewModel()?.kidsWatches?.isNotEmpty() == true }
        shown(R.id.fab_button).single().performClick()
        whenIdle { shown(R.id.radioButton_selectKid).isNotEmpty() }
        shown(R.id.radioButton_selectKid).single().performClick()
        shown(R.id.primary_btn).single().performClick()
        whenIdle { shown(R.id.checkBox_shareContactToKid).isNotEmpty() }
        // both rows in the window, each taken by a finger
        val names = shown(R.id.textView_contactName).map { (it as TextView).text.toString() }
        assertEquals(listOf("Bo Lee", "Jo Lee"), names.sorted())

        shown(R.id.checkBox_shareContactToKid).forEach { press(it) }
        shown(R.id.textInputEditText_watchDisplayName).zip(names).forEach { (field, name) -> (field as TextView).text = name.substringBefore(" ") }
        shown(R.id.primary_btn).single().performClick()
        whenIdle { bed.server.contactsOn(users.getCachedUserId()).let { it["Jo"]?.get(kid) == "Jo" && it["Bo"]?.get(kid) == "Bo" } }
        assertEquals(mapOf(kid to "Jo"), bed.server.contactsOn(users.getCachedUserId())["Jo"])
        assertEquals(mapOf(kid to "Bo"), bed.server.contactsOn(users.getCachedUserId())["Bo"])
    }
}
