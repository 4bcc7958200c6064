package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import android.os.Looper
import app.di2.AppComponent
import app.di4.FamilyGroupRepository
import app.di4.KidsContactRepository
import app.di4.LogServiceFactory
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Locale
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.ApplicationProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Preferences
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserProfile
import com.valsaro.kids.repository.AlarmRepository
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.LocationHistoryRepository
import com.valsaro.kids.repository.LocationRepository
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.AppPreferences
import prefs.SharedPrefsStore

/** The kid screens' jobs through their view models, on the stub platform server; results come back on the main looper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KidsJobsTest {
    private val bed = PlatformTestBed()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val services = ServiceDataProvider().apply {
        coreServiceProvider = bed.core
        platformServiceProvider = bed.platform
    }
    private val store = SharedPrefsStore(app)
    private val preferences = AppPreferences(store)
    private val groups = FamilyGroupRepository(services, preferences)
    private val users = LogServiceFactory.newInstance(app, services, KidsContactRepository(services), groups, preferences, store)
    private val things = ThingRepository(
        services, LocationHistoryRepository(services), HighlightRepository(services, app, preferences), preferences, store
    )

    @After
    fun tearDown() = bed.close()

    private fun whenIdle(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** A kid with a paired watch, selected; set up with the repository, then the screens run as in the app. */
    private fun kidWithWatch(imei: String = "490154203237518") {
        things.setOnboardingData("Mia", "Daughter", null, 1, 6, 2015)
        val kid = things.createKid(app, "parent").blockingFirst()
        things.linkDevice(kid.id, imei, null, null).blockingFirst()
        things.fetchKids(app, "parent").blockingFirst()
        RxAndroidPlugins.reset()
    }

    @Test
    fun soundSettingChangedOnItsScreenIsShownAgainWhenReopened() {
        kidWithWatch()
        val screen = SoundSettingsViewModel(app, things, users, bed.buildConfig)
        whenIdle { !screen.isLoading.get() }
        screen.soundEnabled.set(!screen.soundEnabled.get())
        screen.onSoundToggled()
        screen.onConfirmSave()
        whenIdle { !screen.isSaving.get() }

        val reopened = SoundSettingsViewModel(app, things, users, bed.buildConfig)
        whenIdle { !reopened.isLoading.get() }
        assertEquals(screen.soundEnabled.get(), reopened.soundEnabled.get())
    }

    @Test
    fun alarmSavedForTheKidIsListedOnItsAlarmsTab() {
        kidWithWatch()
        val alarms = AlarmRepository(services)
        val form = AlarmViewModel(app, alarms, things, bed.buildConfig)
        form.onTitleChanged("School bus")
        form.onTimeSet(7, 30)
        form.onSaveConfirmed()
        whenIdle { !form.loading.get() }

        val tab = KidsAlarmsViewModel(app, alarms, things)
        whenIdle { !tab.getLoading().get() }
        assertEquals("School bus", tab.alarms.single().title)
        assertEquals("07:30", tab.alarms.single().startTime?.take(5))
        assertFalse(tab.getEmpty().get())
    }

    @Test
    fun taskWithItsRewardIsListedForTheKid() {
        kidWithWatch()
        val tasks = TaskRepository(services)
        val form = TaskDetailViewModel2(app, things, RewardRepository(services), tasks)
        form.loadArguments(Bundle().apply {
            putString("TASK_NAME", "Make the bed")
            putString("REWARD_MESSAGE", "Well done!")
        })
        form.createTask()
        whenIdle { !form.isLoading.get() }

        val list = TaskListViewModel(app, tasks, RewardRepository(services), things)
        list.loadTasks()
        whenIdle { !list.loading.get() }
        val task = list.tasks.single()
        assertEquals("Make the bed", task.title)
        assertEquals(things.selectedKid!!.id, task.thingId)
    }

    @Test
    fun findMyWatchRingsTheWatchAndRemembersTheFind() {
        kidWithWatch()
        val screen = FindMyWatchViewModel(app, bed.buildConfig, things, users)
        assertFalse(screen.isWatchConnected())

        screen.startFindMyWatch()
        whenIdle { screen.isWatchConnected() }

        assertTrue(screen.isWatchConnected())
        assertFalse(screen.activeKidSerial.isNullOrEmpty())
    }

    @Test
    fun watchEnteredByHandIsPairedToTheNewKid() {
        val now = Date()
        bed.platform.saveUsers(User(
            UserProfile("", "Ana", "Lee", "ana@example.com", listOf("15550100"), "1", false, now, now, null, null, null),
            ApplicationProfile("", Preferences(), null, null, null, null, null, null, null, null,
                Locale("en", "US", timeZone = "UTC"), null, emptyList(), now, now, Product.KIDSWATCH)
        )).blockingFirst()
        users.fetchUsers().blockingFirst()
        things.setOnboardingData("Mia", "Daughter", null, 1, 6, 2015)
        things.createKid(app, users.getCachedUserId()).blockingFirst()
        RxAndroidPlugins.reset()

        val screen = PairingWatchViewModel(app, LocationRepository(object : AppComponent {
            override fun getKidsSubcomponent() = error("no Bluetooth on manual entry")
        }), users, things, groups)
        screen.readArguments(Bundle().apply {
            putBoolean("KEY_IS_MANUAL_ENTRY_COMPLETED", true)
            putString("KEY_IS_DEVICE_IMEI", "490154203237518")
        })
        whenIdle { screen.errorEvents.value == 12 }

        assertEquals(12, screen.errorEvents.value)
        assertEquals("Mia", screen.phoneContact.msisdn)
        assertEquals(DeviceOnboardingStatus.ONBOARDED, things.kidsList.single().onboardingStatus)
    }
}
