package com.valsaro.kids

import android.util.TypedValue
import android.view.MenuInflater
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.airbnb.lottie.LottieCompositionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The resources that the main version's code names link, load, and its navigation graphs hold together. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val res = activity.resources

    @Test
    fun everyResourceTheCodeNamesResolves() {
        assertTrue(codeNames().size > 2000)
        val missing = codeNames().filter { (type, name) -> type != "id" && type != "layout" && type != "styleable" }
            .filterNot { (type, name) ->
                val id = res.getIdentifier(name, if (type == "navigation") "xml" else type, activity.packageName)
                id != 0 && when (type) {
                    "drawable" -> ContextCompat.getDrawable(activity, id) != null
                    "raw" -> if (name.startsWith("animation_")) LottieCompositionFactory.fromRawResSync(activity, id).value != null
                        else res.openRawResource(id).use { it.read() } >= 0
                    "font" -> res.getFont(id) != null
                    "string", "color", "dimen" -> TypedValue().also { res.getValue(id, it, true) }.type != TypedValue.TYPE_NULL
                    else -> true
                }
            }
        assertEquals(emptyList<Pair<String, String>>(), missing)
    }

    @Test
    fun formatStringsTakeTheArgumentsTheCodePasses() {
        assertEquals("Delete Family?", res.getString(R.string.delete_group_title, "Family"))
        assertEquals("Alarm School at 7:00 AM added", res.getString(R.string.snack_bar_title_add_alarm_template, "7:00 AM", "School"))
        assertEquals("07:05:00", res.getString(R.string.time_picker_time_format_template, 7, 5, 0))
        assertEquals("1 step", res.getQuantityString(R.plurals.step_count, 1, "1"))
        assertEquals("1,200 steps", res.getQuantityString(R.plurals.step_count, 1200, "1,200"))
    }

    @Test
    fun navigationGraphsInflateAndEveryActionReachesADestination() {
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(ActivityNavigator(activity))
            addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, 1))
        }
        val inflater = NavInflater(activity, provider)
        val actionsInGraphs = mutableSetOf<Int>()
        for (field in R.navigation::class.java.fields) {
            val graph = inflater.inflate(field.getInt(null))
            val nodes = allNodes(graph)
            val ids = nodes.map { it.id }.toSet()
            for (node in nodes) {
                for (actionId in actionIds()) {
                    val action = node.getAction(actionId) ?: continue
                    if (action.destinationId == 0) continue
                    actionsInGraphs += actionId
                    assertTrue("${field.name}: ${res.getResourceEntryName(actionId)} leads nowhere", action.destinationId in ids)
                }
            }
        }
        val unused = actionIds().filter { it !in actionsInGraphs }.map { res.getResourceEntryName(it) }
        assertEquals(emptyList<String>(), unused)

        // OnboardingActivity picks these start destinations by step code in nav_graph_onboarding
        val onboarding = inflater.inflate(R.navigation.nav_graph_onboarding)
        for (start in listOf(R.id.onboardingErrorFragment, R.id.noInviteFragment, R.id.userTermsFragment, R.id.ageGateRangeFragment,
            R.id.selectPathFragment, R.id.pushNotificationPermissionFragment, R.id.PhoneLocationTermsFragment)) {
            assertNotNull(onboarding.findNode(start))
        }
        // MainActivity's bottom tabs are destinations of nav_graph
        val main = inflater.inflate(R.navigation.nav_graph)
        val menu = PopupMenu(activity, null).menu
        MenuInflater(activity).inflate(R.menu.bottom_nav_menu, menu)
        assertEquals(4, menu.size())
        for (i in 0 until menu.size()) assertNotNull(main.findNode(menu.getItem(i).itemId))
    }

    private fun allNodes(graph: NavGraph): List<NavDestination> =
        graph.flatMap { if (it is NavGraph) listOf<NavDestination>(it) + allNodes(it) else listOf(it) } + listOf<NavDestination>(graph)

    private fun actionIds(): List<Int> = codeNames().filter { it.first == "id" && it.second.startsWith("action_") && it.second !in layoutViewIds }
        .map { res.getIdentifier(it.second, "id", activity.packageName) }

    companion object {
        /** The older kids-only shell: names used there alone are not the program's. */
        private val OLD_SHELL = Regex(
            "com/valsaro/kids/(MainApplication|activity/(AvatarGallery|Base|Login|Main|Onboarding|Splash)Activity|" +
                "fragments/(Base|BaseBottomSheetDialog|BaseDialog|AddContact|AdminInfo|AssignKidToContact|AvatarGallery|" +
                "ChooseAvatarType|DeleteProfileInfo|GlobalSettings|GuardianConnected|GuardianInvites|Help|KidsContactList|" +
                "NotificationSettings|Notifications|ParentalConsent|ParentalControls|ShareContactsWithKid|UserTerms|" +
                "WebViewLoader|WelcomePage|EditContact)Fragment|service/KidsFirebaseMessagingService|util/(ContactUtil|DialogUtil|" +
                "DistributionChannel|notification/NotificationBuilder)|views/(ContactFormView|CustomButtonForCustomLayout|" +
                "CustomConstraintLayout|KidDashboardBottomSheet|BottomButtonsLayout|CustomButton|CustomFabButton|CustomImage|" +
                "CustomImageButton|CustomToolbar|KidDashboardTopSheet)|viewModel/(AddContact|EditContact|ShareContactWithKid|AddWatch)ViewModel)\\.kt"
        )
        private val NAME = Regex("""(?<![\w.])(com\.valsaro\.kids\.)?R\.([a-z]+)\.(\w+)""")

        /** Every (type, name) that a file bound to com.valsaro.kids.R names, outside the old shell. */
        private val names: Set<Pair<String, String>> by lazy {
            val root = File("src/main/java")
            root.walk().filter { it.extension == "kt" || it.extension == "java" }
                .filterNot { OLD_SHELL.matches(it.relativeTo(root).invariantSeparatorsPath) }
                .flatMap { file ->
                    val text = file.readText()
                    val ownR = Regex("""^import com\.valsaro\.kids\.R;?$""", RegexOption.MULTILINE).containsMatchIn(text)
                    NAME.findAll(text).filter { ownR || it.groupValues[1].isNotEmpty() }
                        .map { it.groupValues[2] to it.groupValues[3] }
                }.toSet()
        }

        fun codeNames(): Set<Pair<String, String>> = names

        /** Ids that layouts give to views (an "action_" view id is no navigation action). */
        private val layoutViewIds: Set<String> by lazy {
            File("src/main/res/layout").walk().filter { it.extension == "xml" }
                .flatMap { Regex("""@\+id/(\w+)""").findAll(it.readText()).map { m -> m.groupValues[1] } }.toSet()
        }
    }
}
