package com.valsaro

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DashboardAdapter
import app.databinding.ScrollProfileBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.microsoft.appcenter.AppCenter
import com.valsaro.core.activity.LoginActivity
import com.valsaro.core.activity.MainActivity
import com.valsaro.core.activity.OnboardingActivity
import com.valsaro.core.activity.SplashActivity
import com.valsaro.core.activity.ValuePropsActivity
import com.valsaro.core.fragments.DashboardMapFragment
import com.valsaro.core.fragments.GlobalSettingsFragment
import com.valsaro.kids.R
import com.valsaro.kids.fragments.MapFragment
import com.valsaro.nalactivitysdk.NALActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.identity.IdentityStubServer
import stubs.platform.PlatformStubServer
import stubs.platform.familyWithWatch
import stubs.platform.memberSharesPhone
import stubs.platform.watchIsAt
import stubs.platform.avatarOf
import android.widget.EditText
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale

/** The device's geocoder: points south of 47.65 lie on one street, the others on another. */
@Implements(Geocoder::class)
class OneStreetGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.US).apply { setAddressLine(0, if (latitude < 47.65) "1 Main St" else "2 Lake Rd") })
}

/**
 * Signing in lands on the home screen: LoginActivity opens the sign-in screen, the password sign-in runs
 * against the identity and platform stand-ins, the account's items are read, and MainActivity shows the
 * family map tab (the run of StartProgram from the sign-in on), although another member shares his phone in the
 * family (the app takes only its own phone's thing for this phone); his row follows his phone's moves from the
 * platform's hub while the home shows; the kid's row shows the address of the watch's last fix and opens the kid's map; the app started again with the session kept goes home,
 * and opened by a tapped multimedia notification opens on the notifications tab; then
 * logging out from the Settings tab (job 3.17) has the SDK log out and reopens the login screen, which asks
 * for the password again; a new account (no user on the platform yet) signing in there lands on onboarding.
 * The sign-in SDK keeps its session in process-wide singletons bound to the first Application (AsdkImpl,
 * RasPrefs, AsdkContextProvider): a sign-in in a later test, under a new Application, finds the earlier
 * one's session, so the second sign-in follows the log-out within this one test, as in one app process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [OneStreetGeocoder::class])
class SignInHomeScreenTest {

    @Test
    fun anAccountWithAKidsWatchSignsInLandsOnTheFamilyMapAndLogsOutFromSettings() {
        val tls = ProgramRun.tls()
        val server = PlatformStubServer.startTls(0, tls).also { ProgramRun.pointAt(it) }
        val identity = IdentityStubServer.start(0).also { System.setProperty("syncup.identityUrl", it.baseUrl()) }
        try {
            // another member shares his phone in the family (this phone is not it), and the platform's hub tells of its moves
            val benAt = server.memberSharesPhone("parent@example.com", tls, server.familyWithWatch("parent@example.com", tls))
            benAt(47.61f, -122.33f, 77)
            System.setProperty("syncup.signalRHubConnectionUrl", server.hubUrl())
            server.watchIsAt("Mia", 47.6, -122.3)
            ProgramRun.device()
            // App Center's install id names this phone (the start command gives the build's App Center key)
            AppCenter::class.java.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
            AppCenter.configure(RuntimeEnvironment.getApplication(), "test")
            ProgramRun.launch(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
            val signIn = ProgramRun.launch(ProgramRun.nextStarted(10)!!)
            // the default feature config (assets/default_feature_config.json) offers the password reset and sign-up links
            assertTrue(signIn.findViewById<View>(R.id.nal_forgot_password).isEnabled && signIn.findViewById<View>(R.id.nal_sign_up).isEnabled)
            ProgramRun.signIn(signIn, "parent@example.com", "secret-1")
            val home = ProgramRun.launch(ProgramRun.nextStarted(60)!!) as MainActivity
            val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertEquals(R.id.dashboardMapFragment, host.navController.currentDestination!!.id)
            // tapping the kid's row opens the kid's map in the home map's container
            val dashboard = host.childFragmentManager.primaryNavigationFragment as DashboardMapFragment
            val list = dashboard.requireView().findViewById<RecyclerView>(R.id.list_dashboard)
            val end = System.currentTimeMillis() + 30_000 // the group's things arrive from the platform stand-in
            while (list.childCount == 0 && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)).also { Thread.sleep(100) }
            // the kid's watch is listed once (from the account's items), not again as a thing of the group
            assertEquals(1, (list.adapter as DashboardAdapter).currentList.count { it.thingName == "Mia" })
            val row = { name: String -> (0 until list.childCount).map(list::getChildAt).first { it.findViewById<TextView>(R.id.title_text).text == name } }
            // the kid's row shows the address of the watch's last fix once every address is in (looked up off the main thread)
            val footer = { row("Mia").findViewById<TextView>(R.id.footer_text).text.toString() }
            val geocoded = System.currentTimeMillis() + 30_000
            while (footer() != "1 Main St" && System.currentTimeMillis() < geocoded) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)).also { Thread.sleep(100) }
            assertEquals("1 Main St", footer())
            // Ben's phone moves: the hub's change updates his row while the home shows
            benAt(47.70f, -122.40f, 64)
            val texts = { ProgramRun.texts(row("Ben")).joinToString(" | ") }
            val moved = System.currentTimeMillis() + 30_000
            while ("64%" !in texts() && System.currentTimeMillis() < moved) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)).also { Thread.sleep(100) }
            assertTrue(texts(), "64%" in texts())
            // and, once the new place is looked up (off the main thread), the row shows it
            while ("2 Lake Rd" !in texts() && System.currentTimeMillis() < moved) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)).also { Thread.sleep(100) }
            assertTrue(texts(), "2 Lake Rd" in texts())
            val mia = row("Mia").findViewById<View>(R.id.button_dashboard_item)
            assertTrue(mia.isShown)
            mia.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(dashboard.childFragmentManager.findFragmentByTag(MapFragment::class.java.simpleName) is MapFragment)
            // the app started again keeps the session: the login screen goes home without the sign-in screen
            ProgramRun.launch(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
            assertEquals(MainActivity::class.java.name, ProgramRun.nextStarted(30)!!.component!!.className)
            // a tapped multimedia notification opens the app from the launcher: the home opens on the notifications tab
            ProgramRun.launch(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
                .putExtra("google.message_id", "m1").putExtra("event", "DEVICE_MULTIMEDIA_UPDATE"))
            ProgramRun.launch(ProgramRun.nextStarted(15)!!)
            val tapped = (ProgramRun.launch(ProgramRun.nextStarted(30)!!) as MainActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            assertEquals(R.id.notificationsFragment, (tapped as NavHostFragment).navController.currentDestination!!.id)

            home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.globalSettingsFragment
            shadowOf(Looper.getMainLooper()).idle()
            val settings = host.childFragmentManager.primaryNavigationFragment as GlobalSettingsFragment
            DataBindingUtil.getBinding<ScrollProfileBinding>(settings.requireView())!!.profileBtnSave.performClick()
            val login = ProgramRun.nextStarted(30)!!
            assertEquals(LoginActivity::class.java.name, login.component!!.className)
            assertTrue(login.getBooleanExtra("HAS_USER_LOGGED_OUT", false))
            assertTrue(home.isFinishing)
            // the launcher again: past its first launch (the app ran before), without a session, it shows the value props
            ProgramRun.launch(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
            assertEquals(ValuePropsActivity::class.java.name, ProgramRun.nextStarted(15)!!.component!!.className)
            ProgramRun.launch(login)
            val again = ProgramRun.nextStarted(10)!!
            assertEquals(NALActivity::class.java.name, again.component!!.className)

            // another account signs in on it: the platform holds no user for it yet (404), onboarding opens for a new user
            ProgramRun.signIn(ProgramRun.launch(again), "new@example.com", "secret-2")
            val onboarding = ProgramRun.nextStarted(60)!!
            assertEquals(OnboardingActivity::class.java.name, onboarding.component!!.className)
            assertTrue(onboarding.getBooleanExtra("ONBOARD_FLOW_NEW_USER", false))

            // it onboards: 18 or older, notifications allowed, an avatar from the gallery, name and number; the platform holds the avatar
            val ob = ProgramRun.launch(onboarding)
            val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)) }
            val shownRow = { list: Int, i: Int -> ob.findViewById<RecyclerView>(list).run { measure(0, 0); layout(0, 0, 1000, 2000); findViewHolderForAdapterPosition(i)!!.itemView } }
            ob.findViewById<View>(R.id.second_button).performClick(); idle()
            ob.findViewById<View>(R.id.action_button).performClick(); idle()
            shadowOf(ob).lastRequestedPermission?.let { ob.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size)) }; idle()
            press(ob.findViewById(R.id.form_layout)); idle()
            fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
            all(ShadowDialog.getLatestDialog().window!!.decorView).first { (it as? TextView)?.text == ob.getString(R.string.image_dialog_choose_avatar) }
                .let { generateSequence(it) { v -> v.parent as? View }.first(View::isClickable) }.performClick(); idle()
            shownRow(R.id.recyclerView_avatar_type, 1).performClick(); idle()
            shownRow(R.id.recyclerView_avatar_view, 2).findViewById<View>(R.id.imageView_avatar).performClick(); idle(); idle()
            ob.findViewById<EditText>(R.id.editText_adminName).setText("Dana Brooks")
            ob.findViewById<EditText>(R.id.editText_phoneNumber).setText("2065550143"); idle()
            ob.findViewById<View>(R.id.primary_btn).performClick()
            val saved = System.currentTimeMillis() + 30_000
            while (server.avatarOf("new@example.com") == null && System.currentTimeMillis() < saved) idle().also { Thread.sleep(100) }
            assertTrue(server.avatarOf("new@example.com") != null)
        } finally {
            server.stop()
            identity.stop()
            listOf("syncup.identityUrl", "syncup.baseApiUrl", "syncup.telemetryUrl", "syncup.signalRHubConnectionUrl").forEach(System::clearProperty)
        }
    }
}
