package com.valsaro.kids.viewModel

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.WatchBottomSheetBinding
import app.di4.FamilyGroupRepository
import app.di4.KidsContactRepository
import app.di4.LogServiceFactory
import com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid.LocationRateProfile
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.SensorData.BatteryStatus
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.LocationHistoryRepository
import com.valsaro.kids.repository.ThingRepository
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.AppPreferences
import prefs.SharedPrefsStore

/** The child list tutorial's hint names the contacts tab only once a kid has a watch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChildListTutorialHintTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun hintFor(watchModel: String?): CharSequence {
        val services = ServiceDataProvider()
        val store = SharedPrefsStore(app)
        val preferences = AppPreferences(store)
        val users = LogServiceFactory.newInstance(app, services, KidsContactRepository(services), FamilyGroupRepository(services, preferences), preferences, store)
        val things = ThingRepository(services, LocationHistoryRepository(services), HighlightRepository(services, app, preferences), preferences, store)
        things.updateInMemoryKidList(KidsWatchDetail(
            null, "kid-1", watchModel, null, "Alex", null, 80, BatteryStatus.normal, 0, 0, 0, false, null, null, null, emptyList(),
            null, Date(), null, false, null, null, null, null, null, null, 300L, LocationRateProfile.PREDEFINED, Date(), true,
            null, null, null, null, null, null, false, null))
        val binding = DataBindingUtil.inflate<WatchBottomSheetBinding>(LayoutInflater.from(app), R.layout.fragment_tutorial_child_list, null, false)
        binding.setViewModel(OnboardingViewModel(things, users, app))
        binding.executePendingBindings()
        return binding.firstText.text
    }

    @Test
    fun hintNamesContactsOnlyWhenAKidHasAWatch() {
        assertEquals(app.getString(R.string.add_contacts_view_alerts_and_update_settings_from_the_global_navigation), hintFor("watch-1").toString())
        assertEquals(app.getString(R.string.view_alerts_and_update_settings_from_the_global_navigation), hintFor(null).toString())
    }
}
