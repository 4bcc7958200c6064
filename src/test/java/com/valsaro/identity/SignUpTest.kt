package com.valsaro.identity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.webkit.CookieSyncManager
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import android.content.pm.PackageManager
import callback.SignUpCallback
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.commonssdk.utils.ValueHolder
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.signupsdk.SignUpManager
import com.valsaro.signupsdk.model.SignUpAPIRequest
import com.valsaro.signupsdk.view.SignUpWebViewActivity
import failure.SignUpFailure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLEncoder

/** Sign-up: the manager opens the sign-up web flow, and the flow's end hands the auth code to the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpTest {

    private val callback = object : SignUpCallback {
        override fun onSuccess(valueHolder: ValueHolder<*>?) {}
        override fun onError(exception: Exception?) {}
        override fun onSignUpError(signUpFailure: SignUpFailure?) {}
    }

    @Test
    fun startSignUpOpensTheWebFlowOnlyWhereAWebViewIsInstalled() {
        val app: Application = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val request = SignUpAPIRequest("user-1", "session-1", "req-1")
        try {
            SignUpManager.getInstance().startSignUp(host, "dat-1", request, callback)
            fail("no web view installed")
        } catch (e: ASDKException) {
            assertEquals(ExceptionCode.NO_WEB_VIEW.errorCode, e.code)
        }

        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        SignUpManager.getInstance().startSignUp(host, "dat-1", request, callback)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SignUpWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("dat-1", intent.getStringExtra("datToken"))
        assertEquals("user-1", intent.getParcelableExtra<SignUpAPIRequest>("apiRequest")!!.userId)
        assertSame(callback, SignUpWebViewActivity.signUpCallback)
    }

    /** Opens the sign-up web screen with a callback that collects what the flow hands back. */
    private fun openFlow(results: MutableList<Any?>): SignUpWebViewActivity {
        val app: Application = RuntimeEnvironment.getApplication()
        AsdkContextProvider.context = app
        DeviceKeyStore.install()
        CookieSyncManager.createInstance(app)
        RunTimeVariables.getInstance().apply { environment = "STAGING2"; clientId = "kids-app"; transId = "t-1"; isAccessToken = false }
        SignUpWebViewActivity.signUpCallback = object : SignUpCallback {
            override fun onSuccess(valueHolder: ValueHolder<*>?) { results.add(valueHolder?.value) }
            override fun onError(exception: Exception?) { results.add(exception) }
            override fun onSignUpError(signUpFailure: SignUpFailure?) { results.add(signUpFailure) }
        }
        val intent = Intent(app, SignUpWebViewActivity::class.java)
            .putExtra("apiRequest", SignUpAPIRequest("user-1", "session-1", "req-1")).putExtra("datToken", "dat-1")
        return Robolectric.buildActivity(SignUpWebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun theFlowsRedirectHandsItsAuthCodeToTheCallerAndCloses() {
        val results = mutableListOf<Any?>()
        val screen = openFlow(results)
        // The flow ends at its redirect URI, carrying the auth code reply in "code".
        val reply = URLEncoder.encode("""{"code":"abc","user_id":"u-1","statusCode":"200"}""", "UTF-8")
        screen.webViewClient.shouldOverrideUrlLoading(screen.webView, "https://localhost/?code=$reply")
        val response = results.single() as AuthCodeResponse
        assertEquals("abc", response.authCode!!.code)
        assertEquals("u-1", response.authCode!!.userId)
        assertTrue(screen.isFinishing)
    }

    /** The flow's own pages load with the sign-in headers; a link to any other site opens as a plain page. */
    @Test
    fun onlyTheLoginServicesPagesGetTheSignInHeaders() {
        val screen = openFlow(mutableListOf())
        val web = shadowOf(screen.webView)
        // The web view starts on the configured sign-up page.
        val start = screen.viewModel.buildSignUpUrl(SignUpAPIRequest("user-1", "session-1", "req-1"))
        screen.webViewClient.onPageStarted(screen.webView, start, null)
        val next = start.substringBefore("?") + "/next"
        assertTrue(screen.webViewClient.shouldOverrideUrlLoading(screen.webView, next))
        assertEquals("dat-1", web.lastAdditionalHttpHeaders["authorization"])
        assertFalse(screen.webViewClient.shouldOverrideUrlLoading(screen.webView, "https://help.example.com/faq"))
        assertEquals(next, web.lastLoadedUrl)
    }

    @Test
    fun aRedirectWithAnErrorReportsTheSignUpFailureTheUrlNames() {
        val results = mutableListOf<Any?>()
        val screen = openFlow(results)
        screen.webViewClient.shouldOverrideUrlLoading(screen.webView, "https://localhost/?error=access_denied&error_description=closed")
        val failure = results.single() as SignUpFailure
        assertEquals("access_denied", failure.error)
        assertTrue(screen.isFinishing)
    }
}
