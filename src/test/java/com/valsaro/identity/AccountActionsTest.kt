package com.valsaro.identity

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.valsaro.actions.ActionsAgentImpl
import com.valsaro.actions.domain.model.ActionsData
import com.valsaro.actions.domain.model.ActionsResult
import com.valsaro.commonssdk.models.AuthCode
import com.valsaro.actions.webview.WebViewActivity
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.nalactivitysdk.controller.NalControllerImpl
import com.valsaro.ras.model.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLEncoder

/** Account actions: the server's action page, opened by the login controller, ends in the auth code. */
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

    /** The actions screen launched for a flow: the result it hands back reaches the flow's collector, and ends it. */
    @Test
    fun theActionsScreenLaunchedForAFlowHandsItsResultToTheCollector() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = (ActionsAgentImpl.getInstance() as ActionsAgentImpl)
            .launchServerActionsScreenObservable(host, mapOf("client_id" to "kids-app"), ActionsData(), "parent@example.com").test()
        IdentityTestBed.idleUntil { shadowOf(host).peekNextStartedActivityForResult() != null }
        val reply = ActionsResult(AuthCodeResponse(AuthCode(code = "abc")))
        shadowOf(host).receiveResult(shadowOf(host).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, Intent().putExtra("ACTIONS_INTENT_RESULT", reply))

        IdentityTestBed.idleUntil { results.isTerminated }
        assertEquals("abc", results.values().single().authCodeResponse!!.authCode!!.code)
        results.assertComplete()
    }
}
