package com.valsaro.kids.fragments

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.Reporter
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.parentWithKidsWatch
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.viewModel.TaskDetailViewModel2
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.platform.watchReportsCall

/** The highlight pages' host hands each page its view model, built as the injector builds it on the test's repositories. */
class HighlightsHost : FragmentActivity(), HasAndroidInjector {
    lateinit var highlights: HighlightRepository
    lateinit var things: ThingRepository
    override fun androidInjector() = AndroidInjector<Any> {
        (it as BaseFragment).mViewModelFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass
                .getConstructor(Application::class.java, HighlightRepository::class.java, ThingRepository::class.java)
                .newInstance(application, highlights, things)
        }
        it.sdkAnalytics = Analytics(object : Reporter { override fun trackEvent(eventName: String, properties: Map<String, String>) = Unit })
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HighlightPagesTest {
    private val bed = PlatformTestBed()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repos = AppRepositories(app, bed.services)
    private val services = repos.services
    private val users = repos.users
    private val highlights = repos.highlights
    private val things = repos.things

    @After
    fun tearDown() = bed.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A task given to the kid and two calls of its watch; the pages show what the platform counted of them. */
    @Test
    fun highlightPagesShowTheKidsCallsAndTasksAsThePlatformCountsThem() {
        val kid = bed.parentWithKidsWatch(app, users, things)
        TaskDetailViewModel2(app, things, RewardRepository(services), TaskRepository(services)).run {
            loadArguments(Bundle().apply { putString("TASK_NAME", "Make the bed"); putString("REWARD_MESSAGE", "Well done!") })
            createTask()
            repeat(400) { if (isLoading.get()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        }
        bed.server.watchReportsCall(kid, "15550100", 4, 125, Date())
        bed.server.watchReportsCall(kid, "15550199", 1, 65, Date())
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        highlights.fetchHighlights().blockingFirst()

        val host = Robolectric.buildActivity(HighlightsHost::class.java).setup().get()
        host.highlights = highlights
        host.things = things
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
