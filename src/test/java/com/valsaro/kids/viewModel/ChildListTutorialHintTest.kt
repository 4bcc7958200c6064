package com.valsaro.kids.viewModel

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.WatchBottomSheetBinding
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid.LocationRateProfile
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.SensorData.BatteryStatus
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The child list tutorial's hint names the contacts tab only once a kid has a watch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChildListTutorialHintTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun hintFor(watchModel: String?): CharSequence {
        val repos = AppRepositories(app)
        repos.things.updateInMemoryKidList(KidsWatchDetail(
            null, "kid-1", watchModel, null, "Alex", null, 80, BatteryStatus.normal, 0, 0, 0, false, null, null, null, emptyList(),
            null, Date(), null, false, null, null, null, null, null, null, 300L, LocationRateProfile.PREDEFINED, Date(), true,
            null, null, null, null, null, null, false, null))
        val binding = DataBindingUtil.inflate<WatchBottomSheetBinding>(LayoutInflater.from(app), R.layout.fragment_tutorial_child_list, null, false)
        binding.setViewModel(OnboardingViewModel(repos.things, repos.users, app))
        binding.executePendingBindings()
        return binding.firstText.text
    }

    @Test
    fun hintNamesContactsOnlyWhenAKidHasAWatch() {
        assertEquals(app.getString(R.string.add_contacts_view_alerts_and_update_settings_from_the_global_navigation), hintFor("watch-1").toString())
        assertEquals(app.getString(R.string.view_alerts_and_update_settings_from_the_global_navigation), hintFor(null).toString())
    }
}
