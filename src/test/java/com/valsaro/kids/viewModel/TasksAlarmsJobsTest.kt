package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.family.ActiveTimeDetails
import app.format.TaskScheduleMapper
import androidx.navigation.fragment.NavHostFragment
import com.valsaro.core.base.ScreenTestApp
import com.valsaro.press
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.core.base.texts
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.repository.AlarmRepository
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.parentWithKidsWatch
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import com.valsaro.MainApplication
import com.valsaro.kids.R
import com.valsaro.kids.fragments.EditTaskDetailsFragment
import com.valsaro.kids.fragments.OverlayContainerFragment
import com.valsaro.kids.fragments.SetTaskScheduleFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pausing, editing and deleting a kid's alarms and tasks through their screens' view models, on the stub platform server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TasksAlarmsJobsTest {
    private val bed = PlatformTestBed()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repos = AppRepositories(app, bed.services)
    private val services = repos.services
    private val things = repos.things
    private val alarms = AlarmRepository(services)
    private val tasks = TaskRepository(services)
    private val rewards = RewardRepository(services)

    /** The signed-in parent's kid with a paired watch, selected. */
    @Before
    fun kidWithWatch() {
        bed.parentWithKidsWatch(app, repos.users, things)
    }

    @After
    fun tearDown() = bed.close()

    private fun alarmsTab() = KidsAlarmsViewModel(app, alarms, things).also { tab -> whenIdle { !tab.getLoading().get() } }

    private fun savedAlarm(title: String) = AlarmViewModel(app, alarms, things, bed.buildConfig).run {
        onTitleChanged(title)
        onTimeSet(7, 30)
        onSaveConfirmed()
        whenIdle { !loading.get() }
        alarmsTab().alarms.single()
    }

    private fun tasksTab() = TaskListViewModel(app, tasks, rewards, things).also { list ->
        list.loadTasks()
        whenIdle { !list.loading.get() }
    }

    private fun createTask(name: String) = TaskScheduleViewModel(app, things, rewards, tasks).run {
        loadArguments(Bundle().apply {
            putString("TASK_NAME", name)
            putString("REWARD_MESSAGE", "Well done!")
        })
        createTask()
        whenIdle { !isLoading.get() }
    }

    private fun savedTask(name: String) = createTask(name).let { tasksTab().tasks.single() }

    /** The task's details screen as it opens from the list, its schedule handed over by the schedule screen. */
    private fun taskDetails(task: com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task) =
        TaskViewModel(app, tasks, things, rewards, bed.buildConfig).apply {
            isEditMode.set(true)
            loadTask(task)
            setActiveTime(TaskScheduleMapper().toActiveTimeDetails(task)!!, false)
        }

    /** [graph] in a host window the size of the run's, at [start] with [args]; its screen's view models from [model]. */
    private fun screen(graph: Int, start: Int, args: Bundle?, model: (Class<*>) -> androidx.lifecycle.ViewModel): View {
        (app as ScreenTestApp).model = model
        val host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
        // the screen's own box in the window, as the overlay that holds it in the app (its snackbars go above it)
        val box = android.widget.FrameLayout(host).apply { id = View.generateViewId() }.also { host.setContentView(it) }
        val nav = NavHostFragment()
        host.supportFragmentManager.beginTransaction().add(box.id, nav).setPrimaryNavigationFragment(nav).commitNow()
        nav.navController.setGraph(nav.navController.navInflater.inflate(graph).apply { setStartDestination(start) }, args)
        shadowOf(Looper.getMainLooper()).idle()
        return nav.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** A task renamed on its details screen keeps its schedule's length (the platform holds it in minutes). */
    @Test
    @Config(application = ScreenTestApp::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun taskRenamedOnItsDetailsScreenKeepsItsScheduleLength() {
        val kid = things.selectedKid!!.id
        var made: com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task? = null
        rewards.createReward("Great work!", kid).flatMap { tasks.createTask(kid, "Math sheet", it.id, "Great work!",
            ActiveTimeDetails("4:00 PM", "6:57 PM", false, false, true, false, true, false, false, false, false, null, false)) }
            .subscribe { made = it }
        whenIdle { made != null }
        val details = screen(R.navigation.nav_graph_add_task, R.id.editTaskDetailsFragment, Bundle().apply {
            putString("ENTER_FROM", "EDIT_TASK_DETAILS")
            putParcelable("SELECTED_TASK", made)
        }) { if (it == TaskViewModel::class.java) TaskViewModel(app, tasks, things, rewards, bed.buildConfig) else TaskScheduleViewModel(app, things, rewards, tasks) }
        details.findViewById<android.widget.EditText>(R.id.input_field).setText("Math worksheet")
        press(details.findViewById(R.id.button_action))
        whenIdle { tasksTab().tasks.single().title == "Math worksheet" }

        assertEquals(177, tasksTab().tasks.single().scheduleRecurring!!.monday!!.duration)
    }

    @Test
    fun alarmPausedOnTheAlarmsTabIsShownPausedWhenTheTabReopens() {
        val alarm = savedAlarm("School bus")
        val tab = alarmsTab()
        tab.updateAlarm(false, tab.alarms.single())
        whenIdle { !tab.getLoading().get() }

        assertEquals(KidsAlarmsViewModel.Companion.AlarmEvents.UPDATE_ALARM_ON, tab.getAlarmEvents().value)
        assertEquals(false, alarmsTab().alarms.single { it.id == alarm.id }.active)
    }

    @Test
    fun alarmRenamedOnItsFormIsListedUnderTheNewTitle() {
        val alarm = savedAlarm("School bus")
        val form = AlarmViewModel(app, alarms, things, bed.buildConfig)
        form.alarmSet.set(true)
        form.loadAlarm(alarm)
        form.onTitleChanged("Swim class")
        form.onSaveAction()
        whenIdle { !form.loading.get() }

        assertEquals(AlarmViewModel.RESULT_CHANGE, form.pageEvents.value)
        assertEquals("Swim class", alarmsTab().alarms.single().title)
    }

    @Test
    fun alarmDeletedOnItsFormLeavesTheAlarmsTabEmpty() {
        val form = AlarmViewModel(app, alarms, things, bed.buildConfig)
        form.loadAlarm(savedAlarm("School bus"))
        form.deleteAlarm()
        whenIdle { !form.loading.get() }

        val tab = alarmsTab()
        assertTrue(tab.alarms.isEmpty())
        assertTrue(tab.getEmpty().get())
    }

    @Test
    fun taskPausedOnTheTasksTabIsShownPausedWhenTheTabReopens() {
        val task = savedTask("Make the bed")
        val list = tasksTab()
        list.toggleTask(list.tasks.single(), false)
        whenIdle { !list.loading.get() }

        assertEquals(TaskListViewModel.TASK_UPDATE_SUCCESS, list.events.value)
        assertEquals("Make the bed", list.selectedTitle)
        assertEquals(false, tasksTab().tasks.single { it.id == task.id }.active)
    }

    @Test
    fun taskRenamedOnItsDetailsScreenIsListedUnderTheNewTitle() {
        val screen = taskDetails(savedTask("Make the bed"))
        screen.onTitleChanged("Tidy the room")
        screen.saveTask()
        whenIdle { !screen.isSaving.get() }

        assertEquals(TaskViewModel.NAV_EVENT_FINISH, screen.navigationEvents.value)
        assertEquals("Tidy the room", tasksTab().tasks.single().title)
    }

    @Test
    fun taskDeletedOnItsDetailsScreenLeavesTheListEmpty() {
        val screen = taskDetails(savedTask("Make the bed"))
        screen.deleteTask()
        whenIdle { !screen.isSaving.get() }

        assertEquals(TaskViewModel.NAV_EVENT_FINISH, screen.navigationEvents.value)
        assertTrue(tasksTab().tasks.isEmpty())
    }

    /** The task list opens a task in the add-task overlay at its details screen, which holds the schedule screen. */
    @Test
    @Config(application = MainApplication::class)
    fun taskOpenedFromTheTasksTabShowsItsTitleAndSchedule() {
        val task = savedTask("Make the bed")
        val host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
        // the overlay sits in the main screen, whose navigation host is outside it
        Navigation.setViewNavController(host.findViewById(android.R.id.content), NavHostController(host))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, OverlayContainerFragment.newInstance(Bundle().apply {
            putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_add_task)
            putInt("NAV_GRAPH_TO_INSERT_START_DEST", R.id.editTaskDetailsFragment)
            putString("ENTER_FROM", "EDIT_TASK_DETAILS")
            putParcelable("SELECTED_TASK", task)
        })).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val details = host.supportFragmentManager.fragments.single().childFragmentManager.fragments.single()
            .childFragmentManager.primaryNavigationFragment as EditTaskDetailsFragment
        assertTrue(details.childFragmentManager.fragments.any { it is SetTaskScheduleFragment })
        assertTrue("Make the bed" in texts(details.requireView()))
    }
}

/** A plain activity in the app's theme, to hold one screen. */
class ScreenHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}
