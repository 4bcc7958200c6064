package com.valsaro.kids.fragments

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.tabs.TabLayout
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.MainApplication
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.service.KidsFirebaseMessagingService
import com.valsaro.core.views.KidDashboardBottomSheet
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.parentWithKidsWatch
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.platform.watchReportsSteps

/** The Steps tab of a kid's map sheet: its day, week and month pages from the activity the watch reported to the platform. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StepsTabGraphTest {
    // the app's own HTTP client reaches the platform over TLS only
    private val bed = PlatformTestBed(tls = com.valsaro.ProgramRun.tls())
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @After
    fun tearDown() = bed.close()

    @Test
    fun stepsTabShowsTodaysStepsAndItsWeekAndMonthPagesOpenAgainstTheGoal() {
        val kidId = bed.parentWithKidsWatch(app,
            Robolectric.setupService(KidsFirebaseMessagingService::class.java).userRepository, AppRepositories(app, bed.services).things)
        // the same count for the next day too, should the day turn before the screen reads the clock
        LocalDate.now().let { listOf(it, it.plusDays(1)) }.forEach { bed.server.watchReportsSteps(kidId, it.toString(), 12000) }
        val item = CombinedDashboardListItem(null, null, emptyList(), null, null, null, null, kidId, "Mia", "KIDSWATCH",
            inviteId = null, joinedBy = null)
        // the kid map as the home map opens it, with the kid's sheet that the main screen holds beside it
        val host = kidsMapHost(item) { activity ->
            activity.addContentView(KidDashboardBottomSheet(activity).apply { id = R.id.bottom_sheet_child_dashboard }, ViewGroup.LayoutParams(-1, -1))
        }
        whenIdle { (host.childFragmentManager.primaryNavigationFragment as MapFragment).childFragmentManager.fragments.any { it is TabStepsFragment } }
        val steps = (host.childFragmentManager.primaryNavigationFragment as MapFragment).childFragmentManager.fragments
            .filterIsInstance<TabStepsFragment>().single()
        whenIdle { steps.viewModel.dailyItems != null }
        val view = steps.requireView()
        assertEquals(app.resources.getQuantityString(R.plurals.step_count, 12000, 12000), view.findViewById<TextView>(R.id.textView_stepsCount).text)
        assertEquals(app.getString(R.string.today), steps.viewModel.title)

        // the week page, its chart's goal line at the kid's daily goal: the user scrolls the page to its Day/Week/Month tabs
        val tabs = view.findViewById<TabLayout>(R.id.tabLayout_graphs)
        tabs.requestRectangleOnScreen(android.graphics.Rect(0, 0, tabs.width, tabs.height), true)
        com.valsaro.press(tabs.getTabAt(1)!!.view)
        shadowOf(Looper.getMainLooper()).idle()
        val pages = steps.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        val week = pages.filterIsInstance<GraphWeekItemFragment>().single().requireView().findViewById<BarChart>(R.id.activity_chart)
        assertEquals(listOf(10000f), week.axisRight.limitLines.map { it.limit })
        assertEquals(app.getString(R.string.weekly_average), steps.viewModel.title)
        // the week's and the month's average: today's steps, the one day of the watch's week and month so far
        val average = app.resources.getQuantityString(R.plurals.step_count, 12000, 12000)
        assertEquals(average, view.findViewById<TextView>(R.id.textView_stepsCount).text)

        com.valsaro.press(tabs.getTabAt(2)!!.view)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(steps.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is GraphMonthItemFragment })
        assertEquals(average, view.findViewById<TextView>(R.id.textView_stepsCount).text)
    }
}
