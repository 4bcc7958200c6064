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
}
