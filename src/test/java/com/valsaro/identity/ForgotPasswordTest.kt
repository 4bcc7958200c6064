package com.valsaro.identity

import android.app.Application
import app.forgotpassword.RedirectUriCache
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.forgotpassword.webview.WebViewActivity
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

/** Forgot password: the login screen's controller opens the reset web page, whose redirect yields the auth code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForgotPasswordTest {

    @Test
    fun theResetPagesRedirectHandsItsAuthCodeToTheController() {
        val app: Application = RuntimeEnvironment.getApplication()
        val host = IdentityTestBed.webFlow(app)
        val controller = NalControllerImpl(host, UserInfo.getInstanceWithContext(app))

        val params = hashMapOf("client_id" to "kids-app", "redirect_uri" to "https://localhost/done")
        val codes = controller.requestAuthCodeWithContext(app, params, "dat-1", "parent@example.com").test()
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val reply = URLEncoder.encode("""{"code":"abc","user_id":"u-1","statusCode":"200"}""", "UTF-8")
        screen.webClient.shouldOverrideUrlLoading(screen.webView, RedirectUriCache.getInstance().redirectUri + "?code=$reply")

        assertEquals("abc", (codes.values().single() as AuthCodeResponse).authCode!!.code)
    }
}
