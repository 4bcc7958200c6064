package com.valsaro.identity

import android.app.Application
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
}
