package quicktour

import android.app.Application
import app.di4.FamilyGroupRepository
import app.di4.KidsContactRepository
import app.di4.LogServiceFactory
import com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider
import com.valsaro.core.viewModel.QuickTourViewModel
import com.valsaro.kids.R
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.LocationHistoryRepository
import com.valsaro.kids.repository.ThingRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.AppPreferences
import prefs.SharedPrefsStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickTourTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val services = ServiceDataProvider()
    private val store = SharedPrefsStore(app)
    private val preferences = AppPreferences(store)
    private val users = LogServiceFactory.newInstance(
        app, services, KidsContactRepository(services), FamilyGroupRepository(services, preferences), preferences, store
    )
    private val things = ThingRepository(
        services, LocationHistoryRepository(services), HighlightRepository(services, app, preferences), preferences, store
    )

    @Test
    fun tourShowsFivePagesAndFinishingItResumesThePromoOnceThenGoesToTheDashboard() {
        val viewModel = QuickTourViewModel(app, users, things)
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
}
