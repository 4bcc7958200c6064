package quicktour

import android.app.Application
import com.valsaro.core.viewModel.QuickTourViewModel
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickTourTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repos = AppRepositories(app)

    @Test
    fun tourShowsFivePagesAndFinishingItResumesThePromoOnceThenGoesToTheDashboard() {
        val viewModel = QuickTourViewModel(app, repos.users, repos.things)
        val pages = viewModel.getQuickTourItems()
        assertEquals(5, pages.size)
        assertEquals(QuickTourItem(R.raw.animation_dashboard, app.getString(R.string.quick_tour_child_dashboard),
            app.getString(R.string.view_and_track_child)), pages.first())

        viewModel.updateForPage(4)
        assertTrue(viewModel.showFinishButton.get() && !viewModel.showNextButton.get() && !viewModel.showSkipButton.get())

        viewModel.onQuickTourCompleted()
        assertEquals(QuickTourViewModel.EVENT_RESUME_PROMO, viewModel.navigationEvent.value)
        viewModel.onQuickTourSkipped()
        assertEquals(QuickTourViewModel.EVENT_DASHBOARD, viewModel.navigationEvent.value)
    }

    /** The tour after pairing, on [activity]; its screen. */
    private fun tour(activity: androidx.fragment.app.FragmentActivity): android.view.View {
        val host = androidx.navigation.fragment.NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_graph_add_watch)
            .apply { setStartDestination(R.id.QuickTourFragment) }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** After pairing, the tour's "Got it" leaves the tour for the home screen. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun gotItLeavesTheTourForTheHomeScreen() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val gotIt = tour(activity).findViewById<android.widget.TextView>(R.id.primary_btn)
        assertEquals(app.getString(R.string.got_it), gotIt.text)

        gotIt.performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(com.valsaro.core.activity.MainActivity::class.java.name,
            org.robolectric.Shadows.shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }

    /** The tour's last page: its way on, the finish button, says Done and leaves the tour for the home screen. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun doneOnTheLastPageLeavesTheTourForTheHomeScreen() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val screen = tour(activity)
        repeat(4) {
            com.valsaro.press(screen.findViewById(R.id.right_button))
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        }
        val done = screen.findViewById<android.widget.TextView>(R.id.title_text)
        assertEquals(app.getString(R.string.done), done.text)

        com.valsaro.press(done)
        assertEquals(com.valsaro.core.activity.MainActivity::class.java.name,
            org.robolectric.Shadows.shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
