package com.valsaro.kids.fragments

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.core.base.ScreenTestApp
import com.valsaro.core.base.texts
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.parentWithKidsWatch
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.viewModel.TaskScheduleViewModel
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.platform.watchReportsCall

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenTestApp::class)
class HighlightPagesTest {
    private val bed = PlatformTestBed()
    private val app = RuntimeEnvironment.getApplication() as ScreenTestApp
    private val repos = AppRepositories(app, bed.services)
    private val services = repos.services
    private val users = repos.users
    private val highlights = repos.highlights
    private val things = repos.things

    @After
    fun tearDown() = bed.close()

    /** A task given to the kid and two calls of its watch; the pages show what the platform counted of them. */
    @Test
    fun highlightPagesShowTheKidsCallsAndTasksAsThePlatformCountsThem() {
        val kid = bed.parentWithKidsWatch(app, users, things)
        TaskScheduleViewModel(app, things, RewardRepository(services), TaskRepository(services)).run {
            loadArguments(Bundle().apply { putString("TASK_NAME", "Make the bed"); putString("REWARD_MESSAGE", "Well done!") })
            createTask()
            whenIdle { !isLoading.get() }
        }
        bed.server.watchReportsCall(kid, "15550100", 4, 125, Date())
        bed.server.watchReportsCall(kid, "15550199", 1, 65, Date())
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        highlights.fetchHighlights().blockingFirst()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // each page's view model, built as the injector builds it
        app.model = { it.getConstructor(Application::class.java, HighlightRepository::class.java, ThingRepository::class.java)
            .newInstance(app, highlights, things) }
        androidx.navigation.Navigation.setViewNavController(host.findViewById(android.R.id.content), androidx.navigation.NavController(host))
        fun page(page: Fragment): String {
            host.supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
            return texts(page.requireView()).joinToString("|")
        }
        val shown = listOf(HighlightsJoiningDateFragment(), HighlightsDaysFragment(), HighlightsCallsFragment(),
            HighlightsCallDetailsFragment(), HighlightsCallMinutesFragment(), HighlightsMessagesFragment(),
            HighlightsFootstepsFragment(), HighlightsFootBallFieldsFragment(), HighlightsGoalAchievementDayFragment(),
            HighlightsTotalTaskFragment(), HighlightsCompletedTasksFragment(), HighlightsSummaryFragment()).joinToString("|") { page(it) }
        for (text in listOf("Mia on 2 Calls!", "1 incoming", "1 outgoing", "Spent 3 minutes connecting", "Mia had 1 tasks assigned", "Tasks completed: 0!"))
            assertTrue(text, text in shown)
    }
}
