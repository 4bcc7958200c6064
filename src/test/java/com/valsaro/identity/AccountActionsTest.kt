package com.valsaro.identity

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.actions.ActionsAgentImpl
import com.valsaro.actions.R
import com.valsaro.actions.ViewIds
import com.valsaro.actions.domain.model.ActionsData
import com.valsaro.actions.domain.model.SecurityQuestion
import com.valsaro.actions.ui.ActionsActivity
import com.valsaro.actions.ui.confirmation.AuthConfirmationFragment
import com.valsaro.actions.ui.securityquestion.SecurityQuestionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import com.valsaro.actions.webview.WebViewActivity
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.nalactivitysdk.controller.NalControllerImpl
import com.valsaro.ras.model.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLEncoder

/**
 * Account actions: the server's action page, opened by the login controller, ends in the auth code; the native
 * screens confirm by a code sent to the chosen number or by the security questions, and return the auth code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountActionsTest {

    @Test
    fun theServerActionPagesRedirectHandsItsAuthCodeToTheController() {
        val app: Application = RuntimeEnvironment.getApplication()
        val host = IdentityTestBed.webFlow(app)
        val controller = NalControllerImpl(host, UserInfo.getInstanceWithContext(app))

        val action = """{"web_view_url":"https://localhost/actions?redirect_uri=https%3A%2F%2Flocalhost%2Fdone"}"""
        val results = controller.fetchSessionInfo("dat-1", true, hashMapOf("client_id" to "kids-app"), action, "parent@example.com").test()
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val reply = URLEncoder.encode("""{"code":"abc","user_id":"u-1","statusCode":"200"}""", "UTF-8")
        screen.webViewClient.shouldOverrideUrlLoading(screen.webView, "https://localhost/done?code=$reply")

        assertEquals("abc", (results.values().single().value as AuthCodeResponse).authCode!!.code)
    }

    /** Opens the native actions screens as the actions agent launches them, and picks the choice at [choice]. */
    private fun chooseAndContinue(actions: ActionsData, choice: Int): Pair<ActionsActivity, () -> Fragment> {
        val app: Application = RuntimeEnvironment.getApplication()
        AsdkContextProvider.context = app
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        (ActionsAgentImpl.getInstance() as ActionsAgentImpl)
            .launchServerActionsScreen(host, hashMapOf("client_id" to "kids-app"), actions, "u-1").launchIn(scope)
        val intent = shadowOf(host).nextStartedActivity
        scope.cancel()
        val activity = Robolectric.buildActivity(ActionsActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.toolbarNavHostFragment) as NavHostFragment
        val screen = { navHost.childFragmentManager.fragments.single { it.isResumed } }
        val list = screen().requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        (list.findViewHolderForAdapterPosition(choice)!!.itemView as RadioButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen().requireView().findViewById<Button>(ViewIds.continueButton).performClick()
        return activity to screen
    }

    /** Runs the main looper until [done], while the actions repository answers on its own thread. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun authCodeOf(activity: ActionsActivity): String? {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = ActionsActivity.ActionsActivityResultContract().parseResult(Activity.RESULT_OK, shadowOf(activity).resultIntent)
        return result.authCodeResponse!!.authCode!!.code
    }

    @Test
    fun aCodeSentToTheChosenNumberAndEnteredReturnsTheAuthCode() {
        val (activity, screen) = chooseAndContinue(ActionsData(), 0)
        waitUntil { screen() is AuthConfirmationFragment }
        val confirmation = screen() as AuthConfirmationFragment
        assertEquals("12341234", confirmation.viewModel.phoneNumber)
        confirmation.binding.textInputSixDigitCode.setText("123456")
        confirmation.binding.submitButton.performClick()
        waitUntil { activity.isFinishing }
        assertEquals("test auth code", authCodeOf(activity))
    }

    @Test
    fun theSecurityQuestionsChoiceAsksTheActionsQuestionsAndReturnsTheAuthCode() {
        val questions = ActionsData(listOf(ActionsData.Action(listOf(SecurityQuestion("First pet?"), SecurityQuestion("Birth city?")))))
        val (activity, screen) = chooseAndContinue(questions, 4)
        waitUntil { screen() is SecurityQuestionFragment }
        val view = screen().requireView()
        assertTrue(view.findViewById<android.widget.TextView>(R.id.securityQuestionTwoLabel).text.endsWith("Birth city?"))
        view.findViewById<android.widget.EditText>(R.id.textInputSecurityQuestionOne).setText("Rex")
        view.findViewById<android.widget.EditText>(R.id.textInputSecurityQuestionTwo).setText("Springfield")
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<Button>(R.id.continueButton).performClick()
        waitUntil { activity.isFinishing }
        assertEquals("test auth code", authCodeOf(activity))
    }
}
